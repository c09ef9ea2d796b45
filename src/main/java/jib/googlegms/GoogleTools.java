/*
 * Stores the sign-in attempt count, and the time and result of the last sign-in, in a private
 * preferences file named googleTools, separate from AppPreferences. The attempt count can be
 * compared with getConnectAttemptsMax. canTryReconnect allows a new try once a day has passed
 * since the last stored result.
 */
package jib.googlegms;

import android.app.Activity;
import android.content.SharedPreferences;

import jib.convert.MyTime;

/**
 * Counts the Play Games sign-in attempts, so that a refused sign-in is not asked again at once.
 */
public class GoogleTools {

	private static final int CONNECT_ATTEMPTS_MAX = 3;
	/** After this delay since the last sign-in result, sign-in may be tried again whatever the count. */
	private static final long RECONNECT_AFTER_MS = MyTime.getMsFromDays(1);

	private static SharedPreferences getPrefs(Activity activity) {
		return activity.getSharedPreferences("googleTools", Activity.MODE_PRIVATE);
	}

	public static int getConnectAttempts(Activity activity) {
		return getPrefs(activity).getInt("connectAttempts", 0);
	}

	public static void setConnectAttempts(Activity activity, int attempts) {
		// commit writes to disk before returning, unlike apply.
		getPrefs(activity).edit().putInt("connectAttempts", attempts).commit();
	}

	public static int getConnectAttemptsMax(Activity activity) {
		return CONNECT_ATTEMPTS_MAX;
	}

	public static boolean isLastConnectSuccess(Activity activity) {
		return getPrefs(activity).getBoolean("lastConnectSuccess", false);
	}

	public static void setLastConnectSuccess(Activity activity, boolean success) {
		// Every result, success or failure, stamps lastConnectMs, which is the time
		// canTryReconnect measures from.
		getPrefs(activity).edit().putBoolean("lastConnectSuccess", success).putLong("lastConnectMs", MyTime.getCurrentMs()).commit();
	}

	public static boolean canTryReconnect(Activity activity) {
		// With no result ever stored, lastConnectMs is 0 and the check passes. A result at noon
		// allows a retry from noon the next day, 86400000 ms later.
		return MyTime.getCurrentMs() - getPrefs(activity).getLong("lastConnectMs", 0) >= RECONNECT_AFTER_MS;
	}
}
