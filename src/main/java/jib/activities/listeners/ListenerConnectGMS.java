/*
 * Reports the outcome of a Play Games sign-in, either success or failure.
 */
package jib.activities.listeners;

public interface ListenerConnectGMS {
	void onSignInSuccess();

	void onSignFail();
}
