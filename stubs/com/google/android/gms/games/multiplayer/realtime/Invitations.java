// Stand-in for Play Games services, with what the app calls.
package com.google.android.gms.games.multiplayer.realtime;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for Play Games services' Invitations API (Games.Invitations); it sits beside the
 * real-time server, which holds the invitations. The inbox is a Play Games screen, only startable
 * for a result: its intent carries the player's newest pending invitation in
 * Multiplayer.EXTRA_INVITATION, so answering RESULT_OK with that same intent accepts it.
 */
public final class Invitations {

    private final Map<GoogleApiClient, OnInvitationReceivedListener> mListeners =
            new WeakHashMap<GoogleApiClient, OnInvitationReceivedListener>();

    public Invitations() {
    }

    public void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
        mListeners.put(client, listener);
    }

    /**
     * Play Games' inbox lets the user pick an invitation and returns the pick in its result; here
     * the intent itself carries the newest pending invitation, if any.
     */
    public Intent getInvitationInboxIntent(GoogleApiClient client) {
        Intent intent = new Intent("com.google.android.gms.games.SHOW_INVITATIONS");
        Invitation invitation = Games.RealTimeMultiplayer.latestInvitation(Games.Players.getCurrentPlayerId(client));
        if (invitation != null) {
            intent.putExtra(Multiplayer.EXTRA_INVITATION, invitation);
        }
        return intent;
    }

    /** Tells the invited player's registered listeners. */
    void deliver(String playerId, final Invitation invitation) {
        for (Map.Entry<GoogleApiClient, OnInvitationReceivedListener> entry : mListeners.entrySet()) {
            if (Games.Players.getCurrentPlayerId(entry.getKey()).equals(playerId)) {
                final OnInvitationReceivedListener listener = entry.getValue();
                RealTimeMultiplayer.post(() -> listener.onInvitationReceived(invitation));
            }
        }
    }
}
