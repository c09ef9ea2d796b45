/*
 * Builds the parameters shared by every call to the web service and runs GET requests off the main
 * thread, returning the body or an error through a listener. infosToAddAtRequest gathers
 * identifying and locale values. GETAndGetResponseToString encodes them into the query, reads the
 * whole answer and posts the outcome to the main looper, so callers such as the update and
 * promotion checks can touch views from their callbacks.
 */
package jib.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import jib.app.Url;
import jib.net.listeners.http.ListenerHttpStringResult;
import jib.users.AccountTools;
import jib.utils.MyLog;

/**
 * HTTP requests to the studio's web service.
 */
public class HttpRequestHelper {

	/**
	 * Used for both the connect and the read timeout, in milliseconds.
	 */
	private static final int TIMEOUT_MS = 15000;

	/**
	 * The parameters every request sends (app, developer, version, language, country, device),
	 * followed by the given ones, which win on a same key. The map returned is new and mutable; a
	 * null value is not sent.
	 */
	public static HashMap<String, String> infosToAddAtRequest(Context context, HashMap<String, String> extraOrNull) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("packageName", Url.PACKAGE_NAME);
		params.put("devId", Url.DEV_ID);
		params.put("appKey", Url.APP_KEY);
		// A failure to read the package info is only logged, leaving versionCode and versionName
		// out of the map instead of failing the request.
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			params.put("versionCode", "" + info.versionCode);
			params.put("versionName", info.versionName);
		} catch (Exception e) {
			MyLog.error("====== HttpRequestHelper - infosToAddAtRequest version error : " + e.toString());
		}
		params.put("language", AccountTools.getCurrentISO3LanguageCode());
		params.put("country", AccountTools.getCurrentCountryCode());
		params.put("deviceId", AccountTools.getAndroidId(context));
		// Added last so a caller's value replaces a default with the same key.
		if (extraOrNull != null)
			params.putAll(extraOrNull);
		return params;
	}

	/**
	 * GET on a background thread, the parameters URL-encoded in the query. A 2xx answer gives
	 * onSuccess(body), anything else onError(message, status or -1); both on the main thread.
	 */
	public static void GETAndGetResponseToString(final String url, final HashMap<String, String> params, final ListenerHttpStringResult listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String body = null, error = null;
				int status = -1;
				try {
					StringBuilder query = new StringBuilder();
					// Null values are skipped so no parameter goes out as the text "null"; keys
					// and values are UTF-8 URL-encoded, so a value "a b" becomes a+b.
					if (params != null)
						for (Map.Entry<String, String> param : params.entrySet()) {
							if (param.getValue() == null)
								continue;
							query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
									.append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
						}
					SSL.ignoreCertificatIfIgnoreIsActivate(url);
					// The query is appended only when there is one, so a request without
					// parameters keeps the bare url.
					HttpURLConnection connection = (HttpURLConnection) new URL(query.length() == 0 ? url : url + "?" + query).openConnection();
					connection.setConnectTimeout(TIMEOUT_MS);
					connection.setReadTimeout(TIMEOUT_MS);
					status = connection.getResponseCode();
					// From status 400 up the body is in the error stream, which may be null; the
					// read loop below then stops at once.
					InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					for (int n; in != null && (n = in.read(buffer)) > 0; )
						out.write(buffer, 0, n);
					connection.disconnect();
					// Only 2xx counts as success; any other status becomes an error message, and
					// an exception after the status was read keeps that status in code.
					if (status / 100 == 2)
						body = out.toString("UTF-8");
					else
						error = "HTTP " + status + " " + connection.getResponseMessage();
				} catch (Exception e) {
					error = e.toString();
				}
				MyLog.debug("====== HttpRequestHelper - GET " + url + " - status=" + status);
				final String result = body, message = error;
				final int code = status;
				// Posted to the main looper so listeners may update views; a null message alone
				// marks success, so an empty 2xx body is still delivered.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (listener == null)
							return;
						if (message == null)
							listener.onSuccess(result);
						else
							listener.onError(message, code);
					}
				});
			}
		}).start();
	}
}
