package com.google.android.gms.appinvite;

import android.content.Intent;

/**
 * Stand-in for Play services' AppInviteReferral: reads an invitation's id and deep link from the
 * intent that opened the app with one (extras "invitation_id" and "deep_link"). No such intent
 * arrives here.
 */
public final class AppInviteReferral {

    private static final String EXTRA_INVITATION_ID = "invitation_id";
    private static final String EXTRA_DEEP_LINK = "deep_link";

    private AppInviteReferral() {
    }

    public static boolean hasReferral(Intent intent) {
        return intent != null && intent.hasExtra(EXTRA_INVITATION_ID);
    }

    public static String getInvitationId(Intent intent) {
        return intent.getStringExtra(EXTRA_INVITATION_ID);
    }

    public static String getDeepLink(Intent intent) {
        return intent.getStringExtra(EXTRA_DEEP_LINK);
    }
}
