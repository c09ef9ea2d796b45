// Stand-in for basegameutils (the Play Games sign-in helper), with what the app calls.
package com.google.example.games.basegameutils;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for basegameutils' BaseGameActivity: a FragmentActivity whose GameHelper follows its
 * start, stop and results, and whose subclasses hear the sign-in result.
 */
public abstract class BaseGameActivity extends FragmentActivity implements GameHelper.GameHelperListener {

    private GameHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
        mHelper.setup(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mHelper.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mHelper.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mHelper.onActivityResult(requestCode, resultCode, data);
    }

    protected GoogleApiClient getApiClient() {
        return mHelper.getApiClient();
    }

    protected boolean isSignedIn() {
        return mHelper.isSignedIn();
    }

    protected void beginUserInitiatedSignIn() {
        mHelper.beginUserInitiatedSignIn();
    }

    protected void signOut() {
        mHelper.signOut();
    }

    protected void setConnectOnStart(boolean connectOnStart) {
        mHelper.setConnectOnStart(connectOnStart);
    }
}
