// Stand-in for AndEngine (GLES2): renders nothing, keeps the state the game reads.
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {

    private Background mBackground;

    public void setBackground(Background pBackground) {
        mBackground = pBackground;
    }

    /** The game registers no touch areas: the scene itself handles the touch, or nothing does. */
    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        return false;
    }
}
