/*
 * Callback receiving a player's name, score and image URL.
 */
package jib.googlegms.listeners;

public interface ListenerChampion {
	void onScoreResult(final String playerName, final long score, final String imageUrl);
}
