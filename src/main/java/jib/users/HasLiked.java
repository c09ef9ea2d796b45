/*
 * Shows a dialog of buttons linking to social pages and a website, and records which ones the user
 * tapped. getInstance keeps one shared instance. likeUsOnSocialWebsites inflates the layout, shows
 * only the enabled entries and gives each a slot in likeSocialWebsites; hasLikedAllSocialWebsites
 * then checks those slots. The dialog is built once and reused on later calls.
 */
package jib.users;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import jib.app.Url;
import jib.library.R;
import jib.net.InternetTools;
import jib.objects.AlertBox;
import jib.themes.OnClickListenerNew;
import jib.users.listeners.ListenerSocialWebsites;
import jib.utils.UiThreadTools;
import jib.utils.listeners.ListenerOnUIThread;

public class HasLiked {
	private static HasLiked mInstance; 
	
	/**
	 * Set only by the constructor, so it stays the first activity passed to getInstance; it is
	 * used to inflate the layout and to open links.
	 */
	private Activity mActivity;
	public AlertBox mAlert;
	private AlertDialog alertLikeUs;
	
	/**
	 * Starts at 5, the size of likeSocialWebsites; likeUsOnSocialWebsites overwrites it with the
	 * number of enabled sites, which then bounds the check in hasLikedAllSocialWebsites.
	 */
	int nbSocialWebsites = 5;
    public boolean[] likeSocialWebsites = new boolean[nbSocialWebsites];

	public static HasLiked getInstance(Activity act) {
		if (mInstance == null) {
			mInstance = new HasLiked(act);
		}
		// Only the alert helper follows the newest activity; mActivity is not updated here.
		mInstance.mAlert.setActivity(act);
		return mInstance;
	}
	
	private HasLiked(Activity act) {
		mActivity = act;
		mAlert = new AlertBox(mActivity);
	}
	
	public boolean hasLikedAllSocialWebsites() {
		// Starts false, so zero enabled sites returns false; otherwise the loop stops at the first
		// untapped slot. Example: with 2 enabled sites and slots [true, false], the second pass
		// sets false and breaks.
		boolean hasLikedAll = false;
		for (int i=0; i<nbSocialWebsites; i++) {
			hasLikedAll = likeSocialWebsites[i];
			if (!hasLikedAll) {
				break;
			}
		}
		return hasLikedAll;
	}
	
	public void likeUsOnSocialWebsites(boolean facebook, boolean twitter, boolean googlePlus, boolean youtube, boolean drGamesWebsite, final ListenerSocialWebsites listener) {
		LayoutInflater layoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A cached dialog is shown again as it is, so the flags and listener passed to this later
		// call have no effect.
		if (alertLikeUs != null) {
			mAlert.showImmersive(alertLikeUs);
		} else { 
		    // Creating the layout
			View mLayout = layoutInflater.inflate(R.layout.alert_like_us, null);
			
			// Reset so it serves as the next free slot and ends as the count of enabled sites.
			// Example: with only twitter and youtube enabled, they get positions 0 and 1 and the
			// final count is 2.
			nbSocialWebsites = 0;
			
			//----------------------------------------------------------------------------------------------------------FACEBOOK
			mLayout.findViewById(R.id.layoutFacebook).setVisibility(facebook ? View.VISIBLE : View.GONE);
			if (facebook) {
				// Copied to a final local so the click handler marks the slot this entry had when
				// the dialog was built.
				final int position = nbSocialWebsites;
				mLayout.findViewById(R.id.layoutFacebook).setOnClickListener(new OnClickListenerNew() {
					@Override
					public void onClick(View v) {
						// Each tap opens the page, notifies the listener if one was given, marks
						// this entry's slot and passes the same URL to AccountTools.done.
						fade(v);
						new InternetTools(mActivity).openIntent("http://www.facebook.com/ExampleStudio");
						if (listener != null) listener.onFacebook();
						likeSocialWebsites[position] = true;
						AccountTools.done(mActivity, "http://www.facebook.com/ExampleStudio", true);
					}
				});
				nbSocialWebsites++;
			}
			//----------------------------------------------------------------------------------------------------------TWITTER
			mLayout.findViewById(R.id.layoutTwitter).setVisibility(twitter ? View.VISIBLE : View.GONE);
			if (twitter) {
				final int position = nbSocialWebsites;
				mLayout.findViewById(R.id.layoutTwitter).setOnClickListener(new OnClickListenerNew() {
					@Override
					public void onClick(View v) {
						fade(v);
						new InternetTools(mActivity).openIntent("http://twitter.com/ExampleStudio");
						if (listener != null) listener.onTwitter();
						likeSocialWebsites[position] = true;
						AccountTools.done(mActivity, "http://twitter.com/ExampleStudio", true);
					}
				});
				nbSocialWebsites++;
			}
			//----------------------------------------------------------------------------------------------------------GOOGLE_PLUS
			mLayout.findViewById(R.id.layoutGooglePlus).setVisibility(googlePlus ? View.VISIBLE : View.GONE);
			if (googlePlus) {
				final int position = nbSocialWebsites;
				mLayout.findViewById(R.id.layoutGooglePlus).setOnClickListener(new OnClickListenerNew() {
					@Override
					public void onClick(View v) {
						fade(v);
						new InternetTools(mActivity).openIntent("http://plus.google.com/000000000000000000000/");
						if (listener != null) listener.onGooglePlus();
						likeSocialWebsites[position] = true;
						AccountTools.done(mActivity, "http://plus.google.com/000000000000000000000/", true);
					}
				});
				nbSocialWebsites++;
			}
			//----------------------------------------------------------------------------------------------------------YOUTUBE
			mLayout.findViewById(R.id.layoutYoutube).setVisibility(youtube ? View.VISIBLE : View.GONE);
			if (youtube) {
				final int position = nbSocialWebsites;
				mLayout.findViewById(R.id.layoutYoutube).setOnClickListener(new OnClickListenerNew() {
					@Override
					public void onClick(View v) {
						fade(v);
						new InternetTools(mActivity).openIntent("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID");
						if (listener != null) listener.onYoutube();
						likeSocialWebsites[position] = true;
						AccountTools.done(mActivity, "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID", true);
					}
				});
				nbSocialWebsites++;
			}
			//----------------------------------------------------------------------------------------------------------WEBSITE
			mLayout.findViewById(R.id.layoutDrGames).setVisibility(drGamesWebsite ? View.VISIBLE : View.GONE);
			if (drGamesWebsite) {
				final int position = nbSocialWebsites;
				mLayout.findViewById(R.id.layoutDrGames).setOnClickListener(new OnClickListenerNew() {
					@Override
					public void onClick(View v) {
						fade(v);
						new InternetTools(mActivity).openIntent(Url.DRGAMES_WEBSITE(false));
						if (listener != null) listener.onDrGames();
						likeSocialWebsites[position] = true;
						AccountTools.done(mActivity, Url.DRGAMES_WEBSITE(false), true);
					}
				});
				nbSocialWebsites++;
			}
			//-----------------------------------------------------------------------------------------------------------
		    
			final AlertDialog.Builder alert = mAlert.buildAlertBox(null, null, null, null, null, null, true, null); 
			alert.setView(mLayout);
			UiThreadTools.runOnUIThread(new ListenerOnUIThread() {
				@Override
				public void runOnUIThread() {
					// alertLikeUs is assigned only inside this UI-thread task, so the cache check
					// above sees it only after the task has run.
					alertLikeUs = alert.create();
					mAlert.showImmersive(alertLikeUs);
				}
			});
		}
	}
}
