/*
 * Runs the game's home screen: it binds the menu buttons, sets up in-app billing when Play
 * services are present, and runs the startup network work only on a fresh creation (not on
 * restore). That work covers the update check, ad settings, ad initialisation and the promotion
 * popup. Sign-in state flows through the base game activity's callbacks into a stored connected
 * flag and into which buttons are visible. The purchase state flows from the billing callbacks
 * into mUser and the banner container. Button handlers open dialogs through showDialogFragment,
 * start Play Games screens or store pages, or launch the purchase flow.
 */
package com.cyvotia.puissance4.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.cyvotia.puissance4.R;
import com.cyvotia.puissance4.bus.OnlineSignInFailed;
import com.cyvotia.puissance4.bus.OnlineSignInSucceeded;
import com.cyvotia.puissance4.bus.OnlineSignOut;
import com.cyvotia.puissance4.helper.MusicHelper;
import com.cyvotia.puissance4.services.CheckRecentRun;
import com.cyvotia.puissance4.ui.dialog.GameModeDialogFragment;
import com.cyvotia.puissance4.ui.dialog.GooglePlusDialogFragment.GooglePlusDialogListener;
import com.cyvotia.puissance4.ui.dialog.SettingsDialogFragment;
import com.cyvotia.puissance4.ui.dialog.SettingsDialogFragment.SettingsGooglePlusListener;
import com.cyvotia.puissance4.ui.dialog.UpdateDialogFragment;
import com.cyvotia.puissance4.ui.dialog.UserNameDialogFragment;
import com.cyvotia.puissance4.ui.dialog.VoteDialogFragment;
import com.cyvotia.puissance4.util.AppPreferences;
import com.cyvotia.puissance4.util.WordsFilterUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;

import jib.ads.AdsChangeId;
import jib.ads.AdsTools;
import jib.ads.AdsToolsValues;
import jib.ads.autopromotion.AutoPromotionTools;
import jib.ads.autopromotion.AutoPromotionTools.AdsError;
import jib.ads.autopromotion.AutoPromotionTools.AdsFormat;
import jib.ads.autopromotion.listeners.ListenerAutoPromotion;
import jib.ads.listeners.ListenerAdsIds;
import jib.ads.listeners.ListenerAdsPositions;
import jib.ads.similarapps.SimilarAppTools;
import jib.app.MApplication;
import jib.googlegms.inapp.InAppTools;
import jib.googlegms.inapp.ItemPurchased;
import jib.googlegms.inapp.listeners.ListenerInAppConnected;
import jib.googlegms.inapp.listeners.ListenerInAppPurchaseItem;
import jib.googlegms.inapp.listeners.ListenerInAppPurchasedItems;
import jib.net.CheckAppInfos;
import jib.net.listeners.ListenerCheckUpdate;
import jib.objects.AlertBox;
import jib.objects.CountDown;
import jib.objects.listeners.ListenerCountDown;
import jib.themes.ThemesNew;
import jib.users.User;
import jib.utils.UiThreadTools;
import jib.utils.listeners.ListenerOnUIThread;

import org.andengine.AndEngine;

public class HomeActivity extends BaseGameActivity implements OnInvitationReceivedListener, GooglePlusDialogListener,
		SettingsGooglePlusListener, ListenerInAppConnected {

	/**
	 * Visibility of these three buttons mirrors sign-in state and is set in onResume,
	 * onSignInSucceeded and signOut; they are null until ButterKnife.inject runs.
	 */
	@InjectView(R.id.btn_podium) ImageButton mBtnPodium;
	@InjectView(R.id.btn_chalenge) ImageButton mBtnChalenge;
	@InjectView(R.id.btn_google_plus) ImageButton mBtnGooglePlus;

	/**
	 * Banner container: onResume adds banners into it, and it is hidden as soon as the ad-removal
	 * product is found.
	 */
	@InjectView(R.id.adView) FrameLayout mFrameLayout;

	AppPreferences mAppPreferences;
	User mUser;

	boolean mHaveToUpdate = false;
	boolean mIsMandatoryVersion = false;
	/**
	 * True when the update's rescue package equals this app's own package name; handed on to the
	 * update dialog.
	 */
	boolean mIsPackageNameIsTheSame = false;
	String mRescuePackage = "";

	/**
	 * Armed by the first back press and cleared by a 5000 ms countdown or by onResume; a second
	 * press while armed finishes the activity.
	 */
	boolean backPressed = false;

	private InAppTools mInAppTools;

	/**
	 * Visibility flags last applied by setFullScreenImmersive, used to skip reapplying them when
	 * nothing changed; starts at 0.
	 */
	int currentVisibility;

	/**
	 * Only when this is true and ads are not removed does onResume build and add a new banner.
	 */
	public boolean isReturnFromGame = false;

	// ----------------------------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// Injection must follow setContentView because the lookups search the layout just
		// inflated.
		ButterKnife.inject(this);

		// Created first, because checkPseudoFilter, the callbacks below and onStart all read it.
		mAppPreferences = new AppPreferences(getApplicationContext());

		mUser = new User(this);

		// Billing is set up only when Play services are usable; otherwise mInAppTools stays null,
		// which onDestroy, onActivityResult and noPub check for. The product id is registered
		// before connect() so that onConnected can look it up.
		if (checkPlayServices()) {
			mInAppTools = new InAppTools(this, this);
			mInAppTools.addItemIDInItemsIDList("remove_ads_subscription_uniq");
			mInAppTools.connect();
		}

		checkPseudoFilter();

		// A restored instance finds alreadyCreated in its bundle, so recreation does not re-run
		// the update check or re-show the promotion popups.
		if (!isActivityAlreadyCreated(savedInstanceState)) {
			
			// -- check for update --//
			new CheckAppInfos(this).checkUpdate(new ListenerCheckUpdate() {

				@Override
				public void onError(String error) {
				}

				@Override
				public void needUpdate(String versionName, String versionCode,
						String message, boolean mandatoryUpdate,
						String rescuePackage) {

					Log.e("",
							"=====> versionName : "
									+ versionName
									+ " versionCode : "
									+ versionCode
									+ " message : "
									+ message
									+ " mandatory : "
									+ mandatoryUpdate
									+ " rescuePackage : "
									+ rescuePackage);
					// Kept in fields so that onResume shows the update dialog again on every
					// resume while an update is pending and the dialog is not already open.
					mHaveToUpdate = true;

					mRescuePackage = rescuePackage;
					// Compared against the running app's package name, so the dialog can tell
					// whether the rescue package is this same app.
					mIsPackageNameIsTheSame = getPackageName().equals(
							mRescuePackage);
					mIsMandatoryVersion = mandatoryUpdate;

					showUpdateDialog(mIsMandatoryVersion,
							mIsPackageNameIsTheSame, mRescuePackage);
				}
			});
			
			// get ad position and interstitial frequency
			AdsTools.getAdsPositionAndInterstitialFrequence(this, new ListenerAdsPositions() {
				
				@Override
				public void onSucces(int adPosition, int interstitialFrequence) {
					Log.e("", "===> adPosition : "+adPosition);
					Log.e("", "===> interstitialFrequence : "+interstitialFrequence);
					// The stored value is the server's frequency minus one, e.g. a frequency of 3
					// is saved as 2.
					mAppPreferences.setCountSaveToDisplayInterstitial(interstitialFrequence-1);
					Log.e("", "MApplication mAppPreferences : "
							+ mAppPreferences
									.getCountSaveToDisplayInterstitial());
				}
			});

			// get ad type
			AdsChangeId.getAdTypeId(this, new ListenerAdsIds() {

				@Override
				public void onSucces(int adType) {
					Log.e("", "===> adType : "+adType);
					// onResume reads this value and uses the second banner unit id when it equals
					// 1.
					mAppPreferences.setAdType(adType);
				}
			});

			// initialize ads
			MApplication.initializeAds(this, null);

			// The promotion popup is requested only while ads are not removed; on failure the
			// similar-app popup is the fallback, with the same check repeated at callback time.
			AdsToolsValues.getInstance(this).setAutoPromotionActive(true);
			// auto promotion
			if (!mUser.isAdsRemoved())
				AutoPromotionTools.getAndDisplayAutoPromotionPopup(this, new ListenerAutoPromotion() {
					
					@Override
					public void onLoaded(AdsFormat adFormat) {
						
					}
					
					@Override
					public void onError(AdsFormat adFormat, String autoPromotionURL, AdsError error) {
						// The switch has only a default branch, so every error value takes the
						// same fallback path.
						switch (error) {
						default:
							Log.e("", "====> ad error : "+error+" message : "+autoPromotionURL);
							if (!mUser.isAdsRemoved())
								SimilarAppTools.getAndDisplaySimilarAppPopup(HomeActivity.this);
							break;
						}
					}
					
					@Override
					public void onClick(AdsFormat adFormat) {
						
					}
				});
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Written on every save so that isActivityAlreadyCreated sees true after a recreation.
		outState.putBoolean("alreadyCreated", true);
		super.onSaveInstanceState(outState);
	}

	private boolean isActivityAlreadyCreated(Bundle savedInstanceState) {
		// A null bundle (fresh launch) or a missing key both count as not yet created.
		return savedInstanceState != null ? savedInstanceState.getBoolean(
				"alreadyCreated", false) : false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mInAppTools != null)
			mInAppTools.unbindService();
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);

		// Results are forwarded so the billing flow can finish a purchase; the leaderboard (100)
		// and achievement (200) screens also return through here.
		if (mInAppTools != null)
			mInAppTools.onActivityResult(requestCode, responseCode, intent);
	}

	@Override
	protected void onStart() {
		// The auto-connect choice is set before super.onStart() runs. It comes from the flag that
		// onSignInSucceeded sets true and signOut sets false.
		setConnectOnStart(mAppPreferences.isConnected());
		super.onStart();

		proposeToVote();

		MusicHelper.getInstance().startSongMusic();

		// On a device whose Build.DEVICE matches this name, ads are marked removed on every start.
		if ("appZentor".equals(Build.DEVICE)) {
			mUser.setAdsRemoved(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		setFullScreenImmersive();

		// Returning to the screen cancels any pending "press again to exit" state.
		backPressed = false;

		CheckRecentRun.startIntent(this);
		// The last-run time is written on both resume and pause.
		mAppPreferences.setLastRun(new Date().getTime());

		// Same visibility rule as onSignInSucceeded and signOut, reapplied here because sign-in
		// may have changed while the screen was away.
		if (isSignedIn()) {
			mBtnGooglePlus.setVisibility(View.INVISIBLE);
			mBtnChalenge.setVisibility(View.VISIBLE);
			mBtnPodium.setVisibility(View.VISIBLE);

		} else {
			mBtnGooglePlus.setVisibility(View.VISIBLE);
			mBtnChalenge.setVisibility(View.INVISIBLE);
			mBtnPodium.setVisibility(View.INVISIBLE);
		}

		// Music is paused and resumed here only on API level 10 and below, matching onPause.
		if (android.os.Build.VERSION.SDK_INT <= 10) {
			MusicHelper.getInstance().onResume();
		}

		// The tag lookup uses the same class-name tag as showUpdateDialog, so an open update
		// dialog is not stacked a second time while an update is pending.
		if (mHaveToUpdate && getSupportFragmentManager().findFragmentByTag(
				UpdateDialogFragment.class.getSimpleName()) == null) {
			showUpdateDialog(mIsMandatoryVersion, mIsPackageNameIsTheSame,
					mRescuePackage);
		}

		// update banner ad
		if (isReturnFromGame && !mUser.isAdsRemoved()) {

			// A fresh AdView is created and appended to the container on each qualifying resume.
			AdView adView = new AdView(this);

			String adBanniere = getString(R.string.adBanniere);

			if (mAppPreferences.getAdType() == 1) {
				adBanniere = getString(R.string.adBanniere2);
			}

			adView.setAdUnitId(adBanniere);

			adView.setAdSize(AdSize.SMART_BANNER);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

			mFrameLayout.addView(adView);

		}

	}

	/**
	 * Runs on the UI thread and reapplies the full-screen flags only when the window's current
	 * flags differ from those stored in currentVisibility.
	 */
	public void setFullScreenImmersive() {
		UiThreadTools.runOnUIThread(this, new ListenerOnUIThread() {
			
			@Override
			public void runOnUIThread() {
				if (ThemesNew.getCurrentVisibilityFlags(HomeActivity.this) != currentVisibility) {
					currentVisibility = ThemesNew.setFullScreenAutoHideStatusBarAndNavigationBar(HomeActivity.this);
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.e("", "===> pause");

		mAppPreferences.setLastRun(new Date().getTime());
		if (android.os.Build.VERSION.SDK_INT <= 10) {
			MusicHelper.getInstance().onPause();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.e("", "===> stop");

		// start the check recent run service
		startService(new Intent(this, CheckRecentRun.class));
	}

	/**
	 * Increments the count on each start up to 10. At exactly 10 the vote dialog shows on every
	 * start for as long as the stored count stays 10. For example, from 0 the tenth start stores
	 * 10 and the eleventh shows the dialog; counts above 10 do nothing.
	 */
	private void proposeToVote() {
		int count = mAppPreferences.getVoteCount();

		if (count == 10) {
			showVoteDialog();
		} else if (count < 10) {
			count += 1;
			mAppPreferences.setVoteCount(count);
		}
	}

	/**
	 * Any result other than SUCCESS returns false, even when a resolvable error dialog (request
	 * code 9000) is shown.
	 */
	private boolean checkPlayServices() {
		boolean checkOk = true;
		GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
		int result = googleAPI.isGooglePlayServicesAvailable(this);

		if (result != ConnectionResult.SUCCESS) {
			if (googleAPI.isUserResolvableError(result)) {
				googleAPI.getErrorDialog(this, result,
						9000).show();
			}
			checkOk = false;
		}

		return checkOk;
	}

	/**
	 * Filters the stored name once; the isPseudoFilter flag stops it running again, and nothing
	 * happens while no name is stored.
	 */
	private void checkPseudoFilter() {

		if (mAppPreferences.getMobileName() != null
				&& !mAppPreferences.isPseudoFilter()) {

			mAppPreferences.setMobileName(WordsFilterUtils.filterWord(this,
					mAppPreferences.getMobileName()));
			mAppPreferences.setPseudoIsFilter(true);
			Log.e("", "====> checkPseudoFilter");
		}
	}

	/**
	 * Checks run in order: engine support first, then a missing name leads to the name dialog;
	 * only a supported device with a stored name reaches the game mode dialog.
	 */
	@OnClick(R.id.btn_play)
	public void play() {
		MusicHelper.getInstance().playButtonSound();

		if (!AndEngine.isDeviceSupported()) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.andengine_not_supported),
					Toast.LENGTH_LONG).show();
		} else if (mAppPreferences.getMobileName() == null) {
			showUserNameDialog();
		} else {
			showGameModeDialog();
		}
	}

	@OnClick(R.id.btn_param)
	public void settings() {
		MusicHelper.getInstance().playButtonSound();

		showSettingsDialog();
	}

	@OnClick(R.id.btn_help)
	public void help() {
		MusicHelper.getInstance().playButtonSound();

		startActivity(HelpActivity.getIntent(getApplicationContext()));
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}

	/**
	 * Sends the store page text through a plain ACTION_SEND intent.
	 */
	@OnClick(R.id.btn_share)
	public void share() {
		MusicHelper.getInstance().playButtonSound();

		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent
				.putExtra(
						Intent.EXTRA_TEXT,
						"https://play.google.com/store/apps/details?id=com.cyvotia.puissance4");
		sendIntent.setType("text/plain");
		startActivity(sendIntent);
	}

	@OnClick(R.id.btn_other_games)
	public void otherGame() {
		MusicHelper.getInstance().playButtonSound();

		// Without the store app installed, the click only plays the sound.
		if (isGooglePlayInstalled(this)) {
			Intent sendIntent = new Intent();
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse("market://search?q=pub:Example+Games"));
			startActivity(i);
		}
	}

	/**
	 * True when the Play Store app is on the device, so that market:// links can open.
	 */
	private boolean isGooglePlayInstalled(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.android.vending", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Sign-in starts only when Play services report SUCCESS; otherwise the library's error dialog
	 * (request code 300) is shown when one is available for that code.
	 */
	@OnClick(R.id.btn_google_plus)
	public void google() {
		MusicHelper.getInstance().playButtonSound();

		int googleVersionCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(getApplicationContext());
		if (googleVersionCode == ConnectionResult.SUCCESS) {
			beginUserInitiatedSignIn();
		} else {
			Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(googleVersionCode, this, 300);
			if (errorDialog != null) {
				errorDialog.show();
			}
		}
	}

	@OnClick(R.id.btn_podium)
	public void podiom() {
		MusicHelper.getInstance().playButtonSound();

		// Does nothing while signed out; result code 100 comes back through onActivityResult.
		if (isSignedIn()) {
			startActivityForResult(Games.Leaderboards
					.getAllLeaderboardsIntent(getApiClient()), 100);

		}
	}

	@OnClick(R.id.btn_chalenge)
	public void success() {

		// Opens the achievements screen with request code 200, only while signed in.
		if (isSignedIn()) {
			startActivityForResult(Games.Achievements
					.getAchievementsIntent(getApiClient()), 200);

		}

	}

	@OnClick(R.id.pub)
	public void pub() {
		MusicHelper.getInstance().playButtonSound();

		// Opens another app's store page, only when the store app is installed.
		if (isGooglePlayInstalled(this)) {
			Intent sendIntent = new Intent();
			sendIntent
					.setData(Uri
							.parse("market://details?id=com.example.hundredballs"));
			sendIntent.setAction(Intent.ACTION_VIEW);
			startActivity(sendIntent);
		}
	}

	@OnClick(R.id.no_pub)
	public void noPub() {
		MusicHelper.getInstance().playButtonSound();

		// With billing not set up, the click only plays the sound. Both the already-purchased and
		// the purchased callbacks mark ads removed and hide the banner; errors change nothing.
		if (mInAppTools != null)
			mInAppTools.purchaseItem("remove_ads_subscription_uniq",
					new ListenerInAppPurchaseItem() {

						@Override
						public void onAlreadyPurchased(String itemId) {
							if (itemId.equals("remove_ads_subscription_uniq")) {
								mUser.setAdsRemoved(true);
								mFrameLayout.setVisibility(View.GONE);
							}
						}

						@Override
						public void onPurchased(String itemId,
								String purchaseData) {
							if (itemId.equals("remove_ads_subscription_uniq")) {
								mUser.setAdsRemoved(true);
								mFrameLayout.setVisibility(View.GONE);
							}
						}

						@Override
						public void onError(String error) {
						}
					});

	}

	// -------------------------------------------#
	// region - dialog
	// -------------------------------------------#

	private void showGameModeDialog() {
		// Every dialog is tagged with its class's simple name, which is what onResume's lookup
		// relies on for the update dialog.
		final String fragmentTag = GameModeDialogFragment.class
				.getSimpleName();

		GameModeDialogFragment dialog = GameModeDialogFragment.newInstance();
		dialog.setGooglePlusDialogListener(this, isSignedIn());

		showDialogFragment(dialog, fragmentTag);
	}

	/**
	 * Kept so that signOut can hide the dialog's sign-in views; this class never clears it.
	 */
	private SettingsDialogFragment mSettingsDialogFragment;

	private void showSettingsDialog() {
		final String fragmentTag = SettingsDialogFragment.class
				.getSimpleName();
		String username = "";
		String profilePicURL = "";
		// Name and picture are filled only when signed in; otherwise, or when the player has no
		// icon, empty strings are passed.
		if (isSignedIn()) {
			username = Games.Players.getCurrentPlayer(getApiClient())
					.getDisplayName();

			if (Games.Players.getCurrentPlayer(getApiClient()).getIconImageUri() != null)
				profilePicURL = Games.Players.getCurrentPlayer(getApiClient())
						.getIconImageUri().toString();
		}
		mSettingsDialogFragment = SettingsDialogFragment
				.newInstance(isSignedIn(), username, profilePicURL);

		mSettingsDialogFragment.setSettingsGooglePlusListener(this);

		showDialogFragment(mSettingsDialogFragment, fragmentTag);
	}

	private void showUserNameDialog() {
		final String fragmentTag = UserNameDialogFragment.class
				.getSimpleName();
		UserNameDialogFragment dialog = UserNameDialogFragment.newInstance();
		dialog.setGooglePlusDialogListener(this);
		showDialogFragment(dialog, fragmentTag);
	}

	private void showVoteDialog() {
		final String fragmentTag = VoteDialogFragment.class.getSimpleName();
		VoteDialogFragment dialog = VoteDialogFragment.newInstance();
		showDialogFragment(dialog, fragmentTag);
	}

	final void showUpdateDialog(boolean mandatoryUpdate,
			boolean packageNameIsTheSame, String rescuePackage) {
		final String fragmentTag = UpdateDialogFragment.class
				.getSimpleName();
		UpdateDialogFragment dialog = UpdateDialogFragment.newInstance(
				mandatoryUpdate, packageNameIsTheSame, rescuePackage);
		showDialogFragment(dialog, fragmentTag);
	}

	/**
	 * Async callbacks such as the update check can arrive after onSaveInstanceState, where a plain
	 * commit throws IllegalStateException; the dialog added this way may not survive a recreation.
	 */
	private void showDialogFragment(final DialogFragment dialog,
			final String fragmentTag) {
		FragmentTransaction ft = this.getSupportFragmentManager()
				.beginTransaction();

		// commit even if the activity state is already saved
		ft.add(dialog, fragmentTag);
		ft.commitAllowingStateLoss();
	}

	// endregion - dialog

	// -------------------------------------------#
	// region - dialog callback
	// -------------------------------------------#

	@Override
	protected void signOut() {
		// Clears the connected flag so the next onStart does not auto-connect, tells subscribers
		// through the event bus, and shows the sign-in button again.
		super.signOut();

		EventBus.getDefault().post(new OnlineSignOut());
		mAppPreferences.setConnected(false);

		mBtnGooglePlus.setVisibility(View.VISIBLE);
		mBtnChalenge.setVisibility(View.INVISIBLE);
		mBtnPodium.setVisibility(View.INVISIBLE);

		// if settings dialogFragment is displayed
		if (mSettingsDialogFragment != null) {
			mSettingsDialogFragment.hideGooglePlusView();
		}

	}

	@Override
	public void onSignInFailed() {

		// Only an event is posted; the stored connected flag and the buttons are left as they
		// were.
		EventBus.getDefault().post(new OnlineSignInFailed());
	}

	@Override
	public void onSignInSucceeded() {
		// The user has been signed in

		Games.Invitations.registerInvitationListener(
				getApiClient(), this);

		EventBus.getDefault().post(new OnlineSignInSucceeded());

		mAppPreferences.setConnected(true);
		// The player id is stored at the moment of sign-in.
		mAppPreferences.setIdGoogleClient(Games.Players.getCurrentPlayer(
				getApiClient()).getPlayerId());

		mBtnGooglePlus.setVisibility(View.INVISIBLE);
		mBtnChalenge.setVisibility(View.VISIBLE);
		mBtnPodium.setVisibility(View.VISIBLE);
	}

	// from settings google plus dialogFragment
	@Override
	public void onSettingsDisconnect() {
		// Disconnecting from the settings dialog goes through the same signOut path as any other
		// sign-out.
		signOut();
	}

	// =======================================================

	@Override
	public void onSignInRequestDialog() {
		beginUserInitiatedSignIn();
	}

	@Override
	public void onInvitationReceived(Invitation invitation) {

	}

	@Override
	public void onInvitationRemoved(String invitationId) {

	}

	// #########################################################################
	// region - callback from interface - override onBackPressed
	// #########################################################################

	@Override
	public void onBackPressed() {
		// The first press shows a toast and arms a 5000 ms window; a second press inside that
		// window finishes the activity.
		if (!backPressed) {
			new AlertBox(this).toastSimple(getString(R.string.pressAgainToExit));
			backPressed = true;

			CountDown c = new CountDown(5000, 5000, new ListenerCountDown() {

				@Override
				public void onTick(long millisUntilFinished) {

				}

				@Override
				public void onFinish(long millisUntilFinished) {
					backPressed = false;
				}
			});
			c.start();
		} else {
			finish();
		}
	}

	@Override
	public void onConnected() {
		// Only reached when billing was created. The ads-removed flag is set to whether the
		// product is in the purchase list, so it is cleared when the product is absent. The banner
		// is hidden when the product is found but not re-shown here. The error and no-item
		// callbacks leave the flag unchanged.
		mInAppTools.getItemsPurchased(new ListenerInAppPurchasedItems() {

			@Override
			public void onSuccess(ArrayList<ItemPurchased> itemsPurchased) {
				boolean noAds = false;
				for (ItemPurchased item : itemsPurchased) {
					if (item.productId
							.equals("remove_ads_subscription_uniq")) {
						noAds = true;
						mFrameLayout.setVisibility(View.GONE);
					}
				}
				mUser.setAdsRemoved(noAds);
			}

			@Override
			public void onError() {

			}

			@Override
			public void onNoItem() {

			}
		});
	}

	@Override
	public void onDisconnected() {

	}

	@Override
	public void onInAppNotAvailable() {

	}
}
