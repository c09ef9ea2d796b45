package jib.ads.autopromotion.listeners;

import jib.ads.autopromotion.AutoPromotionTools.AdsError;
import jib.ads.autopromotion.AutoPromotionTools.AdsFormat;

/**
 * 
 * Listener called when Auto Promotion State changed.
 *
 */
public interface ListenerAutoPromotion {
	/**
	 * Called when an {@link AdsFormat} is loaded, see {@link AdsFormat} for ads about list
	 * @param mAdsFormat	The {@link AdsFormat} loaded
	 */
	public void onLoaded(AdsFormat mAdsFormat);
	/**
	 * Called when an {@link AdsFormat} didn't load, see {@link AdsFormat} for ads about list
	 * @param mAdsFormat	The {@link AdsFormat} didn't loaded
	 * @param mErrorReason	An error msg about the reason why the {@link AdsFormat} didn't load. Can be null.
	 * @param mAdsError		The {@link AdsError} error msg.
	 */
	public void onError(AdsFormat mAdsFormat, String mErrorReason, AdsError mAdsError);
	/**
	 * Called when an {@link AdsFormat} is clicked, see {@link AdsFormat} for ads about list
	 * @param mAdsFormat	The {@link AdsFormat} clicked
	 */
	public void onClick(AdsFormat mAdsFormat);
}
