// Stand-in for Play Games services, with what the app calls.
package com.google.android.gms.games;

import android.net.Uri;

/**
 * Stand-in for Play Games services' Player: a local player, with no picture.
 */
public final class Player {

    private final String mPlayerId;
    private final String mDisplayName;

    Player(String playerId, String displayName) {
        mPlayerId = playerId;
        mDisplayName = displayName;
    }

    public String getPlayerId() {
        return mPlayerId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    /**
     * Always null in this stub; Play Games gives the URI of the player's icon and null only when
     * the player has none.
     */
    public Uri getIconImageUri() {
        return null;
    }
}
