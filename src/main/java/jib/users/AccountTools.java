/*
 * Gathers device and locale details (language, country, phone number, e-mail account, Android ID)
 * and sends user information to a server, keeping send state in the "accountPref" store. send
 * builds its parameters from HttpRequestHelper, adds lastSeen and the newsletter choice, and
 * issues a GET. Only the first JSON row of the reply is read: a created or updated mark sets
 * accountSent to true and calls onUserCreated. An empty reply or any other row sets the flag to
 * false and calls the listener's onError. scheduleSendAccount and setAccountSentSuccess write the
 * same boolean key.
 */
package jib.users;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

import jib.activities.SettingsActivity;
import jib.app.Url;
import jib.convert.MyTime;
import jib.crypt.SecurePreferences;
import jib.net.HttpRequestHelper;
import jib.net.JsonHelper;
import jib.net.listeners.http.ListenerHttpStringResult;
import jib.users.listeners.ListenerCreateOrUpdateUser;
import jib.utils.ApiTools;
import jib.utils.MyLog;

public class AccountTools {

    /**
     * Returns the three-letter language code of the default locale.
     */
    public static String getCurrentISO3LanguageCode() {
        String codeLanguage = "eng";
        try {
            codeLanguage = Locale.getDefault().getISO3Language(); // On garde l'initial par défaut en cas d'erreur.
        } catch (Exception e) {
            MyLog.error("Error getLanguage : " + e.toString());
        }

        return codeLanguage;
    }

    /**
     * Returns the three-letter country of the default locale, or "000" if the lookup throws.
     */
    public static String getCurrentCountryCode() {
        String codeCountry = "000";
        try {
            codeCountry = Locale.getDefault().getISO3Country();

        } catch (Exception e) {
            MyLog.error("Error : " + e.toString());
        }
        return codeCountry;
    }

    /**
     * Returns "" only when getting the service or the number throws; otherwise it returns whatever
     * getLine1Number gives, which can be null.
     */
    public static String getPhoneNumber(Context context) {
        String phoneId = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            phoneId = telephonyManager.getLine1Number();
        } catch (Exception e) {
            MyLog.error("Error : " + e.toString());
        }
        return phoneId;
    }

    // Nécessite qu'un compte avec une adresse e-mail soit configuré sur le téléphone.
    public static String getEmailAccount(Context context) {

        // Stays empty when the Patterns check fails, when no account name matches, or when reading
        // accounts throws.
        String email = "";

        try {
            Account[] accounts = null;

            if (ApiTools.isPatternsCompatible()) {
                Pattern emailPattern = Patterns.EMAIL_ADDRESS;

                accounts = AccountManager.get(context).getAccounts();

                // Every matching name overwrites email, so the last match wins unless a
                // Google-type match stops the loop. For example, with [a@x other, b@y com.google,
                // c@z other] the result is b@y; without the Google account it would be c@z.
                for (Account account : accounts) {
                    if (emailPattern.matcher(account.name).matches()) {
                        email = account.name;
                        if(account.type != null && account.type.contains("com.google")) { // Un compte Google est prioritaire.
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            MyLog.error("Error : " + e.toString());
        }
        return email;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static final long UPDATE_ACCOUNT_ON_SERVER_TIME_LIMIT = MyTime.getMsFromMinutes(10);

    /**
     * The listener may be null, and every call on it is guarded.
     */
    public static void send(final Context context, HashMap<String, String> columnsFoundOnUserBirth, final ListenerCreateOrUpdateUser listenerCreateOrUpdate) {

        HashMap<String, String> params = HttpRequestHelper.infosToAddAtRequest(context, columnsFoundOnUserBirth); // On ajoute les informations communes et d'autres selon le paramètre "columnsFoundOnUserBirth" donné par l'utilisateur.

        // When lastSeen was never stored, getLastSeen sends the current time.
        params.put("lastSeen", "" + AccountTools.getLastSeen(context));
        params.put("newsletter", isNewsletterActive(context) ? "1" : "0");

        MyLog.debug("======== AccountTools - send");
        HttpRequestHelper.GETAndGetResponseToString(Url.CREATE_OR_UPDATE_USER(), params, new ListenerHttpStringResult() {
            @Override
            public void onSuccess(String response) {
                ArrayList<HashMap<String, String>> listResults = JsonHelper.jsonToHashMapList(response);

                // Only row 0 decides the outcome; any further rows are ignored.
                if(listResults.size() > 0) {

                    String userId = listResults.get(0).get("id");
                    if("1".equals(listResults.get(0).get("userCreated"))) {
                        if(listenerCreateOrUpdate != null) { listenerCreateOrUpdate.onUserCreated(userId); }
                        setAccountSentSuccess(context); // Account sent with success !
                    } else if("1".equals(listResults.get(0).get("userUpdated"))) {
                        if(listenerCreateOrUpdate != null) { listenerCreateOrUpdate.onUserCreated(userId); } // We consider "update" as a "creation" here.
                        setAccountSentSuccess(context); // Account sent with success !
                    } else {
                        if(listenerCreateOrUpdate != null) { listenerCreateOrUpdate.onError(response); }
                        AccountTools.scheduleSendAccount(context); // The user infos have not been updated on the server, so they are marked as not sent.
                    }
                    MyLog.debug("======= AccountTools.java - send(): created=" + listResults.get(0).get("userCreated") + " updated=" + listResults.get(0).get("userUpdated"));
                } else {
                    if(listenerCreateOrUpdate != null) { listenerCreateOrUpdate.onError(response); }
                    AccountTools.scheduleSendAccount(context); // The user infos have not been updated on the server, so they are marked as not sent.
                    MyLog.debug("======= AccountTools.java - send(): onSuccess listResults.size() = 0");
                }
            }

            @Override
            public void onError(String erreurMessage, int codeErreur) {
                // Errors are not handled here.
            }
        });
    }

    public static void scheduleSendAccount(Context context) {
        AccountTools.getAccountPrefs(context).putBoolean("accountSent", false); // Marks the account as not sent yet.
    }

    public static void setAccountSentSuccess(Context context) {
        AccountTools.getAccountPrefs(context).putBoolean("accountSent", true);
    }

    public static boolean isNewsletterActive(Context context) {
        return SettingsActivity.isNewsletterActive(context);
    }

    public static void setLastSeen(Context context, long newTime) {
        AccountTools.getAccountPrefs(context).putLong("lastSeen", newTime);
    }

    /**
     * With no stored value, each call returns a fresh current time, so the result changes between
     * calls until setLastSeen is used.
     */
    public static long getLastSeen(Context context) {
        return AccountTools.getAccountPrefs(context).getLong("lastSeen", MyTime.getCurrentMs());
    }

    /**
     * Account flags and lastSeen share this one store, which is separate from the per-user stores
     * in User.
     */
    public static SecurePreferences getAccountPrefs(Context context) {
        return SecurePreferences.getBasicPrefs(context, "accountPref");
    }

}
