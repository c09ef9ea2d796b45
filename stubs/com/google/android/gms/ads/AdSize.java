// Stand-in for Play services ads: no ad is ever served.
package com.google.android.gms.ads;

/**
 * Stand-in for Play services ads' AdSize: the two banner sizes the project asks for.
 */
public final class AdSize {

    public static final AdSize BANNER = new AdSize();
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
