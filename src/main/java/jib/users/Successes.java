/*
 * In-memory registry of Success objects keyed by their id. achieve and isAchieved look an id up
 * and delegate to that Success, returning false when the id is not registered. Nothing here is
 * persisted; each Success keeps its own stored state.
 */
package jib.users;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jib.utils.MyLog;

public class Successes {
	private final boolean LOG					= true;
	private final String TAG 					= "============== " + this.getClass().getSimpleName() + " - ";
	private Context mContext;
	private HashMap<String, Success> mSuccesList = new HashMap<>();
	
	public Successes(Context ctx) {
		mContext		= ctx;
	}
	
	/**
	 * Returns the live map, so changes made through it affect this registry.
	 */
	public HashMap<String, Success> getIdAndSuccesses() {
		return mSuccesList;
	}
	/**
	 * Order follows HashMap iteration, not the order of add calls.
	 */
	public ArrayList<Success> getSuccessesOnly() {
		ArrayList<Success> successList = new ArrayList<>();
		for (Map.Entry<String, Success> hashMapSuccess : mSuccesList.entrySet()) {
			successList.add(hashMapSuccess.getValue());
		}
		return successList;
	}
	
	/**
	 * A success whose id is already present replaces the earlier one.
	 */
	public void add(Success success) { 
		mSuccesList.put(success.id, success);
	}
	public Success get(String successId) { 
		return mSuccesList.get(successId);
	}
	public void remove(Success success) { 
		mSuccesList.remove(success.id);
	}
	
	public boolean achieve(String id) {
		boolean achieve = false;
		Success success = mSuccesList.get(id);
		if (success != null) {
			achieve = success.achieve();
			MyLog.debug(TAG + "id=" + id + " - achieve()=" + achieve);
		} else {
			MyLog.debug(TAG + "id=" + id + " - achieve() success=null");
		}
		return achieve;
	}
	public boolean isAchieved(String id) { 
		boolean isAchieved = false;
		Success success = mSuccesList.get(id);
		if (success != null) {
			isAchieved = success.isAchieved();
		}
		return isAchieved;
	}
}
