/*
 * Callback contract for the in-app billing connection: connected, disconnected, or billing not
 * available on the device.
 */
package jib.googlegms.inapp.listeners;

public interface ListenerInAppConnected {

	void onConnected();

	void onDisconnected();

	void onInAppNotAvailable();

}
