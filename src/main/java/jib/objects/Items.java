package jib.objects;

import android.content.Context;

import jib.crypt.Encrypt;
import jib.crypt.SecurePreferences;

/**
 * Allows to remember product/service boughts in the application (paying features)<BR><BR>
 */
public class Items {

    /**
     * Bought flags are kept in encrypted preferences under the item name.
     */
    private SecurePreferences preferences;
    /**
     * @param nameStoreSharedPref Name of the preferences file
     */
    public Items(Context ctx, String nameStoreSharedPref){
        preferences = new SecurePreferences(ctx,nameStoreSharedPref,Encrypt.getDefaultBasicKey(ctx),true);
    }

    /**
     * Items never bought or stored read as false.
     */
    public boolean isBought(String item){
        return preferences.getBoolean(item, false);
    }

    public void buy(String item){
        preferences.putBoolean(item, true);
    }

    /**
     * Resets the flag so that a consumable item can be bought again.
     */
    public void consume(String item){
        preferences.putBoolean(item,false);
    }
}
