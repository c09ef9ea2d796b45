/*
 * Runs one-time startup work for a main activity (ad timer reset and ad setup, an update check,
 * creating a new user, and steps tied to a newly installed version code), then sends the current
 * user when the activity is destroyed. The static methods are shared by the immersive and game
 * variants, which call initializeMainActivity after their own super.onCreate and
 * onDestroy(Activity) after super.onDestroy. The listener kept by setListenerAdsAllInfos is
 * static, so it must be set before onCreate runs, and it applies to every call that uses an
 * overload without a listener argument.
 */
package jib.activities.main;

import android.app.Activity;
import android.os.Bundle;

import jib.activities.FunctionsActivity;
import jib.activities.MActivity;
import jib.ads.AdsTimer;
import jib.ads.listeners.ListenerAdsAllInfos;
import jib.app.MApplication;
import jib.net.CheckAppInfos;
import jib.users.AccountTools;

public class MMainActivity extends MActivity
{
	/*
	 * ------------------------------------------------------------------------------------------------------------
	 * Variables
	 * ------------------------------------------------------------------------------------------------------------
	 */
	   
	// Listener
	static ListenerAdsAllInfos mListener = null;
	
	
	/*
	 * ------------------------------------------------------------------------------------------------------------
	 * Activity cycle methods
	 * ------------------------------------------------------------------------------------------------------------
	 */
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);    
		       
		// Runs after super.onCreate, so the inherited mFunctionsActivity is used once the parent's
		// creation has finished; the static listener is passed along.
		initializeMainActivity(mFunctionsActivity);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		onDestroy(this);
	}
		

	/*
	 * ------------------------------------------------------------------------------------------------------------
	 * Class functions
	 * ------------------------------------------------------------------------------------------------------------
	 */

	public static void onDestroy(Activity act)
	{
		MApplication.getCurrentUser(act).send();
	}
	
	public static FunctionsActivity initializeMainActivity(Activity act, Bundle savedInstanceState)
	{
		return initializeMainActivity(new FunctionsActivity(act, savedInstanceState), mListener);
	}
	public static FunctionsActivity initializeMainActivity(Activity act, Bundle savedInstanceState, ListenerAdsAllInfos listener)
	{
		return initializeMainActivity(new FunctionsActivity(act, savedInstanceState), listener);
	}
	public static FunctionsActivity initializeMainActivity(FunctionsActivity functionsActivity)
	{
		return initializeMainActivity(functionsActivity, mListener);
	}
	
	public static FunctionsActivity initializeMainActivity(FunctionsActivity functionsActivity, ListenerAdsAllInfos listener)
	{
		Activity act = functionsActivity.getActivity();
		
		// The whole block is skipped when the helper reports the activity as already created, so
		// none of these steps repeat in that case.
		if(!functionsActivity.isActivityAlreadyCreated())
		{
			
			/* ---------------------------------------------------------------------------------
			 * Ads
			 * --------------------------------------------------------------------------------- */

			// Update el last time Ads was displayed to now (reinit)
			AdsTimer.getInstance(act).setLastAdsDisplayedTime();

			// Initialize ads
			MApplication.initializeAds(act, listener);

				
			/* ---------------------------------------------------------------------------------
			 * Updates
			 * --------------------------------------------------------------------------------- */

			// Check last application update
			functionsActivity.checkUpdateAndDisplayAlertBox();
			
			// Check if user is new
			if (MApplication.getCurrentUser(act).isNewUser()){				
				MApplication.getCurrentUser(act).createUser(act);
			}

			// If new update installed -> send account informations to server and create alertbox newsletter
			if (CheckAppInfos.isNewVersionCodeInstalled(act)){

				// Reached only when a new version code is detected: the account send is scheduled,
				// then the stored version code is updated, and the newsletter alert is shown only
				// if AccountTools asks for it.
				AccountTools.scheduleSendAccount(act);
				CheckAppInfos.updateLastInstalledVersionCode(act);
				
				if (AccountTools.isNeededToDisplayAlertNewsletter(act))				
					functionsActivity.getAlertBox().alertNewsletter(false);
			}
		}
		return functionsActivity;
	}
	
	/**
	 * Replaces the listener used by every later call that omits one; null is accepted and is also
	 * the field's starting value.
	 */
	public static void setListenerAdsAllInfos(ListenerAdsAllInfos listener){
		mListener = listener;
	}
	
}
