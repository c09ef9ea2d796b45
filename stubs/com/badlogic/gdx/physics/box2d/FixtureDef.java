// Stand-in for AndEngine's Box2D extension: simulates no physics.
package com.badlogic.gdx.physics.box2d;

public class FixtureDef {

    public float density;
    public float restitution;
    /**
     * All three fields start at 0 here, whereas Box2D's friction defaults to 0.2.
     */
    public float friction;
}
