/*
 * These tests build the First welcome screen under Robolectric and drive time with ShadowLooper.
 * Whether an app-open ad was shown is read only from the log lines tagged "OpenAdsActivity". The
 * tests cover the privacy link, consent followed by an ad after a delay, no ad once the "payment"
 * preference stops ads, Start cancelling the ad, and the exit dialog. They also run the static
 * cool-down timer in MainActivity, which the other test classes rely on.
 */
package com.alnorel.happybirthdayqoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The welcome screen, started as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class FirstTest {

    /**
     * ShadowLog keeps every log line for inspection, so any message containing "was shown" under
     * this tag counts as a displayed ad.
     */
    private static boolean appOpenAdShown() {
        return ShadowLog.getLogsForTag("OpenAdsActivity").stream()
                .anyMatch(log -> log.msg.contains("was shown"));
    }

    @Test
    public void showsPrivacyTextWithItsLink() {
        First first = Robolectric.buildActivity(First.class).setup().get();
        CharSequence text = ((TextView) first.findViewById(R.id.privacy)).getText();
        assertTrue(text.toString().contains("Privacy Policy"));
        // The privacy text must carry exactly one link span.
        URLSpan[] links = ((Spanned) text).getSpans(0, text.length(), URLSpan.class);
        assertEquals(1, links.length);
    }

    @Test
    public void gathersConsentThenShowsTheAppOpenAdAfterThreeSeconds() {
        Robolectric.buildActivity(First.class).setup();
        ShadowLooper.idleMainLooper();
        assertTrue(GoogleMobileAdsConsentManager.getInstance(RuntimeEnvironment.getApplication()).canRequestAds());
        // Two idles of 2 s each bracket the 3 s delay. No ad has shown at 2 s, and one has shown
        // by 4 s.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(appOpenAdShown());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(appOpenAdShown());
    }

    @Test
    public void noAppOpenAdOnceAdsAreStopped() {
        // "check" set to false in "payment" marks ads as stopped. commit writes it synchronously,
        // before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("payment", Context.MODE_PRIVATE)
                .edit().putBoolean("check", false).commit();
        Robolectric.buildActivity(First.class).setup();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(appOpenAdShown());
    }

    @Test
    public void startOpensTheMainMenuAndCancelsTheAppOpenAd() {
        First first = Robolectric.buildActivity(First.class).setup().get();
        ShadowLooper.idleMainLooper();
        first.findViewById(R.id.start).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // Idling 5 s runs past the ad delay, so any ad still scheduled would have shown.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(appOpenAdShown());
    }

    @Test
    public void exitAndBackAskAndNoStays() {
        First first = Robolectric.buildActivity(First.class).setup().get();
        first.findViewById(R.id.stop).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Want to Exit?", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(first.isFinishing());

        // Back must open a new exit dialog, not reuse the one that was dismissed.
        first.onBackPressed();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());
    }

    @Test
    public void coolDownCountsDownToZero() {
        // secondsRemaining is shared static state that downTimer starts counting.
        MainActivity.downTimer();
        assertTrue(MainActivity.secondsRemaining > 0);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        long later = MainActivity.secondsRemaining;
        // After 10 s it must be partway down. After a full COOL_DOWN_MILLIS more, it must reach
        // exactly 0.
        assertTrue(later > 0 && later < MainActivity.COOL_DOWN_MILLIS / 1000);
        ShadowLooper.idleMainLooper(MainActivity.COOL_DOWN_MILLIS, TimeUnit.MILLISECONDS);
        assertEquals(0, MainActivity.secondsRemaining);
    }
}
