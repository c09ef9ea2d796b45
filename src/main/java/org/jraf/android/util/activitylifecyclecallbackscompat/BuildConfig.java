package org.jraf.android.util.activitylifecyclecallbackscompat;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
