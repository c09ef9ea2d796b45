/*
 * Starts the shared music helper right after the library setup in super.onCreate, so the helper is
 * ready before any activity shows. On newer platforms it then registers lifecycle callbacks on the
 * application, so playback follows whichever activity is in the foreground.
 */
package com.cyvotia.puissance4;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import com.cyvotia.puissance4.helper.MusicHelper;

import jib.app.MApplication;

/**
 * The app: jib's MApplication sets up Url, the navigation helper and the library's services, then
 * the music is loaded. Above API 10 the music follows the activities (older devices do it in each
 * activity).
 */
public class Puissance4Application extends MApplication {

  @Override
  public void onCreate() {
    super.onCreate();
    MusicHelper.getInstance().init(this);

    if (Build.VERSION.SDK_INT > 10) {
      // When one activity replaces another, the leaving one pauses before the next resumes, so the
      // helper gets onPause immediately followed by onResume.
      registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
          MusicHelper.getInstance().onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
          MusicHelper.getInstance().onPause();
        }

        // The other callbacks are empty because the interface requires every method.
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
      });
    }
  }
}
