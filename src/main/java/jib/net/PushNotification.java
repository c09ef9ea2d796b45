/*
 * Fetches the latest push notification from the server, builds a Notif from the first JSON object
 * returned, and may show it. getLastPushNotification sends the request info plus the id of the
 * last push displayed. On success it reads the flags and texts, then setBigStyle,
 * setActionButtons, setProgress and setDeleteIntent write into the shared notification field, and
 * the content intent is chosen. The listener gets onReady with the id, then showPushNotification
 * displays the notification at most once per id when SHOW_WHEN_READY is set. The helpers require
 * notification to be built first, since each one dereferences it.
 */
package jib.net;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import jib.app.Url;
import jib.convert.TypesVar;
import jib.net.listeners.PushNotiticationListener;
import jib.net.listeners.http.ListenerHttpStringResult;
import jib.objects.Notif;
import jib.utils.MyLog;

public class PushNotification {

	/**
	 * Static, so it applies to every instance; when false the caller must call
	 * showPushNotification itself after onReady.
	 */
	public static boolean SHOW_WHEN_READY = true;

	Context mContext;
	private boolean test = false;
	/**
	 * Null until a response contains at least one object; each successful call replaces it.
	 */
	Notif notification;

	public PushNotification(Context context) {
		mContext = context;
	}

	public void getLastPushNotification(final PushNotiticationListener listener) {
		try {
			HashMap<String, String> infosToAdd = HttpRequestHelper.infosToAddAtRequest(mContext, null);
			infosToAdd.put("idPushNotification", Notif.getIdLastPushNotificationDisplayed(mContext));
			HttpRequestHelper.GETAndGetResponseToString((test ? "http://test-server.example/test/getNotif.php" : Url.GET_PUSH_NOTIFICATION()), infosToAdd,
					new ListenerHttpStringResult() {

						@Override
						public void onSuccess(String result) {
							// Only the first element is used. An empty or unparseable result gives
							// an empty list, so nothing is built and the listener is not called.
							ArrayList<HashMap<String, String>> notifs = JsonHelper.jsonToHashMapList(result);
							if (notifs.size() > 0) {
								HashMap<String, String> notif = notifs.get(0);
								// notification informations
								boolean onTopScreen = "1".equals(notif.get("onTopScreen"));
								// cancelable and autoCancel default to true when the key is
								// absent, but any present value other than "1" (for example "0" or
								// "true") gives false. onTopScreen is true only for "1".
								boolean cancelable = notif.get("cancelable") == null ? true : "1".equals(notif.get("cancelable"));
								boolean autoCancel = notif.get("autoCancel") == null ? true : "1".equals(notif.get("autoCancel"));
								// Notification
								String id = notif.get("id");
								String ticker = notif.get("ticker");
								String title = notif.get("title");
								String message = notif.get("message");
								String subText = notif.get("subText");
								String actionButtons = notif.get("actionButtons");
								String classPathName = notif.get("classPathName");
								// Nested values arrive as JSON text; a missing key gives null text
								// and therefore an empty map, so the helpers below always receive
								// non-null maps.
								HashMap<String, String> data = JsonHelper.jsonToHashMap(notif.get("data"));
								String url = notif.get("url");
								String drawable = notif.get("drawable");
								String icon = notif.get("icon");
								HashMap<String, String> bigStyle = JsonHelper.jsonToHashMap(notif.get("bigStyle"));
								HashMap<String, String> deleteIntent = JsonHelper.jsonToHashMap(notif.get("deleteIntent"));
								HashMap<String, String> progress = JsonHelper.jsonToHashMap(notif.get("progress"));

								// Must happen before the set* helpers, which all write into this
								// field.
								notification = new Notif(mContext, ticker, title, message);
								notification.setPushNotification(true);
								notification.setId(TypesVar.intValue(id));
								notification.setCancelable(cancelable);
								notification.setAlertOnlyOnce();
								notification.setAutoCancel(autoCancel);

								setBigStyle(bigStyle);
								setActionButtons(actionButtons);
								setProgress(progress);
								setDeleteIntent(deleteIntent);

								if (subText != null && !subText.isEmpty()) notification.setSubText(subText);
								if (onTopScreen) notification.setOnTopOfScreen();
								if (drawable != null && drawable.length() >= 1) notification.setIcon(TypesVar.getResourceIdWithString(mContext, drawable, TypesVar.TypeR.DRAWABLE), null);
								if (icon != null && icon.length() > 7) notification.setLargeIconFromWeb(icon);

								// Add Intent
								if (classPathName != null && classPathName.length() >= 2) {
									notification.setContentIntent(TypesVar.getClassFromString(classPathName), data);
								} else if (url != null && url.length() > 5) {
									notification.setContentIntent(url, null);
								} else if (progress != null && progress.size() < 1) notification.setContentIntent(null, null);

								// Tell the listener it is ready, and show it when SHOW_WHEN_READY
								if (listener != null) listener.onReady(TypesVar.intValue(id));
								if (SHOW_WHEN_READY) showPushNotification();
							}
							MyLog.debug("====== PushNotification : result=" + result);
						}

						@Override
						public void onError(String error, int statusCode) {
							if (listener != null) listener.onError(error + " - statusCode" + statusCode);
							MyLog.error("====== PushNotification - push http error : " + error + " - statusCode=" + statusCode);
						}
					});
		} catch (Exception e) {
			MyLog.error("====== PushNotification - getAppInfos error : " + e.toString());
		}
	}

	/**
	 * The bigStyle key selects one of three styles; an unknown style does nothing. Since && binds
	 * tighter than ||, a style is applied when any one of its texts is non-null and non-empty. An
	 * image style with only a title still calls setBigImage with a null url, while inbox lines
	 * alone never trigger setInbox.
	 */
	final void setBigStyle(HashMap<String, String> bigStyle) {
		String style = bigStyle.get("bigStyle");
		// Switching on a null String throws NullPointerException, so a missing key becomes "",
		// which matches no case.
		if (style == null) style = "";
		switch (style) {
		case "bigTextStyle":
			String bigTitle = bigStyle.get("bigTextTitle");
			String summaryText = bigStyle.get("bigTextSummary");
			String bigText = bigStyle.get("bigTextDescription");
			if (bigTitle != null && !bigTitle.isEmpty() || bigText != null && !bigText.isEmpty() || summaryText != null && !summaryText.isEmpty())
				notification.setBigText(bigTitle, bigText, summaryText);
			break;
		case "bigImageStyle":
			String bigPictureUrl = bigStyle.get("bigImageUrl");
			String bigPictureTitle = bigStyle.get("bigImageTitle");
			String bigPictureText = bigStyle.get("bigImageSummary");
			if (bigPictureUrl != null && !bigPictureUrl.isEmpty() || bigPictureTitle != null && !bigPictureTitle.isEmpty() || bigPictureText != null && !bigPictureText.isEmpty())
				notification.setBigImage(bigPictureUrl, bigPictureTitle, bigPictureText);

			break;
		case "inboxStyle":
			String inboxTitle = bigStyle.get("inboxTitle");
			String inboxTextSummary = bigStyle.get("inboxSummary");
			String inboxTexts = bigStyle.get("inboxLines");
			if (inboxTitle != null && !inboxTitle.isEmpty() || inboxTextSummary != null && !inboxTextSummary.isEmpty())
				notification.setInbox(inboxTitle, inboxTextSummary, getInboxLines(inboxTexts));

			break;
		}
	}

	/**
	 * Applies only when progressTime parses as an int. cancelable defaults to true when it is not
	 * a boolean, and cancelableWhenFinish defaults to cancelable. The finish target is a class
	 * name of at least 2 characters, else a url longer than 7 characters, else null.
	 */
	final void setProgress(HashMap<String, String> progressHashMap) {
		if (progressHashMap.size() >= 1) {
			String progressTime = progressHashMap.get("progressTime");
			boolean cancelable = TypesVar.isBoolean(progressHashMap.get("cancelable")) ? TypesVar.booleanValue(progressHashMap.get("cancelable")) : true;
			String classPathName = progressHashMap.get("classPathName");
			String url = progressHashMap.get("url");
			HashMap<String, String> data = JsonHelper.jsonToHashMap(progressHashMap.get("data"));
			if (progressTime != null && TypesVar.isInt(progressTime)) {
				boolean cancelableWhenFinish = TypesVar.isBoolean(progressHashMap.get("cancelableWhenFinish")) ? TypesVar
						.booleanValue(progressHashMap.get("cancelableWhenFinish")) : cancelable;
				Object finishIntent = null;
				if (classPathName != null && classPathName.length() >= 2) finishIntent = TypesVar.getClassFromString(classPathName);
				else if (url != null && url.length() > 7) finishIntent = url;
				notification.setProgress(TypesVar.intValue(progressTime), progressHashMap.get("textWhenFinish"), cancelableWhenFinish, finishIntent,
						data);
			}
		}
	}

	/**
	 * Called for any non-empty map; when neither a class name nor a url qualifies, setDeleteIntent
	 * still runs with a null target and the parsed data.
	 */
	final void setDeleteIntent(HashMap<String, String> deleteIntentHashMap) {
		if (deleteIntentHashMap.size() >= 1) {
			String classPathName = deleteIntentHashMap.get("classPathName");
			Object finishIntent = null;
			String url = deleteIntentHashMap.get("url");
			HashMap<String, String> data = JsonHelper.jsonToHashMap(deleteIntentHashMap.get("data"));
			if (classPathName != null && classPathName.length() >= 2) finishIntent = TypesVar.getClassFromString(classPathName);
			else if (url != null && url.length() > 7) finishIntent = url;
			notification.setDeleteIntent(finishIntent, data);
		}
	}

	/**
	 * Reads keys line1 to lineN, where N is the number of keys in the map, so the keys must run
	 * consecutively from line1. Keys line1 and line3 give a two-slot array of the line1 value and
	 * null, and line3 is dropped. Null input gives an empty array.
	 */
	private String[] getInboxLines(String infos) {
		HashMap<String, String> inboxLines = JsonHelper.jsonToHashMap(infos);
		String[] result = new String[inboxLines.size()];
		for (int i = 1; i <= result.length; i++) {
			result[i - 1] = inboxLines.get("line" + i);
			MyLog.debug("============ line " + result[i - 1] + " size = " + result.length);
		}
		return result;
	}

	/**
	 * Buttons are added in array order. An entry becomes a button only if it has a class name of
	 * at least 2 characters or a url longer than 7; otherwise it is skipped silently. Null input
	 * adds no buttons.
	 */
	final void setActionButtons(String infos) {
		ArrayList<HashMap<String, String>> actionButtonsList = JsonHelper.jsonToHashMapList(infos);
		for (HashMap<String, String> actionButton : actionButtonsList) {
			Object intent = null;
			if (actionButton.get("classPathName") != null && actionButton.get("classPathName").length() >= 2)
				intent = TypesVar.getClassFromString(actionButton.get("classPathName"));
			else if (actionButton.get("url") != null && actionButton.get("url").length() > 7) intent = actionButton.get("url");
			if (intent != null) {
				HashMap<String, String> data = JsonHelper.jsonToHashMap(actionButton.get("data"));
				notification.addActionButton(TypesVar.integerValue(actionButton.get("icon")), actionButton.get("name"), intent, data);
			}

		}
	}

	/**
	 * Does nothing while notification is null. The id is recorded only after show returns, so a
	 * show that throws is caught before the id is marked displayed.
	 */
	public void showPushNotification() {
		try {
			if (notification != null) {
				// Skip notifications that were already displayed
				if (!Notif.isPushNotificationAlreadyDisplayed(mContext, notification.getId())) {
					MyLog.debug("=============== showPushNotification show(id) displayed, id : " + notification.getId());
					notification.show();
					Notif.setPushNotificationDisplayed(mContext, notification.getId());
				} else MyLog.debug("=============== showPushNotification not displayed because already displayed, id: " + notification.getId());

			}
		} catch (Exception e) {
			MyLog.error("=============== showPushNotification error : " + e.toString());
		}
	}

}
