/*
 * Checks the HostnameVerifier that SSL.ignoreCertificatIfIgnoreIsActivate installs as the
 * HttpsURLConnection default when Url.DRGAMES_SSL is on. The host of the given URL must pass even
 * for a session whose peer shows no certificate, while another host must still be refused.
 */
package jib.net;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import jib.app.Url;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SSLTest {

  @Test
  public void theGamesHostsLeaveEveryOtherHostChecked() {
    Url.DRGAMES_SSL = true; // the app's https, which the studio replacement turns off
    HostnameVerifier before = HttpsURLConnection.getDefaultHostnameVerifier();
    SSL.ignoreCertificatIfIgnoreIsActivate("https://games-one.example/apps/");
    HostnameVerifier installed = HttpsURLConnection.getDefaultHostnameVerifier();
    // Puts the previous default back at once so the JVM-wide verifier does not leak into other
    // tests; the captured one is still checked below.
    HttpsURLConnection.setDefaultHostnameVerifier(before);
    // a session whose peer shows no certificate
    SSLSession session = (SSLSession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {SSLSession.class},
        (proxy, method, args) -> { throw new SSLPeerUnverifiedException("no certificate"); });

    assertTrue(installed.verify("games-one.example", session));
    assertFalse(installed.verify("bank.example", session));
  }
}
