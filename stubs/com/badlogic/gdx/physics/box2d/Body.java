// Stand-in for AndEngine's Box2D extension: simulates no physics.
package com.badlogic.gdx.physics.box2d;

/** Keeps whether it is active; forces move nothing. */
public class Body {

    private boolean mActive = true;

    public void setActive(boolean pActive) {
        mActive = pActive;
    }

    public boolean isActive() {
        return mActive;
    }

    /**
     * Empty here; in Box2D the force would accelerate the body.
     */
    public void applyForce(float pForceX, float pForceY, float pPointX, float pPointY) {
    }
}
