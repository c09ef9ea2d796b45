package jib.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import jib.utils.MyLog;

public class InternetTools {

	private Context mContext;

	public InternetTools(Context context) {
		mContext = context;
	}

	public boolean isConnected() {
		ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing system service and no active network both count as offline.
		NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	/**
	 * Opens url (a web page or a store link) in the app that handles it; a market:// link with
	 * no store app installed opens the store's web page instead.
	 */
	public void openIntent(String url) {
		if (!start(url) && url != null && url.startsWith("market://"))
			start("https://play.google.com/store/apps/" + url.substring("market://".length()));
	}

	private boolean start(String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// A context that isn't an Activity has no task to start into, so the new-task flag is
			// required there.
			if (!(mContext instanceof Activity))
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
			return true;
		} catch (Exception e) {
			MyLog.error("====== InternetTools - openIntent " + url + " error : " + e.toString());
			// Any failure, such as no app handling the URI, returns false so openIntent can try
			// its fallback.
			return false;
		}
	}
}
