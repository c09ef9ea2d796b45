/*
 * Holds two fixed lists of package names and checks whether a given package is installed by
 * scanning the device's installed-application list, logging each outcome through MyLog.debug.
 */
package jib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.ArrayList;

public class PackageInfos {

	/**
	 * Filled by an instance-initializer block on an anonymous ArrayList subclass; final fixes only
	 * the reference, so callers can still add or remove entries.
	 */
	public final static ArrayList<String> DR_GAMES_PACKAGES = new ArrayList<String>() {
		{
			add("studioa.calculmental");
			add("studioa.epiano");
			add("studioa.savemybitcoin");
			add("com.studioa.goup");
			add("com.devb.freemastermind");
			add("com.devc.hundredballs");
			add("com.devc.squaro");
			add("com.devc.makethemjump");
			add("com.teamd.dodgetheseballs");
			add("com.devb.puissance4");
			add("com.studioe.canyonsmash");
			add("com.studioe.orbit.jumper");
			add("com.studioe.smove");
			add("com.studioe.ghostman.smove");
		}}; 
		
	
	
	public final static String[] LUCKY_PATCHER_PACKAGES = new String[] {"com.dimonvideo.luckypatcher", "com.chelpus.lackypatch", "com.android.vending.billing.InAppBillingService.LUCK"};
	
	/**
	 * Teste si un package est installe<br>
	 * via la liste de tous les packages installes
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		// A null name skips the scan and falls through to the false result.
		if (packageName != null) {
			// Flag 0 requests no extra metadata; the list is walked linearly, so cost grows with
			// the number of installed apps.
			for (ApplicationInfo packageInstalled : context.getPackageManager().getInstalledApplications(0)) {
				// Exact, case-sensitive match on the package name; the first hit returns at once.
				if (packageInstalled.packageName.equals(packageName)) {
					MyLog.debug("==== " + PackageInfos.class.getSimpleName() + ".java - isPackageInstalled(" + packageName + ") = true");
					return true;
				}
			}
		}
		MyLog.debug("==== " + PackageInfos.class.getSimpleName() + ".java - isPackageInstalled(" + packageName + ") = false");
		return false;
	}
	
}
