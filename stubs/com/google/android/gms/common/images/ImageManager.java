// Stand-in for Play services common, with what the app calls.
package com.google.android.gms.common.images;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Stand-in for Play services' ImageManager: no picture is fetched, the view shows the default image.
 */
public final class ImageManager {

    private ImageManager() {
    }

    public static ImageManager create(Context context) {
        return new ImageManager();
    }

    /**
     * Sets only the default image here; the real one then fetches uri.
     */
    public void loadImage(ImageView imageView, Uri uri, int defaultResId) {
        imageView.setImageResource(defaultResId);
    }
}
