/*
 * Preferences screen loaded from the preferences XML, where the caller's intent extras choose
 * which items remain. The flags are sound, music, vibrate, effects, notifications, newsletter and
 * nickname, each defaulting to false, so any missing flag hides its item. The notification and
 * newsletter checkboxes warn when switched off, and the nickname field checks its length before
 * storing the value on the current user object. Static helpers read the default shared preferences
 * so other code can query settings without opening this activity.
 */
package jib.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.widget.EditText;

import jib.app.MApplication;
import jib.convert.TypesVar;
import jib.library.R;
import jib.objects.AlertBox;
import jib.objects.listeners.ListenerAlertBox;
import jib.themes.ThemesNew;

public class SettingsActivity extends PreferenceActivity {
	/**
	 * Both bounds are inclusive: "ab" (2) is rejected, "abcdefgh" (8) is accepted, and 9
	 * characters are rejected.
	 */
	public static int MIN_CHARACTERS_NICKNAME = 3, MAX_CHARACTERS_NICKNAME = 8;
	public static String BASIC_PREFERENCES = "basic_preferences";
	protected AlertBox mAlert;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemesNew.setFullScreen(this, true);
		ThemesNew.setNoTitleActionBar(this);
		MApplication.getCurrentUser(this).setNickname(getNickname(this));
		addPreferencesFromResource(R.xml.preferences);
		mAlert = new AlertBox(this);
		Bundle datas = getIntent().getExtras();
		// With no extras, an empty bundle makes every flag false, so all optional items are
		// hidden.
		if(datas == null)
			datas = new Bundle();
		if(!datas.getBoolean("sound", false))
			hidePref(getString(R.string.sound_key));
		if(!datas.getBoolean("music", false))
			hidePref(getString(R.string.music_key));
		if(!datas.getBoolean("vibrate", false))
			hidePref(getString(R.string.vibrate_key));
		if(!datas.getBoolean("effects", false))
			hidePref(getString(R.string.effects_key));
		if(!datas.getBoolean("notifications", false)){
			hidePref(getString(R.string.notifications_key));
		}else{
			setNotificationPreferenceListener();
		}
		if(!datas.getBoolean("newsletter", false)){
			hidePref(getString(R.string.mails_key));
		}else{
			setMailPreferenceListener();
		}
		if(!datas.getBoolean("nickname", false)){
			hidePref(getString(R.string.nickname_key));
		}else{
			setNicknamePreference();
		}
	}

	private void setNotificationPreferenceListener(){
		setPreferenceListener(getString(R.string.notifications_key), getString(R.string.areYouSureDisableNotifications));
	}

	private void setMailPreferenceListener(){
		setPreferenceListener(getString(R.string.mails_key), getString(R.string.areYouSureDisableNewsletter));
	}

	private void setPreferenceListener(String preferenceTag, final String messageAlert){
		// The key must name a CheckBoxPreference on the loaded screen.
		final CheckBoxPreference preference = (CheckBoxPreference) findPreference(preferenceTag);
		preference.setOnPreferenceClickListener(new OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(final Preference p) {


				// Returning false leaves the default click handling to toggle the box.
				return false;
			}
		});
		preference.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {

			@Override
			public boolean onPreferenceChange(Preference p, Object newValue) {
				// Only switching off triggers the warning, when newValue's text parses as false.
				// The change is still accepted by returning true, and the negative or dismiss
				// callbacks tick the box back on.
				if(!TypesVar.booleanValue((newValue.toString()))){
					mAlert.warning(messageAlert, new ListenerAlertBox() {

						@Override
						public void onPositiveButton() {

						}

						@Override
						public void onNegativeButton() {
							preference.setChecked(true);

						}

						@Override
						public void onDismiss() {
							preference.setChecked(true);

						}
					});
				}
				return true;
			}
		});

	}

	private void setNicknamePreference(){
		final EditTextPreference preference = (EditTextPreference) findPreference(getString(R.string.nickname_key));
		EditText edit = preference.getEditText();
		String defValue = getNickname(this);
		// An empty nickname leaves the field's XML defaults untouched.
		if(!defValue.isEmpty()){
			preference.setSummary(defValue);
			preference.setDefaultValue(defValue);
			preference.setPersistent(true);
			edit.setText(defValue);
		}
		AlertBox.setFiltersEditTextNickname(this, edit);
		AlertBox.setFiltersErrorEditTextNickname(this, null, edit);
		preference.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {

			@Override
			public boolean onPreferenceChange(Preference pref, Object newValue) {
				String newNickname = newValue.toString();
				// Returning false rejects the edit and keeps the stored value, and the toast
				// states the allowed range.
				if(newNickname.length() >= MIN_CHARACTERS_NICKNAME && newNickname.length() <= MAX_CHARACTERS_NICKNAME){
					preference.setSummary(newNickname);
					// Writes through to the current user object as well as updating the summary.
					setNickname(SettingsActivity.this, newNickname);
					return true;
				}
				mAlert.toastSimple(getString(R.string.betweenXandYCharacters, MIN_CHARACTERS_NICKNAME+"", MAX_CHARACTERS_NICKNAME+""));
				return false;
			}
		});
	}

	private static SharedPreferences getPreferences(Context context){
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static boolean isNotificationsActive(Context context){
		return isActive(context, R.string.notifications_key);
	}

	public static boolean isNewsletterActive(Context context){
		// Newsletter counts as off until the user enables it, whereas the two-argument isActive,
		// used for notifications, defaults to true.
		return isActive(context, R.string.mails_key, false);
	}

	public static String getNickname(Context context){
		return MApplication.getCurrentUser(context).getNickname();
	}

	public static boolean isActive(Context context, int idStringPreference){
		return getPreferences(context).getBoolean(context.getString(idStringPreference), true);
	}

	public static boolean isActive(Context context, int idStringPreference, boolean defaultValue){
		return getPreferences(context).getBoolean(context.getString(idStringPreference), defaultValue);
	}

	public static void setNickname(Context context, String nickname){
		MApplication.getCurrentUser(context).setNickname(nickname);
	}

	public void hidePref(String preferenceName) {
		// Walks the top-level entries as categories, removes the first match and stops, and does
		// nothing if no category holds the key.
		int prefCounts = this.getPreferenceScreen().getPreferenceCount();
		for (int i = 0; i < prefCounts; i++) {
			PreferenceCategory prefCat = (PreferenceCategory) this.getPreferenceScreen().getPreference(i);
			if (prefCat != null) {
				Preference pref = prefCat.findPreference(preferenceName);

				if (pref != null) {
					prefCat.removePreference(pref);
					return;
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

}
