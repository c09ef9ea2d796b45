/*
 * Maps activity class simple names to banner and interstitial ad ids, falling back to the ids from
 * AdsChangeId when a name has no entry. Both maps are static and start empty, so entries come only
 * from the add methods and hold for the whole process. The Activity and Class overloads all reduce
 * to getSimpleName, so two classes with the same simple name in different packages share one
 * entry.
 */
package jib.ads;

import android.app.Activity;

import java.util.HashMap;

import jib.utils.MyLog;

public class AdsIdByActivity {

	/*-------------------------------------------------------------------------------------------------
	 * Variables
	 * -------------------------------------------------------------------------------------------------*/
	
	private static HashMap<String, String> ADS_BANNER_ID = new HashMap<String, String>() {{
	}};
	
	private static HashMap<String, String> ADS_INTERSTITIAL_ID = new HashMap<String, String>() {{
	}};
	

	/*-------------------------------------------------------------------------------------------------
	 * Functions to get
	 * -------------------------------------------------------------------------------------------------*/
	
	/**
	 * @param className : String -> Generaly, use Activity.class.getSimpleName
	 */
	public static String getBannerId(String className) 
	{
		// Example: after addBannerId("GameActivity", id), a GameActivity instance gets that id,
		// while any other class falls through to AdsChangeId.getBannerId(null).
		String bannerId = ADS_BANNER_ID.get(className);

		if(bannerId == null)
			bannerId = AdsChangeId.getBannerId(null); //If the id is not found, return the main id.

		return bannerId;
	}
	public static String getBannerId(Activity act){
		return getBannerId(act.getClass().getSimpleName());
	}
	public static String getBannerId(Class<?> classObject)
	{
		return getBannerId(classObject.getSimpleName());
	}
	
	/**
	 * @param className : String -> Generaly, use Activity.class.getSimpleName
	 */
	public static String getInterstitialId(String className)
	{
		String interstitialId = ADS_INTERSTITIAL_ID.get(className);

		if(interstitialId == null)
			interstitialId = AdsChangeId.getInterstitialId(null); //If the id is not found, return the main id.

		// Logs every lookup, including the fallback result.
		MyLog.debug("=========== AdsIdByActivity - getInterstitialId(className="+className+") -> interstitialId="+interstitialId);
		
		return interstitialId;
	}
	public static String getInterstitialId(Activity act){
		return getInterstitialId(act.getClass().getSimpleName());
	}
	public static String getInterstitialId(Class<?> classObject)
	{
		return getInterstitialId(classObject.getSimpleName());
	}
	
	
	/*-------------------------------------------------------------------------------------------------
	 * Functions to set
	 * -------------------------------------------------------------------------------------------------*/
	
	/**
	 * @param className : String -> Generaly, use Activity.class.getSimpleName
	 */
	public static void addBannerId(String className, String id)
	{
		// put replaces any earlier id for the same name, so the last call wins.
		ADS_BANNER_ID.put(className, id);
	}
	public static void addBannerId(Class<?> classFile, String id) {
		addBannerId(classFile.getSimpleName(), id);
	}
	public static void addBannerId(Activity act, String id) {
		addBannerId(act.getClass().getSimpleName(), id);
	}
	
	/**
	 * @param className : String -> Generaly, use Activity.class.getSimpleName
	 */
	public static void addInterstitialId(String className, String id)
	{
		// Same last-call-wins rule as addBannerId; banner and interstitial ids are kept in
		// separate maps, so setting one does not affect the other.
		ADS_INTERSTITIAL_ID.put(className, id);
	}
	public static void addInterstitialId(Class<?> classFile, String id) {
		addInterstitialId(classFile.getSimpleName(), id);
	}
	public static void addInterstitialId(Activity act, String id) {
		addInterstitialId(act.getClass().getSimpleName(), id);
	}
}
