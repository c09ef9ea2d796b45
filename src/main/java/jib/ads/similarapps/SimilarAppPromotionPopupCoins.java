/*
 * Shows a full-screen popup whose WebView displays a promotion page; tapping the page or pressing
 * its open button opens a target URL through InternetTools and dismisses the popup. load must be
 * called first: it inflates the layout, builds the PopupWindow and starts the page load. The
 * WebViewClient sets webviewLoaded once a page finishes without an error-like title, then either
 * shows the popup right away or leaves that to show(). Display is posted onto the activity's
 * content view, and the opened, closed and displayed events go to Analytics with the target URL.
 */
package jib.ads.similarapps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.http.SslError;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import jib.googlegms.Analytics;
import jib.library.R;
import jib.net.InternetTools;
import jib.themes.OnClickListenerNew;
import jib.utils.MyLog;

@SuppressLint("SetJavaScriptEnabled")
public class SimilarAppPromotionPopupCoins
{
	private PopupWindow popupWindows;
	private View popupView;
	/**
	 * Set only from onPageFinished; show() does nothing while it is false and does not queue a
	 * later display.
	 */
	private boolean webviewLoaded 		= false;
	/**
	 * Set true the first time the popup is actually shown and never reset, even after dismissal.
	 */
	private boolean displayed 			= false;
	private int animationStylePopup 	= android.R.style.Animation;
	private String urlToGo;
	
	/**
	 * Alpha applied to the activity content when it is dimmed, as a fraction of full opacity.
	 */
	public static final float TRANSPARENCE 	= 0.3f;

	private Activity mActivity;
	
	//---------------------------------------------
	// Constructor
	//---------------------------------------------
	
	public SimilarAppPromotionPopupCoins(Activity act)
	{
		mActivity = act;
	}
	
	
	//---------------------------------------------
	// Full functions
	//---------------------------------------------
	
	/**
	 * Load the popup in background (but not display it)
	 * 
	 * @param urlWebView
	 * @param urlToGo
	 * @param displayWhenLoaded
	 */
	public SimilarAppPromotionPopupCoins load(String urlWebView, final String urlToGo, final boolean displayWhenLoaded)
	{
		LayoutInflater layoutInflater = (LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		popupView = layoutInflater.inflate(R.layout.popup_activity_ads_click_and_get, null);
		
		this.urlToGo = urlToGo;

		/* **********************************************************************************************
		 * Set onclick listener on items
		 * **********************************************************************************************/
		
		// Set onclick listener on "close" button
		popupView.findViewById(R.id.close).setOnClickListener(new OnClickListenerNew(){
			@Override
			public void onClick(final View v) {
				super.fade(v);
				// Dismissing triggers the dismiss listener, so closing also sends the closed
				// event.
				popupWindows.dismiss();
			}
		});
		
		// Set onclick listener on "open" button
		popupView.findViewById(R.id.open).setOnClickListener(new OnClickListenerNew(){
			@Override
			public void onClick(final View v) {
				super.fade(v);
				sendAnalyticsEvent("opened");
				new InternetTools(mActivity).openIntent(urlToGo);
				// Sends opened here and closed from the dismiss listener, so one press records
				// both events.
				popupWindows.dismiss();
			}
		});

		/* **********************************************************************************************
		 * Create the popupWindow:
		 * **********************************************************************************************/
		
		popupWindows = new PopupWindow(popupView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
		// Overrides the focusable flag passed to the constructor, so the popup does not take
		// focus.
		popupWindows.setFocusable(false);
		popupWindows.setAnimationStyle(animationStylePopup);

		/**
		 * Set listener on close
		 */
		popupWindows.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				sendAnalyticsEvent("closed");
			}
		});
		
		
		/* **********************************************************************************************
		 * Load Webview
		 * **********************************************************************************************/
		
		// Get the WebView
		final WebView web = ( (WebView)popupView.findViewById(R.id.webview) );
		web.loadUrl(urlWebView);
		
		WebSettings webSettings = web.getSettings();
		webSettings.setJavaScriptEnabled(true);
		
		web.setWebViewClient(new WebViewClient()
		{
		    @Override
		    public void onPageFinished(final WebView view, final String url) {
		    	// A finished page whose title contains "not found", "not available" or
		    	// "forbidden", ignoring case, counts as a failure: webviewLoaded stays false and
		    	// the popup is never shown.
		    	if(view.getTitle() != null && (view.getTitle().toLowerCase().contains("not found") || view.getTitle().toLowerCase().contains("not available") || view.getTitle().toLowerCase().contains("forbidden"))){
			    	MyLog.debug("========== SimilarAppPromotionPopupCoins - onPageFinished onPageFinished not found" + url);
		    	}else {
					webviewLoaded = true;
					if(displayWhenLoaded)
						displayOnRootView();
			    }
		    }


			// Overriden for webviews errors and better log
			@SuppressWarnings("deprecation")
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) 
			{
				
				// Errors are only logged; they do not change webviewLoaded, which depends only on
				// the title check in onPageFinished.
				MyLog.log(mActivity, MyLog.Type.ERROR, "webview errorCode : "+errorCode + " - url : " + failingUrl);
			}
			
			// Overriden for webviews ssl error

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) 
			{
				super.onReceivedSslError(view, handler, error);
			}
		});
		
		
		// Set a listener when the webview is clicked
		web.setOnTouchListener(new View.OnTouchListener(){
		    @SuppressLint("ClickableViewAccessibility")
			@Override
		    public boolean onTouch(final View v, final MotionEvent event) {
	    		sendAnalyticsEvent("opened");
				new InternetTools(mActivity).openIntent(urlToGo);
				popupWindows.dismiss();
		        // Fires on every touch event, so the first touch opens the target and dismisses
		        // the popup; returning false lets the WebView still process the event.
		        return false;
		    }
		});
		
		
		/*
		 * fullscreen
		 */
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT); 
		web.setLayoutParams(params); 
		
		return this;
	}
	
	/**
	 * Send analytics event
	 * @param action
	 */
	private void sendAnalyticsEvent(final String action)
	{
		Analytics.sendSimilarAppsEvent(mActivity, action, urlToGo, null);
	}
	
	/**
	 * Show the Popup
	 */
	public void show()
	{
		if(webviewLoaded)
		{
			displayOnRootView();
		}
	}
	
	/**
	 * Tell if the popup is already displayed.
	 */
	public boolean isAlreadyDisplayed()
	{
		return displayed;
	}
	
	/**
	 * Show the popup on the activity's content view
	 */
	private void displayOnRootView()
	{
	// Get the root view
		final View rootView = mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
		
		// Posting runs the display later on the UI thread through the content view's queue; a
		// finishing activity is skipped, and any exception from showAtLocation is caught and
		// ignored, leaving displayed false.
		rootView.post(new Runnable() {
            
			@Override
            public void run() {
                try{
                	
                	if(!mActivity.isFinishing()){
               			// Show the popup at center
               			popupWindows.showAtLocation(rootView, Gravity.CENTER, 0, 0); 
						displayed = true;
						sendAnalyticsEvent("displayed");
                	}
                } catch(Exception e){}
            }
        }); 
			
	}
	
	
	//---------------------------------------------
	// Easy Functions
	//---------------------------------------------
	
	/**
	 * Check if the popup is already Showing
	 */
	public boolean isShowing()
	{
		// Returns false before load has created the window.
		if(popupWindows != null)
		{
			return popupWindows.isShowing();
		}else{
			return false;
		}
	}
	

	/**
	 * Make the activity content transparent or restore it
	 * @param transparent
	 */
	public void setActivityTransparentEffect(boolean transparent)
	{
		// The effects are inverted here: transparent true uses the closing effect, dimming from 1
		// to 0.3, while false uses the opening effect, restoring 0.3 to 1.
		if(transparent)
			mActivity.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(getTransparenceEffet(false));
		else
			mActivity.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(getTransparenceEffet(true));
	}
	
	/**
	 * @param isOpening
	 */
	public static AlphaAnimation getTransparenceEffet(final boolean isOpening)
	{	
		AlphaAnimation alpha;
		
		if(isOpening){
			alpha = new AlphaAnimation(TRANSPARENCE, 1);
			// Zero duration with fillAfter applies the alpha at once and keeps it after the
			// animation ends.
			alpha.setDuration(0);
			alpha.setFillAfter(true);
		}else{
			alpha = new AlphaAnimation(1, TRANSPARENCE);
			alpha.setDuration(0);
			alpha.setFillAfter(true);
		}
		
		return alpha;
	}
	
}
