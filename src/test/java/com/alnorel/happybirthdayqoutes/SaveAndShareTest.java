/*
 * These tests open SaveAndShare on a JPEG written to app storage and click each button. They check
 * the MediaStore insert, the PNG shared through the FileProvider, where Create Again goes, the
 * app-share and About intents, and the interstitial that runs when the cool-down is over. They
 * also cover the stop-ads purchase and the rating dialogs kept in shared preferences. Before each
 * test, the static cool-down in MainActivity is set to a running value, so buttons act at once
 * unless a test sets secondsRemaining to 0. State is passed between runs and checked through named
 * SharedPreferences files: "sticker", "payment", "MyPref1" and "My Pref".
 */
package com.alnorel.happybirthdayqoutes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.alnorel.happybirthdayqoutes.CardMaker.SaveAndShare;
import com.alnorel.happybirthdayqoutes.CardMaker.SelectCard;
import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** A finished card: save, share, create again, share the app, About, ads, stop ads and rating. */
@RunWith(RobolectricTestRunner.class)
public class SaveAndShareTest {

    /**
     * Every preference file is opened in private mode on the application context, the same store
     * the activities use.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Ads on, cool-down running: every button acts at once. */
    @Before
    public void coolDownRunning() {
        // Runs CategoryScreensTest's reset of FileProvider roots before every test.
        CategoryScreensTest.forgetFileProviderRoots();
        // Drops any timer left from an earlier test. A non-zero secondsRemaining counts as a
        // running cool-down, so no interstitial is shown first.
        MainActivity.countDownTimer = null;
        MainActivity.secondsRemaining = 20;
    }

    private static SaveAndShare start(int extra) throws Exception {
        // The card photo comes from CardMakerTest.jpeg and is passed as "photopath". "extra"
        // records where the card was started: 1 returns to SelectCard and 2 returns to
        // MainActivity, as createAgain shows.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "card.jpg");
        Files.write(photo.toPath(), CardMakerTest.jpeg());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveAndShare.class)
                .putExtra("photopath", photo.getPath()).putExtra("extra", extra);
        SaveAndShare card = Robolectric.buildActivity(SaveAndShare.class, intent).setup().get();
        // Lets work posted during setup run before any button is clicked.
        ShadowLooper.idleMainLooper();
        return card;
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void saveWritesAJpegIntoMyPicsThenOffersShare() throws Exception {
        SaveAndShare card = start(1);
        ShadowContentResolver resolver = shadowOf(card.getContentResolver());
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The shadow resolver hands out Images row 1 for the first insert. Registering a stream
        // for that URI captures the bytes the save writes.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), saved);

        card.findViewById(R.id.save).performClick();

        assertEquals("Pictures/My Pics/", resolver.getInsertStatements().get(0).getContentValues()
                .getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        byte[] jpeg = saved.toByteArray();
        // A JPEG file starts with the bytes FF D8.
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(jpeg, 2));
        assertNotNull(latestDialog().findViewById(R.id.OkButton));
        assertTrue(latestDialog().isShowing());
    }

    @Test
    public void shareSendsThePngThroughTheFileProvider() throws Exception {
        SaveAndShare card = start(1);
        card.findViewById(R.id.share).performClick();

        // Share writes Image_123.png under DCIM/my_images in external files. Its first four bytes
        // must match the PNG signature.
        File png = new File(card.getExternalFilesDir(Environment.DIRECTORY_DCIM), "my_images/Image_123.png");
        assertArrayEquals("\u0089PNG".getBytes("ISO-8859-1"), Arrays.copyOf(Files.readAllBytes(png.toPath()), 4));
        // The chooser is started for a result, so it is read from the for-result queue, not from
        // getNextStartedActivity.
        Intent chooser = shadowOf(card).getNextStartedActivityForResult().intent;
        Intent send = CategoryScreensTest.chosen(chooser);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The stream is a content URI from the FileProvider whose authority is the package name
        // plus ".provider".
        assertEquals(card.getPackageName() + ".provider", uri.getAuthority());
    }

    @Test
    public void createAgainGoesBackToWhereTheCardWasStartedAndClearsTheSticker() throws Exception {
        // A non-zero sticker value is stored first, so resetting it to 0 is visible.
        prefs("sticker").edit().putInt("keyvalue", 3).commit();
        SaveAndShare fromCardMaker = start(1);
        fromCardMaker.findViewById(R.id.createAgain).performClick();
        assertEquals(SelectCard.class.getName(),
                shadowOf(fromCardMaker).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, prefs("sticker").getInt("keyvalue", -1));

        SaveAndShare fromQuote = start(2);
        fromQuote.findViewById(R.id.createAgain).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(fromQuote).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareAppAndAbout() throws Exception {
        SaveAndShare card = start(1);
        card.findViewById(R.id.shareApp).performClick();
        // The share-app chooser wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent send = shadowOf(card).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));

        card.findViewById(R.id.aboutus).performClick();
        assertEquals(FragmentAbout.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterTheCoolDownAnInterstitialShowsOverItsLoadingDialogThenTheButtonActsAndTheCoolDownRuns() throws Exception {
        // With the cool-down at 0, a click shows a loading dialog and an interstitial first. No
        // activity starts until the main looper runs.
        MainActivity.secondsRemaining = 0;
        SaveAndShare card = start(1);
        card.findViewById(R.id.createAgain).performClick();
        Dialog loading = latestDialog();
        assertTrue(loading.isShowing());
        assertNull(shadowOf(card).getNextStartedActivity());

        // Once the ad has finished, the dialog is gone, the delayed action has run, and the
        // cool-down restarts at its full COOL_DOWN_MILLIS / 1000 seconds.
        ShadowLooper.idleMainLooper();
        assertFalse(loading.isShowing());
        assertEquals(SelectCard.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.COOL_DOWN_MILLIS / 1000, MainActivity.secondsRemaining);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(MainActivity.secondsRemaining > 0 && MainActivity.secondsRemaining < MainActivity.COOL_DOWN_MILLIS / 1000);

        // Save waits behind the ad the same way, and only after idling does the download dialog
        // with OkButton appear.
        MainActivity.secondsRemaining = 0;
        card = start(1);
        card.findViewById(R.id.save).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(latestDialog().findViewById(R.id.OkButton));

        MainActivity.secondsRemaining = 0;
        card = start(1);
        // Back is also held by the ad, so the activity finishes only after the looper runs.
        card.onBackPressed();
        assertFalse(card.isFinishing());
        ShadowLooper.idleMainLooper();
        assertTrue(card.isFinishing());
    }

    @Test
    public void stopAdsUnpaidChangesNothingAndAPurchaseTurnsAdsOff() throws Exception {
        SaveAndShare card = start(1);
        card.findViewById(R.id.billing).performClick();
        ShadowLooper.idleMainLooper();
        // The default of true means that an unchanged or missing value both count as ads still on
        // after the unpaid flow.
        assertTrue(prefs("payment").getBoolean("check", true));
        assertFalse(card.isFinishing());

        // After this call, the next billing flow ends in a purchase. The purchase writes "check"
        // as false, finishes the card and starts First again.
        BillingClient.purchaseNextFlowForTest();
        card.findViewById(R.id.billing).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(prefs("payment").getBoolean("check", true));
        assertTrue(card.isFinishing());
        assertEquals(First.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ratingDialogAfterTwoSharesOffersTheReviewThenTheStoreLink() throws Exception {
        // The second share's chooser result opens the rating dialog. Clicking bawesome there
        // leaves key1 in "MyPref1" at 3.
        SaveAndShare card = start(1);
        card.findViewById(R.id.share).performClick();
        card.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(card).getNextStartedActivityForResult().intent;
        shadowOf(card).receiveResult(chooser, Activity.RESULT_OK, null);
        latestDialog().findViewById(R.id.bawesome).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, prefs("MyPref1").getInt("key1", 0));

        // Reviewed before: after a save, "Later" on the download dialog, the rating opens the store.
        prefs("My Pref").edit().putInt("key", 2).commit();
        // With key 2 stored, the rating dialog appears once "Later" closes the download dialog.
        // bawesome then opens the applink string with ACTION_VIEW and moves key to 4.
        SaveAndShare again = start(1);
        again.findViewById(R.id.save).performClick();
        latestDialog().findViewById(R.id.CancelButton).performClick();
        latestDialog().findViewById(R.id.bawesome).performClick();
        Intent store = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(again.getString(R.string.applink), store.getDataString());
        assertEquals(4, prefs("My Pref").getInt("key", 0));
    }
}
