/*
 * Callback receiving leaderboard scores held in a SparseArray keyed by int.
 */
package jib.googlegms.listeners;

import android.util.SparseArray;

import com.google.android.gms.games.leaderboard.LeaderboardScore;

public interface ListenerScoresArray {
	void onScoreResult(final SparseArray<LeaderboardScore> scores);
}
