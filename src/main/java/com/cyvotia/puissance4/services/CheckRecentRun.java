package com.cyvotia.puissance4.services;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.cyvotia.puissance4.R;
import com.cyvotia.puissance4.ui.HomeActivity;
import com.cyvotia.puissance4.util.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import jib.ads.AdsToolsValues;

/**
 * Cette classe permet de:
 * - Check le temps écoulé depuis le dernier run
 * - Save la date du dernier run
 * - Check le temps actuelle et le compare à la fréquence des notification pour savoir si l'on envoie une notif ou pas.
 */

public class CheckRecentRun extends Service {

    // 3 jours en millisecondes
    public static int DAYS_BEFORE_NOTIF = 259200000;
    private AppPreferences mAppPreferences;


    /**
     * Cette fonction démarre le service
     * @param caller Le contexte d'appel
     */
    static public void startIntent(Context caller) {

        // Si le service est déjà lancé, ne pas le (re-)lancer :
        if(isRunning(caller)) return;

        Intent it = new Intent(caller, CheckRecentRun.class);
        AlarmManager alarmManager = (AlarmManager) caller.getSystemService(Context.ALARM_SERVICE);
        PendingIntent alarmIntent = PendingIntent.getService(caller, 0, it, PendingIntent.FLAG_CANCEL_CURRENT);
        // Type 0 is RTC_WAKEUP. The first trigger is now, then about every 30 minutes.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, Calendar.getInstance().getTimeInMillis(),60000 * 30 , alarmIntent);
        caller.startService(it);
    }


    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mAppPreferences = new AppPreferences(this);
        // The && order matters: canSendNotif saves the run time, so it runs only when
        // notifications are enabled. It still saves the time even if the local notification check
        // after it is false.
        if (mAppPreferences.isNotifactionEnable() && canSendNotif()
                && AdsToolsValues.getInstance(this).isLocalNotificationActive()) {
            sendNotification();
        }
        // The service is not recreated after being killed; the alarm starts it again.
        return START_NOT_STICKY;
    }

    /**
     * Returns a value from min to max - 1. max must be greater than min, or nextInt throws.
     */
    public static int getRandomInt(int min, int max) {
        Random r = new Random();

        return r.nextInt(max - min) + min;
    }

    /**
     * Cette fonction envoie la notif.
     */
    public void sendNotification() {

        Intent intent = new Intent(this, HomeActivity.class);

        Notification.Builder mBuilder = new Notification.Builder(this).setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, 131314, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setContentTitle(getString(R.string.miss_you_title));


        // Insère un nombre de points aléatoire dans le message
        String text = getString(R.string.miss_you_text);
        int[] points = {4500, 5000, 5500, 6000, 6500, 7000, 7500};
        int r = getRandomInt(0, points.length - 1);
        String contentText = String.format(text, points[r]);


        // -1 turns on all defaults: sound, vibration and lights.
        mBuilder.setContentText(contentText).setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.ic_launcher)
                .setTicker(getString(R.string.miss_you_ticker))
                .setWhen(System.currentTimeMillis());

        Notification notification = mBuilder.getNotification();
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // A fixed id means each new notification replaces the previous one.
        nm.notify(131315, notification);
    }



    /**
     * Cette fonction compare le temps ecoulé
     * @return true si le temps écoulé est supérieure à la fréquence des notif et s'il est entre 18h et 21h
     */
    public boolean canSendNotif() {
        Date d = new Date();
        long now = d.getTime();
        long lastRun = mAppPreferences.getLastRun();

        int hour = Integer.valueOf(new SimpleDateFormat("HH").format(now));

        // Nombre de jours multiplié par un jour en millisecondes
        DAYS_BEFORE_NOTIF = AdsToolsValues.getInstance(this).getLocalNotificationDaysFrequence() * 86400000;

        // Hours 18 to 21 are inclusive, so sending is allowed from 18:00 to 21:59. The last run is
        // saved only here, so at most one notification goes out per frequency window.
        if (now - DAYS_BEFORE_NOTIF >= lastRun && (hour >= 18 && hour <= 21)) {
            mAppPreferences.setLastRun(now);
            return true;
        }
        return false;
    }
    public static boolean isRunning(Context ctx) {
        ActivityManager manager = (ActivityManager) ctx.getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (CheckRecentRun.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

}
