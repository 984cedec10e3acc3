/*
 * Creates a fresh ad view inside the given frame and requests an ad for it. The separate row is
 * made visible only once an ad has loaded.
 */
package com.alnorel.happybirthdayqoutes;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/** The ad row that several screens share. */
public class AdMethod {
    private AdMethod() {
    }

    /** Loads an ad into the frame; the row, hidden by the caller, shows once the ad has loaded. */
    public static void ShowAds(Activity activity, FrameLayout frameLayout, LinearLayout row) {
        AdView adView = new AdView(activity);
        // Clearing the frame first means a second call on the same screen replaces the earlier ad
        // view instead of adding another one beside it.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                row.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}
