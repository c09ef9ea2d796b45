/*
 * Base for on-screen texts that are re-laid out on the engine's update thread. setText only raises
 * mIsTextChanged, and each subclass's updateText applies pending layout inside a lock on the
 * instance. setPosition stores a centre point and leaves the placement to centerText.
 */
package com.cyvotia.puissance4.andengine.text;

import com.cyvotia.puissance4.andengine.resource.ResourceManager;
import com.cyvotia.puissance4.andengine.scene.AbstractScene;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.IFont;

public abstract class AbsText implements IUpdateHandler {

    protected ResourceManager mResourceManager  = ResourceManager.getInstance();
    protected boolean       mIsTextChanged    = false;

    protected Text          mText;
    protected float         mXCenter;
    protected float         mYCenter;

    public AbsText(AbstractScene abstractScene) {
        // The nine-character placeholder sets how many characters this Text can hold later.
        // getFontText is called from here, so subclasses may use only fields that are already set,
        // such as mResourceManager.
        mText = new Text(0, 0, getFontText(), "XXXXXXXXX", mResourceManager.mVbom);
        abstractScene.attachChild(mText);
    }

    public void setPosition(float x, float y) {
        mXCenter = x;
        mYCenter = y;
        centerText();
    }

    public void setText(String text) {
        mIsTextChanged = true;
    }
    
    @Override
    public void onUpdate(float pSecondsElapsed) {
        synchronized (this) {
            updateText();
        }
    }

    public abstract void centerText();

    public abstract IFont getFontText();
    
    public abstract void updateText();
    
    public Text getText(){
        return mText;
    }
}
