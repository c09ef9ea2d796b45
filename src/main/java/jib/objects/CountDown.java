/*
 * Runs a countdown on a Handler. start posts the instance itself for periodic ticks and a separate
 * runnable for the end. Each tick lowers remainingMs by tickMs, reports the new value and posts
 * itself again, while cancel drops every pending post.
 */
package jib.objects;

import android.os.Handler;

import jib.objects.listeners.ListenerCountDown;

public class CountDown implements Runnable {
    private ListenerCountDown listener;
    private long countDownMs;
    private long remainingMs;
    private long tickMs;
    /**
     * new Handler() binds to the creating thread's Looper, so the object must be built on such a
     * thread, and the listener is called there.
     */
    private Handler handler = new Handler();
    /**
     * Indique si le chrono est planifié ou non
     */
    private boolean scheduled = false;
    /**
     * Si true, le premier tick est lancé immédiatement au démarrage
     * Si false, le premier tick est lancé après tickMs
     */
    private boolean tickOnStart = false;
    private boolean stopped = false;

    public CountDown(long countDownMs, long tickMs, ListenerCountDown listener) {
        remainingMs = 0;
        this.listener = listener;
        this.countDownMs = countDownMs;
        remainingMs = countDownMs;
        this.tickMs = tickMs;
    }

    private Runnable runnableFinish = new Runnable() {
        @Override
        public void run() {
            finishNow();
        }
    };


    public void start() {
        if (tickMs > 0)
            handler.postDelayed(CountDown.this, (tickOnStart ? 0 : tickMs));
        // remainingMs is not reset here, so a start after cancel continues from the last ticked
        // value. A zero or negative value posts no finish, and a zero tickMs posts no ticks.
        if (remainingMs > 0)
            handler.postDelayed(runnableFinish, remainingMs);
        stopped = false;
        scheduled = true;
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
        scheduled = false;
    }

    public void finishNow() {
        cancel();
        // Reports the full countDownMs, not the time left.
        listener.onFinish(countDownMs);
    }

    public void tick() {
        // Example: with countDownMs 1000 and tickMs 250, the ticks report 750, 500 and 250, and
        // the finish runs at 1000.
        remainingMs -= tickMs;
        listener.onTick(remainingMs);
        handler.postDelayed(this, tickMs);
    }

    @Override
    public void run() {
        // The scheduled flag keeps run from ticking once cancel has cleared it.
        if (scheduled) {
            tick();
        }
    }
}
