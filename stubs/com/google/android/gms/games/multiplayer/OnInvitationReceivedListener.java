// Stand-in for Play Games services, with what the app calls.
package com.google.android.gms.games.multiplayer;

/**
 * Stand-in for Play Games services' OnInvitationReceivedListener.
 */
public interface OnInvitationReceivedListener {

    void onInvitationReceived(Invitation invitation);

    void onInvitationRemoved(String invitationId);
}
