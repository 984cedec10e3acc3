/*
 * An activity that pages through nine pages of ten drawable images and lets the user act on any of
 * the ten visible slots. A slot can be handed to a "Set as" chooser, saved to the shared Pictures
 * folder with its watermark, shared as a PNG, or opened in ImageEdit. Each card action records its
 * slot in check_setas. On API 28 and below it may first ask for storage permission. It may also
 * detour through an interstitial ad whose dismissal resumes the action stored in a. Saves and
 * shares advance a persisted rating stage in "My Pref"; at stage 3 a back press or the end of a
 * save or share can open a rate-us dialog. A Play Billing client sells a one-time "stop.ads"
 * product whose purchase clears the "check" flag in "payment", which gates every ad on this
 * screen.
 */
package com.alnorel.happybirthdayqoutes;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Implements PurchasesUpdatedListener so the billing client built in setupBillingClient reports
 * purchase results to onPurchasesUpdated on this instance.
 */
public class ThankYou extends Activity implements  PurchasesUpdatedListener {
    /**
     * Null until an interstitial finishes loading, and set back to null after it is dismissed or
     * fails to show. showInterstitial treats null as "no ad" and runs the pending action directly.
     */
    InterstitialAd mInterstitialAd;
    ImageView Subscribe, back;
    ImageView image_stopads;
    /**
     * Ads-enabled flag read from key "check" of the "payment" preferences, defaulting to true.
     * Every ad load and interstitial gate tests it, and a completed stop-ads purchase sets it to
     * false both here and on disk.
     */
    Boolean check;
    /**
     * Read from key "lock" of the "pro" preferences with default true, and cleared only by the
     * purchaseType 2 branches of the billing callbacks.
     */
    Boolean check1;
    /**
     * Static, so the billing callbacks and onStart share one handle to the "payment" file. It is
     * reassigned on every onCreate and onStart.
     */
    static SharedPreferences sharedPreferencesStopAd;
    SharedPreferences sp1;
    /**
     * Requested together whenever a card action runs on API 28 or below without write access.
     * onRequestPermissionsResult judges the outcome by the first entry alone.
     */
    public static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET};
    private static final String TAG = "ThankYou";
    /**
     * Public and static, so it refers to the client of whichever instance ran setupBillingClient
     * last. Each onCreate replaces it.
     */
    public static BillingClient mBillingClient;
    int exitno;
    /**
     * FileProvider URI of the latest "set as" file. setas writes the JPEG through it and then
     * grants the chooser target read access to it.
     */
    Uri photoURI;
    Button Previousone, Nextone;
    ScrollView Scroll;
    /**
     * One watermark view per slot, indexed like the other groups. initView hides all ten. download
     * and share show only the one for check_setas before capturing the slot layout. The download
     * dialog's cancel button or the share result in onActivityResult hides them all again.
     */
    TextView Textone,WaterMark,WaterMark2, WaterMark3, WaterMark4, WaterMark5,WaterMark6,WaterMark7,WaterMark8,WaterMark9,WaterMark10;
    /**
     * Per-slot layouts that download and share draw into bitmaps, so whatever they show at that
     * moment is what gets saved or shared.
     */
    RelativeLayout linear1,linear2,linear3,linear4,linear5,linear6,linear7,linear8,linear9,linear10;
    /**
     * The ten slot image views. showPage swaps their drawables. setas and createClick read from
     * these views rather than the enclosing layouts, so their output does not go through the
     * watermark step.
     */
    ImageView Image,Imagetwo, Imagethree, Imagefour, Imagefive,Image6,Image7,Image8,Image9,Image10;
    LinearLayout Setasone, Setastwo, Setasthree, Setasfour, Setasfive,create1,create2,create3,create4,create5,create6,create7,create8,create9,create10;
    LinearLayout Setas6,Setas7,Setas8,Setas9,Setas10;
    LinearLayout Shareone, Sharetwo, Sharethree, Sharefour, Sharefive,Share6,Share7,Share8,Share9,Share10;
    LinearLayout Downloadone, Downloadtwo, Downloadthree, Downloadfour, Downloadfive,Download6,Download7,Download8,Download9,Download10;
    LinearLayout LL1, LL2, LL3, LL4, LL5,LL6,LL7,LL8,LL9,LL10;
    /**
     * Banner container. It is hidden in onCreate before being handed to AdMethod.ShowAds, and only
     * when ads are enabled.
     */
    LinearLayout linearads3; //Banner Ad

    /**
     * check_setas is the 1-based slot of the last tapped card button and selects the view in
     * setas, download and share. a is the action to resume after an interstitial: 1 means
     * download, 2 means share. count is the page index, kept between 0 and 8 by the navigation
     * handlers.
     */
    int check_setas, a = 0,count=0,ads=0;
    /**
     * rate is the rating stage stored under "key" in "My Pref": rate_sharedpref steps it 0, 1, 2,
     * 3, and the rate-us dialog sets it to 4 or resets it to 0. rate1 is stored under "key1" in
     * "MyPref1"; it becomes 3 after a completed in-app review flow and is otherwise 0.
     */
    int rate = 0,rate1 ;
    Intent in;

    SharedPreferences pref,pref2;  // Rateus
    SharedPreferences sharedPreferences; // Deny
    boolean deny=false;

    /**
     * Scratch state for createClick: the slot's bitmap is compressed into baos, and the resulting
     * bytes in b are passed to the editor.
     */
    byte b[];
    ByteArrayOutputStream baos;
    Bitmap bitmap;

    String appname;
    private AdView mAdView;
    /**
     * Saves and shares since the last rating prompt. download_Q, download_others and share each
     * add one. The rating check needs at least 3, and it resets this to 0 when it fires.
     */
    int downshareNo = 0;

    FrameLayout frameLayout;
    /**
     * Tells the billing callbacks which flag to clear: 1 clears the ads flag, 2 clears the "lock"
     * flag. Within this class it is only ever assigned 1, either by tapping the stop-ads image or
     * when the purchase flow launches.
     */
    int purchaseType=0;

    /**
     * onCreate wires the screen in a fixed order. The layout comes first, then initView, so the
     * image views exist before their drawables are set near the end. Next come the preferences,
     * then setupBillingClient, whose callback rebinds image_stopads and so needs initView to have
     * run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shayari);
        // Must be assigned before any click can run, because the permission checks, FileProvider
        // calls and dialogs all use activity as their Context.
        activity = this;


        Previousone = findViewById(R.id.previous1);
        Nextone = findViewById(R.id.next1);

        Scroll = findViewById(R.id.scroll);
        Textone = findViewById(R.id.text1);
        back = findViewById(R.id.back);
        Textone.setText("Thank You");


        initView();

        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        // True means ads are still shown here; onPurchasesUpdated flips it after the stop-ads
        // purchase completes.
        check = sharedPreferencesStopAd.getBoolean("check",true);

        sp1 = getSharedPreferences("pro", MODE_PRIVATE);
        check1 = sp1.getBoolean("lock", true); // Locker App Adapter
        Subscribe = findViewById(R.id.subscribeus);

        pref = getApplicationContext().getSharedPreferences("My Pref", MODE_PRIVATE);
        // Passing the current field value, still 0, as the default means a missing key leaves rate
        // at 0.
        rate = pref.getInt("key", rate);

        sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        deny = sharedPreferences.getBoolean("deny", false);


        setupBillingClient();
        // Subscribe
        Subscribe = findViewById(R.id.subscribeus);

        // Opens FragmentAbout; both lookups of subscribeus return the same view, so this listener
        // is the only one attached.
        Subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ThankYou.this, FragmentAbout.class);
                startActivity(intent);
            }
        });

        // Sends the top-bar back arrow through onBackPressed, so it gets the same rating-stage
        // check as the system back key.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        // ratingApp uses rate1 to decide whether a positive answer starts the in-app review flow
        // (0) or opens the store page (any other value).
        pref2 = getSharedPreferences("MyPref1", MODE_PRIVATE);
        rate1 = pref2.getInt("key1", 0);

        pref = getSharedPreferences("My Pref", MODE_PRIVATE);
        // Re-reads the same "My Pref" file as above; rate keeps the value already loaded if "key"
        // is missing.
        rate = pref.getInt("key", rate);   // get
        ads = pref.getInt("ads", ads);

        appname = getResources().getString(R.string.app_name);

        // Only with ads enabled: the banner container is hidden, an interstitial is preloaded for
        // the card actions, and the AdView stays GONE until its onAdLoaded makes it visible, so no
        // empty ad area shows while loading.
        if (check){
            linearads3 = findViewById(R.id.linearads3);
            linearads3.setVisibility(View.GONE);
            frameLayout=findViewById(R.id.fl_adplaceholder1);
            if (check){
                loadAd();
                mAdView = findViewById(R.id.adView);
                mAdView.setVisibility(View.GONE);
                final AdRequest request = new AdRequest.Builder().build();
                mAdView.loadAd(request);
                // The listener is attached right after loadAd is called. The result arrives
                // asynchronously on the main thread, so it cannot fire before this line runs.
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        mAdView.setVisibility(View.VISIBLE);
                    }
                });
                AdMethod.ShowAds(this,frameLayout,linearads3);
            } }


        View backimg=findViewById(R.id.backImg);
        backimg.setOnClickListener(view -> {
            // Previous page with wraparound. On page 0, --count gives -1, which resets to 8, the
            // last page.
            Scroll.fullScroll(ScrollView.FOCUS_UP);

            if (--count<0)
                count = 8;

            // showPage swaps the ten drawables. enable then re-arms every download button, because
            // a save on the old page left that slot's button greyed out and disabled.
            showPage();

            enable();

            // Scrolls again after the swap, so the new page is shown from the top.
            Scroll.fullScroll(ScrollView.FOCUS_UP);


        });
        View nextimg=findViewById(R.id.nextImg);
        // Next page with wraparound. On page 8, ++count gives 9, which resets to 0, so the nine
        // pages cycle.
        nextimg.setOnClickListener(view -> {

            Scroll.fullScroll(ScrollView.FOCUS_UP);

            ++count;

            if (count>8)
                count = 0;

            showPage();

            enable();

        });


        // Same wraparound and refresh as the backImg handler, bound to the Previous button.
        Previousone.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {


                Scroll.fullScroll(ScrollView.FOCUS_UP);

                --count;
                if (count < 0)
                    count = 8;

                showPage();

                enable();

                Scroll.fullScroll(ScrollView.FOCUS_UP);

            }
        });
        // Same as the nextImg handler, bound to the Next button, with one extra scroll to the top
        // after the swap.
        Nextone.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {

                Scroll.fullScroll(ScrollView.FOCUS_UP);

                ++count;

                if (count > 8)
                    count = 0;

                showPage();

                enable();

                Scroll.fullScroll(ScrollView.FOCUS_UP);

            }
        });


        Scroll.fullScroll(ScrollView.FOCUS_UP);


        // These are the page 0 images, matching count's initial value of 0, so showPage is not
        // needed for the first display.
        Image.setImageResource(R.drawable.thank1);
        Imagetwo.setImageResource(R.drawable.thank2);
        Imagethree.setImageResource(R.drawable.thank3);
        Imagefour.setImageResource(R.drawable.thank4);
        Imagefive.setImageResource(R.drawable.thank5);
        Image6.setImageResource(R.drawable.thank6);
        Image7.setImageResource(R.drawable.thank7);
        Image8.setImageResource(R.drawable.thank8);
        Image9.setImageResource(R.drawable.thank9);
        Image10.setImageResource(R.drawable.thank10);

        // --------- Share App -------------------------------------

        findViewById(R.id.ShareApp).setOnClickListener(v -> {
            // Shares a fixed text with a store link through the system chooser.
            // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET marks the chosen activity to be cleared if this
            // task is later reset from the launcher.
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Thank You Greetings & Messages");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey! Install this App for Amazing Thank You Greetings Messages Cards. https://play.google.com/store/apps/details?id=com.sendgroupsms.ThankYouGreetings");
            startActivity(Intent.createChooser(sendIntent, "Share link!"));
        });
    }

    // Shows the page of ten cards selected by count
    @SuppressLint("SetTextI18n")
    public void showPage() {
        // For pages 0 to 7, page p fills slots 1 to 10 with thank(10p+1) to thank(10p+10). For
        // example, count 3 loads thank31 to thank40. A count outside 0 to 8 matches no branch and
        // leaves the current images in place.
        if (count == 0) {

            Image.setImageResource(R.drawable.thank1);
            Imagetwo.setImageResource(R.drawable.thank2);
            Imagethree.setImageResource(R.drawable.thank3);
            Imagefour.setImageResource(R.drawable.thank4);
            Imagefive.setImageResource(R.drawable.thank5);
            Image6.setImageResource(R.drawable.thank6);
            Image7.setImageResource(R.drawable.thank7);
            Image8.setImageResource(R.drawable.thank8);
            Image9.setImageResource(R.drawable.thank9);
            Image10.setImageResource(R.drawable.thank10);

        } else if (count == 1) {

            Image.setImageResource(R.drawable.thank11);
            Imagetwo.setImageResource(R.drawable.thank12);
            Imagethree.setImageResource(R.drawable.thank13);
            Imagefour.setImageResource(R.drawable.thank14);
            Imagefive.setImageResource(R.drawable.thank15);

            Image6.setImageResource(R.drawable.thank16);
            Image7.setImageResource(R.drawable.thank17);
            Image8.setImageResource(R.drawable.thank18);
            Image9.setImageResource(R.drawable.thank19);
            Image10.setImageResource(R.drawable.thank20);

        } else if (count == 2) {

            Image.setImageResource(R.drawable.thank21);
            Imagetwo.setImageResource(R.drawable.thank22);
            Imagethree.setImageResource(R.drawable.thank23);
            Imagefour.setImageResource(R.drawable.thank24);
            Imagefive.setImageResource(R.drawable.thank25);

            Image6.setImageResource(R.drawable.thank26);
            Image7.setImageResource(R.drawable.thank27);
            Image8.setImageResource(R.drawable.thank28);
            Image9.setImageResource(R.drawable.thank29);
            Image10.setImageResource(R.drawable.thank30);

        } else if (count == 3) {

            Image.setImageResource(R.drawable.thank31);
            Imagetwo.setImageResource(R.drawable.thank32);
            Imagethree.setImageResource(R.drawable.thank33);
            Imagefour.setImageResource(R.drawable.thank34);
            Imagefive.setImageResource(R.drawable.thank35);

            Image6.setImageResource(R.drawable.thank36);
            Image7.setImageResource(R.drawable.thank37);
            Image8.setImageResource(R.drawable.thank38);
            Image9.setImageResource(R.drawable.thank39);
            Image10.setImageResource(R.drawable.thank40);

        } else if (count == 4) {

            Image.setImageResource(R.drawable.thank41);
            Imagetwo.setImageResource(R.drawable.thank42);
            Imagethree.setImageResource(R.drawable.thank43);
            Imagefour.setImageResource(R.drawable.thank44);
            Imagefive.setImageResource(R.drawable.thank45);

            Image6.setImageResource(R.drawable.thank46);
            Image7.setImageResource(R.drawable.thank47);
            Image8.setImageResource(R.drawable.thank48);
            Image9.setImageResource(R.drawable.thank49);
            Image10.setImageResource(R.drawable.thank50);

        }
        else if (count == 5) {

            Image.setImageResource(R.drawable.thank51);
            Imagetwo.setImageResource(R.drawable.thank52);
            Imagethree.setImageResource(R.drawable.thank53);
            Imagefour.setImageResource(R.drawable.thank54);
            Imagefive.setImageResource(R.drawable.thank55);

            Image6.setImageResource(R.drawable.thank56);
            Image7.setImageResource(R.drawable.thank57);
            Image8.setImageResource(R.drawable.thank58);
            Image9.setImageResource(R.drawable.thank59);
            Image10.setImageResource(R.drawable.thank60);

        } else if (count == 6) {

            Image.setImageResource(R.drawable.thank61);
            Imagetwo.setImageResource(R.drawable.thank62);
            Imagethree.setImageResource(R.drawable.thank63);
            Imagefour.setImageResource(R.drawable.thank64);
            Imagefive.setImageResource(R.drawable.thank65);

            Image6.setImageResource(R.drawable.thank66);
            Image7.setImageResource(R.drawable.thank67);
            Image8.setImageResource(R.drawable.thank68);
            Image9.setImageResource(R.drawable.thank69);
            Image10.setImageResource(R.drawable.thank70);

        }
        else if (count == 7) {

            Image.setImageResource(R.drawable.thank71);
            Imagetwo.setImageResource(R.drawable.thank72);
            Imagethree.setImageResource(R.drawable.thank73);
            Imagefour.setImageResource(R.drawable.thank74);
            Imagefive.setImageResource(R.drawable.thank75);

            Image6.setImageResource(R.drawable.thank76);
            Image7.setImageResource(R.drawable.thank77);
            Image8.setImageResource(R.drawable.thank78);
            Image9.setImageResource(R.drawable.thank79);
            Image10.setImageResource(R.drawable.thank80);

        } else if (count == 8) {

            // Page 8 fills slots 1 to 9 with thank81 to thank89, and slot 10 with thank23.
            Image.setImageResource(R.drawable.thank81);
            Imagetwo.setImageResource(R.drawable.thank82);
            Imagethree.setImageResource(R.drawable.thank83);
            Imagefour.setImageResource(R.drawable.thank84);
            Imagefive.setImageResource(R.drawable.thank85);
            Image6.setImageResource(R.drawable.thank86);
            Image7.setImageResource(R.drawable.thank87);
            Image8.setImageResource(R.drawable.thank88);
            Image9.setImageResource(R.drawable.thank89);
            Image10.setImageResource(R.drawable.thank23);

        }

    }

    /**
     * Shows the non-cancelable rate-us dialog. Each button stores a new rate, which decides
     * whether the prompt can come back. Any exception raised while building the dialog, such as a
     * view missing from the rateus layout, is only logged.
     */
    @SuppressLint("SetTextI18n")
    public void ratingApp() {
        try {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();

            // show() has to come before setContentView on an AlertDialog, because the dialog
            // installs its own content when first shown. The findViewById calls below depend on
            // this order.
            alertDialog.show();
            alertDialog.setContentView(R.layout.rateus);
            alertDialog.setCancelable(false);

            Button awesome = alertDialog.findViewById(R.id.bawesome);
            Button reason = alertDialog.findViewById(R.id.breason);
            Button later = alertDialog.findViewById(R.id.blater);

            // ----- Star Onclick ------------------------------

            LinearLayout star = alertDialog.findViewById(R.id.StarLinear);

            // The star row and the awesome button follow one rule. With rate1 at 0 the in-app
            // review flow starts. Otherwise rate becomes 4 and the store page from
            // R.string.applink opens. Stage 4 is outside the 0 to 3 steps of rate_sharedpref and
            // is never 3, so neither back presses nor finished saves bring the prompt back.
            star.setOnClickListener(view -> {

                if (rate1 == 0) {
                    showRateApp();
                    alertDialog.dismiss();
                } else {
                    alertDialog.dismiss();
                    rate = 4;
                    pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate); // Storing integer
                    editor.apply();

                    Uri uri = Uri.parse(getString(R.string.applink));
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            });


            // Same rule as the star row: the in-app review flow when rate1 is 0, otherwise rate 4
            // plus the store page.
            awesome.setOnClickListener(view -> {
                if (rate1 == 0) {
                    showRateApp();
                    alertDialog.dismiss();
                } else {

                    alertDialog.dismiss();
                    rate = 4;
                    pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate); // Storing integer
                    editor.apply();

                    Uri uri = Uri.parse(getString(R.string.applink));
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            });

            // Declining also stores 4, retiring the prompt without opening anything.
            reason.setOnClickListener(view -> {
                alertDialog.dismiss();
                rate = 4;
                pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("key", rate); // Storing integer
                editor.apply();
            });

            // Postpones the prompt: rate returns to 0, so it takes three more saves or shares
            // through rate_sharedpref (0 to 1 to 2 to 3) before it can reappear.
            later.setOnClickListener(view -> {
                alertDialog.dismiss();
                rate = 0;
                pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("key", rate); // Storing integer
                editor.apply();
            });

        } catch (Exception e) {
            Log.e("A", "Error" + e);
        }

    }

    /**
     * Runs the Play in-app review flow in two asynchronous steps, request and then launch.
     * Whatever the outcome, rate is reset to 0, so the rating stage starts over. rate1 becomes 3
     * only when the launch task succeeds. A failed request or launch leaves rate1 at 0, so the
     * next prompt tries the in-app flow again instead of the store page.
     */
    public void showRateApp() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                // The ReviewInfo from the request is passed straight to the launch; this activity
                // is the host the review UI attaches to.
                Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    if (task1.isSuccessful()) {
                        rate1 = 3;
                    } else {
                        rate1 = 0;
                    }

                    exitno = 2;
                    // The outcome is persisted, so ratingApp in a later session picks the same
                    // branch.
                    pref2 = getSharedPreferences("MyPref1", MODE_PRIVATE); // 0 - for private mode
                    SharedPreferences.Editor editor = pref2.edit();
                    editor.putInt("key1", rate1); // Storing integer
                    editor.apply();

                    rate = 0;
                    pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = pref.edit();
                    editor1.putInt("key", rate); // Storing integer
                    editor1.apply();
                });
            } else {
                // When the request fails, nothing is launched, but the same two preference resets
                // as on the success path are still written.
                rate1 = 0;
                pref2 = getSharedPreferences("MyPref1", MODE_PRIVATE); // 0 - for private mode
                SharedPreferences.Editor editor = pref2.edit();
                editor.putInt("key1", rate1); // Storing integer
                editor.apply();


                rate = 0;
                pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor editor1 = pref.edit();
                editor1.putInt("key", rate); // Storing integer
                editor1.apply();

            }
        });
    }



    /**
     * Re-reads rate and ads from "My Pref", because a dialog or another screen may have changed
     * the stored values while this one was paused. pref has already been set by onCreate and
     * onStart by the time this runs.
     */
    @Override
    protected void onResume() {

        rate = pref.getInt("key", rate);
        ads = pref.getInt("ads", ads);

        super.onResume();
    }

    /**
     * Refreshes rate1, the shared ads flag and rate from storage every time the screen becomes
     * visible again.
     */
    @Override
    protected void onStart() {
        super.onStart();

        pref2 = getSharedPreferences("MyPref1", MODE_PRIVATE); // 0 - for private mode
        rate1 = pref2.getInt("key1", 0);

        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);

        // Copies the stored ads flag into MainActivity's static check. This class's own check
        // field keeps the value read in onCreate or changed by the billing callbacks.
        MainActivity.check = sharedPreferencesStopAd.getBoolean("check",true);
        pref = getSharedPreferences("My Pref", MODE_PRIVATE);
        rate = pref.getInt("key", rate);

    }

//  ----------------------------------------------------------------------------------------------------


    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // Looks up every per-slot view and attaches the click handlers. View N of each group
        // belongs to the same slot N, and each handler hard-codes that N into check_setas.
        LL1 = findViewById(R.id.ll1);
        LL2 = findViewById(R.id.ll2);
        LL3 = findViewById(R.id.ll3);
        LL4 = findViewById(R.id.ll4);
        LL5 = findViewById(R.id.ll5);
        LL6 = findViewById(R.id.ll6);
        LL7 = findViewById(R.id.ll7);
        LL8 = findViewById(R.id.ll8);
        LL9 = findViewById(R.id.ll9);
        LL10 = findViewById(R.id.ll10);

        linear1 = findViewById(R.id.linear1);
        linear2 = findViewById(R.id.linear2);
        linear3 = findViewById(R.id.linear3);
        linear4 = findViewById(R.id.linear4);
        linear5 = findViewById(R.id.linear5);
        linear6 = findViewById(R.id.linear6);
        linear7 = findViewById(R.id.linear7);
        linear8 = findViewById(R.id.linear8);
        linear9 = findViewById(R.id.linear9);
        linear10 = findViewById(R.id.linear10);

        WaterMark = findViewById(R.id.WaterMark);
        WaterMark2 = findViewById(R.id.WaterMark2);
        WaterMark3 = findViewById(R.id.WaterMark3);
        WaterMark4 = findViewById(R.id.WaterMark4);
        WaterMark5 =  findViewById(R.id.WaterMark5);
        WaterMark6 = findViewById(R.id.WaterMark6);
        WaterMark7 = findViewById(R.id.WaterMark7);
        WaterMark8 = findViewById(R.id.WaterMark8);
        WaterMark9 = findViewById(R.id.WaterMark9);
        WaterMark10 = findViewById(R.id.WaterMark10);
        // All watermarks start hidden. They appear only while a save or share is in progress,
        // until the dialog's cancel or the share result hides them.
        WaterMark.setVisibility(View.INVISIBLE);
        WaterMark2.setVisibility(View.INVISIBLE);
        WaterMark3.setVisibility(View.INVISIBLE);
        WaterMark4.setVisibility(View.INVISIBLE);
        WaterMark5.setVisibility(View.INVISIBLE);
        WaterMark6.setVisibility(View.INVISIBLE);
        WaterMark7.setVisibility(View.INVISIBLE);
        WaterMark8.setVisibility(View.INVISIBLE);
        WaterMark9.setVisibility(View.INVISIBLE);
        WaterMark10.setVisibility(View.INVISIBLE);


//        Imageviews
        Image = findViewById(R.id.image1);
        Imagetwo = findViewById(R.id.image2);
        Imagethree = findViewById(R.id.image3);
        Imagefour = findViewById(R.id.image4);
        Imagefive = findViewById(R.id.image5);

        Image6 = findViewById(R.id.image6);
        Image7 = findViewById(R.id.image7);
        Image8 = findViewById(R.id.image8);
        Image9 = findViewById(R.id.image9);
        Image10 = findViewById(R.id.image10);

//        Setas
        Setasone = findViewById(R.id.setas1);
        Setastwo = findViewById(R.id.setas2);
        Setasthree = findViewById(R.id.setas3);
        Setasfour = findViewById(R.id.setas4);
        Setasfive = findViewById(R.id.setas5);

        Setas6 = findViewById(R.id.setas6);
        Setas7 = findViewById(R.id.setas7);
        Setas8 = findViewById(R.id.setas8);
        Setas9 = findViewById(R.id.setas9);
        Setas10 = findViewById(R.id.setas10);

//        Shareas
        Shareone = findViewById(R.id.share1);
        Sharetwo = findViewById(R.id.share2);
        Sharethree = findViewById(R.id.share3);
        Sharefour = findViewById(R.id.share4);
        Sharefive = findViewById(R.id.share5);

        Share6 = findViewById(R.id.share6);
        Share7 = findViewById(R.id.share7);
        Share8 = findViewById(R.id.share8);
        Share9 = findViewById(R.id.share9);
        Share10 = findViewById(R.id.share10);

//        Downloads
        Downloadone = findViewById(R.id.download1);
        Downloadtwo = findViewById(R.id.download2);
        Downloadthree = findViewById(R.id.download3);
        Downloadfour = findViewById(R.id.download4);
        Downloadfive = findViewById(R.id.download5);

        Download6 = findViewById(R.id.download6);
        Download7 = findViewById(R.id.download7);
        Download8 = findViewById(R.id.download8);
        Download9 = findViewById(R.id.download9);
        Download10 = findViewById(R.id.download10);

        create1 = findViewById(R.id.create1);
        create2 = findViewById(R.id.create2);
        create3 = findViewById(R.id.create3);
        create4 = findViewById(R.id.create4);
        create5 = findViewById(R.id.create5);
        create6 = findViewById(R.id.create6);
        create7 = findViewById(R.id.create7);
        create8 = findViewById(R.id.create8);
        create9 = findViewById(R.id.create9);
        create10 = findViewById(R.id.create10);


        // The set-as handlers for slots 1 to 10 share one pattern. Each records its slot. On API
        // 28 and below without write access, it requests the storage permissions with code 3, and
        // onRequestPermissionsResult then resumes setas. Newer versions call setas straight away.
        Setasone.setOnClickListener(v -> {

            check_setas = 1;

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);

                } else {
                    setas();
                }

            } else {
                setas();
            }


        });
        Setastwo.setOnClickListener(view -> {
            check_setas = 2;

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);

                } else {
                    setas();
                }

            } else {
                setas();
            }


        });
        Setasthree.setOnClickListener(view -> {
            check_setas = 3;

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);

                } else {
                    setas();
                }

            } else {
                setas();
            }


        });
        Setasfour.setOnClickListener(view -> {
            check_setas = 4;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);

                } else {
                    setas();
                }

            } else {
                setas();
            }


        });
        Setasfive.setOnClickListener(view -> {
            check_setas = 5;

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);

                } else {
                    setas();
                }

            } else {
                setas();
            }


        });

        Setas6.setOnClickListener(view -> {
            check_setas = 6;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
                } else {
                    setas();
                }
            } else {
                setas();
            }


        });
        Setas7.setOnClickListener(view -> {
            check_setas = 7;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
                } else {
                    setas();
                }
            } else {
                setas();
            }


        });
        Setas8.setOnClickListener(view -> {
            check_setas = 8;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
                } else {
                    setas();
                }
            } else {
                setas();
            }


        });
        Setas9.setOnClickListener(view -> {
            check_setas = 9;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
                } else {
                    setas();
                }
            } else {
                setas();
            }


        });
        Setas10.setOnClickListener(view -> {
            check_setas = 10;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
                } else {
                    setas();
                }
            } else {
                setas();
            }


        });

//        Download Setas
        Downloadone.setOnClickListener(view -> {
            // The download handlers mirror the set-as ones but use permission code 2. Once access
            // is in place, they set a to 1 and either show an interstitial, whose dismissal calls
            // download, or call download directly.
            check_setas = 1;


            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    a = 1;
                    // The interstitial path is taken only when MainActivity.secondsRemaining is
                    // zero or below and ads are enabled. Otherwise the save happens without an ad.
                    if ((MainActivity.secondsRemaining <= 0) && check) {
                        showInterstitial();
                    } else {
                        download();
                    }
                }
            } else {
                a = 1;
                if ((MainActivity.secondsRemaining <= 0) && check) {
                    showInterstitial();
                } else {
                    download();
                }

            }


        });
        Downloadtwo.setOnClickListener(view -> {
            check_setas = 2;

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    a = 1;
                    if ((MainActivity.secondsRemaining <= 0) && check) {
                        showInterstitial();
                    } else {
                        download();
                    }
                }
            } else {
                a = 1;
                if ((MainActivity.secondsRemaining <= 0) && check) {
                    showInterstitial();
                } else {
                    download();
                }
            }


        });
        Downloadthree.setOnClickListener(view -> {
            check_setas = 3;

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    a = 1;
                    if ((MainActivity.secondsRemaining <= 0) && check) {
                        showInterstitial();
                    } else {
                        download();
                    }
                }
            } else {
                a = 1;
                if ((MainActivity.secondsRemaining <= 0) && check) {
                    showInterstitial();
                } else {
                    download();
                }
            }


        });

        Downloadfour.setOnClickListener(view -> {
            check_setas = 4;

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    a = 1;
                    if ((MainActivity.secondsRemaining <= 0) && check) {
                        showInterstitial();
                    } else {
                        download();
                    }
                }
            } else {
                a = 1;
                if ((MainActivity.secondsRemaining <= 0) && check) {
                    showInterstitial();
                } else {
                    download();
                }
            }


        });
        Downloadfive.setOnClickListener(view -> {
            check_setas = 5;

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    a = 1;
                    if ((MainActivity.secondsRemaining <= 0) && check) {
                        showInterstitial();
                    } else {
                        download();
                    }
                }
            } else {
                a = 1;
                if ((MainActivity.secondsRemaining <= 0) && check) {
                    showInterstitial();
                } else {
                    download();
                }
            }


        });


        Download6.setOnClickListener(view -> {
            check_setas = 6;

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    a = 1;
                    if ((MainActivity.secondsRemaining <= 0) && check) {
                        showInterstitial();
                    } else {
                        download();
                    }
                }

            } else {
                a = 1;
                if ((MainActivity.secondsRemaining <= 0) && check) {
                    showInterstitial();
                } else {
                    download();
                }
            }


        });
        Download7.setOnClickListener(view -> {
            check_setas = 7;

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    a = 1;
                    if ((MainActivity.secondsRemaining <= 0) && check) {
                        showInterstitial();
                    } else {
                        download();
                    }
                }
            } else {
                a = 1;
                if ((MainActivity.secondsRemaining <= 0) && check) {
                    showInterstitial();
                } else {
                    download();
                }
            }


        });
        Download8.setOnClickListener(view -> {
            check_setas = 8;

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    a = 1;
                    if ((MainActivity.secondsRemaining <= 0) && check) {
                        showInterstitial();
                    } else {
                        download();
                    }
                }
            } else {
                a = 1;
                if ((MainActivity.secondsRemaining <= 0) && check) {
                    showInterstitial();
                } else {
                    download();
                }
            }


        });
        Download9.setOnClickListener(view -> {
            check_setas = 9;

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    a = 1;
                    if ((MainActivity.secondsRemaining <= 0) && check) {
                        showInterstitial();
                    } else {
                        download();
                    }
                }
            } else {
                a = 1;
                if ((MainActivity.secondsRemaining <= 0) && check) {
                    showInterstitial();
                } else {
                    download();
                }
            }


        });
        Download10.setOnClickListener(view -> {
            check_setas = 10;

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    a = 1;
                    if ((MainActivity.secondsRemaining <= 0) && check) {
                        showInterstitial();
                    } else {
                        download();
                    }
                }
            } else {
                a = 1;
                if ((MainActivity.secondsRemaining <= 0) && check) {
                    showInterstitial();
                } else {
                    download();
                }
            }


        });

//        Share Setas
        Shareone.setOnClickListener(view -> {
            // The share handlers use permission code 1 and a = 2, so after a granted permission or
            // a dismissed interstitial the action resumes as share.
            check_setas = 1;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                } else {
                    a = 2;
                    if ((MainActivity.secondsRemaining <= 0) && check) {
                        showInterstitial();
                    } else {
                        share();
                    }
                }
            } else {
                a = 2;
                if ((MainActivity.secondsRemaining <= 0) && check) {
                    showInterstitial();
                } else {
                    share();
                }
            }

        });
        Sharetwo.setOnClickListener(v -> {
            check_setas = 2;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                } else {
                    a = 2;
                    if ((MainActivity.secondsRemaining <= 0) && check) {
                        showInterstitial();
                    } else {
                        share();
                    }
                }
            } else {
                a = 2;
                if ((MainActivity.secondsRemaining <= 0) && check) {
                    showInterstitial();
                } else {
                    share();
                }
            }

        });
        Sharethree.setOnClickListener(view -> {
            check_setas = 3;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                } else {
                    a = 2;
                    if ((MainActivity.secondsRemaining <= 0) && check) {
                        showInterstitial();
                    } else {
                        share();
                    }
                }
            } else {
                a = 2;
                if ((MainActivity.secondsRemaining <= 0) && check) {
                    showInterstitial();
                } else {
                    share();
                }
            }

        });
        Sharefour.setOnClickListener(view -> {
            check_setas = 4;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                } else {
                    a = 2;
                    if ((MainActivity.secondsRemaining <= 0) && check) {
                        showInterstitial();
                    } else {
                        share();
                    }
                }
            } else {
                a = 2;
                if ((MainActivity.secondsRemaining <= 0) && check) {
                    showInterstitial();
                } else {
                    share();
                }
            }

        });
        Sharefive.setOnClickListener(view -> {
            check_setas = 5;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                } else {
                    a = 2;
                    if ((MainActivity.secondsRemaining <= 0) && check) {
                        showInterstitial();
                    } else {
                        share();
                    }
                }
            } else {
                a = 2;
                if ((MainActivity.secondsRemaining <= 0) && check) {
                    showInterstitial();
                } else {
                    share();
                }
            }

        });
        Share6.setOnClickListener(view -> {
            check_setas = 6;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                } else {
                    a = 2;
                    if ((MainActivity.secondsRemaining <= 0) && check) {
                        showInterstitial();
                    } else {
                        share();
                    }
                }
            } else {
                a = 2;
                if ((MainActivity.secondsRemaining <= 0) && check) {
                    showInterstitial();
                } else {
                    share();
                }
            }

        });
        Share7.setOnClickListener(view -> {
            check_setas = 7;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                } else {
                    a = 2;
                    if ((MainActivity.secondsRemaining <= 0) && check) {
                        showInterstitial();
                    } else {
                        share();
                    }
                }
            } else {
                a = 2;
                if ((MainActivity.secondsRemaining <= 0) && check) {
                    showInterstitial();
                } else {
                    share();
                }
            }

        });
        Share8.setOnClickListener(view -> {
            check_setas = 8;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                } else {
                    a = 2;
                    if ((MainActivity.secondsRemaining <= 0) && check) {
                        showInterstitial();
                    } else {
                        share();
                    }
                }
            } else {
                a = 2;
                if ((MainActivity.secondsRemaining <= 0) && check) {
                    showInterstitial();
                } else {
                    share();
                }
            }

        });
        Share9.setOnClickListener(view -> {
            check_setas = 9;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                } else {
                    a = 2;
                    if ((MainActivity.secondsRemaining <= 0) && check) {
                        showInterstitial();
                    } else {
                        share();
                    }
                }
            } else {
                a = 2;
                if ((MainActivity.secondsRemaining <= 0) && check) {
                    showInterstitial();
                } else {
                    share();
                }
            }

        });
        Share10.setOnClickListener(view -> {
            check_setas = 10;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                } else {
                    a = 2;
                    if ((MainActivity.secondsRemaining <= 0) && check) {
                        showInterstitial();
                    } else {
                        share();
                    }
                }
            } else {
                a = 2;
                if ((MainActivity.secondsRemaining <= 0) && check) {
                    showInterstitial();
                } else {
                    share();
                }
            }

        });

        // Each create button passes its slot number to createClick, which opens that slot's
        // current image in ImageEdit.
        create1.setOnClickListener(view -> createClick(1));
        create2.setOnClickListener(view -> createClick(2));
        create3.setOnClickListener(view -> createClick(3));
        create4.setOnClickListener(view -> createClick(4));
        create5.setOnClickListener(view -> createClick(5));
        create6.setOnClickListener(view -> createClick(6));
        create7.setOnClickListener(view -> createClick(7));
        create8.setOnClickListener(view -> createClick(8));
        create9.setOnClickListener(view -> createClick(9));
        create10.setOnClickListener(view -> createClick(10));

        // The stop-ads image is always shown. Until the billing client has loaded the product
        // details, a tap only sets purchaseType to 1. setupBillingClient later replaces this
        // listener with one that launches the purchase.
        image_stopads = findViewById(R.id.stop_ads);
        image_stopads.setVisibility(View.VISIBLE);
        image_stopads.setOnClickListener(view -> {
            purchaseType=1;
        });

    }

    /**
     * Maps slot 1 to 10 to its image view; any other value gets a fresh ImageView. It then hands
     * the slot's current drawable, as JPEG bytes, to ImageEdit under the extra "picture".
     */
    private void createClick(int i) {
        ImageView imageView;
        if (i==1){
            imageView =Image;
        } else if (i==2){
            imageView =Imagetwo;
        }else if (i==3){
            imageView =Imagethree;
        }else if (i==4){
            imageView =Imagefour;
        }else if (i==5){
            imageView =Imagefive;
        }else if (i==6){
            imageView =Image6;
        }else if (i==7){
            imageView =Image7;
        }else if (i==8){
            imageView =Image8;
        }else if (i==9){
            imageView =Image9;
        }else if (i==10){
            imageView =Image10;
        }else {
            imageView = new ImageView(this);
        }

        // The drawable is cast to BitmapDrawable and its bitmap used as-is. This is the decoded
        // resource at its own size, not the on-screen rendering, so no watermark is involved.
        bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        baos = new ByteArrayOutputStream();
        // JPEG at quality 90 keeps the bytes smaller. The whole array travels inside the Intent,
        // so its size counts against the binder transaction limit for starting the activity.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        b = baos.toByteArray();
        in = new Intent(getApplicationContext(), ImageEdit.class);
        in.putExtra("picture", b);
        startActivity(in);

    }

    /**
     * Re-arms all ten download buttons with the normal background. download greys out and disables
     * only the slot just saved, and every page change calls this so the new page's cards can be
     * saved.
     */
    public void enable() {


        Downloadone.setEnabled(true);
        Downloadtwo.setEnabled(true);
        Downloadthree.setEnabled(true);
        Downloadfour.setEnabled(true);
        Downloadfive.setEnabled(true);
        Download6.setEnabled(true);
        Download7.setEnabled(true);
        Download8.setEnabled(true);
        Download9.setEnabled(true);
        Download10.setEnabled(true);

        Downloadone.setBackgroundResource(R.drawable.icon_button_bg);
        Downloadtwo.setBackgroundResource(R.drawable.icon_button_bg);
        Downloadthree.setBackgroundResource(R.drawable.icon_button_bg);
        Downloadfour.setBackgroundResource(R.drawable.icon_button_bg);
        Downloadfive.setBackgroundResource(R.drawable.icon_button_bg);
        Download6.setBackgroundResource(R.drawable.icon_button_bg);
        Download7.setBackgroundResource(R.drawable.icon_button_bg);
        Download8.setBackgroundResource(R.drawable.icon_button_bg);
        Download9.setBackgroundResource(R.drawable.icon_button_bg);
        Download10.setBackgroundResource(R.drawable.icon_button_bg);


    }

    /**
     * Builds a unique file in the app-specific Pictures directory for setas. The name is "image",
     * 14 timestamp digits, an underscore, a random number chosen by createTempFile, and ".jpg".
     * The path is also stored in pictureFilePath.
     */
    private File getPictureFile() throws IOException {
        String imageFilePrefix = "image";

        String pictureFile;
        pictureFile = imageFilePrefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + '_';

        // The app-specific external directory needs no storage permission, and its files are
        // removed together with the app.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // createTempFile creates an empty file under a name no other file has. It is deleted
        // straight away, leaving only the path; setas then writes the JPEG through the content
        // resolver.
        File pictureImage = File.createTempFile(pictureFile, ".jpg", dir);
        if (pictureImage.exists())
            pictureImage.delete();
        pictureFilePath = pictureImage.getAbsolutePath();
        return pictureImage;
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap at 4 bytes per pixel, so a 1080 by 1350 view
     * takes 5,832,000 bytes. Width and height must be positive, so the view must already have been
     * laid out, because Bitmap.createBitmap rejects a zero size.
     */
    private static Bitmap viewToBitmap(View view, int width, int height) {

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Absolute path of the last file produced by getPictureFile.
     */
    String pictureFilePath;

    /**
     * This activity, set first thing in onCreate and used as the Context for permission checks,
     * FileProvider URIs, toasts and dialogs.
     */
    Activity activity;

    /**
     * Exposes a new file through FileProvider, renders the slot's ImageView into it as JPEG at
     * quality 100, and opens a "Set as:" chooser with ACTION_ATTACH_DATA. If the file cannot be
     * created, the user gets a toast and nothing else happens.
     */
    private void setas() {
        File photofile = null;
        try {
            photofile = getPictureFile();
        } catch (IOException ex) {
            Toast.makeText(activity, "Photo file can't be created, please try again", Toast.LENGTH_SHORT).show();
            return;
        }
        // getUriForFile needs a FileProvider registered under exactly this authority, the package
        // name plus ".provider". The same authority is used by share.
        photoURI = FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider", photofile);
        final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setType("image/jpg");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Bitmap bm = null;
        // Only slots 1 to 10 produce a bitmap. Any other check_setas leaves bm null, nothing is
        // written, and the chooser still opens with the URI.
        switch (check_setas) {
            case 1:
                bm = viewToBitmap(Image, Image.getWidth(), Image.getHeight());
                break;
            case 2:
                bm = viewToBitmap(Imagetwo, Imagetwo.getWidth(), Imagetwo.getHeight());
                break;
            case 3:
                bm = viewToBitmap(Imagethree, Imagethree.getWidth(), Imagethree.getHeight());
                break;
            case 4:
                bm = viewToBitmap(Imagefour, Imagefour.getWidth(), Imagefour.getHeight());
                break;
            case 5:
                bm = viewToBitmap(Imagefive, Imagefive.getWidth(), Imagefive.getHeight());
                break;
            case 6:
                bm = viewToBitmap(Image6, Image6.getWidth(), Image6.getHeight());
                break;
            case 7:
                bm = viewToBitmap(Image7, Image7.getWidth(), Image7.getHeight());
                break;
            case 8:
                bm = viewToBitmap(Image8, Image8.getWidth(), Image8.getHeight());
                break;
            case 9:
                bm = viewToBitmap(Image9, Image9.getWidth(), Image9.getHeight());
                break;
            case 10:
                bm = viewToBitmap(Image10, Image10.getWidth(), Image10.getHeight());
                break;

        }

        // Write errors are only logged; the chooser is opened regardless.
        try {
            final OutputStream outputStream = getContentResolver().openOutputStream(photoURI);
            if (bm != null && outputStream != null) {
                bm.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            }
            if (outputStream != null)
                outputStream.close();
        } catch (Exception e) {
            Log.e("A", "Error" + e);
        }
        intent.setDataAndType(photoURI, "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The same type is also sent as a "mimeType" extra, for receivers that read it from the
        // extras.
        intent.putExtra("mimeType", "image/jpeg");
        Intent destIntent = Intent.createChooser(intent, "Set as:");

        startActivity(destIntent);
    }

    /**
     * Output stream for the current save. download_Q or download_others opens it; download then
     * writes, flushes and closes it. The field stays open between those calls.
     */
    OutputStream fileOutputStream = null;

    /**
     * Saves the current slot to the shared Pictures/My Pics folder. The steps run in order:
     * advance the rating stage, show the slot's watermark, open the output stream, capture the
     * slot layout and disable its button, write the JPEG, and show a dialog. The dialog's OK
     * shares the same card; Cancel hides the watermarks and may open the rate-us dialog.
     */
    private void download() {

        // Each save advances the rating stage one step, up to 3.
        rate_sharedpref();

        // The watermark is made visible before the capture below, so it is showing when the slot
        // layout is drawn.
        if (check_setas == 1) {
            WaterMark.setVisibility(View.VISIBLE);

        } else if (check_setas == 2) {
            WaterMark2.setVisibility(View.VISIBLE);

        } else if (check_setas == 3) {
            WaterMark3.setVisibility(View.VISIBLE);

        } else if (check_setas == 4) {
            WaterMark4.setVisibility(View.VISIBLE);

        } else if (check_setas == 5) {
            WaterMark5.setVisibility(View.VISIBLE);

        } else if (check_setas == 6) {
            WaterMark6.setVisibility(View.VISIBLE);

        } else if (check_setas == 7) {
            WaterMark7.setVisibility(View.VISIBLE);

        } else if (check_setas == 8) {
            WaterMark8.setVisibility(View.VISIBLE);

        } else if (check_setas == 9) {
            WaterMark9.setVisibility(View.VISIBLE);

        } else if (check_setas == 10) {
            WaterMark10.setVisibility(View.VISIBLE);
        }

        // API 29 and above save through MediaStore with a relative path. Older versions write a
        // file directly in the public Pictures directory, which is why the handlers request write
        // permission there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            download_Q();

        } else {
            download_others();
        }

        try {
            Bitmap bm = null;
            switch (check_setas) {
                case 1:
                    bm = viewToBitmap(linear1, linear1.getWidth(), linear1.getHeight());
                    // The saved slot's button is greyed out and disabled, blocking a second save
                    // of the same card until enable runs on a page change.
                    Downloadone.setBackgroundResource(R.drawable.icon_button_bg_gray);
                    Downloadone.setEnabled(false);
                    break;
                case 2:
                    bm = viewToBitmap(linear2, linear2.getWidth(), linear2.getHeight());
                    Downloadtwo.setBackgroundResource(R.drawable.icon_button_bg_gray);
                    Downloadtwo.setEnabled(false);
                    break;
                case 3:
                    bm = viewToBitmap(linear3, linear3.getWidth(), linear3.getHeight());
                    Downloadthree.setBackgroundResource(R.drawable.icon_button_bg_gray);
                    Downloadthree.setEnabled(false);
                    break;
                case 4:
                    bm = viewToBitmap(linear4, linear4.getWidth(), linear4.getHeight());
                    Downloadfour.setBackgroundResource(R.drawable.icon_button_bg_gray);
                    Downloadfour.setEnabled(false);
                    break;
                case 5:
                    bm = viewToBitmap(linear5, linear5.getWidth(), linear5.getHeight());
                    Downloadfive.setBackgroundResource(R.drawable.icon_button_bg_gray);
                    Downloadfive.setEnabled(false);
                    break;
                case 6:
                    bm = viewToBitmap(linear6, linear6.getWidth(), linear6.getHeight());
                    Download6.setBackgroundResource(R.drawable.icon_button_bg_gray);
                    Download6.setEnabled(false);
                    break;
                case 7:
                    bm = viewToBitmap(linear7, linear7.getWidth(), linear7.getHeight());
                    Download7.setBackgroundResource(R.drawable.icon_button_bg_gray);
                    Download7.setEnabled(false);
                    break;
                case 8:
                    bm = viewToBitmap(linear8, linear8.getWidth(), linear8.getHeight());
                    Download8.setBackgroundResource(R.drawable.icon_button_bg_gray);
                    Download8.setEnabled(false);
                    break;
                case 9:
                    bm = viewToBitmap(linear9, linear9.getWidth(), linear9.getHeight());
                    Download9.setBackgroundResource(R.drawable.icon_button_bg_gray);
                    Download9.setEnabled(false);
                    break;
                case 10:
                    bm = viewToBitmap(linear10, linear10.getWidth(), linear10.getHeight());
                    Download10.setBackgroundResource(R.drawable.icon_button_bg_gray);
                    Download10.setEnabled(false);
                    break;

            }

            if (bm != null) {
                // Compresses straight into the stream opened by download_Q or download_others. Any
                // exception thrown here or further down is only logged, and in that case neither
                // the dialog nor the close below runs.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            }

            // ---------------------

            final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();

            // show() comes before setContentView, for the same reason as in ratingApp.
            alertDialog.show();
            alertDialog.setContentView(R.layout.download);
            alertDialog.setCancelable(false);

            Button ok = alertDialog.findViewById(R.id.OkButton);
            Button cancel = alertDialog.findViewById(R.id.CancelButton);
            // OK shares the same card. share re-captures the layout while its watermark is still
            // visible, and the share result later hides the watermarks in onActivityResult.
            ok.setOnClickListener(view -> {

                share();
                alertDialog.dismiss();

            });

            // Cancel hides every watermark, though only the check_setas one was shown, and then
            // applies the rating rule. For example, from rate 0, three cancelled saves leave rate
            // at 3 and downshareNo at 3, so the third cancel resets the count and opens the
            // rate-us dialog.
            cancel.setOnClickListener(view -> {

                WaterMark.setVisibility(View.INVISIBLE);

                WaterMark2.setVisibility(View.INVISIBLE);

                WaterMark3.setVisibility(View.INVISIBLE);

                WaterMark4.setVisibility(View.INVISIBLE);

                WaterMark5.setVisibility(View.INVISIBLE);

                WaterMark6.setVisibility(View.INVISIBLE);

                WaterMark7.setVisibility(View.INVISIBLE);

                WaterMark8.setVisibility(View.INVISIBLE);

                WaterMark9.setVisibility(View.INVISIBLE);

                WaterMark10.setVisibility(View.INVISIBLE);

                alertDialog.dismiss();

                if (rate == 3 && downshareNo >= 3) {
                    downshareNo = 0;
                    ratingApp();
                }

            });

            // ---------------------------------
            fileOutputStream.flush();
            // These calls run as soon as the dialog is shown, because show() does not wait for an
            // answer. The file is complete before the user picks OK or Cancel.
            fileOutputStream.close();
        } catch (Exception e) {
            Log.e("A", "Error" + e);

        }
    }

    /**
     * Inserts a new MediaStore image row (title "title", JPEG type) under Pictures/My Pics/ and
     * opens its stream into fileOutputStream; MediaStore chooses the actual file name. A failed
     * open is only printed, and fileOutputStream keeps whatever it held before.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void download_Q() {

        // Counted here, before any bytes are written.
        downshareNo++;
        String myPicDir = Environment.DIRECTORY_PICTURES + "/My Pics/";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "title");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, myPicDir);
        Uri imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            fileOutputStream = getContentResolver().openOutputStream(imageUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes into the public Pictures/My Pics directory as Image-N.jpg, with N drawn from 0 to
     * 9999. If the name is taken, for example Image-42.jpg, another random N is drawn until a free
     * name turns up. A media-scan broadcast then asks the system to index the file.
     */
    public void download_others() {

        downshareNo++;
        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/My Pics/").toString();
        File myDir = new File(root);
        // mkdirs creates the folder and any missing parents, and does nothing if the folder
        // already exists.
        myDir.mkdirs();
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);

        @SuppressLint("DefaultLocale")
        String fname = "Image-" + n + ".jpg";
        File file = new File(myDir, fname);
        // With 10,000 possible names, the loop can finish only while fewer than 10,000 such files
        // exist in the folder.
        while (file.exists())
            file = new File(myDir, "Image-" + generator.nextInt(10000) + ".jpg");

        try {
            fileOutputStream = new FileOutputStream(file);

        } catch (FileNotFoundException e) {

            e.printStackTrace();
        }
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The scan request is sent right after the stream opens, before download has written the
        // bytes.
        mediaScanIntent.setData(Uri.fromFile(file));
        sendBroadcast(mediaScanIntent);

    }

    /**
     * Renders the slot layout, with its watermark shown, to a PNG at a fixed path, app-specific
     * DCIM/my_images/Image_123.png, and sends it with ACTION_SEND through a chooser. Because the
     * path is fixed, each share overwrites the previous file. The chooser is started with request
     * code 2, so its return lets onActivityResult hide the watermark and apply the rating rule.
     */
    public void share() {

        // Called from download's OK button, the same card counts twice, once for the save and once
        // here. For example, from downshareNo 0, one save followed by a share leaves it at 2.
        downshareNo++;

        if (check_setas == 1) {
            WaterMark.setVisibility(View.VISIBLE);

        } else if (check_setas == 2) {
            WaterMark2.setVisibility(View.VISIBLE);

        } else if (check_setas == 3) {
            WaterMark3.setVisibility(View.VISIBLE);

        } else if (check_setas == 4) {
            WaterMark4.setVisibility(View.VISIBLE);

        } else if (check_setas == 5) {
            WaterMark5.setVisibility(View.VISIBLE);

        } else if (check_setas == 6) {
            WaterMark6.setVisibility(View.VISIBLE);

        } else if (check_setas == 7) {
            WaterMark7.setVisibility(View.VISIBLE);

        } else if (check_setas == 8) {
            WaterMark8.setVisibility(View.VISIBLE);

        } else if (check_setas == 9) {
            WaterMark9.setVisibility(View.VISIBLE);

        } else if (check_setas == 10) {
            WaterMark10.setVisibility(View.VISIBLE);
        }
        // Running here too means a save followed by a share advances the rating stage by two, for
        // example from 0 to 2.
        rate_sharedpref();

        Bitmap bm = null;
        switch (check_setas) {
            case 1:
                bm = viewToBitmap(linear1, linear1.getWidth(), linear1.getHeight());
                break;
            case 2:
                bm = viewToBitmap(linear2, linear2.getWidth(), linear2.getHeight());
                break;
            case 3:
                bm = viewToBitmap(linear3, linear3.getWidth(), linear3.getHeight());
                break;
            case 4:
                bm = viewToBitmap(linear4, linear4.getWidth(), linear4.getHeight());
                break;
            case 5:
                bm = viewToBitmap(linear5, linear5.getWidth(), linear5.getHeight());
                break;
            case 6:
                bm = viewToBitmap(linear6, linear6.getWidth(), linear6.getHeight());
                break;
            case 7:
                bm = viewToBitmap(linear7, linear7.getWidth(), linear7.getHeight());
                break;
            case 8:
                bm = viewToBitmap(linear8, linear8.getWidth(), linear8.getHeight());
                break;
            case 9:
                bm = viewToBitmap(linear9, linear9.getWidth(), linear9.getHeight());
                break;
            case 10:
                bm = viewToBitmap(linear10, linear10.getWidth(), linear10.getHeight());
                break;

        }
        // An app-specific directory, so no storage permission is needed to write it.
        File dir = new File(getExternalFilesDir(Environment.DIRECTORY_DCIM), "my_images");
        dir.mkdirs();
        File file = new File(dir, "Image_123.png");
        try {
            OutputStream out = new FileOutputStream(file);
            if (bm != null) {
                // PNG is lossless, so the quality value of 100 does not affect the result.
                bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            out.flush();
            out.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The file is private to the app, so the receiving app reads it through this content URI
        // together with the read grant added below.
        final Uri uriSharing = FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider", file);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uriSharing);
        shareIntent.setType("image/png");
        // Request code 2 links the chooser's return to the watermark reset in onActivityResult. It
        // is independent of permission request code 2.
        startActivityForResult(Intent.createChooser(shareIntent, "Share with"), 2);


    }

    /**
     * Shares a fixed promotional text with a store link through the chooser. Any exception from
     * starting it is printed instead of propagating.
     */
    public void shareApp() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey! Install this App for Amazing Sorry Cards. https://play.google.com/store/apps/details?id=com.sendgroupsms.SorryCardsGreetings");
        try {
            startActivity(Intent.createChooser(sendIntent, "Share link!"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Resumes the action matching the request code, with check_setas still holding the tapped
        // slot: 1 is share, 2 is download, 3 is setas. The grant is judged by grantResults[0], the
        // READ_EXTERNAL_STORAGE entry of PERMISSIONS_STORAGE. Actions resumed here skip the
        // interstitial check.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 1) {
                share();
            }
            if (requestCode == 2) {
                download();
            }
            if (requestCode == 3) {
                setas();
            }

        } else {
            // After a denial, the settings dialog appears only when the system says no rationale
            // should be shown, for example after the user chose not to be asked again.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                allow_permission();
            }
        }
    }

    /**
     * A non-cancelable dialog with a single button. The message is HTML rendered through
     * Html.fromHtml.
     */
    public void allow_permission() // sends the user to the app settings to grant the storage permission
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(Html.fromHtml("<font color='#000000'>You may need to <b>ALLOW</b> the Permissions messages to continue.<br/><br/>\n" +
                "    Your Data is <b>NOT</b> shared with us. The information is Saved in <b>YOUR</b> device only.</font>"));
        builder.setCancelable(false);
        builder.setPositiveButton(
                "Allow Permission",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // Opens this app's details page in system settings, where the storage
                        // permission can be granted by hand. The package name is taken from
                        // getPackageName.
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
                    }
                }
        );

        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Clears the drawables of the first five slot views before the activity is torn down.
     */
    @Override
    protected void onDestroy() {

        Image.setImageResource(0);
        Imagetwo.setImageResource(0);
        Imagethree.setImageResource(0);
        Imagefour.setImageResource(0);
        Imagefive.setImageResource(0);

        super.onDestroy();
    }

    /**
     * Request code 2 is the share chooser. Whatever its result code, all watermarks are hidden. At
     * rate 3 with three or more saves or shares, downshareNo resets to 0 and the rate-us dialog
     * opens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 2) {
            WaterMark.setVisibility(View.INVISIBLE);
            WaterMark2.setVisibility(View.INVISIBLE);
            WaterMark3.setVisibility(View.INVISIBLE);
            WaterMark4.setVisibility(View.INVISIBLE);
            WaterMark5.setVisibility(View.INVISIBLE);
            WaterMark6.setVisibility(View.INVISIBLE);
            WaterMark7.setVisibility(View.INVISIBLE);
            WaterMark8.setVisibility(View.INVISIBLE);
            WaterMark9.setVisibility(View.INVISIBLE);
            WaterMark10.setVisibility(View.INVISIBLE);

            if (rate == 3 && downshareNo >= 3) {
                downshareNo = 0;
                ratingApp();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Creates the billing client, with pending purchases enabled and results sent to
     * onPurchasesUpdated, and connects it. Once setup succeeds, it queries the in-app product
     * "stop.ads" and rebinds the stop-ads image to launch the purchase flow. Until then, the image
     * keeps the listener from initView, which only sets purchaseType.
     */
    private void setupBillingClient() {
        mBillingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready.
                    loadAllSKUs();
                }
            }
            // Declared on the anonymous state listener, so only onBillingSetupFinished calls it,
            // and only after a successful connection.
            public void loadAllSKUs() {
                List<String> skuList = new ArrayList<>();
                skuList.add("stop.ads");
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                // INAPP marks a one-time product rather than a subscription; handlePurchase
                // consumes it after purchase.
                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                mBillingClient.querySkuDetailsAsync(params.build(),
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult billingResult,
                                                             List<SkuDetails> skuDetailsList) {
                                // Process the result.
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                                    // The new listener sets purchaseType to 1 before launching,
                                    // which tells onPurchasesUpdated to clear the ads flag. An
                                    // IllegalStateException from launching is swallowed, so the
                                    // tap then has no visible effect.
                                    image_stopads.setOnClickListener(view -> {
                                        try {
                                            purchaseType=1;
                                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                    .setSkuDetails(skuDetailsList.get(0))
                                                    .build();
                                            mBillingClient.launchBillingFlow(activity, billingFlowParams);
                                        } catch (IllegalStateException ignored) {

                                        }
                                    });
                                }
                            }
                        });
            }
            @Override
            public void onBillingServiceDisconnected() {
            }
        });

    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

            // Only PURCHASED counts. Pending purchases leave purchased false, so no flag changes
            // for them yet.
            boolean purchased = false;
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        purchased = true;
                    }
                }
            }

            if(!purchased){
                // nothing completed yet
            }else if(purchaseType==1){
                // The in-memory flag guards the write, so it happens once. apply writes the
                // preference asynchronously.
                if(check){
                    SharedPreferences.Editor editor=sharedPreferencesStopAd.edit();
                    editor.putBoolean("check",false);
                    editor.apply();
                    check=false;
                }
            }else if(purchaseType==2){
                if (check1) {
                    SharedPreferences.Editor editor = sp1.edit();
                    editor.putBoolean("lock", false);
                    // commit writes synchronously, so the cleared lock flag is on disk before
                    // First is started below.
                    editor.commit();
                    check1 = false;
                }
            }

            // Every OK result finishes this screen and starts First, including one where no
            // purchase has completed yet.
            Intent intent = new Intent(getApplicationContext(),First.class);
            finish();

            startActivity(intent);
            // The purchases are handed to handlePurchase after startActivity. Consumption then
            // completes asynchronously through mBillingClient.
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

            // An already-owned product is treated as bought: the same flag update runs, without
            // consumption and without restarting the screen.
            if(purchaseType==1){
                if(check){
                    SharedPreferences.Editor editor=sharedPreferencesStopAd.edit();
                    editor.putBoolean("check",false);
                    editor.apply();
                    check=false;
                }
            }else if(purchaseType==2){
                if (check1) {
                    SharedPreferences.Editor editor = sp1.edit();
                    editor.putBoolean("lock", false);
                    editor.commit();
                    check1 = false;
                }
            }
        }

    }

    /**
     * Consumes a completed purchase, which makes the one-time product purchasable again. On a
     * successful consume, it reapplies the flag update for purchaseType. The check and check1
     * guards turn that into a no-op if onPurchasesUpdated already cleared them. Purchases not yet
     * in the PURCHASED state are not consumed.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // Consume the purchase
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String purchaseToken) {
                    // The library's debug message is logged for every consume result, successful
                    // or not.
                    Log.i(TAG, billingResult.getDebugMessage());
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if(purchaseType==1){
                            if(check){
                                SharedPreferences.Editor editor=sharedPreferencesStopAd.edit();
                                editor.putBoolean("check",false);
                                editor.apply();
                                check=false;
                            }
                        }else if(purchaseType==2){
                            if (check1) {
                                SharedPreferences.Editor editor = sp1.edit();
                                editor.putBoolean("lock", false);
                                editor.commit();
                                check1 = false;
                            }
                        }
                    }
                }
            };
            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }

    /**
     * Advances the rating stage one step per save or share and persists it: 0 to 1, 1 to 2, 2 to
     * 3. At 3, or at 4 set by the rate-us dialog, nothing changes, so this path never takes the
     * stage past 3. For example, a save at rate 1 leaves 2.
     */
    public void rate_sharedpref() {
        if (rate == 0) {

            rate = 1;

            pref = getSharedPreferences("My Pref", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();

            editor.putInt("key", rate); // Storing integer
            editor.apply();

        } else if (rate == 1) {

            rate = 2;
            pref = getSharedPreferences("My Pref", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();

            editor.putInt("key", rate); // Storing integer
            editor.apply();
        }
        else if (rate == 2) {

            rate = 3;
            pref = getSharedPreferences("My Pref", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();

            editor.putInt("key", rate); // Storing integer
            editor.apply();
        }
    }

    /**
     * At rate 3, back opens the rate-us dialog instead of leaving, and another back press is
     * needed after answering it. Otherwise back starts MainActivity and finishes this screen,
     * rather than simply popping it.
     */
    @Override
    public void onBackPressed() {

        if (rate == 3) {
            ratingApp();
        } else {

            startActivity (new Intent(this,MainActivity.class));
            finish();

        }

    }


    //  ---------------------------------------- FullScreen Ad's --------------------------------

    public void loadAd() {
        // Loads one interstitial with the unit id from R.string.interstitial_full_screen. Each ad
        // is shown once: on dismissal, a new load starts, MainActivity.downTimer is called, the
        // reference is cleared, and the action in a resumes (1 download, 2 share). A failed show
        // clears the reference without running that action. A failed load leaves it null, so
        // showInterstitial runs the action directly.
        final AdRequest request = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.interstitial_full_screen), request,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // The new load's callback runs later on the main thread, after
                                // this callback returns. Clearing mInterstitialAd below therefore
                                // cannot discard the ad that this call fetches.
                                loadAd();
                                MainActivity.downTimer();
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                // a keeps its value after the action resumes; the next card tap
                                // sets it again.
                                if (a == 1) download();
                                else if (a == 2) share();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.");
                            }
                        });

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadError) {
                        Log.i("MainActivity", loadError.getMessage());
                        // Null makes the next card action skip the ad and run at once.
                        mInterstitialAd = null;
                    }
                });

    }// END LOADAD


    /**
     * Shows the loaded ad and leaves the pending action to onAdDismissedFullScreenContent. With no
     * loaded ad, it runs the action for a immediately, so a tap never waits for an ad to load.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(ThankYou.this);
        } else {
            if (a == 1) {
                download();
            } else if (a == 2) {
                share();
            }
        }
    }
}
