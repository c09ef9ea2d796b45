// Stand-in for Play Games services, with what the app calls.
package com.google.android.gms.games.multiplayer.realtime;

/**
 * Stand-in for Play Games services' RoomUpdateListener: the room's own events, reported to the
 * player who created, joined or left it.
 */
public interface RoomUpdateListener {

    void onRoomCreated(int statusCode, Room room);

    void onJoinedRoom(int statusCode, Room room);

    void onLeftRoom(int statusCode, String roomId);

    void onRoomConnected(int statusCode, Room room);
}
