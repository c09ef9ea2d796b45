/*
 * Callbacks for push notifications: an error, or the number ready.
 */
package jib.net.listeners;

public interface PushNotiticationListener {
    public void onError(String message);

    public void onReady(int nbNotifications);
}
