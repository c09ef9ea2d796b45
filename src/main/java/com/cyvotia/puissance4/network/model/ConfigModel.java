/*
 * Remote configuration record. Gson maps each annotated JSON key, such as CurrentVersion or
 * Mandatory, onto the matching public field. The class also implements Serializable.
 */
package com.cyvotia.puissance4.network.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConfigModel implements Serializable {
	// MEMBERS ----------------------------------------------
	@SerializedName("CurrentVersion")
	public int mVersion;
	@SerializedName("Mandatory")
	public boolean mIsMandatoryVersion;
	@SerializedName("Package")
	public String mPackageName;
	@SerializedName("CountInterstitial")
	public int mNbrCountInterstitial;
}
