/*
 * Ad events: loaded, clicked and closed.
 */
package jib.ads.admob.listeners;

public interface ListenerAd {
	void onLoaded();

	void onClicked();

	void onClosed();
}
