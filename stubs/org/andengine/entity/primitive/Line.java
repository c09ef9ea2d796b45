// Stand-in for AndEngine (GLES2): renders nothing, keeps the state the game reads.
package org.andengine.entity.primitive;

import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Position is its first point; width and height span to its second, which moves with it. */
public class Line extends Entity {

    private float mLineWidth = 1;

    public Line(float pX1, float pY1, float pX2, float pY2, VertexBufferObjectManager pVertexBufferObjectManager) {
        setPosition(pX1, pY1, pX2, pY2);
    }

    public void setPosition(float pX1, float pY1, float pX2, float pY2) {
        setPosition(pX1, pY1);
        setSize(pX2 - pX1, pY2 - pY1);
    }

    public void setLineWidth(float pLineWidth) {
        mLineWidth = pLineWidth;
    }
}
