/*
 * Single callback signalling that the in-app tools connection succeeded.
 */
package jib.googlegms.listeners;

public interface ListenerInAppToolsConnected {
	void onSuccess();
}
