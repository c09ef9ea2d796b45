/*
 * Single callback that passes back one boolean outcome to the caller.
 */
package jib.net.listeners;

public interface ListenerBoolean{
	public void onSucces(boolean succes);
}
