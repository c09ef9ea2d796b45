/*
 * Sets up four repeating background jobs on top of MyIntentService: push notification checks,
 * local notifications, a daily account update and an ads positions refresh. Each schedule method
 * builds a MyIntentService under a fixed id with its own interval and daily window.
 * createListeners registers the tick handler for the same ids in the service's static listener
 * map. isServiceActive reads the per-job on/off flags that the boot receiver checks before
 * scheduling, and listeners and schedules are joined only by id.
 */
package jib.service;

import android.content.Context;

import jib.ads.AdsToolsValues;
import jib.app.MApplication;
import jib.convert.MyTime;
import jib.crypt.Encrypt;
import jib.crypt.SecurePreferences;
import jib.net.PushNotification;
import jib.net.listeners.PushNotiticationListener;
import jib.objects.Notif;
import jib.objects.listeners.ListenerLocalNotification;
import jib.service.listeners.ListenerOnServiceTick;
import jib.utils.Functions;
import jib.utils.MyLog;

/**
 * Initialize here all your services and sample listeners.
 */
public class MyServices {
	
	/**
	 * Switches every hour and interval below between release values and short test values; it is
	 * read once when the class initializes, so changing it later leaves the computed values
	 * unchanged.
	 */
	private static boolean TEST = false; // TODO false for release !

	public static ListenerLocalNotification mListenerLocalNotif; // To display custom NotifView when localNotif.
	
	// Services config.
	public static int START_HOUR_LOCAL_NOTIF = TEST ? 0 : 8;
	public static int STOP_HOUR_LOCAL_NOTIF = TEST ? 0 : 22;
	public static int START_HOUR_PUSH_NOTIFICATION = TEST ? 0 : 8;
	public static int STOP_HOUR_PUSH_NOTIFICATION = TEST ? 0 : 22;
	public static int START_HOUR_UPDATE_USER = TEST ? 0 : 0;
	public static int STOP_HOUR_UPDATE_USER = TEST ? 0 : 4;
	public static int START_HOUR_UPDATE_ADS_POSITIONS = TEST ? 0 : 0;
	/**
	 * With start and stop hour both 0, MyIntentService applies a window only when the start minute
	 * is non-zero: a start minute of 20 allows ticks from 0:20 to 0:59 and moves any other next
	 * run to 0:20, while a start minute of 0 allows any time.
	 */
	public static int STOP_HOUR_UPDATE_ADS_POSITIONS = TEST ? 0 : 0;
	
	static final long TRY_AGAIN_IF_ERROR_MS = MyTime.getMsFromMinutes(2);
	/**
	 * Each interval is added to the current run's time to get the next alarm; a next time outside
	 * the daily window is moved to that day's start time instead, or a day later if that has
	 * passed.
	 */
	public static long CHECK_PUSH_NOTIFICATIONS_MS = TEST ? MyTime.getMsFromMinutes(1) : MyTime.getMsFromMinutes(15);
	public static long CHECK_LOCAL_NOTIFICATION_MS = TEST ? MyTime.getMsFromMinutes(1) : MyTime.getMsFromMinutes(30);
	public static long UPDATE_USER_MS = TEST ? MyTime.getMsFromMinutes(1) : MyTime.getMsFromHours(24);
	public static long UPDATE_ADS_POSITIONS_MS = TEST ? MyTime.getMsFromMinutes(1) : MyTime.getMsFromHours(8);
	
	/**
	 * Services you can activate/deactivate easily.
	 */
	public enum ServicesType {
		PUSH_NOTIF,
		LOCAL_NOTIF,
		UPDATE_USER,
		UPDATE_ADS_POSITIONS
	}
	
	/**
	 * Returns true if service is active and should be launched.
	 */
	public static boolean isServiceActive(Context context, boolean forProductionMode, ServicesType type) {
		boolean active = false;
		
		switch (type) {
			case PUSH_NOTIF:
				// The preference file name includes forProductionMode, so production and
				// non-production flags are kept apart; a flag never written reads as true, so each
				// job is active by default.
				active = new SecurePreferences(context, "scheduledServices"+forProductionMode, Encrypt.getDefaultBasicKey(context), true).getBoolean("pushNotif", true);
				break;
				
			case LOCAL_NOTIF:
				active = new SecurePreferences(context, "scheduledServices"+forProductionMode, Encrypt.getDefaultBasicKey(context), true).getBoolean("localNotif", true);
				break;
			
			case UPDATE_USER:
				active = new SecurePreferences(context, "scheduledServices"+forProductionMode, Encrypt.getDefaultBasicKey(context), true).getBoolean("updateUser", true);
				break;
	
			case UPDATE_ADS_POSITIONS:
				active = new SecurePreferences(context, "scheduledServices"+forProductionMode, Encrypt.getDefaultBasicKey(context), true).getBoolean("updateAdsPositions", true);
				break;
				
			default:
			break;
		}
		
		return active;
	}

	/**
	 * Check and display push Notification (to another user, about someone,...).
	 */
	public static void checkPushNotifications(Context context) {
		
		// Id 1001 must match the listener registered in createListeners; it also keys the stored
		// schedule time and the alarm's PendingIntent, so each job needs its own id. Only this job
		// wakes the device, and its window opens at 8:00 plus a random minute.
		MyLog.debug("============ MyServices.java checkPushNotificationsService creation - ID=1001 - repeatMs="+CHECK_PUSH_NOTIFICATIONS_MS+" - "+MyTime.getFormatedTime("HH:mm:ss.SSS")+" ("+MyTime.getCurrentMs()+")");
		
		// Push notifications.
		new MyIntentService(context, 1001)
		.setRepeatTimeMs(CHECK_PUSH_NOTIFICATIONS_MS)
		.setStartTime(START_HOUR_PUSH_NOTIFICATION, TEST ? 0 : Functions.randomBetween(0, 10))
		.setStopTime(STOP_HOUR_PUSH_NOTIFICATION, 0)
		.setTickOnInitialize(false)
		.setWakeUpPhone(true)
		.setCheckIfAlreadyScheduled(true)
		.start();
	}

	/**
	 * Check and display local notification (to remind something, encourage user,....).
	 */
	public static void checkLocalNotification(Context context) {
		
		// With the already-scheduled check on, this call is skipped while the stored next run lies
		// in the future, so repeated calls do not restart the service.
		MyLog.debug("============ MyServices.java checkLocalNotificationService creation - "+MyTime.getFormatedTime("HH:mm:ss.SSS")+" ("+MyTime.getCurrentMs()+")");
		
		// Local notifications.
		new MyIntentService(context, 1002) 
		.setRepeatTimeMs(CHECK_LOCAL_NOTIFICATION_MS)
		.setStartTime(START_HOUR_LOCAL_NOTIF, 0)
		.setStopTime(STOP_HOUR_LOCAL_NOTIF, 0)
		.setWakeUpPhone(false)
		.setTickOnInitialize(false)
		.setCheckIfAlreadyScheduled(true)
		.start(); 
	}
	
	/**
	 * Update or Send user daily.
	 */
	public static void updateUserDaily(Context context) {
		
		// Start hour and minute are drawn again on each call, but they take effect only when the
		// service actually starts; a skipped call discards them.
		MyLog.debug("============ MyServices.java updateUser creation - "+MyTime.getFormatedTime("HH:mm:ss.SSS")+" ("+MyTime.getCurrentMs()+")");
				
		// Update or Send user account. By default called once a day.
		new MyIntentService(context, 1003)
		.setRepeatTimeMs(UPDATE_USER_MS)
		.setStartTime(Functions.randomBetween(START_HOUR_UPDATE_USER, STOP_HOUR_UPDATE_USER), Functions.randomBetween(0, 59))
		.setStopTime(STOP_HOUR_UPDATE_USER, 0)
		.setWakeUpPhone(false)
		.setTickOnInitialize(false)
		.setCheckIfAlreadyScheduled(true)
		.start(); 
	}
	
	/**
	 * Update ads positions by default.
	 */
	public static void updateAdsPositionsDaily(Context context) {
		
		MyLog.debug("============ MyServices.java updateAdsPositionsDaily creation - "+MyTime.getFormatedTime("HH:mm:ss.SSS")+" ("+MyTime.getCurrentMs()+")");
		
		// Update ads.
		new MyIntentService(context, 1004)
		.setRepeatTimeMs(UPDATE_ADS_POSITIONS_MS)
		.setStartTime(START_HOUR_UPDATE_ADS_POSITIONS, Functions.randomBetween(0, 59))
		.setStopTime(STOP_HOUR_UPDATE_ADS_POSITIONS, 0)
		.setWakeUpPhone(false)
		.setTickOnInitialize(false)
		.setCheckIfAlreadyScheduled(true)
		.start();
	}

	/**
	 * Let default listeners for all border services. Call it if ServiceListener is NULL, or after restart phone.
	 */
	public static void createListeners() {

		// The listener map in MyIntentService is static and starts empty in each new process, and
		// a tick whose id has no listener does nothing, so this must run before ticks have any
		// effect.
		MyLog.debug("============ MyServices.java - createListeners()");
		
		// Display Push Notifications.
		MyIntentService.setListener(1001, new ListenerOnServiceTick() {

			@Override
			public void onTick(final Context context, int serviceId) {
				
				if(AdsToolsValues.getInstance(context).isPushNotificationsActive()) {
					// Get only last notif
					PushNotification.SHOW_WHEN_READY = true;
					
					new PushNotification(context).getLastPushNotification(new PushNotiticationListener() {
						
						@Override
						public void onReady(int id) {}
						
						@Override
						public void onError(String error) {
							// Try again later.
							MyIntentService.setScheduledTime(context, 1001, MyTime.getCurrentMs()+TRY_AGAIN_IF_ERROR_MS);
							// The stored time was just set two minutes ahead, so with the
							// already-scheduled check on, start() skips this call until that time
							// has passed.
							MyServices.checkPushNotifications(context);
						}
					});	
				}

				MyLog.debug("============ MyServices.java checkPushNotificationsService onTick - ID : "+serviceId+" - "+MyTime.getFormatedTime("HH:mm:ss.SSS")+" ("+MyTime.getCurrentMs()+")");
			}
		});
			
		// Display Local Notifications. Display a simple local notification with params chose in ListenerLocalNotification.
		MyIntentService.setListener(1002, new ListenerOnServiceTick() {

			@Override
			public void onTick(Context context, int serviceId) {
				
				// Show a notif !
				if(Notif.canDisplayLocalNotification(context)) {

					MyLog.debug("============ MyServices.java checkLocalNotificationService canDisplayNotification true");
					
					// Si un listener.
					if(mListenerLocalNotif != null) {
						// A listener set in mListenerLocalNotif replaces the default notification
						// entirely.
						mListenerLocalNotif.onNotif();
					}
					// Affiche une notif auto.
					else {
						Notif.displayDefaultLocalNotif(context, null, null, null);
					}
				}

				MyLog.debug("============ MyServices.java checkLocalNotificationService onTick - ID : "+serviceId+" - "+MyTime.getFormatedTime("HH:mm:ss.SSS")+" ("+MyTime.getCurrentMs()+")");
			}
		});
		
		// Update or Send account daily.
		MyIntentService.setListener(1003, new ListenerOnServiceTick() {
			
			@Override
			public void onTick(Context context, int serviceId) {
				// Update or create account.
				MApplication.sendAccount(context, null);
				
				MyLog.debug("============ MyServices.java scheduleUpdateAdsPositions - updateOrSendUser - onTick - ID : "+serviceId+" - "+MyTime.getFormatedTime("HH:mm:ss.SSS")+" ("+MyTime.getCurrentMs()+")");			
			}
		});
		
		// Update Ads positions daily.
		MyIntentService.setListener(1004, new ListenerOnServiceTick() {
			
			@Override
			public void onTick(Context context, int serviceId) {
    			MApplication.initializeAds(context, null);
				MyLog.debug("============ MyServices.java scheduleUpdateAdsPositions - initializeAds - onTick - ID : "+serviceId+" - "+MyTime.getFormatedTime("HH:mm:ss.SSS")+" ("+MyTime.getCurrentMs()+")");
			}
		});
		
	}
}
