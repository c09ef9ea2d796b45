// Stand-in for Play Games services, with what the app calls.
package com.google.android.gms.games.multiplayer;

/**
 * Stand-in for Play Games services' Participant: a player in a room, known there by a participant
 * id of that room.
 */
public final class Participant {

    private final String mParticipantId;

    public Participant(String participantId) {
        mParticipantId = participantId;
    }

    public String getParticipantId() {
        return mParticipantId;
    }
}
