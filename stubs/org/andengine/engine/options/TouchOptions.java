// Stand-in for AndEngine (GLES2): renders nothing, keeps the state the game reads.
package org.andengine.engine.options;

public class TouchOptions {

    private boolean mNeedsMultiTouch;

    public void setNeedsMultiTouch(boolean pNeedsMultiTouch) {
        // Unread here; AndEngine picks multi-touch handling from it.
        mNeedsMultiTouch = pNeedsMultiTouch;
    }
}
