// Stand-in for AndEngine (GLES2): renders nothing, keeps the state the game reads.
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

public class FixedStepEngine extends Engine {

    public FixedStepEngine(EngineOptions pEngineOptions, int pStepsPerSecond) {
        super(pEngineOptions, pStepsPerSecond);
    }
}
