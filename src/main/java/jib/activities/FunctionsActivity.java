/*
 * Shared lifecycle behaviour for an activity, where the owning activity forwards each callback to
 * the method of the same name here. Each forwarded callback updates the running and visible flags
 * and reports the event to the navigation helper's state listener. Resume and pause also drive the
 * optional ad view and session timing, while start and stop handle analytics when automatic
 * reporting is unavailable. The constructor registers the activity with the navigation helper and
 * creates the alert box, so the helper must be built in the owner's onCreate before any other
 * call.
 */
package jib.activities;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdView;

import jib.app.MApplication;
import jib.app.Url;
import jib.convert.MyTime;
import jib.googlegms.Analytics;
import jib.net.CheckAppInfos;
import jib.objects.AlertBox;
import jib.users.AccountTools;
import jib.users.UserGamer;
import jib.utils.ApiTools;

public class FunctionsActivity {
	/**
	 * True from construction until onDestroy, while visible turns false at onPause and back to
	 * true at onStart or onResume.
	 */
	private boolean running = false;
	private boolean visible = false;
	private boolean hasIcon = false;
	private Activity mActivity;
	public Bundle mSavedInstanceState;
	public AlertBox mAlert;
	public AdView adView;
	public Menu mMenu;
	/**
	 * While this stays true, every onResume shows the update popup again, so the dialog comes back
	 * each time the user returns.
	 */
	public boolean mandatoryUpdateNeeded = false;
	public String messageUpdate, rescueUrl;

	public FunctionsActivity(Activity activity, Bundle savedInstanceState){
		mActivity = activity;
		visible = true;
		running = true;
		// The registry keys activities by class simple name, so a second instance of the same
		// class replaces the first entry.
		MApplication.getNavigationHelper().add(activity);
		MApplication.getNavigationHelper().getActivitiesStateListener().onCreated(activity);
		mSavedInstanceState = savedInstanceState;
		mAlert = new AlertBox(activity);
	}

	public AlertBox getAlertBox(){
		return mAlert;
	}

	public AdView getAdView(){
		return adView;
	}

	public Menu getMenu(){
		return mMenu;
	}

	public Bundle onSaveInstanceState(Bundle outState){
		// Flags the bundle with alreadyCreated; the same bundle is kept and returned so the caller
		// can hand it on to its superclass.
		outState.putBoolean("alreadyCreated", true);
		mSavedInstanceState = outState;
		MApplication.getNavigationHelper().getActivitiesStateListener().onSavedInstanceState(mActivity);
		return mSavedInstanceState;
	}

	public void alertUpdate(){
		// A non-null, non-empty rescue URL wins; otherwise the popup links to the store page built
		// from the app's package name.
		if(rescueUrl != null && !rescueUrl.isEmpty())
			mAlert.popupUpdate(messageUpdate, rescueUrl);
		else
			mAlert.popupUpdate(messageUpdate, Url.MARKET_APP(CheckAppInfos.getInstance(mActivity).getPackageName()));
	}

	public void onNewIntent(Intent intent){
		MApplication.getNavigationHelper().getActivitiesStateListener().onNewIntented(mActivity);
		// Replaces the stored intent so later getIntent calls see the new one and not the one the
		// activity was created with.
		mActivity.setIntent(intent);
		mActivity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	public void onStart(){
		visible = true;
		running = true;
		MApplication.getNavigationHelper().getActivitiesStateListener().onStarted(mActivity);
		try{mActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);}catch(Exception e){}
		// Analytics is started manually only when automatic reporting is not supported, and onStop
		// makes the same check so each start is paired with a stop.
		if(!ApiTools.isAutoReportAnalyticsCompatible())
			Analytics.startReport(mActivity);
	}

	public void onResume(){
		visible = true;
		running = true;
		MApplication.getNavigationHelper().getActivitiesStateListener().onResumed(mActivity);
		try{if(adView !=null)adView.resume();}catch(Exception e){}
		if(mandatoryUpdateNeeded)
			alertUpdate();
		// Starts session timing here and stops it in onPause, so timed sessions cover only the
		// foreground period.
		if(MApplication.SESSIONS_TIME_REGISTER)
			getCurrentUser().startSession();
	}

	public void onPause(){
		visible = false;
		MApplication.getNavigationHelper().getActivitiesStateListener().onPaused(mActivity);
		try{if(adView !=null)adView.pause();}catch(Exception e){}
		if(MApplication.SESSIONS_TIME_REGISTER)
			getCurrentUser().stopSession();
	}

	public void onStop() {
		visible = false;
		MApplication.getNavigationHelper().getActivitiesStateListener().onStopped(mActivity);
		if(!ApiTools.isAutoReportAnalyticsCompatible())
			Analytics.stopReport(mActivity);
		// Records a last-seen timestamp in milliseconds each time the activity stops.
		AccountTools.setLastSeen(mActivity, MyTime.getCurrentMs());
	}

	public void onDestroy(){
		visible = false;
		running = false;
		MApplication.getNavigationHelper().getActivitiesStateListener().onDestroyed(mActivity);
		try{if(adView !=null)adView.destroy();}catch(Exception e){}
	}

	public UserGamer getCurrentUser(){
		return MApplication.getCurrentUser(mActivity);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		mMenu = menu;
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		// Only the home (up) item is handled, by acting as a back press; any other item returns
		// false so the activity can handle it.
		switch (item.getItemId()) {
		case android.R.id.home:
			mActivity.onBackPressed();
			result = true;
			break;
		}
		return result;
	}

	public boolean onMenuOpened(int featureId, Menu menu) {
		return true;
	}

	public void onPanelClosed(int featureId, Menu menu) {
	}
}
