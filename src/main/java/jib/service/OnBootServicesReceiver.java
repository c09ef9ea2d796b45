package jib.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import jib.service.MyServices.ServicesType;
import jib.utils.MyLog;

/**
 * Receive a boot intent and scheduled all your mandatory services again.
 * Detail scheduled services in MyServices.java
 * Receiver must be added in Manifest, in your package : jib.service
 */
public class OnBootServicesReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		MyLog.debug("=========================== OnBootServicesReceiver JIBRARY (maybe launched manually by your Application class !");
		
		// This passes true, so only the production flags decide which services restart here. Each
		// start is skipped while its stored time is still in the future.
		if(MyServices.isServiceActive(context, true, ServicesType.PUSH_NOTIF)) {
			MyServices.checkPushNotifications(context);
		}
		
		if(MyServices.isServiceActive(context, true, ServicesType.LOCAL_NOTIF)) {
			MyServices.checkLocalNotification(context);
		}
		
		if(MyServices.isServiceActive(context, true, ServicesType.UPDATE_USER)) {
			MyServices.updateUserDaily(context);
		}
		
		if(MyServices.isServiceActive(context, true, ServicesType.UPDATE_ADS_POSITIONS)) {
			MyServices.updateAdsPositionsDaily(context);
		}
	}
}
