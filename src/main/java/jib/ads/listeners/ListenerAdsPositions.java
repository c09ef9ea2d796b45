package jib.ads.listeners;

/**
 * 
 * Listener called when an Ads Position is ready to be used.
 *
 */
public interface ListenerAdsPositions {
	/**
	 * Called when all Ids are ready to be used.
	 * @param mStatus		Positive value if all Ids are available, or the error code if there are an error.
	 * @param mIdsStored	The number of ads available, 0 if there are an error.
	 */
	public void onSucces(int mStatus, int mIdsStored);
}
