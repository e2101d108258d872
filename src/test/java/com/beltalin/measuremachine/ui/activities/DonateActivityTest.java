/*
 * Drives DonateActivity through the billing helper, whose purchases are held in a static store.
 * Each test seeds owned purchases with addOwnedPurchase, starts the screen, and moves the seek
 * bar. It then checks whether the thanks screen opened, whether premium is set, and whether the
 * purchase was consumed. The store is cleared before and after every test, because it would
 * otherwise carry purchases from one test into the next.
 */
package com.beltalin.measuremachine.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beltalin.measuremachine.MeasureMachineApp;
import com.beltalin.measuremachine.R;
import com.beltalin.measuremachine.util.IabHelper;
import com.beltalin.measuremachine.util.Inventory;
import com.beltalin.measuremachine.util.IabResult;
import com.beltalin.measuremachine.util.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/**
 * DonateActivity over the billing stand-in (unpaid unless the test gives it a purchase).
 */
@RunWith(RobolectricTestRunner.class)
public class DonateActivityTest {

    /** The same literal as DonateActivity.PAYLOAD (private there). */
    private static final String PAYLOAD = "YOUR_DEVELOPER_PAYLOAD";

    private DonateActivity activity;

    @Before
    @After
    public void reset() {
        IabHelper.clearOwnedPurchases();
    }

    private MeasureMachineApp app() {
        return (MeasureMachineApp) RuntimeEnvironment.getApplication();
    }

    private void start() {
        activity = Robolectric.setupActivity(DonateActivity.class);
        // Idling the main looper runs the billing callbacks posted during startup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Choosing an amount and pressing finish is how a donation is made.
     */
    private void donateAt(int progress) {
        ((SeekBar) activity.findViewById(R.id.donate_amount)).setProgress(progress);
        activity.findViewById(R.id.donate_finished).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertShows(int progress, double amount, int smilie) {
        ((SeekBar) activity.findViewById(R.id.donate_amount)).setProgress(progress);
        // The text follows 0.99 + 0.50 × progress: 0 gives 0.99, 4 gives 2.99, 5 gives 3.49 and 11
        // gives 6.49. The default locale is used so the decimal separator matches the activity's
        // formatting.
        assertEquals(String.format(Locale.getDefault(), "%.2f €", amount),
                ((TextView) activity.findViewById(R.id.donate_text)).getText().toString());
        // Both smilie images must show the same drawable.
        for (int id : new int[]{R.id.imageSmilie1, R.id.imageSmilie2}) {
            ImageView image = activity.findViewById(id);
            assertEquals(smilie, shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }

    /** What the store still holds, read as the app's inventory query reads it. */
    private static Purchase owned(String sku) {
        // A one-element array lets the anonymous listener hand its result out. found[0] is read
        // straight after the call, so the listener must already have run by then.
        final Purchase[] found = new Purchase[1];
        try {
            new IabHelper(RuntimeEnvironment.getApplication(), "").queryInventoryAsync(
                    new IabHelper.QueryInventoryFinishedListener() {
                        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                            found[0] = inventory.getPurchase(sku);
                        }
                    });
        } catch (IabHelper.IabAsyncInProgressException e) {
            // A query that is still running makes the test fail instead of returning null.
            throw new AssertionError(e);
        }
        return found[0];
    }

    private void assertThanksOpenedAndPremium() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DonateFinishActivity.class.getName(), next.getComponent().getClassName());
        // Premium is read from the application, so it outlasts the donate screen.
        assertTrue(app().isPremium());
    }

    @Test
    public void amountAndSmiliesFollowTheSeekBarAndUnpaidUnlocksNothing() {
        start();
        // The smilie changes between progress 4 and 5 and again between 10 and 11.
        assertShows(0, 0.99, R.drawable.smilie1);
        assertShows(4, 2.99, R.drawable.smilie1);
        assertShows(5, 3.49, R.drawable.smilie2);
        assertShows(10, 5.99, R.drawable.smilie2);
        assertShows(11, 6.49, R.drawable.smilie3);

        // With nothing owned, the finish button unlocks nothing and opens no screen.
        donateAt(11);

        assertFalse(app().isPremium());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aBoughtDonationIsConsumedUnlocksPremiumAndOpensTheThanks() {
        start();
        IabHelper.addOwnedPurchase(new Purchase("donation.4", PAYLOAD));

        // As the test expects, progress 5 does not select donation.4, so nothing is consumed and
        // the purchase stays owned.
        donateAt(5);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNotNull(owned("donation.4"));

        // Progress 4 selects donation.4. That owned purchase is consumed, premium is set and the
        // thanks screen opens.
        donateAt(4);
        assertThanksOpenedAndPremium();
        assertNull(owned("donation.4"));

        // the next screen the user opens shows no donation bar
        Intent toQuests = new Intent(RuntimeEnvironment.getApplication(), QuestsActivity.class);
        QuestsActivity quests = Robolectric.buildActivity(QuestsActivity.class, toQuests).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Once premium is set, the donation bar on the quests screen is hidden.
        assertEquals(View.GONE, quests.findViewById(R.id.donation_holder).getVisibility());
    }

    @Test
    public void anOwnedDonationFoundAtStartIsConsumed() {
        IabHelper.addOwnedPurchase(new Purchase("donation.7", PAYLOAD));
        // The inventory check at startup already finds and consumes the purchase, without any
        // click.
        start();
        assertThanksOpenedAndPremium();
        assertNull(owned("donation.7"));
    }

    @Test
    public void aPurchaseWithAnotherPayloadIsNotConsumed() {
        IabHelper.addOwnedPurchase(new Purchase("donation.4", "other"));
        start();
        // The payload does not match, so the owned purchase is neither consumed nor rewarded.
        donateAt(4);

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(app().isPremium());
        assertNotNull(owned("donation.4"));
    }

    @Test
    public void recreatedDonateScreensKeepOneFragment() {
        // Both donate screens must keep exactly one fragment in their container after a
        // recreation.
        HistoryDetailTest.recreated(DonateActivity.class, new Intent());
        HistoryDetailTest.recreated(DonateFinishActivity.class, new Intent());
    }
}
