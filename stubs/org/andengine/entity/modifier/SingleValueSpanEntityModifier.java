// Stand-in for AndEngine (GLES2): renders nothing, keeps the state the game reads.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Moves one value linearly from its start to its end over its duration. */
public abstract class SingleValueSpanEntityModifier extends EntityModifier {

    private final float mDuration;
    private final float mFrom;
    private final float mTo;
    private float mElapsed;

    protected SingleValueSpanEntityModifier(float pDuration, float pFrom, float pTo, IEntityModifierListener pListener) {
        super(pListener);
        mDuration = pDuration;
        mFrom = pFrom;
        mTo = pTo;
    }

    @Override
    protected float onAdvance(float pSecondsElapsed, IEntity pItem) {
        float used = Math.min(pSecondsElapsed, mDuration - mElapsed);
        mElapsed = used == mDuration - mElapsed ? mDuration : mElapsed + used;
        onSetValue(pItem, mDuration == 0 ? mTo : mFrom + (mTo - mFrom) * mElapsed / mDuration);
        return used;
    }

    @Override
    protected boolean isDone() {
        return mElapsed >= mDuration;
    }

    @Override
    protected void onReset() {
        mElapsed = 0;
    }

    protected abstract void onSetValue(IEntity pItem, float pValue);
}
