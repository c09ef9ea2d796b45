package jib.googlegms.listeners;

public interface ListenerChampion {
	void onScoreResult(final String leaderboardId, final long score, final String user);
}
