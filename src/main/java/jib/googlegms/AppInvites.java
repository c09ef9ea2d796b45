/*
 * Wraps the App Invites API for one FragmentActivity. The constructor builds an auto-managed
 * GoogleApiClient. invite() fills in defaults and opens the invitation screen under
 * REQUEST_INVITE, and the host activity must pass its onActivityResult calls to this class so the
 * sent invitation ids are counted and given to the ListenerInvite. getInvitation uses the same
 * client to look for an invitation that opened the app, turns it into an AppReferal with
 * getReferral, and passes it to a callback. The running total of invited people is kept in the
 * account preferences under INVITED_PEOPLE, which both static accessors share.
 */
package jib.googlegms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;

import java.util.HashMap;

import jib.googlegms.listeners.ListenerGotInvitation;
import jib.googlegms.listeners.ListenerInvite;
import jib.net.JsonHelper;
import jib.users.AccountTools;
import jib.utils.MyLog;

public class AppInvites {

    /**
     * Built by connectApi. Because of enableAutoManage, its connection follows the lifecycle of
     * mFragmentActivity, so no caller connects or disconnects it.
     */
    private GoogleApiClient mGoogleApiClient;
    private FragmentActivity mFragmentActivity;
    private ListenerInvite mListenerInvite;

    /**
     * Request code given to startActivityForResult in invite; onActivityResult ignores every other
     * code.
     */
    private static final int REQUEST_INVITE = 111;
    /**
     * Preference key for the running invite total, read and written through
     * AccountTools.getAccountPrefs.
     */
    private static final String INVITED_PEOPLE = "invitedPeople";

    /**
     * Holds the invitation id and deep link that getReferral reads from an incoming intent.
     */
    public static class AppReferal {
        public String invitationId;
        public String deepLink;
        public AppReferal(String pInvitationId, String pDeepLink) {
            invitationId = pInvitationId;
            deepLink = pDeepLink;
        }
    }

    public AppInvites(FragmentActivity act) {
        mFragmentActivity = act;
        // Connects at construction, so the client already exists when getInvitation or invite is
        // first called.
        connectApi();
    }

    public void setInviteListener(ListenerInvite mListener) {
        mListenerInvite = mListener;
    }

    public void connectApi() {
        // The connection-failure listener has an empty body, so a failed connection triggers
        // nothing in this class.
        mGoogleApiClient = new GoogleApiClient.Builder(mFragmentActivity)
                .addApi(AppInvite.API)
                .enableAutoManage(mFragmentActivity, new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {}
                })
                .build();
    }

    /**
     * The result arrives asynchronously. The listener gets the raw result and also the parsed
     * referral, which is null when the invitation intent carries no referral. A null listener only
     * gets the log line.
     */
    public void getInvitation(boolean autoLaunchDeepLink, final ListenerGotInvitation listener) {
        AppInvite.AppInviteApi.getInvitation(mGoogleApiClient, mFragmentActivity, autoLaunchDeepLink)
                .setResultCallback(
                        new ResultCallback<AppInviteInvitationResult>() {
                            @Override
                            public void onResult(AppInviteInvitationResult result) {
                                MyLog.debug("======= AppInvites - resultcallback : status=" + result.getStatus());
                                if (listener != null)
                                    listener.onGotInvitation(result, getReferral(result.getInvitationIntent()));
                            }
                        });
    }

    /**
     * Null arguments take defaults: the title, email message and action text come from library
     * strings. The deep link falls back to a JSON id, and the image is simply left unset.
     */
    public void invite(String titleOfTheIntent, String messageTitleOfEmail, String urlDeep, String urlImage, String textActionBetween2And20Chars) {
        if (titleOfTheIntent==null)
            titleOfTheIntent = mFragmentActivity.getString(jib.library.R.string.inviteYourFriends);
        if (textActionBetween2And20Chars==null)
            textActionBetween2And20Chars = mFragmentActivity.getString(jib.library.R.string.getItForFree);
        // Keeps the call-to-action text between 2 and 20 characters. "A" becomes " A " (3
        // characters), "" becomes two spaces, and a 25-character text keeps its first 20
        // characters.
        if (textActionBetween2And20Chars.length() < 2)
            textActionBetween2And20Chars = " "+textActionBetween2And20Chars+" ";
        else if (textActionBetween2And20Chars.length() > 20)
            textActionBetween2And20Chars = textActionBetween2And20Chars.substring(0,20);

        if (messageTitleOfEmail==null)
            messageTitleOfEmail = mFragmentActivity.getString(jib.library.R.string.joinMeOnThisGame);

        AppInviteInvitation.IntentBuilder intent = new AppInviteInvitation.IntentBuilder(titleOfTheIntent);
        intent.setMessage(messageTitleOfEmail);
        // The default deep link is a one-entry JSON object mapping "id" to this device's Android
        // id, built by JsonHelper.hashMapToJson and then parsed as a Uri.
        if (urlDeep==null)
            urlDeep = JsonHelper.hashMapToJson(new HashMap<String, String>() {{
                put("id", AccountTools.getAndroidId(mFragmentActivity)); }});
        intent.setDeepLink(Uri.parse(urlDeep));
        if (urlImage!=null)
            intent.setCustomImage(Uri.parse(urlImage));
        intent.setCallToActionText(textActionBetween2And20Chars);
        // The result goes to the activity's onActivityResult with REQUEST_INVITE, which has to be
        // forwarded to this class's onActivityResult.
        mFragmentActivity.startActivityForResult(intent.build(), REQUEST_INVITE);
    }

    public void invite() {
        // Every default applies: library-string texts and the device-id deep link.
        invite(null,null,null,null,null);
    }

    /**
     * Returns the sent invitation ids, or an empty array for a foreign request code or a result
     * other than RESULT_OK. For REQUEST_INVITE the stored total always grows by ids.length, so a
     * failure adds 0 and a stored 3 plus 2 sent ids gives 5.
     */
    public String[] onActivityResult(int requestCode, int resultCode, Intent data) {
        String ids[] = new String[0];
        if (requestCode == REQUEST_INVITE) {
            if (resultCode == Activity.RESULT_OK) {ids = AppInviteInvitation.getInvitationIds(resultCode, data); MyLog.debug("========== AppInvites - onActivityResult, result OK !"); }
            else MyLog.debug("========== AppInvites - onActivityResult, result PROBLEM !");
            MyLog.debug("========== AppInvites - onActivityResult, ids lenght="+ids.length);
            // I increment to my Variable
            setTotalInvitedPeople(mFragmentActivity, getTotalInvitedPeople(mFragmentActivity)+ids.length);
            // The listener hears every REQUEST_INVITE result, including an empty array when
            // nothing was sent.
            if (mListenerInvite!=null) mListenerInvite.onInvited(ids);
        }
        return ids;
    }

    /**
     * Static, so it also works on any intent that reaches the app. Returns null when
     * AppInviteReferral finds no referral.
     */
    public static AppReferal getReferral(Intent intent) {
        AppReferal referal = null;
        if (AppInviteReferral.hasReferral(intent)) {
            String invitationId = AppInviteReferral.getInvitationId(intent);
            String deepLink = AppInviteReferral.getDeepLink(intent);
            MyLog.debug("======== AppInvites - hasReferral : invitationId="+invitationId+" - deepLink="+deepLink);
            referal = new AppReferal(invitationId,deepLink);
        }
        return referal;
    }

    public static int getTotalInvitedPeople(Context ctx) {
        // Returns 0 until a total has been stored.
        return AccountTools.getAccountPrefs(ctx).getInt(INVITED_PEOPLE, 0);
    }
    public static void setTotalInvitedPeople(Context ctx, int nbInvited) {
        AccountTools.getAccountPrefs(ctx).putInt(INVITED_PEOPLE, nbInvited);
    }
}
