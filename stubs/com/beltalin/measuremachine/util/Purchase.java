// Stand-in for the in-app billing sample's Purchase, written for this project: an owned sku and
// the developer payload it was bought with.
package com.beltalin.measuremachine.util;

public class Purchase {

    private final String mSku;
    private final String mDeveloperPayload;

    public Purchase(String sku, String developerPayload) {
        mSku = sku;
        mDeveloperPayload = developerPayload;
    }

    public String getSku() {
        return mSku;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    @Override
    public String toString() {
        return "Purchase(sku=" + mSku + ", payload=" + mDeveloperPayload + ")";
    }
}
