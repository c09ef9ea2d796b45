// Replacement for the com.zalraren.bluetooth library: a bus event posted by BluetoothManager.
package com.zalraren.bluetooth.bus;

/**
 * Posted when the client has connected to the chosen device.
 */
public class ClientConnectionSuccess {
}
