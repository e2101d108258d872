/*
 * Runs the in-app billing donation flow around a donate fragment. onCreate builds the donation
 * product ids and starts the billing helper. Once setup succeeds, it registers a receiver for
 * purchase-update broadcasts and queries the inventory, and each later broadcast queries again. A
 * donation starts in donate, comes back through onActivityResult into the helper, and reaches the
 * purchase listener. Both that listener and the inventory listener hand a verified donation to
 * consumeAsync, and a successful consume marks the app premium and opens the thanks screen;
 * failures are only logged through complain.
 */
package com.beltalin.measuremachine.ui.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.beltalin.measuremachine.MeasureMachineApp;
import com.beltalin.measuremachine.R;
import com.beltalin.measuremachine.ui.fragments.DonateFragment;
import com.beltalin.measuremachine.util.IabBroadcastReceiver;
import com.beltalin.measuremachine.util.IabHelper;
import com.beltalin.measuremachine.util.IabResult;
import com.beltalin.measuremachine.util.Inventory;
import com.beltalin.measuremachine.util.Purchase;
import com.google.firebase.crash.FirebaseCrash;

import java.util.ArrayList;

/**
 * Activity that shows the donate fragment
 */
public class DonateActivity extends BaseActivity
        implements DonateFragment.IDonateFragmentListener, IabBroadcastReceiver.IabBroadcastListener {

    private static final String KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    /**
     * Sent with every purchase in donate and compared by verifyDeveloperPayload; a purchase
     * carrying any other payload is rejected by the purchase listener and ignored by the inventory
     * listener.
     */
    private static final String PAYLOAD = "YOUR_DEVELOPER_PAYLOAD";
    /**
     * Request code for the purchase flow; onActivityResult passes only results with this code on
     * to the helper.
     */
    private static final int RC_REQUEST = 50001;
    /**
     * Created only after billing setup succeeds; its callback is receivedBroadcast.
     */
    private IabBroadcastReceiver mBroadcastReceiver;

    /**
     * Last step of both donation paths: premium is granted and the thanks screen opened only after
     * the helper reports a successful consume.
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            if (mHelper == null) return;

            if (result.isSuccess()) {
                // a consumed donation unlocks premium
                ((MeasureMachineApp) getApplication()).setPremium();
                thanksScreen();
            } else {
                complain("Error while consuming: " + result);
            }
        }

        private void thanksScreen() {
            startActivity(new Intent(DonateActivity.this, DonateFinishActivity.class));
        }
    };

    private IabHelper mHelper;
    /**
     * Handles inventory results from setup and from each purchase-update broadcast. The first loop
     * only checks that some verified donation is owned. The second consumes the first verified one
     * in id order, donation.0 upward, and returns, so at most one donation is consumed per query
     * and any others wait for a later query.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if (mHelper == null) return;

            if (result.isFailure()) {
                complain("Failed to query inventory: " + result);
                return;
            }

            // does the user own any verified donation?

            boolean purchased = false;

            for (String skuDonationId : mSkuDonationIds) {
                Purchase purchase = inventory.getPurchase(skuDonationId);
                // An owned purchase whose payload differs from PAYLOAD counts as not owned here.
                if (purchase != null && verifyDeveloperPayload(purchase)) {
                    purchased = true;
                    break;
                }
            }

            if (!purchased) return;

            for (String skuDonationId : mSkuDonationIds) {
                Purchase purchase = inventory.getPurchase(skuDonationId);
                if (purchase != null && verifyDeveloperPayload(purchase)) {
                    try {
                        mHelper.consumeAsync(inventory.getPurchase(skuDonationId), mConsumeFinishedListener);
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        // If another helper operation is running, the donation stays unconsumed
                        // until the next inventory query.
                        complain("Error consuming gas. Another async operation in progress.");
                    }
                    return;
                }
            }
        }
    };

    /**
     * Receives the outcome of the flow started in donate, after onActivityResult hands the result
     * to the helper.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (mHelper == null) return;

            if (result.isFailure()) {
                complain("Error purchasing: " + result);
                return;
            }
            if (!verifyDeveloperPayload(purchase)) {
                complain("Error purchasing. Authenticity verification failed.");
                return;
            }

            // Only products from mSkuDonationIds are consumed; a verified purchase of any other
            // product is left untouched.
            for (String skuDonationId : mSkuDonationIds) {
                if (purchase.getSku().equals(skuDonationId)) {
                    try {
                        mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        complain("Error consuming gas. Another async operation in progress.");
                    }
                    return;
                }
            }
        }
    };

    private ArrayList<String> mSkuDonationIds;

    /**
     * Create the view, places the fragment into the activity container and
     * initializes the in-app helper
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Ids donation.0 to donation.16; the position in this list is the amount index donate
        // receives, so index 3 buys donation.3.
        mSkuDonationIds = new ArrayList<>();

        for (int i = 0; i < 17; i++) {
            mSkuDonationIds.add("donation." + i);
        }

        setContentView(R.layout.activity_donate);
        // A recreated activity keeps the restored fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new DonateFragment())
                    .commit();
        }
        // Setup answers asynchronously in the listener below, so no billing call is made before it
        // reports success.
        mHelper = new IabHelper(this, KEY);
        mHelper.enableDebugLogging(true);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    complain("Problem setting up in-app billing: " + result);
                    return;
                }
                if (mHelper == null) return;
                mBroadcastReceiver = new IabBroadcastReceiver(DonateActivity.this);
                // Purchase changes reported by this broadcast lead to receivedBroadcast, which
                // queries the inventory again.
                IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                registerReceiver(mBroadcastReceiver, broadcastFilter);
                try {
                    // A verified donation already owned when the screen opens is consumed through
                    // this query.
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    complain("Error querying inventory. Another async operation in progress.");
                    FirebaseCrash.report(e);
                }
            }
        });
    }

    /**
     * Passes purchase results to the in-app helper
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results of other requests, or results arriving with no helper, return here without
        // reaching super.
        if (requestCode != RC_REQUEST || mHelper == null) {
            return;
        }

        // default handling only if the helper did not handle the result
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Log complaints
     *
     * @param message
     */
    private void complain(String message) {
        // Only logs to the crash reporter; nothing is shown on screen.
        FirebaseCrash.log(message);
    }

    /**
     * Triggers the process to make a donation
     *
     * @param donateAmount 0 - 16
     */
    @Override
    public void donate(int donateAmount) {
        try {
            // The amount index picks the product id; an index outside 0 to 16 makes ArrayList.get
            // throw IndexOutOfBoundsException. An operation already in progress is logged and
            // reported, and no flow starts.
            mHelper.launchPurchaseFlow(this, mSkuDonationIds.get(donateAmount), RC_REQUEST,
                    mPurchaseFinishedListener, PAYLOAD);
        } catch (IabHelper.IabAsyncInProgressException e) {
            complain("Error launching purchase flow. Another async operation in progress.");
            FirebaseCrash.report(e);
        }
    }

    @Override
    public void receivedBroadcast() {
        try {
            // Called by the receiver registered after setup.
            mHelper.queryInventoryAsync(mGotInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            complain("Error querying inventory. Another async operation in progress.");
            FirebaseCrash.report(e);
        }
    }

    // Checks that the purchase carries the payload sent when the purchase was started.
    boolean verifyDeveloperPayload(Purchase p) {
        return PAYLOAD.equals(p.getDeveloperPayload());
    }
}
