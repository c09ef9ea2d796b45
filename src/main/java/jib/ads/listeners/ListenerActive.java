package jib.ads.listeners;

/**
 * Callback reporting whether a subject is active.
 */
public interface ListenerActive {
	
	/**
	 * Listener with an argument : boolean, if the subject is active 
	 * @param isActive
	 */
	public void isActive(boolean isActive);
}
