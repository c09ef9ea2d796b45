// Stand-in for the Play Store's billing service. It sells nothing: no purchases, and a buy does not
// start (getBuyIntent answers BILLING_UNAVAILABLE). Only a test's own call to recordPurchase makes an
// item owned. The host registers it for the intent jib binds (see StartApp and the tests).
package com.android.vending.billing;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppBillingService extends Service {

  private static final int RESULT_OK = 0;
  private static final int RESULT_BILLING_UNAVAILABLE = 3;
  private static final int RESULT_ITEM_ALREADY_OWNED = 7;
  private static final int RESULT_ITEM_NOT_OWNED = 8;

  /** For a test: records that the app of context owns productId. */
  public static void recordPurchase(Context context, String productId) {
    purchases(context).edit().putLong(context.getPackageName() + "/" + productId, System.currentTimeMillis()).commit();
  }

  private static SharedPreferences purchases(Context context) {
    return context.getSharedPreferences("billingStandInPurchases", Context.MODE_PRIVATE);
  }

  @Override
  public IBinder onBind(Intent intent) {
    return new IInAppBillingService.Stub() {
      @Override
      public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        Bundle answer = response(RESULT_OK);
        // Always empty here, whatever skusBundle asks for; Play returns details for each known
        // SKU.
        answer.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
        return answer;
      }

      @Override
      public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        return response(purchases(InAppBillingService.this).contains(packageName + "/" + sku)
            ? RESULT_ITEM_ALREADY_OWNED : RESULT_BILLING_UNAVAILABLE);
      }

      @Override
      public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        // continuationToken is ignored: every purchase comes back in one answer, with no
        // INAPP_CONTINUATION_TOKEN, which Play may send.
        ArrayList<String> items = new ArrayList<String>(), data = new ArrayList<String>(), signatures = new ArrayList<String>();
        for (String key : purchases(InAppBillingService.this).getAll().keySet()) {
          if (!key.startsWith(packageName + "/")) {
            continue;
          }
          String productId = key.substring(packageName.length() + 1);
          try {
            data.add(new JSONObject().put("orderId", "order." + key).put("packageName", packageName)
                .put("productId", productId).put("purchaseTime", purchases(InAppBillingService.this).getLong(key, 0))
                .put("purchaseState", 0).put("developerPayload", "").put("purchaseToken", key).toString());
          } catch (JSONException e) {
            throw new IllegalStateException(e);
          }
          items.add(productId);
          // The signature is empty here, whereas Play signs each purchase data entry.
          signatures.add("");
        }
        Bundle answer = response(RESULT_OK);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
      }

      @Override
      public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        if (!purchases(InAppBillingService.this).contains(purchaseToken)) {
          return RESULT_ITEM_NOT_OWNED;
        }
        purchases(InAppBillingService.this).edit().remove(purchaseToken).commit();
        return RESULT_OK;
      }
    };
  }

  private static Bundle response(int code) {
    Bundle answer = new Bundle();
    answer.putInt("RESPONSE_CODE", code);
    return answer;
  }
}
