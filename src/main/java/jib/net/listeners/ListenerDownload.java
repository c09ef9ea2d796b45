/*
 * Callbacks for a download's start, finish and failure, each keyed by its id.
 */
package jib.net.listeners;

public interface ListenerDownload {
	public void onStart(long downloadId);
	public void onFinish(long downloadId);
	public void onFail(long downloadId);
}
