/*
 * A single callback that delivers a key-value map of ad settings.
 */
package jib.ads.listeners;

import java.util.HashMap;

public interface ListenerAdsAllInfos {
	/** All the ads settings the web service sent. */
	void onAllDataRetrieved(HashMap<String, String> allInfos);
}
