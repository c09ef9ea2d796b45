/*
 * Keeps one static typeface, created lazily from the first context's assets and reused on every
 * later call.
 */
package com.cyvotia.puissance4.customview;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The "Cartwheel" typeface from assets, loaded once and shared by the custom views.
 */
final class CartwheelTypeface {

    private static Typeface sTypeface;

    private CartwheelTypeface() {
    }

    /**
     * Synchronized so two callers cannot both create it.
     */
    static synchronized Typeface get(Context context) {
        if (sTypeface == null) {
            sTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Cartwheel.ttf");
        }
        return sTypeface;
    }
}
