/*
 * Callback receiving the ids of the people who were invited.
 */
package jib.googlegms.listeners;

/**
 * manage invitation
 */
public interface ListenerInvite
{
	void onInvited(final String[] inviteesIds);
}
