/*
 * Shows a full-screen promotional web page in a PopupWindow with close and open buttons, and
 * reports each stage to an optional listener and to analytics. A caller gives an activity, then
 * calls load, which inflates the layout, builds the window and starts the WebView. When the page
 * finishes without error, webviewLoaded is set and show may run at once. Otherwise the caller
 * calls show later, and it only displays once loaded. Opening the link, closing and displaying
 * each send an analytics event tagged with urlToGo.
 */
package jib.ads.autopromotion;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.http.SslError;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import jib.ads.autopromotion.listeners.ListenerAutoPromotionBannerAndPopup;
import jib.googlegms.Analytics;
import jib.library.R;
import jib.net.InternetTools;
import jib.themes.OnClickListenerNew;
import jib.themes.ThemesNew;
import jib.utils.ApiTools;
import jib.utils.MyLog;

@SuppressLint("SetJavaScriptEnabled")
public class AutoPromotionPopup {

    /**
     * Set only by onPageFinished when no error was seen and the title does not look like an error
     * page; show() refuses to display until it is true, and load never clears it.
     */
    boolean webviewLoaded = false;
    boolean displayed = false;
    /**
     * Cleared at the start of each load; once onReceivedError sets it, later onPageFinished calls
     * for that load do nothing.
     */
    boolean webviewError = false;
    /**
     * Static, so shared by every popup; zero means skip, and a nonzero colour is applied after the
     * resource and therefore overrides it.
     */
    public static int BACKGROUND_COLOR = 0;
    public static int BACKGROUND_RESOURCE = R.color.black_transparent_99;
    protected PopupWindow popupWindows;
    protected View popupView;
    protected Activity mActivity;
    protected String urlToGo;
    protected ListenerAutoPromotionBannerAndPopup mListener;

    /**
     * Static and read when load builds the window, so changing it only affects popups loaded
     * afterwards.
     */
    public static int animationStylePopup = android.R.style.Animation;
    /**
     * The layout must contain the close, open, webview and backgroundPopup views, since load and
     * displayOnRootView look them up without null checks.
     */
    protected int mIdLayout = R.layout.popup_activity_auto_promotion;

    /**
     * Leaves mActivity and mListener null; setActivity must be called before load or show, while
     * listener calls are all null-guarded.
     */
    public AutoPromotionPopup() {
    }

    public AutoPromotionPopup(Activity activity, ListenerAutoPromotionBannerAndPopup listener) {
        this.mActivity = activity;
        this.mListener = listener;
        MyLog.debug("======= AutoPromotionPopup constructor");
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Delegates with the object's popup page URL and its target URL.
     */
    public AutoPromotionPopup load(AutoPromotionObject autoPromotionObject, boolean showIfReady) {
        return load(autoPromotionObject.urlPopup, autoPromotionObject.getUrlToGo(), showIfReady);
    }

    public AutoPromotionPopup load(String urlWebView, final String urlToGo, final boolean showPopupWhenLoaded) {

        webviewError = false;

        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        MyLog.debug("======= AutoPromotionPopup load - urlWebView=" + urlWebView + " - urlToGo=" + urlToGo);
        // Inflated with no parent; each call builds a new view and window and replaces the
        // previous references.
        popupView = inflater.inflate(mIdLayout, null);
        this.urlToGo = urlToGo;

        popupView.findViewById(R.id.close).setOnClickListener(new OnClickListenerNew() {
            @Override
            public void onClick(View v) {
                super.fade(v);
                closed();
            }
        });

        popupView.findViewById(R.id.open).setOnClickListener(new OnClickListenerNew() {
            @Override
            public void onClick(View v) {
                super.fade(v);
                openUrl(urlToGo);
            }
        });

        popupWindows = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        // Overrides the focusable flag passed to the constructor just above.
        popupWindows.setFocusable(false);
        popupWindows.setAnimationStyle(animationStylePopup);

        // Runs on every dismissal, including those made by openUrl and closed.
        popupWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(mListener != null) {
                    mListener.onDismiss();
                }
            }
        });

        final WebView webView = (WebView) popupView.findViewById(R.id.webview);

        webView.loadUrl(urlWebView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                if(!webviewError) {
                    // error pages are recognised by their title
                    if ((view.getTitle() != null && (view.getTitle().toLowerCase().contains("not found") || view.getTitle().toLowerCase().contains("not available") || view.getTitle().toLowerCase().contains("forbidden")))) {
                        // A title-matched page leaves webviewLoaded false, so show returns false
                        // and the listener gets neither onLoaded nor onError.
                        MyLog.debug("======= AutoPromotionPopup.java - onPageFinished onPageFinished not found" + url);
                    } else {
                        if (mListener != null) {
                            mListener.onLoaded();
                        }
                        webviewLoaded = true;
                        MyLog.debug("======= AutoPromotionPopup.java - onPageFinished(url=" + url + ") view title=" + view.getTitle() + " - viewDescription=" + view.getContentDescription() + " displayWhenLoaded=" + showPopupWhenLoaded);
                        if (showPopupWhenLoaded) {
                            show();
                        }
                    }
                }
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Marks the load failed so a following onPageFinished cannot report success.
                webviewError = true;
                MyLog.error("======== AutoPromotionPopup - onReceivedError : description=" + description + " - errorCode=" + errorCode + " - failingUrl=" + failingUrl);

                if (mListener != null) {
                    mListener.onError();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default handling cancels the load; webviewError is not set here, so only the
                // title check guards onPageFinished.
                super.onReceivedSslError(view, handler, error);
                if (mListener != null) {
                    mListener.onError();
                }
            }
        });
        // a tap on the web content opens the promoted link
        webView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) openUrl(urlToGo);

                // Returning false leaves the touch to the WebView; openUrl runs once per tap, when
                // the finger lifts.
                return false;
            }
        });

        webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        return this;
    }

    /**
     * Uses the urlToGo field, not the parameter; load passes the same value. Order: analytics
     * event, external intent, dismissal, then onClick, so a dismissal fires onDismiss before
     * onClick.
     */
    final void openUrl(String url) {
        sendAutoPromotionEvent("opened");
        new InternetTools(mActivity).openIntent(urlToGo);

        // The window is dismissed only when the activity is not finishing and the destroyed check
        // is available and false; otherwise it stays open.
        if(!mActivity.isFinishing() && ApiTools.isActivityDestroyedCompatible() && !mActivity.isDestroyed() && popupWindows!=null){
            popupWindows.dismiss();
        }

        if (mListener != null) {
            mListener.onClick();
        }
    }

    /**
     * Every event carries the current urlToGo as its label.
     */
    public void sendAutoPromotionEvent(String action) {
        MyLog.debug("FROM AutoPromotionPopup - action=" + action);
        Analytics.sendAutoPromotionEvent(mActivity, action, urlToGo, null);
    }

    /**
     * True means display was scheduled, not done: the window is shown later in a posted runnable.
     */
    public boolean show() {
        MyLog.debug("======= AutoPromotionPopup.java - show() webviewLoaded=" + webviewLoaded);
        if (webviewLoaded) {
            displayOnRootView();
            return true;
        }
        return false;
    }

    /**
     * Needs load to have run first, since popupWindows is used without a null check; the window's
     * dismiss listener also fires onDismiss.
     */
    public void closed() {
        sendAutoPromotionEvent("closed");
        popupWindows.dismiss();

        if (mListener != null) {
            mListener.onClose();
        }
    }

    /**
     * Sends no analytics event, unlike closed and openUrl.
     */
    public void dismiss() {
        popupWindows.dismiss();
        if (mListener != null) {
            mListener.onDismiss();
        }
    }


    private void displayOnRootView() {
        MyLog.debug("======= AutoPromotionPopup.java - displayOnRootView");
        // The content view serves as the anchor for showAtLocation.
        final View rootView = mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (BACKGROUND_RESOURCE != 0) {
            popupView.findViewById(R.id.backgroundPopup).setBackgroundResource(BACKGROUND_RESOURCE);
        }
        if (BACKGROUND_COLOR != 0) {
            popupView.findViewById(R.id.backgroundPopup).setBackgroundColor(BACKGROUND_COLOR);
        }
        if(ApiTools.isSystemUIVisibility()){
            // Keeps the popup's system UI visibility in step with the immersive theme when the
            // platform supports it.
            popupView.setSystemUiVisibility(ThemesNew.getVisibilityForImmersive());
        }

        // Posting defers display to the main loop, so the activity state is checked again at the
        // moment the window is shown.
        rootView.post(new Runnable() {
            public void run() {
                boolean canShow = true;
                if(!mActivity.isFinishing()){
                    if (ApiTools.isActivityDestroyedCompatible() && mActivity.isDestroyed()) {
                        canShow = false;
                    }
                    MyLog.debug("======= AutoPromotionPopup.java - displayOnRootView canShow="+canShow);

                    if(canShow) {
                        try {
                            MyLog.debug("========= AutoPromotionPopup - displayOnRootView() - showAtLocation");
                            // Set before showAtLocation, so it stays true even if that call
                            // throws.
                            displayed = true;
                            popupWindows.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                        }catch (Exception e){
                            MyLog.error("========= AutoPromotionPopup - displayOnRootView() - showAtLocation ERROR : "+e.toString());
                        }
                    }
                }
                // The event and onShow are sent even when the activity was finishing or destroyed
                // or showAtLocation failed.
                sendAutoPromotionEvent("displayed");
                if(mListener!=null){
                    mListener.onShow();
                }
            }
        });
    }

    /**
     * False before load, when no window exists yet.
     */
    public boolean isShowing(){
        if(popupWindows!=null){
            return popupWindows.isShowing();
        }
        return false;
    }

}
