// Stand-in for AndEngine (GLES2): renders nothing, keeps the state the game reads.
package org.andengine.audio.sound;

/** Plays nothing; keeps its volume. */
public class Sound {

    private float mVolume = 1;

    public void play() {
    }

    public void setVolume(float pVolume) {
        mVolume = pVolume;
    }

    public float getVolume() {
        return mVolume;
    }
}
