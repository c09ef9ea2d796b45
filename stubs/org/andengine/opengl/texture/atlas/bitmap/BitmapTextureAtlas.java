// Stand-in for AndEngine (GLES2): renders nothing, keeps the state the game reads.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;

/** Holds no pixels: loading and unloading do nothing. */
public class BitmapTextureAtlas {

    public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight) {
    }

    public void load() {
    }

    public void unload() {
    }
}
