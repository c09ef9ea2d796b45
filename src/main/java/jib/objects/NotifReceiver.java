/*
 * Handles the broadcast sent when a notification is dismissed: sends an analytics event, then may
 * launch an activity or URL carried in the intent's extras.
 */
package jib.objects;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import jib.googlegms.Analytics;
import jib.utils.MyLog;

/**
 * Receives a notification's dismissal: reports it and, when the notification names one (extra
 * classOrUrl), opens its class or URL.
 */
public class NotifReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Analytics.sendNotificationsEvent(context, intent.getBooleanExtra("isPush", false) ? "dismissPushNotif" : "dismissLocalNotif",
				"id_" + intent.getIntExtra("id", -1), null);
		String classOrUrl = intent.getStringExtra("classOrUrl");
		// Nothing opens when the default-dismiss flag is set or no target is given; the event
		// above is sent either way.
		if (intent.getBooleanExtra(Notif.DEFAULT_DISMISS, false) || classOrUrl == null)
			return;
		Intent target = intent.getBooleanExtra("isClass", false) ? new Intent().setClassName(context, classOrUrl)
				: new Intent(Intent.ACTION_VIEW, Uri.parse(classOrUrl));
		// All incoming extras pass on to the target, and a receiver's context has no activity
		// task, hence the new-task flag.
		target.putExtras(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(target);
		} catch (Exception e) {
			MyLog.error("====== NotifReceiver - open error : " + e.toString());
		}
	}
}
