/*
 * Event wrapping the configuration model from a successful update check. The public field holds
 * whatever reference the constructor received, including null.
 */
package com.cyvotia.puissance4.network.bus;

import com.cyvotia.puissance4.network.model.ConfigModel;

public class CheckUpdateSuccessEvent {
	// MEMBERS ----------------------------------------------
	public ConfigModel configModel;

	// CONSTRUCTOR ----------------------------------------------
	public CheckUpdateSuccessEvent(ConfigModel pConfigModel) {
		configModel = pConfigModel;
	}
}
