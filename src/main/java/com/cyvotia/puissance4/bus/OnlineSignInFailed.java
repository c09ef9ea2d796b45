package com.cyvotia.puissance4.bus;

/**
 * To notify the sign in failed
 */
public class OnlineSignInFailed {
}
