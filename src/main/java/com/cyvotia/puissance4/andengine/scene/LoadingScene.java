/*
 * Shows a black screen with a centred, localized loading text while SceneManager builds the
 * requested scene. It loads the gradient font and the background texture, and on unload releases
 * only the gradient font.
 */
package com.cyvotia.puissance4.andengine.scene;

import com.cyvotia.puissance4.R;
import com.cyvotia.puissance4.config.Config;

import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.color.Color;

public class LoadingScene extends AbstractScene {
    private Sprite mBackgroundSprite;

    @Override
    public void onSceneSetted() {
    }

    @Override
    public void loadResources() {
        mResourceManager.loadGradientFont();
        mResourceManager.loadBackground();
    }

    @Override
    public void create() {

        mBackgroundSprite = new Sprite(0, 0, mResourceManager.mBackgroundTexture, mResourceManager.mVbom);
        setBackground(new Background(Color.BLACK));

        final Text loadingText = new Text(0, 0, mResourceManager.mFontBtn, mResourceManager.mActivity.getString(R.string.ldg),
                mResourceManager.mVbom);
        // Centres the text on the screen: ((Config.WIDTH − width)/2, (Config.HEIGHT − height)/2).
        loadingText.setPosition((Config.WIDTH - loadingText.getWidth()) / 2,
                (Config.HEIGHT - loadingText.getHeight()) / 2);
        attachChild(loadingText);

    }

    @Override
    public void unloadResources() {
        mResourceManager.unloadGradientFont();
    }

    @Override
    public void destroy() {
    }

    @Override
    public void onBackKeyPressed() {
    }

    @Override
    public void onPause() {
    }

}
