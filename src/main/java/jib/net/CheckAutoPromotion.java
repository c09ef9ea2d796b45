/*
 * Fetches the promoted apps from the web service and hands them to a listener sorted by priority,
 * with the request parameters built by HttpRequestHelper from the stored context. getPrefs reads
 * mContext, which the no-arg constructor leaves null.
 */
package jib.net;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;

import jib.ads.autopromotion.AutoPromotionObject;
import jib.app.Url;
import jib.net.listeners.ListenerCheckAutoPromotion;
import jib.net.listeners.http.ListenerHttpStringResult;

/**
 * The apps the studio's web service promotes in this app.
 */
public class CheckAutoPromotion {

	protected Context mContext;

	public CheckAutoPromotion() {
	}

	public CheckAutoPromotion(Context context) {
		mContext = context;
	}

	public void getAutoPromotionList(ListenerCheckAutoPromotion listener) {
		getAutoPromotionObjectList(Url.CHECK_AUTO_PROMOTION(), listener);
	}

	/**
	 * GETs the list at url: onSucces with one AutoPromotionObject a row (highest priority first),
	 * noAppFound when the list is empty, onError when the request fails.
	 */
	public void getAutoPromotionObjectList(String url, final ListenerCheckAutoPromotion listener) {
		HttpRequestHelper.GETAndGetResponseToString(url, HttpRequestHelper.infosToAddAtRequest(mContext, null), new ListenerHttpStringResult() {
			@Override
			public void onSuccess(String result) {
				ArrayList<AutoPromotionObject> apps = new ArrayList<AutoPromotionObject>();
				for (HashMap<String, String> row : JsonHelper.jsonToHashMapList(result)) {
					AutoPromotionObject app = new AutoPromotionObject(row);
					// Insertion sort: each row goes after every row whose priority is greater or
					// equal, so the list stays descending and equal priorities keep their answer
					// order; priorities 5, 2, 5 end as 5, 5, 2.
					int i = 0;
					while (i < apps.size() && priority(apps.get(i)) >= priority(app))
						i++;
					apps.add(i, app);
				}
				if (apps.isEmpty())
					listener.noAppFound("no app in " + result);
				else
					listener.onSucces(apps);
			}

			@Override
			public void onError(String error, int statusCode) {
				listener.onError(error + " - statusCode=" + statusCode);
			}
		});
	}

	private static int priority(AutoPromotionObject app) {
		// A missing priority counts as 0, so such apps sort among the priority-0 ones.
		return app.priority == null ? 0 : app.priority;
	}

	/** Where this check keeps its state. */
	public SharedPreferences getPrefs() {
		return mContext.getSharedPreferences("prefsAutoPromotion", Context.MODE_PRIVATE);
	}
}
