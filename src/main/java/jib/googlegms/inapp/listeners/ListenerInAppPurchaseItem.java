/*
 * Callback reporting a purchase outcome: bought with its purchase data, already owned, or failed.
 */
package jib.googlegms.inapp.listeners;

public interface ListenerInAppPurchaseItem {

	void onPurchased(String productId, String purchaseData);

	void onAlreadyPurchased(String productId);

	void onError(String productId);

}
