// Replacement for the com.zalraren.bluetooth library: a bus event posted by BluetoothManager.
package com.zalraren.bluetooth.bus;

/**
 * Posted when the client cannot connect, or when its link to the peer is lost.
 */
public class ClientConnectionFail {
}
