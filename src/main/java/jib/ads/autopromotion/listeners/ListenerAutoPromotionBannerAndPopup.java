package jib.ads.autopromotion.listeners;

/**
 * 
 * Listener called when Auto Promotion State changed.
 *
 */
public interface ListenerAutoPromotionBannerAndPopup {
	/** Call when AdView loaded */
	public void onLoaded();
	/** Call when mAdView error */
	public void onError();
	/** Call when mDialog showed */
	public void onShow();
	/** Call when mDialog closed */
	public void onClose();
	/** Call when mDialog click */
	public void onClick();
	/** Call when mDialog dismiss */
	public void onDismiss();
}
