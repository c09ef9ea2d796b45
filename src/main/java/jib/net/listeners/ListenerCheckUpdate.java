/*
 * Callbacks for an update check: an error, or the update details to show.
 */
package jib.net.listeners;

public interface ListenerCheckUpdate {
    public void onError(String error);

    public void needUpdate(String versionName, String versionCode, String message, boolean mandatory, String rescuePackage);
}
