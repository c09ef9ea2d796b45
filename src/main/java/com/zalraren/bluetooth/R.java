package com.zalraren.bluetooth;

public final class R {

    /**
     * Resource id for the launcher icon drawable. It must match the app's resources.
     */
    public static final class drawable {
        public static final int ic_launcher = 2130837980;
    }

    /**
     * Resource id for the app name string. It must match the app's resources.
     */
    public static final class string {
        public static final int app_name = 2131558435;
    }
}
