// Stand-in for AndEngine (GLES2): renders nothing, keeps the state the game reads.
package org.andengine.engine.options.resolutionpolicy;

public abstract class BaseResolutionPolicy implements IResolutionPolicy {
}
