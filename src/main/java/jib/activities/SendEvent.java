/*
 * Intents built by createSendEventIntent carry the notification's id, flags, targets and optional
 * data map as extras. onCreate unpacks them and logs the event through Analytics. It cancels the
 * notification if asked, starts the chosen target with the data copied onto it, then finishes
 * without ever showing a screen of its own.
 */
package jib.activities;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import jib.googlegms.Analytics;
import jib.utils.MyLog;

/**
 * Opened by a notification's click or action button: reports the event, then opens the
 * notification's target (an activity of the app, a web page, or else the app itself).
 */
public class SendEvent extends Activity {

	public static final String ACTION_SHOW_PUSH_NOTIF = "showPushNotif";
	public static final String ACTION_SHOW_LOCAL_NOTIF = "showLocalNotif";
	public static final String ACTION_OPEN_PUSH_NOTIF = "openPushNotif";
	public static final String ACTION_OPEN_LOCAL_NOTIF = "openLocalNotif";
	public static final String CONTENT_BUTTON = "contentButton";
	public static final String ACTION_BUTTON = "actionButton";

	public static Intent createSendEventIntent(Context context, String category, int id, boolean autoCancel, String action, String label,
			String url, String className, HashMap<String, String> data) {
		// FLAG_ACTIVITY_NEW_TASK lets this intent start from a non-activity context, such as a
		// notification.
		Intent intent = new Intent(context, SendEvent.class)
				.putExtra("category", category).putExtra("id", id).putExtra("autoCancel", autoCancel)
				.putExtra("action", action).putExtra("label", label).putExtra("url", url).putExtra("className", className)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The map travels as a Serializable, and onCreate casts it back to HashMap, so it must
		// stay a HashMap.
		if (data != null)
			intent.putExtra("data", data);
		return intent;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent event = getIntent();
		// A missing id reads as -1. That value then goes into the label and into cancel.
		int id = event.getIntExtra("id", -1);
		// A missing label joins as the text null. For example, a null label with id 7 is logged as
		// null_id_7.
		Analytics.sendNotificationsEvent(this, event.getStringExtra("action"), event.getStringExtra("label") + "_id_" + id, null);
		if (event.getBooleanExtra("autoCancel", false))
			((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(id);

		Intent target;
		// className takes priority over url, and url over the app's launch intent.
		// getLaunchIntentForPackage can return null, and then nothing is started.
		if (event.getStringExtra("className") != null)
			target = new Intent().setClassName(this, event.getStringExtra("className"));
		else if (event.getStringExtra("url") != null)
			target = new Intent(Intent.ACTION_VIEW, Uri.parse(event.getStringExtra("url")));
		else
			target = getPackageManager().getLaunchIntentForPackage(getPackageName());
		// Each entry becomes a string extra on the target and overwrites any extra with the same
		// key.
		HashMap<String, String> data = (HashMap<String, String>) event.getSerializableExtra("data");
		if (target != null) {
			if (data != null)
				for (Map.Entry<String, String> entry : data.entrySet())
					target.putExtra(entry.getKey(), entry.getValue());
			// A class name the app lacks, or a url no app can open, makes startActivity throw. The
			// error is logged, and the activity still finishes.
			try {
				startActivity(target);
			} catch (Exception e) {
				MyLog.error("====== SendEvent - open error : " + e.toString());
			}
		}
		// Finishing at once keeps this pass-through activity off the back stack.
		finish();
	}
}
