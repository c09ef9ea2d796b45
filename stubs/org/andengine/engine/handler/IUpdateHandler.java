// Stand-in for AndEngine (GLES2): renders nothing, keeps the state the game reads.
package org.andengine.engine.handler;

public interface IUpdateHandler {

    void onUpdate(float pSecondsElapsed);

    void reset();
}
