/*
 * Runs every test once per category through the parameterized runner. Each time, the screen is
 * opened from the main menu and the main looper is idled so that posted callbacks finish. Rows are
 * found by resource names built from the row number. Results are read from Robolectric shadows:
 * started intents, the latest dialog, content resolver inserts and log lines. The shared
 * MainActivity cool-down is set before and cleared after each test, so interstitials appear only
 * where a test resets it to 0.
 */
package com.alnorel.happybirthdayqoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The ten quote categories, each opened from the main menu as the user opens it: paging, the
 * card buttons (download, share, set as, create), ads, stop ads, rating, and the header.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CategoryScreensTest {

    /**
     * The name pattern puts the screen class in each run's name. The fifth value of each entry
     * picks the card row that run exercises, so the ten runs between them cover rows 1 to 10.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> categories() {
        // screen, its main-menu entry, pages, cards on the last page, the row these tests use
        return Arrays.asList(new Object[][]{
                {Boss.class, R.id.boss, 5, 4, 1},
                {BrotherSister.class, R.id.brothersister, 2, 10, 2},
                {ForHer.class, R.id.forher, 3, 9, 3},
                {ForHim.class, R.id.forhim, 4, 6, 4},
                {Friends.class, R.id.friends, 6, 10, 5},
                {Greetings.class, R.id.greetings, 6, 9, 6},
                {Miscellaneous.class, R.id.miscellaneous, 2, 8, 7},
                {Parents.class, R.id.parents, 5, 10, 8},
                {Teacher.class, R.id.teacher, 6, 9, 9},
                {ThankYou.class, R.id.thankyou, 9, 10, 10},
        });
    }

    private final Class<? extends Activity> screenClass;
    private final int menuId;
    private final int pages;
    private final int lastPageCards;
    private final int row;
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity screen;

    public CategoryScreensTest(Class<? extends Activity> screenClass, int menuId, int pages, int lastPageCards, int row) {
        this.screenClass = screenClass;
        this.menuId = menuId;
        this.pages = pages;
        this.lastPageCards = lastPageCards;
        this.row = row;
    }

    @Before
    public void coolDownRunningAndFreshFileProvider() {
        MainActivity.secondsRemaining = 30; // no interstitial unless a test asks for one
        forgetFileProviderRoots();
    }

    @After
    public void stopCoolDown() {
        // Cancelling the timer stops a countdown started in one test from changing
        // secondsRemaining during the next.
        if (MainActivity.countDownTimer != null) {
            MainActivity.countDownTimer.cancel();
            MainActivity.countDownTimer = null;
        }
        MainActivity.secondsRemaining = 0;
    }

    /** Opens the category from the main menu, as the user does, and lets its ads and billing answer. */
    private Activity open() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Going through the menu checks that its entry is wired to this screen, and the screen is
        // built from the very intent the menu started.
        menu.findViewById(menuId).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(screenClass.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(screenClass, intent).setup().get();
        // Idling drains the work posted to the main looper during setup before the test inspects
        // anything.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        // Idling after each click lets the callbacks that the click posted run before the test
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    /** A finger on the middle of a header button, which must be laid out in the header under its word. */
    private void tap(int id) {
        View view = screen.findViewById(id);
        // The casts assume each header button sits in a group whose second child is its caption,
        // and that this group sits inside the header.
        View header = (View) view.getParent().getParent();
        TextView word = (TextView) ((ViewGroup) view.getParent()).getChildAt(1);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The button must have height, end within the header's width, and be at least as wide as
        // its caption's measured text, so a tap at its centre lands on it.
        assertTrue(view.getHeight() > 0 && at[0] + view.getWidth() <= header.getWidth());
        assertTrue(view.getWidth() >= word.getPaint().measureText(word.getText().toString()));
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and then an up 50 ms later at the same point, dispatched through the activity, so
        // touch handling in the view tree decides which view gets the click.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private int res(String idName) {
        // getIdentifier returns 0 when no view id has that name.
        return app.getResources().getIdentifier(idName, "id", app.getPackageName());
    }

    /** The id of this test's row's view: "download" gives download{row}. */
    private int id(String name) {
        // Row 1's watermark id has no number: row 1 gives "WaterMark" and "download1", while row 3
        // gives "WaterMark3" and "download3".
        return res(name.equals("WaterMark") && row == 1 ? name : name + row);
    }

    private int watermark() {
        return screen.findViewById(id("WaterMark")).getVisibility();
    }

    private Intent started() {
        return shadowOf(screen).getNextStartedActivity();
    }

    /** FileProvider keeps its roots in a static cache; each test has other temporary folders. */
    static void forgetFileProviderRoots() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** The intent offered through the chooser the screen started. */
    static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The real intent sits in the chooser's EXTRA_INTENT; the action check first makes sure
        // that a chooser, not a direct intent, was started.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private Dialog dialogWith(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is examined, and only if it is still showing and contains the
        // view; otherwise the result is null, so a dismissed or different dialog counts as absent.
        return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null ? dialog : null;
    }

    private byte[] read(Uri uri) throws Exception {
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    /** A picture that decodes, in the given format ("jpeg" or "png"). */
    private static void assertImage(String format, byte[] bytes) {
        assertNotNull(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        // A JPEG's first byte is 0xFF; otherwise bytes 1 to 3 are read as text, which for a PNG
        // signature is "PNG", lowercased to "png".
        assertEquals(format, (bytes[0] & 0xFF) == 0xFF ? "jpeg" : new String(bytes, 1, 3).toLowerCase());
    }

    private int background(View view) {
        // The button background is expected to be a GradientDrawable, and its colour tells the
        // enabled and disabled looks apart.
        return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
    }

    private static long adsShown() {
        // Counts the log lines under the tag "TAG" whose message contains "was shown"; the tests
        // use this count as the number of interstitials shown.
        return ShadowLog.getLogsForTag("TAG").stream().filter(log -> log.msg.contains("was shown")).count();
    }

    // --- paging ---

    private int card(int n) {
        // Reads the resource id the ImageView last had set, from its mResource field, so cards are
        // compared by resource rather than by pixels; 0 means no resource was set.
        return ReflectionHelpers.getField(screen.findViewById(res("image" + n)), "mResource");
    }

    private int colour(int n) {
        // Samples the top-left pixel of the shown bitmap; the paging test needs this pixel to
        // differ across the ten cards of a page.
        return ((BitmapDrawable) ((ImageView) screen.findViewById(res("image" + n))).getDrawable()).getBitmap().getPixel(0, 0);
    }

    private void assertPage(int page, List<Integer> firstCards) {
        // Only the last page can be short. For Boss, with 5 pages and 4 cards on the last, page 4
        // shows rows 1 to 4 and hides 5 to 10, while pages 0 to 3 show all ten.
        int shown = page == pages - 1 ? lastPageCards : 10;
        for (int n = 1; n <= 10; n++) {
            assertEquals("page " + page + " row " + n, n <= shown, screen.findViewById(res("ll" + n)).getVisibility() == View.VISIBLE);
            if (n <= shown) {
                assertTrue("page " + page + " card " + n, card(n) != 0);
            }
        }
        // The first card identifies the page, so this also checks that the screen is on the
        // expected page.
        assertEquals("page " + page, (int) firstCards.get(page), card(1));
    }

    @Test
    public void pagesWrapBothWaysWithEitherPairAndTheLastPageHidesItsEmptyRows() {
        open();
        Set<Integer> firstPage = new HashSet<>();
        for (int n = 1; n <= 10; n++) {
            firstPage.add(colour(n));
        }
        assertEquals("the cards of a page look apart", 10, firstPage.size());
        // One step forward must change card 1's look, and previous1 then returns to page 0 before
        // the walk begins.
        click(R.id.next1);
        assertFalse("the next page looks other", firstPage.contains(colour(1)));
        click(R.id.previous1);
        List<Integer> firstCards = new ArrayList<>();
        // Both forward buttons walk all pages and must land back on page 0. The first pass records
        // each page's first card, and the second pass only compares against those records.
        for (int next : new int[]{R.id.next1, R.id.nextImg}) {
            for (int page = 0; page < pages; page++) {
                if (firstCards.size() == page) {
                    firstCards.add(card(1));
                }
                assertPage(page, firstCards);
                click(next);
            }
            assertPage(0, firstCards);
        }
        // Distinct first cards prove that every page differs from the others.
        assertEquals("every page shows other cards", pages, new HashSet<>(firstCards).size());
        for (int previous : new int[]{R.id.previous1, R.id.backImg}) {
            // Pressing previous on page 0 must wrap to the last page and then walk down to page 0
            // again, and this is checked for each backward button.
            for (int page = pages - 1; page >= 0; page--) {
                click(previous);
                assertPage(page, firstCards);
            }
        }
    }

    // --- the card buttons ---

    @Test
    public void downloadSavesAWatermarkedJpegAndGreysItsButtonTillThePageChanges() {
        open();
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The saved bytes are captured by registering an output stream on the images collection
        // URI ending in /1, the URI the test expects the screen's insert to produce.
        shadowOf(app.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        View download = screen.findViewById(id("download"));

        click(id("download"));
        assertEquals(View.VISIBLE, watermark());
        ContentValues values = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("Pictures/My Pics/", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals("image/jpeg", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertImage("jpeg", saved.toByteArray());
        // The download button stays disabled and grey after the save.
        assertFalse(download.isEnabled());
        assertEquals(app.getColor(R.color.button_disabled), background(download));

        // Pressing OK on the dialog shown after saving starts a share chooser.
        dialogWith(R.id.OkButton).findViewById(R.id.OkButton).performClick();
        assertEquals(Intent.ACTION_SEND, chosen(started()).getAction());

        // Changing page restores the button's enabled state and its colour.
        click(R.id.next1);
        assertTrue(download.isEnabled());
        assertEquals(app.getColor(R.color.button), background(download));
    }

    @Test
    public void shareSendsTheWatermarkedCardAndDropsTheWatermarkOnReturn() throws Exception {
        open();
        click(id("share"));
        assertEquals(View.VISIBLE, watermark());
        Intent chooser = started();
        Intent send = chosen(chooser);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri card = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".provider", card.getAuthority());
        assertImage("png", read(card));

        // Coming back from the chooser with a result hides the watermark again.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals(View.INVISIBLE, watermark());
    }

    @Test
    public void setAsOffersTheCardThroughTheFileProvider() throws Exception {
        open();
        click(id("setas"));
        Intent attach = chosen(started());
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(app.getPackageName() + ".provider", attach.getData().getAuthority());
        assertImage("jpeg", read(attach.getData()));
    }

    @Test
    public void createOpensTheCardMakerWithTheCard() {
        open();
        click(id("create"));
        Intent edit = started();
        assertEquals(ImageEdit.class.getName(), edit.getComponent().getClassName());
        assertImage("jpeg", edit.getByteArrayExtra("picture"));
        // The editor must accept the card's bytes without finishing.
        assertFalse(Robolectric.buildActivity(ImageEdit.class, edit).setup().get().isFinishing());
    }

    // --- ads ---

    @Test
    public void aDownloadOrShareRunsOnceTheInterstitialBeforeItIsDismissed() {
        // A cool-down of 0 lets the interstitial appear, and afterwards the cool-down is back at
        // 30.
        MainActivity.secondsRemaining = 0;
        open();
        click(id("download"));
        assertEquals(1, adsShown());
        assertEquals(30, MainActivity.secondsRemaining);
        // The download dialog is dismissed before the second action; the share then shows a second
        // interstitial and still starts its chooser.
        dialogWith(R.id.CancelButton).findViewById(R.id.CancelButton).performClick();

        MainActivity.secondsRemaining = 0;
        click(id("share"));
        assertEquals(2, adsShown());
        assertEquals(Intent.ACTION_SEND, chosen(started()).getAction());
    }

    @Test
    public void stopAdsUnpaidChangesNothing() {
        open();
        click(R.id.stop_ads);
        // Without a purchase, the stored flag keeps its default and nothing is started.
        assertTrue(prefs("payment").getBoolean("check", true));
        assertFalse(screen.isFinishing());
        assertNull(started());
    }

    @Test
    public void stopAdsPurchasedTurnsAdsOff() {
        open();
        BillingClient.purchaseNextFlowForTest();
        // The stop-ads button is tapped by touch, which also checks its place in the header.
        tap(R.id.stop_ads);
        assertFalse(prefs("payment").getBoolean("check", true));
        assertTrue(screen.isFinishing());
        assertEquals(First.class.getName(), started().getComponent().getClassName());

        // Reopened with the cool-down at 0, the screen hides the ad view, and a download shows no
        // interstitial but still shows its dialog.
        MainActivity.secondsRemaining = 0;
        open();
        assertEquals(View.GONE, screen.findViewById(R.id.adView).getVisibility());
        click(id("download"));
        assertEquals(0, adsShown());
        assertNotNull(dialogWith(R.id.OkButton));
    }

    // --- rating ---

    @Test
    public void theThirdDownloadOrShareAsksForARatingAndAwesomeRunsTheInAppReview() {
        open();
        // Two shares, each returned from, raise no rating dialog; the third action, a download,
        // raises one once its dialog is cancelled.
        for (int share = 1; share <= 2; share++) {
            click(id("share"));
            shadowOf(screen).receiveResult(started(), Activity.RESULT_OK, null);
            assertNull(dialogWith(R.id.bawesome));
        }
        click(id("download"));
        dialogWith(R.id.CancelButton).findViewById(R.id.CancelButton).performClick();
        Dialog rate = dialogWith(R.id.bawesome);
        assertNotNull(rate);

        rate.findViewById(R.id.bawesome).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, prefs("MyPref1").getInt("key1", 0));
        assertEquals(0, prefs("My Pref").getInt("key", -1));
    }

    @Test
    public void backAsksForARatingWhenDueAndAwesomeThenOpensTheStore() {
        // Preset counters put the screen at the point where a rating is due on back, with the
        // in-app review already done, so Awesome goes to the store.
        prefs("My Pref").edit().putInt("key", 3).commit();
        prefs("MyPref1").edit().putInt("key1", 3).commit(); // the in-app review was done before
        open();
        click(R.id.back);
        // Back shows the rating dialog instead of leaving the screen.
        assertNull(started());
        dialogWith(R.id.bawesome).findViewById(R.id.bawesome).performClick();
        Intent store = started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(app.getString(R.string.applink), store.getDataString());
        // The stored count moves from 3 to 4, so the second back is no longer held by a rating and
        // opens the menu.
        assertEquals(4, prefs("My Pref").getInt("key", 0));

        click(R.id.back);
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    // --- the header ---

    @Test
    public void headerSharesTheAppOpensAboutAndGoesBackToTheMenu() {
        open();
        click(R.id.ShareApp);
        Intent text = chosen(started());
        assertEquals("text/plain", text.getType());
        // The shared text carries a Play Store link.
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));

        // Header buttons are reached by touch rather than performClick, so their layout is checked
        // as well.
        tap(R.id.subscribeus);
        assertEquals(FragmentAbout.class.getName(), started().getComponent().getClassName());

        tap(R.id.back);
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }
}
