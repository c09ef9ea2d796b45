// Stand-in for AndEngine (GLES2): renders nothing, keeps the state the game reads.
package org.andengine.util.color;

public class Color {

    public static final Color BLACK = new Color(0, 0, 0);
    public static final Color WHITE = new Color(1, 1, 1);
    public static final Color YELLOW = new Color(1, 1, 0);
    public static final Color RED = new Color(1, 0, 0);

    private final float mRed;
    private final float mGreen;
    private final float mBlue;

    public Color(float pRed, float pGreen, float pBlue) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
    }
}
