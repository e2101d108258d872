/*
 * Checks that the premium flag starts locked, that setPremium unlocks it, and that the stored hash
 * is shaped like a hex SHA-1 digest.
 */
package com.beltalin.measuremachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.beltalin.measuremachine.data.AeSimpleSHA1;
import com.beltalin.measuremachine.data.Preferences;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Premium is locked on a new install and setPremium stores its hash in the Preferences row.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    @Test
    public void setPremiumUnlocksAndStoresTheHash() {
        MeasureMachineApp app = (MeasureMachineApp) RuntimeEnvironment.getApplication();
        // A fresh test application has no premium hash yet.
        assertFalse(app.isPremium());

        app.setPremium();

        assertTrue(app.isPremium());
        String stored = SQLite.select().from(Preferences.class).querySingle().IsPremiumHash;
        // A SHA-1 digest is 20 bytes, which prints as 40 lower-case hex digits.
        assertTrue(stored.matches("[0-9a-f]{40}"));
        // The cached preferences and the stored row must hold the same hash.
        assertEquals(app.getPreferences().IsPremiumHash, stored);
    }

    @Test
    public void sha1OfAKnownText() throws Exception {
        // This digest contains bytes such as 0x06 and 0xa9, so the test exercises both the zero
        // padding and the formatting of negative bytes in %02x.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", AeSimpleSHA1.SHA1("abc"));
    }
}
