/*
 * Drives InAppTools through connecting, asking for purchased items and buying, against an
 * InAppBillingService bound in-process, and compares the full ordered list of listener callbacks.
 * registerBillingStandIn makes the bind intent resolve to that service; without it the bind finds
 * nothing. connectAskAndBuy only goes on when the first event is exactly "connected", so a failed
 * connection leaves one event. Owned items live in the service's SharedPreferences, so
 * recordPurchase before connecting makes the item owned.
 */
package jib.googlegms.inapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.android.vending.billing.InAppBillingService;
import java.util.ArrayList;
import java.util.List;
import jib.MainLooper;
import jib.googlegms.inapp.listeners.ListenerInAppConnected;
import jib.googlegms.inapp.listeners.ListenerInAppPurchaseItem;
import jib.googlegms.inapp.listeners.ListenerInAppPurchasedItems;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InAppToolsTest {

  private static final String ITEM = "remove_ads_subscription_uniq";

  /** What InAppTools reports, in order. */
  private final List<String> events = new ArrayList<>();

  /**
   * One object serves as all three listeners. The two onError overloads differ by arguments: a
   * connection or list error records "error", while a purchase error records "purchase error" with
   * the id.
   */
  private class Recorder implements ListenerInAppConnected, ListenerInAppPurchasedItems, ListenerInAppPurchaseItem {
    public void onConnected() { events.add("connected"); }
    public void onDisconnected() { events.add("disconnected"); }
    public void onInAppNotAvailable() { events.add("not available"); }
    public void onSuccess(ArrayList<ItemPurchased> items) { items.forEach(item -> events.add("owned " + item.productId)); }
    public void onNoItem() { events.add("no item"); }
    public void onError() { events.add("error"); }
    public void onPurchased(String productId, String purchaseData) { events.add("purchased " + productId); }
    public void onAlreadyPurchased(String productId) { events.add("already purchased " + productId); }
    public void onError(String productId) { events.add("purchase error " + productId); }
  }

  /** The Play Store's part: its billing service answers the intent jib binds. */
  private static void registerBillingStandIn() {
    Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
    // The shadow hands this service's binder to a bindService call with a matching intent, so
    // InAppTools talks to it directly.
    shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
        new ComponentName("com.android.vending", InAppBillingService.class.getName()),
        Robolectric.setupService(InAppBillingService.class).onBind(bind));
  }

  /** What the app does: connect, then on connection ask what was bought and try to buy. */
  private void connectAskAndBuy() throws Exception {
    Recorder recorder = new Recorder();
    InAppTools inAppTools = new InAppTools(Robolectric.buildActivity(Activity.class).setup().get(), recorder);
    inAppTools.addItemIDInItemsIDList(ITEM);
    inAppTools.connect();
    MainLooper.idleUntil(() -> !events.isEmpty());
    if (events.equals(List.of("connected"))) {
      inAppTools.getItemsPurchased(recorder);
      // Waits for the purchased-items answer so that it is recorded before the buy result.
      MainLooper.idleUntil(() -> events.size() > 1);
      inAppTools.purchaseItem(ITEM, recorder);
    }
    inAppTools.unbindService();
  }

  @Test
  public void unpaidNothingIsBoughtAndABuyDoesNotComplete() throws Exception {
    registerBillingStandIn();
    connectAskAndBuy();
    // With nothing recorded, getPurchases returns empty lists, expected as "no item". getBuyIntent
    // answers code 3, expected as a purchase error.
    assertEquals(List.of("connected", "no item", "purchase error " + ITEM), events);
  }

  @Test
  public void aRecordedPurchaseIsReportedAsBought() throws Exception {
    registerBillingStandIn();
    InAppBillingService.recordPurchase(RuntimeEnvironment.getApplication(), ITEM);
    connectAskAndBuy();
    // The recorded key makes getPurchases list the item and getBuyIntent answer code 7, expected
    // as already purchased.
    assertEquals(List.of("connected", "owned " + ITEM, "already purchased " + ITEM), events);
  }

  @Test
  public void aBindingWithNoServiceMeansNoInAppBilling() throws Exception {
    connectAskAndBuy();
    assertEquals(List.of("not available"), events);
  }
}
