/*
 * Shows the rules screen and unlocks the read-the-rules achievement once a Play Games sign-in
 * succeeds. Stored preferences decide whether to connect automatically on start. Background music
 * follows pause and resume here only on API level 10 or lower.
 */
package com.cyvotia.puissance4.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.cyvotia.puissance4.R;
import com.cyvotia.puissance4.helper.MusicHelper;
import com.cyvotia.puissance4.util.AppPreferences;

public class HelpActivity extends BaseGameActivity {

	private AppPreferences mAppPreferences;
	
	public static Intent getIntent(Context context)
    {
		return new Intent(context, HelpActivity.class);
    }
	
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
        setContentView(R.layout.activity_help);
	}


	@Override
	protected void onStart() {
		// Preferences are created on every start, and the connect-on-start flag must be set before
		// super.onStart(), where the base game activity begins connecting.
		mAppPreferences = new AppPreferences(this.getApplicationContext());
        setConnectOnStart(mAppPreferences.isConnected());
		super.onStart();

	}

	@Override
	protected synchronized void onResume() {
		super.onResume();
		if(Build.VERSION.SDK_INT <= 10){
			MusicHelper.getInstance().onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(Build.VERSION.SDK_INT <= 10){
			MusicHelper.getInstance().onPause();
		}
	}
	
	private void goBack()
	{
		MusicHelper.getInstance().playButtonSound();
		// The slide animation is applied right after finish() so it replaces the default exit
		// transition.
		finish();
		this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}
	
    @Override
    public void onBackPressed()
    {
    	goBack();
    }

	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
		unlockTip();
	}
	
	public void unlockTip()
	{
		// The local flag prevents repeat unlock calls on later visits. It is set only after an
		// unlock was requested while signed in.
		if (isSignedIn() && !mAppPreferences.isChallengeUnlock(R.string.achievement_read_the_rules)) {
			Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_read_the_rules));
			mAppPreferences.setIsChallengeUnlock(R.string.achievement_read_the_rules, true);
		}
	}

}
