package com.cyvotia.puissance4.bus;

/**
 * To notify the sign in succeed
 */
public class OnlineSignInSucceeded {
}
