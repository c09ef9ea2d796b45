package jib.app;

/**<b>Objet</b> répertoriant les informations primordiales sur l'application.
 * <p>
 * <b>Création:</b><br />
 * Pour utiliser cet objet, commencer par utiliser les méthodes<br /> 
 * {@link #setPackageName(String)} & {@link #setDevId(String)};
 * <p>
 * Vous pouvez sélectionner le store ainsi avec {@link #setStoreSelected(STORES)}.
 */
public class Url {
	public static boolean LOG_DEBUG = true;
	public static boolean LOG_ERROR = true;
	
	//Selected Store configuration:
	public static STORES STORE_SELECTED = STORES.GOOGLE;
	//Mettre en place l'application PackageName & autres:
	public static String PACKAGE_NAME = "jib.library";
	public static String DEV_ID = "Sample Studio";
	public static String APP_KEY = "appKey";
	/** Host (and port) of the studio's web service, see {@link #setHost(String)} */
	public static String HOST = "studio.example";
	public static String ENCRYPT_IV_DEFAULT = "YOUR_ENCRYPT_IV_";
	public static String ENCRYPT_KEY_DEFAULT = "YOUR_ENCRYPT_KEY";
	
	//BOOLEAN:
	public static boolean SSL_IGNORE_ALL_CERTIFICATES = false;
	/**
	 * Chooses https over http for every web-service URL built from WEBSITE_APPS.
	 */
	public static boolean DRGAMES_SSL = true;
	
	//METHODES:
	//STORES
	public static enum STORES { GOOGLE, AMAZON }
	/**Mettre en place le store sur lequel l'application est postée
	 */
	public static final void setStoreSelected(STORES mStore) { STORE_SELECTED = mStore; }
	
	/**Mettre en place le PACKAGE_NAME de l'application pour les URLs
	 */
	public static final void setPackageName(String packageName) { PACKAGE_NAME = packageName; }
	
	/**Mettre en place youre developpeur id pour les URL.
	 */
	public static final void setDevId(String devId) { DEV_ID = devId; }

	/**Mettre en place l'hôte (et le port) du web service pour les URLs
	 */
	public static final void setHost(String host) { HOST = host; }

	
	//UTILS METHODES for internet
	//GOOGLE
	public static final String GOOGLE_MARKET_ID(String packageName) { return "market://details?id="+packageName; }
	//AMAZON
	public static final String AMAZON_MARKET_ID(String packageName) { return "amzn://apps/android?p="+packageName; }

	//HANDLER
	public static final String MARKET_APP(String packageName) {
		String url = null;
		// STORE_SELECTED must not be null, since switching on a null enum throws
		// NullPointerException. Any other store falls back to the Google market scheme.
		switch(STORE_SELECTED) {
		case GOOGLE: url = GOOGLE_MARKET_ID(packageName); break;
		case AMAZON: url = AMAZON_MARKET_ID(packageName); break;
		default: url = GOOGLE_MARKET_ID(packageName); break;
		}
		return url;
	}

	//PROFILE
	/** WEBSITE URL */
	public static final String DRGAMES_WEBSITE(boolean mSecure) { return "http"+(mSecure ? "s" : "")+"://"+HOST+"/"; }

	/** APPS WEBSERVICE URL */
	public static final String WEBSITE_APPS() { return DRGAMES_WEBSITE(DRGAMES_SSL)+"apps/"; }

	
	//Cloud Tools
	/** URL SIMILAR APPS TOOLS */
	public static final String CHECK_SIMILAR_APPS() {
		return WEBSITE_APPS()+"tools/promotions/checkSimilarApps.php";
	}
	/** URL PROMOTION APPS TOOLS */
	public static final String CHECK_AUTO_PROMOTION() {
		return WEBSITE_APPS()+"tools/promotions/checkAutoPromotion.php";
	}
	/** URL POSITION ADS TOOLS */
	public static final String CHECK_ADS_POSITION() {
		return WEBSITE_APPS()+"tools/ads/checkAdsPositions.php";
	}
	
	/** URL APPS TOOLS For background thread */
	public static final String GET_APP_INFOS() { return WEBSITE_APPS()+"tools/infos/getAppInfos.php"; }

	/** URL USER For background thread */
	public static final String CREATE_OR_UPDATE_USER() { return WEBSITE_APPS()+"tools/users/createOrUpdate.php"; }
	
	/** URL PUSH NOTIFICATION Background thread */
	public static final String GET_PUSH_NOTIFICATION() { return WEBSITE_APPS()+"tools/notifications/getLastPushNotification.php"; }
	
	
	//DEFAULT INTERNAL APP URL:
	public static final String GET_DEFAULT_WEBVIEW(String suffix) { return WEBSITE_APPS()+"tools/promotions/webviews/"+suffix+".html"; }
	/**
	 * The suffix is inserted as is, without encoding. For example, "x" gives
	 * ".../tools/promotions/icons/x.png", and the webview variant gives ".../webviews/x.html".
	 */
	public static final String GET_DEFAULT_ICON(String suffix) { return WEBSITE_APPS()+"tools/promotions/icons/"+suffix+".png"; }
}
