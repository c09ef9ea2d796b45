/*
 * Callback hook letting the app replace the default local notification.
 */
package jib.objects.listeners;

public interface ListenerLocalNotification {
	/** Shows the app's own local notification instead of the default one. */
	void onNotif();
}
