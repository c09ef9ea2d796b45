package jib.users;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import jib.googlegms.AppInvites;
import jib.library.R;
import jib.objects.AlertBox;
import jib.objects.listeners.ListenerAlertBox;
import jib.users.listeners.ListenerPeopleInvited;

/**
 * Process-wide helper that asks the user to invite friends and reports how many were invited.
 */
public class HasInvited {
	private static HasInvited mInstance;
	
	private FragmentActivity mFragmentActivity;
	public AlertBox mAlert;
	private AppInvites mAppInvites;
	
	private String title, message;
	private ListenerPeopleInvited mListener;
	private boolean isStarted = false;
    private int minPeopleToInvite = 0;
	private boolean hasInvitedEnoughPeople = false;
	private boolean alertReviewDisplayed = false;
	
	
	public static HasInvited getInstance(FragmentActivity act) {
		if (mInstance == null) {
			mInstance = new HasInvited(act);
		}
		// The alert, the strings and the invites move to the newest activity.
		if (mInstance.mFragmentActivity != act) {
			mInstance.mFragmentActivity = act;
			mInstance.mAppInvites = new AppInvites(act);
		}
		mInstance.mAlert.setActivity(act);
		return mInstance;
	}
	
	private HasInvited(FragmentActivity act) {
		mFragmentActivity = act;
		mAlert = new AlertBox(mFragmentActivity);
		mAppInvites = new AppInvites(act);
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	public void setPeopleMinToInvite(int minPeopleToInvite) {
        this.minPeopleToInvite = minPeopleToInvite;
    }
	public void setMessage(String message) {
		this.message = message;
	}
	public void setListener(ListenerPeopleInvited listener) {
		mListener = listener;
	}
	
	public boolean isStarted() {
		return isStarted;
	}
	
	
	public String[] onActivityResult(int requestCode, int resultCode, Intent data) { 
		String[] ids = mAppInvites.onActivityResult(requestCode, resultCode, data);
		// Reaching the minimum is enough: with a minimum of 3, exactly 3 invited ids is enough, and
		// at least one id is always needed. Once set, the flag is never reset to false.
		if (ids.length>0 && ids.length>=minPeopleToInvite) {
			hasInvitedEnoughPeople = true;
			if (mListener != null) {
				mListener.onEnough(ids.length, minPeopleToInvite);
			}
		} else { 
			// The listener gets the same call whether or not the minimum was passed, so it must
			// compare the count with the minimum itself.
			if (mListener != null) {
				mListener.onEnough(ids.length, minPeopleToInvite);
			}
		}
		return ids;
	}
	
	/**
	 * Methode TRUE if user has invited enough users
	 * @return true if user has invited enough users, false otherwise
	 */
	public boolean hasInvitedEnoughPeople() {
		return hasInvitedEnoughPeople;
	}
	
	/**
	 * Marks this helper as started
	 * @return true if the invite alert has been displayed, false otherwise
	 */
	public boolean startOrResume() {
		isStarted = true;
		return alertReviewDisplayed;
	}
	
	
	private void appInvite() {
		alertAppInvite(title, message, new ListenerAlertBox() {
			@Override
			public void onPositiveButton() {
				mAppInvites.invite();
			}
			@Override
			public void onNegativeButton() { }
			@Override
			public void onNeutralButton() { }
		});
	}
	
	/**
	 * A null title or message falls back to string resources. The alert counts as displayed as
	 * soon as it is shown, whichever button is pressed.
	 */
	public void alertAppInvite(String title, String message, final ListenerAlertBox listener) {
		if (title==null) title = mFragmentActivity.getString(R.string.inviteYourFriends);
		if (message==null) message = mFragmentActivity.getString(R.string.shareThisGameAndGetBonus);
		mAlert.displayAlertBox(title, message, mFragmentActivity.getString(android.R.string.yes), mFragmentActivity.getString(R.string.later), null, R.drawable.ic_app_invites, false, listener);
		alertReviewDisplayed = true;
	}
	
	 
}
