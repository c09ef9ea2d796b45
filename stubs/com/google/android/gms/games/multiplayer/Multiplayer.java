// Stand-in for Play Games services, with what the app calls.
package com.google.android.gms.games.multiplayer;

/**
 * Stand-in for Play Games services' Multiplayer: the extras of the Play Games screens' results and
 * of the auto-match criteria.
 */
public final class Multiplayer {

    /** The chosen Invitation in the invitation inbox's result. */
    public static final String EXTRA_INVITATION = "com.google.android.gms.games.EXTRA_INVITATION";
    /** Auto-match players asked for (int), in the opponent picker's result and in the criteria. */
    public static final String EXTRA_MIN_AUTOMATCH_PLAYERS = "com.google.android.gms.games.EXTRA_MIN_AUTOMATCH_PLAYERS";
    public static final String EXTRA_MAX_AUTOMATCH_PLAYERS = "com.google.android.gms.games.EXTRA_MAX_AUTOMATCH_PLAYERS";

    private Multiplayer() {
    }
}
