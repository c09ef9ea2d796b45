/*
 * Callbacks for a purchased-items request, giving an error, a list of purchasedItem, or a raw
 * result string.
 */
package jib.googlegms.listeners;

import java.util.ArrayList;

import jib.googlegms.InAppTools;

public interface ListenerRequestResultItemsPurchased {
	void onError();

	void onSuccess(ArrayList<InAppTools.purchasedItem> purchasedItems);

	void onSuccess(String result);
}
