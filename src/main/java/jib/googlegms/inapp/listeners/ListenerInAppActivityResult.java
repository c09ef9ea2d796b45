/*
 * Callbacks telling a caller that the in-app billing connection is unavailable, lost or
 * established.
 */
package jib.googlegms.inapp.listeners;

public interface ListenerInAppActivityResult {
	void onInAppNotAvailable();

	void onDisconnected();

	void onConnected();
}
