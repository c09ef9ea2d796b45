package com.google.android.gms.games.leaderboard;

/**
 * Stand-in for Play Games services' LeaderboardScore: one submitted score and its player (who has
 * no picture here).
 */
public final class LeaderboardScore {

    final String mPlayerId;
    private final String mDisplayName;
    private final long mRawScore;

    LeaderboardScore(String playerId, String displayName, long rawScore) {
        mPlayerId = playerId;
        mDisplayName = displayName;
        mRawScore = rawScore;
    }

    public long getRawScore() {
        return mRawScore;
    }

    public String getScoreHolderDisplayName() {
        return mDisplayName;
    }

    public String getScoreHolderHiResImageUrl() {
        return null;
    }
}
