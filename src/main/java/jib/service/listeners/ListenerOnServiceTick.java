/*
 * Single callback a service invokes with its context and an id telling which service ticked.
 */
package jib.service.listeners;

import android.content.Context;

public interface ListenerOnServiceTick {
	/** Called by the scheduled service, on its worker thread, at each tick. */
	void onTick(Context context, int serviceId);
}
