package jib.ads.autopromotion;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

import jib.ads.AdsToolsValues;
import jib.ads.autopromotion.listeners.ListenerAutoPromotion;
import jib.ads.autopromotion.listeners.ListenerAutoPromotionBannerAndPopup;
import jib.ads.similarapps.SimilarAppPromotionPopup;
import jib.ads.similarapps.SimilarAppTools;
import jib.app.MApplication;
import jib.convert.MyTime;
import jib.crypt.Encrypt;
import jib.crypt.SecurePreferences;
import jib.net.CheckAutoPromotion;
import jib.net.listeners.ListenerCheckAutoPromotion;
import jib.utils.MyLog;
import jib.utils.UiThreadTools;
import jib.utils.listeners.ListenerOnUIThread;

/**
 * Auto-promotion tools: loads auto-promotions and displays them as popup or banner,
 * and keeps count of displayed, shown and closed promotions.
 */
public class AutoPromotionTools {

	static AutoPromotionTools mInstance;
	public Activity mActivity;
	/** Display similar app popup/banner when loaded */
	public static boolean DISPLAY_WHEN_LOADED = true;
	/** After this number of priority, similar app may be shown for 2nd times. */
	public static int PRIORITY_MAX = 20;
	/** Displays auto-promotion in an Activity */
	public static boolean ACTIVITY_POPUP = true;
	/** Auto-promotion chosen to be displayed */
	protected AutoPromotionObject mAutoPromotionObjectToDisplay;
	/** Delete 'closed' preference after a week. */
	private static final long RESET_CLOSED_COUNT_TIME = MyTime.getMsFromDays(7);
	/** Listener send as parameter to auto-promotion instance */
	ListenerAutoPromotion mListenerAutoPromotion;
	private ListenerAutoPromotionBannerAndPopup mListenerBanner;
	ListenerAutoPromotionBannerAndPopup mListenerPopup;
	AutoPromotionPopup mAutoPromotionPopup;
	private static SecurePreferences PROMOTIONS_PREFS;

	public enum AdsError {
		SERVICE_NOT_ACTIVATED,
		NETWORK_ERROR,
		NO_APP_FOUND
	}

	public enum AdsFormat {
		BANNER,
		POPUP
	}

	/** Static function. Get Similar App from web service and display Popup */
	public static void getAndDisplayAutoPromotionPopup(Activity activity, ListenerAutoPromotion listener) {
		// Must precede setListener, which returns null and stores nothing while no instance
		// exists.
		getInstance(activity);
		setListener(listener).getAndDisplayAutoPromotionPopup();
	}
	/**
	 * The one instance, now working with the given Activity.
	 */
	public static AutoPromotionTools getInstance(Activity activity) {
		if(mInstance == null) {
			mInstance = new AutoPromotionTools(activity);
		}
		mInstance.mActivity = activity;
		return mInstance;
	}
	
	public static AutoPromotionTools setListener(ListenerAutoPromotion listener) {
		if(mInstance != null)
			mInstance.mListenerAutoPromotion = listener;
		return mInstance;
	}

	/** Constructor */
	public AutoPromotionTools() {
	}
	public AutoPromotionTools(Activity activity) {
		mActivity = activity;
		initListeners();
	}
	public AutoPromotionTools(Activity activity, ListenerAutoPromotion listener) {
		mActivity = activity;
		mListenerAutoPromotion = listener;
		initListeners();
	}
	
	/** Default Listeners for Popup and Banner */
	private void initListeners() {
		
		mListenerPopup = new ListenerAutoPromotionBannerAndPopup() { 
			@Override
			public void onShow() {
				MyLog.debug("======= AutoPromotionTools - onShow POPUP");
				// Promotion displayed
				setSimilarAppDisplayed(mActivity, mAutoPromotionObjectToDisplay, true);
				setIncrementSimilarAppShownCount(mActivity, mAutoPromotionObjectToDisplay);
			}
			
			@Override
			public void onClose() { 
				closeAutoPromotionActivity();
				
			}
			@Override
			public void onClick() {
				MyLog.debug("======= AutoPromotionTools - onClick POPUP");
				if(mListenerAutoPromotion != null) {
					mListenerAutoPromotion.onClick(AdsFormat.POPUP);
				}
				closeAutoPromotionActivity();
			}
			@Override
			public void onError() {
				MyLog.debug("======= AutoPromotionTools - onError POPUP");
				if(mListenerAutoPromotion != null) {
					mListenerAutoPromotion.onError(AdsFormat.POPUP, "error popup", AdsError.NETWORK_ERROR);
				}
			}
			@Override
			public void onDismiss() {
				closeAutoPromotionActivity();
			}
			@Override
			public void onLoaded() {
				MyLog.debug("======= AutoPromotionTools - onLoaded POPUP");
				if(mListenerAutoPromotion != null) {
					mListenerAutoPromotion.onLoaded(AdsFormat.POPUP);
				}
				// Open popup when loaded
				if(ACTIVITY_POPUP && DISPLAY_WHEN_LOADED) {
					// Launches AutoPromotionActivity. The direct path for non-Activity mode was
					// already taken in createPopup.
					showAutoPromotionPopup();
				}
			}
		};
		
		mListenerBanner = new ListenerAutoPromotionBannerAndPopup() { 
			@Override
			public void onShow() {
				// Banners do not use onShow
			}
			
			@Override
			public void onClose() { 
				
			}
			@Override
			public void onClick() {
				MyLog.debug("======= AutoPromotionTools - onClick BANNER");
				if(mListenerAutoPromotion != null) {
					mListenerAutoPromotion.onClick(AdsFormat.BANNER);
				}
			}
			@Override
			public void onError() {
				MyLog.debug("======= AutoPromotionTools - onError BANNER");
				if(mListenerAutoPromotion != null) {
					mListenerAutoPromotion.onError(AdsFormat.BANNER, "error banner", AdsError.NETWORK_ERROR);
				}
			}
			@Override
			public void onDismiss() {
			}
			@Override
			public void onLoaded() {
				MyLog.debug("======= AutoPromotionTools - onLoaded BANNER");
				if(mListenerAutoPromotion != null) {
					mListenerAutoPromotion.onLoaded(AdsFormat.BANNER);
				}
			}
		};
	}
	
	/**
	 * Check if Auto-Promotion is ready and display an Auto-Promotion Popup<br>
	 * 
	 * If there is an error (auto-promotion not active, network error or no app found), the listener method {@link ListenerAutoPromotion#onError(AdsFormat, String, AdsError)} is called.
	 */
	public void getAndDisplayAutoPromotionPopup() {
		getAutoPromotionPopupsAndBanners(true, false, 0);
	}
	
	/**
	 * Get the auto-promotion list and create popup and/or banner.<br>
	 * @param isPopup
	 * @param isBanner
	 * @param viewIdBannerOnlyIfIsBannerIsTrue used only for banner integration
	 */
	public void getAutoPromotionPopupsAndBanners(final boolean isPopup, final boolean isBanner, final int viewIdBannerOnlyIfIsBannerIsTrue) {
		if(!AdsToolsValues.getInstance(mActivity).isAutoPromotionActive()) {
			// Errors are reported only to a listener that is set, and the popup and banner each
			// get their own call.
			if(isPopup && mListenerAutoPromotion != null) { // do not throw error if not listener
				mListenerAutoPromotion.onError(AdsFormat.POPUP, "isAutoPromotionActive=false", AdsError.SERVICE_NOT_ACTIVATED);
			}
			if(isBanner && mListenerAutoPromotion != null) {
				mListenerAutoPromotion.onError(AdsFormat.BANNER, "isAutoPromotionActive=false", AdsError.SERVICE_NOT_ACTIVATED);
			} 
		} else {
			// Get AutoPromotionService to decide if auto promotion can be shown
			new CheckAutoPromotion(mActivity).getAutoPromotionList(new ListenerCheckAutoPromotion() {
				@Override
				public void onSucces(ArrayList<AutoPromotionObject> listAutoPromotions) {
					if(isPopup) {
						// The first app the display and closed limits allow, kept as the one to
						// count; none when every app is past its limits, which is told as no app found.
						AutoPromotionObject autoPromotionObject = checkWhichSimilarAppCanBeDisplayed(listAutoPromotions);
						if(autoPromotionObject != null) createPopup(autoPromotionObject);
						else if(mListenerAutoPromotion != null) mListenerAutoPromotion.onError(AdsFormat.POPUP, "No app found.", AdsError.NO_APP_FOUND);
					} 
					if (isBanner) {
						createBanner(viewIdBannerOnlyIfIsBannerIsTrue, listAutoPromotions.get(0));
					}
				}
				@Override
				public void onError(String errorDescription) {
					if(isPopup && mListenerAutoPromotion != null) { 
						mListenerAutoPromotion.onError(AdsFormat.POPUP, errorDescription, AdsError.NETWORK_ERROR);
					}
					if(isBanner && mListenerAutoPromotion != null) { 
						mListenerAutoPromotion.onError(AdsFormat.BANNER, errorDescription, AdsError.NETWORK_ERROR);
					}
					MyLog.error("===== PROMO onError:"+errorDescription);
				}

				@Override
				public void noAppFound(String errorDescription) {
					if(isPopup && mListenerAutoPromotion != null) { 
						mListenerAutoPromotion.onError(AdsFormat.POPUP, "No app found.", AdsError.NO_APP_FOUND);
					}
					if(isBanner && mListenerAutoPromotion != null) { 
						mListenerAutoPromotion.onError(AdsFormat.BANNER, "No app found.", AdsError.NO_APP_FOUND);
					}
					MyLog.error("===== PROMO NO APP FOUND");
				}
			});
		}
	}
	
	public void createPopup(final AutoPromotionObject  autoPromotionObject) {
		MyLog.debug("======= PROMO createPopup");
		// Display must be done on UI Thread
		UiThreadTools.runOnUIThread(mActivity, new ListenerOnUIThread() {
			@Override
			public void runOnUIThread() {
				// A SimilarAppTools instance gets the similar-app popup variant, and every other
				// instance gets the plain popup.
				if(AutoPromotionTools.this instanceof SimilarAppTools) {
					mAutoPromotionPopup = new SimilarAppPromotionPopup(mActivity, mListenerPopup);
				} else {
					mAutoPromotionPopup = new AutoPromotionPopup(mActivity, mListenerPopup);
				}
				// Shows at once only when not in Activity mode. In Activity mode, onLoaded calls
				// showAutoPromotionPopup instead, so only one of the two paths displays the popup.
				mAutoPromotionPopup.load(autoPromotionObject, DISPLAY_WHEN_LOADED && !AutoPromotionTools.ACTIVITY_POPUP);
			}
		});
	}
	
	/** Create a banner, picture, text or GIF */
	public void createBanner(int viewIdBanner, AutoPromotionObject autoPromotionObject) {
		// The banner constructor does the work, and the returned object is not kept.
		new AutoPromotionBanner(mActivity, viewIdBanner, autoPromotionObject, mListenerBanner);

	}
	
	/**
	 * Show Auto-Promotion popup at time your choose. If the popup is not ready yet, the method does nothing.<br>
	 * Example:
	 * <li> When a new level is reached.
	 * <li> When user come back to menu.<br>
	 * 
	 * <p>
	 * See {@link AutoPromotionTools#getAndDisplayAutoPromotionPopup}<br>
	 * 
	 * @return true if the popup has been displayed without activity, false otherwise.<br>
	 */ 
	public boolean showAutoPromotionPopup() {
		MyLog.debug("===== showAutoPromotionPopup - Activity?"+ACTIVITY_POPUP+" - "+MyTime.getFormatedTime("HH:mm:ss"));
		
		if(mAutoPromotionPopup != null) {
			if(!ACTIVITY_POPUP) {
				return mAutoPromotionPopup.show();
			} else {
				// The popup reaches the Activity through this static field, because goTo is given
				// no extras.
				AutoPromotionActivity.mAutoPromotionPopup = mAutoPromotionPopup;
				MApplication.getNavigationHelper().goTo(mActivity, AutoPromotionActivity.class, null);
			}
		}
		// Also reached after launching the Activity and when no popup is loaded yet, so true only
		// means a direct show succeeded.
		return false;
	}
	
	/** Close the activity close if necessary */
	protected void closeAutoPromotionActivity() {
		if(ACTIVITY_POPUP) {
			// Looked up before finish so the fade transition can still be applied to the closing
			// instance.
			Activity activity = MApplication.getNavigationHelper().get(AutoPromotionActivity.class);
			MApplication.getNavigationHelper().finish(AutoPromotionActivity.class); // Close Activity (do nothing if already closed)

			if(activity != null) {
				activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out); 	// Delete Activity slide effect on close
			}
		}
		// Count closed
		setIncrementSimilarAppClosedCount(mActivity, mAutoPromotionObjectToDisplay);
	}

	/** Return maximum of displays for an app */ 
	public int getMaxDisplays() {
		return AdsToolsValues.getInstance(mActivity).getMaxDisplaysAutoPromotion(); 
	}
	/** Return maximum of times a similar app can be closed */ 
	public int getMaxClosed() {
		return AdsToolsValues.getInstance(mActivity).getMaxClosedAutoPromotion(); 
	}

	/**	Check the most relevant app to display between all similar apps */
	public AutoPromotionObject checkWhichSimilarAppCanBeDisplayed(ArrayList<AutoPromotionObject> similarAppList) {
		AutoPromotionObject similarApp = null;

		// Check if can reset closed count (if more than 7 days since last 'closed' call)
		if(canResetClosedCount(mActivity)) { 
			resetSimilarAppClosedCount(mActivity, null);
		}
		
		int maxDisplaysForDisplayOnlyApp = getMaxDisplays();
		int maxClosed = getMaxClosed();
		MyLog.debug("============= PromotionTools.java - maxClosed="+maxClosed+" - maxDisplaysForDisplayOnlyApp="+maxDisplaysForDisplayOnlyApp);

		boolean isCountReset = false; // Counts are reset once before giving up

		int i=0;
		// Check if app should be displayed or not
		while(true) {
			if (i<similarAppList.size()) {
				similarApp = similarAppList.get(i);
				MyLog.debug("============= PromotionTools.java - IN LOOP i="+i+" - similarApp.associatedUrlOrPackage="+similarApp.associatedUrlOrPackage);
				// 0 means no limit. The test is <=, so with maxClosed 3 an app closed 0..3 times
				// passes and is excluded only at 4.
				if(maxClosed == 0 || getSimilarAppClosedCount(mActivity, similarApp) <= maxClosed) { 
					// Validate similar app
					if (similarApp.dislayOnly) { // App to display only
						// 0 means no limit. The test is strict here: with a limit of 3, shown
						// counts 0..2 pass.
						if(maxDisplaysForDisplayOnlyApp == 0 || getSimilarAppShownCount(mActivity, similarApp) < maxDisplaysForDisplayOnlyApp) {
							// Number of display (even on different apps) is not too much. App can be displayed
							break; // EXIT LOOP because ok
						} 
					} else {
						if(!isSimilarAppAlreadyDisplayed(mActivity, similarApp)) {
							// App not already displayed on this app. App can be displayed
							break; // EXIT LOOP because ok
						}
					}
				}
			}
			i++;
			if(i > PRIORITY_MAX) {
				// All apps have been tested with the maximum priority
				resetSimilarAppShownCount(mActivity, similarAppList);
				resetSimilarAppDisplayed(mActivity, similarAppList);
				if(isCountReset) {
					similarApp = null; // if none of the apps can be displayed, so display nothing
					break;
				}
				isCountReset = true;
				i = 0; // Loop again once after reset
			}
		}
		mAutoPromotionObjectToDisplay = similarApp;
		// Stores the chosen app, or null, where onShow and closeAutoPromotionActivity read it.
		// Shown, displayed and closed counts therefore attach to whatever this method last chose,
		// and become no-ops while it is null.
		MyLog.debug("============= PromotionTools.java - AFTER WHILE LOOP - checkWhichSimilarAppCanBeDisplayed associatedUrlOrPackage="+(similarApp != null ? similarApp.associatedUrlOrPackage : null));

		return similarApp;
	}

	/** Reset "displayed" flag of all apps */
	public static void resetSimilarAppDisplayed(Activity appActivity, ArrayList<AutoPromotionObject> similarAppList) {
		MyLog.debug("===== resetSimilarAppDisplayed - "+MyTime.getFormatedTime("HH:mm:ss"));

		// Loop preferences and reset "displayed"
		resetSimilarAppsPreferencesContains(appActivity, "_displayed");
		// No need to reset list
	}
	
	/** Get the lastest auto-promotion loaded */
	public static AutoPromotionObject getLastSimilarAppLoaded(Context context) {
		SecurePreferences prefs = getPromotionsSimilarAppsPrefs(context);
		AutoPromotionObject autoPromotion = new AutoPromotionObject();
		// Read from the same preference store that holds the per-app counters.
		autoPromotion.load(prefs);
		MyLog.debug("===== AutoPromotionsTools - getLastSimilarAppLoaded urlIcon="+autoPromotion.urlIcon);
		return autoPromotion;
		
	}
	/** Save last auto-promotion loaded */
	public static void saveLastSimilarAppLoaded(Context context, AutoPromotionObject autoPromotion) {
		MyLog.debug("===== AutoPromotionsTools - saveLastSimilarAppLoaded urlIcon="+autoPromotion.urlIcon);
		SecurePreferences prefs = getPromotionsSimilarAppsPrefs(context);
		autoPromotion.save(prefs);
	}
	
	/** Save that app has been displayed on packageOfApp */
	public static void setSimilarAppDisplayed(Context context, AutoPromotionObject similarApp, boolean value) {
		if(similarApp != null)
			getPromotionsSimilarAppsPrefs(context).putBoolean(similarApp.associatedUrlOrPackage+"_displayed", value);
	}
	/** Return true if app has been displayed once for packageOfApp */
	public static boolean isSimilarAppAlreadyDisplayed(Context context, AutoPromotionObject similarApp) {
		// A null app counts as already displayed, so it is never picked through this check.
		if(similarApp == null) return true;
		return getPromotionsSimilarAppsPrefs(context).getBoolean(similarApp.associatedUrlOrPackage+"_displayed", false);
	} 

	/** Save +1 that app has been displayed on packageOfApp */
	public static void setIncrementSimilarAppShownCount(Context context, AutoPromotionObject similarApp) {
		if(similarApp != null) {
			// Read, then write. Two concurrent increments can land on the same value.
			int newValue = getSimilarAppShownCount(context, similarApp) + 1;
			getPromotionsSimilarAppsPrefs(context).putInt(similarApp.associatedUrlOrPackage+"_shown", newValue);
		}
	}
	/** Return X - the count that app has been displayed on packageOfApp */
	public static int getSimilarAppShownCount(Context context, AutoPromotionObject similarApp) {
		if(similarApp != null) {

			MyLog.debug("======= PromotionsTools.java - package="+similarApp.associatedUrlOrPackage+" - getSimilarAppShownCount="+getPromotionsSimilarAppsPrefs(context).getInt(similarApp.associatedUrlOrPackage+"_shown", 0));

			return getPromotionsSimilarAppsPrefs(context).getInt(similarApp.associatedUrlOrPackage+"_shown", 0);
		} else {
			return 0;
		}
	}
	/** Reset "shown" count of all apps */
	public static void resetSimilarAppShownCount(Activity appActivity, ArrayList<AutoPromotionObject> mSimilarAppList) {
		MyLog.debug("===== resetSimilarAppShownCount - "+MyTime.getFormatedTime("HH:mm:ss"));

		// Loop preferences and reset "shown"
		resetSimilarAppsPreferencesContains(appActivity, "_shown");
		// No need to reset list

	}

	/** Save +1 that app has been closed on packageOfApp */
	public static void setIncrementSimilarAppClosedCount(Context context, AutoPromotionObject similarApp) {
		if(similarApp != null) {
			int newValue = getSimilarAppClosedCount(context, similarApp) + 1;
			MyLog.debug("======= PromotionsTools.java - setIncrementSimilarAppClosedCount="+newValue);

			getPromotionsSimilarAppsPrefs(context).putInt(similarApp.associatedUrlOrPackage+"_closed", newValue);

			getSimilarAppClosedCount(context, similarApp);
		}
	}
	/** Return X - the count that app has been closed on packageOfApp */
	public static int getSimilarAppClosedCount(Context context, AutoPromotionObject similarApp) {
		// Unlike the shown-count getter, this dereferences similarApp directly, so callers must
		// pass a non-null app and the list must hold no null elements.
		MyLog.debug("======= PromotionsTools.java - package="+similarApp.associatedUrlOrPackage+" - getSimilarAppClosedCount="+getPromotionsSimilarAppsPrefs(context).getInt(similarApp.associatedUrlOrPackage+"_closed", 0));
		return getPromotionsSimilarAppsPrefs(context).getInt(similarApp.associatedUrlOrPackage+"_closed", 0);
	}
	/** Reset count of app been closed too much */
	public static void resetSimilarAppClosedCount(Activity appActivity, ArrayList<AutoPromotionObject> mSimilarAppList) {
		
		// Loop preferences and reset "closed"
		resetSimilarAppsPreferencesContains(appActivity, "_closed");
		// No need to reset list

		MyLog.debug("===== resetSimilarAppClosedCount - "+MyTime.getFormatedTime("HH:mm:ss"));

		setLastResetClosedCountDate(appActivity);
	}

	/** Save preferences for displayed / closed counting / ... */
	public static SecurePreferences getPromotionsSimilarAppsPrefs(Context context) {
		// Created once from the first context and shared by all instances and static helpers.
		if(PROMOTIONS_PREFS == null) {
			PROMOTIONS_PREFS = 
					new SecurePreferences(context, "prefAutoPromotion", Encrypt.getDefaultBasicKey(context), true);
		} 
		return PROMOTIONS_PREFS;
	}

	/** Set to 0 all preferences whose key contains the given string */
	public static void resetSimilarAppsPreferencesContains(Context context, String containsThisString) {
		for(Map.Entry<String,?> entry : getPromotionsSimilarAppsPrefs(context).getAll().entrySet())
		{
			// Matches the suffix anywhere in the key, not only at its end.
			if(entry.getKey() != null && entry.getKey().contains(containsThisString)) {
				getPromotionsSimilarAppsPrefs(context).putInt(entry.getKey(), 0);
				MyLog.log("======= PromotionTools.java - contains key = "+entry.getKey());
			}
		}
		
		MyLog.debug("===== resetSimilarAppsPreferencesContains - containsThisString="+containsThisString+" -"+MyTime.getFormatedTime("HH:mm:ss"));
	}
	
	/** Return true if the closed counts can be reset */
	public static boolean canResetClosedCount(Context context) {
		boolean canRemove = false;
		// Reset if more than one week since last reset close count
		if( (MyTime.getCurrentMs()-RESET_CLOSED_COUNT_TIME) >= getPromotionsSimilarAppsPrefs(context).getLong("closedCountDate", 0)) {
			canRemove = true;
		}
		
		MyLog.debug("============ PromotionTools.java - canResetClosedCount="+canRemove);

		return canRemove;
	}
	/** Save the time of the last closed count reset */
	public static void setLastResetClosedCountDate(Context context) {
		// The key "closedCountDate" contains no "_closed" substring, so the suffix reset of closed
		// counts leaves this timestamp intact.
		getPromotionsSimilarAppsPrefs(context).putLong("closedCountDate", MyTime.getCurrentMs());
	}
}
