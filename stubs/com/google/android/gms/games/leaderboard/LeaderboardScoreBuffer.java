package com.google.android.gms.games.leaderboard;

import java.util.List;

/**
 * Stand-in for Play Games services' LeaderboardScoreBuffer: a list of scores; closing frees nothing.
 */
public final class LeaderboardScoreBuffer {

    private final List<LeaderboardScore> mScores;

    LeaderboardScoreBuffer(List<LeaderboardScore> scores) {
        mScores = scores;
    }

    public int getCount() {
        return mScores.size();
    }

    public LeaderboardScore get(int position) {
        return mScores.get(position);
    }

    public void close() {
    }
}
