package jib.ads.admob;

import android.app.Activity;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import jib.ads.AdsChangeId;
import jib.ads.AdsTimer;
import jib.ads.AdsToolsValues;
import jib.ads.admob.listeners.ListenerAd;
import jib.themes.ThemesNew;
import jib.utils.MyLog;
import jib.utils.UiThreadTools;
import jib.utils.listeners.ListenerOnUIThread;

/**
 * class used to create and refresh an interstitial ad view.
 * 
 * 
 */

public class InterstitialNew {

  /**
   * Default interstitial Id, to replace default Id set in xml for interstitial
   */
  public static String AD_ID_INTERSTITIAL_DEFAULT = null;
  /**
   * Created anew on the UI thread by createHandler each time the interstitial is created, so it is
   * bound to the main looper.
   */
  Handler interstitialHandler;
  // Recreation after an error is only done on the first error.
  private int errorCount = 0;

  // Google interstitial adView
  com.google.android.gms.ads.InterstitialAd interstitialAd;
  // Context of this adaptor
  Activity mActivity;
  /**
   * If true, try to fit visibility when interstitial is showed, on onAdOpen
   * callback
   */
  public boolean fitVisibilityWhenShow = false;
  /**
   * If true, after onAdClosed callback is called (when user clock a "back"
   * button or any button which close the interstitial), a new interstitial will
   * be called automatically reloaded.
   */
  public boolean autoReload = false;

  /**
   * Constructor.
   * 
   * @param mContext :
   *          activity on which the interstitial will be created
   * @param showWhenLoaded :
   *          If true the interstitial will be shown when loaded
   * @param adId :
   *          Id of the ad
   */
  public InterstitialNew(final Activity mContext, boolean showWhenLoaded, final String adId) {
    MyLog.debug("==================== InterstitialNew - Constructor - showWhenLoaded=" + showWhenLoaded + " - adId=" + adId);
    // Must be set before createInterstitial, which does nothing when mActivity is null. This
    // constructor passes no listener, so no ListenerAd callbacks fire.
    mActivity = mContext;
    createInterstitial(showWhenLoaded, adId, null);
  }

  /**
   * Create the interstitial to load.
   * 
   * @param showWhenLoaded :
   *          If true the interstitial will be shown when loaded
   * @param adId :
   *          Id of the ad
   * @param listener :
   *          ListenerAd to have different callbakcs.
   */
  private void createInterstitial(final boolean showWhenLoaded, final String adId, final ListenerAd listener) {
    MyLog.debug("==================== InterstitialNew createInterstitial");

    // create the interstitial on UI thread
    if (mActivity != null) {
      // Creating the SDK interstitial, setting its listener and loading it all happen in this
      // runnable on the UI thread. When already on the UI thread, it runs at once.
      mActivity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // Create the ads Handler
          createHandler();

          // interstitialAd Create the interstitial
          try {
            // Replaces any previous instance, so a recreation drops the earlier ad together with
            // its listener.
            interstitialAd = new com.google.android.gms.ads.InterstitialAd(mActivity);
            // get new ads type from AdsToolsValues
            int adType = AdsToolsValues.getInstance(mActivity).getAdTypeId();
            // verify type of ad
            if (adType != 0) {
              // verify if default interstitial Id have changed
              if (AD_ID_INTERSTITIAL_DEFAULT == null) {
                // get the Ids for this ad type
                AdsChangeId.getBannerAndInterstitialIds(mActivity, adType);
              }

              // check new Id if exists type do not exist or getId not done
              // before
              if (AD_ID_INTERSTITIAL_DEFAULT == null) {
                interstitialAd.setAdUnitId(adId);
                MyLog.debug("============== InterstitialNew.java - adType: " + adType
                  + " - But with normal ID (like adType = 0) because no ID found in AdsChangeId.");
              } else {
                // The static default is shared by all instances. Once it is non-null, the lookup
                // is skipped and it overrides adId, including the Id passed by recreateIfError.
                interstitialAd.setAdUnitId(AD_ID_INTERSTITIAL_DEFAULT);
                MyLog.debug("============== InterstitialNew.java - adType : " + adType + " - AD_ID_INTERSTITIAL_DEFAULT : " + AD_ID_INTERSTITIAL_DEFAULT);
              }
            } else {
              MyLog.debug("============== InterstitialNew.java - adId normal (no adType) " + adId);
              // Type 0 ignores the static default and uses the caller's Id unchanged.
              interstitialAd.setAdUnitId(adId);
            }

            // set the listener
            interstitialAd.setAdListener(new AdListener() {

              // fitVisibilityWhenShow is read when the ad opens, so setting it after construction
              // still applies.
              public void onAdOpened() {
                if (fitVisibilityWhenShow) {
                  MyLog.debug("============== InterstitialNew.java - onAdOpened setVisibilityActivity ");
                  ThemesNew.hideNavigationBar(mActivity);
                }
              };

              @Override
              public void onAdLoaded() {
                // If it's to show the interstitial, show it
                if (showWhenLoaded) {
                  // showInterstitial still checks AdsTimer, so showWhenLoaded does not guarantee
                  // display. onLoaded below fires either way.
                  showInterstitial();
                }

                // This listener callback
                if (listener != null) {
                  listener.onLoaded();
                }
              }

              @Override
              public void onAdLeftApplication() {
                // This listener callback
                if (listener != null) {
                  // Leaving the application is reported to the listener as a click.
                  listener.onClicked();
                }
              }

              // The last display time is refreshed on close as well as on show, so AdsTimer counts
              // from the later of the two.
              @Override
              public void onAdClosed() {

                // Auto reload if it's configured
                if (autoReload) {
                  // The reload reuses this instance and its listener. With showWhenLoaded, the
                  // next ad shows itself once loaded, subject to AdsTimer.
                  loadNewInterstitial();
                }

                // set last display ads time
                AdsTimer.getInstance(mActivity).setLastAdsDisplayedTime();

                // This listener callback
                if (listener != null) {
                  listener.onClosed();
                }
              }

              @Override
              public void onAdFailedToLoad(final int errorCode) {
                String erroCodeText;
                // Codes 0 to 3 match the SDK's named error codes. Any other value is logged as
                // DEFAULT.
                switch (errorCode) {
                  case 0:
                    erroCodeText = "ERROR_CODE_INTERNAL_ERROR";
                    MyLog.error("===== InterstitialNew - onAdFailedToLoad, erroCode=" + errorCode + "=" + erroCodeText);
                    break;
                  case 1:
                    erroCodeText = "ERROR_CODE_INVALID_REQUEST";
                    MyLog.error("===== InterstitialNew - onAdFailedToLoad, erroCode=" + errorCode + "=" + erroCodeText);
                    break;
                  case 2:
                    erroCodeText = "ERROR_CODE_NETWORK_ERROR";
                    MyLog.error("===== InterstitialNew - onAdFailedToLoad, erroCode=" + errorCode + "=" + erroCodeText);
                    break;
                  case AdRequest.ERROR_CODE_NO_FILL:
                    erroCodeText = "ERROR_CODE_NO_FILL";
                    MyLog.error("===== InterstitialNew - onAdFailedToLoad, erroCode=" + errorCode + "=" + erroCodeText);
                    break;
                  default:
                    MyLog.error("===== InterstitialNew - onAdFailedToLoad, erroCode=" + errorCode + " - DEFAULT");
                    break;
                }

                // try and recreate if error (only once)
                recreateIfError(showWhenLoaded, adId, listener);
              }
            });

            // Load the interstitial
            interstitialAd.loadAd(new AdRequest.Builder().build());
          } catch (Exception e) {
            // try recreate it as a error occured
            recreateIfError(showWhenLoaded, adId, listener);
            // runOnUiThread runs at once on the UI thread, so the recreation above may already
            // have happened before this log.
            MyLog.error("======== InterstitialNew runOnUiThread error : " + e.toString());
          }
        }
      });
    }

  }

  /**
   * Try to recreate interstitial if error.
   * 
   * @param showWhenLoaded :
   *          If true the interstitial will be shown when loaded
   * @param adId :
   *          Id of the ad
   * @param listener :
   *          ListenerAd to have different callbacks.
   */
  final void recreateIfError(boolean showWhenLoaded, String adId, ListenerAd listener) {
    // we increment error count first
    errorCount++;

    // NB: we recreate only if error is == 1 => less useless recreation
    if (errorCount == 1) {
      // errorCount is never reset, so only the first failure in this object's life recreates.
      // Later failures, including the recreated ad's, are only counted.
      MyLog.debug("=========== InterstitialNew - recreateIfError, errorCount=" + errorCount);
      // we get the ID at this moment, so the type will changed or not
      // accordingly
      String ad_id = AdsChangeId.getInterstitialId(mActivity.getPackageName(), 2);
      // The recreated ad takes the Id looked up from the package name with the fixed argument 2,
      // not the caller's adId.
      createInterstitial(showWhenLoaded, ad_id, listener);
    }

  }

  /**
   * Show the interstitial if it is loaded and AdsTimer allows it.
   */
  public void showInterstitial() {
    UiThreadTools.runOnUIThread(new ListenerOnUIThread() {

      @Override
      public void runOnUIThread() {
        try {
          // Nothing happens until the creation runnable has set interstitialAd.
          if (interstitialAd != null) {
            // The AdsTimer gate comes first. A loaded ad refused here stays loaded for a later
            // call.
            if (!AdsTimer.getInstance(mActivity).canShowAds()) {
              MyLog.info("=================== InterstitialNew showInterstitial() - AdsTimer.canShowAds() = false");
            } else {
              MyLog.info("=================== InterstitialNew showInterstitial() - AdsTimer.canShowAds() = true");

              if (isLoaded()) {
                // show the interstitial
                interstitialAd.show();

                // set last display ads time
                AdsTimer.getInstance(mActivity).setLastAdsDisplayedTime();

                MyLog.info("=================== InterstitialNew showInterstitial() interstitialAd.show() called");
              } else {
                MyLog.info("=================== InterstitialNew showInterstitial() interstitialAd.show() not called");
              }
            }
          }
        } catch (Exception e) {
          MyLog.error("================== InterstitialNew - showInterstitial error : " + e.toString());
        }
      }
    });
  }

  /**
   * Create the Handler used for the interstitial ad.
   */
  final void createHandler() {
    MyLog.debug("=================== InterstitialNew createHandler() runOnUiThread");
    UiThreadTools.runOnUIThread(new ListenerOnUIThread() {
      @Override
      public void runOnUIThread() {
        try {
          // new Handler() binds to the current thread's Looper, which is why this runs on the UI
          // thread. A failure is only logged.
          interstitialHandler = new Handler();
        } catch (Exception e) {
          MyLog.error("InterstitialNew interstitialHandler error : " + e.toString());
        }
      }
    });
  }

  // Display the interstitial ad on the UI thread
  private Runnable displayInterstitial = new Runnable() {
    @Override
    public void run() {
      // Hops to the UI thread, and showInterstitial hops again, so this can run from any thread.
      // It is a no-op when mActivity is null.
      if (mActivity != null) {
        mActivity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            showInterstitial();
          }
        });
      }
    }
  };

  /**
   * Check loading status
   * 
   * @return true if loaded
   */
  public boolean isLoaded() {
    // Expects interstitialAd to be non-null. showInterstitial checks that before calling.
    MyLog.info("=================== InterstitialNew isLoaded() : " + interstitialAd.isLoaded());
    return interstitialAd.isLoaded();
  }

  /**
   * Load a new interstitial (fro example after the last one has been closed).
   */
  public void loadNewInterstitial() {
    MyLog.debug("=================== InterstitialNew loadNewInterstitial() runOnUiThread");
    UiThreadTools.runOnUIThread(new ListenerOnUIThread() {
      @Override
      public void runOnUIThread() {
        MyLog.debug("=================== InterstitialNew loadNewInterstitial()");
        // Reuses the existing instance, listener and showWhenLoaded. Does nothing before creation.
        if (interstitialAd != null) {
          interstitialAd.loadAd(new AdRequest.Builder().build());
        }
      }
    });
  }

}
