/*
 * Callbacks for a buy-then-consume flow; onError's flag tells whether the consume step failed.
 */
package jib.googlegms.inapp.listeners;

public interface ListenerInAppPurchaseAndConsume {
	void onPurchasedAndConsumed(final String ProductId);

	void onError(String errorId, boolean oIsFromConsume);
}
