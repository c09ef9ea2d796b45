/*
 * Runs a SELECT on the server's database by sending the field list, table name and condition text
 * to Url.RUN_QUERY() as GET parameters. It then parses the JSON answer into a list of row maps for
 * a ListenerQueryTools. Because this is an instance method, a QueryTools object is needed to call
 * it.
 */
package jib.net;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import jib.app.Url;
import jib.net.listeners.ListenerQueryTools;
import jib.net.listeners.http.ListenerHttpStringResult;
import jib.utils.MyLog;

/**
 * Tools helping to request data from the database with it's specific server script
 */
public class QueryTools {

	/**
	 * Execute a select query on the database through the server script
	 * 
	 * @param context
	 * @param fieldsToSelectArray
	 * @param table
	 * @param conditionsAndLimit
	 * @param listener
	 */
	public void selectFromDatabase(final Context context,
			final ArrayList<String> fieldsToSelectArray, final String table,
			final String conditionsAndLimit, final ListenerQueryTools listener) {
		String fieldsToSelect = "";
		HashMap<String, String> params = new HashMap<>();

		// Joins the names with commas and no trailing comma: ["id", "name"] gives "id,name", a
		// single name stays as it is, and an empty list gives "".
		for (int i = 0; i < fieldsToSelectArray.size(); i++) {
			if (i == fieldsToSelectArray.size() - 1) {
				fieldsToSelect += fieldsToSelectArray.get(i);
			} else {
				fieldsToSelect += fieldsToSelectArray.get(i) + ",";
			}
		}

		params.put("fieldsToSelect", fieldsToSelect);
		params.put("table", table);
		params.put("conditionsAndLimit", conditionsAndLimit);

		HttpRequestHelper.GETAndGetResponseToString(Url.RUN_QUERY(), params,
				new ListenerHttpStringResult() {

					@Override
					public void onSuccess(final String result) {
						MyLog.info("selectFromDatabase result : " + result);

						// A response that JsonHelper can't parse goes to onError, just like an
						// HTTP failure; a null listener is allowed on both paths.
						try {
							ArrayList<HashMap<String, String>> listResults = JsonHelper
									.jsonToHashMapList(result);
							if (listener != null) {
								listener.onSuccess(listResults);
							}
						} catch (Exception e) {
							MyLog.error("selectFromDatabase result : " + result + " - Error : "
									+ e.toString());
							if (listener != null) {
								listener.onError();
							}
						}

					}

					@Override
					public void onError(String errorMessage, int statusCode) {
						if (listener != null) {
							listener.onError();
						}
					}
				});
	}
}
