/*
 * Empty abstract type with no members; it neither extends nor implements anything.
 */
package com.zalraren.bluetooth.activity;

public abstract class BluetoothActionBarActivity {

}
