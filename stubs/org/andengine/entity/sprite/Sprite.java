// Stand-in for AndEngine (GLES2): renders nothing, keeps the state the game reads.
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Takes its size from its texture region; its bounds are scaled about its centre. */
public class Sprite extends Entity {

    public Sprite(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight());
    }

    public boolean contains(float pX, float pY) {
        float[] local = convertSceneToLocalCoordinates(pX, pY);
        float halfWidth = getWidth() * getScaleX() / 2;
        float halfHeight = getHeight() * getScaleY() / 2;
        float dx = local[0] - getWidth() / 2;
        float dy = local[1] - getHeight() / 2;
        return dx >= -halfWidth && dx < halfWidth && dy >= -halfHeight && dy < halfHeight;
    }

    private float[] convertSceneToLocalCoordinates(float pX, float pY) {
        // Undoes only the positions up the parent chain, not rotation or the parents' scale;
        // AndEngine tests against the fully transformed shape.
        for (Entity entity = this; entity != null; entity = entity.getParent()) {
            pX -= entity.getX();
            pY -= entity.getY();
        }
        return new float[] {pX, pY};
    }
}
