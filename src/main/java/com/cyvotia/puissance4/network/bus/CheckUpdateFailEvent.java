/*
 * Empty event type signalling that the update check failed; it carries no data.
 */
package com.cyvotia.puissance4.network.bus;

public class CheckUpdateFailEvent {
}
