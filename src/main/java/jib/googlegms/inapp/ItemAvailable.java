/*
 * Turns one in-app item's JSON details into an ItemAvailable whose public fields copy the
 * productId, price, price_amount_micros, price_currency_code, title, type and description keys.
 */
package jib.googlegms.inapp;

import jib.utils.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Help you to get json details from an in-app item
 */
public class ItemAvailable {

	public String	productId;
	public String	price;
	public long		priceAmountMicros; // price in microunits, where 1 million microunits
										// equal one unit of the currency specified in
										// priceCurrencyCodeISO4217.For example, if price
										// is "€7.99", price_amount_micros is "7990000".
	public String	priceCurrencyCodeISO4217;
	public String	title;
	public String	type;
	public String	description;

	/**
	 * Never returns null and never throws for bad JSON: if the string can't be parsed, the error
	 * is logged and the returned object keeps its defaults, which are null strings and 0 micros.
	 */
	public static ItemAvailable extractJsonItemDetails(final String json) {
		MyLog.debug("json=" + json);

		ItemAvailable oItemObject = new ItemAvailable();
		try {
			JSONObject oJsonItemDetail = new JSONObject(json);

			// optString gives an empty string for a missing key, so a parsed object with absent
			// keys holds "" rather than null.
			oItemObject.productId = oJsonItemDetail.optString("productId");
			oItemObject.price = oJsonItemDetail.optString("price");
			oItemObject.priceAmountMicros = oJsonItemDetail.optLong("price_amount_micros", 0);
			oItemObject.priceCurrencyCodeISO4217 = oJsonItemDetail.optString("price_currency_code");
			oItemObject.title = oJsonItemDetail.optString("title");
			oItemObject.type = oJsonItemDetail.optString("type");
			oItemObject.description = oJsonItemDetail.optString("description");

			MyLog.debug("type=" + oItemObject.type + " - title=" + oItemObject.title
					+ " - productId" + oItemObject.productId + " - description="
					+ oItemObject.description);

		} catch (JSONException e) {
			MyLog.error("========================= InAppTools extractJsonItemDetails error : "
					+ e.toString());
		}

		return oItemObject;
	}
}
