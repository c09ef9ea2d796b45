// Stand-in for Play Games services, with what the app calls.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import com.google.android.gms.games.multiplayer.Multiplayer;

import java.util.ArrayList;

/**
 * Stand-in for Play Games services' RoomConfig and its Builder: a player's listeners and what the
 * player asks for (auto-match and its variant, players to invite, or an invitation to accept).
 */
public final class RoomConfig {

    /** The variant of a config that sets none: it is auto-matched with others that set none. */
    private static final int NO_VARIANT = -1;

    final RoomUpdateListener mRoomUpdateListener;
    final RealTimeMessageReceivedListener mMessageReceivedListener;
    final RoomStatusUpdateListener mRoomStatusUpdateListener;
    final Bundle mAutoMatchCriteria;
    final int mVariant;
    final ArrayList<String> mPlayersToInvite;
    final String mInvitationIdToAccept;

    private RoomConfig(Builder builder) {
        mRoomUpdateListener = builder.mRoomUpdateListener;
        mMessageReceivedListener = builder.mMessageReceivedListener;
        mRoomStatusUpdateListener = builder.mRoomStatusUpdateListener;
        mAutoMatchCriteria = builder.mAutoMatchCriteria;
        mVariant = builder.mVariant;
        mPlayersToInvite = builder.mPlayersToInvite;
        mInvitationIdToAccept = builder.mInvitationIdToAccept;
    }

    public static Builder builder(RoomUpdateListener listener) {
        return new Builder(listener);
    }

    /**
     * The game gives no player a role (mask 0), so the stand-in does not keep the mask: any two
     * players asking for the same variant are matched.
     */
    public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers,
            long exclusiveBitMask) {
        Bundle criteria = new Bundle();
        criteria.putInt(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, minAutoMatchPlayers);
        criteria.putInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, maxAutoMatchPlayers);
        return criteria;
    }

    public static final class Builder {

        private final RoomUpdateListener mRoomUpdateListener;
        private RealTimeMessageReceivedListener mMessageReceivedListener;
        private RoomStatusUpdateListener mRoomStatusUpdateListener;
        private Bundle mAutoMatchCriteria;
        private int mVariant = NO_VARIANT;
        private final ArrayList<String> mPlayersToInvite = new ArrayList<String>();
        private String mInvitationIdToAccept;

        private Builder(RoomUpdateListener listener) {
            mRoomUpdateListener = listener;
        }

        public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
            mMessageReceivedListener = listener;
            return this;
        }

        public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
            mRoomStatusUpdateListener = listener;
            return this;
        }

        public Builder setAutoMatchCriteria(Bundle autoMatchCriteria) {
            mAutoMatchCriteria = autoMatchCriteria;
            return this;
        }

        /**
         * Any int is kept as given here; Play Games requires a positive variant or
         * ROOM_VARIANT_ANY.
         */
        public Builder setVariant(int variant) {
            mVariant = variant;
            return this;
        }

        public Builder addPlayersToInvite(ArrayList<String> playerIds) {
            mPlayersToInvite.addAll(playerIds);
            return this;
        }

        public Builder setInvitationIdToAccept(String invitationId) {
            mInvitationIdToAccept = invitationId;
            return this;
        }

        public RoomConfig build() {
            return new RoomConfig(this);
        }
    }
}
