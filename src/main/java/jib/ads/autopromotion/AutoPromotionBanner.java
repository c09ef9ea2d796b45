package jib.ads.autopromotion;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jib.ads.autopromotion.listeners.ListenerAutoPromotionBannerAndPopup;
import jib.googlegms.Analytics;
import jib.net.InternetTools;
import jib.themes.OnClickListenerNew;
import jib.utils.UiThreadTools;
import jib.utils.listeners.ListenerOnUIThread;
import jib.views.ImageTools;
import jib.views.listeners.ListenerLoadBitmapFromWeb;

/**
 * Banner of an auto promotion object
 */
public class AutoPromotionBanner {

  /**
   * Context of this adaptor
   */
  Activity mActivity;
  /**
   * Replaced by each new banner. It is created even when the layout is missing.
   */
  ImageView mBannerView;

  /**
   * Initiate the banner and load its image
   * 
   * @param mActivity
   * @param viewId
   * @param object
   * @param listener
   */
  public AutoPromotionBanner(Activity mActivity, int viewId, AutoPromotionObject object, ListenerAutoPromotionBannerAndPopup listener) {
    this.mActivity = mActivity;
    createBanner(object, viewId, listener);
  }

  /**
   * Private function. Create the banner view in the layout.
   * Define the callbacks.
   * 
   * @param object
   * @param viewId
   * @param listener
   */
  private void createBanner(final AutoPromotionObject object, final int viewId, final ListenerAutoPromotionBannerAndPopup listener) {
    // The view must be a LinearLayout. If it is missing, nothing is attached, no image loads and
    // the listener gets no callback.
    final LinearLayout layout = (LinearLayout) mActivity.findViewById(viewId);
    mBannerView = new ImageView(mActivity);
    mBannerView.setLayoutParams(new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    // check if layout exist
    if (layout != null) {
      // Change UI on UI thread
      UiThreadTools.runOnUIThread(new ListenerOnUIThread() {

        @Override
        public void runOnUIThread() {
          // Clears the layout first so the banner is its only child.
          layout.removeAllViews();
          layout.addView(mBannerView);
        }
      });
      ImageTools.setImageFromUrl(mBannerView, object.urlBanner, new ListenerLoadBitmapFromWeb() {

        @Override
        public void onError(String error) {
          if (listener != null) {
            listener.onError();
          }
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap) {
          // The layout becomes visible only once the bitmap loads. On error its visibility is left
          // as it was.
          UiThreadTools.setVisibility(layout, View.VISIBLE);
          if (listener != null) {
            listener.onLoaded();
          }
        }
      });

      // set the listener to go to the application UrlToGo
      mBannerView.setOnClickListener(new OnClickListenerNew() {

        public void onClick(View v) {
          // getUrlToGo recomputes the target from associatedUrlOrPackage at click time.
          new InternetTools(mActivity).openIntent(object.getUrlToGo());
          Analytics.sendAutoPromotionEvent(mActivity, "opened", object.getUrlToGo(), null);
        }
      });
    }
  }
}
