/*
 * Runs the two-player game scene across two devices linked over Bluetooth, with the server device
 * playing Player.One and the client device playing Player.Two. Connection results and received
 * text arrive as EventBus events on the onEvent methods, which parse the text protocol in
 * dispachMessage and mostly just set mColumn and the mUpdate flags. The update handler registered
 * in create reads those flags on each frame, applies the matching board or label change, then
 * clears them. Local moves leave through addChip, and names, chat lines and vibration requests
 * travel as prefixed text messages.
 */
package com.cyvotia.puissance4.andengine.scene;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Vibrator;

import com.cyvotia.puissance4.R;
import com.cyvotia.puissance4.bus.BtSendMessage;
import com.cyvotia.puissance4.bus.BtSendVibrator;
import com.cyvotia.puissance4.config.Config;
import com.cyvotia.puissance4.helper.GameHelper.Player;
import com.cyvotia.puissance4.helper.MusicHelper;
import com.cyvotia.puissance4.ui.GameActivity.GameState;
import com.cyvotia.puissance4.ui.dialog.BluetoothConnexionDialogFragment.BluetoothDialogListener;
import com.cyvotia.puissance4.ui.dialog.BluetoothServerWaitingDialogFragment.BluetoothWaitingDialogListener;
import com.cyvotia.puissance4.util.AppPreferences;
import com.zalraren.bluetooth.BluetoothManager;
import com.zalraren.bluetooth.bus.BluetoothCommunicator;
import com.zalraren.bluetooth.bus.BondedDevice;
import com.zalraren.bluetooth.bus.ClientConnectionFail;
import com.zalraren.bluetooth.bus.ClientConnectionSuccess;
import com.zalraren.bluetooth.bus.ServeurConnectionFail;
import com.zalraren.bluetooth.bus.ServeurConnectionSuccess;

import de.greenrobot.event.EventBus;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.input.touch.TouchEvent;

public class GameBluetoothScene extends GameTowPlayerScene implements BluetoothDialogListener,
                                                                      BluetoothWaitingDialogListener
{
    /**
     * Which side of the link this device took; set only by the connection-success events and null
     * before one arrives.
     */
    public enum BluetoothType
    {
        Client, Server;
    }
    private Vibrator            mVibrator;

    AppPreferences              mAppPreferences;

    /**
     * Set when the peer sends a valid column, and cleared by the update handler only after the
     * chip is placed; mColumn holds that column zero-based, 0 to 6.
     */
    boolean                     mUpdateMyEnemyPlayed = false;
    /**
     * Raised when the peer's name arrives; the update handler then shows it, unlocks play and sets
     * up the chat.
     */
    boolean                     mUpdateMyEnemyName   = false;
    /**
     * Raised when this device's own name is stored after connecting, so the update handler draws
     * it on the local player's label.
     */
    boolean                     mUpdateMyName        = false;
    boolean                     mUpdateNbrMsgNotRead = false;
    int                         mColumn              = 0;

    BluetoothType               mBluetoothType;
    BluetoothManager            mBluetoothManager;

    Thread                      mThreadNameToSend;
    /**
     * True while the overuse notice may still be posted; it is cleared after one notice and reset
     * when the send cooldown ends, so repeated requests in one cooldown add a single notice.
     */
    boolean                     mCannotVibrateMsg    = true;

    @Override
    public void loadResources()
    {
        super.loadResources();
        // Uses the activity's BluetoothManager, the same instance later handed to the connection
        // dialog, so the dialog and this scene share one link.
        mBluetoothManager = mResourceManager.mActivity.mBluetoothManager;
        mAppPreferences = new AppPreferences(mResourceManager.mActivity);

    }

    @Override
    public void create()
    {
        super.create();
        // From here the onEvent methods receive connection and message events until destroy
        // unregisters the scene.
        EventBus.getDefault().register(this);
        mVibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
        // Applies the state changes received from the Bluetooth callbacks on the update thread
        registerUpdateHandler(new IUpdateHandler() {

            @Override
            public void reset()
            {

            }

            @Override
            public void onUpdate(final float pSecondsElapsed)
            {
                // Once there is a winner nothing below runs, so any flag raised after that stays
                // set and is not applied.
                if (!mGameHelper.haveWinner())
                {
                    if (mUpdateMyEnemyName)
                    {
                        // Play is unlocked only once the peer's name has arrived.
                        mResourceManager.mActivity.unlockPlayInBluetooth();
                        if (mBluetoothType == BluetoothType.Client)
                        {
                            // On the client the peer is the server, so its name goes on the yellow
                            // Player.One label; the score is placed 20 px below the label at
                            // labelX - 20 + width / 2, e.g. a label at x 100 with width 80 puts
                            // the score at x 120.
                            mPlayerYellowText.setText(mGameHelper.getPlayerOne().getPlayerName());
                            float scoreYellowPosX = mPlayerYellowText.getX() - 20 + mPlayerYellowText.getWidth() / 2;
                            float scoreYellowPosY = mPlayerYellowText.getY() + mPlayerYellowText.getHeight() + 20;
                            mScoreYellowPlayerText.setPosition(scoreYellowPosX, scoreYellowPosY);
                        }
                        else if (mBluetoothType == BluetoothType.Server)
                        {
                            mPlayerRedText.setText(mGameHelper.getPlayerTwo().getPlayerName());
                            // The red label is right-aligned, so its x is recomputed after each
                            // setText: with a width of 200 and a left margin of 30 it becomes
                            // Config.WIDTH - 230.
                            mPlayerRedText.setPosition(Config.WIDTH - mPlayerRedText.getWidth() - mResourceManager.left, 100);
                            float scoreRedPosX = mPlayerRedText.getX() - 20 + mPlayerRedText.getWidth() / 2;
                            float scoreRedPosY = mPlayerRedText.getY() + mPlayerRedText.getHeight() + 20;
                            mScoreRedPlayerText.setPosition(scoreRedPosX, scoreRedPosY);
                        }
                        initDialogTchat();
                        intiNbrMsgNotRead();
                        // Redraws the underline 6 px below the yellow label across its full width,
                        // since that label's text may just have changed.
                        mPlayerLine.setPosition(mPlayerYellowText.getX(), mPlayerYellowText.getY() + mPlayerYellowText.getHeight() + 6,
                                                mPlayerYellowText.getX() + mPlayerYellowText.getWidth(),
                                                mPlayerYellowText.getY() + mPlayerYellowText.getHeight() + 6);

                        mUpdateMyEnemyName = false;
                    }
                    if (mUpdateNbrMsgNotRead)
                    {
                        mNbrMsgNotReadText.setText(String.valueOf(mGameHelper.getNbrMsgNotRead()));
                        mNbrMsgNotReadText.onUpdate(pSecondsElapsed);
                        // Clears any running pulse first so a new one starts from scale 1; the
                        // sequence goes 1 to 0.85 to 1.2 and back to 1 in three 0.1 s steps, only
                        // while messages remain unread.
                        mTchatSprite.clearEntityModifiers();
                        if (mGameHelper.getNbrMsgNotRead() > 0)
                        {
                            mTchatSprite.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(.1f, 1f, 0.85f), new ScaleModifier(.1f, 0.85f, 1.2f),
                                                                                           new ScaleModifier(.1f, 1.2f, 1f)));
                        }
                        mUpdateNbrMsgNotRead = false;
                    }
                    if (mUpdateMyName)
                    {
                        // Each side stores its own name on its own player after connecting, so the
                        // client redraws the red Player.Two label and the server the yellow
                        // Player.One label.
                        if (mBluetoothType == BluetoothType.Client)
                        {
                            mPlayerRedText.setText(mGameHelper.getPlayerTwo().getPlayerName());
                            mPlayerRedText.setPosition(Config.WIDTH - mPlayerRedText.getWidth() - mResourceManager.left, 100);
                            float scoreRedPosX = mPlayerRedText.getX() - 20 + mPlayerRedText.getWidth() / 2;
                            float scoreRedPosY = mPlayerRedText.getY() + mPlayerRedText.getHeight() + 20;
                            mScoreRedPlayerText.setPosition(scoreRedPosX, scoreRedPosY);
                        }
                        else if (mBluetoothType == BluetoothType.Server)
                        {
                            mPlayerYellowText.setText(mGameHelper.getPlayerOne().getPlayerName());
                            float scoreYellowPosX = mPlayerYellowText.getX() - 20 + mPlayerYellowText.getWidth() / 2;
                            float scoreYellowPosY = mPlayerYellowText.getY() + mPlayerYellowText.getHeight() + 20;
                            mScoreYellowPlayerText.setPosition(scoreYellowPosX, scoreYellowPosY);
                        }
                        mUpdateMyName = false;
                    }
                    if (mUpdateMyEnemyPlayed)
                    {
                        // Local input stays blocked until the peer's chip has been added and
                        // authorizeToPlay has been called.
                        mCanPlay = false;
                        float posX = 0;
                        // The chip starts 70 px above the column press sprites, nudged right by 5
                        // px for column 1 and 2 px for the others.
                        float posY = mGridPressColumn1Sprite.getY() - 70;
                        // mColumn is zero-based while the sprites and addChip are 1-based: a
                        // received 2 selects mGridPressColumn3Sprite and places the chip in column
                        // 3; parseColumn keeps mColumn in 0 to 6, so one case always matches.
                        switch (mColumn + 1)
                        {
                            case 1:
                                posX = mGridPressColumn1Sprite.getX() + 5;
                                break;
                            case 2:
                                posX = mGridPressColumn2Sprite.getX() + 2;
                                break;
                            case 3:
                                posX = mGridPressColumn3Sprite.getX() + 2;
                                break;
                            case 4:
                                posX = mGridPressColumn4Sprite.getX() + 2;
                                break;
                            case 5:
                                posX = mGridPressColumn5Sprite.getX() + 2;
                                break;
                            case 6:
                                posX = mGridPressColumn6Sprite.getX() + 2;
                                break;
                            case 7:
                                posX = mGridPressColumn7Sprite.getX() + 2;
                                break;
                        }
                        mCurrentChip.setPosition(posX, posY);

                        // A full column yields -1, in which case nothing is placed and
                        // mUpdateMyEnemyPlayed stays set, so this check runs again on later
                        // frames.
                        if (mGameHelper.getLastRowAvailable(mColumn + 1) != -1)
                        {
                            // This call does not send the move back, because the send branches in
                            // addChip require the local player to be the one to play, and here it
                            // is the peer's turn.
                            addChip(mColumn + 1, mGameHelper.getLastRowAvailable(mColumn + 1));
                            checkWinner();
                            mUpdateMyEnemyPlayed = false;
                            authorizeToPlay();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void intiFont()
    {
        super.intiFont();
    }

    @Override
    public void checkWinner()
    {
        super.checkWinner();
    }

    @Override
    public void playSoundWinner()
    {
        // The local player wins when the winner is Player.One on the server or Player.Two on the
        // client; every other case, including a null mBluetoothType, plays the losing sound.
        if (mGameHelper.getPlayerWinner().getPlayerNumber() == Player.One && mBluetoothType == BluetoothType.Server
            || mGameHelper.getPlayerWinner().getPlayerNumber() == Player.Two && mBluetoothType == BluetoothType.Client)
        {
            MusicHelper.getInstance().playWinSound();
        }
        else
        {
            MusicHelper.getInstance().playLoozeSound();
        }
    }

    @Override
    public void addChip(int column, int row)
    {
        // Only moves made on the local player's turn are sent, and the column is sent zero-based:
        // a chip in column 4 sends "ServerColumn : 3" or "ClientColumn : 3".
        if (mBluetoothType == BluetoothType.Server && mGameHelper.getPlayerToPlay() == Player.One)
        {
            mResourceManager.mActivity.runOnUiThread(new Runnable() {
                public void run()
                {
                    mBluetoothManager.sendMessage("ServerColumn : " + (column - 1));
                }
            });
        }
        else if (mBluetoothType == BluetoothType.Client && mGameHelper.getPlayerToPlay() == Player.Two)
        {
            mResourceManager.mActivity.runOnUiThread(new Runnable() {
                public void run()
                {
                    mBluetoothManager.sendMessage("ClientColumn : " + (column - 1));
                }
            });
        }
        // The turn is read before super.addChip runs, so the send decision uses the state before
        // this chip is placed.
        super.addChip(column, row);
    }

    @Override
    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent)
    {
        boolean returnValue = false;
        // Touches are ignored and reported as unhandled until a connection-success event sets
        // isConnected.
        if (mBluetoothManager.isConnected)
        {
            // Touches on the visible chat icon pass on either player's turn; any other touch
            // reaches the board only on the local player's turn.
            if (mTchatSprite != null && mTchatSprite.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) && mTchatSprite.isVisible())
            {
                returnValue = super.onSceneTouchEvent(pSceneTouchEvent);
            }
            else
            {
                if ((mBluetoothType == BluetoothType.Server && mGameHelper.getPlayerToPlay() == Player.One)
                    || (mBluetoothType == BluetoothType.Client && mGameHelper.getPlayerToPlay() == Player.Two))
                {
                    returnValue = super.onSceneTouchEvent(pSceneTouchEvent);
                }
            }
        }
        return returnValue;
    }

    @Override
    public void unloadResources()
    {
        super.unloadResources();
    }

    @Override
    public void destroy()
    {
        super.destroy();
        // Tears down the Bluetooth manager and empties the chat list kept in mGameHelper, then
        // stops event delivery to this scene.
        mBluetoothManager.onDestroy();
        mGameHelper.clearTchatList();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackKeyPressed()
    {
        super.onBackKeyPressed();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onReplay()
    {
        super.onReplay();
    }

    @Override
    public void onSceneSetted()
    {
        super.onSceneSetted();
        // The connection dialog opens as soon as the scene is set, with this scene as both of its
        // listeners.
        mResourceManager.mActivity.showBluetoothConnexionDialog(mBluetoothManager, this, this);
    }

    @Override
    public void onServerCreate()
    {
        mResourceManager.mActivity.showBluetoothWaitingDialog(this);
    }

    @Override
    public void onWaitingCancel()
    {
        // Cancelling the wait returns to the connection dialog so the user can choose again.
        mResourceManager.mActivity.showBluetoothConnexionDialog(mBluetoothManager, this, this);
    }

    public void onEvent(ClientConnectionSuccess success)
    {
        mBluetoothManager.isConnected = true;
        // An outgoing connection succeeded, so this device is the client and plays Player.Two.
        mBluetoothType = BluetoothType.Client;
        // Sends this device's name to the peer once the manager is available
        mThreadNameToSend = new Thread(new Runnable() {
            @Override
            public void run()
            {
                // Polls every 200 ms until mBluetoothManager is non-null, sends once, then leaves
                // the loop; an interrupt during sleep is only logged and polling continues.
                boolean deadLoop = false;
                while (deadLoop == false)
                {
                    try
                    {
                        Thread.sleep(200);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                    if (mBluetoothManager != null)
                    {
                        mBluetoothManager.sendMessage("ClientName : " + mAppPreferences.getMobileName());
                        deadLoop = true;
                        // The thread interrupts itself only after deadLoop is set, so the loop
                        // ends regardless of this call.
                        mThreadNameToSend.interrupt();
                    }
                }
            }
        });
        mThreadNameToSend.start();
        // The client's own name goes on Player.Two at once; Player.One is filled when the server's
        // ServerName message arrives.
        mGameHelper.getPlayerTwo().setPlayerName(mAppPreferences.getMobileName());
        mUpdateMyName = true;
    }

    public void onEvent(ClientConnectionFail fail)
    {
        // A failure while connected is shown as a disconnection, otherwise as a failed attempt;
        // isConnected is cleared in both cases, so board touches are ignored afterwards.
        if (mBluetoothManager.isConnected)
        {
            mResourceManager.mActivity.showBluetoothDisconnectDialog();
        }
        else
        {
            mResourceManager.mActivity.showBluetoothErrorDialog();
        }
        mBluetoothManager.isConnected = false;
    }

    public void onEvent(ServeurConnectionSuccess success)
    {
        mBluetoothManager.isConnected = true;
        // Mirror of the client case: this device becomes the server, Player.One, and sends its
        // name with the ServerName prefix.
        mBluetoothType = BluetoothType.Server;
        // Sends this device's name to the peer once the manager is available
        mThreadNameToSend = new Thread(new Runnable() {
            @Override
            public void run()
            {
                boolean deadLoop = false;
                while (deadLoop == false)
                {
                    try
                    {
                        Thread.sleep(200);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                    if (mBluetoothManager != null)
                    {
                        mBluetoothManager.sendMessage("ServerName : " + mAppPreferences.getMobileName());
                        deadLoop = true;
                        mThreadNameToSend.interrupt();
                    }
                }
            }
        });
        mThreadNameToSend.start();
        mGameHelper.getPlayerOne().setPlayerName(mAppPreferences.getMobileName());
        mUpdateMyName = true;
    }

    public void onEvent(ServeurConnectionFail fail)
    {
        if (mBluetoothManager.isConnected)
        {
            mResourceManager.mActivity.showBluetoothDisconnectDialog();
        }
        else
        {
            mResourceManager.mActivity.showBluetoothErrorDialog();
        }
        mBluetoothManager.isConnected = false;
    }

    public void onEvent(BluetoothCommunicator communicator)
    {
        // The received text is parsed at once; board and label changes are deferred through flags
        // to the update handler.
        dispachMessage(communicator.mMessageReceive);
    }

    public void onEvent(BondedDevice event)
    {
    }

    public void onEvent(BtSendMessage event)
    {

        if (mBluetoothManager != null)
        {
            // Builds "Message1 : text" or "Message2 : text" from the sender's player, matching the
            // prefixes dispachMessage checks; the line is also added to the local chat list, since
            // received chat lines are not sent back.
            String index = " : ";
            if (event.mTchatModel.mPlayer == Player.One)
                index = "1" + index;
            else
                index = "2" + index;
            mBluetoothManager.sendMessage("Message" + index + event.mTchatModel.mMessage);
            mGameHelper.addTchatMessage(event.mTchatModel.mPlayer, event.mTchatModel.mMessage);
        }

    }

    public void onEvent(BtSendVibrator event)
    {
        // mCanSendVibrate allows one "Vibrator" message per 15 s; the timer's 1 s ticks do nothing
        // and only onFinish matters.
        if (mBluetoothManager != null && mCanSendVibrate)
        {
            mBluetoothManager.sendMessage("Vibrator");
            mCanSendVibrate = false;
            // The timer is created on the UI thread because CountDownTimer posts its callbacks
            // through the Looper of the thread that builds it.
            mActivity.runOnUiThread(new Runnable() {
                public void run()
                {
                    new CountDownTimer(15000, 1000) {
                        public void onTick(long millisUntilFinished)
                        {
                        }

                        public void onFinish()
                        {
                            mCanSendVibrate = true;
                            mCannotVibrateMsg = true;
                        }
                    }.start();
                }
            });
            mGameHelper.addTchatMessage(Player.Arbitre, mActivity.getString(R.string.send_tazz));
            mActivity.reloadTachtList();
        }
        else if (mCannotVibrateMsg)
        {
            // Only the first blocked request in a cooldown posts the overuse notice, counting it
            // as unread when the chat dialog is closed.
            mGameHelper.addTchatMessage(Player.Arbitre, mActivity.getString(R.string.overuse));
            if (!mActivity.isTchatDialogShowing())
            {
                mUpdateNbrMsgNotRead = true;
                mGameHelper.setNbrMsgNotRead(mGameHelper.getNbrMsgNotRead() + 1);
            }
            mActivity.reloadTachtList();
            mCannotVibrateMsg = false;
        }

    }

    private void dispachMessage(String message)
    {
        // Prefixes are tested in this order; any other text, including "Vibrator" during the
        // receive cooldown, has no effect.
        if (message.startsWith("ServerName : "))
        {
            setTextPlayerOne(message.replace("ServerName : ", ""));
        }
        else if (message.startsWith("ClientName : "))
        {
            setTextPlayerTwo(message.replace("ClientName : ", ""));
        }
        else if (message.startsWith("ServerColumn : ") && mBluetoothType == BluetoothType.Client)
        {
            int column = parseColumn(message.replace("ServerColumn : ", ""));
            // Malformed or out-of-range columns come back as -1 and are dropped, keeping mColumn
            // within the switch cases of the update handler.
            if (column != -1)
            {
                mColumn = column;
                mUpdateMyEnemyPlayed = true;
            }
        }
        else if (message.startsWith("ClientColumn : ") && mBluetoothType == BluetoothType.Server)
        {
            int column = parseColumn(message.replace("ClientColumn : ", ""));
            if (column != -1)
            {
                mColumn = column;
                mUpdateMyEnemyPlayed = true;
            }
        }
        else if (message.startsWith("Vibrator") && mCanVibrate)
        {
            // Vibrates for 500 ms and holds the game state at VRIBRATING for the same 500 ms
            // before returning it to PLAYING.
            mVibrator.vibrate(500);
            mCanVibrate = false;
            mActivity.mGameState = GameState.VRIBRATING;
            mActivity.runOnUiThread(new Runnable() {
                public void run()
                {
                    new CountDownTimer(500, 100) {
                        public void onTick(long millisUntilFinished)
                        {
                        }

                        public void onFinish()
                        {
                            mActivity.mGameState = GameState.PLAYING;
                        }
                    }.start();

                }
            });
            // A second timer keeps mCanVibrate false for 15 s, so further incoming vibrations are
            // dropped until then.
            mActivity.runOnUiThread(new Runnable() {
                public void run()
                {
                    new CountDownTimer(15000, 1000) {
                        public void onTick(long millisUntilFinished)
                        {
                        }

                        public void onFinish()
                        {
                            mCanVibrate = true;
                        }
                    }.start();
                }
            });
            mGameHelper.addTchatMessage(Player.Arbitre, mActivity.getString(R.string.receive_tazz));
            mActivity.reloadTachtList();
        }
        else if (message.startsWith("Message1 : "))
        {
            refreshDialogTchat(Player.One, message.replace("Message1 : ", ""));
        }
        else if (message.startsWith("Message2 : "))
        {
            refreshDialogTchat(Player.Two, message.replace("Message2 : ", ""));
        }
    }

    /**
     * Returns the parsed column when it is 0 to 6 and -1 otherwise: "3" gives 3, while "7" and "x"
     * both give -1.
     */
    private int parseColumn(String value)
    {
        try
        {
            int column = Integer.parseInt(value);
            return (column >= 0 && column < 7) ? column : -1;
        }
        catch (NumberFormatException e)
        {
            return -1;
        }
    }

    /**
     * When the chat dialog is closed, an incoming line also raises the unread count, plays the
     * new-message sound and flags the badge for redraw.
     */
    private void refreshDialogTchat(Player player, String message)
    {
        mGameHelper.addTchatMessage(player, message);
        if (!mActivity.isTchatDialogShowing())
        {
            mUpdateNbrMsgNotRead = true;
            mGameHelper.setNbrMsgNotRead(mGameHelper.getNbrMsgNotRead() + 1);
            MusicHelper.getInstance().playNewMsgSound();
        }
        mActivity.reloadTachtList();
    }

    @Override
    public void showDialogTchat()
    {
        // The dialog receives the local player's number, 1 on the server and 2 otherwise; zeroing
        // the count and raising the flag makes the update handler redraw the badge without a
        // pulse.
        int player = mBluetoothType == BluetoothType.Server ? 1 : 2;
        mActivity.showTchatDialog(player);
        mUpdateNbrMsgNotRead = true;
        mGameHelper.setNbrMsgNotRead(0);
    }

    /**
     * Runs on the side receiving the server's name: the peer's name goes on Player.One and this
     * device's name is reapplied to Player.Two.
     */
    private void setTextPlayerOne(String name)
    {
        mGameHelper.getPlayerOne().setPlayerName(name);
        mGameHelper.getPlayerTwo().setPlayerName(mAppPreferences.getMobileName());
        mUpdateMyEnemyName = true;
    }

    /**
     * Counterpart for a received client name: the peer's name goes on Player.Two and this device's
     * name on Player.One.
     */
    private void setTextPlayerTwo(String name)
    {
        mGameHelper.getPlayerTwo().setPlayerName(name);
        mGameHelper.getPlayerOne().setPlayerName(mAppPreferences.getMobileName());
        mUpdateMyEnemyName = true;
    }
}
