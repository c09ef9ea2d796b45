package jib.ads.listeners;

/**
 * Interface to handle remove ad for free process
 */
public interface ListenerRemoveAdForFree {

	/**
	 * Called when ad removal has just finished successfully
	 */
	void onAdsRemoved();
	
	/**
	 * Called when ads has already been removed before
	 */
	void onAdsAlreadyRemoved();
	
	/**
	 * Called when ads has not been removed before and removal has not started yet
	 */
	void onAdsNotRemovedYet();
	
	/**
	 * Called when a network problem occurs
	 */
	void onNetworkError();
}
