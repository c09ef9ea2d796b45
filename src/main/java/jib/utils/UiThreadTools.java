/*
 * Runs UI work on the main thread: dialogs go through AlertBox, and view updates are wrapped in a
 * ListenerOnUIThread callback posted either via an Activity or via a Handler on the main Looper.
 */
package jib.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import jib.objects.AlertBox;
import jib.objects.listeners.ListenerAlertBox;
import jib.utils.listeners.ListenerOnUIThread;

public class UiThreadTools {

	/**
	 * Shows a dialog with only an OK button, no image and no listener; activity must be non-null
	 * because runOnUiThread is called on it directly.
	 */
	public static void alertBoxSimple(final Activity activity, final String title, final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				alertBox(activity, title, message, null, null, "OK", 0, null, true);
			}
		});
	}

	/**
	 * Must already run on the UI thread; createAlertBox always receives true in the needToDismiss
	 * position, whatever the argument.
	 */
	public static void alertBox(final Activity activity, final String title, final String message, final String extraMessage, final String yesText, final String noText, final int imageID, final ListenerAlertBox listenerAlertBox, final boolean needToDismiss) {
		AlertBox.show(activity, new AlertBox(activity)
				.createAlertBox(title, message, extraMessage, yesText, noText, imageID, true, listenerAlertBox));
	}
	
	/**
	 * Does nothing when activity is null; otherwise the callback runs at once if already on the UI
	 * thread, or is queued.
	 */
	public static void runOnUIThread(final Activity activity, final ListenerOnUIThread thread) {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					thread.runOnUIThread();
				}
			});
		}
	}
	
	/**
	 * Always posts, so even a call from the main thread runs the callback later, after the current
	 * message finishes.
	 */
	public static void runOnUIThread(final ListenerOnUIThread thread) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				thread.runOnUIThread();
			}
		});
	}

	/**
	 * Needs no Activity; a null view is ignored when the callback runs.
	 */
	public static void setVisibility(final View view, final int visibility) {
		runOnUIThread(new ListenerOnUIThread() {
			@Override
			public void runOnUIThread() {
				if (view != null) {
					view.setVisibility(visibility);
				}
			}
		});
	}

	public static void setImage(final ImageView imageView, final Bitmap bitmap) {
		runOnUIThread(new ListenerOnUIThread() {
			@Override
			public void runOnUIThread() {
				if (imageView != null) {
					imageView.setImageBitmap(bitmap);
					imageView.refreshDrawableState();
				}
			}
		});
	}
	
}
