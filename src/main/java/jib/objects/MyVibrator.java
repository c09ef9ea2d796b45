/*
 * Vibrates the device for the given number of milliseconds. It first checks the VIBRATE
 * permission, and if that is missing it only logs a warning and returns without vibrating.
 */
package jib.objects;

import android.Manifest;
import android.content.Context;
import android.os.Vibrator;

import jib.net.CheckAppInfos;
import jib.utils.MyLog;

public class MyVibrator {
    /** Add in Manifest : android.permission.VIBRATE */
    public static void vibrate(Context ctx, int millis){
        if(!CheckAppInfos.isPermissionGranted(ctx, Manifest.permission.VIBRATE)){
            MyLog.warning("======= MyVibrator.java - error : You need VIBRATE permission !");
            return;
        }
        Vibrator v = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(millis);
    }
}
