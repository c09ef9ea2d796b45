/*
 * Callback receiving a single score value as a String.
 */
package jib.googlegms.listeners;

public interface ListenerScores {
	void onScoreResult(final String score);
}
