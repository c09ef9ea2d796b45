/*
 * A TextView that applies the typeface loaded by TypeFaceCaviarDreamsBold in each of its three
 * constructors, right after the TextView superclass constructor. The font is set whether the view
 * is created in code or inflated from an XML layout, with or without a default style attribute.
 */
package jib.typefaces;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewCaviarDreamsBold extends TextView {
    public TextViewCaviarDreamsBold(Context context) {
        super(context);
        setTypeface(TypeFaceCaviarDreamsBold .getInstance(context).getTypeFace());
    }

    public TextViewCaviarDreamsBold (Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(TypeFaceCaviarDreamsBold .getInstance(context).getTypeFace());
    }

    public TextViewCaviarDreamsBold (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface(TypeFaceCaviarDreamsBold .getInstance(context).getTypeFace());
    }
}
