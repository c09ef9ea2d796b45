/*
 * Shared holder of a Context used to load the CaviarDreamsB.ttf font from the app's assets.
 * getInstance creates the instance once under a class lock and keeps the first context it gets,
 * ignoring later ones. Each getTypeFace call builds a new Typeface from that asset.
 */
package jib.typefaces;

import android.content.Context;
import android.graphics.Typeface;

public class TypeFaceCaviarDreamsBold {
    
    private static TypeFaceCaviarDreamsBold instance;
    private Context context;

    public TypeFaceCaviarDreamsBold(Context context) {
        this.context = context;
    }
    
    public static TypeFaceCaviarDreamsBold getInstance(Context context) {
        synchronized (TypeFaceCaviarDreamsBold.class) {
            if (instance == null) {
                instance = new TypeFaceCaviarDreamsBold(context);
            }
            return instance;
        }
    }

    public Typeface getTypeFace() {
        return Typeface.createFromAsset(context.getResources().getAssets(), "CaviarDreamsB.ttf");
    }
}
