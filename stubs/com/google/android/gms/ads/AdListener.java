// Stand-in for Play services ads: no ad is ever served.
package com.google.android.gms.ads;

/**
 * Stand-in for Play services ads' AdListener: the callbacks the project overrides, empty by default.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
