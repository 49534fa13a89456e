/*
 * Runs the in-app billing flow against PlayStore, an IInAppBillingService stub that is bound
 * before MainActivity starts. When set-up completes, the item details reach C.getItemInfoString as
 * pipe-joined fields. Buying asks the stub for a buy intent and starts it under C.RC_REQUEST. Only
 * an activity result carrying that request code passes the purchase on to the engine.
 */
package com.evbevan.jangki2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class BillingTest extends EngineHost {
    /**
     * The purchase data that getPurchases lists as already owned.
     */
    static final String OWNED = "{\"orderId\":\"A0\",\"productId\":\"jk2_star3\",\"purchaseToken\":\"t0\"}";

    /** Plays Play's billing service: sells the stars, owns one item whose signature is not Google's. */
    static class PlayStore extends IInAppBillingService.Stub {
        /**
         * Set by getBuyIntent to the sku being bought, so the test can see which item reached the
         * store.
         */
        String bought;

        public int isBillingSupported(int apiVersion, String packageName, String type) {
            // 0 is the billing OK response.
            return 0;
        }

        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
            ArrayList<String> details = new ArrayList<>();
            for (String sku : skus.getStringArrayList("ITEM_ID_LIST")) {
                // Every requested sku gets the same title, price and description, so only
                // productId differs. price_amount_micros 1100000000 divided by 1,000,000 gives the
                // 1100.0 expected below.
                details.add("{\"productId\":\"" + sku + "\",\"title\":\"Star\",\"price\":\"₩1,100\",\"description\":\"10 stars\","
                        + "\"price_currency_code\":\"KRW\",\"price_amount_micros\":1100000000}");
            }
            Bundle answer = new Bundle();
            answer.putStringArrayList("DETAILS_LIST", details);
            return answer;
        }

        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
            bought = sku;
            Bundle answer = new Bundle();
            // The activity sends this PendingIntent, and Robolectric records it as an intent
            // sender request (read below).
            answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent("buy"), 0));
            return answer;
        }

        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle answer = new Bundle();
            // These three lists are parallel: entry i of the item, data and signature lists
            // describes one purchase.
            answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(List.of("jk2_star3")));
            answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(List.of(OWNED)));
            answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(List.of("c2lnbmVk")));
            return answer;
        }

        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            return 0;
        }
    }

    private final PlayStore store = new PlayStore();

    @Override
    protected void beforeStart() {
        // This must happen before the activity is built, so that the billing bindService call it
        // makes is answered with this stub.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", "InAppBillingService"), store);
    }

    @Test
    public void sellsStarsAndChecksPurchases() throws InterruptedException {
        // Item details load off the main thread, so the test waits until SKU_STAR05's info is
        // present.
        await(() -> C.getItemInfoString(C.SKU_STAR05) != null);
        // The fields are a tag, productId, title, price, description, currency code and the price
        // in units.
        assertEquals("IAP_Product|jk2_star1|Star|₩1,100|10 stars|KRW|1100.0", C.getItemInfoString(C.SKU_STAR01));
        // The owned purchase from getPurchases produces no engine line during set-up.
        assertEquals(List.of(), engine());

        C.buyIabItem(C.SKU_STAR02, "payload");
        assertEquals(C.SKU_STAR02, store.bought);
        assertEquals(C.RC_REQUEST, shadowOf(activity).getLastIntentSenderRequest().requestCode);

        String data = "{\"orderId\":\"A1\",\"productId\":\"jk2_star2\",\"purchaseToken\":\"t1\"}";
        Intent result = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data)
                .putExtra("INAPP_DATA_SIGNATURE", "c2lnbmVk");
        // A result for any other request code is ignored.
        activity.onActivityResult(C.RC_REQUEST + 1, Activity.RESULT_OK, result);
        assertEquals(List.of(), engine());
        activity.onActivityResult(C.RC_REQUEST, Activity.RESULT_OK, result);
        // The purchase is reported as IAP_Failed with its productId and orderId. It is then sent
        // for checking as orderId|productId|data^signature.
        assertEquals(List.of("iabPurchasedTransaction IAP_Failed|jk2_star2|A1",
                "sendMobNotification CHECK_IAB A1|jk2_star2|" + data + "^c2lnbmVk"), engine());
    }
}
