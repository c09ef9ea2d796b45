// Stand-in for AndEngine's Box2D extension: simulates no physics.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.Entity;

public final class PhysicsFactory {

    private PhysicsFactory() {
    }

    public static FixtureDef createFixtureDef(float pDensity, float pElasticity, float pFriction) {
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = pDensity;
        fixtureDef.restitution = pElasticity;
        fixtureDef.friction = pFriction;
        return fixtureDef;
    }

    public static Body createBoxBody(FixedStepPhysicsWorld pPhysicsWorld, Entity pEntity, BodyType pBodyType, FixtureDef pFixtureDef) {
        // A bare body; AndEngine builds it in the world, sized to the entity.
        return new Body();
    }

    public static Body createCircleBody(FixedStepPhysicsWorld pPhysicsWorld, Entity pEntity, BodyType pBodyType, FixtureDef pFixtureDef) {
        return new Body();
    }
}
