/*
 * Static entry point that starts the configuration-file request for the given URL through the
 * loader manager.
 */
package com.cyvotia.puissance4.network.request;

import android.content.Context;

import com.cyvotia.puissance4.network.loader.LoaderManager;

public class CheckUpade {
	// METHODES ----------------------------------------------
	public static void getConfigFile(Context pContext, String pUrl) {
		LoaderManager.startRequestConfigFile(pContext, pUrl);
	}

}
