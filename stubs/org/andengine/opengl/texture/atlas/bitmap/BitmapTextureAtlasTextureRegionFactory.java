// Stand-in for AndEngine (GLES2): renders nothing, keeps the state the game reads.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import org.andengine.opengl.texture.region.TextureRegion;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapTextureAtlasTextureRegionFactory {

    private static String sAssetBasePath = "";

    private BitmapTextureAtlasTextureRegionFactory() {
    }

    public static void setAssetBasePath(String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    /** A region the size of the image in the asset under the base path. */
    public static TextureRegion createFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext, String pAssetPath,
            int pTextureX, int pTextureY) {
        // Reads only the image bounds and ignores the atlas and position; AndEngine adds the image
        // to the atlas at pTextureX, pTextureY.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = pContext.getAssets().open(sAssetBasePath + pAssetPath)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed loading asset " + sAssetBasePath + pAssetPath, e);
        }
        return new TextureRegion(options.outWidth, options.outHeight);
    }
}
