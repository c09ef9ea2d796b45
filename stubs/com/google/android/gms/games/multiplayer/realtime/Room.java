// Stand-in for Play Games services, with what the app calls.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play Games services' Room: a real-time room and its participants, the invited ones
 * included. Both players are handed this same object.
 */
public final class Room {

    private final String mRoomId;
    final int mVariant;
    /** Auto-matched players still to come. */
    int mOpenSlots;
    final List<Member> mMembers = new ArrayList<Member>();

    Room(String roomId, int variant) {
        mRoomId = roomId;
        mVariant = variant;
    }

    public String getRoomId() {
        return mRoomId;
    }

    public ArrayList<String> getParticipantIds() {
        ArrayList<String> ids = new ArrayList<String>();
        for (Member member : mMembers) {
            ids.add(member.mParticipant.getParticipantId());
        }
        return ids;
    }

    public ArrayList<Participant> getParticipants() {
        ArrayList<Participant> participants = new ArrayList<Participant>();
        for (Member member : mMembers) {
            participants.add(member.mParticipant);
        }
        return participants;
    }

    /** The participant id of a player in this room, or null. */
    public String getParticipantId(String playerId) {
        Member member = memberOfPlayer(playerId);
        return member == null ? null : member.mParticipant.getParticipantId();
    }

    Member memberOfPlayer(String playerId) {
        for (Member member : mMembers) {
            if (member.mPlayerId.equals(playerId)) {
                return member;
            }
        }
        return null;
    }

    Member memberOfParticipant(String participantId) {
        for (Member member : mMembers) {
            if (member.mParticipant.getParticipantId().equals(participantId)) {
                return member;
            }
        }
        return null;
    }

    /** A participant: a player who joined (with the config it joined with) or is still invited. */
    static final class Member {

        final Participant mParticipant;
        final String mPlayerId;
        /** Null while the player is only invited. */
        RoomConfig mConfig;
        /** The invitation the player has not accepted yet, or null. */
        String mInvitationId;

        Member(Participant participant, String playerId) {
            mParticipant = participant;
            mPlayerId = playerId;
        }
    }
}
