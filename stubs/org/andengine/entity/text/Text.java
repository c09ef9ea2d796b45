// Stand-in for AndEngine (GLES2): renders nothing, keeps the state the game reads.
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Its size is its text measured with its font: the text's width by one line's height. */
public class Text extends Entity {

    private final IFont mFont;
    private CharSequence mText;

    public Text(float pX, float pY, IFont pFont, CharSequence pText, VertexBufferObjectManager pVertexBufferObjectManager) {
        mFont = pFont;
        setPosition(pX, pY);
        setText(pText);
    }

    /**
     * Accepts any length; AndEngine throws when the text outgrows the length it was created with.
     */
    public void setText(CharSequence pText) {
        mText = pText;
        setSize(mFont.measureText(pText), mFont.getLineHeight());
    }

    public CharSequence getText() {
        return mText;
    }
}
