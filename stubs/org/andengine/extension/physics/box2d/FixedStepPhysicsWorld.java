// Stand-in for AndEngine's Box2D extension: simulates no physics.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;

import org.andengine.engine.handler.IUpdateHandler;

/** Registered as an update handler like the real world, but moves no body. */
public class FixedStepPhysicsWorld implements IUpdateHandler {

    public FixedStepPhysicsWorld(int pStepsPerSecond, int pMaximumStepsPerUpdate, Vector2 pGravity, boolean pAllowSleep,
            int pVelocityIterations, int pPositionIterations) {
    }

    public void registerPhysicsConnector(PhysicsConnector pPhysicsConnector) {
    }

    /**
     * Empty, unlike AndEngine, which steps the Box2D world here.
     */
    @Override
    public void onUpdate(float pSecondsElapsed) {
    }

    @Override
    public void reset() {
    }
}
