package com.cyvotia.puissance4.helper;

import android.app.Activity;
import android.content.Intent;

import com.cyvotia.puissance4.bus.OnlineSignInFailed;
import com.cyvotia.puissance4.bus.OnlineSignInSucceeded;
import com.cyvotia.puissance4.bus.OnlineSignOut;
import com.google.android.gms.common.api.GoogleApiClient;

import de.greenrobot.event.EventBus;

/**
 * Play Games for an activity that cannot extend basegameutils' BaseGameActivity (the game screen
 * extends AndEngine's): it drives basegameutils' GameHelper and posts the sign-in results and the
 * sign-out on the EventBus (OnlineSignInSucceeded, OnlineSignInFailed, OnlineSignOut).
 */
public class OnLineHelper implements com.google.example.games.basegameutils.GameHelper.GameHelperListener {

    private final Activity mActivity;
    private final com.google.example.games.basegameutils.GameHelper mGameHelper;

    public OnLineHelper(Activity pActivity) {
        mActivity = pActivity;
        mGameHelper = new com.google.example.games.basegameutils.GameHelper(pActivity,
                com.google.example.games.basegameutils.GameHelper.CLIENT_GAMES);
        mGameHelper.setup(this);
    }

    /** Must be called before onStart(). */
    public void setConnectOnStart(boolean pConnectOnStart) {
        mGameHelper.setConnectOnStart(pConnectOnStart);
    }

    public void onStart() {
        mGameHelper.onStart(mActivity);
    }

    public void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
        mGameHelper.onActivityResult(pRequestCode, pResultCode, pData);
    }

    public GoogleApiClient getApiClient() {
        return mGameHelper.getApiClient();
    }

    public boolean isSignedIn() {
        return mGameHelper.isSignedIn();
    }

    public void beginUserInitiatedSignIn() {
        mGameHelper.beginUserInitiatedSignIn();
    }

    public void signOut() {
        mGameHelper.signOut();
        EventBus.getDefault().post(new OnlineSignOut());
    }

    @Override
    public void onSignInFailed() {
        EventBus.getDefault().post(new OnlineSignInFailed());
    }

    @Override
    public void onSignInSucceeded() {
        EventBus.getDefault().post(new OnlineSignInSucceeded());
    }
}
