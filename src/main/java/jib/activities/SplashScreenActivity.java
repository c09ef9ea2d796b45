/*
 * Splash screen shown for SPLASH_SHOW_TIME milliseconds and then replaced by a target activity.
 * Its text, images, background and action-bar title come from one of two sources: intent extras
 * written by startActivity, or static fields filled earlier by set(). onCreate copies the chosen
 * source into the layout. The image, text and background updates are each wrapped in a try that
 * ignores failures, so a failed update leaves that view as the layout defines it. A background
 * task then sleeps and, back on the UI thread, launches the target and finishes the splash.
 */
package jib.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import jib.library.R;
import jib.themes.ThemesNew;
import jib.utils.MyLog;

public class SplashScreenActivity extends MActivityImmersive {
	// MEMBERS ----------------------------------------------
	private static final String FROM_INTENT = "fromIntent";
	private static final String TXT_BOTTOM = "txtBottom";
	private static final String IMG_CENTER = "imgCenter";
	private static final String IMG_BACKGROUND = "imgBackground";
	private static final String COLOR_BACKGROUND = "colorBackground";
	private static final String TXT_ACTION_BAR = "txtActionBar";
	private static final String ACTIVITY_LAUNCH = "actToLaunch";

	/**
	 * Settings for the path without intent extras, filled by set(). They are shared by every
	 * instance and kept until they are overwritten.
	 */
	public static String txtBottom;
	public static Integer imgCenter;
	public static Integer imgBackground;
	public static String txtActionBar;
	/**
	 * Also written by the intent path. The task reads it when the delay ends, so whichever path
	 * ran last decides the target.
	 */
	public static Class<?> activityToLaunch;

	/**
	 * Public and non-final, so a caller can change the delay; the task reads the value when it
	 * starts sleeping.
	 */
	public static int SPLASH_SHOW_TIME = 5000; // in milliseconds
	private BackgroundSplashTask mSplashTask;

	// CONSTRUCTOR ---------------------------------------------
	/**
	 * USAGE with INTENT : les parametres sont passes en extras de l'intent
	 */
	public static void startActivity(Context ctx, Class<?> pActivityToLaunch,String pTxtActionBar, String pTxtBottom, Integer pImgCenter,Integer pImgBackground, int pColorBackground) {
		Intent intent = new Intent(ctx, SplashScreenActivity.class);
		intent.putExtra(FROM_INTENT, true);
		// Optional extras are put only when non-null, so onCreate's defaults apply to the missing
		// ones. The colour is always put, and the target class travels as a Serializable extra.
		if (pTxtBottom != null) intent.putExtra(TXT_BOTTOM, pTxtBottom);
		if (pImgCenter != null) intent.putExtra(IMG_CENTER, pImgCenter);
		if (pImgBackground != null) intent.putExtra(IMG_BACKGROUND, pImgBackground);
		if (pTxtActionBar != null) intent.putExtra(TXT_ACTION_BAR, pTxtActionBar);
		intent.putExtra(COLOR_BACKGROUND, pColorBackground);
		intent.putExtra(ACTIVITY_LAUNCH, pActivityToLaunch);
		ctx.startActivity(intent);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		log("SPLASH ACTIVITY");
		setContentView(R.layout.activity_splashscreen);
		ThemesNew.setFullScreen(this, true);

		checkUpdateAndDisplayAlertBox();

		Bundle extras = getIntent().getExtras();
		// A missing bundle, or a bundle without the FROM_INTENT flag, sends execution to the
		// static-field path.
		if (extras != null && extras.getBoolean(FROM_INTENT, false)) {
			if (extras.getString(TXT_ACTION_BAR, null) != null) {
				ThemesNew.showActionBar(this, true);
				setTitle(extras.getString(TXT_ACTION_BAR, null));
			} else ThemesNew.showActionBar(this, false);
			// Defaults when an extra is absent: image id 0, empty bottom text, blue background.
			// Any exception from a view lookup or cast is swallowed.
			try {
				((ImageView) findViewById(R.id.imgCenter)).setImageResource(extras.getInt(IMG_CENTER, 0));
			} catch (Exception e) {}
			try {
				((TextView) findViewById(R.id.txtBottom)).setText(Html.fromHtml(extras.getString(TXT_BOTTOM, "")));
			} catch (Exception e) {}
			try {
				findViewById(R.id.layoutBackground).setBackgroundColor(extras.getInt(COLOR_BACKGROUND, Color.BLUE));
			} catch (Exception e) {}
			// Returns the class put by startActivity. Storing it here also changes the static
			// target for any later splash.
			activityToLaunch = (Class<?>) extras.get(ACTIVITY_LAUNCH);
			MyLog.debug("CLASS NAME IS :" + (activityToLaunch == null ? "class is null" : activityToLaunch.getCanonicalName()));
		} else {
			if (txtActionBar != null) {
				ThemesNew.showActionBar(this, true);
				setTitle(txtActionBar);
			} else ThemesNew.showActionBar(this, false);
			// imgCenter is an Integer, so a null value throws on unboxing. The catch swallows it
			// and the layout's image stays.
			try {
				((ImageView) findViewById(R.id.imgCenter)).setImageResource(imgCenter);
			} catch (Exception e) {}
			try {
				((TextView) findViewById(R.id.txtBottom)).setText(Html.fromHtml(txtBottom));
			} catch (Exception e) {}
			try {
				// Without a background resource, the background falls back to plain blue instead
				// of a drawable.
				if (imgBackground == null) findViewById(R.id.layoutBackground).setBackgroundColor(Color.BLUE);
				else findViewById(R.id.layoutBackground).setBackgroundResource(imgBackground);
			} catch (Exception e) {}
		}
		// The delay runs off the UI thread. onPostExecute then runs on the UI thread to switch
		// activities, unless onDestroy cancelled the task (Back, or a recreation that starts its own).
		mSplashTask = new BackgroundSplashTask();
		mSplashTask.execute();
	}

	@Override protected void onDestroy() {
		mSplashTask.cancel(true);
		super.onDestroy();
	}

	// METHODES ----------------------------------------------

	/**
	 * Bien assigner ces parametre avant d'appeler l'activity
	 */
	public static void set(Class<?> actToLaunch, String pTxtActionBar, String txtComment, Integer imgCenter, Integer imgBackground) {
		// Writes all five static fields at once. Passing null clears the matching one, so a later
		// splash without extras uses the fallbacks.
		SplashScreenActivity.activityToLaunch = actToLaunch;
		txtBottom = txtComment;
		SplashScreenActivity.imgCenter = imgCenter;
		SplashScreenActivity.imgBackground = imgBackground;
		txtActionBar = pTxtActionBar;
	}

	/**
	 * Raw AsyncTask with Object parameters and result; only the delay and the activity switch
	 * matter.
	 */
	private class BackgroundSplashTask extends AsyncTask {

		@Override protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * An interrupt cuts the wait short; the next activity is started only if the task was not
		 * cancelled.
		 */
		@Override protected Object doInBackground(Object... params) {
			try {
				// Sleep for some time
				Thread.sleep(SPLASH_SHOW_TIME);
			} catch (InterruptedException e) {
				// Could not sleep for the required time
				e.printStackTrace();
			}
			// No result is needed, because onPostExecute ignores it.
			return null;
		}

		@Override protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			Intent intent;
			// without an activity to launch, restart the app from its launcher intent
			if (activityToLaunch != null) {
				// The intent is built when the delay ends, so a target set during the wait is the
				// one used.
				intent = new Intent(SplashScreenActivity.this, activityToLaunch);
			} else intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
			startActivity(intent);
			// Finishing removes the splash, so pressing Back in the target does not return to it.
			finish();
		}
	}

}
