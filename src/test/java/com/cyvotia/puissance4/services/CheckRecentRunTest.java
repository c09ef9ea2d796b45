/*
 * Starts the CheckRecentRun service the way its alarm does and counts the notifications it posts.
 * Each case chooses the local hour by changing the default time zone and sets how long ago the app
 * last ran. It then builds and starts the service and reads what was posted from the notification
 * manager's shadow. setUp turns both notification switches on. tearDown restores the machine's
 * zone and the ads frequency, which would otherwise leak into later tests.
 */
package com.cyvotia.puissance4.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.cyvotia.puissance4.util.AppPreferences;

import java.util.Calendar;
import java.util.TimeZone;

import jib.ads.AdsToolsValues;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The service as the alarm starts it. The hour it reads is the device's local hour: each case sets
 * the default time zone so that now is the wanted local hour, whatever the machine's clock.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckRecentRunTest {

  /**
   * Milliseconds in a day, for turning "days ago" into a last-run time.
   */
  private static final long DAY = 86400000L;

  private final Context context = RuntimeEnvironment.getApplication();
  private final AppPreferences prefs = new AppPreferences(context);
  private final NotificationManager notifications =
      (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
  private TimeZone machineZone;

  @Before
  public void setUp() {
    // Saved because localHour changes the JVM-wide default zone.
    machineZone = TimeZone.getDefault();
    // the studio's setting: a notification at most every 3 days (this also makes it active)
    AdsToolsValues.getInstance(context).setLocalNotificationDaysFrequence(3);
    prefs.setNotifactionEnable(true);
  }

  @After
  public void tearDown() {
    TimeZone.setDefault(machineZone);
    // back to the default (inactive): AdsToolsValues keeps its values in statics
    AdsToolsValues.getInstance(context).setLocalNotificationDaysFrequence(0);
  }

  /** Makes now the given local hour: a whole-hour offset from UTC. */
  private static void localHour(int hour) {
    int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
    // The offset is the wanted hour minus the current UTC hour, wrapped to 0..23. For example, at
    // 22:00 UTC a wanted 19 gives floorMod(-3, 24) = 21, so the zone is GMT+21:00, and 22 + 21 =
    // 43 wraps to 19.
    TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:00", Math.floorMod(hour - utcHour, 24))));
  }

  private int startService(long lastRunDaysAgo) {
    // Clearing first makes the returned count only what this start posted.
    notifications.cancelAll();
    prefs.setLastRun(System.currentTimeMillis() - lastRunDaysAgo * DAY);
    // create and startCommand run onCreate and onStartCommand on this thread before the count is
    // read.
    Robolectric.buildService(CheckRecentRun.class).create().startCommand(0, 1);
    return shadowOf(notifications).size();
  }

  @Test
  public void anOldLastRunAtAnEveningHourPostsTheMissYouNotificationOnce() {
    localHour(19);
    // Four days since the last run is more than the 3-day frequency, and 19:00 is an hour at which
    // the service posts.
    assertEquals(1, startService(4));

    Notification shown = shadowOf(notifications).getNotification(131315);
    assertEquals("We miss you!", shown.extras.getString(Notification.EXTRA_TITLE));
    assertTrue(shown.extras.getString(Notification.EXTRA_TEXT).matches("Come back and win \\d+ points!"));
    // the run is saved: the next alarm tick in the same window posts nothing
    notifications.cancelAll();
    // A new service instance, with start id 2, reads the last run the first start saved.
    Robolectric.buildService(CheckRecentRun.class).create().startCommand(0, 2);
    assertEquals(0, shadowOf(notifications).size());
  }

  @Test
  public void noNotificationWhenTooRecentInTheMorningOrDisabled() {
    localHour(19);
    // Two days is within the 3-day frequency.
    assertEquals("last run 2 days ago", 0, startService(2));

    localHour(9);
    // The same four days at 9:00 posts nothing, so the hour alone blocks it.
    assertEquals("a morning hour", 0, startService(4));

    localHour(19);
    prefs.setNotifactionEnable(false);
    assertEquals("notifications off in the settings", 0, startService(4));

    prefs.setNotifactionEnable(true);
    // A frequency of 0 turns the local notification off even with the user's setting on.
    AdsToolsValues.getInstance(context).setLocalNotificationDaysFrequence(0);
    assertEquals("local notifications off in the ads settings", 0, startService(4));
  }
}
