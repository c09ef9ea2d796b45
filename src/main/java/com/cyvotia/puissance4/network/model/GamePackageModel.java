/*
 * One entry of the game list; Gson reads its package name from the JSON key package.
 */
package com.cyvotia.puissance4.network.model;

import com.google.gson.annotations.SerializedName;

public class GamePackageModel {
	// MEMBERS ----------------------------------------------
	@SerializedName("package")
	public String mPackageName;
}
