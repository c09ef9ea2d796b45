package jib.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import jib.activities.FunctionsActivity;
import jib.activities.MBaseGameActivity;
import jib.activities.NavigationHelper;
import jib.ads.AdsChangeId;
import jib.ads.AdsTimer;
import jib.ads.AdsTools;
import jib.ads.AdsToolsValues;
import jib.ads.admob.AdViewNew;
import jib.ads.admob.InterstitialNew;
import jib.ads.similarapps.SimilarAppPromotionPopup;
import jib.ads.similarapps.SimilarAppTools;
import jib.app.MApplication;
import jib.crypt.AESCrypt;
import jib.crypt.Hash;
import jib.crypt.SecurePreferences;
import jib.googlegms.Analytics;
import jib.net.CheckAppInfos;
import jib.net.CheckSimilarApps;
import jib.net.HttpRequestHelper;
import jib.net.PushNotification;
import jib.net.SSL;
import jib.objects.AlertBox;
import jib.objects.TimerNew;
import jib.service.MyIntentService;
import jib.service.MyServices;
import jib.sounds.Beep;
import jib.themes.ThemesNew;
import jib.users.AccountTools;
import jib.users.UserGamer;
import jib.views.ImageTools;

/**
 * Pour désactiver une class de ce Log il faut la mettre la clé HashMap DISPLAY_LOG à false<br>
 * Pour activer tous les Log or Error il faut passer la constante FORCE_ALL_LOG_IN_ERROR à true
 */
public class MyLog {

	/*
	 * On peut forcer l'activation de tous les affichages ici
	 */
	public static boolean FORCE_ALL_LOG_IN_ERROR = false;

	/*
	 * toutes les class à laisser true pour avoir les logs<br>
	 * c'est le seul endroit où l'on doit gérer l'activation de l'écriture des log
	 */
	public static final HashMap<String, Boolean> DISPLAY_LOG = new HashMap<String, Boolean>() {
		{
			// Keys are simple class names. They are matched against the caller's name with any
			// "$..." suffix removed. A class missing from this map is logged by default, so only
			// false entries silence anything.
			put(HttpRequestHelper.class.getSimpleName(), false);
			put(PushNotification.class.getSimpleName(), false);
			put(SecurePreferences.class.getSimpleName(), false);
			put(AESCrypt.class.getSimpleName(), false);
			put(Hash.class.getSimpleName(), false);
			put(Analytics.class.getSimpleName(), false);
			
			put(SimilarAppTools.class.getSimpleName(), false);
			put(SimilarAppPromotionPopup.class.getSimpleName(), false);
			put(CheckSimilarApps.class.getSimpleName(), false);
			put(CheckAppInfos.class.getSimpleName(), false);
			
			put(NavigationHelper.class.getSimpleName(), false);
			put(MApplication.class.getSimpleName(), false);
			put(FunctionsActivity.class.getSimpleName(), true);
			put(ThemesNew.class.getSimpleName(), false);
			put(MBaseGameActivity.class.getSimpleName(), true);
			put(AlertBox.class.getSimpleName(), true);
			
			put(InterstitialNew.class.getSimpleName(), false);
			put(AdViewNew.class.getSimpleName(), false);
			put(AdsTimer.class.getSimpleName(), false);
			put(AdsTools.class.getSimpleName(), false);
			put(AdsToolsValues.class.getSimpleName(), false);
			put(AdsChangeId.class.getSimpleName(), false);
			
			put(ImageTools.class.getSimpleName(), false);
			put(SSL.class.getSimpleName(), true);

			put(AccountTools.class.getSimpleName(), false);
			put(UserGamer.class.getSimpleName(), false);
			
			put(MyIntentService.class.getSimpleName(), false);
			put(MyServices.class.getSimpleName(), false);
			
			put(Beep.class.getSimpleName(), false);
			put(TimerNew.class.getSimpleName(), false);
		}
	};

	/**
	 * Each value maps to one android.util.Log level in the switches below.
	 */
	public static enum Type {
		ERROR, INFO, DEBUG, VERBOSE, WARN
	};

	/**
	 * Inner and anonymous classes report as "Outer$1". Cutting at the first "$" makes them share
	 * the outer class's entry, e.g. "AlertBox$1" gives "AlertBox". A null name is looked up as a
	 * null key, finds nothing and counts as active.
	 */
	public static boolean isLogActive(String className) {
		if (className !=  null && className.contains("$")) {
			className = className.substring(0, className.indexOf("$"));
		}
		return DISPLAY_LOG.get(className) == null ? true : DISPLAY_LOG.get(className);
	}

	/**
	 * Log du texte avec le type donné, en indiquant la classe, la méthode et la ligne de l'appelant
	 * 
	 * @param type
	 * @param tag
	 */
	public static void log(Type type, String tag) {
		// Only the level changes here; DISPLAY_LOG still filters the message.
		if (FORCE_ALL_LOG_IN_ERROR) {
			type = Type.ERROR;
		}
		try {
			// On Android, index 3 is the direct caller of this method, because the frames before
			// it are the stack-reading calls and log itself. Calling through another helper shifts
			// the reported class and line by one frame.
			final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
			final String innerClassName = stackTrace[3].getClassName()
					.substring(stackTrace[3].getClassName().lastIndexOf(".") + 1, stackTrace[3].getClassName().length());
			// afficher le log seulement si il est actif
			if (isLogActive(innerClassName)) {
				final String innerMethodName = stackTrace[3].getMethodName();
				final String innerLineNumber = String.valueOf(stackTrace[3].getLineNumber());
				final String innerTag = "Class: " + innerClassName + " - Method: " + innerMethodName + "(Line: " + innerLineNumber + ")";
				tag = "========== " + innerTag + " - log=" + tag;
				switch (type) {
				case ERROR:
					Log.e(innerTag, tag);
					break;
				case INFO:
					Log.i(innerTag, tag);
					break;
				case DEBUG:
					Log.d(innerTag, tag);
					break;
				case VERBOSE:
					Log.v(innerTag, tag);
					break;
				case WARN:
					Log.w(innerTag, tag);
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			// Any failure, such as a stack too short for the index, is logged here instead of
			// thrown, so logging never breaks the caller.
			Log.e("Functions Log error", "Error : " + e.toString() + " - " + tag);
		}
	}

	/**
	 * Meme fonction que Log mais ressort une classe plus haut pour s'affranchir
	 * des stacktrace des fonction Debbuger/Error/Info/Warning
	 * 
	 * @param type
	 * @param tag
	 */
	public static void log2(Type type, String tag) {
		if (FORCE_ALL_LOG_IN_ERROR) {
			type = Type.ERROR;
		}
		try {
			final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
			// Index 4 skips one more frame than log(). Calls made through debug, error, warning or
			// info are therefore attributed to their caller rather than to the wrapper. Calling
			// log2 directly reports the caller's caller.
			final String innerClassName = stackTrace[4].getClassName()
					.substring(stackTrace[4].getClassName().lastIndexOf(".") + 1, stackTrace[4].getClassName().length());
			// afficher le log seulement si il est actif
			if (isLogActive(innerClassName)) {
				final String innerMethodName = stackTrace[4].getMethodName();
				final String innerLineNumber = String.valueOf(stackTrace[4].getLineNumber());
				final String innerTag = "Class: " + innerClassName + " - Method: " + innerMethodName + "(Line: " + innerLineNumber + ")";
				tag = "========== " + innerTag + " - log=" + tag;
				switch (type) {
				case ERROR:
					Log.e(innerTag, tag);
					break;
				case INFO:
					Log.i(innerTag, tag);
					break;
				case DEBUG:
					Log.d(innerTag, tag);
					break;
				case VERBOSE:
					Log.v(innerTag, tag);
					break;
				case WARN:
					Log.w(innerTag, tag);
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			Log.e("Functions Log error", "Error : " + e.toString() + " - " + tag);
		}
	}
	
	public static int id = 1;
	
	/**
	 * Meme fonction que Log mais ressort une classe plus haut pour s'affranchir
	 * des stacktrace des fonction Debbuger/Error/Info/Warning<br>
	 * utiliser DEBUG à la place de 'ERROR' ou 'INFO' ou 'WARNING'
	 * 
	 * @param tag
	 */
	public static void debug(String tag) {
		log2(Type.DEBUG, tag);
	}

	public static void error(String tag) {
		log2(Type.ERROR, tag);
	}
	
	public static void warning(String tag) {
		log2(Type.WARN, tag);
	}
	
	public static void info(String tag) {
		log2(Type.INFO, tag);
	}
	
	/**
	 * log avec un context pour débugger rapidement<br>
	 * le message est ensuite repassé à log(Context, String)
	 * @param ctx
	 * @param type
	 * @param tag
	 */
	public static void log(Context ctx, Type type, String tag) {
		// Unlike log(Type, String) and log2, this overload does not apply FORCE_ALL_LOG_IN_ERROR.
		try {
			final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
			final String innerClassName = stackTrace[3].getClassName()
					.substring(stackTrace[3].getClassName().lastIndexOf(".") + 1, stackTrace[3].getClassName().length());
			final String innerMethodName = stackTrace[3].getMethodName();
			final String innerLineNumber = String.valueOf(stackTrace[3].getLineNumber());
			// afficher le log seulement si il est actif
			if (isLogActive(innerClassName)) {
				final String innerTag = "Class: " + innerClassName + " - Method: " + innerMethodName + "(Line: " + innerLineNumber + ")";
				switch (type) {
				case ERROR:
					Log.e(innerTag, tag);
					break;
				case INFO:
					Log.i(innerTag, tag);
					break;
				case DEBUG:
					Log.d(innerTag, tag);
					break;
				case VERBOSE:
					Log.v(innerTag, tag);
					break;
				case WARN:
					Log.w(innerTag, tag);
					break;
				default:
					break;
				}
				// Inside the nested log call, index 3 is this method, so its own tag names MyLog.
				// MyLog has no DISPLAY_LOG entry and is always active, so the original caller's
				// tag travels inside the message instead.
				log(ctx, "true TAG : " + innerTag + "\nLOG : " + tag);
			}
		} catch (Exception e) {
			Log.e("Functions Log error with context", "Error : " + e.toString() + " - " + tag);
		}
	}

	/**
	 * Quand on n a pas ou plus de context disponible on utilise une simple boolean
	 */
	public static boolean logOnAlertBox = false;
	
	/**
	 * Log des erreurs sur le logCat
	 * @param tag
	 */
	public static void log(String tag) {
		try {
			final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
			final String innerClassName = stackTrace[3].getClassName()
					.substring(stackTrace[3].getClassName().lastIndexOf(".") + 1, stackTrace[3].getClassName().length());
			// afficher le log seulement si il est actif
			if (isLogActive(innerClassName)) {
				final String innerMethodName = stackTrace[3].getMethodName();
				final String innerLineNumber = String.valueOf(stackTrace[3].getLineNumber());
				final String innerTag = "Class: " + innerClassName + " - Method: " + innerMethodName + "(Line: " + innerLineNumber + ")";
				// This overload always logs at error level.
				Log.e(innerTag, tag);
			}
		} catch (Exception e) {
			Log.e("Functions Log error", "Error : " + e.toString() + " - " + tag);
		}
	}
	
	/**
	 * Log des erreurs sur le logCat + alertBox du message si logOnAlertBox est actif
	 * @param ctx
	 * @param tag
	 */
	public static void log(Context ctx, String tag) {
		try {
			final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
			final String innerClassName = stackTrace[3].getClassName()
					.substring(stackTrace[3].getClassName().lastIndexOf(".") + 1, stackTrace[3].getClassName().length());
			// afficher le log seulement si il est actif
			if (isLogActive(innerClassName)) {
				final String innerMethodName = stackTrace[3].getMethodName();
				final String innerLineNumber = String.valueOf(stackTrace[3].getLineNumber());
				final String innerTag = "Class: " + innerClassName + " - Method: " + innerMethodName + "(Line: " + innerLineNumber + ")";
				Log.e(innerTag, tag);
				// The box is shown only when logOnAlertBox is set. ctx must then be an Activity;
				// otherwise the cast throws and the catch below logs it.
				if (logOnAlertBox && ctx != null) {
					UiThreadTools.alertBoxSimple((Activity) ctx, "log", "ERROR INFOS : " + innerTag + "\nLOG : " + tag);
				}
			}
		} catch (Exception e) {
			Log.e("Functions Log error with context", "Error : " + e.toString() + " - " + tag);
		}
	}
	
}
