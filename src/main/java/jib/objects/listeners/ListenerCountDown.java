/*
 * Callback pair for a countdown, with one call per tick and one when it finishes.
 */
package jib.objects.listeners;

public interface ListenerCountDown {
	public void onTick(long millisUntilFinished);
	public void onFinish(long totalMs);
}
