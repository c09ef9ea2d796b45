/*
 * Tests the jib.ads ad settings and promotion popups against a local StudioServer that is started
 * before and stopped after every test. Popups are detected through webViewOf, which installs a
 * LayoutInflater factory that captures any inflated WebView. pageFinished then fires the web
 * client's callback by hand so the popup completes its showing. Static flags and stored limits or
 * counts that a test changes are restored in finally blocks, so later tests see their usual
 * values.
 */
package jib.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import example.studio.StudioServer;
import jib.MainLooper;
import jib.ads.autopromotion.AutoPromotionObject;
import jib.ads.autopromotion.AutoPromotionPopup;
import jib.ads.autopromotion.AutoPromotionTools;
import jib.ads.similarapps.SimilarAppTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
    // Both entries stay 0 until the listener runs; the served values are non-zero, so idleUntil
    // can wait on the first.
    int[] received = new int[2];
    AdsTools.getAdsPositionAndInterstitialFrequence(context, (adPosition, interstitialFrequence) -> {
      received[0] = adPosition;
      received[1] = interstitialFrequence;
    });
    MainLooper.idleUntil(() -> received[0] != 0);

    // apps.json: adPosition 2, interstitialFrequence 5 (the defaults are 1 and 3)
    assertEquals(2, received[0]);
    assertEquals(5, received[1]);
    // The same values are also stored in AdsToolsValues, not only handed to the listener.
    assertEquals(2, AdsToolsValues.getInstance(context).getAdViewPosition());
    assertEquals(5, AdsToolsValues.getInstance(context).getInterstitialFrequence());
  }

  @Test
  public void aPromotionAskedForByALaterActivityOpensThereAndIsCountedOnceShown() throws Exception {
    // The singleton is first obtained with an activity that is then destroyed; the popup must
    // still open in the live activity passed to the later call.
    AutoPromotionTools.getInstance(Robolectric.buildActivity(Activity.class).setup().destroy().get());
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    WebView[] web = webViewOf(activity);
    AdsToolsValues.getInstance(activity).setAutoPromotionActive(true);
    // apps.json promotes com.example.studio.sudoku
    AutoPromotionObject sudoku = new AutoPromotionObject("com.example.studio.sudoku");
    // The count is read beforehand, so the check is relative to whatever earlier tests stored.
    int shown = AutoPromotionTools.getSimilarAppShownCount(activity, sudoku);
    // The flag is static, so it is set back to true in finally and does not carry over to other
    // tests.
    AutoPromotionTools.ACTIVITY_POPUP = false;
    try {
      AutoPromotionTools.getAndDisplayAutoPromotionPopup(activity, null);
      MainLooper.idleUntil(() -> web[0] != null);
      pageFinished(web[0]);
    } finally {
      AutoPromotionTools.ACTIVITY_POPUP = true;
    }
    // The shown count rises only after the page finished, that is once the popup actually showed.
    assertEquals(shown + 1, AutoPromotionTools.getSimilarAppShownCount(activity, sudoku));
    assertTrue(AutoPromotionTools.isSimilarAppAlreadyDisplayed(activity, sudoku));
  }

  @Test
  public void aDisplayOnlyPromotionStopsAtTheMaxDisplays() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // With one display allowed and "shown" already displayed once, "shown" is at its limit and
    // "next" is chosen; five closings allowed keeps the closed counts out of the choice.
    AdsToolsValues.getInstance(activity).setMaxDisplaysAutoPromotion(1);
    AdsToolsValues.getInstance(activity).setMaxClosedAutoPromotion(5);
    AutoPromotionObject shown = new AutoPromotionObject("com.example.shown");
    AutoPromotionObject next = new AutoPromotionObject("com.example.next");
    shown.dislayOnly = next.dislayOnly = true;
    AutoPromotionTools.setIncrementSimilarAppShownCount(activity, shown);
    assertSame(next, new AutoPromotionTools(activity).checkWhichSimilarAppCanBeDisplayed(new ArrayList<>(List.of(shown, next))));
  }

  @Test
  public void thePromotionPopupTakesTheBackgroundColourSet() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    WebView[] web = webViewOf(activity);
    // A static colour, set back to 0 in finally.
    AutoPromotionPopup.BACKGROUND_COLOR = Color.RED;
    try {
      new AutoPromotionPopup(activity, null).load("about:blank", "about:blank", true);
      pageFinished(web[0]);
    } finally {
      AutoPromotionPopup.BACKGROUND_COLOR = 0;
    }
    // The colour is checked on the web view's parent, the popup's container.
    assertEquals(Color.RED, ((ColorDrawable) ((View) web[0].getParent()).getBackground()).getColor());
  }

  @Test
  public void aSimilarAppAskedForByALaterActivityOpensThere() throws Exception {
    // Same pattern as the promotion test: it passes once a web view is inflated in the live
    // activity.
    SimilarAppTools.getInstance(Robolectric.buildActivity(Activity.class).setup().destroy().get());
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    WebView[] web = webViewOf(activity);
    AdsToolsValues.getInstance(activity).setSimilarAppActive(true);
    SimilarAppTools.getAndDisplaySimilarAppPopup(activity);
    MainLooper.idleUntil(() -> web[0] != null);
  }

  @Test
  public void noSimilarAppIsShownOnceEachWasClosedTooOften() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    AdsToolsValues.getInstance(activity).setSimilarAppActive(true);
    // With a limit of one closing, two closings exclude the only similar app; its shown count is
    // raised to one so the reset to zero can be observed.
    AdsToolsValues.getInstance(activity).setMaxClosedSimilarApp(1);
    // apps.json's one similar app, closed twice this week
    AutoPromotionObject colours = new AutoPromotionObject("com.example.studio.colours");
    AutoPromotionTools.setLastResetClosedCountDate(activity);
    AutoPromotionTools.setIncrementSimilarAppClosedCount(activity, colours);
    AutoPromotionTools.setIncrementSimilarAppClosedCount(activity, colours);
    AutoPromotionTools.setIncrementSimilarAppShownCount(activity, colours);
    try {
      SimilarAppTools.getAndDisplaySimilarAppPopup(activity);
      // finding none, the choice resets the shown counts before it gives up
      MainLooper.idleUntil(() -> AutoPromotionTools.getSimilarAppShownCount(activity, colours) == 0);
    } finally {
      // Restores the limit and clears the stored closed counts so other tests start from none.
      AdsToolsValues.getInstance(activity).setMaxClosedSimilarApp(5);
      AutoPromotionTools.resetSimilarAppClosedCount(activity, null);
    }
  }

  /** Catches the web view that a promotion popup inflates in activity. */
  private static WebView[] webViewOf(Activity activity) {
    // One element, so the factory can publish the view it builds; it stays null until a WebView is
    // inflated.
    WebView[] web = new WebView[1];
    activity.getLayoutInflater().setFactory2(new LayoutInflater.Factory2() {
      @Override
      public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // Only WebView tags are built here; returning null lets the inflater build every other
        // view itself.
        return name.equals("WebView") ? (web[0] = new WebView(context, attrs)) : null;
      }

      @Override
      public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
      }
    });
    return web;
  }

  /** The popup's page has loaded, so the popup shows. */
  private static void pageFinished(WebView web) {
    // No page loads here, so the callback the popup set on the web view is invoked by hand and the
    // looper idled to run what it posts.
    shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
    shadowOf(Looper.getMainLooper()).idle();
  }
}
