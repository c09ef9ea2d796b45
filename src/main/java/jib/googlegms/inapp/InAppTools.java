/*
 * Drives Google Play in-app billing through the bound IInAppBillingService. connect() binds the
 * service, and the ServiceConnection tells the ListenerInAppConnected whether billing is
 * available; the item calls work only after that. Product ids queued with addItemIDInItemsIDList
 * are sent by getItemDetails on a worker thread, and the parsed ItemObject list it stores backs
 * the getItemList lookups. getItemsPurchased fills the purchased list read by getItemPurchasedList
 * in the same way. A purchase started by purchaseItem(String, listener) completes only when the
 * host activity passes its onActivityResult to this class, and owned items can be consumed by
 * purchase token. unbindService or destroyInApp releases the binding when the activity ends.
 */
package jib.googlegms.inapp;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

import jib.googlegms.inapp.listeners.ListenerInAppConnected;
import jib.googlegms.inapp.listeners.ListenerInAppPurchaseItem;
import jib.googlegms.inapp.listeners.ListenerInAppPurchasedItems;
import jib.googlegms.listeners.ListenerRequestResultItemDetails;
import jib.utils.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * gestione acquisti in app con google gms (billing service)
 */
public class InAppTools {

    // Archivio degli items
    private ArrayList<ItemObject> mItemsListObject;
    /**
     * Product ids sent with every getItemDetails call. They are only ever added, and duplicates
     * are kept.
     */
    private ArrayList<String> mItemsListName;
    /**
     * Replaced by a successful getItemsPurchased, which runs on a worker thread, and read by the
     * getItemPurchasedList lookups.
     */
    private ArrayList<ItemPurchased> mPurchasedItemsList;

    /**
     * Null until onServiceConnected and again after a disconnect. Most billing calls check it and
     * quietly do nothing while it is null.
     */
    private IInAppBillingService mService;
    private ListenerInAppConnected listenerConnected = null;
    /**
     * True only while bindService has accepted the binding; unbindService uses it so it unbinds
     * just once.
     */
    private boolean bound = false;
    // The item being bought, until its result comes in onActivityResult
    private String mPurchaseItemId;
    /**
     * Set by purchaseItem(String, listener) and read by onActivityResult; it stays set after the
     * result is delivered.
     */
    private ListenerInAppPurchaseItem mListenerPurchase;

    /**
     * The activity is kept to start the purchase screen, and its application context is used for
     * binding, package name and unbinding.
     */
    private Activity mActivity;
    private Context mContext;

    public static final String PRODUCT_ID = "productId";
    public static final String PURCHASE_TOKEN = "purchaseToken";

    /**
     * Request code for startIntentSenderForResult; onActivityResult matches it to recognise
     * purchase results.
     */
    public static final int BILLING_RESPONSE_PURCHASE = 10001;
    /**
     * RESPONSE_CODE values read from the billing service's bundles and from the purchase result
     * intent.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;

    /**
     * The platform delivers these callbacks on the main thread, so the listener is told about
     * binding changes on the UI thread.
     */
    ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Dropping the reference makes later billing calls skip their work until the service
            // connects again.
            mService = null;
            if (listenerConnected!=null) listenerConnected.onDisconnected();
        }

        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            // Converts the binder into the billing interface; a null binder gives a null service,
            // which is treated as billing being unavailable.
            mService = IInAppBillingService.Stub.asInterface(service);
            // A binding that gives no service: no in-app billing on this device
            if (listenerConnected!=null && mService==null) listenerConnected.onInAppNotAvailable();
            else if (listenerConnected!=null) listenerConnected.onConnected();
        }
    };


    /**
     * Costruzione con assegnazione; la connessione con connect()
     * @param activity chi chiama es. mioActivity
     * @param listener value
     */
    public InAppTools(Activity activity, ListenerInAppConnected listener) {

        // context da recuperare da invocationg activity (these are for billing service connections)
        this.listenerConnected = listener;
        this.mActivity = activity;
        // Binding with the application context keeps the service connection independent of the
        // activity's own context.
        this.mContext = mActivity.getApplicationContext();

        mItemsListName = new ArrayList<>();
        mItemsListObject = new ArrayList<>();
        mPurchasedItemsList = new ArrayList<>();
    }

    /**
     * connect api from google: the listener hears onConnected, or onInAppNotAvailable, on the UI thread
     */
    public void connect() {
        // The explicit package restricts the bind intent to the Play Store's billing service, and
        // the returned flag is stored in bound.
        bound = mContext.bindService(new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), mServiceConn, Context.BIND_AUTO_CREATE);
        // When binding is refused, the unavailable callback is posted to the main looper. It
        // therefore runs after connect() returns and on the same thread as the ServiceConnection
        // callbacks.
        if (!bound && listenerConnected != null)
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listenerConnected.onInAppNotAvailable();
                }
            });
    }

    /**
     * "Estraggo" Json x ogni oggetto inserito in arraylist, per ogni tag fare getString
     */
    public void getItemDetails(final ListenerRequestResultItemDetails listener) {
        // Does nothing, and calls no listener, while the service is not connected.
        if (mService != null) {

            // getSkuDetails is a blocking remote call, so it runs on a new thread. The listener is
            // called on that worker thread, not the UI thread.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bundle mItemRequest = new Bundle(); // list of inapp ad
                        mItemRequest.putStringArrayList("ITEM_ID_LIST", mItemsListName);
                        // Asks for details of every queued id as in-app products, using billing
                        // API version 3.
                        Bundle itemDetails = mService.getSkuDetails(3, mContext.getPackageName(), "inapp", mItemRequest);
                        int response = itemDetails.getInt("RESPONSE_CODE");
                        if (response == BILLING_RESPONSE_RESULT_OK) {

                            // ita Clear per accodare items
                            mItemsListObject = new ArrayList<>();
                            ArrayList<String> responseList = itemDetails.getStringArrayList("DETAILS_LIST");
                            for (String itemObjectjson : responseList) {
                                // Entries that fail to parse come back null and are skipped, so
                                // the list can be shorter than DETAILS_LIST.
                                ItemObject itemObject = extractJsonItemDetails(itemObjectjson);
                                if (itemObject != null)
                                    mItemsListObject.add(itemObject);
                            }

                            // ita con questo returni un errore se lunghezza e' zero
                            if (mItemsListObject.size() == 0 && listener != null)
                                listener.onError();

                            if (listener != null)
                                listener.onSuccess(mItemsListObject);
                        } else {
                            if (listener != null)
                                listener.onError();
                        }
                    } catch (RemoteException e) {
                        MyLog.error("================= InAppTools extractJsonItemDetails error : "+e.toString());
                        if (listener!=null)
                            listener.onError();
                    }
                }
            });
            thread.start();
        }
    }


    /**
     * purchase ad mio item, object INAPP
     *
     * @param object un item class
     * @throws RemoteException
     * @throws IntentSender.SendIntentException
     */
    public void purchaseItem(ItemObject object) throws RemoteException, IntentSender.SendIntentException {
        // Starts the purchase screen for object.productId without a listener and without checking
        // RESPONSE_CODE. Every exception, including a missing BUY_INTENT, is caught and logged, so
        // none reaches the caller.
        if (mService != null) {
            Bundle buyIntentBundle;
            try {
                // Uses version 3, type "inapp" and an empty developer payload, the same as the
                // listener variant.
                buyIntentBundle = mService.getBuyIntent(3, mContext.getPackageName(), object.productId, "inapp", "");
                PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                mActivity.startIntentSenderForResult(pendingIntent.getIntentSender(), BILLING_RESPONSE_PURCHASE,
                        new Intent(), new Integer(0), new Integer(0), new Integer(0));
            } catch (Exception e) {
                MyLog.error("====== InAppTools.java - purchaseItem(object) - error : "+e.toString());
            }
        }
    }

    /**
     * Starts the store's purchase flow; its result comes through onActivityResult. An item already
     * bought gives onAlreadyPurchased, a flow that cannot start gives onError.
     */
    public boolean purchaseItem(String item, ListenerInAppPurchaseItem listener) {
        // Stored before any service call, so both the failure callbacks below and the later
        // onActivityResult can name the item.
        mPurchaseItemId = item;
        mListenerPurchase = listener;
        // Stays -1 when the service is missing or the call throws, which leads to onError below.
        int response = -1;
        if (mService != null) {
            Bundle buyIntentBundle;
            try {
                buyIntentBundle = mService.getBuyIntent(3, mContext.getPackageName(), item, "inapp", "");
                response = buyIntentBundle.getInt("RESPONSE_CODE");
                if (response == BILLING_RESPONSE_RESULT_OK) {
                    PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
                    mActivity.startIntentSenderForResult(pendingIntent.getIntentSender(), BILLING_RESPONSE_PURCHASE,
                            new Intent(), new Integer(0), new Integer(0), new Integer(0));
                    // True means only that the purchase screen was started; the outcome comes
                    // later through onActivityResult.
                    return true;
                }
            } catch (Exception e) {
                MyLog.error("====== InAppTools.java - purchaseItem(item="+item+") - error : "+e.toString());
            }
        }
        // A response of 7 gives onAlreadyPurchased. Any other code, a missing service or an
        // exception gives onError, and the method returns false.
        if (listener != null && response == BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED)
            listener.onAlreadyPurchased(item);
        else if (listener != null)
            listener.onError(item);
        return false;
    }

    /**
     * The result of the purchase flow started by purchaseItem (request code BILLING_RESPONSE_PURCHASE);
     * other request codes are not for this class.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores results for other request codes, and purchases started without a listener, such
        // as those from purchaseItem(ItemObject).
        if (requestCode != BILLING_RESPONSE_PURCHASE || mListenerPurchase == null)
            return;
        // A missing RESPONSE_CODE extra counts as OK. A null intent gives -1, which leads to
        // onError.
        int response = data == null ? -1 : data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
        String purchaseData = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
        // A purchase counts only when resultCode is RESULT_OK, the response is OK, and the
        // purchase JSON parses. A cancelled screen (RESULT_CANCELED) therefore ends in onError
        // unless the response is 7.
        ItemPurchased item = resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK && purchaseData != null
                ? ItemPurchased.extractJsonItem(purchaseData) : null;
        if (item != null)
            mListenerPurchase.onPurchased(item.productId, purchaseData);
        else if (response == BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED)
            mListenerPurchase.onAlreadyPurchased(mPurchaseItemId);
        else
            mListenerPurchase.onError(mPurchaseItemId);
    }


    /**
     * Blocking remote call made on the caller's thread. Returns -1 when the service is not
     * connected or the token is null, and otherwise the billing response code.
     */
    public int consume(String purchaseToken) throws RemoteException {
        int response = -1;
        if (mService != null)
            if (purchaseToken != null)
                response = mService.consumePurchase(3, mContext.getPackageName(), purchaseToken);
        return response;
    }


    /**
     * "Estraggo" Json x ogni oggetto acquistato e messo in Array; the listener is called on the UI thread
     */
    public void getItemsPurchased(final ListenerInAppPurchasedItems listener) {
        // The handler is created for the main looper, so the listener below always runs on the UI
        // thread even though the query runs on a worker thread.
        final Handler uiHandler = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null when the call fails or the response is not OK, which the listener
                // hears as onError. An OK response with nothing owned gives an empty list and
                // onNoItem.
                ArrayList<ItemPurchased> items = null;
                try {
                    Bundle purchasedItems = mService.getPurchases(3, mContext.getPackageName(), "inapp", null);
                    int response = purchasedItems.getInt("RESPONSE_CODE");
                    if (response == BILLING_RESPONSE_RESULT_OK) {
                        items = new ArrayList<>(); // ita per accodare items
                        ArrayList<String> purchaseDataList = purchasedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

                        for (String itemOwn : purchaseDataList) {
                            // Unparseable purchase entries are dropped.
                            ItemPurchased pItemObject = ItemPurchased.extractJsonItem(itemOwn);
                            if (pItemObject != null)
                                items.add(pItemObject);
                        }
                        // The stored list is replaced only on success; a failed query keeps the
                        // previous purchases.
                        mPurchasedItemsList = items;
                    }
                } catch (Exception e) {
                    // no service (not connected) or a RemoteException
                    MyLog.error("===================== InAppTools getItemsPurchased error : "+e.toString());
                }
                final ArrayList<ItemPurchased> result = items;
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // ita check se ok
                        if (result == null)
                            listener.onError();
                        else if (result.size() == 0)
                            listener.onNoItem();
                        else
                            listener.onSuccess(result);
                    }
                });
            }
        });
        thread.start();
    }


    /**
     * Array per aggiunta item nella inApp
     *
     * @param item : aggiungo String item
     */
    public void addItemIDInItemsIDList(String item) {
        // Queued for the next getItemDetails call; getItemListSize counts these ids.
        mItemsListName.add(item);
    }

    /**
     * Item Detail
     */
    public String getItemList(int position, String tag) {
        // Returns "EMPTY" when no details are loaded and null for an unknown tag. The position
        // must be below the loaded count, which can be smaller than getItemListSize.
        if (mItemsListObject.size() < 1)
            return "EMPTY";
        else {
            if (tag.equals("productId"))
                return mItemsListObject.get(position).productId;
            else if (tag.equals("price"))
                return mItemsListObject.get(position).price;
            else if (tag.equals("type"))
                return mItemsListObject.get(position).type;
            else if (tag.equals("title"))
                return mItemsListObject.get(position).title;
            else if (tag.equals("description"))
                return mItemsListObject.get(position).description;
        }
        return null;
    }

    /**
     * Scans linearly and uses the first entry whose productId equals IdStore. Returns null when
     * the id is not loaded or the tag is unknown.
     */
    public String getItemList(String IdStore, String tag) {
        int position = -1;
        for (int i = 0; i < mItemsListObject.size(); i++) {
            String product = mItemsListObject.get(i).productId;
            if (product.equals(IdStore)) {
                position = i;
                break;
            }
        }

        // continuo adesso solo se ho selezione
        if (position != -1) {
            if (tag.equals("productId"))
                return mItemsListObject.get(position).productId;
            else if (tag.equals("price"))
                return mItemsListObject.get(position).price;
            else if (tag.equals("type"))
                return mItemsListObject.get(position).type;
            else if (tag.equals("title"))
                return mItemsListObject.get(position).title;
            else if (tag.equals("description"))
                return mItemsListObject.get(position).description;
        }

        return null;
    }

    /**
     * conta l'arraylist per numero items
     *
     * @return size
     */
    public int getItemListSize() {
        // Counts requested ids, not loaded details, so the two differ after parse failures or
        // before getItemDetails completes.
        return mItemsListName.size();
    }


    /**
     *
     * @param productId,itemType product id (chiama productId "android.test.purchased")
     */
    public String getItemPurchasedList(String productId, String itemType) {
        // Returns "EMPTY" both when the product is not in the last getItemsPurchased result and
        // when itemType is not one of the listed names.
        String details = "EMPTY";
        int position = -1;
        for (int i = 0; i < mPurchasedItemsList.size(); i++) {

            // ita check dell' id)
            String product = mPurchasedItemsList.get(i).productId;
            if (product.equals(productId)) {
                position = i;
                break;
            }
        }


        if (position != -1) {

            // estraggo dettaglio
            if (itemType.equals("orderId"))
                details =  mPurchasedItemsList.get(position).orderId;
            else if (itemType.equals("packageName"))
                details =  mPurchasedItemsList.get(position).packageName;
            else if (itemType.equals("productId"))
                details =  mPurchasedItemsList.get(position).productId;
            else if (itemType.equals("purchaseTime"))
                details =  mPurchasedItemsList.get(position).purchaseTime;
            else if (itemType.equals("purchaseState"))
                details =  mPurchasedItemsList.get(position).purchaseState;
            else if (itemType.equals("developerPayload"))
                details =  mPurchasedItemsList.get(position).developerPayload;
            else if (itemType.equals("purchaseToken"))
                details =  mPurchasedItemsList.get(position).purchaseToken;
        }

        return details;
    }

    /**
     *
     *
     * @param position (wt item you need) from arraylist element
     * @param itemType product id in google store
     */
    public String getItemPurchasedList(int position, String itemType) {
        // Looks up by index into the last getItemsPurchased result. An unknown itemType gives
        // "EMPTY", and the index must be below getItemPurchasedListSize.
        if (itemType.equals("orderId"))
            return mPurchasedItemsList.get(position).orderId;
        else if (itemType.equals("packageName"))
            return mPurchasedItemsList.get(position).packageName;
        else if (itemType.equals("productId"))
            return mPurchasedItemsList.get(position).productId;
        else if (itemType.equals("purchaseTime"))
            return mPurchasedItemsList.get(position).purchaseTime;
        else if (itemType.equals("purchaseState"))
            return mPurchasedItemsList.get(position).purchaseState;
        else if (itemType.equals("developerPayload"))
            return mPurchasedItemsList.get(position).developerPayload;
        else if (itemType.equals("purchaseToken"))
            return mPurchasedItemsList.get(position).purchaseToken;
        else
            return "EMPTY";
    }

    public int getItemPurchasedListSize() {
        return mPurchasedItemsList.size();
    }


    /**
     * unbind connessione services of billing InApps (ANTI leak!)
     */
    public void unbindService() {
        // Because bound is cleared only after a successful unbind, a second call does nothing.
        // Exceptions are logged and leave bound unchanged.
        if (bound)
            try {
                mContext.unbindService(mServiceConn);
                bound = false;
            }catch (Exception e) {
                MyLog.error("========================= InAppTools extractJsonItemDetails error : "+e.toString());
            }
    }

    /**
     * ita fix per estrazione Json in item set
     *
     * @param object sto estraendo da itemobject Json item
     * @return null in caso di errore
     */
    private ItemObject extractJsonItemDetails(String object) {
        // getString throws on any missing key, so one absent field drops the whole item as null.
        // type is not read here and stays null.
        ItemObject oItemObject = new ItemObject();
        try {
            JSONObject oJsonItemDetail = new JSONObject(object);
            oItemObject.productId = oJsonItemDetail.getString("productId");
            oItemObject.price = oJsonItemDetail.getString("price");
            oItemObject.title = oJsonItemDetail.getString("title");
            oItemObject.description = oJsonItemDetail.getString("description");
        } catch (JSONException e) {
            MyLog.error("========================= InAppTools extractJsonItemDetails error : "+e.toString());
            return null;
        }
        return oItemObject;
    }

    /**
     * A non-static inner class, so each instance is tied to the InAppTools that created it. Fields
     * are filled by extractJsonItemDetails.
     */
    public class ItemObject {
        public String productId;
        public String type;
        public String price;
        public String title;
        public String description;
    }

    /**
     * da chiamare in onDestroy: unbind del servizio di billing
     */
    public void destroyInApp() {
        // ita ho connected tutti my services x api gms? distruggo
        if (mService != null)
            mContext.unbindService(mServiceConn);
    }


}
