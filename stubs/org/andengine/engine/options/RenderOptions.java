// Stand-in for AndEngine (GLES2): renders nothing, keeps the state the game reads.
package org.andengine.engine.options;

public class RenderOptions {

    private boolean mDithering;

    public void setDithering(boolean pDithering) {
        // Unread here; AndEngine turns GL dithering on from it.
        mDithering = pDithering;
    }
}
