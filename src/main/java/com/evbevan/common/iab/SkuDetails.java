/*
 * Parses one product's JSON into its ID, title, display price, description, currency and price in
 * micros.
 */
package com.evbevan.common.iab;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product's details as the billing service describes them in JSON.
 */
public class SkuDetails {
    String mSku;
    String mTitle;
    String mPrice;
    String mDescription;
    String mCurrency;
    long mPriceAmountMicros;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        JSONObject o = new JSONObject(jsonSkuDetails);
        mSku = o.optString("productId");
        mTitle = o.optString("title");
        mPrice = o.optString("price");
        mDescription = o.optString("description");
        mCurrency = o.optString("price_currency_code");
        // optLong gives 0 when the key is missing, so getNumPrice then returns 0.0.
        mPriceAmountMicros = o.optLong("price_amount_micros");
    }

    public String getSku() {
        return mSku;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getPrice() {
        return mPrice;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getCurrency() {
        return mCurrency;
    }

    /** The price as a number, from micros. */
    public double getNumPrice() {
        // For example, 1990000 micros gives 1.99. The value stays a double, with no rounding or
        // currency applied.
        return mPriceAmountMicros / 1000000.0;
    }
}
