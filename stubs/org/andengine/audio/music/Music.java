// Stand-in for AndEngine (GLES2): renders nothing, keeps the state the game reads.
package org.andengine.audio.music;

/** Plays nothing; keeps whether it plays, loops and at what volume. */
public class Music {

    private boolean mPlaying;
    private boolean mLooping;
    private float mVolume = 1;

    public void play() {
        mPlaying = true;
    }

    public void pause() {
        mPlaying = false;
    }

    public boolean isPlaying() {
        // True until pause; AndEngine's is false once an unlooped track ends.
        return mPlaying;
    }

    public void setLooping(boolean pLooping) {
        mLooping = pLooping;
    }

    public boolean isLooping() {
        return mLooping;
    }

    public void setVolume(float pVolume) {
        mVolume = pVolume;
    }

    public float getVolume() {
        return mVolume;
    }
}
