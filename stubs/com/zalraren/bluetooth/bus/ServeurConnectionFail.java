// Replacement for the com.zalraren.bluetooth library: a bus event posted by BluetoothManager.
package com.zalraren.bluetooth.bus;

/**
 * Posted when the server cannot listen or accept, or when its link to the peer is lost.
 */
public class ServeurConnectionFail {
}
