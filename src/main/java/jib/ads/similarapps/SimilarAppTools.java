package jib.ads.similarapps;

import android.app.Activity;

import java.util.ArrayList;

import jib.ads.AdsToolsValues;
import jib.ads.autopromotion.AutoPromotionObject;
import jib.ads.autopromotion.AutoPromotionTools;
import jib.net.CheckSimilarApps;
import jib.net.listeners.ListenerCheckAutoPromotion;
import jib.utils.MyLog;

public class SimilarAppTools extends AutoPromotionTools {
	
	static SimilarAppTools mInstance;
	/**
	 * Lazily created singleton, working with the Activity of the latest call.
	 */
	public static SimilarAppTools getInstance(final Activity mActivity) {
		if(mInstance==null) mInstance = new SimilarAppTools(mActivity);
		mInstance.mActivity = mActivity;
		return mInstance;
	}
	/**
	 * Get a Similar App from user's activity using {@link SimilarAppTools} and display its webview using a popup.
	 * <p>
	 * This method will check if user's activity can display a similar app popup.
	 * @param mActivity					Current Activity of the user.
	 */
	public static void getAndDisplaySimilarAppPopup(final Activity mActivity) {
		SimilarAppTools.getInstance(mActivity).getAndDisplaySimilarAppPopup();
	}
	
	public final boolean DEFAULT_APP_INFOS = true;
	@Override
	public int getMaxDisplays() { return AdsToolsValues.getInstance(mActivity).getMaxDisplaysSimilarApp(); }
	@Override
	public int getMaxClosed() { return AdsToolsValues.getInstance(mActivity).getMaxClosedSimilarApp(); }	
	
	public SimilarAppTools(Activity mActivity) {
		super(mActivity, null);
	}
	
	public void getAndDisplaySimilarAppPopup() {
		
		// When similar apps are inactive, nothing is requested and no popup is shown.
		if(AdsToolsValues.getInstance(mActivity).isSimilarAppActive()) {
			CheckSimilarApps mCheckSimApps = new CheckSimilarApps(mActivity);
			mCheckSimApps.getSimilarAppsList(new ListenerCheckAutoPromotion() {
				@Override
				public void onSucces(ArrayList<AutoPromotionObject> mResult) {
					AutoPromotionObject mObject = checkWhichSimilarAppCanBeDisplayed(mResult);
					// none when every app is past its limits: no package, so no popup
					String packageName = mObject == null ? null : mObject.associatedUrlOrPackage;
					getAndShowSimilarAppIconAndWebView(packageName);
				}
				@Override
				public void onError(String mMsg) {
					// Fall back on the last similar app that was loaded
					AutoPromotionObject mAutoPromotionObject = getLastSimilarAppLoaded(mActivity);
					// createPopup receives whatever the stored last app is, with no check in this
					// method.
					createPopup(mAutoPromotionObject);
				}
				@Override
				public void noAppFound(String msg) {
				}
			});
		}
	}

    final void getAndShowSimilarAppIconAndWebView(final String packageName) {
		MyLog.debug("============== PromotionsTools getAppWebViewAndDisplayAdPromotionPopup packageName : "+packageName);
		// A null or empty package shows no popup and leaves the saved last app unchanged.
		if(packageName==null || packageName.isEmpty()) { 
			return; 
		} else {
			AutoPromotionObject mAutoPromotionObject = new AutoPromotionObject(packageName);
			createPopup(mAutoPromotionObject);
			// Saved after the popup is created, so a later onError can show this app again.
			saveLastSimilarAppLoaded(mActivity, mAutoPromotionObject);
		}
    }

}
