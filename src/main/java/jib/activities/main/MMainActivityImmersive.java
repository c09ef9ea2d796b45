/*
 * Immersive main activity that runs the shared startup from MMainActivity after its parent's
 * onCreate, and sends the current user through MMainActivity.onDestroy after the parent's
 * onDestroy, using the static ads listener stored there.
 */
package jib.activities.main;

import android.os.Bundle;

import jib.activities.MActivityImmersive;

public class MMainActivityImmersive extends MActivityImmersive
{
	/*
	 * ------------------------------------------------------------------------------------------------------------
	 * Activity cycle methods
	 * ------------------------------------------------------------------------------------------------------------
	 */
    
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		MMainActivity.initializeMainActivity(mFunctionsActivity);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MMainActivity.onDestroy(this);
	}
	
}
