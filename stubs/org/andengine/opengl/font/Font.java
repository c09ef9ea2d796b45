// Stand-in for AndEngine (GLES2): renders nothing, keeps the state the game reads.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

/** Measures text with a Paint set to its typeface, size and colour. */
public class Font implements IFont {

    private final Paint mPaint = new Paint();

    Font(Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor) {
        mPaint.setTypeface(pTypeface);
        mPaint.setTextSize(pSize);
        mPaint.setAntiAlias(pAntiAlias);
        mPaint.setColor(pColor);
    }

    /**
     * Empty, unlike AndEngine, where it loads the font's texture.
     */
    public void load() {
    }

    public void unload() {
    }

    @Override
    public float getLineHeight() {
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    @Override
    public float measureText(CharSequence pText) {
        return mPaint.measureText(pText.toString());
    }
}
