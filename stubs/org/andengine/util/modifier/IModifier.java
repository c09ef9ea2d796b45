// Stand-in for AndEngine (GLES2): renders nothing, keeps the state the game reads.
package org.andengine.util.modifier;

public interface IModifier<T> {

    /** Advances by at most pSecondsElapsed on pItem and returns the seconds it used. */
    float onUpdate(float pSecondsElapsed, T pItem);

    boolean isFinished();

    void reset();
}
