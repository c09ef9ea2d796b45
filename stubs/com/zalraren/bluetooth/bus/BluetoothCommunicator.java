// Replacement for the com.zalraren.bluetooth library: a bus event posted by BluetoothManager.
package com.zalraren.bluetooth.bus;

/**
 * Posted for each line received from the peer, without its line end.
 */
public class BluetoothCommunicator {

    public String mMessageReceive;

    public BluetoothCommunicator(String messageReceive) {
        mMessageReceive = messageReceive;
    }
}
