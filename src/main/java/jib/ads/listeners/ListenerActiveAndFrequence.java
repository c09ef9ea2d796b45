package jib.ads.listeners;

/**
 * Callback reporting whether a subject is active, and its display frequency.
 */
public interface ListenerActiveAndFrequence {
	
	/**
	 * Listener with 2 arguments : If the subject is active and his displayFrequence.
	 * Generaly, if isActive == false, displayFrequence don't exist.
	 * 
	 * @param isActive
	 * @param displayFrequence
	 */
	public void isActive(boolean isActive, int displayFrequence);
}
