// Stand-in for AndEngine (GLES2): renders nothing, keeps the state the game reads.
package org.andengine.entity.scene.background;

import org.andengine.entity.sprite.Sprite;
import org.andengine.util.color.Color;

public class SpriteBackground extends Background {

    private final Sprite mSprite;

    public SpriteBackground(Sprite pSprite) {
        super(Color.BLACK);
        mSprite = pSprite;
    }
}
