/*
 * Callback holding work meant to run on the UI thread.
 */
package jib.utils.listeners;

public interface ListenerOnUIThread {
	void runOnUIThread();
}
