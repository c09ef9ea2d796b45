// Stand-in for Play Games services, with what the app calls.
package com.google.android.gms.games.multiplayer.realtime;

/**
 * Stand-in for Play Games services' RealTimeMessage: the bytes one participant sent another.
 */
public final class RealTimeMessage {

    private final byte[] mMessageData;

    RealTimeMessage(byte[] messageData) {
        mMessageData = messageData;
    }

    public byte[] getMessageData() {
        return mMessageData;
    }
}
