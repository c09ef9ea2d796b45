// Stand-in for Play Games services, with what the app calls.
package com.google.android.gms.games;

/**
 * Stand-in for Play Games services' GamesStatusCodes: success, and the failure the real-time
 * multiplayer stand-in reports (an invitation that no longer exists).
 */
public final class GamesStatusCodes {

    public static final int STATUS_OK = 0;
    public static final int STATUS_INTERNAL_ERROR = 1;

    private GamesStatusCodes() {
    }
}
