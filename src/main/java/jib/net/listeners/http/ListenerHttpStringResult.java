/*
 * Callback pair for one HTTP request; HttpRequestHelper's GET calls exactly one of them.
 */
package jib.net.listeners.http;

/**
 * Result of an HTTP request, called on the main thread.
 */
public interface ListenerHttpStringResult {
	void onSuccess(String result);

	/** statusCode is the HTTP status, or -1 when no answer came. */
	void onError(String error, int statusCode);
}
