/*
 * A single instance, created eagerly, is filled by init with the game activity, its engine, its
 * vertex buffer manager and the visible left and right edges from the activity's cropping policy.
 * init must come first: it sets the asset base paths that every load relies on and the activity
 * used to reach the texture and font managers. Each load builds an atlas or font and uploads it at
 * once. Each unload assumes its load has already run.
 */
package com.cyvotia.puissance4.andengine.resource;

import android.graphics.Color;

import com.cyvotia.puissance4.config.Config;
import com.cyvotia.puissance4.ui.GameActivity;

import org.andengine.engine.Engine;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Holds the engine of the game screen and the textures and fonts its scenes load (gfx/ and fonts/
 * assets), each with its load and unload.
 */
public class ResourceManager {

    /**
     * Created when the class loads, so getInstance never returns null; the other fields stay null
     * until init and the load methods fill them.
     */
    private static final ResourceManager INSTANCE = new ResourceManager();

    public GameActivity mActivity;
    public Engine mEngine;
    public VertexBufferObjectManager mVbom;

    /** Scene x of the visible area's left and right edges: the width cropped by the policy. */
    public float left;
    public float right;

    public ITextureRegion mBackgroundTexture;
    public ITextureRegion mGridTextureAtlas;
    public ITextureRegion mGrid1PressTextureRegion;
    public ITextureRegion mGrid2PressTextureRegion;
    public ITextureRegion mGrid3PressTextureRegion;
    public ITextureRegion mGrid4PressTextureRegion;
    public ITextureRegion mGrid5PressTextureRegion;
    public ITextureRegion mGrid6PressTextureRegion;
    public ITextureRegion mGrid7PressTextureRegion;
    public TextureRegion mChipYellowTextureRegion;
    public TextureRegion mChipRedTextureRegion;
    public ITextureRegion mLoaderTextureAtlas;
    public ITextureRegion mTchatImgTextureRegion;

    public Font mFontBtn;
    public Font mPlayerYellowFont;
    public Font mPlayerRedFont;
    public Font mScoreFont;

    private BitmapTextureAtlas mBackgroundAtlas;
    private BitmapTextureAtlas mGameAtlas;
    private BitmapTextureAtlas mLoaderAtlas;
    private BitmapTextureAtlas mTchatAtlas;

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    public void init(GameActivity activity) {
        mActivity = activity;
        mEngine = activity.getEngine();
        mVbom = activity.getVertexBufferObjectManager();
        // Read once here, so the policy must already have measured the view; otherwise left is 0
        // and right equals Config.WIDTH.
        left = activity.crp.getMarginHorizontal();
        right = Config.WIDTH - left;
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        FontFactory.setAssetBasePath("fonts/");
    }

    public void loadBackground() {
        // Repeated calls keep the atlas already loaded; unloadBackground clears the field so the
        // next call builds a fresh one.
        if (mBackgroundAtlas != null)
            return;
        mBackgroundAtlas = new BitmapTextureAtlas(mActivity.getTextureManager(), 900, 1200);
        mBackgroundTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundAtlas, mActivity, "background.png", 0, 0);
        mBackgroundAtlas.load();
    }

    public void unloadBackground() {
        if (mBackgroundAtlas != null)
            mBackgroundAtlas.unload();
        mBackgroundAtlas = null;
    }

    public void loadGameResources() {
        mGameAtlas = new BitmapTextureAtlas(mActivity.getTextureManager(), 2048, 2048);
        mGridTextureAtlas = region(mGameAtlas, "grid.png");
        mGrid1PressTextureRegion = region(mGameAtlas, "grid_press_1.png");
        mGrid2PressTextureRegion = region(mGameAtlas, "grid_press_2.png");
        mGrid3PressTextureRegion = region(mGameAtlas, "grid_press_3.png");
        mGrid4PressTextureRegion = region(mGameAtlas, "grid_press_4.png");
        mGrid5PressTextureRegion = region(mGameAtlas, "grid_press_5.png");
        mGrid6PressTextureRegion = region(mGameAtlas, "grid_press_6.png");
        mGrid7PressTextureRegion = region(mGameAtlas, "grid_press_7.png");
        mChipYellowTextureRegion = region(mGameAtlas, "chip_yellow.png");
        mChipRedTextureRegion = region(mGameAtlas, "chip_red.png");
        mGameAtlas.load();
    }

    /**
     * Valid only after loadGameResources, because mGameAtlas is null until then.
     */
    public void unloadGameResources() {
        mGameAtlas.unload();
    }

    public void loadLoader() {
        mLoaderAtlas = new BitmapTextureAtlas(mActivity.getTextureManager(), 128, 128);
        mLoaderTextureAtlas = region(mLoaderAtlas, "loader.png");
        mLoaderAtlas.load();
    }

    /**
     * Requires loadLoader first, since mLoaderAtlas starts as null.
     */
    public void unloadLoader() {
        mLoaderAtlas.unload();
    }

    public void loadTchatTexture() {
        mTchatAtlas = new BitmapTextureAtlas(mActivity.getTextureManager(), 128, 128);
        mTchatImgTextureRegion = region(mTchatAtlas, "tchat.png");
        mTchatAtlas.load();
    }

    /**
     * Requires loadTchatTexture first for the same reason.
     */
    public void unloadTchatTexture() {
        mTchatAtlas.unload();
    }

    public void loadGradientFont() {
        mFontBtn = font(60);
    }

    /**
     * Requires loadGradientFont first; mFontBtn is null until then.
     */
    public void unloadGradientFont() {
        mFontBtn.unload();
    }

    /** White glyphs: the scenes colour the names to show whose turn it is. */
    public void loadGradientPlayerFont() {
        // Yellow and red are separate Font objects with identical settings, so each is unloaded on
        // its own.
        mPlayerYellowFont = font(40);
        mPlayerRedFont = font(40);
        mScoreFont = font(50);
    }

    /**
     * All three fonts must have been loaded, or the first null one throws.
     */
    public void unloadGradientPlayerFont() {
        mPlayerYellowFont.unload();
        mPlayerRedFont.unload();
        mScoreFont.unload();
    }

    /**
     * Resolves the file under the gfx/ base path set in init, so init must have run.
     */
    private TextureRegion region(BitmapTextureAtlas atlas, String file) {
        return BitmapTextureAtlasTextureRegionFactory.createFromAsset(atlas, mActivity, file, 0, 0);
    }

    /**
     * Every font is the Cartwheel face from fonts/, antialiased, in a 512 x 512 texture, and it is
     * loaded before being returned so callers can draw with it straight away.
     */
    private Font font(float size) {
        Font font = FontFactory.createFromAsset(mActivity.getFontManager(), mActivity.getTextureManager(), 512, 512,
                mActivity.getAssets(), "Cartwheel.ttf", size, true, Color.WHITE);
        font.load();
        return font;
    }
}
