/*
 * Declares a single no-argument callback, onReady, for implementers to receive.
 */
package jib.views.listeners;

public interface ListenerWhenReady {

	public void onReady();
	
}
