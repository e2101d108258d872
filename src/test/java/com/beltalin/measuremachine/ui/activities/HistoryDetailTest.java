/*
 * Shared helpers and tests for the history list and the detail screen. save writes measurements
 * with derived cm and inch values, and open starts an activity and runs its pending main-thread
 * work. The remaining helpers lay out the list, write a real PNG, and wait for Picasso. The
 * history tests check the row order, the non-premium limit with its unlock row, the quest filter,
 * and the click targets. The detail tests check the values, the description, the picture dialog,
 * and recreation.
 */
package com.beltalin.measuremachine.ui.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltalin.measuremachine.MeasureMachineApp;
import com.beltalin.measuremachine.R;
import com.beltalin.measuremachine.data.Measurement;
import com.beltalin.measuremachine.ui.fragments.dialog.ImageDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** HistoryActivity (MeasurementHistoryFragment) and DetailActivity (ResultFragment). */
@RunWith(RobolectricTestRunner.class)
public class HistoryDetailTest {

    static Measurement save(float mema, long timestamp, int questId) {
        Measurement m = new Measurement();
        m.MeMa = mema;
        // Cm is ten times mema and Inch is Cm × 0.3937. Mema 3 gives 30 cm and 11.811, shown as
        // "11.81 inch".
        m.Cm = mema * 10;
        m.Inch = m.Cm * 0.3937f;
        m.Timestamp = timestamp;
        m.QuestId = questId;
        // Saving assigns the Id that the detail intent later carries.
        m.save();
        return m;
    }

    static <T extends Activity> T open(Class<T> c, Intent extras) {
        // setClass aims the caller's intent at the activity under test. setup runs the lifecycle
        // up to resumed, and idling then runs posted work such as loading rows.
        T a = Robolectric.buildActivity(c, extras.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Recreates the screen as a configuration change does; its container must hold one fragment. */
    static <T extends FragmentActivity> T recreated(ActivityController<T> controller) {
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Only fragments placed in the container count. A restored fragment plus a newly added one
        // would make 2.
        int inContainer = 0;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            inContainer += f.getId() == R.id.container ? 1 : 0;
        }
        assertEquals(1, inContainer);
        return controller.get();
    }

    static <T extends FragmentActivity> T recreated(Class<T> c, Intent extras) {
        // Builds and sets up the activity, then recreates it through the overload above.
        return recreated(Robolectric.buildActivity(c, extras.setClass(RuntimeEnvironment.getApplication(), c)).setup());
    }

    static Intent next(Activity a, Class<?> expected) {
        // Returns and removes the latest started intent, and fails if it targets another activity.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    static RecyclerView rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.list);
        // A RecyclerView creates its child rows only after measure and layout. 1080 by 4000 pixels
        // leaves room for every row these tests save.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    static String picture() throws Exception {
        // A real 40×30 PNG on disk gives Picasso a file it can decode. It is deleted when the JVM
        // exits.
        File f = File.createTempFile("mema", ".png");
        f.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    /** Picasso loads on its own threads and batches on the fake clock: wait up to 5 s. */
    static boolean pictureShown(View image) throws InterruptedException {
        // Each pass sleeps 100 ms of real time and advances the main looper 250 ms, for at most 50
        // passes.
        for (int i = 0; i < 50 && !(((ImageView) image).getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        // Returns false rather than failing, so the caller's assertion names what was expected.
        return ((ImageView) image).getDrawable() instanceof BitmapDrawable;
    }

    static int resOf(View image) {
        // The resource id the drawable was built from, used to recognise default_image.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void historyShowsNewestTwoThenUnlockAndOpensDetailDonateAndShare() {
        // Timestamps 1000, 3000 and 2000 are saved out of order, so the list must sort them to
        // 3000, 2000, 1000.
        save(1f, 1000, -1);
        Measurement newest = save(3f, 3000, -1);
        Measurement middle = save(2f, 2000, -1);
        middle.ShareId = "s1";
        middle.ShareUrl = "http://share/s1";
        middle.save();

        HistoryActivity activity = open(HistoryActivity.class, new Intent());
        RecyclerView list = rows(activity);

        // Without premium, the list has three children: rows 0 and 1 are the two newest
        // measurements and row 2 carries the visible unlock button.
        assertEquals(3, list.getChildCount());
        View first = list.getChildAt(0);
        // Mema 3 shows as "3.0", with 30 cm and 11.81 inch beside it.
        assertEquals("3.0", text(first, R.id.mema));
        assertEquals("30.00 cm", text(first, R.id.mema_metrics));
        assertEquals("11.81 inch", text(first, R.id.mema_us));
        // With no PictureUri, the row shows the default image.
        assertEquals(R.drawable.default_image, resOf(first.findViewById(R.id.image)));
        View unlock = list.getChildAt(2).findViewById(R.id.unlock);
        assertEquals(View.VISIBLE, unlock.getVisibility());

        unlock.performClick();
        // Unlock leads to the donate screen.
        next(activity, DonateActivity.class);
        first.performClick();
        // Both the whole row and its image open the detail screen for that row's measurement id.
        assertEquals(newest.Id, next(activity, DetailActivity.class).getStringExtra(DetailActivity.MEMAID));
        list.getChildAt(1).findViewById(R.id.image).performClick();
        assertEquals(middle.Id, next(activity, DetailActivity.class).getStringExtra(DetailActivity.MEMAID));

        // A measurement already shared is shared again at once by saveBeforeShare.
        list.getChildAt(1).findViewById(R.id.share).performClick();
        // The started intent wraps the share intent in EXTRA_INTENT, and that inner intent carries
        // the stored ShareUrl as its text.
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://share/s1", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void premiumFilteredHistoryShowsAllOfTheQuestUnderItsTitle() throws Exception {
        ((MeasureMachineApp) RuntimeEnvironment.getApplication()).setPremium();
        save(1f, 1000, 4);
        save(2f, 2000, 7);
        save(3f, 3000, 4);
        Measurement pictured = save(4f, 4000, 4);
        pictured.PictureUri = picture();
        pictured.save();

        // Filtering on quest 4 keeps only its three measurements, newest first, so the pictured
        // one is at the top.
        HistoryActivity activity = open(HistoryActivity.class,
                new Intent().putExtra(HistoryActivity.ARG_QUEST_FILTER, 4));
        RecyclerView list = rows(activity);

        assertEquals(3, list.getChildCount());
        assertTrue(pictureShown(list.getChildAt(0).findViewById(R.id.image)));
        // The title expected for filter 4 is the string R.string.quest_5.
        assertEquals(activity.getString(R.string.quest_5), text(activity.findViewById(R.id.container), R.id.title));
    }

    @Test
    public void singleMeasurementWithoutPremiumHasNoUnlockRow() {
        save(1f, 1000, -1);
        RecyclerView list = rows(open(HistoryActivity.class, new Intent()));
        assertEquals(1, list.getChildCount());
        // With only one measurement, the limit is not reached, and the row's unlock button stays
        // hidden.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.unlock).getVisibility());
    }

    @Test
    public void detailShowsTheMeasurementAndItsPictureInADialog() throws Exception {
        // A second, older measurement is saved so the detail screen must load by id, not take the
        // first row.
        save(9f, 1000, -1);
        Measurement m = save(2.5f, 2000, -1);
        m.PictureUri = picture();
        m.save();

        DetailActivity activity = open(DetailActivity.class, new Intent().putExtra(DetailActivity.MEMAID, m.Id));
        View root = activity.findViewById(R.id.container);

        assertFalse(activity.isLoadingDialogShowing());
        assertEquals("2.5", text(root, R.id.rotationsText));
        assertEquals("25.00 cm", text(root, R.id.metric));
        // 2.5 gives 25 cm and 9.8425 inch, shown with two decimals as 9.84.
        assertEquals("9.84 inch", text(root, R.id.us));
        // An empty description shows the prompt text instead.
        assertEquals(activity.getString(R.string.prompt_for_desc), text(root, R.id.desc));
        assertEquals(View.VISIBLE, root.findViewById(R.id.photoText).getVisibility());
        assertTrue(pictureShown(root.findViewById(R.id.bgImage)));

        root.findViewById(R.id.pictureClick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picture click shows the image dialog under the tag "fragment_dialog_image".
        ImageDialogFragment dialog = (ImageDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("fragment_dialog_image");
        assertTrue(dialog.getDialog().isShowing());
        // The dialog's view is the ImageView that Picasso fills.
        assertTrue(pictureShown(dialog.getView()));
    }

    @Test
    public void descriptionShownAndNoPictureMeansDefaultImageAndNoDialog() {
        Measurement m = save(1f, 1000, -1);
        m.Desc = "my desk";
        m.save();

        DetailActivity activity = open(DetailActivity.class, new Intent().putExtra(DetailActivity.MEMAID, m.Id));

        assertEquals("my desk", text(activity.findViewById(R.id.container), R.id.desc));
        // Without a picture, the background keeps the default image, and the picture click opens
        // no dialog.
        assertEquals(R.drawable.default_image, resOf(activity.findViewById(R.id.bgImage)));
        activity.findViewById(R.id.pictureClick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("fragment_dialog_image"));
    }

    @Test
    public void recreatedHistoryAndDetailKeepOneFragmentThatShowsTheMeasurement() {
        Measurement m = save(2.5f, 1000, -1);
        // After recreation, the list still shows the measurement and the detail screen still shows
        // its values, each from a single fragment.
        assertEquals("2.5", text(rows(recreated(HistoryActivity.class, new Intent())).getChildAt(0), R.id.mema));
        DetailActivity detail = recreated(DetailActivity.class, new Intent().putExtra(DetailActivity.MEMAID, m.Id));
        assertEquals("25.00 cm", text(detail.findViewById(R.id.container), R.id.metric));
    }
}
