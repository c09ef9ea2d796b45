/*
 * Runs an Android countdown that, when given a view, writes the whole seconds left into it on each
 * tick and a fixed text when time runs out. Ticks and the finish are also forwarded to an optional
 * listener. The finish callback receives the starting duration rather than the time left. Timing
 * comes from CountDownTimer, so the countdown only begins once start() is called on it.
 */
package jib.objects;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import jib.objects.listeners.ListenerCountDown;
import jib.utils.MyLog;

public class CountDownNotAccurate extends CountDownTimer{
    /**
     * Kept so that onFinish can report the full duration the countdown was built with.
     */
    private long countDownTimeMsInitial=0;
    private String textWhenFinished;
    /**
     * Must be a TextView when set, since both onTick and onFinish cast it.
     */
    private View mView;
    private ListenerCountDown listener;

    public CountDownNotAccurate(long countDownTimeInMs, long countDownIntervalInMs, ListenerCountDown listener) {
        // An interval of zero or less is raised to 1 ms before reaching CountDownTimer, e.g. 0
        // becomes 1.
        super(countDownTimeInMs, countDownIntervalInMs>0?countDownIntervalInMs:1); //1 hour=3600 * 1000 ; Doit etre>0 sinon erreur...
        this.listener=listener;
        countDownTimeMsInitial=countDownTimeInMs;
    }

    public CountDownNotAccurate(View mView,long countDownTimeInMs, long countDownIntervalInMs, String textWhenFinished, ListenerCountDown listener) {
        super(countDownTimeInMs, countDownIntervalInMs>0?countDownIntervalInMs:1); //1 hour=3600 * 1000 ; Doit etre>0 sinon erreur...
        this.mView=mView;
        this.textWhenFinished=textWhenFinished;
        this.listener=listener;
        countDownTimeMsInitial=countDownTimeInMs;
    }

    @Override
    public void onFinish() {
        if(mView!=null){
            ((TextView)mView).setText(textWhenFinished);
        }
        if(listener!=null){
            listener.onFinish(countDownTimeMsInitial);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4500 ms left shows as 4.
        if(mView!=null){
            ((TextView)mView).setText(String.valueOf(millisUntilFinished/1000));
        }
        MyLog.debug("============ CountDown.java - millisUntilFinished="+millisUntilFinished+" millisUntilFinished/1000="+millisUntilFinished/1000);
        if(listener!=null){
            listener.onTick(millisUntilFinished);
        }
    }


}
