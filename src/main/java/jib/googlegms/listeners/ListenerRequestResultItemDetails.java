/*
 * Callbacks for an item-details request, giving either an error or a list of
 * InAppTools.ItemObject.
 */
package jib.googlegms.listeners;

import java.util.ArrayList;

import jib.googlegms.inapp.InAppTools;

public interface ListenerRequestResultItemDetails {
	void onError();

	void onSuccess(ArrayList<InAppTools.ItemObject> detailItems);
}
