/*
 * Loads a URL into a hidden WebView placed over the activity's content and hands the page's HTML
 * to a ListenerWebview. When loading finishes, injected script calls the "HTMLOUT" bridge, whose
 * processHTML passes the markup to resultHtml. Touches are forwarded to onTouch, and they bring
 * back the action bar if it was showing at load time. All view work runs on the UI thread, and any
 * exception is logged with the URL.
 */
package jib.views;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jib.themes.ThemesNew;
import jib.utils.ApiTools;
import jib.utils.MyLog;

public class WebViewTools {

	/**
	 * Static and reset on each load: true only when the action bar is supported and was showing at
	 * load time, in which case it is hidden and touches bring it back.
	 */
	public static boolean actionBarShownAndCompatible = false;

	public static void loadAndListenWebView(final Activity activity, final String urlToLoad, final ListenerWebview listener) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					actionBarShownAndCompatible = false;
					final WebView web = new WebView(activity);
					web.getSettings().setJavaScriptEnabled(true);
					// Kept hidden until the page has finished loading.
					web.setVisibility(View.GONE);
					web.addJavascriptInterface(new MyJavaScriptInterface(listener), "HTMLOUT");
					web.setWebViewClient(new WebViewClient() {

						public void onPageFinished(WebView view, String url) {
							// Runs script through the "HTMLOUT" bridge; innerHTML leaves out the
							// root element's own tag, so it is wrapped in html tags again before
							// reaching processHTML.
							web.loadUrl("javascript:window.HTMLOUT.processHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
							web.setVisibility(View.VISIBLE);
						}
					});
					web.loadUrl(urlToLoad);
					web.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (listener != null) {
								listener.onTouch();
							}
							if (actionBarShownAndCompatible) {
								ThemesNew.showActionBar(activity, true);
							}
							// Returning false lets the WebView still handle the touch for
							// scrolling and links.
							return false;
						}
					});

					web.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
					((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content)).addView(web);
					if (ApiTools.isActionBarCompatible()) {
						actionBarShownAndCompatible = activity.getActionBar().isShowing();
					}
					if (actionBarShownAndCompatible) {
						ThemesNew.showActionBar(activity, false);
					}
				} catch (Exception e) {
					MyLog.error("WebViewTools loadAndListenWebView error : " + e.toString() + "\n urlToLoad: " + urlToLoad);
				}
			}
		});
	}

	public static class MyJavaScriptInterface {
		private ListenerWebview mListener;

		public MyJavaScriptInterface(ListenerWebview listener) {
			mListener = listener;
		}

		/**
		 * The annotation exposes this method to page script; WebView calls it on a background
		 * thread, so resultHtml does not run on the UI thread.
		 */
		@JavascriptInterface
		public void processHTML(String html) {
			// process the html as needed by the app
			mListener.resultHtml(html);
		}
	}

	public static interface ListenerWebview {
		public abstract void resultHtml(String html);

		public abstract void onTouch();
	}

}
