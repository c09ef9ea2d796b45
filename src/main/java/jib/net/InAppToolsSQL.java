/*
 * Reports in-app purchases and consumptions to the app's own server by sending a GET request to
 * Url.IN_APP_BUY_OR_USE(). Each method starts from the common parameters built by
 * HttpRequestHelper.infosToAddAtRequest, adds the item and a type value, and returns at once. The
 * response is only logged and a failed request is ignored, so callers never learn the outcome.
 */
package jib.net;

import android.content.Context;

import java.util.HashMap;

import jib.app.Url;
import jib.net.listeners.http.ListenerHttpStringResult;
import jib.utils.MyLog;

/**
 * Help you to manage your in app item trough your server
 */
public class InAppToolsSQL {
	static final boolean	LOG			= Url.LOG_DEBUG;
	static final boolean	LOG_ERROR	= Url.LOG_ERROR;

	/**
	 * Values sent as the "type" parameter to mark a real-money purchase, a coin purchase or a
	 * consumption.
	 */
	public static final String		BUY_MONEY	= "BUY:MONEY";
	public static final String		BUY_COINS	= "BUY:COINS";
	public static final String		CONSUME		= "CONSUME";

	public static void buy(final Context context, final String item, final boolean withTrueMoney) {
		HashMap<String, String> theParams = HttpRequestHelper.infosToAddAtRequest(context, null);

		theParams.put("item", item);
		theParams.put("type", withTrueMoney ? BUY_MONEY : BUY_COINS);

		HttpRequestHelper.GETAndGetResponseToString(Url.IN_APP_BUY_OR_USE(), theParams,
				new ListenerHttpStringResult() {

					@Override
					public void onSuccess(String result) {
						MyLog.debug("========= InAppToolsSQL.java - buy result :" + result);
					}

					@Override
					public void onError(String errorMessage, int statusCode) {
						// The error message and status code are dropped without being logged.
						return;
					}
				});
	}

	/**
	 * Sends type CONSUME with no description parameter, unlike consumeWithDetail.
	 */
	public static void consume(final Context context, final String item) {
		HashMap<String, String> theParams = HttpRequestHelper.infosToAddAtRequest(context, null);

		theParams.put("item", item);
		theParams.put("type", CONSUME);

		HttpRequestHelper.GETAndGetResponseToString(Url.IN_APP_BUY_OR_USE(), theParams,
				new ListenerHttpStringResult() {

					@Override
					public void onSuccess(String result) {
						MyLog.debug("========= InAppToolsSQL.java - consume result :" + result);
					}

					@Override
					public void onError(String errorMessage, int statusCode) {
						return;
					}
				});
	}

	/**
	 * Same request as consume, plus an extra description parameter.
	 */
	public static void consumeWithDetail(final Context act, final String itemId,
			final String description) {
		HashMap<String, String> theParams = HttpRequestHelper.infosToAddAtRequest(act, null);
		theParams.put("item", itemId);
		theParams.put("type", CONSUME);
		theParams.put("description", description);

		HttpRequestHelper.GETAndGetResponseToString(Url.IN_APP_BUY_OR_USE(), theParams,
				new ListenerHttpStringResult() {

					@Override
					public void onSuccess(String result) {
						MyLog.debug("========= InAppToolsSQL.java - consumeWithDetail result :"
								+ result);
					}

					@Override
					public void onError(String errorMessage, int statusCode) {
						return;
					}
				});

	}
}
