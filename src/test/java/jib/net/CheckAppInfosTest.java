/*
 * Runs CheckAppInfos.checkUpdate against a StudioServer started before and stopped after each
 * test, recording listener calls as strings. With the installed versionCode lowered to 0, the
 * served versionCode 1 is newer. So one needUpdate call is expected, with the served name, the
 * code, a non-mandatory flag and the rescue package. With the installed version unchanged, no call
 * at all is expected.
 */
package jib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import example.studio.StudioServer;
import java.util.ArrayList;
import java.util.List;
import jib.MainLooper;
import jib.net.listeners.ListenerCheckUpdate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CheckAppInfosTest {

  private StudioServer studio;
  private final List<String> calls = new ArrayList<>();
  private final ListenerCheckUpdate listener = new ListenerCheckUpdate() {
    @Override
    public void onError(String error) {
      calls.add("error " + error);
    }

    @Override
    public void needUpdate(String versionName, String versionCode, String message, boolean mandatory, String rescuePackage) {
      calls.add("needUpdate " + versionName + " " + versionCode + " " + mandatory + " " + rescuePackage);
    }
  };

  @Before
  public void startStudio() throws Exception {
    studio = StudioServer.start();
  }

  @After
  public void stopStudio() {
    studio.stop();
  }

  @Test
  public void aNewerVersionOnTheServiceNeedsAnUpdate() throws Exception {
    // an older build installed: the service has versionCode 1 (apps.json)
    Context context = RuntimeEnvironment.getApplication();
    // Edits the package info the shadow package manager hands out, so CheckAppInfos reads
    // versionCode 0.
    shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionCode = 0;

    new CheckAppInfos(context).checkUpdate(listener);
    MainLooper.idleUntil(() -> !calls.isEmpty());

    assertEquals(List.of("needUpdate 1.0 1 false com.cyvotia.puissance4"), calls);
  }

  @Test
  public void theSameVersionNeedsNoUpdate() throws Exception {
    new CheckAppInfos(RuntimeEnvironment.getApplication()).checkUpdate(listener);
    // No callback signals that no update is needed, so the test idles a fixed 1500 ms before
    // checking that none came.
    MainLooper.idleFor(1500);

    assertTrue(calls.toString(), calls.isEmpty());
  }
}
