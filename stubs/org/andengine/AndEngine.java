// Stand-in for AndEngine (GLES2): renders nothing, keeps the state the game reads.
package org.andengine;

public final class AndEngine {

    private AndEngine() {
    }

    public static boolean isDeviceSupported() {
        // Always true here; AndEngine's checks the device.
        return true;
    }
}
