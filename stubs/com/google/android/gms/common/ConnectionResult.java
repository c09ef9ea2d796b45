// Stand-in for Play services common, with what the app calls.
package com.google.android.gms.common;

/**
 * Stand-in for Play services' ConnectionResult: the success code the project compares against.
 */
public class ConnectionResult {

    public static final int SUCCESS = 0;
}
