// Stand-in for AndEngine (GLES2): renders nothing, keeps the state the game reads.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Runs its modifier again each time it finishes: for ever, or the given number of times. */
public class LoopEntityModifier extends EntityModifier {

    public interface ILoopEntityModifierListener {
    }

    private static final int LOOP_CONTINUOUS = -1;

    private final IEntityModifier mModifier;
    private final int mLoopCount;
    private int mLoopsDone;

    public LoopEntityModifier(IEntityModifier pModifier) {
        this(null, LOOP_CONTINUOUS, null, pModifier);
    }

    /**
     * Ignores pLoopListener, unlike AndEngine, which tells it as each loop starts and finishes.
     */
    public LoopEntityModifier(IEntityModifierListener pListener, int pLoopCount, ILoopEntityModifierListener pLoopListener, IEntityModifier pModifier) {
        super(pListener);
        mLoopCount = pLoopCount;
        mModifier = pModifier;
    }

    @Override
    protected float onAdvance(float pSecondsElapsed, IEntity pItem) {
        float used = 0;
        while (!isDone()) {
            used += mModifier.onUpdate(pSecondsElapsed - used, pItem);
            if (!mModifier.isFinished()) {
                break;
            }
            mLoopsDone++;
            mModifier.reset();
        }
        return used;
    }

    @Override
    protected boolean isDone() {
        return mLoopCount != LOOP_CONTINUOUS && mLoopsDone >= mLoopCount;
    }

    @Override
    protected void onReset() {
        mLoopsDone = 0;
        mModifier.reset();
    }
}
