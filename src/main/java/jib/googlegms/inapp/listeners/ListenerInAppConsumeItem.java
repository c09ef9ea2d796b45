/*
 * Callback reporting whether consuming a purchase, identified by its token and product id,
 * succeeded or failed.
 */
package jib.googlegms.inapp.listeners;

public interface ListenerInAppConsumeItem {

	void onConsumed(String purchaseToken, String productId);

	void onError(String purchaseToken, String productId);

}
