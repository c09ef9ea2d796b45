/*
 * Replaces the process-wide default HTTPS hostname verifier depending on Url flags and the request
 * URL. ignoreCertificatIfIgnoreIsActivate checks the flags and the URL's host text before
 * installing the replacement. The installed verifier approves every host when
 * SSL_IGNORE_ALL_CERTIFICATES is set, otherwise only the two hosts it names, and hands every other
 * host to the verifier captured at class load.
 */
package jib.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import android.util.Log;

import jib.app.Url;
import jib.utils.MyLog;

public class SSL {

	/** The verifier in place before this class set its own: it still checks every other host */
	private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

	public static void ignoreCertificatIfIgnoreIsActivate(String url) {
		if (Url.SSL_IGNORE_ALL_CERTIFICATES || (Url.DRGAMES_SSL && (url.contains("://games-one.example") || url.contains("://games-two.example")))) {
			ignoreAllHostnamesCertificates();
		}
	}

	/**
	 * Each call installs a new verifier. DEFAULT_VERIFIER was captured at class load, so it is
	 * always the earlier default and never a previous replacement.
	 */
	public static void ignoreAllHostnamesCertificates() {
		MyLog.debug("=========== SSL IGNORE CERTIFICAT");
		HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {

			@Override
			public boolean verify(String hostname, SSLSession session) {
				// Set for the whole process: only the hosts named above are let through, unless all are
				if (!Url.SSL_IGNORE_ALL_CERTIFICATES && !hostname.equals("games-one.example") && !hostname.equals("games-two.example"))
					return DEFAULT_VERIFIER.verify(hostname, session);
				Log.i("RestUtilImpl", "Approving certificate for " + hostname);
				return true;
			}
		});
	}

}
