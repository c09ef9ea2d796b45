/*
 * Each public send method passes into sendEvent with its own fixed category: SCREENS,
 * AUTO_PROMOTION, SIMILAR_APPS or NOTIFICATIONS. The constructor stores the new instance as the
 * static tracker, and that tracker's id starts every logged line. The static methods work before
 * any tracker exists.
 */
package jib.googlegms;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import jib.utils.MyLog;

/**
 * The app's usage events. No analytics service is in the build: events go to the log.
 */
public class Analytics {

	private static Analytics mAppTracker;
	private String mTrackingId;

	public Analytics(Application application, String trackingId, boolean autoReport) {
		mTrackingId = trackingId;
		// Each new instance replaces the earlier one as the shared tracker.
		mAppTracker = this;
	}

	/** The tracker's id for an app: its package name. */
	public static String getAnalyticsId(String packageName) {
		return packageName;
	}

	public static Analytics getAppTracker() {
		return mAppTracker;
	}

	/**
	 * startReport and stopReport log the activity's simple class name as the label.
	 */
	public static void startReport(Activity activity) {
		sendEvent("SCREENS", "start", activity.getClass().getSimpleName(), null);
	}

	public static void stopReport(Activity activity) {
		sendEvent("SCREENS", "stop", activity.getClass().getSimpleName(), null);
	}

	public static void sendAutoPromotionEvent(Activity activity, String action, String label, Long value) {
		sendEvent("AUTO_PROMOTION", action, label, value);
	}

	public static void sendSimilarAppsEvent(Activity activity, String action, String label, Long value) {
		sendEvent("SIMILAR_APPS", action, label, value);
	}

	public static void sendNotificationsEvent(Context context, String action, String label, Long value) {
		sendEvent("NOTIFICATIONS", action, label, value);
	}

	private static void sendEvent(String category, String action, String label, Long value) {
		// With no tracker yet, the id prints as null. A null value prints the same way, for
		// example: SCREENS - start - MainActivity - null.
		MyLog.debug("====== Analytics " + (mAppTracker == null ? null : mAppTracker.mTrackingId) + " - " + category + " - " + action + " - " + label + " - " + value);
	}
}
