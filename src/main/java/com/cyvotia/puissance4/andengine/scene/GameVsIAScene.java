/*
 * Runs a game where player one plays by touch and player two's moves come from an IA object on its
 * own thread. launchIa starts that thread and shows a spinning loader. The IA calls onIaFinish,
 * which stores the chosen column and raises mIAPlayed. The update handler registered in create
 * sees the flag on the engine's update thread, drops the chip in that column, checks for a winner
 * and hands play back. checkWinner also records the result against the IA per difficulty level
 * read from the activity.
 */
package com.cyvotia.puissance4.andengine.scene;

import android.util.Log;

import com.cyvotia.puissance4.R;
import com.cyvotia.puissance4.config.Config;
import com.cyvotia.puissance4.helper.GameHelper.Player;
import com.cyvotia.puissance4.helper.MusicHelper;
import com.cyvotia.puissance4.util.AppPreferences;
import com.cyvotia.puissance4.util.IA;
import com.cyvotia.puissance4.util.IA.IaListener;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class GameVsIAScene extends GameTowPlayerScene implements IaListener{
    
    /**
     * Spinner that is visible only while the IA thread is computing a move.
     */
    Sprite  mLoaderSprite;
    /**
     * Handoff flag between the IA thread and the update thread; it is volatile so the update
     * thread sees the write without a lock.
     */
    volatile boolean mIAPlayed = false;
    /**
     * Zero-based column chosen by the IA; the update handler adds 1 to get the 1..7 column
     * numbers.
     */
    volatile int     mColumn   = 0;
    private AppPreferences  mAppPreferences;
    
    @Override
    public void loadResources() {
        super.loadResources();
        // The loader texture must be loaded here, because create builds mLoaderSprite from it.
        mResourceManager.loadLoader();
        mAppPreferences = new AppPreferences(mResourceManager.mActivity);
    }

    @Override
    public void create() {

        // Built before super.create() so the sprite already exists when intiFont positions it.
        mLoaderSprite = new Sprite(0, 0, mResourceManager.mLoaderTextureAtlas, mResourceManager.mVbom);
        mLoaderSprite.setVisible(false);
        attachChild(mLoaderSprite);
        // One full 0→360 degree turn every 0.8 s, repeated forever; only visibility changes later.
        final LoopEntityModifier loopEntityModifier = new LoopEntityModifier(
                new RotationModifier(0.8f, 0, 360));
        mLoaderSprite.registerEntityModifier(loopEntityModifier);
        
        super.create();
        registerUpdateHandler(new IUpdateHandler() {

            @Override
            public void reset() {
            }

            // Plays on the update thread the column chosen by the IA thread
            @Override
            public void onUpdate(float pSecondsElapsed) {

                // Checked every frame; the chip-count guard stops a late IA answer from adding a
                // chip once mNbrChips reaches 42.
                if (mIAPlayed && mGameHelper.mNbrChips < 42) {
                    // Blocks human input while the IA chip is being placed.
                    mCanPlay = false;
                    float x = 0;
                    // Starts the chip 70 px above the press sprites. Column 1 is offset by 5 px
                    // and the others by 2 px; a column outside 0..6 leaves x at 0.
                    float y = mGridPressColumn1Sprite.getY() - 70;
                    switch (mColumn + 1) {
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
                    }

                    mCurrentChip.setPosition(x, y);                
                    // The row comes from getLastRowAvailable, so the chip lands on the lowest free
                    // cell of that column.
                    addChip(mColumn + 1, mGameHelper.getLastRowAvailable(mColumn + 1));
                    checkWinner();
                    // Cleared only after the move is applied, so the same column is not played
                    // again on the next frame.
                    mIAPlayed = false;
                    mLoaderSprite.setVisible(false);
                    authorizeToPlay();

                }
            }
        });
    }

    @Override
    public void intiFont() {
        super.intiFont();
        
        // Player two is renamed to the localized computer label, right-aligned at Config.WIDTH
        // minus its width and the left margin, at y = 100.
        String name = mResourceManager.mActivity.getString(R.string.cumputer);
        mGameHelper.getPlayerTwo().setPlayerName(name);
        mPlayerRedText.setText(name);
        mPlayerRedText.setPosition(Config.WIDTH - mPlayerRedText.getWidth() - mResourceManager.left, 100);
       

        // The score is placed 20 px below the name, at the name's midpoint minus 20 px.
        float x = mPlayerRedText.getX() - 20 + (mPlayerRedText.getWidth() / 2);
        float y = mPlayerRedText.getY() + mPlayerRedText.getHeight() + 20;

        mScoreRedPlayerText.setPosition(x, y);


        // Centres the spinner horizontally on the score text, 20 px below it. For example, with
        // score x 600, score width 24 and loader width 64, x = 600 − (64 − 24)/2 = 580.
        mLoaderSprite.setPosition(mScoreRedPlayerText.getX()- ((mLoaderSprite.getWidth() - mScoreRedPlayerText.getWidth())/2) , y + mScoreRedPlayerText.getHeight()+ 20);

        // Player one's displayed name comes from the stored preferences.
        name = mAppPreferences.getMobileName(); 
        mGameHelper.getPlayerOne().setPlayerName(name);
        mPlayerYellowText.setText(mGameHelper.getPlayerOne().getPlayerName());

        x = mPlayerYellowText.getX() - 20 + (mPlayerYellowText.getWidth() / 2);
        y = mPlayerYellowText.getY() + mPlayerYellowText.getHeight() + 20;

        mScoreYellowPlayerText.setPosition(x, y);

    }

    @Override
    public boolean onSceneTouchEvent(TouchEvent touchEvent) {
        // A touch reaches the base scene only on player one's turn with no winner; otherwise
        // returning false leaves the touch unhandled.
        return mGameHelper.getPlayerToPlay() == Player.One ? mGameHelper.haveWinner() ? false : super.onSceneTouchEvent(touchEvent) : false;
    }

    @Override
    public void checkWinner() {
        super.checkWinner();
        
        // A player-one win unlocks by level: 1 is easy, 2 is medium, 4 is hard, and any other
        // level unlocks nothing. It also calls setScoreAgainstIA. An IA win calls
        // resetScoreAgainstIA for the same level.
        if (mGameHelper.haveWinner()) {
            if(mGameHelper.getPlayerWinner().getPlayerNumber() == Player.One){
                if(mResourceManager.mActivity.mIaLevel == 1){
                    mResourceManager.mActivity.unlockBeatIaEasy();
                }else if(mResourceManager.mActivity.mIaLevel == 2){
                    mResourceManager.mActivity.unlockBeatIaMedium();
                }else if(mResourceManager.mActivity.mIaLevel == 4){
                    mResourceManager.mActivity.unlockBeatIaHard();
                }
                mResourceManager.mActivity.setScoreAgainstIA(mResourceManager.mActivity.mIaLevel);
            }else{
                mResourceManager.mActivity.resetScoreAgainstIA(mResourceManager.mActivity.mIaLevel);
            }
        } 
            
    }
    
    @Override
    public void playSoundWinner(){
        
        // The win sound plays only when player one wins; an IA win plays the losing sound.
        if (mGameHelper.getPlayerWinner().getPlayerNumber() == Player.One) {
            MusicHelper.getInstance().playWinSound();
        }else{
            MusicHelper.getInstance().playLoozeSound();
        }
        
    }

    @Override
    public void unloadResources() {
        super.unloadResources();
        mResourceManager.unloadLoader();
    }

    @Override
    public void destroy() {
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
    public void launchIaIfReplay() {
       // Delegates directly; launchIa's own guards decide whether the IA really moves.
       launchIa();
    }

    
    @Override
    public void launchIa(){

        // Each move builds a fresh IA from the current game state and level and runs it on a new
        // thread. The loader appears until the update handler applies the move.
        if (mGameHelper.getPlayerToPlay() == Player.Two && mGameHelper.haveWinner() == false && mGameHelper.mNbrChips < 42) {
            Log.e("","===> mNbrChips : " + mGameHelper.mNbrChips);
            final IA iA = new IA(mGameHelper,mResourceManager.mActivity.mIaLevel);
            iA.setIaListener(this);
            Thread thread = new Thread(iA);
            thread.start();
            mLoaderSprite.setVisible(true);
        }
        
    }

    @Override
    public void onIaFinish(int colom) {

        // Re-checks the turn, the winner and the chip count, since the game may have changed while
        // the IA was computing.
        if (mGameHelper.haveWinner() == false
                && mGameHelper.getPlayerToPlay() == Player.Two && mGameHelper.mNbrChips < 42) {
            // mColumn is written before mIAPlayed. Because both are volatile, an update thread
            // that reads mIAPlayed as true also reads the new column.
            mColumn = colom;
            Log.e("","===> IA mColumn : " + mColumn);
            try {
                // Delays the handoff by half a second on the IA thread, so the computer's chip
                // never appears instantly.
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mIAPlayed = true;
        }
    }

}
