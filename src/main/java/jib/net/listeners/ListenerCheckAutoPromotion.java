/*
 * Callbacks for an auto-promotion check: a list of apps, an error, or no app found.
 */
package jib.net.listeners;

import java.util.ArrayList;

import jib.ads.autopromotion.AutoPromotionObject;

public interface ListenerCheckAutoPromotion {
    public void onSucces(ArrayList<AutoPromotionObject> listApps);

    public void onError(String message);

    public void noAppFound(String message);
}
