/*
 * Stores each user's settings in its own SecurePreferences store named "UserPreferences" plus the
 * user index. The current index is read from the "id" key of store 0, so that store also acts as
 * the registry. Each constructor fixes the context, id and store at creation. The nickname is also
 * written to the app-wide default SharedPreferences.
 */
package jib.users;

import android.content.Context;
import android.preference.PreferenceManager;

import jib.activities.SettingsActivity;
import jib.crypt.SecurePreferences;
import jib.library.R;
import jib.utils.MyLog;

public class User extends AccountTools {

    public int id; // Identifiant (ou index) de l'utilisateur permettant d'enregistrer plusieurs comptes.

    protected Context mContext;
    protected SecurePreferences mPrefs;

    public static int MAX_CHARACTERS_NICKNAME = SettingsActivity.MAX_CHARACTERS_NICKNAME;
    public static int MIN_CHARACTERS_NICKNAME = SettingsActivity.MIN_CHARACTERS_NICKNAME;

    /**
     * Store name example: currentId 3 gives "UserPreferences3".
     */
    public static SecurePreferences getUserPrefs(Context context, int currentId) {
        return SecurePreferences.getBasicPrefs(context, "UserPreferences" + currentId);
    }

    public static SecurePreferences getDefaultUserPrefs(Context context) {
        return getUserPrefs(context, 0);
    }

    public SecurePreferences getUserPrefs() { // Pour l'Utilisateur en cours.
        return getUserPrefs(mContext, id);
    }

    // Creates the current User.
    public User(Context context) {

        id = getCurrentUserId(context);
        mContext = context;
        mPrefs = getUserPrefs(context, id);
        MyLog.debug("=========== User.java - constructor - id=" + id);
    }

    // Creates an User defined by its ID.
    public User(Context context, int currentId) {

        id = currentId;
        mContext = context;
        mPrefs = getUserPrefs(context, id);
        MyLog.debug("=========== User.java - constructor with given id - id=" + id);
    }

    /**
     * Returns 0 when no id has been stored, so user 0 is the fallback.
     */
    public static int getCurrentUserId(Context context) {
        return getDefaultUserPrefs(context).getInt("id", 0);
    }

    public void setValue(String key, Object value) { // int, float, long, boolean, String
        mPrefs.putEasy(key, value);
    }

    public Object getValue(String key, Object valueDefault) { // int, float, long, boolean, String
        return mPrefs.getEasy(key, valueDefault);
    }

    // NICKNAME
    public String getNickname() {
        // Reads only the per-user store, not the default SharedPreferences that setNickname also
        // writes.
        return getUserPrefs().getString(mContext.getString(R.string.nickname_key), "");
    }

    public void setNickname(String nickname) {
        // commit writes the default SharedPreferences synchronously before the per-user store is
        // updated.
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString(mContext.getString(R.string.nickname_key), nickname).commit();
        getUserPrefs().putString(mContext.getString(R.string.nickname_key), nickname);
    }

    public void setAdsRemoved(boolean areAdsRemoved) {
        getUserPrefs().putBoolean("removeAdsForFree", areAdsRemoved);
    }

    /**
     * Returns false when the flag was never set.
     */
    public boolean isAdsRemoved() {
        return getUserPrefs().getBoolean("removeAdsForFree", false);
    }
}
