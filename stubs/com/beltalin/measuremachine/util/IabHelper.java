// Stand-in for the in-app billing sample's IabHelper, written for this project. It talks to no
// store and answers UNPAID: owned purchases come only from a process-wide store that is empty
// unless a test fills it with addOwnedPurchase. The public key is ignored; nothing is checked.
// Every listener is called synchronously, so no async operation is ever in progress.
package com.beltalin.measuremachine.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class IabHelper {

    static final int BILLING_RESPONSE_RESULT_OK = 0;
    static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
    static final int IABHELPER_USER_CANCELLED = -1005;

    private static final String TAG = "IabHelper";
    private static final int NO_REQUEST = Integer.MIN_VALUE;

    /** Owned purchases by sku, shared by every helper in the process. */
    private static final Map<String, Purchase> sOwned = new LinkedHashMap<>();

    private boolean mDebugLog;
    private int mPendingRequestCode = NO_REQUEST;

    public IabHelper(Context context, String base64PublicKey) {
    }

    /** For tests only (nothing in the app may call it): makes the user own this purchase. */
    public static void addOwnedPurchase(Purchase purchase) {
        synchronized (sOwned) {
            sOwned.put(purchase.getSku(), purchase);
        }
    }

    /** For tests only: the user owns nothing again. */
    public static void clearOwnedPurchases() {
        synchronized (sOwned) {
            sOwned.clear();
        }
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        logDebug("startSetup");
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener)
            throws IabAsyncInProgressException {
        Inventory inventory;
        synchronized (sOwned) {
            inventory = new Inventory(sOwned);
        }
        logDebug("queryInventoryAsync");
        listener.onQueryInventoryFinished(
                new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
    }

    /** Succeeds only when the store already holds a purchase of sku; otherwise "user cancelled". */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String developerPayload)
            throws IabAsyncInProgressException {
        mPendingRequestCode = requestCode;
        Purchase owned;
        synchronized (sOwned) {
            owned = sOwned.get(sku);
        }
        logDebug("launchPurchaseFlow " + sku + ": " + (owned != null ? "owned" : "not bought"));
        if (owned != null) {
            listener.onIabPurchaseFinished(
                    new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), owned);
        } else {
            listener.onIabPurchaseFinished(
                    new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        }
    }

    /** Removes the purchase from the store; fails when its sku is not owned. */
    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener)
            throws IabAsyncInProgressException {
        boolean removed;
        synchronized (sOwned) {
            removed = sOwned.remove(purchase.getSku()) != null;
        }
        logDebug("consumeAsync " + purchase.getSku() + ": " + removed);
        listener.onConsumeFinished(purchase, removed
                ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku())
                : new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku()));
    }

    /** True (and the flow is no longer pending) for the request code of the pending purchase flow. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPendingRequestCode == NO_REQUEST || requestCode != mPendingRequestCode) return false;
        mPendingRequestCode = NO_REQUEST;
        return true;
    }

    private void logDebug(String message) {
        if (mDebugLog) Log.d(TAG, message);
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }
}
