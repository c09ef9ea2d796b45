/*
 * Static entry point that starts the game-list request for the given URL through the loader
 * manager.
 */
package com.cyvotia.puissance4.network.request;

import android.content.Context;

import com.cyvotia.puissance4.network.loader.LoaderManager;

public class GamePromotion {
	// METHODES ----------------------------------------------

	public static void getGameList(Context pContext, String pUrl) {
		LoaderManager.startRequestGameListPackage(pContext, pUrl);
	}

}
