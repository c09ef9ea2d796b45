/*
 * An achievement whose state is stored in the current user's preferences under keys built from its
 * id. For example, id "win" gives "SUCCESS_KEY_DATEwin" and "SUCCESS_KEY_COUNTwin". The
 * constructor loads the stored date and count. achieve stores the current time, adds value to the
 * user's success points and increments the count. A stored date above zero means achieved.
 */
package jib.users;

import android.content.Context;

import jib.app.MApplication;
import jib.convert.MyTime;
import jib.utils.MyLog;

public class Success {
	private final boolean LOG					= true;
	private final String TAG 					= "============== " + this.getClass().getSimpleName() + " - ";
	
	private Context mContext;
	public String title, description, id;
	public int priority;
	public final String SUCCESS_KEY	= "SUCCESS_KEY_";
	public final String DATE			= "DATE";
	public final String COUNT			= "COUNT";
	public long date 				= 0;	// in ms
	public long value				= 0;
	public long count				= 0;
	/**
	 * When true, achieve refuses once a date is stored; when false, each achieve call adds value
	 * again and increments count.
	 */
	public boolean unique			= true;
	public int icon					= 0;
	
	public Success(Context ctx, String id) {
		init(ctx, id, true);
	}
	public Success(Context ctx, String id, boolean unique) {
		init(ctx, id, unique);
	}
	private void init(Context ctx, String id, boolean unique) {
		mContext		= ctx;
		this.id 		= id;
		this.unique		= unique;
		// Loads the stored date and count into the fields; both read 0 when nothing is stored.
		getDate();
		getCount();
	}
	
	public Success define(String title, String description, int priority, long value) {
		this.title		= title;
		this.description= description;
		this.priority 	= priority;
		this.value 		= value;
		return this;
	}
	
	public Success setIcon(int icon) {
		this.icon = icon;
		return this;
	}
	
	private long getDate() {
		date = MApplication.getCurrentUser(mContext).mPrefs.getLong(SUCCESS_KEY + DATE + id, 0L);
		MyLog.debug(TAG + "id=" + id + " - getDate()" + " - (date=" + date + ")");
		return date;
	}
	
	private void setDate(long date) {
		this.date = date;
		MyLog.debug(TAG + "id=" + id + " - setDate()" + " - (date=" + date + ")");
		MApplication.getCurrentUser(mContext).mPrefs.putLong(SUCCESS_KEY + DATE + id, date);
	}
	
	private long getCount() {
		count = MApplication.getCurrentUser(mContext).mPrefs.getLong(SUCCESS_KEY + COUNT + id, 0L);
		MyLog.debug(TAG + "id=" + id + " - getCount() " + " - count=" + count);
		return count;
	}
	
	private void incrementCount() {
		// Rereads the stored count before adding one, so the write builds on the stored value
		// rather than on the field.
		count = getCount();
		count = count + 1;
		MyLog.debug(TAG + "id=" + id + " - incrementCount()" + " - count=" + count);
		MApplication.getCurrentUser(mContext).mPrefs.putLong(SUCCESS_KEY + COUNT + id, count);
	}
	
	
	
	
	
	
	
	
	
	
	
	public boolean isAchieved() {
		boolean isAchieved = false;
		if (getDate()>0) {
			isAchieved = true;
			MyLog.debug(TAG + "id=" + id + " - is Achieved()=" + isAchieved + " (date=" + date + ")");
		} else {
			MyLog.debug(TAG + "id=" + id + " - is Achieved()=" + isAchieved + " (date=" + date + ")");
		}
		return isAchieved;
	}
	
	public boolean achieve() {
		boolean canAchieve		= false;
		// Example: a unique success already achieved returns false and changes nothing, while a
		// non-unique one achieved twice ends with count 2 and value added twice.
		if (isAchieved() && unique) {
			canAchieve			= false;
			MyLog.debug(TAG + "id=" + id + " - achieve=" + canAchieve + ", already achieved... (date=" + date + ")");
		} else {
			MApplication.getCurrentUser(mContext).incrementSuccessPoints(value);
			setDate(MyTime.getCurrentMs());
			incrementCount();
			canAchieve			= true;
			MyLog.debug(TAG + "id=" + id + " - achieve()=" + canAchieve + " (date=" + date + ")");
		}
		return canAchieve;
	}
	/**
	 * Clears only the date; count and the points already added stay.
	 */
	public void removeAchieved() {
		setDate(0L);
	}
}
