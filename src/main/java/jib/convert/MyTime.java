/*
 * Static time helpers. Durations are multiplied as long values, and getCurrentMs reads the wall
 * clock that AdsTimer and GoogleTools measure intervals against.
 */
package jib.convert;

import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Durations in milliseconds and the current time, as a number or formatted.
 */
public class MyTime {

	/**
	 * The L suffix makes the product a long. For example, 40000 minutes gives 2400000000 ms, which
	 * would overflow an int.
	 */
	public static long getMsFromMinutes(int minutes) { return minutes * 60000L; }

	public static long getMsFromHours(int hours) { return hours * 3600000L; }

	public static long getMsFromDays(int days) { return days * 86400000L; }

	public static long getCurrentMs() { return System.currentTimeMillis(); }

	/** The current time formatted with a SimpleDateFormat pattern, e.g. "HH:mm:ss". */
	public static String getFormatedTime(String pattern) { return getDateFromMs(getCurrentMs(), pattern); }

	public static String getDateFromMs(long ms, String pattern) {
		// A new SimpleDateFormat is made on each call, since that class is not thread-safe. The
		// device locale decides month and day names.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(ms));
	}

	/** The current local time; callers read its hour and minute. */
	public static Time getCurrentTime() {
		Time time = new Time();
		time.set(getCurrentMs());
		return time;
	}
}
