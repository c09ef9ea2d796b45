/*
 * A callback for each Activity lifecycle step, from creation to destruction, each given the
 * activity concerned, so one listener can follow several activities.
 */
package jib.activities.listeners;

import android.app.Activity;

public interface ListenerActivities {
	void onCreated(Activity activity);

	void onStarted(Activity activity);

	void onResumed(Activity activity);

	void onPaused(Activity activity);

	void onStopped(Activity activity);

	void onSavedInstanceState(Activity activity);

	void onNewIntented(Activity activity);

	void onDestroyed(Activity activity);
}
