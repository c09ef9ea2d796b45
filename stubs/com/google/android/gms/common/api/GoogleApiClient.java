// Stand-in for Play services common, with what the app calls.
package com.google.android.gms.common.api;

import android.content.Context;

/**
 * Stand-in for Play services' GoogleApiClient. A client stands for one local player's connection:
 * connected means signed in (basegameutils' GameHelper connects and disconnects it). Connecting
 * never fails.
 */
public class GoogleApiClient {

    private boolean mConnected;

    GoogleApiClient() {
    }

    /**
     * Connects instantly here, without callbacks; the real client connects asynchronously.
     */
    public void connect() {
        mConnected = true;
    }

    public void disconnect() {
        mConnected = false;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
