package com.google.android.gms.appinvite;

import android.app.Activity;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Play services' App Invites entry point (AppInvite.API, AppInvite.AppInviteApi). No
 * invitation ever opens the app here: getInvitation answers with a failure status and no intent.
 */
public final class AppInvite {

    public static final Api API = new Api();
    public static final InvitationApi AppInviteApi = new InvitationApi();

    private AppInvite() {
    }

    public static final class InvitationApi {

        /** The status of "no invitation": any non-zero code is a failure. */
        private static final int NO_INVITATION = 1;

        public PendingResult<AppInviteInvitationResult> getInvitation(GoogleApiClient client, Activity activity,
                boolean autoLaunchDeepLink) {
            return new PendingResult<AppInviteInvitationResult>(
                    new AppInviteInvitationResult(new Status(NO_INVITATION), null));
        }
    }
}
