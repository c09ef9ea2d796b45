// Stand-in for AndEngine (GLES2): renders nothing, keeps the state the game reads.
package org.andengine.entity;

/** What an entity modifier changes on the entity it runs on. */
public interface IEntity {

    void setX(float pX);

    void setScale(float pScale);

    void setRotation(float pRotation);

    void setAlpha(float pAlpha);
}
