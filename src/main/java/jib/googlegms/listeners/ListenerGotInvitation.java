/*
 * Callback handing over an App Invites invitation result together with an AppInvites.AppReferal
 * value.
 */
package jib.googlegms.listeners;

import com.google.android.gms.appinvite.AppInviteInvitationResult;

import jib.googlegms.AppInvites;

public interface ListenerGotInvitation
{
	void onGotInvitation(final AppInviteInvitationResult result, final AppInvites.AppReferal appReferal);
}
