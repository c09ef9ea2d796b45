package jib.utils;

import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;

public class ApiTools {

	
	////////////////// API TOOLS
	
	/**
	 * La barre d action n'est compatible qu a parti de l API 11 HONEYCOMB<br>
	 * on peut donc en avoir besoin
	 */
	public static boolean isActionBarCompatible() {
		// SDK_INT is fixed for the running device, so every check in this class gives the same
		// answer for the whole process. HONEYCOMB is API 11.
		if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
			return true;
		}
		return false;
	}
	
	/**
	 * La methode SystemuiVisibility est compatible a parti de l API 11 HONEYCOMB<br>
	 * on peut donc en avoir besoin
	 */
	public static boolean isSystemUIVisibility() {
		if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
			return true;
		}
		return false;
	}
	
	/**
	 * methode isDestroyed toujours fausse en dessous de l API 17
	 */
	public static boolean isActivityDestroyedCompatible() {
		// Activity.isDestroyed exists only from API 17, so below that callers must not call it.
		if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR1) {
			return true;
		}
		return false;
	}
	
	/**
	 * Pattern pour le regEx n'est compatible qu a parti de l API 8 Froyo<br>
	 * on peut donc en avoir besoin
	 */
	public static boolean isPatternsCompatible() {
		// FROYO is API 8, the level where android.util.Patterns appears.
		if (VERSION.SDK_INT >= VERSION_CODES.FROYO) {
			return true;
		}
		return false;
	}
	
	/**
	 * setBackground compatible uniquement avec l API 16
	 */
	public static boolean isBackgroundCompatible() {
		if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
			return true;
		}
		return false;
	}
	
	/**
	 * methode setClassName pas vraiment compatible en dessous de l API 16<br>
	 * on peut donc en avoir besoin
	 */
	public static boolean isSetClassNameNeeded() {
		// This check is inverted. It returns true only below API 16 (JELLY_BEAN), when the
		// setClassName workaround applies.
		if (VERSION.SDK_INT < VERSION_CODES.JELLY_BEAN) {
			return true;
		}
		return false;
	}
	
	/**
	 * setLargeIcon compatible a partir de l API 11
	 */
	public static boolean isLargeIconNotificationCompatible() {
		if (VERSION.SDK_INT >= VERSION_CODES.HONEYCOMB) {
			return true;
		}
		return false;
	}

	/**
	 * enableAutoActivityReport available en API 14
	 */
	public static boolean isAutoReportAnalyticsCompatible() {
		if (VERSION.SDK_INT >= VERSION_CODES.ICE_CREAM_SANDWICH) {
			return true;
		}
		return false;
	}
	
	/**
	 * android:systemUiVisibility="hideNavigation" est compatible a partir de ICE_CREAM_SANDWICH
	 */
	public static boolean isFlagSystemUICompatible() {
		if (VERSION.SDK_INT >= VERSION_CODES.ICE_CREAM_SANDWICH) {
			return true;
		}
		return false;
	}

}
