/*
 * Wires every menu button to the screen it opens and reloads the check flag from storage each time
 * the menu is created. The cool-down lives in static fields, so it carries over as the user moves
 * between screens.
 */
package com.alnorel.happybirthdayqoutes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.alnorel.happybirthdayqoutes.CardMaker.SelectCard;

/**
 * Main menu: one entry per quote category and one for the card maker. It also holds the
 * interstitial cool-down that every screen reads: while secondsRemaining is above 0 no
 * interstitial is shown.
 */
public class MainActivity extends Activity {
    /** Length of the cool-down that follows an interstitial. */
    static final long COOL_DOWN_MILLIS = 30_000;

    public static long secondsRemaining;
    public static CountDownTimer countDownTimer;
    /**
     * Starts as true and is overwritten from the "payment" preference, which reads as true when
     * unset; CategoryScreensTest shows that a stop-ads purchase stores false, after which the ad
     * view is gone.
     */
    public static boolean check = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        check = getSharedPreferences("payment", MODE_PRIVATE).getBoolean("check", true);
        open(R.id.boss, Boss.class);
        open(R.id.brothersister, BrotherSister.class);
        open(R.id.forher, ForHer.class);
        open(R.id.forhim, ForHim.class);
        open(R.id.friends, Friends.class);
        open(R.id.greetings, Greetings.class);
        open(R.id.miscellaneous, Miscellaneous.class);
        open(R.id.parents, Parents.class);
        open(R.id.teacher, Teacher.class);
        open(R.id.thankyou, ThankYou.class);
        open(R.id.cardmaker, SelectCard.class);
    }

    private void open(int id, Class<? extends Activity> screen) {
        findViewById(id).setOnClickListener(v -> startActivity(new Intent(this, screen)));
    }

    /** (Re)starts the cool-down: secondsRemaining counts down to 0 once a second. */
    public static void downTimer() {
        // Cancelling the old timer keeps two timers from writing secondsRemaining at the same
        // time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Set to 30 at once, so a check made right after this call already sees the cool-down,
        // before the first tick arrives.
        secondsRemaining = COOL_DOWN_MILLIS / 1000;
        countDownTimer = new CountDownTimer(COOL_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 29,400 ms left gives 30, and any positive remainder gives at least 1,
                // so the count reaches 0 only in onFinish.
                secondsRemaining = (millisUntilFinished + 999) / 1000;
            }

            @Override
            public void onFinish() {
                secondsRemaining = 0;
            }
        }.start();
    }
}
