/*
 * Drives the home screen under Robolectric from end to end. Each test launches the launcher
 * activity as the package manager resolves it, clicks its views, drains the main looper, and then
 * checks what resulted: dialogs looked up by their class's simple name as fragment tag, values
 * written to AppPreferences, toasts and started intents. A local StudioServer runs for every test
 * so the activity's network requests get answers. The billing bind intent is routed to an
 * in-process InAppBillingService. The helpers launch, dialog and click all idle the looper before
 * returning, so the assertions that follow them see posted work already done.
 */
package com.cyvotia.puissance4.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.android.vending.billing.InAppBillingService;
import com.cyvotia.puissance4.R;
import com.cyvotia.puissance4.ui.dialog.GameModeDialogFragment;
import com.cyvotia.puissance4.ui.dialog.SettingsDialogFragment;
import com.cyvotia.puissance4.ui.dialog.UpdateDialogFragment;
import com.cyvotia.puissance4.ui.dialog.UserNameDialogFragment;
import com.cyvotia.puissance4.ui.dialog.VoteDialogFragment;
import com.cyvotia.puissance4.util.AppPreferences;

import example.studio.StudioServer;

import java.time.Duration;
import java.util.List;

import jib.MainLooper;
import jib.users.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

  /**
   * Created fresh for each test instance; prefs reads the same shared preferences the activity
   * writes, so the assertions see what the activity stored.
   */
  private final Context app = RuntimeEnvironment.getApplication();
  private final AppPreferences prefs = new AppPreferences(app);
  private StudioServer studio;

  /**
   * Runs before every test, so the server is already listening when launch() builds the activity,
   * which can send requests during setup.
   */
  @Before
  public void startHostServices() throws Exception {
    // The studio's web service (replacement) and the Play Store's billing service (stand-in)
    studio = StudioServer.start();
    // The bind is matched on action and package; registering it on the application's shadow makes
    // bindService for this intent connect to the binder of a freshly set up InAppBillingService.
    Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
    shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(billing,
        new ComponentName("com.android.vending", InAppBillingService.class.getName()),
        Robolectric.setupService(InAppBillingService.class).onBind(billing));
  }

  /**
   * Runs after every test, including failed ones, so each server lives only as long as its own
   * test.
   */
  @After
  public void stopStudio() {
    studio.stop();
  }

  /** Starts the manifest's launcher activity, as the device's launcher does. */
  private HomeActivity launch() {
    // Resolving MAIN/LAUNCHER checks that the manifest declares exactly one launcher activity and
    // that it is HomeActivity, and then builds that activity with the same intent.
    Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
    List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
    assertEquals(1, launchers.size());
    assertEquals(HomeActivity.class.getName(), launchers.get(0).activityInfo.name);
    // setup() drives create, start and resume; the idle then runs the work those callbacks posted,
    // such as dialogs shown at start.
    HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, main).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  /**
   * Idling first commits pending fragment transactions. The lookup relies on each dialog being
   * added with its class's simple name as tag, and it returns null when no such fragment is
   * attached, which tests use to assert that a dialog is absent.
   */
  private static <T extends DialogFragment> T dialog(HomeActivity activity, Class<T> type) {
    shadowOf(Looper.getMainLooper()).idle();
    return type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
  }

  /**
   * performClick runs the listener synchronously; the idle afterwards commits any dialog it showed
   * and runs work it posted.
   */
  private static void click(View view) {
    view.performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void launcherShowsHomeAndBackTwiceWithinFiveSecondsExits() {
    HomeActivity activity = launch();
    assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_play).getVisibility());

    // The first press only warns through a toast and leaves the activity running.
    activity.onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(activity.isFinishing());
    assertEquals(activity.getString(R.string.pressAgainToExit), ShadowToast.getTextOfLatestToast());

    // 5 s later the first press is forgotten: one press again does not exit
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
    activity.onBackPressed();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(activity.isFinishing());

    // Presses come at 0, 5000 and 9000 ms. The third comes 4000 ms after the second, inside that
    // press's window, so the activity finishes. isFinishing is set by the call itself, so no idle
    // is needed before the assert.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
    activity.onBackPressed();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void playWithNoNicknameAsksOneThenOpensTheGameModes() {
    HomeActivity activity = launch();
    click(activity.findViewById(R.id.btn_play));
    UserNameDialogFragment nameDialog = dialog(activity, UserNameDialogFragment.class);
    EditText name = nameDialog.getDialog().findViewById(R.id.pseudo_edit);

    // A name that is empty or has two characters gets an error on the field, stores nothing and
    // leaves the game-mode dialog closed, so the player can retry in the same dialog.
    for (String refused : new String[] {"", "ab"}) {
      name.setText(refused);
      click(nameDialog.getDialog().findViewById(R.id.valid));
      assertNotNull(name.getError());
      assertNull(prefs.getMobileName());
      assertNull(dialog(activity, GameModeDialogFragment.class));
    }

    // The first listed bad word, typed in capitals, is stored with the same length but differs
    // from the word itself. So it was masked character for character rather than rejected, and the
    // name dialog then gives way to the game modes.
    String bad = app.getResources().getStringArray(R.array.bad_words)[0];
    name.setText(bad.toUpperCase());
    click(nameDialog.getDialog().findViewById(R.id.valid));
    assertEquals(bad.length(), prefs.getMobileName().length());
    assertNotEquals(bad, prefs.getMobileName());
    assertNotNull(dialog(activity, GameModeDialogFragment.class));
    assertNull(dialog(activity, UserNameDialogFragment.class));
  }

  @Test
  public void settingsStoreTheSwitchesAndTheNicknameOnClose() {
    HomeActivity activity = launch();
    click(activity.findViewById(R.id.btn_param));
    Dialog settings = dialog(activity, SettingsDialogFragment.class).getDialog();

    // a checked music or sound button means off
    click(settings.findViewById(R.id.btn_song));
    click(settings.findViewById(R.id.btn_sound));
    // Each switch is stored as soon as it is clicked, before the dialog closes, which is why the
    // three asserts below pass while it is still open.
    click(settings.findViewById(R.id.notif_checkbox));
    assertFalse(prefs.isSongEnable());
    assertFalse(prefs.isSoundEnable());
    assertFalse(prefs.isNotifactionEnable());
    // A second click turns music back on, so the button toggles rather than only switching off.
    click(settings.findViewById(R.id.btn_song));
    assertTrue(prefs.isSongEnable());

    ((EditText) settings.findViewById(R.id.pseudo_edit)).setText("Bob");
    // The dialog is closed with cancel() and no button; the nickname is saved on close and
    // lowercased, so "Bob" becomes "bob".
    settings.cancel();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("bob", prefs.getMobileName());

    // a name too short is not stored
    click(activity.findViewById(R.id.btn_param));
    settings = dialog(activity, SettingsDialogFragment.class).getDialog();
    // The reopened field shows "Bob" as typed while the preference holds "bob", so the field is
    // not filled from the lowercased stored name.
    assertEquals("Bob", ((EditText) settings.findViewById(R.id.pseudo_edit)).getText().toString());
    ((EditText) settings.findViewById(R.id.pseudo_edit)).setText("Bo");
    settings.cancel();
    shadowOf(Looper.getMainLooper()).idle();
    // "Bo" has two characters and is refused, so the earlier "bob" is kept.
    assertEquals("bob", prefs.getMobileName());

    // blanks have the length of a name: filtered with no word in them, they are stored as typed
    click(activity.findViewById(R.id.btn_param));
    settings = dialog(activity, SettingsDialogFragment.class).getDialog();
    ((EditText) settings.findViewById(R.id.pseudo_edit)).setText("   ");
    settings.cancel();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("   ", prefs.getMobileName());
  }

  @Test
  public void helpButtonOpensTheHelpScreen() {
    HomeActivity activity = launch();
    click(activity.findViewById(R.id.btn_help));
    // The shadow records the started intent instead of launching it; the button names HelpActivity
    // explicitly.
    assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void shareOtherGamesAndPubStartTheirIntents() {
    // The Play Store app is on the device (the host's part)
    PackageInfo store = new PackageInfo();
    store.packageName = "com.android.vending";
    // The store package is installed before launch so that any check the activity makes for it
    // finds it.
    shadowOf(app.getPackageManager()).installPackage(store);
    HomeActivity activity = launch();

    click(activity.findViewById(R.id.btn_share));
    // getNextStartedActivity consumes the recorded intent, so each check below sees only the
    // intent of the button just clicked.
    Intent share = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertEquals("https://play.google.com/store/apps/details?id=com.cyvotia.puissance4",
        share.getStringExtra(Intent.EXTRA_TEXT));

    click(activity.findViewById(R.id.btn_other_games));
    Intent otherGames = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, otherGames.getAction());
    assertEquals("market://search?q=pub:Example+Games", otherGames.getDataString());

    click(activity.findViewById(R.id.pub));
    Intent pub = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, pub.getAction());
    assertEquals("market://details?id=com.example.hundredballs", pub.getDataString());
  }

  @Test
  public void voteDialogAfterTenStartsAndItsAnswersSetTheCount() {
    prefs.setVoteCount(9);
    // Starting from 9, this launch raises the count to 10 and shows no dialog; the next launch,
    // reading 10, is the one that asks.
    assertNull(dialog(launch(), VoteDialogFragment.class));
    assertEquals(10, prefs.getVoteCount());

    // the next start asks; "later" starts the count again
    HomeActivity activity = launch();
    VoteDialogFragment vote = dialog(activity, VoteDialogFragment.class);
    click(vote.getDialog().findViewById(R.id.cancel));
    // "Later" sets the count back to 0, so asking starts over after ten more launches.
    assertEquals(0, prefs.getVoteCount());
    assertNull(dialog(activity, VoteDialogFragment.class));

    // voting opens the store page and stops asking
    prefs.setVoteCount(10);
    activity = launch();
    click(dialog(activity, VoteDialogFragment.class).getDialog().findViewById(R.id.valid));
    assertEquals("market://details?id=" + app.getPackageName(),
        shadowOf(activity).getNextStartedActivity().getDataString());
    // After voting, one more launch shows nothing and moves the count from 10 to 11, so launches
    // past ten keep counting without asking again.
    assertNull(dialog(launch(), VoteDialogFragment.class));
    assertEquals(11, prefs.getVoteCount());
  }

  @Test
  public void updateDialogWhenTheStudioHasANewerVersion() throws Exception {
    // an older build installed: the service has versionCode 1 (apps.json)
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
    HomeActivity activity = launch();
    // The version check answers on a background thread, so the looper is idled in real time until
    // the dialog appears, failing after ten seconds.
    MainLooper.idleUntil(() -> dialog(activity, UpdateDialogFragment.class) != null);
  }

  @Test
  public void removeAdsStaysUnpaid() throws Exception {
    HomeActivity activity = launch();
    // Gives the background work started at launch half a second of real time before the click.
    MainLooper.idleFor(500);
    click(activity.findViewById(R.id.no_pub));
    MainLooper.idleFor(500);
    // With the in-process billing service no purchase is recorded, so the user still has ads and
    // the banner stays visible.
    assertFalse(new User(activity).isAdsRemoved());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
  }
}
