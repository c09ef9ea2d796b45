/*
 * Callbacks telling whether a URL was reachable, with an error code otherwise.
 */
package jib.net.listeners;

public interface ListenerAvailable{
	public void onAvailable(String url);
	public void onNotAvailable(String url, int errorCode);
}
