/*
 * Process-wide registry of live activities keyed by class simple name, plus the lifecycle listener
 * that FunctionsActivity notifies. All fields are static, so every instance shares one map, one
 * context and one listener. The default listener logs each event and removes an activity from the
 * map when it is destroyed. goTo starts another activity so that an existing instance is reused
 * where possible.
 */
package jib.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

import jib.activities.listeners.ListenerActivities;
import jib.utils.MyLog;

public class NavigationHelper {

	/**
	 * Holds one entry per simple name, so classes with the same simple name in different packages
	 * collide and a later add replaces an earlier one.
	 */
	private static HashMap<String, Activity> activities = new HashMap<String, Activity>();
	private static Context mContext;
	private static ListenerActivities mListener;

	public NavigationHelper(){
		
	}
	
	public NavigationHelper(Context context){
		// Overwrites the shared static context for every instance.
		mContext = context;
	}

	private void createBasicListener(){
		mListener = new ListenerActivities() {
			
			@Override
			public void onStopped(Activity activity) {
				MyLog.debug("============= NavigationHelper - onStopped : "+activity.getClass().getSimpleName());
			}
			
			@Override
			public void onStarted(Activity activity) {
				MyLog.debug("============= NavigationHelper - onStarted : "+activity.getClass().getSimpleName());
			}
			
			@Override
			public void onSavedInstanceState(Activity activity) {
				MyLog.debug("============= NavigationHelper - onSavedInstanceState : "+activity.getClass().getSimpleName());
			}
			
			@Override
			public void onResumed(Activity activity) {
				MyLog.debug("============= NavigationHelper - onResumed : "+activity.getClass().getSimpleName());
			}
			
			@Override
			public void onPaused(Activity activity) {
				MyLog.debug("============= NavigationHelper - onPaused : "+activity.getClass().getSimpleName());
			}
			
			@Override
			public void onNewIntented(Activity activity) {
				MyLog.debug("============= NavigationHelper - onNewIntented : "+activity.getClass().getSimpleName());
			}
			
			@Override
			public void onDestroyed(Activity activity) {
				remove(activity);
				MyLog.debug("============= NavigationHelper - onDestroyed : "+activity.getClass().getSimpleName());
			}
			
			@Override
			public void onCreated(Activity activity) {
				MyLog.debug("============= NavigationHelper - onCreated : "+activity.getClass().getSimpleName());
			}
		};
	}

	public ListenerActivities getActivitiesStateListener(){
		// The listener is built lazily on first request and then kept for the life of the process.
		if(mListener == null){
			createBasicListener();
		}
		return mListener;
	}

	public void add(Activity mActivity){
		MyLog.debug("============== NavigationHelper - add : "+mActivity.getClass().getSimpleName());
		activities.put(mActivity.getClass().getSimpleName(), mActivity);
	}

	public Activity get(String name){
		MyLog.debug("============== NavigationHelper - get : "+name);
		return activities.get(name);
	}

	public Activity get(Class<?> mClass){
		return get(mClass.getSimpleName());
	}

	public void remove(Activity act){
		activities.remove(act.getClass().getSimpleName());
	}

	public void finish(Class<?> mClass){
		// Finishes the activity and removes it at once, so get returns null even before
		// onDestroyed runs.
		Activity act = get(mClass);
		if(act != null){
			MyLog.debug("============== NavigationHelper - finish : "+mClass.getSimpleName());
			act.finish();
			remove(act);
		}
		else
			MyLog.debug("============== NavigationHelper - finish act = null : "+mClass.getSimpleName());

	}
	
	public static void goTo(Activity from, Class<?> to, Bundle datas){
		Intent intent = new Intent(from, to);
		if(datas != null)
			intent.putExtras(datas);
		// REORDER_TO_FRONT brings an existing instance of the target in the task to the front, and
		// SINGLE_TOP avoids a new instance when it is already on top. In either case the existing
		// instance receives onNewIntent, which FunctionsActivity handles.
		from.startActivity(intent
				.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
		MyLog.debug("============== NavigationHelper - goTo : "+to.getSimpleName());
	}
}
