/*
 * A TextView that sets its typeface in each of its three constructors, right after the superclass
 * call, to the one returned by TypeFaceCaviarDreams.getInstance(context).getTypeFace(). This
 * applies the font whether the view is created in code or inflated from XML, with or without a
 * default style.
 */
package jib.typefaces;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewCaviarDreams extends TextView {
    public TextViewCaviarDreams (Context context) {
        super(context);
        setTypeface(TypeFaceCaviarDreams.getInstance(context).getTypeFace());
    }

    public TextViewCaviarDreams (Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TypeFaceCaviarDreams.getInstance(context).getTypeFace());
    }

    public TextViewCaviarDreams (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(TypeFaceCaviarDreams.getInstance(context).getTypeFace());
    }
}
