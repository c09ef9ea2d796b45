/*
 * Callbacks for an item-list request, reporting a failure, the items found, or that none were
 * found.
 */
package jib.googlegms.inapp.listeners;

import java.util.ArrayList;

import jib.googlegms.inapp.ItemAvailable;

public interface ListenerInAppAvailableItems {
	void onError();

	void onSuccess(ArrayList<ItemAvailable> availableItems);

	void onNoItem();
}
