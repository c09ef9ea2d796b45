// Stand-in for AndEngine (GLES2): renders nothing, keeps the state the game reads.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class RotationModifier extends SingleValueSpanEntityModifier {

    public RotationModifier(float pDuration, float pFromRotation, float pToRotation) {
        this(pDuration, pFromRotation, pToRotation, null);
    }

    public RotationModifier(float pDuration, float pFromRotation, float pToRotation, IEntityModifierListener pListener) {
        super(pDuration, pFromRotation, pToRotation, pListener);
    }

    @Override
    protected void onSetValue(IEntity pItem, float pValue) {
        pItem.setRotation(pValue);
    }
}
