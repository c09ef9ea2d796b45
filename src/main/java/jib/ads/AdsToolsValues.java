/*
 * Keeps ad and notification settings in an encrypted preference file, reached through one lazily
 * created shared instance. Each getter reads its key from the preferences and falls back to a
 * static default when the key is absent. Each setter writes both the static field and the
 * preference. Setters for frequencies, positions and timers also derive a separate "active" flag
 * from whether the number is above a threshold. A saved result date, together with a ten-minute
 * interval, decides whether AdsTools may fetch again.
 */
package jib.ads;

import android.content.Context;

import jib.convert.MyTime;
import jib.convert.TypesVar;
import jib.crypt.Encrypt;
import jib.crypt.SecurePreferences;
import jib.utils.MyLog;

public class AdsToolsValues {

    /**
     * Backing store for every getter and setter. Values are written under plain string keys, and
     * boolean flags use the matching int key with "active" appended.
     */
    private SecurePreferences mPreferences;
    /**
     * The single shared instance, created on the first getInstance call and kept for the life of
     * the process.
     */
    private static AdsToolsValues adsToolsValue;

    // ========= Default Values ========
    private static boolean removeAdsForFreeActive = false;
    /**
     * These static fields are the fallbacks passed to the getters. Setters overwrite them, so
     * after a set call the fallback becomes the last value set in this process.
     */
    private static boolean localNotificationActive = false;
    private static boolean pushNotificationsActive = false;
    private static boolean interstitialActive = true;
    private static boolean adViewActive = true;
    private static boolean adTimerActive = false;
    private static boolean similarAppActive = true;
    private static boolean autoPromotionActive = false;
    private static boolean interstitialExit = false;

    /**
     * Defaults apply until the server or a caller stores a value. For example, a fresh install
     * reports banner position 1 and interstitial frequency 3.
     */
    private static int adPosition = 1;
    private static int interstitialFrequence = 3;
    private static int notificationDaysFrequence = 0;
    private static int adTimerTimeBetweenAds = 10;
    private static int adType = 0;
    private static int scoreMinToDisplayAds = 0;
    private static int maxDisplaysSimilarApp = 3;
    private static int maxClosedSimilarApp = 5;
    private static int maxDisplaysAutoPromotion = 3;
    private static int maxClosedAutoPromotion = 5;

    /**
     * Minimum gap between two throttled fetches, used by canUpdateAdsPositions.
     */
    private final long UPDATE_ADS_POSITIONS_TIME = MyTime.getMsFromMinutes(10);

    private AdsToolsValues(Context context){
        // The file name and the key from Encrypt.getDefaultBasicKey must stay the same between
        // runs, or previously stored values cannot be read back.
        mPreferences = new SecurePreferences(context, "ads_preferences", Encrypt.getDefaultBasicKey(context), true);
    }


    /**
     * Synchronized so that concurrent first calls create only one instance. Only the context of
     * the first call is used; later contexts are ignored.
     */
    public static synchronized AdsToolsValues getInstance(Context context){
        if(adsToolsValue == null){
            adsToolsValue = new AdsToolsValues(context);
            MyLog.error("========= AdsToolsValue ======== created");
        }
        return adsToolsValue;
    }


    //
    //  ----- Getters -----
    //

    public boolean isLocalNotificationActive() {
        // The key is the int field's key plus "active", matching what
        // setLocalNotificationDaysFrequence writes through setLocalNotificationActive.
        return mPreferences.getBoolean("notificationFrequenceactive", localNotificationActive);
    }

    public boolean isPushNotificationsActive() {
        return mPreferences.getBoolean("pushNotificationsactive", pushNotificationsActive);
    }

    public boolean isSimilarAppActive() {
        return mPreferences.getBoolean("similarAppactive", similarAppActive);
    }

    public boolean isAutoPromotionActive() { return mPreferences.getBoolean("autoPromotionactive", autoPromotionActive); }

    public boolean isAdTimerActive() {
        return mPreferences.getBoolean("adTimeractive", adTimerActive);
    }

    public int getInterstitialFrequence() {
        return mPreferences.getInt("interstitialFrequence", interstitialFrequence);
    }

    public int getLocalNotificationDaysFrequence() {
        return mPreferences.getInt("notificationFrequence", notificationDaysFrequence);
    }

    public int getAdViewPosition() {
        return mPreferences.getInt("adPosition", adPosition);
    }

    public int getAdTypeId() {
        // Falls back to 0 when no ad type has been stored.
        return mPreferences.getInt("adType", 0);
    }

    public int getAdTimerTimeBetweenAds() {
        return mPreferences.getInt("adTimer", adTimerTimeBetweenAds);
    }

    public int getMaxDisplaysSimilarApp() {
        return mPreferences.getInt("maxDisplaysSimilarApp", maxDisplaysSimilarApp);
    }

    public int getMaxClosedSimilarApp() {
        return mPreferences.getInt("maxClosedSimilarApp", maxClosedSimilarApp);
    }

    public int getMaxDisplaysAutoPromotion() {
        return mPreferences.getInt("maxDisplaysAutoPromotion", maxDisplaysAutoPromotion);
    }

    public int getMaxClosedAutoPromotion() {
        return mPreferences.getInt("maxClosedAutoPromotion", maxClosedAutoPromotion);
    }

    //
    //  ----- Setters -----
    //

    public void setRemoveAdsForFreeActive(boolean active){
        MyLog.debug("setRemoveAdsForFreeActive "+active);
        removeAdsForFreeActive = active;
        mPreferences.putBoolean("removeAdsForFreeactive", active);
    }

    public void setLocalNotificationActive(boolean active){
        localNotificationActive = active;
        mPreferences.putBoolean("notificationFrequenceactive", active);
    }

    public void setPushNotificationsActive(boolean active){
        pushNotificationsActive = active;
        mPreferences.putBoolean("pushNotificationsactive", active);
    }

    public void setInterstitialActive(boolean active){
        interstitialActive = active;
        mPreferences.putBoolean("interstitialFrequenceactive", active);
    }

    public void setAdViewActive(boolean active){
        adViewActive = active;
        mPreferences.putBoolean("adPositionactive", active);
    }

    public void setSimilarAppActive(boolean active){
        similarAppActive = active;
        mPreferences.putBoolean("similarAppactive", active);
    }

    public void setAutoPromotionActive(boolean active){
        autoPromotionActive = active;
        mPreferences.putBoolean("autoPromotionactive", active);
    }

    public void setAdTimerActive(boolean active){
        adTimerActive = active;
        mPreferences.putBoolean("adTimeractive", active);
    }

    public void setInterstitialOnExitActive(boolean active){
        interstitialExit = active;
        mPreferences.putBoolean("interstitialExitactive", active);
    }


    public void setInterstitialFrequence(int number){
        // A number above the parsed "0" threshold marks interstitials active, and any other number
        // marks them inactive. The number itself is stored in either case.
        if(number > TypesVar.intValue("0")){
            setInterstitialActive(true);
        } else{
            setInterstitialActive(false);
        }
        interstitialFrequence = number;
        mPreferences.putInt("interstitialFrequence", number);
    }

    public void setLocalNotificationDaysFrequence(int number){
        if(number > TypesVar.intValue("0")){
            setLocalNotificationActive(true);
        } else{
            setLocalNotificationActive(false);
        }
        notificationDaysFrequence = number;
        mPreferences.putInt("notificationFrequence", number);
    }

    public void setAdViewPosition(int number){
        // A position at or below the threshold disables the banner flag, but the position is still
        // saved.
        if(number > TypesVar.intValue("0")){
            setAdViewActive(true);
        } else{
            setAdViewActive(false);
        }
        adPosition = number;
        mPreferences.putInt("adPosition", number);
    }

    public void setAdTypeId(int number){
        // Unlike the threshold setters, the ad type sets no active flag.
        adType = number;
        mPreferences.putInt("adType", number);
    }

    public void setAdTimerTimeBetweenAds(int time){
        if(time > TypesVar.intValue("0")){
            setAdTimerActive(true);
        } else{
            setAdTimerActive(false);
        }
        adTimerTimeBetweenAds = time;
        mPreferences.putInt("adTimer", time);
    }

    public void setScoreMinToDisplayAds(int number){
        scoreMinToDisplayAds = number;
        mPreferences.putInt("scoreMinToDisplayAds", number);
    }

    public void setMaxDisplaysSimilarApp(int number){
        maxDisplaysSimilarApp = number;
        mPreferences.putInt("maxDisplaysSimilarApp", number);
    }

    public void setMaxClosedSimilarApp(int number){
        maxClosedSimilarApp = number;
        mPreferences.putInt("maxClosedSimilarApp", number);
    }

    public void setMaxDisplaysAutoPromotion(int number){
        maxDisplaysAutoPromotion = number;
        mPreferences.putInt("maxDisplaysAutoPromotion", number);
    }

    public void setMaxClosedAutoPromotion(int number){
        maxClosedAutoPromotion = number;
        mPreferences.putInt("maxClosedAutoPromotion", number);
    }



    //
    //  ----- Dates -----
    //

    /**
     * Enregistre la date.
     * Sert a savoir quand à été effectuée la derniere requete pour récuperer les infos des pubs
     */
    public void setLastResultDate(){
        mPreferences.putLong("resultDate", MyTime.getCurrentMs());
    }

    /**
     * Retourne la date en millisecondes de la dernière requete.
     * @return la date en millisecondes, 0 si aucune requete n'a été enregistrée
     */
    public long getLastResultDate(){
        return mPreferences.getLong("resultDate", 0);
    }

    public boolean canUpdateAdsPositions(){
        // True once the current time minus ten minutes reaches the saved date. With no saved date
        // the stored value is 0, so the result is true. A date saved 4 minutes ago gives false,
        // and one saved 10 or more minutes ago gives true.
        boolean canUpdate = (MyTime.getCurrentMs() - UPDATE_ADS_POSITIONS_TIME) >= getLastResultDate();
        MyLog.debug("============ AdsToolsValue canUpdateAdsPositions : " + canUpdate);
        return canUpdate;
    }




}
