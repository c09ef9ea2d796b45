// Stand-in for Play Games services, with what the app calls.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for Play Games services' Players API (Games.Players). Each client stands for its own
 * local player ("player1", "Player 1", then 2...), so two game screens in one process are two
 * players that can meet in a room.
 */
public final class Players {

    private final Map<GoogleApiClient, Player> mPlayers = new WeakHashMap<GoogleApiClient, Player>();
    private int mCount;

    Players() {
    }

    /**
     * Each client gets its own numbered player, made the first time it is asked for, whether or
     * not it is connected; in Play Games the current player is the signed-in account.
     */
    public Player getCurrentPlayer(GoogleApiClient client) {
        Player player = mPlayers.get(client);
        if (player == null) {
            mCount++;
            player = new Player("player" + mCount, "Player " + mCount);
            mPlayers.put(client, player);
        }
        return player;
    }

    public String getCurrentPlayerId(GoogleApiClient client) {
        return getCurrentPlayer(client).getPlayerId();
    }
}
