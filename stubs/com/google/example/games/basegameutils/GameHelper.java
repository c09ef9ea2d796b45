// Stand-in for basegameutils (the Play Games sign-in helper), with what the app calls.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for basegameutils' GameHelper: signs the local player in and out of the Play Games
 * stand-in. Sign-in never fails and needs no screen: it happens when the user asks, or on start
 * when connect-on-start is set, and its result reaches the listener on the main thread. Stopping
 * disconnects; signing out reports nothing.
 */
public class GameHelper {

    public static final int CLIENT_GAMES = 1;

    private final GoogleApiClient mApiClient;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private GameHelperListener mListener;
    /**
     * Starts false here, so nothing signs in on start until it is set; the basegameutils
     * GameHelper starts with connect-on-start on.
     */
    private boolean mConnectOnStart;

    private final Runnable mSignIn = this::signedIn;

    public interface GameHelperListener {

        void onSignInFailed();

        void onSignInSucceeded();
    }

    /**
     * clientsToUse is ignored, and no API is added to the client; the basegameutils helper adds
     * the Games API and any others the flags ask for.
     */
    public GameHelper(Activity activity, int clientsToUse) {
        mApiClient = new GoogleApiClient.Builder(activity).build();
    }

    public void setup(GameHelperListener listener) {
        mListener = listener;
    }

    public void setConnectOnStart(boolean connectOnStart) {
        mConnectOnStart = connectOnStart;
    }

    public void onStart(Activity activity) {
        if (mConnectOnStart) {
            signIn();
        }
    }

    public void onStop() {
        disconnect();
    }

    /** Sign-in starts no screen here, so no result is its own. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public GoogleApiClient getApiClient() {
        return mApiClient;
    }

    public boolean isSignedIn() {
        return mApiClient.isConnected();
    }

    public void beginUserInitiatedSignIn() {
        signIn();
    }

    public void signOut() {
        disconnect();
    }

    private void signIn() {
        mHandler.removeCallbacks(mSignIn);
        mHandler.post(mSignIn);
    }

    private void signedIn() {
        mApiClient.connect();
        mListener.onSignInSucceeded();
    }

    private void disconnect() {
        mHandler.removeCallbacks(mSignIn);
        mApiClient.disconnect();
    }
}
