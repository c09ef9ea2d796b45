// Stand-in for AndEngine (GLES2): renders nothing, keeps the state the game reads.
package org.andengine.opengl.view;

public interface IRendererListener {

    /** Called once the render view has its first size. */
    void onSurfaceCreated();
}
