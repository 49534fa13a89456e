/*
 * Holds what queryInventory collects: product details and owned purchases, each map keyed by SKU.
 */
package com.evbevan.common.iab;

import java.util.HashMap;
import java.util.Map;

/**
 * Products' details and owned purchases, by SKU.
 */
public class Inventory {
    /**
     * Filled only when queryInventory is asked for details; a lookup otherwise gives null.
     */
    Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();
    Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    public SkuDetails getSkuDetails(String sku) {
        return mSkuMap.get(sku);
    }

    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }
}
