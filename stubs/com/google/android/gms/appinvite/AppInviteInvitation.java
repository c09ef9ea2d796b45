package com.google.android.gms.appinvite;

import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for Play services' AppInviteInvitation. The invitation screen is Play services': its
 * intent is only startable for a result. A result answers the sent invitations' ids as a String[]
 * extra "invitation_ids".
 */
public final class AppInviteInvitation {

    private static final String EXTRA_INVITATION_IDS = "invitation_ids";

    private AppInviteInvitation() {
    }

    public static String[] getInvitationIds(int resultCode, Intent result) {
        String[] ids = result == null ? null : result.getStringArrayExtra(EXTRA_INVITATION_IDS);
        return ids == null ? new String[0] : ids;
    }

    public static final class IntentBuilder {

        private final Intent mIntent = new Intent("com.google.android.gms.appinvite.ACTION_APP_INVITE");

        public IntentBuilder(CharSequence title) {
            mIntent.putExtra("title", title);
        }

        public IntentBuilder setMessage(CharSequence message) {
            mIntent.putExtra("message", message);
            return this;
        }

        public IntentBuilder setDeepLink(Uri deepLink) {
            mIntent.putExtra("deep_link", deepLink);
            return this;
        }

        public IntentBuilder setCustomImage(Uri imageUri) {
            mIntent.putExtra("custom_image", imageUri);
            return this;
        }

        public IntentBuilder setCallToActionText(CharSequence callToActionText) {
            mIntent.putExtra("call_to_action_text", callToActionText);
            return this;
        }

        public Intent build() {
            return mIntent;
        }
    }
}
