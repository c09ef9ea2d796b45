/*
 * Fetches the similar-apps list by running the inherited CheckAutoPromotion list request against
 * the similar-apps URL, and supplies its own private SharedPreferences file through the getPrefs
 * override.
 */
package jib.net;

import android.content.Context;
import android.content.SharedPreferences;

import jib.app.Url;
import jib.net.listeners.ListenerCheckAutoPromotion;
import jib.utils.MyLog;

public class CheckSimilarApps extends CheckAutoPromotion {

    static final boolean LOG = Url.LOG_DEBUG;
    static final boolean LOG_ERROR = Url.LOG_ERROR;

    public CheckSimilarApps(Context context) {
        // mContext is inherited; it must be set here because getPrefs dereferences it.
        mContext = context;
    }

    public void getSimilarAppsList(final ListenerCheckAutoPromotion listener) {
        getAutoPromotionObjectList(Url.CHECK_SIMILAR_APPS(), listener);
    }

    @Override
    public SharedPreferences getPrefs() {
        MyLog.debug("=== test getPrefs SImilarApp");
        return mContext.getSharedPreferences("prefsSimilarApps", Context.MODE_PRIVATE);
    }
}
