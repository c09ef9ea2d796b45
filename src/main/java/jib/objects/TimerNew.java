/*
 * A main-thread runnable that counts down repeat ticks, reporting each one to a ListenerTimer
 * before finishing.
 */
package jib.objects;

import android.os.Handler;
import android.os.Looper;

import jib.convert.MyTime;
import jib.objects.listeners.ListenerTimer;
import jib.utils.MyLog;

public class TimerNew implements Runnable {

    private Handler handler = new Handler(Looper.getMainLooper());
    private ListenerTimer listener;
    private boolean scheduled;
    private long time;
    private long waitingMs;
    private long repeat;

    public void stop() {
        // Removes any pending post of this runnable from the main-thread handler.
        handler.removeCallbacks(this);
        scheduled = false;
    }

    public void finishNow() {
        // Stopping first ensures no queued run fires after onFinish.
        stop();
        if (listener!=null)
            listener.onFinish();
        MyLog.debug("========== TimerNew.java - finishNow - TIME="+ MyTime.getCurrentMs() +" - duration="+ (MyTime.getCurrentMs()- time));
    }

    @Override
    public void run() {
        // Each run with repeat above zero reports the remaining count and waitingMs, then
        // decrements; the next run after zero finishes.
        if (repeat>0) {
            if (listener!=null)
                listener.onTick(repeat, waitingMs);
            repeat--;
        }else{
            finishNow();
        }
    }
}
