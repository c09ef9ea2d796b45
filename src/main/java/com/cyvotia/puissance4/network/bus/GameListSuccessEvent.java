/*
 * Event carrying the list of game packages from a successful game-list fetch. The list reference
 * is stored as given, not copied, so later changes to that list show through.
 */
package com.cyvotia.puissance4.network.bus;

import com.cyvotia.puissance4.network.model.GamePackageModel;

import java.util.List;

public class GameListSuccessEvent {
	// MEMBERS ----------------------------------------------
	public List<GamePackageModel> listGamePackageModel;

	// CONSTRUCTOR ----------------------------------------------
	public GameListSuccessEvent(List<GamePackageModel> pListGamePackageModel) {
		listGamePackageModel = pListGamePackageModel;
	}

}
