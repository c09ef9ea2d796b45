// Stand-in for Play Games services, with what the app calls.
package com.google.android.gms.games.multiplayer.realtime;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Play Games services' RealTimeMultiplayer API (Games.RealTimeMultiplayer), that is for
 * the game's server, in this one process: players who ask for a quick game with the same variant,
 * or a player and the players it invited once they accept, get one room. Each player hears of the
 * room through its RoomConfig's listeners; once everyone is in, all are connected; a reliable
 * message reaches its recipient's listener; a player who leaves is reported to the others. Every
 * callback is posted to the main thread.
 * <p>
 * The opponent picker and the waiting room are Play Games screens: their intents are only
 * startable for a result. The picker answers RESULT_OK with the chosen players' ids in
 * Games.EXTRA_PLAYER_IDS; the waiting room answers RESULT_OK once the room is connected.
 */
public final class RealTimeMultiplayer {

    /** What sendReliableMessage returns when the recipient is not in the room. */
    private static final int REAL_TIME_MESSAGE_FAILED = -1;

    /** Open rooms by id, oldest first. */
    private final Map<String, Room> mRooms = new LinkedHashMap<String, Room>();
    private int mRoomCount;
    private int mParticipantCount;
    private int mInvitationCount;
    private int mMessageCount;

    public RealTimeMultiplayer() {
    }

    /** The project passes none (null): it is not told when a message arrived. */
    public interface ReliableMessageSentCallback {
    }

    /**
     * minPlayers and maxPlayers are ignored here; Play Games' picker uses them to bound how many
     * opponents may be chosen.
     */
    public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers) {
        return new Intent("com.google.android.gms.games.SHOW_SELECT_OPPONENTS");
    }

    /**
     * room and minParticipantsToStart are ignored here; the Play Games waiting room shows that
     * room and lets play start once that many participants are in.
     */
    public Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipantsToStart) {
        return new Intent("com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM");
    }

    /**
     * Auto-match alone: the player takes a free place in the oldest room waiting for the same
     * variant, else opens a room that waits for others. Otherwise a room is opened and the players
     * to invite get an invitation each.
     */
    public void create(GoogleApiClient client, final RoomConfig config) {
        String playerId = Games.Players.getCurrentPlayerId(client);
        Room room = null;
        if (config.mAutoMatchCriteria != null && config.mPlayersToInvite.isEmpty()) {
            room = roomWaitingFor(config.mVariant, playerId);
        }
        final boolean matched = room != null;
        if (matched) {
            room.mOpenSlots--;
        } else {
            room = new Room("room" + ++mRoomCount, config.mVariant);
            if (config.mAutoMatchCriteria != null) {
                // Only the maximum is read, so the room waits for exactly that many auto-matched
                // players; Play Games may form a room with any number between the minimum and the
                // maximum.
                room.mOpenSlots = config.mAutoMatchCriteria.getInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS);
            }
            mRooms.put(room.getRoomId(), room);
        }
        Room.Member member = addMember(room, playerId);
        member.mConfig = config;
        final List<String> invited = new ArrayList<String>();
        for (String invitee : config.mPlayersToInvite) {
            Room.Member guest = addMember(room, invitee);
            guest.mInvitationId = "invitation" + ++mInvitationCount;
            invited.add(guest.mParticipant.getParticipantId());
            Games.Invitations.deliver(invitee, new Invitation(guest.mInvitationId));
        }
        final Room created = room;
        post(() -> {
            config.mRoomUpdateListener.onRoomCreated(GamesStatusCodes.STATUS_OK, created);
            if (!invited.isEmpty()) {
                config.mRoomStatusUpdateListener.onPeerInvitedToRoom(created, invited);
            }
            if (!matched && created.mOpenSlots > 0) {
                config.mRoomStatusUpdateListener.onRoomAutoMatching(created);
            }
        });
        joined(room, member);
    }

    /** Accepts the config's invitation; an invitation that is gone fails with no room. */
    public void join(GoogleApiClient client, final RoomConfig config) {
        for (final Room room : mRooms.values()) {
            for (Room.Member member : room.mMembers) {
                if (config.mInvitationIdToAccept.equals(member.mInvitationId)) {
                    member.mInvitationId = null;
                    member.mConfig = config;
                    post(() -> config.mRoomUpdateListener.onJoinedRoom(GamesStatusCodes.STATUS_OK, room));
                    joined(room, member);
                    return;
                }
            }
        }
        post(() -> config.mRoomUpdateListener.onJoinedRoom(GamesStatusCodes.STATUS_INTERNAL_ERROR, null));
    }

    /** The others are told the player left; a room nobody is in any more closes, with its invitations. */
    public void leave(GoogleApiClient client, final RoomUpdateListener listener, final String roomId) {
        final Room room = mRooms.get(roomId);
        Room.Member leaver = room == null ? null : room.memberOfPlayer(Games.Players.getCurrentPlayerId(client));
        if (leaver != null) {
            room.mMembers.remove(leaver);
            final List<String> left = Collections.singletonList(leaver.mParticipant.getParticipantId());
            boolean someoneIn = false;
            for (Room.Member member : room.mMembers) {
                if (member.mConfig != null) {
                    someoneIn = true;
                    final RoomStatusUpdateListener peer = member.mConfig.mRoomStatusUpdateListener;
                    post(() -> {
                        peer.onPeerLeft(room, left);
                        peer.onPeersDisconnected(room, left);
                    });
                }
            }
            if (!someoneIn) {
                mRooms.remove(roomId);
            }
        }
        post(() -> listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId));
    }

    /**
     * callback is never used here; Play Games reports each message's delivery to it.
     */
    public int sendReliableMessage(GoogleApiClient client, ReliableMessageSentCallback callback, byte[] messageData,
            String roomId, String recipientParticipantId) {
        Room room = mRooms.get(roomId);
        Room.Member recipient = room == null ? null : room.memberOfParticipant(recipientParticipantId);
        if (recipient == null || recipient.mConfig == null) {
            return REAL_TIME_MESSAGE_FAILED;
        }
        final RealTimeMessageReceivedListener listener = recipient.mConfig.mMessageReceivedListener;
        final RealTimeMessage message = new RealTimeMessage(messageData.clone());
        post(() -> listener.onRealTimeMessageReceived(message));
        return ++mMessageCount;
    }

    /** The newest invitation the player has not accepted yet, or null. */
    Invitation latestInvitation(String playerId) {
        String invitationId = null;
        for (Room room : mRooms.values()) {
            for (Room.Member member : room.mMembers) {
                if (member.mInvitationId != null && member.mPlayerId.equals(playerId)) {
                    invitationId = member.mInvitationId;
                }
            }
        }
        return invitationId == null ? null : new Invitation(invitationId);
    }

    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    private Room roomWaitingFor(int variant, String playerId) {
        for (Room room : mRooms.values()) {
            if (room.mOpenSlots > 0 && room.mVariant == variant && room.memberOfPlayer(playerId) == null) {
                return room;
            }
        }
        return null;
    }

    private Room.Member addMember(Room room, String playerId) {
        Room.Member member = new Room.Member(new Participant("participant" + ++mParticipantCount), playerId);
        room.mMembers.add(member);
        return member;
    }

    /** Tells the others a player joined, and connects everyone once nobody is awaited. */
    private void joined(final Room room, Room.Member newcomer) {
        final List<String> joinedIds = Collections.singletonList(newcomer.mParticipant.getParticipantId());
        for (Room.Member member : room.mMembers) {
            if (member != newcomer && member.mConfig != null) {
                final RoomStatusUpdateListener peer = member.mConfig.mRoomStatusUpdateListener;
                post(() -> peer.onPeerJoined(room, joinedIds));
            }
        }
        if (room.mOpenSlots > 0) {
            return;
        }
        for (Room.Member member : room.mMembers) {
            if (member.mConfig == null) {
                return;
            }
        }
        for (Room.Member member : room.mMembers) {
            final RoomConfig config = member.mConfig;
            final List<String> peers = room.getParticipantIds();
            peers.remove(member.mParticipant.getParticipantId());
            post(() -> {
                config.mRoomStatusUpdateListener.onRoomConnecting(room);
                config.mRoomStatusUpdateListener.onConnectedToRoom(room);
                config.mRoomStatusUpdateListener.onPeersConnected(room, peers);
                config.mRoomUpdateListener.onRoomConnected(GamesStatusCodes.STATUS_OK, room);
            });
        }
    }
}
