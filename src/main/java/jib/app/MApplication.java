package jib.app;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;

import jib.activities.NavigationHelper;
import jib.ads.AdsTools;
import jib.ads.listeners.ListenerAdsAllInfos;
import jib.convert.MyTime;
import jib.googlegms.Analytics;
import jib.net.InternetTools;
import jib.objects.Notif;
import jib.objects.listeners.ListenerLocalNotification;
import jib.service.MyServices;
import jib.service.OnBootServicesReceiver;
import jib.users.AccountTools;
import jib.users.User;
import jib.users.UserGamer;
import jib.utils.MyLog;

public class MApplication extends Application {
	protected static Context mAppContext;
	protected static NavigationHelper mNavigationHelper;
	protected static UserGamer mUserGamer;
	private static boolean SEND_PROFILE_ACTIVE = true;
	public static boolean SESSIONS_TIME_REGISTER = true;
	
	@Override
	public void onCreate() {
		super.onCreate();
		MyLog.debug(" constructor created "+MyTime.getFormatedTime("HH:mm:ss"));
		initializeMApplication(this);
	}

	/** Initialise tout ce dont on a besoin dans tout le projet.
	 * @param mApplication
	 */
	public static void initializeMApplication(final Application mApplication) {
		//Configuration de PACKAGE_NAME pour les URLs
		Url.setStoreSelected(Url.STORES.GOOGLE);
		// Url statics are set before anything else, so later steps that build store or web-service
		// URLs read this app's values instead of the class defaults.
		Url.setDevId("Sample Studio");
		Url.setPackageName(mApplication.getPackageName());
		//Initialisation des analytics:
		String analyticsId = Analytics.getAnalyticsId(mApplication.getPackageName());
		// The analytics id is derived from the package name directly, not from Url.PACKAGE_NAME.
		initializeAnalytics(mApplication, analyticsId);
		//Instanciation de objets:
		mAppContext = mApplication.getApplicationContext();
		// getAppContext() returns null until the line above has run.
		mNavigationHelper = new NavigationHelper(mApplication);
       	
		//Annulation des notifications pouvant ne pas avoir été annulées:
       	if(Notif.getNotificationProgressLaunched(mApplication)>-1)
       		Notif.cancelNotification(mApplication, Notif.getNotificationProgressLaunched(mApplication));
		
		// Listeners are created before the services are started on the next line; keep this order.
		createIntentServiceListeners();
		initializeAllIntentService(mApplication);
	}

	public static Context getAppContext() { return mAppContext; }
	public static NavigationHelper getNavigationHelper() {
		// Rebuilt from getAppContext() if it was never set. That context is null until
		// initializeMApplication has run.
		if(mNavigationHelper==null)
			mNavigationHelper = new NavigationHelper(getAppContext());
		return mNavigationHelper;
	}

	public static void initializeAds(Context mContext, ListenerAdsAllInfos mListenerAds) { AdsTools.getAllAdsPositions(mContext, mListenerAds); }
	public static void setLocalNotificationListener(ListenerLocalNotification mListenerLocalNotif) { MyServices.mListenerLocalNotif = mListenerLocalNotif; }
	
	public static void createIntentServiceListeners() { MyServices.createListeners(); }
	/**
	 * The boot receiver is invoked directly with a null Intent, so its onReceive must accept a
	 * null intent.
	 */
	public static void initializeAllIntentService(Context mContext) { new OnBootServicesReceiver().onReceive(mContext, null); }

	/**Envoie les informations nécessaires pour l'instanciation de {@link User}
	 * <br />Sans connexion internet, l'envoi est programmé pour plus tard.
	 * @param mContext
	 * @param infos
	 */
	public static void sendAccount(Context mContext, HashMap<String, String> infos) {
		// When SEND_PROFILE_ACTIVE is false, the account is neither sent nor scheduled.
		if(SEND_PROFILE_ACTIVE) {
			// Offline sends are not dropped; they are handed to AccountTools to be sent later.
			if(new InternetTools(mContext).isConnected()) 
				User.send(mContext, infos, null);
			else AccountTools.scheduleSendAccount(mContext);
		}
	}

	public static void initializeAnalytics(Application mApplication, String analyticsId) {
		// The instance is built only for its side effects and is not stored; getAppTracker is
		// called right after it.
		new Analytics(mApplication, analyticsId, true); 
		Analytics.getAppTracker();
	}
	
	/** Retourne le {@link UserGamer} de l'utilisateur courant,
	 *  recréé si l'id de l'utilisateur courant a changé.
	 * @param mContext
	 * @return
	 */
	public static UserGamer getCurrentUser(final Context mContext) {
		int id = User.getCurrentUserId(mContext);
		// The cached UserGamer is reused only while its id matches the stored current user id. Any
		// change, such as a user switch, builds a new one.
		if(mUserGamer!=null) {
			if(mUserGamer.id!=id) 
				mUserGamer = new UserGamer(mContext, id);
		} else mUserGamer = new UserGamer(mContext, id);
		MyLog.debug("============ getCurrentUser mUserGamer.id="+mUserGamer.id+" id="+id);
		return mUserGamer;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		MyLog.debug("=========== MApplication - onLowMemory()");
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		MyLog.debug("=========== MApplication - onTerminate()");
	}
}
