/*
 * Compares the installed version of the app with the latest one the web service reports, and tells
 * a listener when an update is needed. checkUpdate sends the common request parameters through
 * HttpRequestHelper, reads the first row of the JSON answer and compares its versionCode with the
 * one the package manager gives. The listener's callbacks arrive on the main thread.
 */
package jib.net;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;

import jib.app.Url;
import jib.convert.TypesVar;
import jib.net.listeners.ListenerCheckUpdate;
import jib.net.listeners.http.ListenerHttpStringResult;
import jib.utils.MyLog;

/**
 * The app's own infos, and the latest version the studio's web service knows of.
 */
public class CheckAppInfos {

	private Context mContext;

	public CheckAppInfos(Context context) {
		mContext = context;
	}

	/**
	 * Builds a new instance on every call; nothing is cached.
	 */
	public static CheckAppInfos getInstance(Activity activity) {
		return new CheckAppInfos(activity);
	}

	public String getPackageName() {
		return mContext.getPackageName();
	}

	/** The installed versionCode, 0 if unknown. */
	private int getVersionCode() {
		try {
			// Read fresh on each call; a missing package gives 0, so any positive versionCode from
			// the service then counts as newer.
			return mContext.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * Asks the web service for the app's latest version. When its versionCode is above the
	 * installed one: needUpdate(versionName, versionCode, message, mandatory, rescuePackage);
	 * on a failed or unreadable answer: onError. Nothing when the app is up to date.
	 */
	public void checkUpdate(final ListenerCheckUpdate listener) {
		HttpRequestHelper.GETAndGetResponseToString(Url.GET_APP_INFOS(), HttpRequestHelper.infosToAddAtRequest(mContext, null), new ListenerHttpStringResult() {
			@Override
			public void onSuccess(String result) {
				ArrayList<HashMap<String, String>> infos = JsonHelper.jsonToHashMapList(result);
				// The size check comes first so get(0) cannot fail, and a row whose versionCode
				// isn't an int goes to onError instead of being compared.
				if (infos.size() == 0 || !TypesVar.isInt(infos.get(0).get("versionCode"))) {
					listener.onError("no app infos: " + result);
					return;
				}
				HashMap<String, String> app = infos.get(0);
				MyLog.debug("====== CheckAppInfos - checkUpdate installed=" + getVersionCode() + " latest=" + app.get("versionCode"));
				// Only a strictly higher code triggers needUpdate: latest 12 against installed 12
				// calls nothing, and mandatory is true only for the exact string "1".
				if (TypesVar.intValue(app.get("versionCode")) > getVersionCode())
					listener.needUpdate(app.get("versionName"), app.get("versionCode"), app.get("message"),
							"1".equals(app.get("mandatory")), app.get("rescuePackage"));
			}

			@Override
			public void onError(String error, int statusCode) {
				listener.onError(error);
			}
		});
	}

	public static boolean isPermissionGranted(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}
}
