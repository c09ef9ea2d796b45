// Stand-in for Play Games services, with what the app calls.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play Games services' Achievements API (Games.Achievements). Unlocks are kept in
 * {@link #unlocked}; the achievements screen is Play Games': its intent is only startable for a
 * result.
 */
public final class Achievements {

    /** The achievement id of each unlock call, in order: an id unlocked twice is there twice. */
    public final List<String> unlocked = new ArrayList<String>();

    Achievements() {
    }

    public Intent getAchievementsIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
    }

    public void unlock(GoogleApiClient client, String achievementId) {
        unlocked.add(achievementId);
    }
}
