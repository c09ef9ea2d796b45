package jib.googlegms.inapp.listeners;

public interface ListenerInAppPurchaseItem {

	void onPurchased(String purchaseToken, String productId);

	void onAlreadyPurchased(String productId);

	void onError(String productId);

}
