/*
 * Base activity that hands its lifecycle, menu, state-saving and helper calls to a helper object
 * built in onCreate from the activity and the saved bundle. The protected alert box, ad view and
 * menu fields are copied from that helper once, in onCreate. If the helper later replaces those
 * objects, these fields keep the old ones. Each lifecycle override calls the framework method
 * first and then the helper. Each menu callback returns the helper's answer directly.
 */
package jib.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdView;

import jib.app.MApplication;
import jib.objects.AlertBox;
import jib.users.UserGamer;
import jib.utils.MyLog;

/**
 * Base activity that forwards lifecycle, menu and helper calls to a FunctionsActivity created in
 * onCreate. The methods that use it need onCreate to have run first.
 */
public class MActivity extends AppCompatActivity {
	// MEMBERS ----------------------------------------------
	protected AlertBox mAlert;
	protected AdView adView;
	protected Menu mMenu;
	/**
	 * Bundle returned by the helper on the last onSaveInstanceState; it stays null until the first
	 * save.
	 */
	protected Bundle mSavedInstanceState;
	protected FunctionsActivity mFunctionsActivity;

	// CONSTRUCTOR ----------------------------------------------

	public boolean isRunning() {
		return mFunctionsActivity.isRunning();
	}

	public boolean isVisible() {
		return mFunctionsActivity.isVisible();
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built after super.onCreate, so the helper receives an activity the framework has already
		// set up. The three field copies that follow depend on the helper existing.
		mFunctionsActivity = new FunctionsActivity(this, savedInstanceState);
		mAlert = mFunctionsActivity.getAlertBox();
		adView = mFunctionsActivity.getAdView();
		mMenu = mFunctionsActivity.getMenu();
	}

	// SET/GET ----------------------------------------------
	@Override public void onSaveInstanceState(Bundle savedInstanceState) {
		// The helper may add to the bundle or replace it; the framework saves whatever the helper
		// returns.
		mSavedInstanceState = mFunctionsActivity.onSaveInstanceState(savedInstanceState);
		super.onSaveInstanceState(mSavedInstanceState);
	}

	public boolean isActivityAlreadyCreated() {
		return mFunctionsActivity.isActivityAlreadyCreated();
	}

	public void setIcon(int idResDrawable) {
		mFunctionsActivity.setIcon(idResDrawable);
	}

	public void setBackIcon(int idResDrawable) {
		mFunctionsActivity.setBackIcon(idResDrawable);
	}

	/**
	 * String overload that only calls the framework's setTitle; the helper is not involved.
	 */
	public void setTitle(String title) {
		super.setTitle(title);
	}

	public void checkUpdateAndDisplayAlertBox() {
		mFunctionsActivity.checkUpdateAndDisplayAlertBox();
	}

	// ---- FROM ACTIVITY ----
	@Override protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		mFunctionsActivity.onNewIntent(intent);
	}

	@Override protected void onStart() {
		super.onStart();
		mFunctionsActivity.onStart();
	}

	@Override protected void onResume() {
		super.onResume();
		mFunctionsActivity.onResume();
	}

	@Override protected void onPause() {
		super.onPause();
		mFunctionsActivity.onPause();
	}

	@Override protected void onStop() {
		super.onStop();
		mFunctionsActivity.onStop();
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		mFunctionsActivity.onDestroy();
	}

	public void log(String msg) {
		MyLog.log(this, msg);
	}

	@Override public boolean onCreateOptionsMenu(Menu menu) {
		// The helper decides whether the menu is shown, and its boolean goes back to the framework
		// unchanged.
		return mFunctionsActivity.onCreateOptionsMenu(menu);
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		return mFunctionsActivity.onOptionsItemSelected(item);
	}

	@Override public boolean onMenuOpened(int featureId, Menu menu) {
		return mFunctionsActivity.onMenuOpened(featureId, menu);
	}

	@Override public void onPanelClosed(int featureId, Menu menu) {
		mFunctionsActivity.onPanelClosed(featureId, menu);
	}

	// METHODES ----------------------------------------------
	/**
	 * Recuperer une activity
	 */
	public Activity getActivity() {
		// Returns this activity itself, typed as a plain Activity.
		return this;
	}

	/**
	 * Block screenshot for the activity
	 * @param pIsEnabled
	 */
	public void blockScreenshot(boolean pIsEnabled) {
		mFunctionsActivity.blockScreenshot(pIsEnabled);
	}

	/**
	 * Recuperer une instance de la classe Applications du projet courant
	 */
	public MApplication getMApp() {
		// The cast succeeds only when the application class is MApplication or a subclass of it;
		// otherwise it throws ClassCastException.
		return (MApplication) getApplication();
	}

	/**
	 * get current user
	 */
	public UserGamer getCurrentUser() {
		return mFunctionsActivity.getCurrentUser();
	}

	public Drawable getDrawableCompatible(int idResDrawable) {
		// ContextCompat chooses the lookup that fits the running API level, so callers need no
		// version check.
		return ContextCompat.getDrawable(this, idResDrawable);
	}

	public int getColorCompatible(int idResColor) {
		// Returns the resolved colour as a packed ARGB int, again through ContextCompat.
		return ContextCompat.getColor(this, idResColor);
	}
}
