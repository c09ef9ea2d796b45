package com.zalraren.bluetooth;

/**
 * Resource id for the launcher icon drawable. It must match the app's resources.
 */
public final class R$drawable {
    public static final int ic_launcher = 2130837980;
}
