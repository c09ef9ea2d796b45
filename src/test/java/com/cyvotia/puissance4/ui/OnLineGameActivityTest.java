/*
 * Plays an online match between GameActivity and a second Play Games client, peer, which the test
 * drives directly. The peer creates or joins rooms with its own Peer listener, records every
 * message the app sends it in received, and injects moves and chat through peerSends. The
 * quick-game test passes through the mode dialog, the waiting-room result, the exchange of player
 * numbers, one move each, chat both ways, the peer leaving and a rematch by invitation. The second
 * test feeds room callbacks an error and a null room. The controller is torn down after each test.
 */
package com.cyvotia.puissance4.ui;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.cyvotia.puissance4.GameScreen;
import com.cyvotia.puissance4.R;
import com.cyvotia.puissance4.andengine.scene.GameOnLineScene;
import com.cyvotia.puissance4.andengine.scene.SceneManager;
import com.cyvotia.puissance4.helper.GameHelper;
import com.cyvotia.puissance4.ui.GameActivity.GameType;
import com.cyvotia.puissance4.util.AppPreferences;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jib.MainLooper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * An online game of one GameActivity against a peer that the test plays through the Play Games
 * stand-in with its own client and listeners. A second GameActivity in this process would share the
 * game's singletons and the EventBus: both activities relay every OnlineSendMessage, so each move
 * would come back to its own sender as the opponent's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnLineGameActivityTest {

  /**
   * A separate client on the same application acts as the other device, so its player and
   * participant ids differ from the app's.
   */
  private final GoogleApiClient peer = new GoogleApiClient.Builder(RuntimeEnvironment.getApplication()).build();
  private final Peer listener = new Peer();
  /**
   * Every message the peer receives, decoded as UTF-8, kept in arrival order; the tests read the
   * first and the latest entries.
   */
  private final List<String> received = new ArrayList<>();
  /**
   * Set only when the peer's room connects; peerSends and the leave step need it.
   */
  private Room room;
  /**
   * Kept in a field so tearDown can pause, stop and destroy the activity even after a failed
   * assertion.
   */
  private ActivityController<GameActivity> controller;

  /** The peer device's side of the room. */
  private class Peer implements RoomUpdateListener, RoomStatusUpdateListener, RealTimeMessageReceivedListener {
    /**
     * Only this callback and onRoomConnected keep state; the other methods are required by the
     * three interfaces and do nothing.
     */
    public void onRealTimeMessageReceived(RealTimeMessage message) { received.add(new String(message.getMessageData(), UTF_8)); }
    public void onRoomConnected(int statusCode, Room r) { room = r; }
    public void onRoomCreated(int statusCode, Room r) {}
    public void onJoinedRoom(int statusCode, Room r) {}
    public void onLeftRoom(int statusCode, String roomId) {}
    public void onRoomConnecting(Room r) {}
    public void onRoomAutoMatching(Room r) {}
    public void onPeerInvitedToRoom(Room r, List<String> ids) {}
    public void onPeerDeclined(Room r, List<String> ids) {}
    public void onPeerJoined(Room r, List<String> ids) {}
    public void onPeerLeft(Room r, List<String> ids) {}
    public void onConnectedToRoom(Room r) {}
    public void onDisconnectedFromRoom(Room r) {}
    public void onPeersConnected(Room r, List<String> ids) {}
    public void onPeersDisconnected(Room r, List<String> ids) {}
    public void onP2PConnected(String id) {}
    public void onP2PDisconnected(String id) {}
  }

  @After
  public void tearDown() {
    // Null when a test fails before building the activity.
    if (controller != null) {
      controller.pause().stop().destroy();
    }
  }

  @Test
  public void quickGamePlaysBothWaysChatsAndOffersARematchWhenThePeerLeaves() throws Exception {
    AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
    // The player is marked connected and named, so the app's announcements carry "Alice".
    prefs.setConnected(true);
    prefs.setMobileName("Alice");
    // Starts from a fresh GameHelper, so the chip count checked later comes from this match only.
    GameHelper.resetInstance();
    peer.connect();
    // Before the app starts, the peer asks for automatic matching with exactly one opponent and
    // variant 1, which the app's quick game then joins.
    Games.RealTimeMultiplayer.create(peer, RoomConfig.builder(listener).setMessageReceivedListener(listener)
        .setRoomStatusUpdateListener(listener).setAutoMatchCriteria(RoomConfig.createAutoMatchCriteria(1, 1, 0))
        .setVariant(1).build());

    controller = Robolectric.buildActivity(GameActivity.class,
        GameActivity.getIntent(RuntimeEnvironment.getApplication(), GameType.ONLINE)).setup();
    GameActivity activity = controller.get();
    idle();
    // Tapping quick game starts the waiting room for a result.
    dialog(activity, "OnLineModeDialogFragment").getDialog().findViewById(R.id.quick_game).performClick();
    idle();
    IntentForResult waitingRoom = shadowOf(activity).getNextStartedActivityForResult();
    // Answering the waiting room with RESULT_OK tells the app the room is ready, after which it
    // sends its player number and name.
    shadowOf(activity).receiveResult(waitingRoom.intent, Activity.RESULT_OK, null);
    idle();

    // The player whose participant id is greater plays red (two); yellow (one) starts.
    boolean appIsOne = received.get(0).equals("PlayerOne : Alice");
    // The first message must be the app's announcement in one of its two forms; the message itself
    // is used as the failure text.
    assertTrue(received.get(0), appIsOne || received.get(0).equals("PlayerTwo : Alice"));
    String me = appIsOne ? "One" : "Two";
    String him = appIsOne ? "Two" : "One";
    // The peer announces itself with the other number, which starts the game.
    peerSends("Player" + him + " : Bob");
    idle();
    assertTrue(activity.mGameIsStarted);
    GameOnLineScene scene = (GameOnLineScene) SceneManager.getInstance().getCurrentScene();
    // When the app is player two, the peer moves first in column 2, and the test waits until the
    // scene lets the app play.
    if (!appIsOne) {
      peerSends("Player" + him + "Column : 2");
      idle();
      MainLooper.idleUntil(() -> scene.mCanPlay);
    }
    // The tap sends column 3. After the peer's column 2 the board holds two chips: the app's
    // colour at getGridColor()[3][0] and the peer's at [2][0], row 0 being the bottom.
    GameScreen.tap(activity, scene.mGridPressColumn4Sprite);
    idle();
    assertEquals("Player" + me + "Column : 3", received.get(received.size() - 1));
    if (appIsOne) {
      peerSends("Player" + him + "Column : 2");
      idle();
    }
    GameHelper board = GameHelper.getInstance();
    assertEquals(2, board.mNbrChips);
    assertEquals(appIsOne ? 1 : 2, (int) board.getGridColor()[3][0]);
    assertEquals(appIsOne ? 2 : 1, (int) board.getGridColor()[2][0]);

    // The chat sprite opens the chat dialog, which is looked up by its tag string.
    GameScreen.tap(activity, scene.mTchatSprite);
    idle();
    DialogFragment tchat = dialog(activity, "TchatFDialogFragment");
    ((EditText) tchat.getDialog().findViewById(R.id.edit_text)).setText("hello");
    tchat.getDialog().findViewById(R.id.btn_send).performClick();
    idle();
    // Chat messages carry the sender's player number, not its name; for example, the app as player
    // one sends "Message1 : hello".
    assertEquals("Message" + (appIsOne ? 1 : 2) + " : hello", received.get(received.size() - 1));
    peerSends("Message" + (appIsOne ? 2 : 1) + " : hi");
    idle();
    List<com.cyvotia.puissance4.data.TchatModel> lines = board.getTchatList();
    // The peer's "hi" reaches the chat list kept on GameHelper.
    assertEquals("hi", lines.get(lines.size() - 1).mMessage);

    // The participant ids are read before leaving, so every former participant can be tried
    // afterwards.
    List<String> ids = room.getParticipantIds();
    Games.RealTimeMultiplayer.leave(peer, listener, room.getRoomId());
    idle();
    // The app left the room too, so the stand-in closed it: no one there gets a message.
    for (String id : ids) {
      assertEquals(-1, Games.RealTimeMultiplayer.sendReliableMessage(peer, null, new byte[1], room.getRoomId(), id));
    }
    DialogFragment rematch = dialog(activity, "OnLineModeDialogFragment");
    // When the peer leaves, the mode dialog comes back as a rematch offer, its info view is shown
    // and the board is emptied to zero chips.
    assertTrue(rematch.isVisible());
    assertEquals(View.VISIBLE, rematch.getDialog().findViewById(R.id.info).getVisibility());
    assertEquals(0, board.mNbrChips);

    // A second match, the app inviting the peer: the app's chat line carries its new player number.
    tchat.dismiss();
    rematch.getDialog().findViewById(R.id.invite).performClick();
    idle();
    // The invite button starts the player picker for a result; returning the peer's player id
    // under EXTRA_PLAYER_IDS makes the app invite it.
    IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
    ArrayList<String> invitee = new ArrayList<>(List.of(Games.Players.getCurrentPlayerId(peer)));
    shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
        new Intent().putStringArrayListExtra(Games.EXTRA_PLAYER_IDS, invitee));
    idle();
    // The peer takes the pending invitation from its inbox intent and accepts it by id, which
    // fills the room the app then waits in.
    Invitation invitation = Games.Invitations.getInvitationInboxIntent(peer).getParcelableExtra(Multiplayer.EXTRA_INVITATION);
    Games.RealTimeMultiplayer.join(peer, RoomConfig.builder(listener).setMessageReceivedListener(listener)
        .setRoomStatusUpdateListener(listener).setInvitationIdToAccept(invitation.getInvitationId()).build());
    idle();
    waitingRoom = shadowOf(activity).getNextStartedActivityForResult();
    shadowOf(activity).receiveResult(waitingRoom.intent, Activity.RESULT_OK, null);
    idle();
    // The new room gives new participant ids, and the test expects the app's number to have
    // switched from the first match.
    boolean appIsOneNow = received.get(received.size() - 1).equals("PlayerOne : Alice");
    assertTrue(appIsOneNow != appIsOne);
    peerSends("Player" + (appIsOneNow ? "Two" : "One") + " : Bob");
    idle();
    GameScreen.tap(activity, scene.mTchatSprite);
    idle();
    tchat = dialog(activity, "TchatFDialogFragment");
    ((EditText) tchat.getDialog().findViewById(R.id.edit_text)).setText("rematch!");
    tchat.getDialog().findViewById(R.id.btn_send).performClick();
    idle();
    assertEquals("Message" + (appIsOneNow ? 1 : 2) + " : rematch!", received.get(received.size() - 1));
  }

  @Test
  public void aRoomErrorWithNoRoomOpensNoWaitingRoom() {
    controller = Robolectric.buildActivity(GameActivity.class,
        GameActivity.getIntent(RuntimeEnvironment.getApplication(), GameType.ONLINE)).setup();
    GameActivity activity = controller.get();
    // Each room callback gets an error status and a null room; none of them may start the waiting
    // room or throw on the null.
    activity.onRoomCreated(GamesStatusCodes.STATUS_INTERNAL_ERROR, null);
    activity.onJoinedRoom(GamesStatusCodes.STATUS_INTERNAL_ERROR, null);
    activity.onRoomConnected(GamesStatusCodes.STATUS_INTERNAL_ERROR, null);
    assertNull(shadowOf(activity).getNextStartedActivityForResult());
  }

  /** Runs the posted callbacks and two seconds of the engine. */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
  }

  /**
   * Does not idle, so callers idle first; returns null when no fragment has the tag.
   */
  private static DialogFragment dialog(GameActivity activity, String tag) {
    return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
  }

  private void peerSends(String message) {
    // The peer's own participant id is found from its player id, and the message is sent reliably
    // to every other participant, that is to the app.
    String self = room.getParticipantId(Games.Players.getCurrentPlayerId(peer));
    for (String id : room.getParticipantIds()) {
      if (!id.equals(self)) {
        Games.RealTimeMultiplayer.sendReliableMessage(peer, null, message.getBytes(UTF_8), room.getRoomId(), id);
      }
    }
  }
}
