/*
 * Result callbacks for creating or updating a user, giving its id or the failing response.
 */
package jib.users.listeners;

public interface ListenerCreateOrUpdateUser {
	/** Also called when an existing user was updated. */
	void onUserCreated(String userId);

	void onError(String response);
}
