/*
 * Base Fragment that delegates its lifecycle, menu and title work to a FunctionsFragment created
 * in the constructor. Most overridden callbacks call super first and then forward the same
 * arguments, so the helper sees each framework step after it has happened. onCreate copies the
 * helper's AlertBox, ad view and menu into protected fields for subclasses.
 */
package jib.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import jib.app.MApplication;
import jib.objects.AlertBox;
import jib.users.UserGamer;

public class MFragment extends Fragment 
{   
	protected LayoutInflater mInflater;
    protected ViewGroup mContainer;
    protected Bundle mSavedInstanceState;
    protected AdView adView;
    protected Menu mMenu;
    protected AlertBox mAlert;
    protected View mContentView;
    
    protected FunctionsFragment mFunctionsFragment;
    
    public MFragment()
    {
    	// The framework recreates fragments through this no-argument constructor, so the helper
    	// always starts here with no saved state; onCreate supplies the real bundle later.
    	mFunctionsFragment = new FunctionsFragment(this, null);
    }

    public boolean isRunning()
    {
    	// True from construction until onDestroy, following the helper's flag.
    	return mFunctionsFragment.isRunning();
    }
    
    public boolean isVisible_FromNavigationHelper()
    {
    	return mFunctionsFragment.isVisible();
    }
    
    // -------------------------------------------------------- Lifecycle methods ---------------------------------------------------------------
    
    @Override
    public void onAttach(Activity activity) 
    {
    	super.onAttach(activity);
    	
		mFunctionsFragment.onAttach(activity);
    }
    
    @Override
    public void onAttach(Context context) 
    {
    	// In the support Fragment, super.onAttach(Context) also calls onAttach(Activity) when a
    	// host activity exists, so the helper gets its activity before its context and AlertBox.
    	super.onAttach(context);
    	
		mFunctionsFragment.onAttach(context);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
    	mFunctionsFragment.onCreate(savedInstanceState);

		// These are copies taken once: mAlert is set by then, but adView and mMenu hold whatever
		// the helper had at this moment, and later changes there are not seen here.
		mAlert = mFunctionsFragment.getAlertBox();
		adView = mFunctionsFragment.getAdView();
		mMenu = mFunctionsFragment.getMenu();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
    	mFunctionsFragment.onCreateView(inflater, container, savedInstanceState);
    	
    	mInflater = inflater;
    	mContainer = container;
    	
    	// Returns mContentView, which is null unless a subclass set it first; a null view means
    	// the fragment shows no UI.
    	return mContentView;
	}
    
	@Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
    	super.onActivityCreated(savedInstanceState);

		mFunctionsFragment.onActivityCreated(savedInstanceState);
	}
    
	@Override
	public void onViewStateRestored(Bundle savedInstanceState)
	{
		super.onViewStateRestored(savedInstanceState);
		
		mFunctionsFragment.onViewStateRestored(savedInstanceState);
	}

    @Override
    public void onStart() 
    {
    	super.onStart();
    	
		mFunctionsFragment.onStart();
	}
    
     @Override
     public void onResume()
	 {
		super.onResume();
    	
		mFunctionsFragment.onResume();
    }
     
    @Override
    public void onPause() 
    {
		super.onPause();
    	
		mFunctionsFragment.onPause();
	}

    @Override
    public void onStop() 
    {
		super.onStop();
    	
		mFunctionsFragment.onStop();
	}

    @Override
	public void onDestroyView()
	{
		super.onDestroyView();
		
		mFunctionsFragment.onDestroyView();
	};
	
    @Override
    public void onDestroy() 
    {
    	super.onDestroy();

		mFunctionsFragment.onDestroy();
	}
    
    @Override
    public void onDetach() 
    {
    	super.onDetach();

		mFunctionsFragment.onDetach();
	}
    
    // --------------------------------------------------------------- Others ---------------------------------------------------------------

    public boolean isActivityAlreadyCreated()
    {
    	return mFunctionsFragment.isActivityAlreadyCreated();
    }
    
    public boolean ifFragmentAlreadyCreated()
    {
    	return mFunctionsFragment.isFragmentAlreadyCreated();
    }
    
    public void setIcon(int resourceIdImage)
    {
    	mFunctionsFragment.setIcon(resourceIdImage);
    }
    
    public void setBackIcon(int resourceIdImage)
    {
    	mFunctionsFragment.setBackIcon(resourceIdImage);
    }
    
	public void setTitle(String title)
    {
    	mFunctionsFragment.setTitle(title);
    }

	public void checkUpdateAndDisplayAlertBox()
    {
    	mFunctionsFragment.checkUpdateAndDisplayAlertBox();
    }
	
	public void log(String log)
	{
		mFunctionsFragment.log(log);
	}
	
    public void blockScreenshot(boolean block)
    {
    	mFunctionsFragment.blockScreenshot(block);
    }
    
    public android.support.v4.app.Fragment getFragment()
    {
    	return this;
    }
    
    public Activity getActivity_fromMFragment()
    {
    	// Null until the helper's onAttach(Activity) has run.
    	return mFunctionsFragment.getActivity();
    }
    
    public MApplication getMApp()
    {
    	return mFunctionsFragment.getMApp();
    }

    public UserGamer getCurrentUser()
    {
    	return mFunctionsFragment.getCurrentUser();
    }
    
    
	@Override
	public void onSaveInstanceState(Bundle outState) 
	{
		// The helper adds the already-created flag before super saves the bundle.
		mSavedInstanceState = mFunctionsFragment.onSaveInstanceState(outState);
    	
    	super.onSaveInstanceState(mSavedInstanceState);
	}
	
	/**
	 * Not a Fragment callback; the host must call it for the new intent to reach the activity.
	 */
	protected void onNewIntent(Intent intent)
	{
		mFunctionsFragment.onNewIntent(intent);
	}
	
    /**
     * Its signature differs from Fragment's onCreateOptionsMenu(Menu, MenuInflater), so the
     * framework does not call it; the host must forward it.
     */
    public boolean onCreateOptionsMenu(Menu menu) 
    {
    	return mFunctionsFragment.onCreateOptionsMenu(menu);
    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
    	// Overrides the framework callback, so the home button triggers the activity's back
    	// action.
    	return mFunctionsFragment.onOptionsItemSelected(item);
    }
	
    /**
     * Like onCreateOptionsMenu above, this and onPanelClosed are not Fragment callbacks and run
     * only when called explicitly.
     */
    public boolean onMenuOpened(int featureId, Menu menu) 
    {
    	return mFunctionsFragment.onMenuOpened(featureId, menu);
    }
    
    public void onPanelClosed(int featureId, Menu menu) 
    {
		mFunctionsFragment.onPanelClosed(featureId, menu);
    }
}
