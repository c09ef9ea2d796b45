// Replacement for the com.zalraren.bluetooth library: a bus event posted by BluetoothManager.
package com.zalraren.bluetooth.bus;

/**
 * Posted when a device becomes bonded (paired) while the device scan's receiver is registered.
 */
public class BondedDevice {
}
