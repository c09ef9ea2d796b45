/*
 * Holds the lifecycle logic that MFragment forwards to. Each callback logs, updates the running
 * and visible flags, and reports the host activity's step to the navigation helper's state
 * listener. onAttach(Activity) must run before any method that uses mActivity, and
 * onAttach(Context) before alertUpdate, which needs mAlert. Around those reports it pauses,
 * resumes and destroys the ad view, starts and stops user sessions and manual analytics, and
 * records the last-seen time. It also shows an update popup found by checkUpdateAndDisplayAlertBox
 * and repeats it on each resume while the update is mandatory.
 */
package jib.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;

import jib.app.MApplication;
import jib.app.Url;
import jib.convert.MyTime;
import jib.googlegms.Analytics;
import jib.net.CheckAppInfos;
import jib.net.listeners.ListenerCheckUpdate;
import jib.objects.AlertBox;
import jib.themes.ThemesNew;
import jib.users.AccountTools;
import jib.users.UserGamer;
import jib.utils.ApiTools;
import jib.utils.MyLog;

public class FunctionsFragment 
{
	/**
	 * Bundle key set by onSaveInstanceState; its presence in the bundle given to onCreate marks a
	 * recreated activity.
	 */
	public static final String ALREADY_CREATED = "alreadyCreated";
    /**
     * True from construction and onStart until onDestroy; onPause and onStop leave it set.
     */
    private boolean running = false;
    /**
     * Cleared by onPause, onStop and onDestroy, and set again by onStart and onResume.
     */
    private boolean visible = false;
    /**
     * Set once an icon is shown and never cleared; from then on setTitle prefixes the title with a
     * space.
     */
    private boolean hasIcon = false;
    
    public AlertBox mAlert;
    /**
     * Public and never assigned here, so it stays null unless code outside sets it; the lifecycle
     * calls skip it while null.
     */
    public AdView adView;
    private Fragment mFragment; 
    private Activity mActivity;
    private Context mContext;
    /**
     * Filled by the update callback; while true, every onResume shows the update popup again.
     */
    public boolean mandatoryUpdateNeeded = false;
    public String messageUpdate;
    public String rescueUrl;
    public Bundle mSavedInstanceState;
    public Menu mMenu;
    
    private UserGamer mUserGamer;
    
    public FunctionsFragment(Fragment frg, Bundle savedInstanceState)
    {
    	MyLog.debug("=========== FunctionsFragment fragment=" + (frg == null ? "null": "pas null"));
    	
    	mFragment = frg;
    	// Both flags start true, so isRunning and isVisible report true even before the first
    	// lifecycle callback.
    	visible = true;
    	running = true;
    	mSavedInstanceState = savedInstanceState;
    }    
    
    public boolean isRunning()
    {
    	MyLog.debug("=========== FunctionsFragment");

    	return running;
    }
    
    public boolean isVisible()
    {
    	MyLog.debug("=========== FunctionsFragment");

    	return visible;
    }
    
    // --------------------------------------------------------------- Getters ---------------------------------------------------------------
    
    public AlertBox getAlertBox()
    {
    	MyLog.debug("=========== FunctionsFragment");

    	return mAlert;
    }
    
    public AdView getAdView()
    {
    	MyLog.debug("=========== FunctionsFragment");

    	return adView;
    }
    
    public Menu getMenu()
    {
    	MyLog.debug("=========== FunctionsFragment");

    	return mMenu;
    }
    
    public MApplication getMApp()
    {
    	MyLog.debug("=========== FunctionsFragment");

    	// Throws ClassCastException if the application is not an MApplication, and
    	// NullPointerException before onAttach(Activity).
    	return ((MApplication) mActivity.getApplication());
    }
    
    // --------------------------------------------------------------- Lifecycle methods ---------------------------------------------------------------
    // Common methods between fragment activities.

    public void onAttach(Context context) 
    {
    	MyLog.debug("=========== FunctionsFragment");

    	mContext = context;
    	// AlertBox is built from the Context, so it exists only after this overload has run.
    	mAlert = new AlertBox(mContext);
    }
    
    public void onAttach(Activity activity) 
    {
    	MyLog.debug("=========== FunctionsFragment");

    	mActivity = activity;
    }
    
    public void onCreate(Bundle savedInstanceState) 
    {
    	MyLog.debug("=========== FunctionsFragment");
    
    	mSavedInstanceState = savedInstanceState;
    	
    	// Registers the host activity with the navigation helper before reporting its creation to
    	// the state listener.
    	MApplication.getNavigationHelper().add(mActivity);
    	
		MApplication.getNavigationHelper().getActivitiesStateListener().onCreated(mActivity);
	}

    public void onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
    	MyLog.debug("=========== FunctionsFragment");
    }
    
    public Bundle onSaveInstanceState(Bundle savedInstanceState) 
    {
    	MyLog.debug("=========== FunctionsFragment");
    	
    	// Marks the bundle so that, after recreation, isActivityAlreadyCreated returns true.
    	savedInstanceState.putBoolean(ALREADY_CREATED, true);
    	mSavedInstanceState = savedInstanceState;
    	
    	 MApplication.getNavigationHelper().getActivitiesStateListener().onSavedInstanceState(mActivity);
    	
    	return mSavedInstanceState;
    }

    public boolean isActivityAlreadyCreated()
    {
    	MyLog.debug("=========== FunctionsFragment");

    	// A null bundle, as on a first launch, or one without the key gives false; a bundle saved
    	// by onSaveInstanceState gives true.
    	return mSavedInstanceState != null ? mSavedInstanceState.getBoolean(ALREADY_CREATED, false) : false;
    }
    
    public boolean isFragmentAlreadyCreated()
    {
    	MyLog.debug("=========== FunctionsFragment");

    	return false;
    }
    
    public void setIcon(int resourceIdImage)
    {
    	MyLog.debug("=========== FunctionsFragment");

    	hasIcon = true;
    	
    	// Forces the action bar visible before the icon is placed on it.
    	ThemesNew.showActionBar(mActivity instanceof AppCompatActivity ? (AppCompatActivity) mActivity : mActivity, true);

    	if (mActivity instanceof AppCompatActivity)
    	{
    		ThemesNew.setActionBarIconWithDefaultPadding((AppCompatActivity)mActivity, resourceIdImage);
    	}
    	
		// Reapplies the activity's current title so the space prefix from hasIcon takes effect at
		// once.
		setTitle(mActivity.getTitle());
    }
    

    public void setBackIcon(int resourceIdImage)
    {
    	MyLog.debug("=========== FunctionsFragment");

    	hasIcon = true;
    	
    	ThemesNew.showActionBar(mActivity instanceof AppCompatActivity ? (AppCompatActivity) mActivity : mActivity, true);

		if (mActivity instanceof AppCompatActivity)
		{
			ThemesNew.setActionBarBackButtonWithDefaultPadding((AppCompatActivity)mActivity, resourceIdImage);
		}
		
		setTitle(mActivity.getTitle());
    }
    
    public void setTitle(CharSequence title)
    {
    	MyLog.debug("=========== FunctionsFragment");

    	log("title changed : " + title);
    	
    	if (mActivity instanceof AppCompatActivity)
    	{
    		// With an icon, a title "Home" is shown as " Home"; without one it is shown unchanged.
    		ThemesNew.setActionBarTitle((AppCompatActivity)mActivity, (hasIcon ? " " : "") + title);    		
    	}
    	else
    	{
    		// Non-AppCompat activities get the plain title without the icon prefix.
    		mActivity.setTitle(title);
    	}
    }
   
	public void checkUpdateAndDisplayAlertBox()
    {
    	MyLog.debug("=========== FunctionsFragment");

        // Errors from the update check are ignored; only needUpdate changes state.
        new CheckAppInfos(mActivity).checkUpdate(new ListenerCheckUpdate()
        {
            @Override
            public void onError(String message) 
            {
            }
            
            @Override
            public void needUpdate(String version, String versionCode, String releaseNote, boolean mandatory, String rescueUrl) 
            {
            	mandatoryUpdateNeeded = mandatory;
            	messageUpdate = releaseNote;
            	// Qualified with FunctionsFragment.this because the callback parameter of the same
            	// name shadows the field.
            	FunctionsFragment.this.rescueUrl = rescueUrl;
            	alertUpdate();
            }
        });
    }
	
	public void alertUpdate()
	{
		MyLog.debug("=========== FunctionsFragment");

		// A non-empty rescue URL wins; otherwise the popup gets a URL built by Url.MARKET_APP from
		// the package name CheckAppInfos reports.
		if(rescueUrl != null && !rescueUrl.isEmpty())
		{
			mAlert.popupUpdate(messageUpdate, rescueUrl);
		}
		else
		{
			mAlert.popupUpdate(messageUpdate, Url.MARKET_APP(CheckAppInfos.getInstance(mActivity).getPackageName()));
		}
	}
	
	public void onNewIntent(Intent intent)
	{
		MyLog.debug("=========== FunctionsFragment");

		MApplication.getNavigationHelper().getActivitiesStateListener().onNewIntented(mActivity);
		
		// Stores the new intent so later getIntent calls on the activity return it instead of the
		// launch intent.
		mActivity.setIntent(intent);
		
    	// animation
    	mActivity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);		
	}
    
    public void onStart() 
    {
    	MyLog.debug("=========== FunctionsFragment");

	    visible = true;
	    running	= true;

		MApplication.getNavigationHelper().getActivitiesStateListener().onStarted(mActivity);
		
	    try
	    {
	    	// volume keys control the music stream in this activity
	    	mActivity.setVolumeControlStream(AudioManager.STREAM_MUSIC);	    	
	    }
	    catch(Exception e) {}
	
	    // Analytics are started by hand only where automatic reporting is not supported; onStop
	    // stops them under the same test, so the calls stay paired.
	    if(!ApiTools.isAutoReportAnalyticsCompatible())
	    {
	    	Analytics.startReport(mActivity);
	    }
	}
    
     public void onResume()
	 {
    	MyLog.debug("=========== FunctionsFragment");

    	visible = true;
        running	= true;
    
		MApplication.getNavigationHelper().getActivitiesStateListener().onResumed(mActivity);

		try
        {
            if (adView != null) 
            {
				adView.resume();
			}
        }
        catch(Exception e) {}
        
        // A mandatory update keeps reappearing each time the screen returns to the foreground.
        if(mandatoryUpdateNeeded)
        {
        	alertUpdate();
        }
        
        if(MApplication.SESSIONS_TIME_REGISTER)
        {
        	// Paired with stopSession in onPause, so one session spans one resumed period.
        	getCurrentUser().startSession();
        }
    }
     
    public void onPause() 
    {
    	MyLog.debug("=========== FunctionsFragment");

    	// running stays true here; only onDestroy clears it.
    	visible = false;
		
    	MApplication.getNavigationHelper().getActivitiesStateListener().onPaused(mActivity);
    	
		try
        {
            if (adView != null) 
            {
				adView.pause();
			}
        }
        catch(Exception e) {}
        
        if(MApplication.SESSIONS_TIME_REGISTER)
        {
        	getCurrentUser().stopSession();
        }
	}

    public void onStop() 
    {
    	MyLog.debug("=========== FunctionsFragment");

    	visible = false;
		
    	MApplication.getNavigationHelper().getActivitiesStateListener().onStopped(mActivity);
    	
        if(!ApiTools.isAutoReportAnalyticsCompatible())
	    {
	    	Analytics.stopReport(mActivity);	    	
	    }
        
	    // Stores the current time in milliseconds as the user's last-seen time each time the
	    // screen stops.
	    AccountTools.setLastSeen(mActivity, MyTime.getCurrentMs()); 
	}

    public void onDestroy() 
    {
    	MyLog.debug("=========== FunctionsFragment");

    	visible = false;
	    running = false;
	    
	    MApplication.getNavigationHelper().getActivitiesStateListener().onDestroyed(mActivity);

	    try
	    {
	        if (adView!= null) 
	        {
		        adView.destroy();
		    }
	    }
	    catch(Exception e) {}
	}
    
    public void onDetach() 
    {
    	MyLog.debug("=========== FunctionsFragment");
	}
    
    // --------------------------------------------------------------- Others ---------------------------------------------------------------

	public void log(String log)
	{
    	// Needs mActivity, so calling this before onAttach(Activity) throws NullPointerException.
    	MyLog.log(mActivity, "============ " + mActivity.getClass().getSimpleName() + " - " + log);
	}
	
    public boolean onCreateOptionsMenu(Menu menu) 
    {
    	MyLog.debug("=========== FunctionsFragment");

    	// Kept so the menu can be reached later through getMenu; the method always returns true.
    	mMenu = menu;

	    return true;
    }
    
	public boolean onOptionsItemSelected(MenuItem item) 
	{
    	MyLog.debug("=========== FunctionsFragment");

        boolean ret = false;

        int idItem = item.getItemId();

        switch (idItem)
        {
            // The home/up button acts as back and is reported handled; any other item returns
            // false, leaving it unhandled here.
            case android.R.id.home:
                mActivity.onBackPressed();
                ret = true;
                break;
            default:
            	ret = false;
            	break;
        }

        return ret;
    }
	
    public boolean onMenuOpened(int featureId, Menu menu) 
    {
    	MyLog.debug("=========== FunctionsFragment");

    	return true;
    }
    
    public void onPanelClosed(int featureId, Menu menu) 
    {
    	MyLog.debug("=========== FunctionsFragment");
    }
    
    public void blockScreenshot(boolean block)
    {
    	MyLog.debug("=========== FunctionsFragment");
    	
    	if(block)
    	{
    		// FLAG_SECURE keeps the window's content out of screenshots and off non-secure
    		// displays; clearing it lifts that restriction.
    		mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    	}
    	else
    	{
    		mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    	}
    }
    
    public Activity getActivity()
    {
    	MyLog.debug("=========== FunctionsFragment");

    	return mActivity;
    }
    
    public UserGamer getCurrentUser()
    {
    	MyLog.debug("=========== FunctionsFragment");

        // Looks the user up from the application on each call; nothing is cached here.
        return MApplication.getCurrentUser(mActivity);
    }

	public void onActivityCreated(Bundle savedInstanceState)
	{
    	MyLog.debug("=========== FunctionsFragment");
	}

	public void onViewStateRestored(Bundle savedInstanceState)
	{
    	MyLog.debug("=========== FunctionsFragment");
	}

	public void onDestroyView()
	{
    	MyLog.debug("=========== FunctionsFragment");
	}
}
