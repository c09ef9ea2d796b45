package jib.ads.admob;

/**
 * Holds the default banner ad Id.
 */

public class AdViewNew {

	/**
	 * Default banner Id, to replace default Id set in xml for banner
	 */
	public static String AD_ID_BANNER_DEFAULT = null;

}
