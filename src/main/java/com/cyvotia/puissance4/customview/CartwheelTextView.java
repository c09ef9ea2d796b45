/*
 * Each constructor chains to TextView and then applies the one cached Cartwheel face, so every
 * instance shares a single typeface object.
 */
package com.cyvotia.puissance4.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the Cartwheel typeface, set in every constructor so that views inflated from XML
 * get it too.
 */
public class CartwheelTextView extends TextView {

    public CartwheelTextView(Context context) {
        super(context);
        setTypeface(CartwheelTypeface.get(context));
    }

    public CartwheelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layout inflation uses this two-argument form; without this call, views from XML would
        // keep the default face.
        setTypeface(CartwheelTypeface.get(context));
    }

    public CartwheelTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(CartwheelTypeface.get(context));
    }
}
