package jib.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.Time;

import java.util.ArrayList;
import java.util.HashMap;

import jib.convert.MyTime;
import jib.service.listeners.ListenerOnServiceTick;
import jib.utils.MyLog;

public class MyIntentService extends IntentService
{
	/**
	 * An id in this list makes the next intent for it stop instead of ticking and rescheduling, so
	 * no further alarm is set for that id.
	 */
	public static volatile ArrayList<Integer> idsListServiceToStop = new ArrayList<Integer>();
		
	public static final long DEFAULT_REPEAT_MS = MyTime.getMsFromMinutes(30);	
	public static final int[] DEFAULT_WEEK_DAYS = {0, 1, 2, 3, 4, 5, 6};
	
	/**
	 * Static so that the instance built by the caller and the instance the system creates to
	 * handle each intent see the same listeners. It only lives as long as the process.
	 */
	private static HashMap<Integer, ListenerOnServiceTick> mListenersList = new HashMap<Integer, ListenerOnServiceTick>();
	
	public static int NB_SERVICES = 0;
	
	// Params obligatoires.
	public Context mContext;
	public int mId; // Id obligatoire à définir, d'autres infos sont associées à cette ID (notamment, l'heure de lancement du service) 
					// (Donc à ne surtout pas changer en cours de route...)
	
	// Params optionnels.
	public int startHour = 8 ; // on own time (if needed).
	public int stopHour = 22 ; // on own time (if needed).
	
	public int startMinute = 0;
	public int stopMinute = 0;
	
	public long repeatMs = DEFAULT_REPEAT_MS;
	
	public boolean forceFirstTick = false;
	public boolean wakeUp = false;
	public boolean checkScheduled = false;
	
	public int[] weekDays;
	
	/**
	 * Default constructor (required).
	 */
	public MyIntentService() {
		// IntentService needs a no-argument constructor so the system can instantiate it. The name
		// labels its worker thread.
		super("MyIntentService");
	}
	
	/**
	 * Constructor.
	 */
	public MyIntentService(Context context, int id) {
		super("MyIntentService");
		createService(context, id, null);
	}

	/**
	 * Set context and listener (optional if you use setListener())
	 */
	public void createService(Context context, int id, ListenerOnServiceTick listener) {
		mContext = context;

		// A null listener keeps whatever listener is already registered for this id instead of
		// clearing it.
		mListenersList.put(id, listener == null ? mListenersList.get(id) : listener);
		
		mId = id;
	}
	
	/**
	 * Set listener in order to catch onTick() every repeat time.
	 */
	public static void setListener(Integer id, ListenerOnServiceTick listener) {
		mListenersList.put(id, listener);
	}
	
	/**
	 * Need to call at the end of chain !
	 */
	public MyIntentService start() {
		
		// With checkScheduled on, nothing starts while the stored time for this id is still in the
		// future.
		if(checkScheduled == false || isAlreadyScheduled(mContext, mId) == false) {
			// The settings travel only as extras, because the handling instance is a different
			// object and does not see this builder's fields.
			Intent service = new Intent(mContext, MyIntentService.class);
			service.putExtra("id", mId);
			service.putExtra("stopService", false);
			service.putExtra("ms", repeatMs);
			service.putExtra("startHour", startHour);
			service.putExtra("stopHour", stopHour);
			service.putExtra("startMinute", startMinute);
			service.putExtra("stopMinute", stopMinute);
			service.putExtra("weekDays", weekDays);
			service.putExtra("wakeUp", wakeUp);
			service.putExtra("forceFirstTick", forceFirstTick);
			
			mContext.startService(service);
		}
		
		return this;
	}
	
	/**
	 * Do you want to launch onTick immediatly when service will be scheduled ? Default false.
	 */
	public MyIntentService setTickOnInitialize(boolean force) {
		forceFirstTick = force;
		return this;
	}
	
	/**
	 * Repeat time in ms. You can store it in preferences and reuse a previous saved value if needed.
	 */
	public MyIntentService setRepeatTimeMs(long ms) {
		repeatMs = ms;
		return this;
	}
	
	/**
	 * Set the start time to launch service, save thoses params if you want to recreate them if failure.(if device is rebooted for example)
	 * (On the same device's time)
	 */
	public MyIntentService setStartTime(int startHour, int startMinute) {
		
		this.startHour = startHour;
		this.startMinute = startMinute;
		
		return this;
	}
	
	/**
	 * Do we want to skip starting the service if it is already scheduled ?
	 */
	public MyIntentService setCheckIfAlreadyScheduled(boolean check) {
		this.checkScheduled = check;
		return this;
	}
	
	/**
	 * Set the stop time to end service, save thoses params if you want to recreate them if failure.(if device is rebooted for example)
	 * (On the same device's time)
	 */
	public MyIntentService setStopTime(int stopHour, int stopMinute) {
		
		this.stopHour = stopHour;
		this.stopMinute = stopMinute;
		
		return this;
	}
	
	/**
	 * Will we wakeup device before launch Service ?
	 */
	public MyIntentService setWakeUpPhone(boolean wake) {
		wakeUp = wake;
		return this;
	}
	
	@Override
	protected void onHandleIntent(Intent workIntent) 
	{	
		Bundle extras = workIntent != null ? workIntent.getExtras() : null;
		
		if(extras == null) {
			extras = new Bundle();
		}
		
		// This local value shadows the field. It lets the first intent tick even outside the time
		// window.
		boolean forceFirstTick = extras.getBoolean("forceFirstTick", false);
		mId = extras.getInt("id", 0);
		repeatMs = extras.getLong("ms", DEFAULT_REPEAT_MS);
		wakeUp = extras.getBoolean("wakeUp", false);
		
		// Before doing anything, check if we need to stopService.
		if (hasToStopService(extras)) {
			// The chain ends here because no new alarm is set for this id.
			stopSelf();
		}
		else {
			// Time to do it ?
			// Daily.
			// Current time.
			if(canScheduleServiceAtThisTime(extras, MyTime.getCurrentTime()) || forceFirstTick) {
				tick(mId);
				MyLog.debug("======= MyIntentService.java - ID : "+mId+" - canScheduleServiceAtThisTime ON TICK forceFirstTick:"+forceFirstTick);
			}
			
			// Reprogram.
			scheduleNextUpdate(extras);
			
			MyLog.debug("======= MyIntentService.java - Intent ID : "+mId+" - repeatMs="+repeatMs);
		}
	}
	
	/**
	 * Call the listener. Handle the NULL value.
	 */
	private void tick(int id) {
		// Nothing is called if no listener is linked to this id.
		if(mListenersList.get(id) != null) {
			mListenersList.get(id).onTick(this, id);
		}
	}

	/**
	 * Reprogram next launch time.
	 */
	private void scheduleNextUpdate(Bundle extrasParam) {
		// Handle a null Bundle.
		Bundle extras = extrasParam == null ? new Bundle() : extrasParam;
	
		// Creates an Intent for this class and adds id extra so service knows which request this is.
		int id = extras.getInt("id", 0);
		
		// Cleared before the Bundle is reused, so later alarms never force a tick.
		extras.putBoolean("forceFirstTick", false);
		
		int startHour = extras.getInt("startHour", 8);
		int startMinute = extras.getInt("startMinute", 0);
		
		long repeatTime = extras.getLong("ms", DEFAULT_REPEAT_MS);
		
		Intent serviceIntent = new Intent(this, this.getClass());
		// The action and the request code both carry the id, so each id owns one PendingIntent.
		// FLAG_UPDATE_CURRENT refreshes its extras, and setting it again replaces the previous
		// alarm.
		serviceIntent.setAction(""+id); // Identification du service.
		serviceIntent.putExtras(extras);
		
		PendingIntent pending = PendingIntent.getService(this, id, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		long currentMs = MyTime.getCurrentMs();
		long updateTime = currentMs + repeatTime;
		
		Time scheduledTime = new Time();
		
		scheduledTime.set(currentMs);
		MyLog.debug("========= MyIntentService.java - ID : "+id+" - repeatMs="+repeatTime+" -  Current TIME : day :"+scheduledTime.weekDay+" hour:"+scheduledTime.hour+":"+scheduledTime.minute+":"+scheduledTime.second+"s");
		
		// New update time.
		scheduledTime.set(updateTime);
		MyLog.debug("========= MyIntentService.java - ID : "+id+" - repeatMs="+repeatTime+" - NEXT TIME : day :"+scheduledTime.weekDay+" hour:"+scheduledTime.hour+":"+scheduledTime.minute+":"+scheduledTime.second+"s");
		
		// Change scheduledTime if not possible without changing time itself.
		if(canScheduleServiceAtThisTime(extras, scheduledTime) == false) {
			// Moves a rejected candidate to the start time of its own day. With a window of 8:00
			// to 22:00, a 30 min repeat and now at 21:50, the candidate 22:20 becomes 8:00 that
			// day. That is before now, so it moves to 8:00 the next day.
			scheduledTime.hour = startHour;
			scheduledTime.minute = startMinute;
			scheduledTime.second = 0;
			
			updateTime = scheduledTime.toMillis(false); // No ignore dayLight savings (winter/summer time).
			
			// Check if it's not in past ! If it's in past, add one day.
			if(updateTime < currentMs) {
				// A fixed 86 400 000 ms, which is 24 h.
				updateTime += 86400000L;
			}
			MyLog.debug("========= MyIntentService.java - ID : "+id+" - repeatMs="+repeatTime+" - CHANGED NEXT TIME : day :"+scheduledTime.weekDay+" hour:"+scheduledTime.hour+":"+scheduledTime.minute+":"+scheduledTime.second+"s");
		}

		AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP wakes the device at updateTime, while RTC waits until it is awake. After
		// this, updateTime is stored as the scheduled time for this id.
		manager.set(wakeUp ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, updateTime, pending); // AlarmManager uses ms instead of Time.

		// Save that service is scheduled.
		setScheduledTime(this, id, updateTime);
	}
	
	/**
	 * Get Bundle, return true if service can be launched at this Time.
	 */
	private boolean canScheduleServiceAtThisTime(Bundle extras, Time time) {
		// get default value.
		int startHour = extras.getInt("startHour", 8);
		int stopHour = extras.getInt("stopHour", 22);
		int startMinute = extras.getInt("startMinute", 0);
		int stopMinute = extras.getInt("stopMinute", 0);
		int[] weekDays = extras.getIntArray("weekDays") == null ? DEFAULT_WEEK_DAYS : extras.getIntArray("weekDays"); 
		
		// A day missing from weekDays (0 is Sunday, as in Time.weekDay) is rejected at any time.
		boolean isWeekDay = false;
		for (int weekDay : weekDays) {
			isWeekDay |= weekDay == time.weekDay;
		}
		
		// The window only applies when one of the bounds is non-zero, so 0:00 to 0:00 allows any
		// time of an allowed day. With 8:00 to 22:00, 7:59 and 22:00 are rejected, while 8:00 and
		// 21:59 pass. When startHour equals stopHour, only the start minute is checked.
		boolean needChangeTime = isWeekDay == false;
		
		// Test all cases.
		// If Block time is activated
		if(startHour > 0 || startMinute > 0 || 
		   (stopHour > 0 && stopHour < 24) || (stopMinute > 0 && stopMinute < 60)
		) 
		{
			if(time.hour < startHour || time.hour > stopHour) {
				needChangeTime = true;
				MyLog.debug("======= MyIntentService.java -   ID : "+mId+"scheduledTime.hour > startHour || scheduledTime.hour <= stopHour");
			}
			
            if(time.hour == startHour) {
            	if(time.minute < startMinute) {              
					needChangeTime = true;
					MyLog.debug("======= MyIntentService -  ID : "+mId+" needChangeTime scheduledTime.hour == startHour && scheduledTime.minute < startMinute");
            	}
            }
            else if(time.hour == stopHour) {
                if(time.minute >= stopMinute) {
                	needChangeTime = true;
    				MyLog.debug("======= MyIntentService.java -  ID : "+mId+" needChangeTime scheduledTime.hour == stopHour || scheduledTime.minute >= stopMinute");	
                }
            }
		}

		MyLog.debug("======= MyIntentService.java -   ID : "+mId+"canScheduleServiceAtThisTime "+(needChangeTime == false));	
		return needChangeTime == false;
	}
	
	/**
	 * Check if we need to stop Service before anything.
	 */
	private boolean hasToStopService(Bundle extras) {
		// Either the static list or the stopService extra is enough to stop.
		if(idsListServiceToStop.contains(extras.getInt("id", 0)) || extras.getBoolean("stopService", false)) {
			MyLog.debug("========= MyIntentService.java - hasToStopService TRUE - id="+extras.getInt("id", 0)+", STOP_SERVICE="+extras.getBoolean("stopService", false));
			return true;
		}
		
		MyLog.debug("========= MyIntentService.java - hasToStopService FALSE - id="+extras.getInt("id", 0)+", STOP_SERVICE="+extras.getBoolean("stopService", false));
		return false;
	}
	
	/**
	 * Get async service scheduled timestamp.
	 */
	public static long getScheduledTime(Context context, int id) {
		MyLog.debug("========= MyIntentService.java - getScheduledTime ID : "+id+" = "+PreferenceManager.getDefaultSharedPreferences(context).getLong("intentService"+id, 0)+" - "+MyTime.getDateFromMs(PreferenceManager.getDefaultSharedPreferences(context).getLong("intentService"+id, 0), "HH:mm:ss.SSS"));
		// A missing key reads as 0, so an id that was never scheduled is not treated as already
		// scheduled.
		return PreferenceManager.getDefaultSharedPreferences(context).getLong("intentService"+id, 0);
	}
	
	/**
	 * Set async service scheduled timestamp.
	 */
	public static void setScheduledTime(Context context, int id, long timestamp) {
		MyLog.debug("========= MyIntentService.java - setScheduledTime ID : "+id+" = "+timestamp+" - "+MyTime.getDateFromMs(timestamp, "HH:mm:ss.SSS"));
		// commit() writes synchronously, so the time is stored before the caller goes on.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("intentService"+id, timestamp).commit();
	}
	
	/**
	 * Returns true if async service already scheduled.
	 */
	public static boolean isAlreadyScheduled(Context context, int id) {
		MyLog.debug("========= MyIntentService.java - isAlreadyScheduled ID : "+id+" = "+(MyTime.getCurrentMs() < getScheduledTime(context, id)));
		// Already scheduled means the stored time is still ahead of now.
		return MyTime.getCurrentMs() < getScheduledTime(context, id);
	}
}
