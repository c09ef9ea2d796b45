// Stand-in for AndEngine (GLES2): renders nothing, keeps the state the game reads.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Runs its modifiers one after the other; time left when one finishes goes to the next. */
public class SequenceEntityModifier extends EntityModifier {

    private final IEntityModifier[] mModifiers;
    private int mCurrent;

    public SequenceEntityModifier(IEntityModifier... pModifiers) {
        super(null);
        // Accepts an empty list, which finishes on its first update; AndEngine throws
        // IllegalArgumentException for it.
        mModifiers = pModifiers;
    }

    @Override
    protected float onAdvance(float pSecondsElapsed, IEntity pItem) {
        float used = 0;
        while (mCurrent < mModifiers.length) {
            used += mModifiers[mCurrent].onUpdate(pSecondsElapsed - used, pItem);
            if (!mModifiers[mCurrent].isFinished()) {
                break;
            }
            mCurrent++;
        }
        return used;
    }

    @Override
    protected boolean isDone() {
        return mCurrent == mModifiers.length;
    }

    @Override
    protected void onReset() {
        mCurrent = 0;
        for (IEntityModifier modifier : mModifiers) {
            modifier.reset();
        }
    }
}
