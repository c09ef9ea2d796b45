// Replacement for the com.zalraren.bluetooth library: a bus event posted by BluetoothManager.
package com.zalraren.bluetooth.bus;

/**
 * Posted when the server socket has accepted a peer.
 */
public class ServeurConnectionSuccess {
}
