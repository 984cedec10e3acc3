/*
 * Welcome screen that gathers ad consent and starts the Google Mobile Ads SDK when requests are
 * allowed. When the "check" flag in the "payment" preferences is true, which is its default, it
 * also starts a three-second timer that ends by asking the application to show an app-open ad.
 * Start opens MainActivity and cancels the timer; exit and back both open a dialog that finishes
 * every activity and ends the process. The static openSecondsRemaining, reset by openCreateTimer,
 * decides whether a timer is created at all.
 */
package com.alnorel.happybirthdayqoutes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class First extends Activity {
    boolean deny = false;
    ImageView startButton;
    int exitno;
    ImageView exitButton;
    SharedPreferences sharedPreferences;
    boolean check;
    SharedPreferences sharedPreferencesStopAd;
    TextView privacyText;
    CountDownTimer countDownTimer;

    private GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
    /**
     * Guards the ad-showing branch so it runs once per activity instance even if the consent
     * callback fires again.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        sharedPreferencesStopAd = getSharedPreferences("payment", Context.MODE_PRIVATE);
        // A stored false switches the ad path off; onStart reads the flag again so a change made
        // elsewhere is seen when the screen comes back.
        check = sharedPreferencesStopAd.getBoolean("check", true);

        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(getApplicationContext());
        // The callback runs whether or not consent gathering succeeded; SDK start-up depends on
        // canRequestAds, not on the error.
        googleMobileAdsConsentManager.gatherConsent(this, (consentError) -> {
            if (consentError != null) {
                // Consent not obtained in current session.
                Log.w("", String.format("%s: %s", consentError.getErrorCode(), consentError.getMessage()));
            }
            if (googleMobileAdsConsentManager.canRequestAds()) {
                initializeMobileAdsSdk();
            }
            if (googleMobileAdsConsentManager.isPrivacyOptionsRequired()) {
                // Regenerate the options menu to include a privacy setting.
                invalidateOptionsMenu();
            }
        });
        privacyText = findViewById(R.id.privacy);
        sharedPreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        deny = sharedPreferences.getBoolean("deny", false);
        startButton = findViewById(R.id.start);
        sharedPreferencesStopAd = getSharedPreferences("payment", Context.MODE_PRIVATE);
        check = sharedPreferencesStopAd.getBoolean("check", true);
        exitButton = findViewById(R.id.stop);
        // The string resource holds HTML, and LinkMovementMethod makes its links tappable.
        privacyText.setText(Html.fromHtml(getResources().getString(R.string.diet28)));
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());

        startButton.setOnClickListener((v) -> {
            // Cancelling here keeps the timer's onFinish from showing an ad over MainActivity
            // after the user has moved on.
            if (countDownTimer != null)
                countDownTimer.cancel();
            Intent intent = new Intent(First.this, MainActivity.class);
            startActivity(intent);
        });
        exitButton.setOnClickListener((v) -> exitDialog());
    }

    @Override
    protected void onStart() {
        super.onStart();
        sharedPreferencesStopAd = getSharedPreferences("payment", Context.MODE_PRIVATE);
        check = sharedPreferencesStopAd.getBoolean("check", true);
    }

    @Override
    protected void onDestroy() {
        // Keeps onFinish from showing the app-open ad on a finished screen.
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        try {
            exitDialog();
        } catch (Exception e) {
            Log.e("A", "ERROR" + e);
        }
    }

    public void exitDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Want to Exit?")
                .setMessage("Are you sure you want to close the app?")
                .setPositiveButton("Yes", (dialog, which) -> {
                    exitno = 0;
                    finishAffinity();
                    // finishAffinity closes this task's activities, and System.exit then ends the
                    // whole process.
                    System.exit(0);
                })
                .setNegativeButton("No", (dialog, which) -> {
                })
                .show();
    }

    private void initializeMobileAdsSdk() {
        // This thread starts the SDK in the background; the check branch below calls initialize
        // again on the calling thread.
        new Thread(
                () -> {
                    // Initialize the Google Mobile Ads SDK on a background thread.
                    MobileAds.initialize(this, initializationStatus -> {
                    });
                })
                .start();
        if (check) {
            // getAndSet returns the previous value: the first call sees false and goes on, and
            // later calls see true and return.
            if (isMobileAdsInitializeCalled.getAndSet(true)) {
                return;
            }
            MobileAds.initialize(this);
            // The timer is only created while openSecondsRemaining is 0. openCreateTimer resets it
            // to 0.
            if (openSecondsRemaining == 0) {
                createTimer();
            }
        }
    }

    long secondsRemaining;
    static CountDownTimer openCountDownTimer;

    private void createTimer() {
        // Runs 3000 ms in total and ticks every 1000 ms, so it fires three ticks and then
        // onFinish.
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // toSeconds truncates, so adding one turns 2999 ms into 3 and 999 ms into 1,
                // counting 3, 2, 1.
                secondsRemaining = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1;
                Log.e("Abc", "Time:-" + secondsRemaining);
            }

            @Override
            public void onFinish() {
                // The cast requires the manifest's application class to be OpenAdsActivity, or a
                // ClassCastException is thrown here.
                OpenAdsActivity application = (OpenAdsActivity) getApplication();
                application.showAdIfAvailable(First.this, () -> {
                });
            }
        }.start();

    }

    /**
     * Setting the shared counter to 0 allows the next qualifying initializeMobileAdsSdk call to
     * create a timer.
     */
    public static void openCreateTimer() {
        openSecondsRemaining = 0;
    }

    /**
     * Static, so every instance shares it, and it starts at 0 in each process.
     */
    static long openSecondsRemaining;
}
