/*
 * Loads bitmaps over HTTP or HTTPS and rescales them for display. The blocking loader opens a
 * connection and decodes the response stream. The two asynchronous variants run it on a new thread
 * and report through a ListenerLoadBitmapFromWeb, and one of them also hands the bitmap to
 * UiThreadTools to set on an ImageView. Resizing works in pixels, and a dp variant converts
 * through ResolutionNew first.
 */
package jib.views;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import jib.library.R;
import jib.net.SSL;
import jib.themes.ResolutionNew;
import jib.utils.MyLog;
import jib.utils.UiThreadTools;
import jib.views.listeners.ListenerLoadBitmapFromWeb;

public class ImageTools {
	public final static int DEFAULT_IMAGE = R.drawable.notif;
	public static boolean COMPRESS_IMAGE = true;
	public static int QUALITY = 80; // from 0 to 100
	public static Bitmap.CompressFormat COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
	static Bitmap bmpStatic = null;

	/**
	 * Blocking call: any exception, such as a malformed URL or a network failure, is logged and
	 * turned into null, so callers only need a null check.
	 */
	public static Bitmap getBitmapFromUrl(final String urlImage) {
		try {
			URL url = new URL(urlImage);
			HttpURLConnection conn;
			// The branch is chosen by finding "https:" anywhere in the string, not only in the
			// scheme.
			if (!urlImage.contains("https:")) {
				conn = (HttpURLConnection) url.openConnection();
			} else {
				SSL.ignoreCertificatIfIgnoreIsActivate(urlImage);
				conn = (HttpsURLConnection) url.openConnection();
			}
			// decodeStream also yields null when the response is not a decodable image.
			Bitmap bmp = BitmapFactory.decodeStream(conn.getInputStream());
			return bmp;
		} catch (Exception e) {
			MyLog.error("========= ImageTools.java - getBitmapFromUrl error: " + e.toString());
			return null;
		}
	}

	/**
	 * get a bitmap from a web url
	 * 
	 * @param urlImage
	 * @param listener
	 */
	public static void getBitmapFromUrl(final String urlImage, final ListenerLoadBitmapFromWeb listener) {
		// The listener callbacks run on this worker thread, not the UI thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Bad input is checked inside the thread, so even "empty url" arrives
				// asynchronously.
				if (urlImage == null || urlImage.isEmpty()) {
					if (listener != null) {
						listener.onError("empty url");
					}
					return;
				}

				Bitmap bmp = ImageTools.getBitmapFromUrl(urlImage);

				if (bmp != null) {
					MyLog.debug("====== ImageTools.java - getBitmapFromUrl bitmap loaded !");
					if (listener != null) {
						listener.onBitmapLoaded(bmp);
					}
				} else {
					if (listener != null) {
						listener.onError("empty bitmap");
					}
					MyLog.error("===== ImageTools.java - getBitmapFromUrl error, empty bitmap");
				}
			}
		}).start();
	}

	/**
	 * set an image to an imageView. As a request is sent to a web server the task
	 * is lunch in a new thread. Listener listen the callback (loaded image)
	 * 
	 * @param imageView
	 * @param urlImage
	 * @param listener
	 */
	public static void setImageFromUrl(final ImageView imageView, final String urlImage,
			final ListenerLoadBitmapFromWeb listener) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Bitmap bmp = ImageTools.getBitmapFromUrl(urlImage);
				if (bmp != null && imageView != null) {
					UiThreadTools.setImage(imageView, bmp);
					if (listener != null) {
						listener.onBitmapLoaded(bmp);
					}
				} else if (listener != null) {
					// A null bitmap takes precedence in the message; a loaded bitmap with no view
					// is dropped.
					listener.onError(bmp == null ? "empty bitmap" : "no image view");
				}
			}
		}).start();
	}

	/**
	 * 
	 * @param b          bitmap to resize; returned unchanged if a size is 0
	 * @param newWidthPx
	 * @param newHeightPx
	 * @return
	 */
	public static Bitmap resizeBitmapInPx(Bitmap b, int newWidthPx, int newHeightPx) {
		Bitmap res = b;

		// A zero in either size returns the input unchanged, so a null b stays null.
		if (newWidthPx != 0 && newHeightPx != 0) {
			if (b != null) {
				// With filter false the scaling is unfiltered.
				res = Bitmap.createScaledBitmap(b, newWidthPx, newHeightPx, false);
			} else {
				// bitmap is null, load a default image
				Bitmap defaultBitmap = BitmapFactory.decodeResource(Resources.getSystem(), android.R.drawable.sym_def_app_icon);
				// A null input with valid sizes yields a scaled system default icon instead.
				res = Bitmap.createScaledBitmap(defaultBitmap, newWidthPx, newHeightPx, false);
			}
		} else {
			MyLog.error("============ ImageTools.java - resizeBitmapInPx error : widthPx,heightPx=" + newWidthPx + ","
					+ newHeightPx);
		}
		return res;
	}

	/**
	 * Sizes are converted by ResolutionNew.dpToPx, so the zero check applies to the converted
	 * values.
	 */
	public static Bitmap resizeBitmapInDp(Bitmap b, int newWidthDp, int newHeightDp) {
		return resizeBitmapInPx(b, ResolutionNew.dpToPx(newWidthDp), ResolutionNew.dpToPx(newHeightDp));
	}

}
