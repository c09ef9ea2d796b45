/*
 * Runs an online two-player game on top of the two-player scene by swapping moves, names, chat
 * lines and buzz requests as plain text messages over the EventBus. Each message is a fixed prefix
 * and a payload, e.g. "PlayerOneColumn : 3" with a zero-based column. dispatchMessage parses these
 * messages back. The event handlers mostly just store values and raise flags. The update handler
 * registered in create() reads those flags each frame, redraws names, badge and the opponent's
 * chip, then clears them. The local side is fixed when OnlineGameStart arrives, and touches and
 * outgoing moves depend on it matching the side whose turn it is.
 */
package com.cyvotia.puissance4.andengine.scene;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Vibrator;

import com.cyvotia.puissance4.R;
import com.cyvotia.puissance4.bus.BtSendMessage;
import com.cyvotia.puissance4.bus.BtSendVibrator;
import com.cyvotia.puissance4.bus.OnlineGameStart;
import com.cyvotia.puissance4.bus.OnlineReceiveMessage;
import com.cyvotia.puissance4.bus.OnlineResetGame;
import com.cyvotia.puissance4.bus.OnlineSendMessage;
import com.cyvotia.puissance4.config.Config;
import com.cyvotia.puissance4.helper.GameHelper.Player;
import com.cyvotia.puissance4.helper.MusicHelper;
import com.cyvotia.puissance4.ui.GameActivity.GameState;
import com.cyvotia.puissance4.ui.dialog.OnLineModeDialogFragment.OnlineModeListener;
import com.cyvotia.puissance4.util.AppPreferences;

import de.greenrobot.event.EventBus;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.input.touch.TouchEvent;

public class GameOnLineScene extends GameTowPlayerScene implements OnlineModeListener {

    /**
     * Side played on this device, set only in onEvent(OnlineGameStart); while it is null every
     * comparison with Player.One or Player.Two is false, so no move is sent and only chat touches
     * pass.
     */
    Player mPlayerNumber;
    /**
     * Raised when the opponent's name message arrives and cleared by the update handler after it
     * redraws the opposite label.
     */
    boolean mUpdateHisName;
    /**
     * Raised at game start so the update handler draws this device's own name and a zero score.
     */
    boolean mUpdateMyName;
    private AppPreferences mAppPreferences;
    private Vibrator mVibrator;
    /**
     * Raised by a valid column message and cleared only once a chip has been placed in that
     * column.
     */
    boolean mUpdateMyAdversairePlayed;
    boolean mUpdateNbrMsgNotRead = false;
    /**
     * Zero-based column of the opponent's last move; dispatchMessage only stores values from 0 to
     * 6.
     */
    int mColumn = 0;
    /**
     * Lets the overuse notice be added once per buzz cooldown; the 15-second timer sets it back to
     * true.
     */
    boolean mCannotVibrateMsg = true;

    @Override
    public void loadResources() {
        // Created here because onEvent(OnlineGameStart) reads the device name from it.
        mAppPreferences = new AppPreferences(mResourceManager.mActivity);
        super.loadResources();
    }

    @Override
    public void create() {

        // Registers only once, so running create again does not subscribe this scene a second
        // time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mVibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
        super.create();
        //Update
        this.registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void onUpdate(float pSecondsElapsed) {

                if(!mGameHelper.haveWinner()){
                    //On affiche nos noms
                    if (mUpdateMyName) {
                        // As Player Two our name goes on the red label, right-aligned at y 100.
                        // The score sits 20 px below it at the label's centre minus 20: a label at
                        // x 500 and width 200 gives a score x of 580. As Player One only the
                        // yellow text changes and the label keeps its place.
                        if(mPlayerNumber == Player.Two){
                            mPlayerRedText.setText(mGameHelper.getPlayerTwo().getPlayerName());
                            mPlayerRedText.setPosition(Config.WIDTH - (mPlayerRedText.getWidth()) - mResourceManager.left, 100);
                            float x = (mPlayerRedText.getX() - 20) + (mPlayerRedText.getWidth()/2);
                            float y = mPlayerRedText.getY() + mPlayerRedText.getHeight() + 20;
                            mScoreRedPlayerText.setText(String.valueOf(0));
                            mScoreRedPlayerText.setPosition(x, y);
                        } else if(mPlayerNumber == Player.One){
                            mPlayerYellowText.setText(mGameHelper.getPlayerOne().getPlayerName());
                            float x = (mPlayerYellowText.getX() - 20) + (mPlayerYellowText.getWidth()/2);
                            float y = mPlayerYellowText.getY() + mPlayerYellowText.getHeight() + 20;
                            mScoreYellowPlayerText.setText(String.valueOf(0));
                            mScoreYellowPlayerText.setPosition(x, y);
                        }

                        mUpdateMyName = false;
                    }

                    //L'autre joueur a entré son nom, on update l'affichage
                    if (mUpdateHisName) {

                        // The opponent's name goes on the other label, using the same layout as
                        // our own name.
                        if(mPlayerNumber == Player.One){
                            mPlayerRedText.setText(mGameHelper.getPlayerTwo().getPlayerName());
                            mPlayerRedText.setPosition(Config.WIDTH - (mPlayerRedText.getWidth()) - mResourceManager.left, 100);
                            float x = (mPlayerRedText.getX() - 20) + (mPlayerRedText.getWidth()/2);
                            float y = mPlayerRedText.getY() + mPlayerRedText.getHeight() + 20;
                            mScoreRedPlayerText.setText(String.valueOf(0));
                            mScoreRedPlayerText.setPosition(x, y);
                        } else if(mPlayerNumber == Player.Two){
                            mPlayerYellowText.setText(mGameHelper.getPlayerOne().getPlayerName());
                            float x = (mPlayerYellowText.getX() - 20) + (mPlayerYellowText.getWidth()/2);
                            float y = mPlayerYellowText.getY() + mPlayerYellowText.getHeight() + 20;
                            mScoreYellowPlayerText.setText(String.valueOf(0));
                            mScoreYellowPlayerText.setPosition(x, y);
                        }

                        // The chat dialog and unread counter are set up only here, after the
                        // opponent is known.
                        initDialogTchat();
                        intiNbrMsgNotRead();

                        // Draws the underline 6 px below the yellow label, across its full width.
                        mPlayerLine.setPosition(mPlayerYellowText.getX(), mPlayerYellowText.getY() + mPlayerYellowText.getHeight() + 6,
                                mPlayerYellowText.getX() + mPlayerYellowText.getWidth(), mPlayerYellowText.getY() + mPlayerYellowText.getHeight() + 6);

                        // Setting this flag is what lets onSceneTouchEvent accept touches.
                        mResourceManager.mActivity.mGameIsStarted = true;

                        mUpdateHisName = false;
                    }

                    // Redraws the unread badge. Old modifiers are cleared first so pulses do not
                    // stack. With unread messages the chat icon scales 1 to 0.85 to 1.2 to 1,
                    // taking 0.1 s for each step.
                    if(mUpdateNbrMsgNotRead)
                    {
                        mNbrMsgNotReadText.setText(String.valueOf(mGameHelper.getNbrMsgNotRead()));
                        mNbrMsgNotReadText.onUpdate(pSecondsElapsed);

                        mTchatSprite.clearEntityModifiers();

                        if(mGameHelper.getNbrMsgNotRead() > 0)
                        {
                            mTchatSprite.registerEntityModifier(new SequenceEntityModifier(
                                    new ScaleModifier(0.1f, 1f, 0.85f),
                                    new ScaleModifier(0.1f, 0.85f, 1.2f),
                                    new ScaleModifier(0.1f, 1.2f, 1f)));
                        }

                        mUpdateNbrMsgNotRead = false;
                    }

                    if (mUpdateMyAdversairePlayed) {
                        // Blocks local play while the opponent's chip is placed; authorizeToPlay
                        // runs after the chip is added.
                        mCanPlay = false;
                        float x = 0;
                        float y = mGridPressColumn1Sprite.getY() - 70;

                        // mColumn is zero-based while the column sprites are one-based: mColumn 3
                        // selects column 4 at its x plus 2. Column 1 uses an offset of 5 px
                        // instead. The chip starts 70 px above the grid.
                        switch (mColumn + 1){
                            case 1:
                                x = mGridPressColumn1Sprite.getX() + 5;
                                break;
                            case 2:
                                x = mGridPressColumn2Sprite.getX() + 2;
                                break;
                            case 3:
                                x = mGridPressColumn3Sprite.getX() + 2;
                                break;
                            case 4:
                                x = mGridPressColumn4Sprite.getX() + 2;
                                break;
                            case 5:
                                x = mGridPressColumn5Sprite.getX() + 2;
                                break;
                            case 6:
                                x = mGridPressColumn6Sprite.getX() + 2;
                                break;
                            case 7:
                                x = mGridPressColumn7Sprite.getX() + 2;
                                break;
                            default :
                                break;
                        }

                        mCurrentChip.setPosition(x, y);

                        // A row of -1 means the column is full. Then no chip is added, the flag
                        // stays raised and the check repeats on the next frame.
                        if (mGameHelper.getLastRowAvailable(mColumn + 1) != -1) {
                            // Goes through the addChip override, which sends a column message only
                            // when the turn belongs to this device's side.
                            addChip(mColumn + 1, mGameHelper.getLastRowAvailable(mColumn + 1));
                            checkWinner();
                            mUpdateMyAdversairePlayed = false;
                            authorizeToPlay();
                        }
                    }
                }
            }

            @Override
            public void reset() {

            }
        });
    }

    @Override
    public void launchIaIfReplay() {
        super.launchIaIfReplay();
    }

    @Override
    public void intiFont() {
        super.intiFont();
    }

    @Override
    public void launchIa() {
        super.launchIa();
    }

    @Override
    public void checkWinner() {

        super.checkWinner();

        // The parent has just decided the winner. If this device's side won, setScoreAgainstIA is
        // called with -1; otherwise resetScoreAgainstIA is called with -1.
        if(mGameHelper.haveWinner()){
            if (mPlayerNumber == mGameHelper.getPlayerWinner().getPlayerNumber()) {
                mResourceManager.mActivity.setScoreAgainstIA(-1);
            } else {
                mResourceManager.mActivity.resetScoreAgainstIA(-1);
            }
        }
    }

    @Override
    public void playSoundWinner() {
        // The result is judged from this device's side, not by colour.
        if (mGameHelper.getPlayerWinner().getPlayerNumber() == mPlayerNumber) {
            //King Of the hill
            MusicHelper.getInstance().playWinSound();
        } else {
            //looze
            MusicHelper.getInstance().playLoozeSound();
        }
    }

    @Override
    public void addChip(int pColumn, int pRow) {

        // Sends the column as zero-based before the chip is placed: pColumn 4 for Player One sends
        // "PlayerOneColumn : 3". No message is sent when the turn is not this device's.
        String message = "";

        if (mPlayerNumber == Player.One && mGameHelper.getPlayerToPlay() == Player.One) {
            message = "PlayerOneColumn : ";
            EventBus.getDefault().post(new OnlineSendMessage(message + (pColumn - 1)));
        } else if (mPlayerNumber == Player.Two && mGameHelper.getPlayerToPlay() == Player.Two) {
            message = "PlayerTwoColumn : ";
            EventBus.getDefault().post(new OnlineSendMessage(message + (pColumn - 1)));
        }
        super.addChip(pColumn, pRow);
    }

    @Override
    public boolean onSceneTouchEvent(TouchEvent pTouchEvent) {

        boolean mResult = false;

        // Returns false for every touch until the opponent's name has arrived. After that, touches
        // on a visible chat icon always pass, and other touches pass only on this device's turn.
        if(mResourceManager.mActivity.mGameIsStarted)
        {
            if (mTchatSprite != null && mTchatSprite.contains(pTouchEvent.getX(), pTouchEvent.getY()) && mTchatSprite.isVisible()) {
                mResult = super.onSceneTouchEvent(pTouchEvent);
            } else if ((mPlayerNumber == Player.One && mGameHelper.getPlayerToPlay() == Player.One) || (mPlayerNumber == Player.Two && mGameHelper.getPlayerToPlay() == Player.Two)) {
                mResult = super.onSceneTouchEvent(pTouchEvent);
            }
        }
        return mResult;
    }

    @Override
    public void unloadResources() {
        super.unloadResources();
    }

    @Override
    public void destroy() {
        // Stops event delivery to this scene before the parent tears it down.
        EventBus.getDefault().unregister(this);
        super.destroy();
    }

    @Override
    public void onBackKeyPressed() {
        super.onBackKeyPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSceneSetted() {
        super.onSceneSetted();
        // Opens the online mode dialog with this scene as the listener, so one of the four
        // callbacks below comes back from it.
        mResourceManager.mActivity.showOnlineModeDialog(false, this);
    }

    @Override
    public void onReplay() {
        super.onReplay();
    }

    @Override
    public void onQuickGameSelected() {
        // Each listener callback only hands the choice on to the activity.
        mResourceManager.mActivity.startQuickGame();
    }

    @Override
    public void onInviteFriendSelected() {
        mResourceManager.mActivity.inviteFriend();
    }

    @Override
    public void onMyInvitationSelected() {
        mResourceManager.mActivity.showInvitationInbox();
    }

    @Override
    public void onMyExitGame() {
        mResourceManager.mActivity.onExitGame();
    }

    public void onEvent(OnlineGameStart pGameStart) {

        // Resets both scores, then assigns sides. The first player takes Player Two and the other
        // device takes Player One, and Player One always moves first. The peer gets our name as
        // "PlayerTwo : name" or "PlayerOne : name", which its dispatchMessage turns into
        // setTextPlayerTwo or setTextPlayerOne.
        mResourceManager.mActivity.unlockPlayOnLine();

        mGameHelper.getPlayerOne().setScore(0);
        mGameHelper.getPlayerTwo().setScore(0);

        String mobileName = mAppPreferences.getMobileName();
        String message = "";
        if (pGameStart.mIsFirstPlayer) {
            mGameHelper.getPlayerTwo().setPlayerName(mobileName);
            mPlayerNumber = Player.Two;
            message = "PlayerTwo : ";
        } else {
            mGameHelper.getPlayerOne().setPlayerName(mobileName);
            mPlayerNumber = Player.One;
            message = "PlayerOne : ";
        }
        mGameHelper.setPlayerToPlay(Player.One);
        mUpdateMyName = true;
        EventBus.getDefault().post(new OnlineSendMessage(message + mobileName));
    }

    public void onEvent(OnlineReceiveMessage pMessage) {

        // Runs on the thread that posted the event. Board and label drawing is left to the update
        // handler through flags.
        dispatchMessage(pMessage.mMessage);
    }

    public void onEvent(BtSendMessage pMsg)
    {
        // Sends a local chat line as "Message1 : hello" for Player One or "Message2 : hello" for
        // Player Two, and also stores it in the local history.
        String num = pMsg.mTchatModel.mPlayer == Player.One ? "1 : " : "2 : ";
        EventBus.getDefault().post(new OnlineSendMessage("Message" + num + pMsg.mTchatModel.mMessage));
        mGameHelper.addTchatMessage(pMsg.mTchatModel.mPlayer, pMsg.mTchatModel.mMessage);
    }

    public void onEvent(BtSendVibrator pVibrator) {

        // A buzz can be sent once per 15 seconds. The timer is created inside runOnUiThread
        // because CountDownTimer needs a thread with a Looper. When it finishes it re-enables
        // sending and the overuse notice.
        if (mCanSendVibrate) {
            EventBus.getDefault().post(new OnlineSendMessage("Vibrator"));
            mCanSendVibrate = false;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run()
                {
                    CountDownTimer counter = new CountDownTimer(15000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }
                        @Override
                        public void onFinish() {
                            mCanSendVibrate = true;
                            mCannotVibrateMsg = true;
                        }
                    };
                    counter.start();
                }
            });

            // A referee line in the chat records that a buzz was sent.
            mGameHelper.addTchatMessage(Player.Arbitre, mActivity.getString(R.string.send_tazz));
            mActivity.reloadTachtList();
        } else {

            // A buzz during cooldown adds the overuse notice once per cooldown. The unread count
            // rises only while the chat dialog is closed.
            if(mCannotVibrateMsg)
            {
                mGameHelper.addTchatMessage(Player.Arbitre, mActivity.getString(R.string.overuse));

                if(!mActivity.isTchatDialogShowing())
                {
                    mUpdateNbrMsgNotRead = true;
                    mGameHelper.setNbrMsgNotRead(mGameHelper.getNbrMsgNotRead() + 1);
                }

                mActivity.reloadTachtList();
                mCannotVibrateMsg = false;
            }
        }
    }

    public void onEvent(OnlineResetGame pResetGame)
    {
        // Raises the reset flag, then closes whichever end-of-game dialog is still visible.
        mUpdateReset = true;

        if (mMatchNullDialogFragment != null && mMatchNullDialogFragment.isVisible()) {
            mMatchNullDialogFragment.dismiss();
        }

        if (mWinnerDialogFragment != null && mWinnerDialogFragment.isVisible()) {
            mWinnerDialogFragment.dismiss();
        }
    }

    /**
     * Gère les réceptions de messages, dispatch les traitements suivant le message reçu
     *
     * @param pMessage Le message reçu
     */
    private void dispatchMessage(String pMessage) {
        // No prefix is the start of another, so the branch order does not change which one
        // matches: "PlayerOne : " differs from "PlayerOneColumn : " at its tenth character.
        if (pMessage.startsWith("PlayerOne : ")) {
            setTextPlayerOne(pMessage.replace("PlayerOne : ", ""));

        } else if (pMessage.startsWith("PlayerTwo : ")) {
            setTextPlayerTwo(pMessage.replace("PlayerTwo : ", ""));

        } else if (pMessage.startsWith("PlayerOneColumn : ")
                || pMessage.startsWith("PlayerTwoColumn : ")) {
            // A payload that is not a number, or a column outside 0 to 6, is dropped without any
            // reply.
            int column;
            try {
                if(pMessage.startsWith("PlayerOneColumn : "))
                {
                    column = Integer.parseInt(pMessage.replace("PlayerOneColumn : ", ""));
                } else
                {
                    column = Integer.parseInt(pMessage.replace("PlayerTwoColumn : ", ""));
                }
            } catch (NumberFormatException e) {
                return;
            }

            if (column < 0 || column > 6) {
                return;
            }

            // The move is only stored and flagged here; the update handler places it on a later
            // frame.
            mColumn = column;
            mUpdateMyAdversairePlayed = true;



        } else if (pMessage.startsWith("Vibrator") && mCanVibrate) { // On ne peut vibrer qu'une fois toutes les 15 secondes
            // Vibrates for 500 ms and marks the activity as VRIBRATING until a 500 ms timer sets
            // PLAYING again. A separate 15-second timer re-enables receiving. A "Vibrator" message
            // that arrives during cooldown matches none of the branches and is ignored.
            mVibrator.vibrate(500);
            mCanVibrate = false;
            mActivity.mGameState = GameState.VRIBRATING;

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CountDownTimer counter = new CountDownTimer(500, 100) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            mActivity.mGameState = GameState.PLAYING;
                        }
                    };
                    counter.start();
                }
            });

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CountDownTimer counter = new CountDownTimer(15000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            mCanVibrate = true;
                        }
                    };
                    counter.start();
                }
            });

            // A referee line records the received buzz in the chat history.
            mGameHelper.addTchatMessage(Player.Arbitre, mActivity.getString(R.string.receive_tazz));
            mActivity.reloadTachtList();
        } else if (pMessage.startsWith("Message1 : ")) {
            // A peer chat line keeps its sender side from the digit in its prefix.
            refreshDialogTchat(Player.One, pMessage.replace("Message1 : ", ""));
        } else if (pMessage.startsWith("Message2 : ")) {
            refreshDialogTchat(Player.Two, pMessage.replace("Message2 : ", ""));
        }
    }

    private void refreshDialogTchat(Player pPlayer, String pMsg)
    {
        // The message is always stored. The unread count and the new-message sound happen only
        // while the chat dialog is closed, and the list is reloaded in both cases.
        mGameHelper.addTchatMessage(pPlayer, pMsg);

        if(!mActivity.isTchatDialogShowing())
        {
            mUpdateNbrMsgNotRead = true;
            mGameHelper.setNbrMsgNotRead(mGameHelper.getNbrMsgNotRead() + 1);
            MusicHelper.getInstance().playNewMsgSound();
        }

        mActivity.reloadTachtList();
    }

    /**
     * Definie le nom du joueur un
     *
     * @param pTextPlayerOne Le nom du joueur un
     */
    private void setTextPlayerOne(String pTextPlayerOne) {
        // Only the model changes here; the update handler redraws the label because of the flag.
        mGameHelper.getPlayerOne().setPlayerName(pTextPlayerOne);
        mUpdateHisName = true;
    }

    /**
     * Definie le nom du joueur deux
     *
     * @param pTextPlayerTwo Le nom du joueur deux
     */
    private void setTextPlayerTwo(String pTextPlayerTwo) {
        mGameHelper.getPlayerTwo().setPlayerName(pTextPlayerTwo);
        mUpdateHisName = true;
    }

    @Override
    public void showDialogTchat() {
        // Passes 1 or 2 for this device's side. The unread count is zeroed and the flag raised so
        // the next frame redraws the badge at 0 without the pulse.
        int player = mPlayerNumber == Player.One ? 1 : 2;
        mActivity.showTchatDialog(player);
        mUpdateNbrMsgNotRead = true;
        mGameHelper.setNbrMsgNotRead(0);
    }
}
