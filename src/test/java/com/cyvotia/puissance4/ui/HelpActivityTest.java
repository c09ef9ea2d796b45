/*
 * Checks that the help screen unlocks the read-the-rules achievement when signed in, and only once
 * over two launches. It clears the Games achievements record, which the test reads as a plain
 * list, and marks the user as connected. It then compares the unlocked list with the single
 * expected entry after each launch.
 */
package com.cyvotia.puissance4.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.cyvotia.puissance4.R;
import com.cyvotia.puissance4.util.AppPreferences;
import com.google.android.gms.games.Games;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

  @Test
  public void signingInUnlocksReadTheRulesOnce() {
    Context app = RuntimeEnvironment.getApplication();
    Games.Achievements.unlocked.clear();
    // signed in before, so the help screen signs in on start
    new AppPreferences(app).setConnected(true);
    List<String> once = List.of(app.getString(R.string.achievement_read_the_rules));

    Robolectric.buildActivity(HelpActivity.class, HelpActivity.getIntent(app)).setup();
    shadowOf(Looper.getMainLooper()).idle();
    // After the first launch the record holds exactly the read-the-rules achievement.
    assertEquals(once, Games.Achievements.unlocked);

    Robolectric.buildActivity(HelpActivity.class, HelpActivity.getIntent(app)).setup();
    shadowOf(Looper.getMainLooper()).idle();
    // The second launch leaves the list unchanged, so the unlock is not recorded again.
    assertEquals(once, Games.Achievements.unlocked);
  }
}
