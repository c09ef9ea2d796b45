/*
 * Callback for a query of owned items: a list of ItemPurchased, no item found, or an error.
 */
package jib.googlegms.inapp.listeners;

import java.util.ArrayList;

import jib.googlegms.inapp.ItemPurchased;

public interface ListenerInAppPurchasedItems {

	void onSuccess(ArrayList<ItemPurchased> itemPurchasedList);

	void onNoItem();

	void onError();

}
