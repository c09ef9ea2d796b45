/*
 * On any broadcast it receives, starts the recent-run check and then the push notification check
 * with the received context.
 */
package com.cyvotia.puissance4.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvotia.puissance4.services.CheckRecentRun;

import jib.service.MyServices;

public class OnBootReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    CheckRecentRun.startIntent(context);
    MyServices.checkPushNotifications(context);
  }
}
