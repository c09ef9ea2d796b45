package com.cyvotia.puissance4.bus;

/**
 * To disconnect the current player
 */
public class OnlineSignOut {
}
