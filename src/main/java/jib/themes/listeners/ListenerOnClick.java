package jib.themes.listeners;

/**
 * Callback for a click; implementers receive no view or event data.
 */
public interface ListenerOnClick {
	/** Called when the user has clicked */
	void onClick();
}
