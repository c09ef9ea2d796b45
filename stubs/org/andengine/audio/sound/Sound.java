// Stand-in for AndEngine (GLES2): renders nothing, keeps the state the game reads.
package org.andengine.audio.sound;

/** Plays nothing; keeps its volume and how many times it was played. */
public class Sound {

    private float mVolume = 1;
    private int mPlayCount;

    public void play() {
        mPlayCount++;
    }

    public int getPlayCount() {
        return mPlayCount;
    }

    public void setVolume(float pVolume) {
        mVolume = pVolume;
    }

    public float getVolume() {
        return mVolume;
    }
}
