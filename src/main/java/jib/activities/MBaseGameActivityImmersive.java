/*
 * Adds immersive full-screen behaviour on top of the game base activity. Full screen is requested
 * before the parent's onCreate runs. The navigation bar is hidden again on resume, after each
 * sign-in result, and whenever the system UI visibility changes. The visibility listener is
 * registered on every onStart, but only when ApiTools.isSystemUIVisibility() returns true.
 */
package jib.activities;

import android.os.Bundle;
import android.view.View;

import jib.themes.ThemesNew;
import jib.utils.ApiTools;

public abstract class MBaseGameActivityImmersive extends MBaseGameActivity {
	// CONSTRUCTOR ----------------------------------------------
	@Override protected void onCreate(Bundle savedInstanceState) {
		ThemesNew.setFullScreen(this, true);
		super.onCreate(savedInstanceState);
		if (mAlert != null) mAlert.setAutoImmersiveDismiss();
	}

	public void UiChangeListener() {
		if (ApiTools.isSystemUIVisibility()) {
			final View decorView = getWindow().getDecorView();
			decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

				// Any change in system UI visibility, such as the bar coming back, triggers hiding
				// it again.
				@Override public void onSystemUiVisibilityChange(int visibility) {
					ThemesNew.hideNavigationBar(MBaseGameActivityImmersive.this);
				}
			});
		}
	}

	// METHODES ----------------------------------------------
	@Override protected void onStart() {
		super.onStart();
		UiChangeListener();
	}

	@Override protected void onResume() {
		super.onResume();
		ThemesNew.hideNavigationBar(this);
	}

	@Override public void onSignInFailed() {
		super.onSignInFailed();
		ThemesNew.hideNavigationBar(this);
	}

	@Override public void onSignInSucceeded() {
		super.onSignInSucceeded();
		ThemesNew.hideNavigationBar(this);
	}

}
