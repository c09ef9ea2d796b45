// Stand-in for Play Games services, with what the app calls.
package com.google.android.gms.games;

import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.realtime.Invitations;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;

/**
 * Stand-in for Play Games services' entry point (Games.Players, Leaderboards, Achievements,
 * Invitations, RealTimeMultiplayer). What the services would keep on their side stays in these
 * objects, in this process, where a run or a test can read it.
 */
public final class Games {

    /** The picked players' ids (ArrayList of String) in the opponent picker's result. */
    public static final String EXTRA_PLAYER_IDS = "com.google.android.gms.games.EXTRA_PLAYER_IDS";

    public static final Players Players = new Players();
    public static final Leaderboards Leaderboards = new Leaderboards();
    public static final Achievements Achievements = new Achievements();
    public static final Invitations Invitations = new Invitations();
    public static final RealTimeMultiplayer RealTimeMultiplayer = new RealTimeMultiplayer();

    private Games() {
    }
}
