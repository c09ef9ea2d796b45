/*
 * Runs a two-player four-in-a-row match on an AndEngine scene, with Box2D physics for the falling
 * chips and GameHelper holding the grid, turn, scores and winner. loadResources must run before
 * create, because it assigns mGameHelper, which every later step reads. create builds the
 * background, the grid with its seven column highlights, the player names and scores, the preview
 * chips and the static walls. Touches flow from onSceneTouchEvent into onGridTouch. Down or move
 * picks a column and previews the chip, and up drops it through addChip, checkWinner and
 * authorizeToPlay. The column, row and mCanPlay fields carry state between those touch phases. A
 * replay sets mUpdateReset, which the per-frame update handler turns into a board reset.
 */
package com.cyvotia.puissance4.andengine.scene;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.cyvotia.puissance4.R;
import com.cyvotia.puissance4.andengine.text.NbrMessageNotReadText;
import com.cyvotia.puissance4.config.Config;
import com.cyvotia.puissance4.helper.GameHelper;
import com.cyvotia.puissance4.helper.GameHelper.Player;
import com.cyvotia.puissance4.helper.MusicHelper;
import com.cyvotia.puissance4.ui.dialog.MatchNullDialogFragment;
import com.cyvotia.puissance4.ui.dialog.WinnerDialogFragment;
import com.cyvotia.puissance4.ui.dialog.WinnerDialogFragment.PartiEndListener;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;

public class GameTowPlayerScene extends AbstractScene implements PartiEndListener {

    /**
     * Underline drawn under the name of the player to move; changeTextColor slides it between the
     * two names and recolours it.
     */
    public Line mPlayerLine;

	public Text mPlayerYellowText;

	public Text mPlayerRedText;
	
	public Text mScoreRedPlayerText;

	public Text mScoreYellowPlayerText;

	/**
	 * Preview chip for player One; onGridTouch swaps mCurrentChip between this and the red one
	 * according to whose turn it is.
	 */
	private Sprite mChipYellowSprite;

	private Sprite mChipRedSprite;

    public GameHelper mGameHelper;

	private Sprite mGridSprite;

	private Sprite mBackgroundSprite;

	/**
	 * Holds the static walls built in createPhysics and one dynamic circle body per dropped chip.
	 */
	private FixedStepPhysicsWorld mPhysicsWorld;

	/**
	 * Starting preview position, 70 px above the first column's highlight sprite.
	 */
	private float mChipPositionX;

	private float mChipPositionY;

	/**
	 * Preview chip currently shown; addChip starts the real chip at this sprite's position, so the
	 * drop begins where the preview was.
	 */
	public Sprite mCurrentChip;

	/**
	 * Set by onReplay and polled each frame by the update handler; the reset itself runs in
	 * onUpdateReplay on the next frame, not inside the dialog callback.
	 */
	public boolean mUpdateReset = false;

	/**
	 * Cleared when a chip is dropped and set back about 1200 ms later by authorizeToPlay; while
	 * false, a touch-up cannot drop another chip.
	 */
	public boolean mCanPlay = true;

    public boolean mCanVibrate = true;

    public boolean mCanSendVibrate = true;
    
    /**
     * Column 1 to 7 last hovered in onGridTouch, 0 before any hover; the touch-up drop reuses it.
     */
    private int column = 0;
    
	/**
	 * Free row that GameHelper gives for the hovered column; -1 means the column is full, which
	 * blocks both the preview and the drop.
	 */
	private int row = 0;

	public NbrMessageNotReadText mNbrMsgNotReadText;

	/**
	 * Column highlight sprites, laid out edge to edge by initGrid; their bounds double as hit
	 * areas for choosing a column.
	 */
	public Sprite mGridPressColumn1Sprite;

	public Sprite mGridPressColumn2Sprite;
	
	public Sprite mGridPressColumn3Sprite;
	
	public Sprite mGridPressColumn4Sprite;
	
	public Sprite mGridPressColumn5Sprite;
	
	public Sprite mGridPressColumn6Sprite;
	
	public Sprite mGridPressColumn7Sprite;
	
	public WinnerDialogFragment mWinnerDialogFragment;

    public MatchNullDialogFragment mMatchNullDialogFragment;

    public Sprite mTchatSprite;

	/**
	 * One shared loop, registered on each of the four winning chips: alpha 1 to 0 over 2 s, then 0
	 * to 1 over 1 s, repeated up to 10000 times.
	 */
	LoopEntityModifier mWinnerEffect = new LoopEntityModifier(null, 10000, null,
			new SequenceEntityModifier(new AlphaModifier(2f, 1f, 0f), new AlphaModifier(1f, 0f, 1f)));
	
	/**
	 * True after ACTION_DOWN shrank the chat button, so the button can be restored if the finger
	 * leaves it before lifting.
	 */
	boolean btnTchatPressed = false;

    @Override
	public void loadResources() {
        // create and every touch handler read mGameHelper, so it must be set here first.
        mGameHelper = GameHelper.getInstance();
		mResourceManager.loadBackground();
		mResourceManager.loadGameResources();
		mResourceManager.loadGradientPlayerFont();
		mResourceManager.loadTchatTexture();
	}

	@Override
	public void create() {
		initBackground();
		initGrid();
		intiFont();
		initChips();
		createPhysics();
		// Polls mUpdateReset once per frame, so a replay asked for from a dialog is carried out on
		// the engine's update pass.
		registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				if (mUpdateReset) {
					onUpdateReplay();
				}
			}
			@Override
			public void reset() {
			}});
    }

    /**
     * Must run after intiFont, since it is placed from the red name and score texts. Y is the red
     * name's Y plus twice its height plus 20. X is the score's X minus half the icon width plus
     * 25; with a 100 px icon and score X 800 that gives 775. X is then clamped so the right edge
     * stays 10 px inside Config.WIDTH minus left.
     */
    public void initDialogTchat() {
        mTchatSprite = new Sprite(0,0, mResourceManager.mTchatImgTextureRegion, mResourceManager.mVbom);
        float tchatY = mPlayerRedText.getY() + mPlayerRedText.getHeight() + mPlayerRedText.getHeight() + 20 ;
        float tchatX =  mScoreRedPlayerText.getX() + ((mTchatSprite.getWidth()/2) - mTchatSprite.getWidth() + 25);

        if(tchatX > Config.WIDTH - mTchatSprite.getWidth() - mResourceManager.left - 10) {
            tchatX = Config.WIDTH - mTchatSprite.getWidth() - mResourceManager.left - 10;
        }
        mTchatSprite.setPosition(tchatX, tchatY);
        attachChild(mTchatSprite);
    }

    /**
     * Detaches every stored chip sprite and deactivates, rather than destroys, each chip body, so
     * old chips neither show nor collide. It then resets GameHelper, recolours the names for the
     * new first player and calls the replay hook. The flag is cleared last.
     */
    final void onUpdateReplay() {
		if (mUpdateReset) {
			for (Sprite chipSprite : mGameHelper.getGridSprite()) {
				if (chipSprite != null) {
					this.detachChild(chipSprite);
				}
			}
			for (Body body : mGameHelper.getGridBody()) {
				if (body != null) {
					body.setActive(false);
				}
			}
			mGameHelper.reset();
			changeTextColor();
			launchIaIfReplay();
			mUpdateReset = false;
		}
	}
	
	/**
	 * Does nothing in this class; onUpdateReplay calls it after each board reset.
	 */
	public void launchIaIfReplay() {
	}

    /**
     * Needs initGrid to have run, since it reads the column 1 highlight. Both preview chips are
     * attached before attachGrid so the grid is drawn over them, and both start hidden until a
     * column is hovered.
     */
    private void initChips() {
		mChipPositionX = mGridPressColumn1Sprite.getX();
		mChipPositionY = mGridPressColumn1Sprite.getY() - 70;
		mChipYellowSprite = new Sprite(mChipPositionX, mChipPositionY, mResourceManager.mChipYellowTextureRegion, mResourceManager.mVbom);
		
		mChipRedSprite = new Sprite(mChipPositionX, mChipPositionY, mResourceManager.mChipRedTextureRegion, mResourceManager.mVbom);
		mCurrentChip = mChipYellowSprite;
		mCurrentChip.setPosition(mChipPositionX, mChipPositionY);
		this.attachChild(mCurrentChip);
		this.attachChild(mChipRedSprite);
		attachGrid();
		mCurrentChip.setVisible(false);
		mChipRedSprite.setVisible(false);
	}

    /**
     * Each Text is built from a 12-character placeholder, which reserves room for the name set
     * right after it. The red name is right-aligned as WIDTH minus its width minus left, measured
     * after setText. Each score sits under its name at the name's X minus 20 plus half the name
     * width; a name at X 50 that is 200 wide puts its score at X 130. The "0000" placeholder
     * leaves room for four digits.
     */
    public void intiFont() {
		// PLAYER 1 ==> NAME
		mPlayerYellowText = new Text(mResourceManager.left, 100, mResourceManager.mPlayerYellowFont, 
				"XXXXXXXXXXXX", mResourceManager.mVbom);
		this.attachChild(mPlayerYellowText);
		mGameHelper.getPlayerOne().setPlayerName(mResourceManager.mActivity.getString(R.string.playeur1));
		mPlayerYellowText.setText(mGameHelper.getPlayerOne().getPlayerName());
		
		// PLAYER 2 ==> NAME
		mPlayerRedText = new Text(mResourceManager.left, 100, mResourceManager.mPlayerRedFont, 
				"XXXXXXXXXXXX", mResourceManager.mVbom);
		mGameHelper.getPlayerTwo().setPlayerName(mResourceManager.mActivity.getString(R.string.playeur2));
		mPlayerRedText.setText(mGameHelper.getPlayerTwo().getPlayerName());
		mPlayerRedText.setPosition(Config.WIDTH - mPlayerRedText.getWidth() - mResourceManager.left,100);
		this.attachChild(mPlayerRedText);
		
		// PLAYER 2 ==> SCORE
		float mScoreRedPlayerX = mPlayerRedText.getX() - 20;
		mScoreRedPlayerX += mPlayerRedText.getWidth() / 2;
		float mScoreRedPlayerY = mPlayerRedText.getY() + mPlayerRedText.getHeight() + 20;
		mScoreRedPlayerText = new Text(mScoreRedPlayerX, mScoreRedPlayerY, mResourceManager.mScoreFont, "0000", mResourceManager.mVbom);
		mScoreRedPlayerText.setText("0");
		this.attachChild(mScoreRedPlayerText);

		// PLAYER 1 ==> SCORE
		float mScoreYellowPlayerX = mPlayerYellowText.getX() - 20;
		mScoreYellowPlayerX += mPlayerYellowText.getWidth() / 2;
		float mScoreYellowPlayerY = mPlayerYellowText.getY() + mPlayerYellowText.getHeight() + 20;
		mScoreYellowPlayerText = new Text(mScoreYellowPlayerX, mScoreYellowPlayerY, mResourceManager.mScoreFont, "0000", mResourceManager.mVbom);
		mScoreYellowPlayerText.setText("0");
		this.attachChild(mScoreYellowPlayerText);
		
		// LINE DIFFERENCE PLAYER RED NAME AND YELLOW NAME
		mPlayerLine = new Line(mPlayerYellowText.getX(), mPlayerYellowText.getY() + mPlayerYellowText.getHeight()+6,
				mPlayerYellowText.getX() + mPlayerYellowText.getWidth(), mPlayerYellowText.getY() + mPlayerYellowText.getHeight() + 6, mResourceManager.mVbom);
		// The underline starts 6 px under the yellow name; the closing changeTextColor call moves
		// it to whoever moves first.
		mPlayerLine.setLineWidth(3);
		mPlayerLine.setColor(Color.YELLOW);
		this.attachChild(mPlayerLine);

		changeTextColor();
	}

	/**
	 * Needs mTchatSprite from initDialogTchat; the counter sits 74 px right of and 45 px below the
	 * icon's top-left corner, drawn at half scale.
	 */
	public void intiNbrMsgNotRead() {
		mNbrMsgNotReadText = new NbrMessageNotReadText(this);
		mNbrMsgNotReadText.setPosition(mTchatSprite.getX() + 74, mTchatSprite.getY() + 45);
		mNbrMsgNotReadText.getText().setScale(0.5f);
		mNbrMsgNotReadText.setText("0");
		
		
	}
	
	/**
	 * The world runs 48 fixed steps per second, with at most one step per update. Its gravity is
	 * 39.2266 along positive Y, which is down on screen, and bodies are not allowed to sleep. It
	 * uses 8 velocity and 4 position iterations.
	 */
	private void createPhysics() {
		// gravity of four times Earth's
		mPhysicsWorld = new FixedStepPhysicsWorld(48, 1,new Vector2(0, 39.2266f), false, 8, 4);
		registerUpdateHandler(mPhysicsWorld);
		
        // Vertical dividers sit 95 px apart from leftX, with small sub-pixel offsets per column.
        // One extra horizontal bar at Y 0 and a floor at Y 1078 close the box the chips fall in.
        float leftX = mGridPressColumn1Sprite.getX() + 5;
		final Rectangle ground = new Rectangle(0, 1078, 900, 1, mResourceManager.mVbom);
		final Rectangle vOrigin = new Rectangle(mGridPressColumn1Sprite.getX() + 1, 0, 900, 1, mResourceManager.mVbom);
		final Rectangle v1 = new Rectangle(leftX - 1.9f, 0, 1, 1200, mResourceManager.mVbom);
		final Rectangle v7 = new Rectangle(665 + leftX  - 2.8f, -1200, 1, 2400, mResourceManager.mVbom);
		final Rectangle v2 = new Rectangle(95 + leftX - 1.9f, 0, 1, 1200, mResourceManager.mVbom);
		final Rectangle v3 = new Rectangle(190 + leftX - 1.9f, 0, 1, 1200, mResourceManager.mVbom);
		final Rectangle v4 = new Rectangle(285 + leftX - 2.3f, 0, 1, 1200, mResourceManager.mVbom);
		final Rectangle v5 = new Rectangle(380 + leftX - 2.5f, 0, 1, 1200, mResourceManager.mVbom);
		final Rectangle v6 = new Rectangle(475 + leftX - 2.8f, 0, 1, 1200, mResourceManager.mVbom);
		final Rectangle v8 = new Rectangle(570 + leftX - 2.8f, 0, 1, 1200, mResourceManager.mVbom);
		// Density 0, elasticity 0.5 and friction 0.5; the walls are static, so density has no
		// effect on them.
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0f, 0.5f, 0.5f);
		PhysicsFactory.createBoxBody(mPhysicsWorld, ground, BodyType.StaticBody, wallFixtureDef);
		
		PhysicsFactory.createBoxBody(mPhysicsWorld, v1, BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(mPhysicsWorld, v7, BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(mPhysicsWorld, v2, BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(mPhysicsWorld, v3, BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(mPhysicsWorld, v4, BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(mPhysicsWorld, v5, BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(mPhysicsWorld, v6, BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(mPhysicsWorld, v8, BodyType.StaticBody, wallFixtureDef);
		
		PhysicsFactory.createBoxBody(mPhysicsWorld, vOrigin, BodyType.StaticBody, wallFixtureDef);
	}

	private void initBackground() {
		mBackgroundSprite = new Sprite(0, 0, mResourceManager.mBackgroundTexture, mResourceManager.mVbom);
		this.setBackground(new SpriteBackground(mBackgroundSprite));
	}

	/**
	 * Centres the grid between the left and right margins and sets its bottom 50 px above the
	 * screen bottom; with left 0, right 1080 and a 700 px grid, mSnapX is 190. Each highlight's X
	 * is mSnapX plus the widths of the highlights before it. Nothing is attached here; initChips
	 * calls attachGrid.
	 */
	private void initGrid() {
        float mSnapX = mResourceManager.left + (mResourceManager.right - mResourceManager.left - mResourceManager.mGridTextureAtlas.getWidth()) / 2;
		float mSnapY = Config.HEIGHT - mResourceManager.mGridTextureAtlas.getHeight() - 50;

        mGridSprite = new Sprite(mSnapX, mSnapY, mResourceManager.mGridTextureAtlas, mResourceManager.mVbom);

		mGridPressColumn1Sprite = new Sprite(mSnapX, mSnapY, mResourceManager.mGrid1PressTextureRegion, mResourceManager.mVbom);
		mGridPressColumn1Sprite.setVisible(false);

		mGridPressColumn2Sprite = new Sprite(mSnapX + mGridPressColumn1Sprite.getWidth(), mSnapY,
				mResourceManager.mGrid2PressTextureRegion, mResourceManager.mVbom);
		mGridPressColumn2Sprite.setVisible(false);

		mGridPressColumn3Sprite = new Sprite(mSnapX + mGridPressColumn1Sprite.getWidth() + mGridPressColumn2Sprite.getWidth(), mSnapY,
				mResourceManager.mGrid3PressTextureRegion, mResourceManager.mVbom);
		mGridPressColumn3Sprite.setVisible(false);

		mGridPressColumn4Sprite = new Sprite(mSnapX + mGridPressColumn1Sprite.getWidth() + mGridPressColumn2Sprite.getWidth() + mGridPressColumn3Sprite.getWidth(), mSnapY,
                mResourceManager.mGrid4PressTextureRegion, mResourceManager.mVbom);
		mGridPressColumn4Sprite.setVisible(false);

		mGridPressColumn5Sprite = new Sprite(mSnapX + mGridPressColumn1Sprite.getWidth() + mGridPressColumn2Sprite.getWidth() + mGridPressColumn3Sprite.getWidth() + mGridPressColumn4Sprite.getWidth(), mSnapY,
                mResourceManager.mGrid5PressTextureRegion, mResourceManager.mVbom);
		mGridPressColumn5Sprite.setVisible(false);

		mGridPressColumn6Sprite = new Sprite(mSnapX + mGridPressColumn1Sprite.getWidth() + mGridPressColumn2Sprite.getWidth() + mGridPressColumn3Sprite.getWidth() + mGridPressColumn4Sprite.getWidth() + mGridPressColumn5Sprite.getWidth(), mSnapY,
                mResourceManager.mGrid6PressTextureRegion, mResourceManager.mVbom);
		mGridPressColumn6Sprite.setVisible(false);

		mGridPressColumn7Sprite = new Sprite(mSnapX + mGridPressColumn1Sprite.getWidth() + mGridPressColumn2Sprite.getWidth() + mGridPressColumn3Sprite.getWidth() + mGridPressColumn4Sprite.getWidth() + mGridPressColumn5Sprite.getWidth() + mGridPressColumn6Sprite.getWidth(), mSnapY,
                mResourceManager.mGrid7PressTextureRegion, mResourceManager.mVbom);
		mGridPressColumn7Sprite.setVisible(false);

	}

	/**
	 * The grid goes first and the highlights after it, so a shown highlight draws on top of the
	 * grid.
	 */
	private void attachGrid() {
		this.attachChild(mGridSprite);

		this.attachChild(mGridPressColumn1Sprite);
		this.attachChild(mGridPressColumn2Sprite);
		this.attachChild(mGridPressColumn3Sprite);
		this.attachChild(mGridPressColumn4Sprite);
		this.attachChild(mGridPressColumn5Sprite);
		this.attachChild(mGridPressColumn6Sprite);

		this.attachChild(mGridPressColumn7Sprite);
	}

	/**
	 * Paired with attachGrid in addChip, so that re-attaching puts the grid above the newly
	 * attached chip.
	 */
	private void detachGrid() {
		this.detachChild(mGridSprite);

		this.detachChild(mGridPressColumn1Sprite);
		this.detachChild(mGridPressColumn2Sprite);
		this.detachChild(mGridPressColumn3Sprite);
		this.detachChild(mGridPressColumn4Sprite);
		this.detachChild(mGridPressColumn5Sprite);
		this.detachChild(mGridPressColumn6Sprite);

		this.detachChild(mGridPressColumn7Sprite);
	}

	/**
	 * Shares the scene lock with addChip and checkWinner, so a drop and the winner check don't
	 * interleave with another touch. Outside the grid, every highlight and the preview are hidden.
	 * A down or move inside the grid, while no winner exists, highlights the touched column and
	 * stores it. An up then drops a chip if mCanPlay is set and the stored row is not -1.
	 */
	private synchronized void onGridTouch(final TouchEvent event, float x, float y) {
		if (!mGridSprite.contains(x, y)) {
			disableAllGrid();
			mCurrentChip.setVisible(false);
			
		} else if ((!mGameHelper.haveWinner()) && mGridSprite.contains(x, y)
				&& (event.isActionDown() || event.isActionMove())) {
			if (mGameHelper.getPlayerToPlay() == Player.One) {
				mCurrentChip = mChipYellowSprite;
			} else if (mGameHelper.getPlayerToPlay() == Player.Two) {
				mCurrentChip = mChipRedSprite;
			}
			if (mGridPressColumn1Sprite.contains(x, y)) {
				disableAllGrid();
				column = 1;
				mGridPressColumn1Sprite.setVisible(true);
				// The preview sits 70 px above the highlight; column 1 uses a 5 px inset and the
				// other columns use 2 px.
				mCurrentChip.setPosition(mGridPressColumn1Sprite.getX() + 5, mGridPressColumn1Sprite.getY() - 70);
				
			} else if (mGridPressColumn2Sprite.contains(x, y)) {
				disableAllGrid();
				column = 2;
				mGridPressColumn2Sprite.setVisible(true);
				mCurrentChip.setPosition(mGridPressColumn2Sprite.getX() + 2, mGridPressColumn2Sprite.getY() - 70);
				
			} else if (mGridPressColumn3Sprite.contains(x, y)) {
				disableAllGrid();
				column = 3;
				mGridPressColumn3Sprite.setVisible(true);
				mCurrentChip.setPosition(mGridPressColumn3Sprite.getX() + 2, mGridPressColumn3Sprite.getY() - 70);
				
			} else if (mGridPressColumn4Sprite.contains(x, y)) {
				disableAllGrid();
				column = 4;
				mGridPressColumn4Sprite.setVisible(true);
				mCurrentChip.setPosition(mGridPressColumn4Sprite.getX() + 2, mGridPressColumn4Sprite.getY() - 70);
				
			} else if (mGridPressColumn5Sprite.contains(x, y)) {
				disableAllGrid();
				column = 5;
				mGridPressColumn5Sprite.setVisible(true);
				mCurrentChip.setPosition(mGridPressColumn5Sprite.getX() + 2, mGridPressColumn5Sprite.getY() - 70);
				
			} else if (mGridPressColumn6Sprite.contains(x, y)) {
				disableAllGrid();
				column = 6;
				mGridPressColumn6Sprite.setVisible(true);
				mCurrentChip.setPosition(mGridPressColumn6Sprite.getX() + 2, mGridPressColumn6Sprite.getY() - 70);
				
			} else if (mGridPressColumn7Sprite.contains(x, y)) {
				disableAllGrid();
				column = 7;
				mGridPressColumn7Sprite.setVisible(true);
				mCurrentChip.setPosition(mGridPressColumn7Sprite.getX() + 2, mGridPressColumn7Sprite.getY() - 70);
				
			}
			Log.e("", "====> onGridTouch column : "+column);
			Log.e("", "====> onGridTouch row : "+row);
			Log.e("", "====> onGridTouch mCanPlay : "+mCanPlay);
			// The row is fetched only after the column choice above, so a full column yields -1
			// and the preview stays hidden.
			row = mGameHelper.getLastRowAvailable(column);
			if (row != -1) {
				mCurrentChip.setVisible(true);
			}
            
		} else	if ((event.isActionUp()) && (mGridSprite.contains(x, y)) && (mCanPlay) && !(column > 8) && !(row > 6) && (row != -1)) {

			if (row != -1 && !mGameHelper.haveWinner()) {
                // Clearing mCanPlay before the drop blocks further drops until authorizeToPlay's
                // delay ends.
                mCanPlay = false;
                addChip(column, row);
                checkWinner();
                    authorizeToPlay();

			}
			disableAllGrid();
			mCurrentChip.setVisible(false);

		}
	}
    
    /**
     * A background thread sleeps 1200 ms, giving the chip time to fall, then re-enables play. An
     * interrupt is printed, and play is still re-enabled.
     */
    public void authorizeToPlay() {
		new Thread(new Runnable() {
			@Override
			public void run() {
					try {
						Thread.sleep(1200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mCanPlay = true;
			}
		}).start();
	}

    /**
     * Does nothing in this class; btnTchatNotPress calls it once the release animation ends.
     */
    public void showDialogTchat() {}

    /**
     * Does nothing in this class; checkWinner calls it when the game neither has a winner nor is
     * drawn.
     */
    public void launchIa() {}

    /**
     * On a win, the shared fade loop is put on the four chips at the first four indices from
     * getAllSpriteWinner, and both names turn white. Both scores are refreshed, with the red text
     * taking getPlayerTowScore, before the winner dialog and sound. mNbrChips reaching 42 (a full
     * 7 by 6 grid) with no winner shows the draw dialog.
     */
    public synchronized void checkWinner() {
		if (mGameHelper.checkWinner()) {

			for (int i = 0 ; i < 4; i++) {
				int position = mGameHelper.getAllSpriteWinner().get(i);
				
				mGameHelper.getSpriteWinner(position).registerEntityModifier(mWinnerEffect);
			}

			mPlayerRedText.setColor(Color.WHITE);
			mPlayerYellowText.setColor(Color.WHITE);

	        mScoreRedPlayerText.setText(String.valueOf(mGameHelper.getPlayerTowScore()));
	        mScoreYellowPlayerText.setText(String.valueOf(mGameHelper.getPlayerOneScore()));
	        
			showWinner(mGameHelper.getPlayerWinner().getPlayerName());
            playSoundWinner();
        }
        else if (mGameHelper.mNbrChips == 42) {
			showMatchNull();
		} else {
            launchIa();
        }
	}

    public void playSoundWinner() {
        MusicHelper.getInstance().playWinSound();
    }

    /**
     * The sound and texture are chosen before nextPlayer, so they belong to the player who drops.
     * The sprite starts at the preview chip's position, and the body gets a downward push of 900
     * applied at (width/2, height/2). The connector copies body position and rotation onto the
     * sprite. GameHelper stores the pair so onUpdateReplay and the winner effect can reach them.
     */
    public synchronized void addChip(int column, final int row) {
		Sprite mChipSprite = null;
		TextureRegion textureRegion = null;
		
		if (mGameHelper.getPlayerToPlay() == Player.One) {
            MusicHelper.getInstance().playPlayerOneSound();
			textureRegion = mResourceManager.mChipYellowTextureRegion;
			
		} else {
            MusicHelper.getInstance().playPlayerTwoSound();
			textureRegion = mResourceManager.mChipRedTextureRegion;
		}

		disableAllGrid();
		mChipSprite = new Sprite(mCurrentChip.getX(), mCurrentChip.getY(), textureRegion, mResourceManager.mVbom);
		final Body body = PhysicsFactory.createCircleBody(mPhysicsWorld, mChipSprite, BodyType.DynamicBody, FIXTURE_DEF);
		body.applyForce(0f, 900, mChipSprite.getWidth() / 2f, mChipSprite.getHeight() / 2f);

		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mChipSprite, body, true, true));
		mGameHelper.addChipToGrid(column, row, mChipSprite, body);

		// The grid is re-attached after the chip, so the falling chip is drawn behind the grid.
		detachGrid();
		attachChild(mChipSprite);
		attachGrid();
		
		mGameHelper.nextPlayer();

		changeTextColor();

	}

	/**
	 * Colours the mover's name and underline, leaving the other name white. The line then slides
	 * in 0.15 s from the other name's X to the mover's X. A 1.2 to 0.8 scale modifier is
	 * registered when the slide starts and removed when it ends.
	 */
	private void changeTextColor() {
		if (mGameHelper.getPlayerToPlay() == Player.One) {
			mPlayerYellowText.setColor(Color.YELLOW);
			mPlayerRedText.setColor(Color.WHITE);
			mPlayerLine.setColor(Color.YELLOW);
			mPlayerLine.registerEntityModifier(new MoveXModifier(0.15f, mPlayerRedText.getX(), mPlayerYellowText.getX(), new IEntityModifierListener() {
				private ScaleModifier mBlinkModifier = new ScaleModifier(0.15f, 1.2f, 0.8f);
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					mPlayerLine.registerEntityModifier(mBlinkModifier);
				}

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					mPlayerLine.unregisterEntityModifier(mBlinkModifier);
				}
			}));
		}

		else if (mGameHelper.getPlayerToPlay() == Player.Two) {
			mPlayerRedText.setColor(Color.RED);
			mPlayerYellowText.setColor(Color.WHITE);
			mPlayerLine.registerEntityModifier(new MoveXModifier(0.15f, mPlayerYellowText.getX(), mPlayerRedText.getX(), new IEntityModifierListener() {
				private ScaleModifier mBlinkModifier = new ScaleModifier(0.15f, 1.2f, 0.8f);
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					mPlayerLine.registerEntityModifier(mBlinkModifier);
				}

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					mPlayerLine.unregisterEntityModifier(mBlinkModifier);
				}
			}));
			mPlayerLine.setColor(Color.RED);
		}
	}
	
	/**
	 * Every event goes to the grid first, then to the chat button. On the button, down shrinks it
	 * and up restores it and opens the chat. If the finger leaves while pressed, the button is
	 * restored without opening anything. The event is always passed on to the parent scene.
	 */
	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		final float touchX = pSceneTouchEvent.getX();
		final float touchY = pSceneTouchEvent.getY();

		onGridTouch(pSceneTouchEvent, touchX, touchY);

		// mTchatSprite is null until initDialogTchat runs, so the chat checks are skipped before
		// then.
		if ((mTchatSprite != null) && (mTchatSprite.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) && (mTchatSprite.isVisible())) {
			switch(pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					this.btnTchatPress();
					break;
				case TouchEvent.ACTION_UP:
					this.btnTchatNotPress();
					break;
			}
			
		}else if(btnTchatPressed){
			btnTchatPressed = false;
			mTchatSprite.registerEntityModifier(new ScaleModifier(0.03f, 0.85f, 1f));
		}
		
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}
	
	private void btnTchatPress() {
		btnTchatPressed = true;
		mTchatSprite.registerEntityModifier(new ScaleModifier(0.01f, 1f, 0.85f));
	}

	/**
	 * showDialogTchat is called from the finish listener, so the chat opens only after the 0.03 s
	 * grow-back ends.
	 */
	private void btnTchatNotPress() {
		btnTchatPressed = false;
		mTchatSprite.registerEntityModifier(new ScaleModifier(0.03f, 0.85f, 1f, new IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
				showDialogTchat();
			}}));
	}

	
	/**
	 * Hides all seven highlights; each column branch calls this before showing its own, so at most
	 * one stays visible.
	 */
	private void disableAllGrid() {
		mGridPressColumn1Sprite.setVisible(false);
		mGridPressColumn2Sprite.setVisible(false);
		mGridPressColumn3Sprite.setVisible(false);
		mGridPressColumn4Sprite.setVisible(false);
		mGridPressColumn5Sprite.setVisible(false);
		mGridPressColumn6Sprite.setVisible(false);
		mGridPressColumn7Sprite.setVisible(false);
	}

	@Override
	public void unloadResources() {
        // Clears the chat list and calls resetInstance on the singleton that loadResources
        // fetched, before releasing the textures and fonts.
        mGameHelper.clearTchatList();
        GameHelper.resetInstance();
		mResourceManager.unloadBackground();
		mResourceManager.unloadGameResources();
		mResourceManager.unloadTchatTexture();
		mResourceManager.unloadGradientPlayerFont();
	}

	@Override
	public void destroy() {}

    @Override
	public void onBackKeyPressed() {
        // The back key opens the activity's pause dialog instead of leaving the scene.
        mResourceManager.mActivity.showPauseDialog();
	}

    @Override
	public void onPause() {}

	@Override
	public void onSceneSetted() {}

    /**
     * Shows the activity's interstitial, then the winner dialog with this scene as its
     * PartiEndListener, so a replay chosen there comes back through onReplay.
     */
    private void showWinner(String playerName) {
        mResourceManager.mActivity.displayInterstitial();
        final String tag = WinnerDialogFragment.class.getSimpleName();
        mWinnerDialogFragment = WinnerDialogFragment.newInstance(playerName, true);
        mWinnerDialogFragment.setPartiEndListener(this);
		mWinnerDialogFragment.show(mResourceManager.mActivity.getSupportFragmentManager(), tag);
	}

    /**
     * Mirrors showWinner for a full grid with no winner, using the draw dialog.
     */
    private void showMatchNull() {
        mResourceManager.mActivity.displayInterstitial();
        final String tag = MatchNullDialogFragment.class.getSimpleName();
        mMatchNullDialogFragment = MatchNullDialogFragment.newInstance();
        mMatchNullDialogFragment.setPartiEndListener(this);
		mMatchNullDialogFragment.show(mResourceManager.mActivity.getSupportFragmentManager(), tag);
	}
    
    /**
     * Only raises the flag; the update handler does the reset on the next frame.
     */
    @Override
    public void onReplay() {
        mUpdateReset = true;
    }
}
