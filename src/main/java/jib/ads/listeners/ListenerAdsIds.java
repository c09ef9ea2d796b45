package jib.ads.listeners;

/**
 * 
 * Listener called when an Ads Id is ready to be used.
 *
 */
public interface ListenerAdsIds {
	/**
	 * Called when all Ids are ready to be used.
	 * @param mStatus		Positive value if all Ids are available, or the error code if there are an error.
	 */
	public void onSucces(int mStatus);
}
