/*
 * Checks that ThemesNew.setFullScreen, turned off and then on again on a set-up activity, leaves
 * the window in full screen.
 */
package jib.themes;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemesNewTest {

  @Test
  public void fullScreenComesBackAfterItWasTurnedOff() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    ThemesNew.setFullScreen(activity, false);
    ThemesNew.setFullScreen(activity, true);
    // Masking both flags shows the net state: FLAG_FULLSCREEN alone must remain, with
    // FLAG_FORCE_NOT_FULLSCREEN from the off call cleared.
    int both = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
    assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN, activity.getWindow().getAttributes().flags & both);
  }
}
