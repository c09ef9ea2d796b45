// Stand-in for AndEngine's Box2D extension: simulates no physics.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.Entity;

public class PhysicsConnector {

    /**
     * Keeps nothing, unlike AndEngine's connector, which moves the entity with the body.
     */
    public PhysicsConnector(Entity pEntity, Body pBody, boolean pUpdatePosition, boolean pUpdateRotation) {
    }
}
