package com.zalraren.bluetooth;

/**
 * Resource id for the app name string. It must match the app's resources.
 */
public final class R$string {
    public static final int app_name = 2131558435;
}
