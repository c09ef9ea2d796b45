/*
 * Plays whole games through GameActivity under Robolectric: from the home screen against the
 * computer, two local players, a draw, the pause menu, the chat and the interstitial counter.
 * launch builds the activity and steps the looper until the resource manager holds this activity
 * and the current scene is a GameTowPlayerScene. drop then taps a column sprite once the scene
 * accepts input, while dialog and click find and press the activity's dialogs by class name. The
 * game state lives in the GameHelper singleton, which is reset before each case, and the stored
 * device name is set so player names are predictable.
 */
package com.cyvotia.puissance4.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvotia.puissance4.GameScreen;
import com.cyvotia.puissance4.R;
import com.cyvotia.puissance4.andengine.resource.ResourceManager;
import com.cyvotia.puissance4.andengine.scene.GameTowPlayerScene;
import com.cyvotia.puissance4.andengine.scene.SceneManager;
import com.cyvotia.puissance4.bus.BtSendMessage;
import com.cyvotia.puissance4.data.TchatModel;
import com.cyvotia.puissance4.helper.GameHelper;
import com.cyvotia.puissance4.helper.GameHelper.Player;
import com.cyvotia.puissance4.ui.GameActivity.GameType;
import com.cyvotia.puissance4.ui.dialog.GameModeDialogFragment;
import com.cyvotia.puissance4.ui.dialog.LevelIADialogFragment;
import com.cyvotia.puissance4.ui.dialog.MatchNullDialogFragment;
import com.cyvotia.puissance4.ui.dialog.MenuPauseDialogFragment;
import com.cyvotia.puissance4.ui.dialog.SettingsDialogFragment;
import com.cyvotia.puissance4.ui.dialog.TchatFDialogFragment;
import com.cyvotia.puissance4.ui.dialog.WinnerDialogFragment;
import com.cyvotia.puissance4.util.AppPreferences;

import de.greenrobot.event.EventBus;

import example.studio.StudioServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import jib.MainLooper;

import org.andengine.entity.sprite.Sprite;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameActivityTest {

  private final Context context = RuntimeEnvironment.getApplication();
  private final AppPreferences preferences = new AppPreferences(context);
  private ActivityController<GameActivity> controller;
  private GameActivity activity;
  /**
   * launch waits for a GameTowPlayerScene, so the Bluetooth case relies on its scene being one as
   * well.
   */
  private GameTowPlayerScene scene;

  @Before
  public void setUp() {
    GameHelper.resetInstance();
    preferences.setMobileName("alice");
  }

  @After
  public void tearDown() {
    // controller stays null when a case fails before launch, as in the home-screen part.
    if (controller != null) {
      controller.pause().stop().destroy();
    }
  }

  /** Starts the game as the app does and waits for its scene to be built on the engine. */
  private void launch(Intent intent) throws InterruptedException {
    controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
    activity = controller.get();
    // Checking the resource manager's activity as well ensures the current scene was built for
    // this activity, not by one created earlier in the same process.
    await(() -> ResourceManager.getInstance().mActivity == activity
        && SceneManager.getInstance().getCurrentScene() instanceof GameTowPlayerScene);
    scene = (GameTowPlayerScene) SceneManager.getInstance().getCurrentScene();
  }

  /** Steps the engine (looper time) while real time passes for the game's own threads. */
  private static void await(BooleanSupplier done) throws InterruptedException {
    MainLooper.idleUntil(() -> {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      return done.getAsBoolean();
    });
  }

  /** Touches the render view where the scene shows the given column of the grid. */
  private void drop(int column) throws InterruptedException {
    // Waiting for mCanPlay keeps each tap from arriving before the scene accepts the next move.
    await(() -> scene.mCanPlay);
    Sprite[] columns = {scene.mGridPressColumn1Sprite, scene.mGridPressColumn2Sprite, scene.mGridPressColumn3Sprite,
        scene.mGridPressColumn4Sprite, scene.mGridPressColumn5Sprite, scene.mGridPressColumn6Sprite,
        scene.mGridPressColumn7Sprite};
    // column is 1-based, so column 1 maps to index 0, mGridPressColumn1Sprite.
    GameScreen.tap(activity, columns[column - 1]);
    shadowOf(Looper.getMainLooper()).idle();
  }

  private <T extends DialogFragment> T dialog(Class<T> type) {
    // Idling first runs pending fragment transactions, so a dialog just shown or just dismissed is
    // reflected in the lookup.
    shadowOf(Looper.getMainLooper()).idle();
    return type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
  }

  private static void click(DialogFragment dialog, int id) {
    dialog.getDialog().findViewById(id).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void againstTheComputerFromTheHomeScreenToAWinAndReplay() throws Exception {
    // The studio server answers the home screen's requests and is stopped once the game has
    // launched.
    StudioServer studio = StudioServer.start();
    try {
      HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
      home.findViewById(R.id.btn_play).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      // Play opens the mode dialog, one player opens the level dialog, and the hard level starts
      // the game.
      click((DialogFragment) home.getSupportFragmentManager().findFragmentByTag(GameModeDialogFragment.class.getSimpleName()),
          R.id.one_player);
      click((DialogFragment) home.getSupportFragmentManager().findFragmentByTag(LevelIADialogFragment.class.getSimpleName()),
          R.id.hard);
      // Robolectric records the started intent instead of starting the activity, so the test
      // launches it itself.
      Intent started = shadowOf(home).getNextStartedActivity();
      assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
      assertEquals(GameType.VS_IA, started.getSerializableExtra("game_type"));
      // The hard button passes level 4.
      assertEquals(4, started.getIntExtra("ia_level", 0));
      launch(started);
    } finally {
      studio.stop();
    }

    GameHelper game = scene.mGameHelper;
    while (!game.haveWinner()) {
      // The human always plays the leftmost column with room; getLastRowAvailable returns -1 for a
      // full column.
      int column = 1;
      while (game.getLastRowAvailable(column) == -1) {
        column++;
      }
      int chips = game.mNbrChips;
      drop(column);
      // The tap must add exactly one chip before the computer answers.
      assertEquals(chips + 1, game.mNbrChips);
      // Waits for the end of the game or for the computer's reply, after which it is player one's
      // turn and the scene accepts input; the reply must then have added a second chip.
      await(() -> game.haveWinner() || game.getPlayerToPlay() == Player.One && scene.mCanPlay);
      assertTrue(game.haveWinner() || game.mNbrChips == chips + 2);
    }

    WinnerDialogFragment winner = dialog(WinnerDialogFragment.class);
    assertEquals(game.getPlayerWinner().getPlayerName() + context.getString(R.string.win),
        ((TextView) winner.getDialog().findViewById(R.id.winner_txt)).getText().toString());
    // Copies the dropped chips before replay, skipping empty cells, so the test can check
    // afterwards that replay detached each of them from the scene.
    List<Sprite> dropped = new ArrayList<>(game.getGridSprite());
    dropped.removeIf(chip -> chip == null);

    click(winner, R.id.replay);
    // The reset happens on the engine, so the checks wait for mUpdateReset to go back to false
    // first.
    await(() -> !scene.mUpdateReset);

    assertNull(dialog(WinnerDialogFragment.class));
    assertEquals(0, game.mNbrChips);
    assertFalse(game.haveWinner());
    for (Sprite chip : dropped) {
      assertNull(chip.getParent());
    }
  }

  @Test
  public void twoPlayersTakeTurnsToAWin() throws Exception {
    launch(GameActivity.getIntent(context, GameType.TWO_PLAYER));
    GameHelper game = scene.mGameHelper;

    // Yellow fills the bottom row from column 1, red stacks on it.
    for (int column : new int[] {1, 1, 2, 2, 3, 3, 4}) {
      drop(column);
    }

    // The grid is [column][row]: columns 0 to 2 hold yellow (1) at the bottom and red (2) above,
    // and the seventh move puts yellow in column index 3, making four in the bottom row.
    Integer[][] grid = game.getGridColor();
    for (int column = 0; column < 3; column++) {
      assertEquals(1, (int) grid[column][0]);
      assertEquals(2, (int) grid[column][1]);
    }
    assertEquals(1, (int) grid[3][0]);
    WinnerDialogFragment winner = dialog(WinnerDialogFragment.class);
    // In a two-player game, player one's name is the playeur1 resource rather than the stored
    // device name, followed by the win text.
    assertEquals(context.getString(R.string.playeur1) + context.getString(R.string.win),
        ((TextView) winner.getDialog().findViewById(R.id.winner_txt)).getText().toString());
    assertEquals("1", scene.mScoreYellowPlayerText.getText().toString());
    // One finished game adds one to the interstitial counter.
    assertEquals(1, preferences.getCounterForInterstitial());
  }

  @Test
  public void aFullBoardWithoutFourIsADraw() throws Exception {
    // The same 42-move sequence as in GameHelperTest is checked first on a bare GameHelper, so it
    // is known to have no winner before any tap is made.
    String columns = "656173566152215676422337377473141445425321";
    GameHelper check = new GameHelper();
    for (char column : columns.toCharArray()) {
      // Null sprite and body are enough for the helper's grid and winner logic here.
      check.addChipToGrid(column - '0', check.getLastRowAvailable(column - '0'), null, null);
      check.nextPlayer();
      assertFalse(check.checkWinner());
    }
    launch(GameActivity.getIntent(context, GameType.TWO_PLAYER));

    for (char column : columns.toCharArray()) {
      drop(column - '0');
    }

    assertEquals(42, scene.mGameHelper.mNbrChips);
    // A full board with no four shows the draw dialog and not the winner dialog.
    assertNotNull(dialog(MatchNullDialogFragment.class));
    assertNull(dialog(WinnerDialogFragment.class));
  }

  @Test
  public void backOpensThePauseMenu() throws Exception {
    launch(GameActivity.getIntent(context, GameType.TWO_PLAYER));

    // Back opens the pause menu; each of its buttons is tried from a freshly opened menu.
    activity.onBackPressed();
    click(dialog(MenuPauseDialogFragment.class), R.id.resume);
    assertNull(dialog(MenuPauseDialogFragment.class));

    activity.onBackPressed();
    // Settings closes the pause menu and opens the settings dialog in its place.
    click(dialog(MenuPauseDialogFragment.class), R.id.settings);
    assertNull(dialog(MenuPauseDialogFragment.class));
    assertNotNull(dialog(SettingsDialogFragment.class));

    activity.onBackPressed();
    click(dialog(MenuPauseDialogFragment.class), R.id.exit);
    assertTrue(activity.isFinishing());
  }

  @Test
  public void theChatSendsFilteredMessagesAndBuzzes() throws Exception {
    // The chat exists in Bluetooth and online games; its icon appears once a peer has connected.
    launch(GameActivity.getIntent(context, GameType.BLUETOOTH));
    // The chat is opened directly because its icon needs a connected peer, which this case does
    // not have.
    activity.showTchatDialog(1);
    TchatFDialogFragment chat = dialog(TchatFDialogFragment.class);
    // The first entry of the bad-words array is used so that the filter is sure to match.
    String bad = context.getResources().getStringArray(R.array.bad_words)[0];
    String typed = "Hello " + bad;

    ((EditText) chat.getDialog().findViewById(R.id.edit_text)).setText(typed);
    click(chat, R.id.btn_send);
    click(chat, R.id.btn_vibrator);

    List<TchatModel> list = GameHelper.getInstance().getTchatList();
    assertEquals(2, list.size());
    String sent = list.get(0).mMessage;
    // The filtered text keeps the typed length, starts with "hello " for the typed "Hello ", and
    // no longer contains the bad word.
    assertTrue(sent, sent.startsWith("hello ") && sent.length() == typed.length() && !sent.contains(bad));
    assertEquals(Player.One, list.get(0).mPlayer);
    // The buzz button adds its own line with the send_tazz text.
    assertEquals(context.getString(R.string.send_tazz), list.get(1).mMessage);
    assertEquals(2, ((ListView) chat.getDialog().findViewById(R.id.list_tchat)).getAdapter().getCount());

    // Once the game is paused and resumed, a sent message still refreshes the list at once.
    controller.pause().resume();
    EventBus.getDefault().post(new BtSendMessage(new TchatModel("again", Player.One)));
    assertEquals(3, ((ListView) chat.getDialog().findViewById(R.id.list_tchat)).getCount());
  }

  @Test
  public void theInterstitialIsRequestedWhenTheCounterReachesTheThreshold() throws Exception {
    // With a threshold of 2, the counter reaches 2 over two calls, and the third call resets it to
    // 0 and requests an ad.
    preferences.setCountSaveToDisplayInterstitial(2);
    launch(GameActivity.getIntent(context, GameType.TWO_PLAYER));

    activity.displayInterstitial();
    activity.displayInterstitial();
    assertEquals(2, preferences.getCounterForInterstitial());
    assertNull(activity.mInterstitialAd);

    activity.displayInterstitial();
    assertEquals(0, preferences.getCounterForInterstitial());
    assertNotNull(activity.mInterstitialAd);

    // The online game is only created; for it, displayInterstitial neither counts nor requests an
    // ad.
    GameActivity online = Robolectric.buildActivity(GameActivity.class,
        GameActivity.getIntent(context, GameType.ONLINE)).create().get();
    online.displayInterstitial();
    assertEquals(0, preferences.getCounterForInterstitial());
    assertNull(online.mInterstitialAd);
  }
}
