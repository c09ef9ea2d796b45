// Stand-in for Play Games services, with what the app calls.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Play Games services' Leaderboards API (Games.Leaderboards). Submitted scores are
 * kept in {@link #submitted}. The leaderboards screen is Play Games': its intent is only startable
 * for a result.
 */
public final class Leaderboards {

    /** Every score submitted, by leaderboard id, in submission order. */
    public final Map<String, List<Long>> submitted = new HashMap<String, List<Long>>();

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
    }

    /**
     * Only records the score in submitted and never sends it anywhere; Play Games posts it to the
     * leaderboard.
     */
    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        List<Long> scores = submitted.get(leaderboardId);
        if (scores == null) {
            scores = new ArrayList<Long>();
            submitted.put(leaderboardId, scores);
        }
        scores.add(score);
    }
}
