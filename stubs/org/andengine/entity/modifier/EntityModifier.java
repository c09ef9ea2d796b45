// Stand-in for AndEngine (GLES2): renders nothing, keeps the state the game reads.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Tells its listener when its first update starts it and when it finishes. */
public abstract class EntityModifier implements IEntityModifier {

    /**
     * Unlike AndEngine, which keeps a growable listener list, this stub holds one listener, fixed
     * at construction.
     */
    private final IEntityModifierListener mListener;
    private boolean mStarted;
    private boolean mFinished;

    protected EntityModifier(IEntityModifierListener pListener) {
        mListener = pListener;
    }

    @Override
    public final float onUpdate(float pSecondsElapsed, IEntity pItem) {
        if (mFinished) {
            return 0;
        }
        if (!mStarted) {
            mStarted = true;
            if (mListener != null) {
                mListener.onModifierStarted(this, pItem);
            }
        }
        float used = onAdvance(pSecondsElapsed, pItem);
        if (isDone()) {
            mFinished = true;
            if (mListener != null) {
                mListener.onModifierFinished(this, pItem);
            }
        }
        return used;
    }

    @Override
    public boolean isFinished() {
        return mFinished;
    }

    @Override
    public final void reset() {
        mStarted = false;
        mFinished = false;
        onReset();
    }

    protected abstract float onAdvance(float pSecondsElapsed, IEntity pItem);

    protected abstract boolean isDone();

    protected abstract void onReset();
}
