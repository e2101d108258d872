// Stand-in for the in-app billing sample's Inventory, written for this project: the owned
// purchases, by sku, at the time of the query.
package com.beltalin.measuremachine.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class Inventory {

    private final Map<String, Purchase> mPurchases;

    Inventory(Map<String, Purchase> purchases) {
        mPurchases = new LinkedHashMap<>(purchases);
    }

    /** Null when the sku is not owned. */
    public Purchase getPurchase(String sku) {
        return mPurchases.get(sku);
    }
}
