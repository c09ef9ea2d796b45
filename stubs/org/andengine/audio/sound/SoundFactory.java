// Stand-in for AndEngine (GLES2): renders nothing, keeps the state the game reads.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;

public final class SoundFactory {

    private static String sAssetBasePath = "";

    private SoundFactory() {
    }

    public static void setAssetBasePath(String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    /** Opens the asset under the base path, so a missing file throws as on the engine. */
    public static Sound createSoundFromAsset(SoundManager pSoundManager, Context pContext, String pAssetPath) throws IOException {
        pContext.getAssets().open(sAssetBasePath + pAssetPath).close();
        // pSoundManager is ignored here; AndEngine loads each Sound into its SoundPool.
        return new Sound();
    }
}
