// Stand-in for AndEngine (GLES2): renders nothing, keeps the state the game reads.
package org.andengine.entity.scene.background;

import org.andengine.util.color.Color;

public class Background {

    private final Color mColor;

    public Background(Color pColor) {
        mColor = pColor;
    }
}
