package jib.ads;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import example.studio.StudioServer;
import jib.MainLooper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsToolsTest {

  private StudioServer studio;

  @Before
  public void startStudio() throws Exception {
    studio = StudioServer.start();
  }

  @After
  public void stopStudio() {
    studio.stop();
  }

  @Test
  public void theAdsSettingsLandInAdsToolsValuesAndReachTheListener() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    int[] received = new int[2];
    AdsTools.getAdsPositionAndInterstitialFrequence(context, (adPosition, interstitialFrequence) -> {
      received[0] = adPosition;
      received[1] = interstitialFrequence;
    });
    MainLooper.idleUntil(() -> received[0] != 0);

    // apps.json: adPosition 2, interstitialFrequence 5 (the defaults are 1 and 3)
    assertEquals(2, received[0]);
    assertEquals(5, received[1]);
    assertEquals(2, AdsToolsValues.getInstance(context).getAdViewPosition());
    assertEquals(5, AdsToolsValues.getInstance(context).getInterstitialFrequence());
  }
}
