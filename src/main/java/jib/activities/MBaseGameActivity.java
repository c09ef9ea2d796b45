/*
 * Abstract base for game activities built on BaseGameActivity, in which each lifecycle and menu
 * callback calls super and then forwards to a FunctionsActivity created in onCreate. It also
 * controls Google Play Games sign-in. connectGMS keeps a persisted attempt counter through
 * GoogleTools and starts a user-initiated sign-in only while the limits allow it. The sign-in
 * callbacks record success or failure and reset the counter before notifying the optional
 * mListener.
 */
package jib.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdView;
import com.google.example.games.basegameutils.BaseGameActivity;

import jib.activities.listeners.ListenerConnectGMS;
import jib.googlegms.GoogleTools;
import jib.objects.AlertBox;
import jib.utils.MyLog;

public abstract class MBaseGameActivity extends BaseGameActivity{
	/**
	 * Static, so one setting covers every subclass; when false, subclasses must call connectGMS
	 * themselves to sign in.
	 */
	public static boolean AUTO_CONNECT = true;
	protected ListenerConnectGMS mListener;
	protected Bundle mSavedInstanceState;
	protected AlertBox mAlert;
	protected AdView adView;
	protected Menu mMenu;
	protected FunctionsActivity mFunctionsActivity;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created right after super.onCreate, because every later callback forwards to this
		// helper.
		mFunctionsActivity = new FunctionsActivity(this, savedInstanceState);
		mAlert = mFunctionsActivity.getAlertBox();
		adView = mFunctionsActivity.getAdView();
		mMenu = mFunctionsActivity.getMenu();

		if(AUTO_CONNECT)
			connectGMS();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		MyLog.error("=== test save should be test if good, caca if not good ="+outState.getString("testOnSave", "caca"));
		// The helper adds its alreadyCreated flag before super saves the bundle.
		mSavedInstanceState = mFunctionsActivity.onSaveInstanceState(outState);
		super.onSaveInstanceState(mSavedInstanceState);
	}

	@Override
	protected void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		mFunctionsActivity.onNewIntent(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();
		mFunctionsActivity.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mFunctionsActivity.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mFunctionsActivity.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mFunctionsActivity.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mFunctionsActivity.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return mFunctionsActivity.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return mFunctionsActivity.onOptionsItemSelected(item);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		return mFunctionsActivity.onMenuOpened(featureId, menu);
	}

	@Override
	public void onPanelClosed(int featureId, Menu menu) {
		mFunctionsActivity.onPanelClosed(featureId, menu);
	}



	protected boolean connectGMS(){
		int attempts = GoogleTools.getConnectAttempts(this);
		// The counter is raised and saved before the check, so attempts build up across launches
		// until a successful sign-in resets it.
		attempts = attempts + 1;
		GoogleTools.setConnectAttempts(this, attempts);

		// For example, with a max of 3 and a stored count of 3, attempts becomes 4 and exceeds the
		// limit, so sign-in still goes ahead only if the last connect succeeded or GoogleTools
		// allows a reconnect.
		if(attempts <= GoogleTools.getConnectAttemptsMax(this) || GoogleTools.isLastConnectSuccess(this) || GoogleTools.canTryReconnect(this)){
			MyLog.debug("========== MBaseGameActivity.java - connectGMS()=true - attempts : "+attempts+"/ attempsMax="+GoogleTools.getConnectAttemptsMax(this)+" - isLastCSuccess : "+GoogleTools.isLastConnectSuccess(this));
			beginUserInitiatedSignIn();
			return true;
		}
		MyLog.debug("========== MBaseGameActivity.java - connectGMS()=false - attempts : "+attempts+"/ attempsMax="+GoogleTools.getConnectAttemptsMax(this)+" isLastCSuccess : "+GoogleTools.isLastConnectSuccess(this));
		return false;
	}

	@Override
	public void onSignInFailed() {
		// Clearing this removes the last-success route through connectGMS's check.
		GoogleTools.setLastConnectSuccess(this, false);
		if(mListener != null)
			mListener.onSignFail();
	}

	@Override
	public void onSignInSucceeded() {
		// Resetting to 0 gives the next launches the full attempt allowance again.
		GoogleTools.setConnectAttempts(this, 0);
		GoogleTools.setLastConnectSuccess(this, true);
		if(mListener != null)
			mListener.onSignInSuccess();
	}

}
