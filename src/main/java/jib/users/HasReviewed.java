/*
 * Asks the user to rate the app and records the review once the user seems to have done it. While
 * connected, startOrResume shows the rating dialog. A tap on OK or on the stars opens the store
 * page and starts a timer whose end sets hasReviewed. A later startOrResume then saves the review
 * through AccountTools. The flags hasReviewed, alertReviewDisplayed and canKnowIfUserHasReviewed
 * carry this state between calls.
 */
package jib.users;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;

import jib.app.Url;
import jib.library.R;
import jib.net.InternetTools;
import jib.objects.AlertBox;
import jib.objects.TimerNew;
import jib.objects.listeners.ListenerAlertBox;
import jib.objects.listeners.ListenerTimer;
import jib.users.listeners.ListenerReview;
import jib.utils.MyLog;

public class HasReviewed {
	/**
	 * Delay in seconds; openIntentForAlertReviewMethod passes 10*1000L = 10000 to TimerNew.
	 */
	private static final int TIME_TO_REVIEW = 10;
	private static HasReviewed mInstance;
	
	private Activity mActivity;
	public AlertBox mAlert;
	
	private String title, message;
	private ListenerReview listener;
	private boolean isStarted = false;
	public boolean hasReviewed = false;
	public boolean alertReviewDisplayed = false;
	public boolean canKnowIfUserHasReviewed = true;
	private AlertDialog mAlertDialog;
	
	
	public static HasReviewed getInstance(Activity act) {
		if (mInstance == null) {
			mInstance = new HasReviewed(act);
		}
		// Both the activity and the alert helper move to the newest activity on every call.
		mInstance.mActivity = act;
		mInstance.mAlert.setActivity(act);
		return mInstance;
	}
	
	private HasReviewed(Activity act) {
		mActivity = act;
		mAlert = new AlertBox(mActivity);
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setListener(ListenerReview listener) {
		this.listener = listener;
	}
	
	public boolean isStarted() {
		MyLog.debug("======= HasReviewed.java - isStarted=" + isStarted);
		return isStarted;
	}
	
	
	/**
	 * Methode : shows the alert that asks the user to review the app, if needed
	 * @return true if connected and the alert is displayed
	 */
	public boolean startOrResume() {
		boolean displayed = false;
		isStarted = true;
		// Without a connection only isStarted changes, and false is returned.
		if (new InternetTools(mActivity).isConnected()) {
			// Later call after the store page was opened and the timer finished: save the review
			// and clear both flags, so displayed ends up false.
			if (hasReviewed && alertReviewDisplayed && canKnowIfUserHasReviewed) {
				AccountTools.setHasReviewed(mActivity, true);
				hasReviewed 			= false;
				alertReviewDisplayed 	= false;
			} else {
				// No saved review and no dialog shown yet: show it. The wrapper listener sets
				// hasReviewed when the timer finishes, then forwards to the caller's listener.
				if (!AccountTools.hasReviewed(mActivity) && !alertReviewDisplayed) {
					alertReview(title, message, Url.GOOGLE_MARKET_ID(mActivity.getPackageName()), new ListenerReview() {
						@Override
						public void hasReviewed() { 
							HasReviewed.this.hasReviewed = true;
							if (listener != null) listener.hasReviewed();
						}
					});
					alertReviewDisplayed = true;
				} else {
					// Reached when a review is already saved, or when the dialog was shown but the
					// timer has not finished. Nothing in this class sets the flag back to true,
					// and while it is false the save branch above cannot run.
					canKnowIfUserHasReviewed = false;
				}
			}
			displayed = alertReviewDisplayed;
		}
		return displayed;
	}
	
	public void alertReview(String title, String message, final String url, final ListenerReview listener) {
		LayoutInflater inflater = LayoutInflater.from(mActivity);
		View ratingView = inflater.inflate(R.layout.rating_bar, null, false);
		RatingBar ratingBar = (RatingBar) ratingView.findViewById(R.id.ratingBar);
		// Any rating change acts like OK: it opens the store page and closes the dialog.
		// mAlertDialog is read when the rating changes, after it has been assigned below.
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				openIntentForAlertReviewMethod(url, listener);
				if (mAlertDialog != null) {
					mAlertDialog.dismiss();
				}
			}
		});
		// A separate AlertBox, not mAlert, builds and shows this dialog.
		AlertBox alertBox = new AlertBox(mActivity);
		mAlertDialog = alertBox.createAlertBox(title==null?mActivity.getString(R.string.review):title, 
												message==null?mActivity.getString(R.string.reviewMessage):message, 
												mActivity.getString(android.R.string.ok), 
												mActivity.getString(android.R.string.cancel), 
												null, 
												android.R.drawable.btn_star_big_on, 
												true, 
												new ListenerAlertBox() { 
													@Override
													public void onPositiveButton() {
														openIntentForAlertReviewMethod(url, listener);
													}
													@Override
													public void onNegativeButton() { }
												});
		mAlertDialog.setView(ratingView);
		alertBox.showImmersive(mAlertDialog);
	}
	private void openIntentForAlertReviewMethod(String url, final ListenerReview listener) {
		new InternetTools(mActivity).openIntent(url); // Open the Google play page for this application
		// The listener fires when the timer finishes, not on a confirmed review; each tap starts
		// its own timer.
		new TimerNew(TIME_TO_REVIEW*1000L , new ListenerTimer() {
			@Override
			public void onTick(long repeat, long time_elapsed) {}
			@Override
			public void onFinish() {
				if (listener != null) listener.hasReviewed();
			}
		}).start();
	}
	
}
