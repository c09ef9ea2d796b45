/*
 * Callbacks for a timer's ticks and for its end.
 */
package jib.objects.listeners;

public interface ListenerTimer {
	void onTick(long repeat, long elapsed);

	void onFinish();
}
