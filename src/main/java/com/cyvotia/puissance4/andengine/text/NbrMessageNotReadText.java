/*
 * Shows an unread-message count in the score font, hidden when the count is zero. The text is
 * re-centred on the next engine update because its width changes with the number.
 */
package com.cyvotia.puissance4.andengine.text;

import com.cyvotia.puissance4.andengine.scene.AbstractScene;

import org.andengine.opengl.font.IFont;

public class NbrMessageNotReadText extends AbsText {

    public int mNbrMessageNotRead;

    public NbrMessageNotReadText(AbstractScene abstractScene) {
        super(abstractScene);
    }

    @Override
    public IFont getFontText() {
        return mResourceManager.mScoreFont;
    }

    @Override
    public void centerText() {
        // Converts the centre into a top-left corner. For example, centre (100, 50) with size
        // 30×20 gives (85, 40).
        mText.setPosition(mXCenter - (mText.getWidth() / 2), mYCenter - (mText.getHeight() / 2));
    }

    @Override
    public void setText(String text) {
        // Integer.parseInt throws NumberFormatException for non-numeric text, before visibility or
        // text change.
        mNbrMessageNotRead = Integer.parseInt(text);
        if (mNbrMessageNotRead == 0) {
            mText.setVisible(false);
        }else{
            mText.setVisible(true);
        }
        mText.setText(text);
        super.setText(text);
    }

    @Override
    public void updateText() {
        if (mIsTextChanged) {
            // Re-centres using the new width once per change, then clears the flag until the next
            // setText.
            mText.setPosition(mXCenter - (mText.getWidth() / 2), mYCenter - (mText.getHeight() / 2));
            mIsTextChanged = false;
        }

    }

    @Override
    public void reset() {
    }
}
