/*
 * Picks the banner and interstitial ad unit ids an app should use, from an ad type number fetched
 * from a server and the app's package name. getAdTypeId requests the type asynchronously, then
 * getBannerAndInterstitialIds resolves both ids through getBannerId and getInterstitialId and
 * writes them into static default fields of AdViewNew and InterstitialNew, state shared with
 * whatever code reads those fields. Each lookup first maps the ad type to a per-type table keyed
 * by package name, then falls back inside that table and finally to the table used for type 2. All
 * tables are public or private static HashMaps filled by anonymous-subclass initializers, so they
 * stay mutable at run time.
 */
package jib.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import jib.ads.admob.AdViewNew;
import jib.ads.admob.InterstitialNew;
import jib.ads.listeners.ListenerAdsIds;
import jib.app.MApplication;
import jib.app.Url;
import jib.convert.TypesVar;
import jib.net.CheckAppInfos;
import jib.net.HttpRequestHelper;
import jib.net.JsonHelper;
import jib.net.listeners.http.ListenerHttpStringResult;
import jib.utils.MyLog;

public class AdsChangeId {

    /**
     * Package name to banner id; the lookup methods below reach only the tables registered in
     * IDS_BANNER_BY_AD_TYPE and IDS_INTERSTITIAL_BY_AD_TYPE, so a table listed there is the one an
     * ad type actually uses.
     */
    public static final HashMap<String, String> IDS_BANNER_DAD = new HashMap<String, String>() {
        {
            put("nintenda.calculmental", "YOUR_DAD_BANNER_ID_1");
            put("nintenda.epiano", "YOUR_DAD_BANNER_ID_2");
            put("nintenda.savemybitcoin", "YOUR_DAD_BANNER_ID_3");
            put("com.nintenda.goup", "YOUR_DAD_BANNER_ID_4");
        }
    };

    public static final HashMap<String, String> IDS_INTERSTITIAL_DAD = new HashMap<String, String>() {
        {
            put("nintenda.epiano", "YOUR_DAD_INTERSTITIAL_ID_2");
            put("nintenda.savemybitcoin", "YOUR_DAD_INTERSTITIAL_ID_3");
            put("com.nintenda.goup", "YOUR_DAD_INTERSTITIAL_ID_4");
        }
    };

    public static final HashMap<String, String> IDS_BANNER_JB = new HashMap<String, String>() {
        {
            put("nintenda.calculmental", "YOUR_JB_BANNER_ID_1");
            put("nintenda.epiano", "YOUR_JB_BANNER_ID_2");
            put("nintenda.savemybitcoin", "YOUR_JB_BANNER_ID_3");
            put("com.nintenda.goup", "YOUR_JB_BANNER_ID_4");
        }
    };

    public static final HashMap<String, String> IDS_INTERSTITIAL_JB = new HashMap<String, String>() {
        {
            put("nintenda.calculmental", "YOUR_JB_INTERSTITIAL_ID_1");
            put("nintenda.epiano", "YOUR_JB_INTERSTITIAL_ID_2");
            put("nintenda.savemybitcoin", "YOUR_JB_INTERSTITIAL_ID_3");
            put("com.nintenda.goup", "YOUR_JB_INTERSTITIAL_ID_4");
        }
    };

    /**
     * Table for ad type 2, and also the final fallback source for every unmatched type or package,
     * through its "nintenda.calculmental" entry.
     */
    public static final HashMap<String, String> IDS_BANNER_DRGAMES_CR = new HashMap<String, String>() {
        {
            put("nintenda.calculmental", "YOUR_DRGAMES_CR_BANNER_ID_1");
            put("nintenda.epiano", "YOUR_DRGAMES_CR_BANNER_ID_2");
            put("nintenda.savemybitcoin", "YOUR_DRGAMES_CR_BANNER_ID_3");
            put("com.nintenda.goup", "YOUR_DRGAMES_CR_BANNER_ID_4");
            // A key mapped to null behaves like a missing key for get, so this package falls back
            // to the table's "nintenda.calculmental" id.
            put("com.exampledev.freemastermind", null);
            put("com.exampledev.hundredballs", null);
            put("com.exampledev.squaro", null);
            put("com.exampledev.makethemjump", null);
            put("com.exampleteam.dodgetheseballs", null);
            put("com.exampledev.puissance4", "YOUR_DRGAMES_CR_BANNER_ID_5");
            put("com.drgames.canyonsmash", "YOUR_DRGAMES_CR_BANNER_ID_6");
            put("com.drgames.orbit.jumper", "YOUR_DRGAMES_CR_BANNER_ID_7");
            put("com.drgames.smove", "YOUR_DRGAMES_CR_BANNER_ID_8");
            put("com.drgames.ghostman.smove", "YOUR_DRGAMES_CR_BANNER_ID_9");
        }
    };

    public static final HashMap<String, String> IDS_INTERSTITIAL_DRGAMES_CR = new HashMap<String, String>() {
        {
            put("nintenda.calculmental", "YOUR_DRGAMES_CR_INTERSTITIAL_ID_1");
            put("nintenda.epiano", "YOUR_DRGAMES_CR_INTERSTITIAL_ID_2");
            put("nintenda.savemybitcoin", "YOUR_DRGAMES_CR_INTERSTITIAL_ID_3");
            put("com.nintenda.goup", "YOUR_DRGAMES_CR_INTERSTITIAL_ID_4");
            put("com.exampledev.freemastermind", null);
            put("com.exampledev.hundredballs", null);
            put("com.exampledev.squaro", null);
            put("com.exampledev.makethemjump", null);
            put("com.exampleteam.dodgetheseballs", null);
            put("com.exampledev.puissance4", "YOUR_DRGAMES_CR_INTERSTITIAL_ID_5");
            put("com.drgames.canyonsmash", "YOUR_DRGAMES_CR_INTERSTITIAL_ID_6");
            put("com.drgames.orbit.jumper", "YOUR_DRGAMES_CR_INTERSTITIAL_ID_7");
            put("com.drgames.smove", "YOUR_DRGAMES_CR_INTERSTITIAL_ID_8");
            put("com.drgames.ghostman.smove", "YOUR_DRGAMES_CR_INTERSTITIAL_ID_9");
        }
    };

    public static final HashMap<String, String> IDS_BANNER_DRGAMES_FR = new HashMap<String, String>() {
        {
            put("nintenda.calculmental", "YOUR_DRGAMES_FR_BANNER_ID_1");
            put("nintenda.epiano", "YOUR_DRGAMES_FR_BANNER_ID_2");
            put("nintenda.savemybitcoin", "YOUR_DRGAMES_FR_BANNER_ID_3");
            put("com.nintenda.goup", "YOUR_DRGAMES_FR_BANNER_ID_4");
            put("com.exampledev.freemastermind", null);
            put("com.exampledev.hundredballs", null);
            put("com.exampledev.squaro", null);
            put("com.exampledev.makethemjump", null);
            put("com.exampleteam.dodgetheseballs", null);
            put("com.exampledev.puissance4", "YOUR_DRGAMES_FR_BANNER_ID_5");
            put("com.drgames.canyonsmash", "YOUR_DRGAMES_FR_BANNER_ID_6");
            put("com.drgames.orbit.jumper", "YOUR_DRGAMES_FR_BANNER_ID_7");
            put("com.drgames.smove", "YOUR_DRGAMES_FR_BANNER_ID_8");
            put("com.drgames.ghostman.smove", "YOUR_DRGAMES_FR_BANNER_ID_9");
        }
    };

    public static final HashMap<String, String> IDS_INTERSTITIAL_DRGAMES_FR = new HashMap<String, String>() {
        {
            put("nintenda.calculmental", "YOUR_DRGAMES_FR_INTERSTITIAL_ID_1");
            put("nintenda.epiano", "YOUR_DRGAMES_FR_INTERSTITIAL_ID_2");
            put("nintenda.savemybitcoin", "YOUR_DRGAMES_FR_INTERSTITIAL_ID_3");
            put("com.nintenda.goup", "YOUR_DRGAMES_FR_INTERSTITIAL_ID_4");
            put("com.exampledev.freemastermind", null);
            put("com.exampledev.hundredballs", null);
            put("com.exampledev.squaro", null);
            put("com.exampledev.makethemjump", null);
            put("com.exampleteam.dodgetheseballs", null);
            put("com.exampledev.puissance4", "YOUR_DRGAMES_FR_INTERSTITIAL_ID_5");
            put("com.drgames.canyonsmash", "YOUR_DRGAMES_FR_INTERSTITIAL_ID_6");
            put("com.drgames.orbit.jumper", "YOUR_DRGAMES_FR_INTERSTITIAL_ID_7");
            put("com.drgames.smove", "YOUR_DRGAMES_FR_INTERSTITIAL_ID_8");
            put("com.drgames.ghostman.smove", "YOUR_DRGAMES_FR_INTERSTITIAL_ID_9");
        }
    };

    /**
     * Holds a single package, so for ad type 4 every other package resolves to this one entry.
     */
    public static final HashMap<String, String> IDS_BANNER_DRGAMES_TH = new HashMap<String, String>() {
        {
            put("nintenda.calculmental", "YOUR_DRGAMES_TH_BANNER_ID_1");
        }
    };

    public static final HashMap<String, String> IDS_INTERSTITIAL_DRGAMES_TH = new HashMap<String, String>() {
        {
            put("nintenda.calculmental", "YOUR_DRGAMES_TH_INTERSTITIAL_ID_1");
        }
    };

    /**
     * Ad type to interstitial table. Types 5 and 6 map to null and types absent here, such as 0 or
     * 1, also give null from get; both cases skip the per-type fallback and use the type 2
     * default.
     */
    private static final HashMap<Integer, HashMap<String, String>> IDS_INTERSTITIAL_BY_AD_TYPE = new HashMap<Integer, HashMap<String, String>>() {
        {
            put(2, IDS_INTERSTITIAL_DRGAMES_CR);
            put(3, IDS_INTERSTITIAL_DRGAMES_FR);
            put(4, IDS_INTERSTITIAL_DRGAMES_TH);
            put(5, null);
            put(6, null);
        }
    };

    private static final HashMap<Integer, HashMap<String, String>> IDS_BANNER_BY_AD_TYPE = new HashMap<Integer, HashMap<String, String>>() {
        {
            put(2, IDS_BANNER_DRGAMES_CR);
            put(3, IDS_BANNER_DRGAMES_FR);
            put(4, IDS_BANNER_DRGAMES_TH);
            put(5, null);
            put(6, null);
        }
    };

    /**
     * Asynchronous: returns at once, and the listener fires only when the request succeeds and the
     * JSON list is non-empty. On an empty list or an HTTP error nothing is updated and the
     * listener is never called.
     */
    public static void getAdTypeId(final Context context, final ListenerAdsIds listener) {
        HttpRequestHelper.GETAndGetResponseToString(Url.CHECK_ADS_POSITION(), HttpRequestHelper.infosToAddAtRequest(context, null), new ListenerHttpStringResult() {
            @Override
            public void onSuccess(String result) {
                // Stays 0 when the first object's "adType" value is missing or not an integer,
                // which the lookups treat as an unmapped type and resolve to the type 2 defaults.
                int adType = 0;
                ArrayList<HashMap<String, String>> listJson = JsonHelper.jsonToHashMapList(result);
                // Only the first JSON object is read; any further objects are ignored.
                if (listJson.size() > 0) {
                    if (TypesVar.isInt(listJson.get(0).get("adType"))) {
                        adType = TypesVar.intValue(listJson.get(0).get("adType"));
                    }
                    // Ids are resolved and stored before the listener runs, so the listener can
                    // already read the new static defaults.
                    AdsChangeId.getBannerAndInterstitialIds(context, adType);
                    if (listener != null) {
                        listener.onSucces(adType);
                    }
                    MyLog.debug("======== AdsChangeId - getAdTypeId - adType: " + adType);
                }
            }

            @Override
            public void onError(String result, int statusCode) {
            }
        });
    }

    /**
     * Returns a two-element array, banner id at index 0 and interstitial id at index 1, and as a
     * side effect overwrites the static defaults in AdViewNew and InterstitialNew. Example: adType
     * 3 with package "com.exampledev.squaro" finds null in the type 3 tables and so returns that
     * table's "nintenda.calculmental" ids.
     */
    public static String[] getBannerAndInterstitialIds(Context context, int adType) {
        MyLog.debug("======== AdsChangeId - determineAdIds adType : " + adType);
        String[] adIds = new String[2];
        String packageName = new CheckAppInfos(context).getPackageName();
        AdViewNew.AD_ID_BANNER_DEFAULT = getBannerId(packageName, adType);
        InterstitialNew.AD_ID_INTERSTITIAL_DEFAULT = getInterstitialId(packageName, adType);
        adIds[0] = AdViewNew.AD_ID_BANNER_DEFAULT;
        adIds[1] = InterstitialNew.AD_ID_INTERSTITIAL_DEFAULT;
        MyLog.debug("======== AdsChangeId - " + "adType : " + adType + " --- AdViewNew.AD_ID_BANNER_DEFAULT : " + AdViewNew.AD_ID_BANNER_DEFAULT + " --- InterstitialNew.AD_ID_INTERSTITIAL_DEFAULT :" + InterstitialNew.AD_ID_INTERSTITIAL_DEFAULT);
        return adIds;
    }

    /**
     * Resolves in up to three steps: exact package in the table for adType, then that table's
     * "nintenda.calculmental" entry, then the type 2 table's "nintenda.calculmental" entry.
     */
    public static String getInterstitialId(String packageName, int adType) {
        // A null package name is replaced by Url.PACKAGE_NAME before lookup.
        if (packageName == null) {
            packageName = Url.PACKAGE_NAME;
        }
        HashMap<String, String> listTemp = IDS_INTERSTITIAL_BY_AD_TYPE.get(adType);
        String interstitialId = listTemp != null ? listTemp.get(packageName) : null;
        // fall back to the default app of this ad type, then to the default app of the CR account
        if (interstitialId == null && listTemp != null) interstitialId = listTemp.get("nintenda.calculmental");
        // Reached when the type has no table or the table had no usable entry, e.g. adType 5 gives
        // a null table and lands here.
        if (interstitialId == null) interstitialId = IDS_INTERSTITIAL_DRGAMES_CR.get("nintenda.calculmental");

        MyLog.debug("=========== AdsChangeId - getInterstitialId(packageName=" + packageName + ", adType=" + adType + ") -> interstitialId=" + interstitialId);
        return  interstitialId;
    }

    /**
     * Uses the ad type stored in AdsToolsValues instead of a caller-supplied one; with no
     * application context it uses 0, which resolves to the type 2 default id.
     */
    public static String getInterstitialId(String packageName) {
        Context context = MApplication.getAppContext();
        int adType = context == null ? 0 : AdsToolsValues.getInstance(context).getAdTypeId();

        return getInterstitialId(packageName, adType);
    }

    /**
     * Mirrors getInterstitialId but reads the banner tables. Example: adType 4 with package
     * "nintenda.epiano" misses in the type 4 table and takes its "nintenda.calculmental" banner
     * id.
     */
    public static String getBannerId(String packageName, int adType) {
        if (packageName == null) {
            packageName = Url.PACKAGE_NAME;
        }
        // Same type-to-table rule as the interstitial side: types 5, 6 and any unlisted number
        // yield no table.
        HashMap<String, String> listTemp = IDS_BANNER_BY_AD_TYPE.get(adType);
        String bannerId = listTemp != null ? listTemp.get(packageName) : null;
        // fall back to the default app of this ad type, then to the default app of the CR account
        if (bannerId == null && listTemp != null) bannerId = listTemp.get("nintenda.calculmental");
        // Last fallback; the returned id is null only if the type 2 table itself lacks a non-null
        // "nintenda.calculmental" banner entry.
        if (bannerId == null) bannerId = IDS_BANNER_DRGAMES_CR.get("nintenda.calculmental");

        MyLog.debug("=========== AdsChangeId - getBannerId(packageName=" + packageName + ", adType=" + adType + ") -> bannerId=" + bannerId);
        return  bannerId;
    }
}
