/*
 * All three constructors apply the same shared face from CartwheelTypeface, which creates it on
 * first use and returns that one instance afterwards.
 */
package com.cyvotia.puissance4.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button in the Cartwheel typeface, set in every constructor so that buttons inflated from XML
 * get it too.
 */
public class CartwheeButton extends Button {

    public CartwheeButton(Context context) {
        super(context);
        // Runs after super, so it overrides any typeface that the style or XML attributes applied.
        setTypeface(CartwheelTypeface.get(context));
    }

    public CartwheeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(CartwheelTypeface.get(context));
    }

    public CartwheeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(CartwheelTypeface.get(context));
    }
}
