/*
 * Drives a Bluetooth game end to end under Robolectric, with the remote device played through
 * shadow sockets. Each case starts GameActivity in Bluetooth mode and waits for the connection
 * dialog. The server case takes the socket the activity's Bluetooth manager listens on and
 * connects a simulated device to it. It then reads the lines the game writes to that socket and
 * feeds lines back into its input stream. The client case instead makes the one shadow socket
 * fail. The run helper alternates stepping the main looper with checking a condition, because the
 * game's socket threads move in real time while the engine only moves with looper time.
 */
package com.cyvotia.puissance4.andengine.scene;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;

import com.cyvotia.puissance4.GameScreen;
import com.cyvotia.puissance4.R;
import com.cyvotia.puissance4.data.TchatModel;
import com.cyvotia.puissance4.helper.GameHelper;
import com.cyvotia.puissance4.helper.GameHelper.Player;
import com.cyvotia.puissance4.ui.GameActivity;
import com.cyvotia.puissance4.ui.GameActivity.GameType;
import com.cyvotia.puissance4.ui.dialog.BluetoothConnexionDialogFragment;
import com.cyvotia.puissance4.ui.dialog.BluetoothErrorDialogFragment;
import com.cyvotia.puissance4.ui.dialog.BluetoothSearchDeviceDialogFragment;
import com.cyvotia.puissance4.ui.dialog.BluetoothServerWaitingDialogFragment;
import com.cyvotia.puissance4.util.AppPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.Collections;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import jib.MainLooper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** A Bluetooth game from the game screen, the other device simulated by Robolectric's shadows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameBluetoothSceneTest {

  /**
   * Hardware address of the simulated remote device; the client case also picks it from the device
   * list by this text.
   */
  private static final String PEER = "00:11:22:33:44:55";

  /**
   * The default adapter is Robolectric's shadow adapter, so the remote and bonded devices set on
   * it are what the activity sees.
   */
  private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
  private ActivityController<GameActivity> controller;
  private GameActivity activity;

  @Before
  public void startTheBluetoothGame() throws Exception {
    // The game state is a singleton shared across tests; resetting it keeps names, scores and chat
    // from an earlier case out of this one.
    GameHelper.resetInstance();
    // The stored device name is what the server sends as its own name in its first line.
    new AppPreferences(RuntimeEnvironment.getApplication()).setMobileName("Alice");
    // setup() runs create, start and resume, so the engine and the first dialog are being built
    // when it returns.
    controller = Robolectric.buildActivity(GameActivity.class,
        GameActivity.getIntent(RuntimeEnvironment.getApplication(), GameType.BLUETOOTH)).setup();
    activity = controller.get();
    // The connection dialog shows only once the scene is up, so the looper is stepped until it is
    // visible before any click.
    run(() -> dialog(BluetoothConnexionDialogFragment.class) != null);
  }

  @After
  public void closeTheGame() {
    // Destroying the activity stops the engine and the Bluetooth threads so they do not carry into
    // the next test.
    controller.pause().stop().destroy();
  }

  /** Runs the engine (the main looper's clock) until the condition holds, the peer's threads in real time. */
  private static void run(BooleanSupplier done) throws InterruptedException {
    // Each check first advances looper time by 50 ms, letting engine updates and delayed posts
    // run, then tests the condition.
    MainLooper.idleUntil(() -> {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      return done.getAsBoolean();
    });
  }

  private DialogFragment dialog(Class<? extends DialogFragment> type) {
    // The lookup uses the class's simple name as the fragment tag; a dialog shown under another
    // tag would not be found.
    DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
    // A fragment still attached but dismissed, or whose dialog is not created yet, counts as
    // absent, so waits can test both for a dialog appearing and for it closing.
    return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing() ? dialog : null;
  }

  private void click(Class<? extends DialogFragment> type, int id) {
    // dialog() returns null for a dialog that is not showing, so clicking one that is not up fails
    // with a NullPointerException.
    dialog(type).getView().findViewById(id).performClick();
    // Idling runs the work the click posted, such as showing the next dialog, before the caller
    // checks.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The next line the game sent to the peer. */
  private static String readLine(BufferedReader fromGame) throws Exception {
    // Waiting until the reader has data keeps the test thread from blocking on a line the game has
    // not written yet.
    MainLooper.idleUntil(() -> {
      try {
        return fromGame.ready();
      } catch (IOException e) {
        // An I/O failure on the peer's stream ends the test as a failure rather than looping on.
        throw new AssertionError(e);
      }
    });
    return fromGame.readLine();
  }

  @Test
  public void aGameAsServerExchangesNamesMovesAndChatWithThePeer() throws Exception {
    // Creating the server opens a listening server socket in the Bluetooth manager and shows the
    // waiting dialog.
    click(BluetoothConnexionDialogFragment.class, R.id.createserver);
    assertNotNull(dialog(BluetoothServerWaitingDialogFragment.class));

    // The server socket is only reachable through the manager's private field; deviceConnected
    // makes its accept return a socket whose other end the test holds.
    BluetoothServerSocket server = ReflectionHelpers.getField(activity.mBluetoothManager, "mServerSocket");
    BluetoothSocket peer = shadowOf(server).deviceConnected(adapter.getRemoteDevice(PEER));
    // The waiting dialog closes once the accept has returned and the game has started.
    run(() -> dialog(BluetoothServerWaitingDialogFragment.class) == null);
    // The output stream sink holds the bytes the game wrote to its socket, so reading it gives
    // what the peer would receive.
    BufferedReader fromGame = new BufferedReader(new InputStreamReader(shadowOf(peer).getOutputStreamSink(), UTF_8));
    assertEquals("ServerName : Alice", readLine(fromGame));

    GameHelper game = GameHelper.getInstance();
    GameBluetoothScene scene = (GameBluetoothScene) SceneManager.getInstance().getCurrentScene();
    // Each message to the game is one line ending in a newline, in the same "key : value" form the
    // game sends.
    shadowOf(peer).getInputStreamFeeder().write("ClientName : Bob\n".getBytes(UTF_8));
    // Waiting for the red player's name on the scene shows the peer's name was applied on the
    // engine before the helper is checked.
    run(() -> "Bob".contentEquals(scene.mPlayerRedText.getText()));
    assertEquals("Bob", game.getPlayerTwo().getPlayerName());
    assertEquals("Alice", game.getPlayerOne().getPlayerName());

    // the server (yellow, player one) starts: a tap on the fourth column is sent 0-based
    GameScreen.tap(activity, scene.mGridPressColumn4Sprite);
    assertEquals("ServerColumn : 3", readLine(fromGame));
    // The grid is indexed [column][row] with row 0 at the bottom; 1 marks player one's chip.
    assertEquals(1, (int) game.getGridColor()[3][0]);
    assertEquals(Player.Two, game.getPlayerToPlay());

    // The client playing the same 0-based column 3 stacks on the server's chip, so its chip lands
    // in row 1 with colour 2.
    shadowOf(peer).getInputStreamFeeder().write("ClientColumn : 3\n".getBytes(UTF_8));
    run(() -> game.getGridColor()[3][1] == 2);
    assertEquals(Player.One, game.getPlayerToPlay());

    // A chat line from the peer goes into the shared list as player two and counts as unread.
    shadowOf(peer).getInputStreamFeeder().write("Message2 : hello\n".getBytes(UTF_8));
    run(() -> !game.getTchatList().isEmpty());
    TchatModel line = game.getTchatList().get(0);
    assertEquals("hello", line.mMessage);
    assertEquals(Player.Two, line.mPlayer);
    assertEquals(1, game.getNbrMsgNotRead());
  }

  @Test
  public void aClientConnectionThatFailsShowsTheErrorDialogWhoseOkClosesTheGame() throws Exception {
    // The device is bonded with a name so the search dialog can offer it; the test then picks it
    // by its address.
    BluetoothDevice device = adapter.getRemoteDevice(PEER);
    shadowOf(device).setName("Bob's phone");
    shadowOf(adapter).setBondedDevices(Collections.singleton(device));
    // Robolectric's device gives one socket to every connection: a closed one cannot connect
    BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.randomUUID());
    // The connect exception also applies to that shared socket, so the client's connect fails with
    // this IOException.
    shadowOf(socket).setConnectException(new IOException("refused"));
    socket.close();

    click(BluetoothConnexionDialogFragment.class, R.id.createclient);
    ListView devices = dialog(BluetoothSearchDeviceDialogFragment.class).getView().findViewById(R.id.list_devices);
    shadowOf(devices).clickFirstItemContainingText(PEER);
    // The failure arrives from the client's connect thread, so the looper is stepped until the
    // error dialog shows; by then the search dialog must have closed.
    run(() -> dialog(BluetoothErrorDialogFragment.class) != null);
    assertNull(dialog(BluetoothSearchDeviceDialogFragment.class));

    // The error dialog's confirm button ends the activity instead of going back to the connection
    // choice.
    click(BluetoothErrorDialogFragment.class, R.id.valid);
    assertTrue(activity.isFinishing());
  }
}
