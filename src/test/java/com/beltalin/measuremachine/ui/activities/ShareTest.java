/*
 * Each test starts a MemaServer on a loopback port, points MemaService at it through a system
 * property, saves a Measurement row and then clicks share on that row's DetailActivity. The share
 * helper drives the main looper until a chooser starts or the progress dialog closes, and returns
 * the started intent or null. The checks then compare the row as read back from the database, the
 * SEND intent inside the chooser, and what the server counted and stored. The property is cleared
 * before the server stops, so no test sees another test's server.
 */
package com.beltalin.measuremachine.ui.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.beltalin.measuremachine.R;
import com.beltalin.measuremachine.data.Measurement;
import com.beltalin.measuremachine.data.Measurement_Table;
import com.beltalin.measuremachine.net.MemaService;
import com.beltalin.measuremachine.server.MemaServer;
import com.google.gson.JsonParser;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * The share button of DetailActivity's ResultFragment, against MemaServer on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private MemaServer server;

    @Before
    public void startServer() {
        // Port 0 lets each run bind whatever port is free, so the URL is only known once the
        // server exists.
        server = new MemaServer(0);
        server.start();
        System.setProperty(MemaService.SERVICE_URL_PROPERTY, server.getBaseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty(MemaService.SERVICE_URL_PROPERTY);
        server.stop();
    }

    /**
     * Cm 30 is what the first test finds as "cm" in the posted JSON; non-null share fields make
     * the row look already shared.
     */
    private Measurement measurement(String pictureUri, String shareId, String shareUrl) {
        Measurement m = new Measurement();
        m.MeMa = 2.5f;
        m.Cm = 30f;
        m.PictureUri = pictureUri;
        m.ShareId = shareId;
        m.ShareUrl = shareUrl;
        m.save();
        return m;
    }

    /**
     * Opens the detail screen of m and clicks share, then idles the main looper until the chooser
     * starts, or, when none is expected, until the progress dialog closes (at most 5 s).
     */
    private Intent share(Measurement m, boolean expectChooser) throws InterruptedException {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra(DetailActivity.MEMAID, m.Id);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, start).setup().get();
        activity.findViewById(R.id.share).performClick();
        // Runs ButterKnife's static click debouncer's re-enable too, which later tests need.
        shadowOf(Looper.getMainLooper()).idle();
        // The wait lasts at most 250 × 20 ms = 5 s. When a chooser is expected, the dialog state
        // is ignored and only a started activity ends the wait; otherwise a closed dialog ends it
        // too. The sleep gives the server's own threads time to answer before idle runs the
        // main-thread work queued since.
        for (int i = 0; i < 250 && shadowOf(activity).peekNextStartedActivity() == null
                && (expectChooser || ShadowDialog.getLatestDialog().isShowing()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails when the wait ran out with the dialog still up.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Removes and returns the first started intent; null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Measurement stored(Measurement m) {
        // Reads a fresh row, so the checks see what was persisted and not the in-memory m.
        return SQLite.select().from(Measurement.class).where(Measurement_Table.Id.eq(m.Id)).querySingle();
    }

    private static void assertSharesUrl(String url, Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(url, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private String assertSavedAndShared(Measurement m, Intent chooser) {
        Measurement saved = stored(m);
        assertNotNull(saved.ShareId);
        // The share id doubles as the server id, and the URL takes the server's /m/{id} form.
        assertEquals(saved.ShareId, saved.ServerId);
        assertNotNull(saved.SecurityHash);
        assertEquals(server.getBaseUrl() + "/m/" + saved.ShareId, saved.ShareUrl);
        assertSharesUrl(saved.ShareUrl, chooser);
        assertNotNull(server.storedMeasurement(saved.ShareId));
        return saved.ShareId;
    }

    @Test
    public void withoutPictureThePostedMeasurementsUrlIsSavedAndShared() throws Exception {
        Measurement m = measurement(null, null, null);
        Intent chooser = share(m, true);
        // One request: the measurement is posted, with no upload.
        assertEquals(1, server.requestCount());
        String id = assertSavedAndShared(m, chooser);
        assertEquals(30.0, JsonParser.parseString(server.storedMeasurement(id))
                .getAsJsonObject().get("cm").getAsDouble(), 0.001);
    }

    @Test
    public void withPictureThePhotoIsUploadedThenTheMeasurementPutUnderItsId() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, 3};
        Files.write(photo.toPath(), bytes);
        Measurement m = measurement(photo.getAbsolutePath(), null, null);
        Intent chooser = share(m, true);
        // Two requests: the photo upload, then the measurement put under the id that the upload
        // returned; storedPhoto(id) below shows that both used the same id.
        assertEquals(2, server.requestCount());
        String id = assertSavedAndShared(m, chooser);
        assertArrayEquals(bytes, server.storedPhoto(id));
    }

    @Test
    public void anAlreadySharedMeasurementIsSharedWithoutAnyRequest() throws Exception {
        // This server never issued id 7, so sharing this URL shows that the stored ShareUrl was
        // reused as is.
        String url = server.getBaseUrl() + "/m/7";
        Measurement m = measurement(null, "7", url);
        assertSharesUrl(url, share(m, true));
        assertEquals(0, server.requestCount());
    }

    @Test
    public void aServerErrorClosesTheProgressDialogAndSharesNothing() throws Exception {
        // With the server stopped, the request cannot connect; no chooser is expected, so share
        // waits only for the dialog to close.
        server.stop();
        Measurement m = measurement(null, null, null);
        assertNull(share(m, false));
        assertNull(stored(m).ShareId);
    }
}
