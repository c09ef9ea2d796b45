/*
 * Receives any broadcast it is registered for and only writes a debug log line, doing nothing else
 * with the intent.
 */
package jib.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jib.utils.MyLog;

public class OnBroadcastReceiver extends BroadcastReceiver {

    public OnBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        MyLog.debug("======= OnBroadcastReceiver.java - jibrary ");
    }
}
