/*
 * The popup comes in through a static field, so it must be set before this activity starts.
 * onCreate attaches it and shows it, back goes through the popup's close path, and onDestroy
 * unregisters the screen from the navigation helper.
 */
package jib.ads.autopromotion;

import android.app.Activity;
import android.os.Bundle;

import jib.app.MApplication;

/**
 * A transparent screen that shows the loaded auto-promotion popup (set by AutoPromotionTools before
 * it starts this activity). It is registered with the navigation helper, which finishes it when the
 * popup closes.
 */
public class AutoPromotionActivity extends Activity {

	/**
	 * Static, so it outlives any one activity. While it is null, the screen finishes as soon as it
	 * opens.
	 */
	public static AutoPromotionPopup mAutoPromotionPopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MApplication.getNavigationHelper().add(this);
		// The add happens before this check, so the remove in onDestroy still matches it when the
		// screen finishes early.
		if (mAutoPromotionPopup == null) {
			finish();
			return;
		}
		// The popup shows on this screen once its window is attached.
		mAutoPromotionPopup.setActivity(this);
		mAutoPromotionPopup.show();
	}

	@Override
	public void onBackPressed() {
		// Back closes the popup as its close button does, which finishes this screen.
		if (mAutoPromotionPopup != null && mAutoPromotionPopup.isShowing())
			mAutoPromotionPopup.closed();
		else
			super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		MApplication.getNavigationHelper().remove(this);
		super.onDestroy();
	}
}
