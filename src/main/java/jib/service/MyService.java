/*
 * Lets callers register a ListenerService under an integer id, then start the service or schedule
 * it repeatedly through AlarmManager, passing the id as the "ID" intent extra. When the system
 * delivers the intent, onStartCommand calls the listener's onStart and onBind calls its onTick,
 * each looked up through the static map. The map is static so that the instance Android creates
 * can see listeners registered through the three-argument constructor. An instance built that way
 * only launches the service, and start and setTickRepeat depend on its context.
 */
package jib.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.Calendar;
import java.util.HashMap;

import jib.service.listeners.ListenerService;
import jib.utils.MyLog;

public class MyService extends Service {

    /**
     * Shared by all instances; registering again with the same id replaces the earlier listener.
     */
    private static HashMap<Integer, ListenerService> mListenersList=new HashMap<>();
    private Context mContext;
    private int mId=0;

    public MyService() {
    }

    public MyService(Context ctx, int id, ListenerService listener) {
        mContext=ctx;
        mListenersList.put(id, listener);
        mId=id;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MyLog.debug("================ MyService onStartCommand");
        // Each start looks up the listener registered for the intent's "ID" extra; an id with no
        // listener, as after a process restart, is skipped.
        if (mListenersList.get(getIdFromService(intent)) != null)
            mListenersList.get(getIdFromService(intent)).onStart(this);
        // With START_NOT_STICKY the system does not recreate the service after killing it unless
        // new intents are pending.
        return START_NOT_STICKY;
    }

    private int getIdFromService(Intent intent){
        Bundle extras = intent!=null?intent.getExtras():null;
        if (extras == null)
            extras = new Bundle();
        // A missing intent or missing extras yields id 0.
        return extras.getInt("ID", 0);
    }

    @Override
    public IBinder onBind(Intent intent) {
        MyLog.debug("================ MyService onBind");
        if (mListenersList.get(getIdFromService(intent)) != null)
            mListenersList.get(getIdFromService(intent)).onTick(this, getIdFromService(intent));
        return null;
    }

    public MyService start(){
        mContext.startService(new Intent(mContext, MyService.class).putExtra("ID", mId).addFlags(0));
        return this;
    }

    public MyService setTickRepeat(int repeatTimeInSec){
        MyLog.debug("============== MyService setTickRepeat : "+repeatTimeInSec);
        AlarmManager service = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(mContext, getClass()).putExtra("ID", mId).addFlags(0);
        // The id as request code gives each id its own alarm.
        PendingIntent pending = PendingIntent.getService(mContext, mId, i,  PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar cal = Calendar.getInstance();
        // The first alarm fires now, and the interval is in milliseconds, e.g. 60 seconds gives
        // 60000.
        service.setInexactRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), repeatTimeInSec * 1000, pending);
        return this;
    }

}
