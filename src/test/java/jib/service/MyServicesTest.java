/*
 * Hands MyIntentService alarm intents directly, with a StudioServer running around each test, and
 * checks what one tick produces: a posted notification, a user record received by the studio, or
 * no listener call at all. tick sets forceFirstTick, while the weekday test leaves it out and sets
 * the hour and day window itself. The last test exercises Notif alone.
 */
package jib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import example.studio.StudioServer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import jib.MainLooper;
import jib.ads.AdsToolsValues;
import jib.convert.MyTime;
import jib.objects.Notif;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The services MApplication schedules, each run for one tick (whatever the hour). */
@RunWith(RobolectricTestRunner.class)
public class MyServicesTest {

  private StudioServer studio;
  private final Context context = RuntimeEnvironment.getApplication();

  @Before
  public void startStudio() throws Exception {
    studio = StudioServer.start();
  }

  @After
  public void stopStudio() {
    studio.stop();
  }

  private void tick(int serviceId) {
    // The "id" extra picks the service: 1001 and 1003 below are the push notification and user
    // update ticks.
    Intent alarm = new Intent(context, MyIntentService.class).putExtra("id", serviceId).putExtra("forceFirstTick", true);
    // onHandleIntent is called on the test thread; whatever the tick posts for later still needs
    // the idle loops below.
    Robolectric.setupService(MyIntentService.class).onHandleIntent(alarm);
  }

  @Test
  public void aPushNotificationTickShowsTheServicesLastNotification() throws Exception {
    // the studio's ads settings turn push notifications on
    AdsToolsValues.getInstance(context).setPushNotificationsActive(true);
    NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    tick(1001);
    // Idles until any notification is posted, then reads the one with id 7.
    MainLooper.idleUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty());

    Notification shown = shadowOf(notifications).getNotification(7);
    assertEquals("Puissance 4", shown.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("Can you beat the computer on hard mode?", shown.extras.getString(Notification.EXTRA_TEXT));
  }

  @Test
  public void theUserUpdateTickSendsTheUsersInfosToTheService() throws Exception {
    // Fixes the device id that the user update is expected to send.
    Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");

    tick(1003);
    MainLooper.idleUntil(() -> !studio.users().isEmpty());

    Map<String, String> user = studio.users().get(0);
    assertEquals("com.cyvotia.puissance4", user.get("packageName"));
    assertEquals("device-1", user.get("deviceId"));
    assertEquals("1", user.get("versionCode"));
    assertEquals("0", user.get("newsletter"));
  }

  @Test
  public void aTickOnADayLeftOutOfTheServicesWeekDaysCallsNoListener() {
    List<Integer> ticks = new ArrayList<>();
    MyIntentService.setListener(1099, (ctx, id) -> ticks.add(id));
    // Gives the day after today, wrapped by % 7 (weekDay 6 gives 0), so the one allowed day is
    // never today.
    int tomorrow = (MyTime.getCurrentTime().weekDay + 1) % 7;

    // 0:00 to 0:00 allows any hour, so only the day can keep the tick back
    Intent alarm = new Intent(context, MyIntentService.class).putExtra("id", 1099)
        .putExtra("startHour", 0).putExtra("stopHour", 0).putExtra("weekDays", new int[] {tomorrow});
    // Without forceFirstTick, the service's own hour and day check decides whether the listener
    // for 1099 runs.
    Robolectric.setupService(MyIntentService.class).onHandleIntent(alarm);

    assertTrue(ticks.isEmpty());
  }

  @Test
  public void anIndeterminateProgressNotificationIsShownAtOnce() {
    NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    Notif notif = new Notif(context, "ticker", "Download", "Please wait");
    notif.setProgress(0, null, true, null, null);

    notif.show(8);

    // Read back without idling: show with id 8 must post the notification synchronously.
    Notification shown = shadowOf(notifications).getNotification(8);
    assertTrue(shown.extras.getBoolean(Notification.EXTRA_PROGRESS_INDETERMINATE));
  }
}
