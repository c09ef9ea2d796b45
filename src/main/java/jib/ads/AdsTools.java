/*
 * Fetches ad and notification settings from a server reply and writes them into the AdsToolsValues
 * store. getAllAdsPositions is throttled by the store's last-result date and applies every known
 * field. getAdsPositionAndInterstitialFrequence always sends the request but applies only the
 * banner position and the interstitial frequency. Both methods parse the JSON reply into a list of
 * maps and read only the first map. Each accepted value goes through an AdsToolsValues setter, so
 * later reads from the store see the server values. Results reach callers only through the
 * listener they pass in.
 */
package jib.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import jib.ads.listeners.ListenerAdsAllInfos;
import jib.ads.listeners.ListenerAdsPositions;
import jib.app.Url;
import jib.convert.TypesVar;
import jib.net.HttpRequestHelper;
import jib.net.JsonHelper;
import jib.net.listeners.http.ListenerHttpStringResult;
import jib.utils.MyLog;

/**
 * Holds only static methods, so it keeps no state of its own; all persisted values live in the
 * AdsToolsValues singleton.
 */
public class AdsTools {


    /**
     * Récupère les informations des pubs depuis le serveur pour
     * gerer l'affichage des pubs.
     * @param context Context : pour avoir un contexte d'affichage dans votre activity courant (via "AnActivity.this")
     * @param listenerAllAdsInfos ListenerAdsAllInfos : l'interface pour réagir à la récupération des informations des pubs
     */
    public static void getAllAdsPositions(final Context context, final ListenerAdsAllInfos listenerAllAdsInfos){
        // Requests are sent only when at least ten minutes have passed since the last saved result
        // date. Otherwise nothing is sent and the listener is never called. On a first run no date
        // is stored, so the check passes.
        if(AdsToolsValues.getInstance(context).canUpdateAdsPositions()){
            String allAdsPositionsUrl = Url.CHECK_ADS_POSITION();
            // The result is delivered only through the anonymous listener below;
            // getAllAdsPositions returns nothing itself.
            HttpRequestHelper.GETAndGetResponseToString(
                    allAdsPositionsUrl,
                    HttpRequestHelper.infosToAddAtRequest(context, null),
                    new ListenerHttpStringResult() {
                        @Override
                        public void onSuccess(String result) {
                            MyLog.debug("============= AdsTools getAllAdsPositions result : " + result);
                            // Only the first map of the parsed list is used and any further maps
                            // are ignored. An empty list skips every store and skips the date
                            // save, so the next call requests again.
                            ArrayList<HashMap<String, String>> valuesList = JsonHelper.jsonToHashMapList(result);
                            if(valuesList.size() > 0){
                                // A key missing from the reply gives null from HashMap.get. Each
                                // block below applies its value only when TypesVar.isInt accepts
                                // the string, so a field that is missing or not a number keeps its
                                // stored value.
                                String adPositionString = valuesList.get(0).get("adPosition");
                                String interstitialFrequenceString = valuesList.get(0).get("interstitialFrequence");
                                String removeAdsForFreeActive = valuesList.get(0).get("removeAdsForFree");
                                String localNotificationFrequence = valuesList.get(0).get("notificationFrequence");
                                String pushNotifications = valuesList.get(0).get("pushNotifications");
                                String adTypeId = valuesList.get(0).get("adType");
                                String similarApp = valuesList.get(0).get("similarApp");
                                String autoPromotion = valuesList.get(0).get("autoPromotion");
                                String adTimeBetweenAds = valuesList.get(0).get("adTimer");
                                String scoreMinToDisplayAds = valuesList.get(0).get("scoreMinToDisplayAds");
                                String maxDisplaysSimilarApp = valuesList.get(0).get("maxDisplaysSimilarApp");
                                String maxClosedSimilarApp = valuesList.get(0).get("maxClosedSimilarApp");
                                String maxDisplaysAutoPromotion = valuesList.get(0).get("maxDisplaysAutoPromotion");
                                String maxClosedAutoPromotion = valuesList.get(0).get("maxClosedAutoPromotion");
                                String exitAds = valuesList.get(0).get("interstitialExit");

                                // Each field has its own try/catch, so a setter that throws is
                                // only logged and the remaining fields are still applied.
                                // setAdViewPosition also switches the banner's active flag from
                                // the same number.
                                if(TypesVar.isInt(adPositionString)){
                                    try {
                                        AdsToolsValues.getInstance(context).setAdViewPosition(TypesVar.intValue(adPositionString));
                                    } catch (Exception e) {
                                        MyLog.error("========= AdsTools.java - getAllAdsPositions setAdViewPosition error : " + e.toString() );
                                    }
                                }
                                // setInterstitialFrequence also turns the interstitial flag on or
                                // off, so a frequency of 0 from the server disables interstitials.
                                if(TypesVar.isInt(interstitialFrequenceString)){
                                    try {
                                        AdsToolsValues.getInstance(context).setInterstitialFrequence(TypesVar.intValue(interstitialFrequenceString));
                                    } catch (Exception e) {
                                        MyLog.error("========= AdsTools.java - getAllAdsPositions setInterstitialFrequence error : " + e.toString() );
                                    }
                                }
                                // Boolean fields are sent as integer strings, and only exactly "1"
                                // means true. For example "0" or "2" store false, while a
                                // non-numeric string such as "true" leaves the stored flag
                                // unchanged.
                                if(TypesVar.isInt(removeAdsForFreeActive)){
                                    try {
                                        AdsToolsValues.getInstance(context).setRemoveAdsForFreeActive("1".equals(removeAdsForFreeActive));
                                    } catch (Exception e) {
                                        MyLog.error("========= AdsTools.java - getAllAdsPositions setRemoveAdsForFreeActive error : " + e.toString() );
                                    }
                                }
                                // The day frequency also drives the local-notification active flag
                                // inside the setter.
                                if(TypesVar.isInt(localNotificationFrequence)){
                                    try {
                                        AdsToolsValues.getInstance(context).setLocalNotificationDaysFrequence(TypesVar.intValue(localNotificationFrequence));
                                    } catch (Exception e) {
                                        MyLog.error("========= AdsTools.java - getAllAdsPositions setLocalNotificationDaysFrequence error : " + e.toString() );
                                    }
                                }
                                if(TypesVar.isInt(pushNotifications)){
                                    try {
                                        AdsToolsValues.getInstance(context).setPushNotificationsActive("1".equals(pushNotifications));
                                    } catch (Exception e) {
                                        MyLog.error("========= AdsTools.java - getAllAdsPositions setPushNotificationsActive error : " + e.toString() );
                                    }
                                }
                                // Both calls share one try, so if setAdTypeId throws,
                                // AdsChangeId.getBannerAndInterstitialIds is skipped for this
                                // reply.
                                if(TypesVar.isInt(adTypeId)){
                                    try {
                                        AdsToolsValues.getInstance(context).setAdTypeId(TypesVar.intValue(adTypeId));
                                        AdsChangeId.getBannerAndInterstitialIds(context, TypesVar.intValue(adTypeId));
                                    } catch (Exception e) {
                                        MyLog.error("========= AdsTools.java - getAllAdsPositions setAdTypeId error : " + e.toString() );
                                    }
                                }
                                if(TypesVar.isInt(similarApp)){
                                    try {
                                        AdsToolsValues.getInstance(context).setSimilarAppActive("1".equals(similarApp));
                                    } catch (Exception e) {
                                        MyLog.error("========= AdsTools.java - getAllAdsPositions setSimilarAppActive error : " + e.toString() );
                                    }
                                }
                                if(TypesVar.isInt(autoPromotion)){
                                    try {
                                        AdsToolsValues.getInstance(context).setAutoPromotionActive("1".equals(autoPromotion));
                                    } catch (Exception e) {
                                        MyLog.error("========= AdsTools.java - getAllAdsPositions setAutoPromotionActive error : " + e.toString() );
                                    }
                                }
                                // A timer value above the threshold marks the ad timer active, and
                                // any other value marks it inactive.
                                if(TypesVar.isInt(adTimeBetweenAds)){
                                    try {
                                        AdsToolsValues.getInstance(context).setAdTimerTimeBetweenAds(TypesVar.intValue(adTimeBetweenAds));
                                    } catch (Exception e) {
                                        MyLog.error("========= AdsTools.java - getAllAdsPositions setAdTimerTimeBetweenAds error : " + e.toString() );
                                    }
                                }
                                // Stored as received with no range check, like the four limit
                                // fields below.
                                if(TypesVar.isInt(scoreMinToDisplayAds)){
                                    try {
                                        AdsToolsValues.getInstance(context).setScoreMinToDisplayAds(TypesVar.intValue(scoreMinToDisplayAds));
                                    } catch (Exception e) {
                                        MyLog.error("========= AdsTools.java - getAllAdsPositions setScoreMinToDisplayAds error : " + e.toString() );
                                    }
                                }
                                // The display and close limits for similar-app and self-promotion
                                // ads are copied unchanged into the store.
                                if(TypesVar.isInt(maxDisplaysSimilarApp)){
                                    try {
                                        AdsToolsValues.getInstance(context).setMaxDisplaysSimilarApp(TypesVar.intValue(maxDisplaysSimilarApp));
                                    } catch (Exception e) {
                                        MyLog.error("========= AdsTools.java - getAllAdsPositions setMaxDisplaysSimilarApp error : " + e.toString() );
                                    }
                                }
                                if(TypesVar.isInt(maxClosedSimilarApp)){
                                    try {
                                        AdsToolsValues.getInstance(context).setMaxClosedSimilarApp(TypesVar.intValue(maxClosedSimilarApp));
                                    } catch (Exception e) {
                                        MyLog.error("========= AdsTools.java - getAllAdsPositions setMaxClosedSimilarApp error : " + e.toString() );
                                    }
                                }
                                if(TypesVar.isInt(maxDisplaysAutoPromotion)){
                                    try {
                                        AdsToolsValues.getInstance(context).setMaxDisplaysAutoPromotion(TypesVar.intValue(maxDisplaysAutoPromotion));
                                    } catch (Exception e) {
                                        MyLog.error("========= AdsTools.java - getAllAdsPositions setMaxDisplaysSimilarApp error : " + e.toString() );
                                    }
                                }
                                if(TypesVar.isInt(maxClosedAutoPromotion)){
                                    try {
                                        AdsToolsValues.getInstance(context).setMaxClosedAutoPromotion(TypesVar.intValue(maxClosedAutoPromotion));
                                    } catch (Exception e) {
                                        MyLog.error("========= AdsTools.java - getAllAdsPositions setMaxClosedSimilarApp error : " + e.toString() );
                                    }
                                }
                                // The server key is "interstitialExit", but the value is stored
                                // through setInterstitialOnExitActive.
                                if(TypesVar.isInt(exitAds)){
                                    try {
                                        AdsToolsValues.getInstance(context).setInterstitialOnExitActive("1".equals(exitAds));
                                    } catch (Exception e) {
                                        MyLog.error("========= AdsTools.java - getAllAdsPositions interstitialExit error : " + e.toString() );
                                    }
                                }

                                // Callback
                                if(listenerAllAdsInfos != null){
                                    // The listener receives the raw first map of strings after
                                    // every store above has run, so it can also read the updated
                                    // AdsToolsValues. A null listener is allowed. The date saved
                                    // next restarts the ten-minute throttle window.
                                    listenerAllAdsInfos.onAllDataRetrieved(valuesList.get(0));
                                }

                                // Sauvegarde de la date
                                AdsToolsValues.getInstance(context).setLastResultDate();

                                MyLog.debug("=========  AdsTools.java getAllAdsPosition - adPosition: " + adPositionString + " - interstitialFrequence: " + interstitialFrequenceString
                                        + " - removeAdsForFreeActive: " + removeAdsForFreeActive + " - notificationsActive: " + localNotificationFrequence + " - pushNotificationsActive: " + pushNotifications
                                        + " - adType: " + adTypeId + " - similarApp: " + similarApp + " - autoPromotion: " + autoPromotion + " - scoreMinToDisplayAds: " + scoreMinToDisplayAds
                                        + " - maxDisplaysSimilarApp: " + maxDisplaysSimilarApp + " - maxClosedSimilarApp: " + maxClosedSimilarApp
                                        + " - interstitialExit: " + exitAds);
                            }

                        }

                        @Override
                        public void onError(String error, int statusCode) {
                            // Failures are only logged. The result date is not saved, so the
                            // throttle stays open and the next call retries.
                            MyLog.error("======== AdsTools.java getAllAdsPosition error: " + error + " - statusCode: " + statusCode);
                        }
                    });
        }

    }

    /**
     * Récupère la position de la banniere et la frequence de l'interstitial
     * @param context Context : pour avoir un contexte d'affichage dans votre activity courant (via "AnActivity.this")
     * @param listener ListenerAdsPositions : reçoit la position de la banniere et la frequence de l'interstitial
     */
    public static void getAdsPositionAndInterstitialFrequence(final Context context, final ListenerAdsPositions listener){
        // Unlike getAllAdsPositions, this method has no throttle check and sends the request on
        // every call, to the same URL.
        String posAndFrequenceUrl = Url.CHECK_ADS_POSITION();
        HttpRequestHelper.GETAndGetResponseToString(
                posAndFrequenceUrl,
                HttpRequestHelper.infosToAddAtRequest(context, null),
                new ListenerHttpStringResult() {
                    @Override
                    public void onSuccess(String result) {
                        MyLog.debug("=========  AdsTools.java getAdsPositionAndInterstitialFrequence result : " + result);
                        // Same parsing as above. When the list is empty, nothing is stored and the
                        // listener is not called.
                        ArrayList<HashMap<String, String>> valuesList = JsonHelper.jsonToHashMapList(result);
                        if(valuesList.size() > 0){
                            String adPositionString = valuesList.get(0).get("adPosition");
                            String interstitialFrequenceString = valuesList.get(0).get("interstitialFrequence");

                            // Both values start from the store, so a missing or non-numeric field
                            // falls back to what is saved. For example, with a stored frequency of
                            // 3, a reply without "interstitialFrequence" passes 3, while a reply
                            // of "5" stores and passes 5.
                            int interstitialFrequence = AdsToolsValues.getInstance(context).getInterstitialFrequence();
                            int adPosition = AdsToolsValues.getInstance(context).getAdViewPosition();

                            // Storing the frequency also updates the interstitial active flag as a
                            // side effect.
                            if(TypesVar.isInt(interstitialFrequenceString)){
                                interstitialFrequence = TypesVar.intValue(interstitialFrequenceString);
                                AdsToolsValues.getInstance(context).setInterstitialFrequence(interstitialFrequence);
                            }
                            if(TypesVar.isInt(adPositionString)){
                                adPosition = TypesVar.intValue(adPositionString);
                                AdsToolsValues.getInstance(context).setAdViewPosition(adPosition);
                            }
                            // The listener gets the effective pair, whether it came from the
                            // server or from the store.
                            if(listener != null){
                                listener.onSucces(adPosition, interstitialFrequence);
                            }
                            MyLog.debug("=========  AdsTools.java getAdsPositionAndFrequence - adPosition: " + adPosition + " - interstitialFrequence: " + interstitialFrequence);
                        }
                    }

                    // On failure nothing is stored and the listener is not called, so callers get
                    // no signal for errors.
                    @Override
                    public void onError(String error, int statusCode) {
                    }
                });

    }


}
