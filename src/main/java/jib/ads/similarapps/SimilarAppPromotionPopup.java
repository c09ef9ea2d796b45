/*
 * A similar-app popup built on AutoPromotionPopup: the constructor fills the inherited Activity
 * and listener fields, and each promotion action is reported as a similar-apps analytics event.
 */
package jib.ads.similarapps;

import android.annotation.SuppressLint;
import android.app.Activity;

import jib.ads.autopromotion.AutoPromotionPopup;
import jib.ads.autopromotion.listeners.ListenerAutoPromotionBannerAndPopup;
import jib.googlegms.Analytics;
import jib.library.R;
import jib.utils.MyLog;

@SuppressLint("SetJavaScriptEnabled")
public class SimilarAppPromotionPopup extends AutoPromotionPopup {
	
    protected int mIdLayout = R.layout.popup_activity_similar_app;
    
	public SimilarAppPromotionPopup(Activity mActivity, ListenerAutoPromotionBannerAndPopup mListener) {
		this.mActivity = mActivity;
		this.mListener = mListener;
		MyLog.debug("SimilarAppPromotionPopup constructor");
	}
	
	@Override
	public void sendAutoPromotionEvent(String action) {
		MyLog.debug("FROM SimilarAppPromotionPopup - action="+action);
		// urlToGo is the inherited field, so the event carries whatever target URL the parent
		// popup has set at the time of the action.
		Analytics.sendSimilarAppsEvent(mActivity, action, urlToGo, null);
	}
}
