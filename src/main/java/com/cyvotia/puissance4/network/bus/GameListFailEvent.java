/*
 * Empty event type signalling that fetching the game list failed; it carries no data.
 */
package com.cyvotia.puissance4.network.bus;

public class GameListFailEvent {
}
