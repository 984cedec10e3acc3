/*
 * Keeps at most one loaded app-open ad in appOpenAd. The isLoadingAd and isShowingAd flags stop
 * parallel loads and double shows. loadAd feeds a newly arrived ad back into showAdIfAvailable,
 * and the full-screen callback drops each ad after it is dismissed or fails, so each ad is shown
 * at most once.
 */
package com.alnorel.happybirthdayqoutes;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * The application. It keeps one app-open ad: showAdIfAvailable shows it when one is loaded;
 * otherwise it lets the caller go on at once and loads one, which is shown on the same screen as
 * soon as it arrives.
 */
public class OpenAdsActivity extends Application {
    private static final String TAG = "OpenAdsActivity";
    private AppOpenAd appOpenAd;
    private boolean isLoadingAd;
    private boolean isShowingAd;

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener listener) {
        // While an ad is on screen, a second call returns without calling its listener.
        if (isShowingAd) {
            return;
        }
        if (appOpenAd == null) {
            // The listener is called before loadAd, so on this path it never waits for an ad; the
            // ad loaded later is shown with a different, empty listener.
            listener.onShowAdComplete();
            loadAd(activity);
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                Log.d(TAG, "The app open ad was shown.");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Dismissal and show failure both drop the used ad and clear the flag, so the next
                // call without an ad starts a new load.
                appOpenAd = null;
                isShowingAd = false;
                listener.onShowAdComplete();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                appOpenAd = null;
                isShowingAd = false;
                listener.onShowAdComplete();
            }
        });
        // Set before show, so any call made while the ad is up returns early.
        isShowingAd = true;
        appOpenAd.show(activity);
    }

    /** Loads an app-open ad and shows it on the given screen if that is still open. */
    private void loadAd(Activity activity) {
        if (isLoadingAd) {
            return;
        }
        // Set before the asynchronous load, so a second call while it runs returns early; both
        // callbacks clear it.
        isLoadingAd = true;
        AppOpenAd.load(activity, getString(R.string.app_open_ad), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        isLoadingAd = false;
                        // If the screen is finishing, the ad stays in appOpenAd, and the next
                        // showAdIfAvailable call shows it immediately.
                        if (!activity.isFinishing()) {
                            showAdIfAvailable(activity, () -> {
                            });
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        isLoadingAd = false;
                        Log.i(TAG, loadAdError.getMessage());
                    }
                });
    }
}
