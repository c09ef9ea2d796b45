/*
 * Parses the store's purchase JSON into public string fields. Only productId is required, and any
 * other missing key becomes an empty string through optString.
 */
package jib.googlegms.inapp;

import jib.utils.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An item bought in the app, from the store's purchase data (json)
 */
public class ItemPurchased {

	public String	orderId;
	public String	packageName;
	public String	productId;
	public String	purchaseTime;
	public String	purchaseState;
	public String	developerPayload;
	public String	purchaseToken;

	/**
	 * @return null if json has no productId
	 */
	public static ItemPurchased extractJsonItem(final String json) {
		ItemPurchased pItem = new ItemPurchased();
		try {
			JSONObject oJsonPurchasedItemDetail = new JSONObject(json);
			// getString throws when productId is absent, and the catch then returns null. Text
			// that is not a JSON object takes the same path.
			pItem.productId = oJsonPurchasedItemDetail.getString("productId");
			pItem.orderId = oJsonPurchasedItemDetail.optString("orderId");
			pItem.packageName = oJsonPurchasedItemDetail.optString("packageName");
			// optString turns numbers into text, so a purchaseTime or purchaseState of 0 is stored
			// as "0".
			pItem.purchaseTime = oJsonPurchasedItemDetail.optString("purchaseTime");
			pItem.purchaseState = oJsonPurchasedItemDetail.optString("purchaseState");
			pItem.developerPayload = oJsonPurchasedItemDetail.optString("developerPayload");
			pItem.purchaseToken = oJsonPurchasedItemDetail.optString("purchaseToken");
		} catch (JSONException e) {
			MyLog.error("========================= ItemPurchased extractJsonItem error : " + e.toString());
			return null;
		}
		return pItem;
	}
}
