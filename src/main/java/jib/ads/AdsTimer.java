/*
 * A process-wide singleton that records when the last ad was shown. canShowAds compares the
 * elapsed time with the delay taken from AdsToolsValues. setLastAdsDisplayedTime must be called
 * each time an ad shows, or the delay is measured from an older ad.
 */
package jib.ads;

import android.app.Activity;
import android.content.Context;

import jib.convert.MyTime;

/**
 * Keeps interstitials apart: while the web service's ad timer is on, an ad may show only once its
 * delay (in seconds) has passed since the last one.
 */
public class AdsTimer {

	private static AdsTimer mInstance;
	private Context mContext;
	private long lastAdsDisplayedMs = 0;

	private AdsTimer(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized AdsTimer getInstance(Activity activity) {
		if (mInstance == null)
			mInstance = new AdsTimer(activity);
		return mInstance;
	}

	public void setLastAdsDisplayedTime() {
		lastAdsDisplayedMs = MyTime.getCurrentMs();
	}

	public boolean canShowAds() {
		AdsToolsValues values = AdsToolsValues.getInstance(mContext);
		// lastAdsDisplayedMs starts at 0, so the first check passes. With a 30-second delay, an ad
		// shown at time t allows the next one from t + 30000 ms.
		return !values.isAdTimerActive() || MyTime.getCurrentMs() - lastAdsDisplayedMs >= values.getAdTimerTimeBetweenAds() * 1000L;
	}
}
