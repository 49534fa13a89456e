/*
 * Parses one purchase's JSON once into its order ID, product ID, token and payload.
 */
package com.evbevan.common.iab;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An in-app purchase as the billing service describes it in JSON.
 */
public class Purchase {
    String mOrderId;
    String mSku;
    String mToken;
    String mDeveloperPayload;

    /**
     * optString gives an empty string for a missing key. So a purchase without a token fails
     * consume's check, and only malformed JSON throws.
     */
    public Purchase(String jsonPurchaseInfo) throws JSONException {
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        mOrderId = o.optString("orderId");
        mSku = o.optString("productId");
        mToken = o.optString("purchaseToken");
        mDeveloperPayload = o.optString("developerPayload");
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getSku() {
        return mSku;
    }

    public String getToken() {
        return mToken;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }
}
