/*
 * Result callbacks for loading an image from the web: the bitmap or an error message.
 */
package jib.views.listeners;

import android.graphics.Bitmap;

public interface ListenerLoadBitmapFromWeb {
	void onBitmapLoaded(Bitmap bitmap);

	void onError(String error);
}
