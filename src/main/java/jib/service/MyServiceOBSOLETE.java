/*
 * Shows a notification on each start only when the current hour is inside a window and enough time
 * has passed since the last stored game time. It reschedules itself with an inexact repeating
 * alarm every 30 minutes (1800000 ms). The last game time lives in SharedPreferences under
 * LAST_GAME. setLastGame writes that time, and canSendNotif moves it forward whenever it allows a
 * notification, which spaces notifications apart. startMyService skips scheduling if the service
 * is already listed as running, and stopMyService cancels the alarm and stops the service.
 */
package jib.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import jib.googlegcm.GCMRegisterActivity;
import jib.library.R;
import jib.objects.Notif;

public class MyServiceOBSOLETE extends Service {

    /**
     * Only the hour is compared, so with 18 and 20 any time from 18:00 through 20:59 passes.
     */
    public final static int START_HOUR=18;
    public final static int STOP_HOUR=20;
    /**
     * Compared in milliseconds against the time since the last game: 216000000 ms is 60 hours.
     */
    public final static int DAYS_BEFORE_NOTIF=216000000;
    public final static int REPEAT_TIME=1800000;
    public final static int ONE_DAY=24*60*60*1000;
    public final static String PREFERENCE="PREFERENCE";
    public final static String LAST_GAME="LAST_GAME";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        if(canSendNotif(this)){
            Notif notif=new Notif(this, "ticker", "title", "notif message");
            notif.setIcon(R.drawable.ic_launcher_jibrary, null);
            notif.setContentIntent(GCMRegisterActivity.class, null);
            notif.show();
        }
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static boolean isRunning(Context ctx) {
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches running services by class name against this class.
        for (RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (MyServiceOBSOLETE.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void startMyService(Context ctx){
        if(!isRunning(ctx)){
            AlarmManager alarm = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(ctx, MyServiceOBSOLETE.class);
            // FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 0 for this
            // service, and startService below also runs it once at once.
            PendingIntent pending = PendingIntent.getService(ctx, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            Calendar calendar = Calendar.getInstance();
            alarm.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),REPEAT_TIME, pending);
            ctx.startService(intent);
        }
    }

    public static void stopMyService(Context ctx){
        try{
            // Flags 0 return the pending intent that startMyService gave the alarm, so it is cancelled.
            AlarmManager alarm = (AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
            alarm.cancel(PendingIntent.getService(ctx, 0, new Intent(ctx, MyServiceOBSOLETE.class), 0));
            ctx.stopService(new Intent(ctx, MyServiceOBSOLETE.class));
        }catch (Exception e){

        }

    }

    public static void setLastGame(Context ctx, long lastGame){
        SharedPreferences pref=ctx.getSharedPreferences(PREFERENCE,0);
        // commit writes synchronously, so the value is stored when this returns.
        pref.edit().putLong(LAST_GAME, lastGame).commit();
    }

    public boolean canSendNotif(Context ctx){
        long date = new Date().getTime();
        SharedPreferences pref=ctx.getSharedPreferences(PREFERENCE,0);
        // With no stored value the default is now, so the gap is zero and the call returns false.
        long lastGame=pref.getLong(LAST_GAME, date);
        // HH gives the hour in 24-hour form in the default time zone, e.g. 19 at 7 pm.
        int hour=Integer.valueOf(new SimpleDateFormat("HH").format(date));
        if(date-DAYS_BEFORE_NOTIF<lastGame || hour<START_HOUR || hour>STOP_HOUR){
            return false;
        }
        // Storing now restarts the 60-hour wait, so notifications come at most once per wait.
        ctx.getSharedPreferences(PREFERENCE,0).edit().putLong(LAST_GAME, date).commit();//change lastGame
        return true;
    }

}
