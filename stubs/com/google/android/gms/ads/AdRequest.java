// Stand-in for Play services ads: no ad is ever served.
package com.google.android.gms.ads;

/**
 * Stand-in for Play services ads' AdRequest and its Builder. No ad is ever served, so a request
 * carries nothing.
 */
public final class AdRequest {

    /** The error an ad load reports here: no ad to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
