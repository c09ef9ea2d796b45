/*
 * Applies platform slide or fade transitions to an activity change; the slide brings the new
 * screen in from the left.
 */
package jib.themes;

import android.app.Activity;


public class AnimationBetweenActivities {

	public static void rightToLeft(Activity act) {
		act.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}


	public static void fadeOut(Activity act) {
		act.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}


}
