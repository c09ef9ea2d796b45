// Stand-in for AndEngine (GLES2): renders nothing, keeps the state the game reads.
package org.andengine.entity.sprite;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Pressed on a down, released on a cancel or a move off it; a release by an up is a click. */
public class ButtonSprite extends Sprite {

    public interface OnClickListener {
        void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
    }

    private final OnClickListener mOnClickListener;
    private boolean mPressed;

    public ButtonSprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pTextureRegion, pVertexBufferObjectManager, null);
    }

    public ButtonSprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, OnClickListener pOnClickListener) {
        this(pX, pY, pTextureRegion, pTextureRegion, pVertexBufferObjectManager, pOnClickListener);
    }

    public ButtonSprite(float pX, float pY, ITextureRegion pNormalTextureRegion, ITextureRegion pPressedTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager, OnClickListener pOnClickListener) {
        super(pX, pY, pNormalTextureRegion, pVertexBufferObjectManager);
        mOnClickListener = pOnClickListener;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()) {
            mPressed = true;
        } else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_CANCEL
                || (pSceneTouchEvent.isActionMove() && !contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))) {
            mPressed = false;
        } else if (pSceneTouchEvent.isActionUp() && mPressed) {
            mPressed = false;
            if (mOnClickListener != null) {
                mOnClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        }
        return true;
    }
}
