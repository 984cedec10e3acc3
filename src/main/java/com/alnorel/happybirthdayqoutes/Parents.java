/*
 * Shows fifty card images as five pages of ten. For each card the user can set it as wallpaper or
 * contact photo, save it to the shared Pictures folder, share it, or open it for editing. The Set
 * as, Download and Share buttons only record the card number in check_setas and a pending action,
 * and setas, download and share all read that shared field to pick which view to render into a
 * bitmap. Download and share may first go through an interstitial ad, whose dismissal callback
 * runs the pending action. Each save or share advances a stored rating counter that later opens a
 * rate-the-app dialog, and a billing client sells a one-time item that turns ads off by writing a
 * flag to preferences.
 */
package com.alnorel.happybirthdayqoutes;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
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

public class Parents extends Activity implements PurchasesUpdatedListener {
    /**
     * Passed whole to requestPermissions, so the results come back in this order and
     * grantResults[0] in onRequestPermissionsResult belongs to READ_EXTERNAL_STORAGE.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET};
    LinearLayout Download10;
    LinearLayout Download6;
    LinearLayout Download7;
    LinearLayout Download8;
    LinearLayout Download9;
    LinearLayout Downloadfive;
    LinearLayout Downloadfour;
    LinearLayout Downloadone;
    LinearLayout Downloadthree;
    LinearLayout Downloadtwo;
    ImageView Image;
    ImageView Image10;
    ImageView Image6;
    ImageView Image7;
    ImageView Image8;
    ImageView Image9;
    ImageView Imagefive;
    ImageView Imagefour;
    ImageView Imagethree;
    ImageView Imagetwo;
    LinearLayout LL1;
    LinearLayout LL10;
    LinearLayout LL2;
    LinearLayout LL3;
    LinearLayout LL4;
    LinearLayout LL5;
    LinearLayout LL6;
    LinearLayout LL7;
    LinearLayout LL8;
    LinearLayout LL9;
    Button Nextone;
    Button Previousone;
    LinearLayout Setas10;
    LinearLayout Setas6;
    LinearLayout Setas7;
    LinearLayout Setas8;
    LinearLayout Setas9;
    LinearLayout Setasfive;
    LinearLayout Setasfour;
    LinearLayout Setasone;
    LinearLayout Setasthree;
    LinearLayout Setastwo;
    ScrollView Scroll;
    LinearLayout Share10;
    LinearLayout Share6;
    LinearLayout Share7;
    LinearLayout Share8;
    LinearLayout Share9;
    LinearLayout Sharefive;
    LinearLayout Sharefour;
    LinearLayout Shareone;
    LinearLayout Sharethree;
    LinearLayout Sharetwo;
    TextView WaterMark;
    TextView WaterMark10;
    TextView WaterMark2;
    TextView WaterMark3;
    TextView WaterMark4;
    TextView WaterMark5;
    TextView WaterMark6;
    TextView WaterMark7;
    TextView WaterMark8;
    TextView WaterMark9;
    TextView Textone;
    /**
     * Static reference to the latest created instance. The click handlers and dialogs use it as
     * their Context, so onCreate must set it before any of them can run.
     */
    static Activity activity;
    ByteArrayOutputStream baos;
    Bitmap bitmap;
    /**
     * Number of the card whose button was pressed, 1 to 10 in screen order. setas, download and
     * share each switch on it, so it must be set before they run, including when they run later
     * from a permission result or an ad callback.
     */
    int check_setas;
    LinearLayout create1;
    LinearLayout create10;
    LinearLayout create2;
    LinearLayout create3;
    LinearLayout create4;
    LinearLayout create5;
    LinearLayout create6;
    LinearLayout create7;
    LinearLayout create8;
    LinearLayout create9;
    int edit;
    RelativeLayout linear1;
    RelativeLayout linear10;
    RelativeLayout linear2;
    RelativeLayout linear3;
    RelativeLayout linear4;
    RelativeLayout linear5;
    RelativeLayout linear6;
    RelativeLayout linear7;
    RelativeLayout linear8;
    RelativeLayout linear9;
    private AdView mAdView1;
    Uri photoURI;
    String picturePath;
    SharedPreferences pref;
    SharedPreferences pref2;
    SharedPreferences prefs;
    SharedPreferences prefs1;
    WallpaperManager wallpaperManager;
    ImageView back;
    int ads;
    ImageView Subscribe;
    ImageView image_stopads;
    String appname;
    SharedPreferences sharedPreferences;
    /**
     * check stays true while ads are still shown, that is, while the stop-ads item has not been
     * bought. check1 stays true while the pro item is locked. Both default to true when the
     * preference is missing.
     */
    Boolean check, check1;
    boolean deny = false;
    LinearLayout linearads3;
    private AdView mAdView;
    FrameLayout frameLayout;
    byte[] imageBytes;
    /**
     * Counts downloads plus shares since the last rating prompt. download_Q, download_others and
     * share each add one, and it goes back to 0 when ratingApp is opened from the download
     * dialog's Cancel or from the share return.
     */
    int downshareNo = 0;
    Intent in;
    static final String ITEM_SKU = "stop.ads";
    static final String ITEM_SKU2 = "unlock.pro";
    static SharedPreferences sharedPreferencesStopAd;
    SharedPreferences sharedPreferencesPro;
    static public BillingClient mBillingClient;
    /**
     * Current page index, kept in 0 to 4 by wrapping in the page buttons. showPage maps page p to
     * drawables prnts(10p+1) through prnts(10p+10).
     */
    int count = 0;
    /**
     * Stored under key1 in MyPref1. 0 means the in-app review flow should be offered. showRateApp
     * sets 3 after a successful flow, so later positive choices in ratingApp open the store link
     * instead.
     */
    int rate1;
    int exitno;
    /**
     * Rating progress stored under key in My Pref. rate_sharedpref steps it 0, 1, 2, 3, one step
     * per save or share. 3 arms the rating dialog. 4, set by some dialog buttons, is never
     * advanced, so the prompt stops.
     */
    int  rate = 0;
    long xTimes, timers;
    private static final String TAG = "Parents";
    /**
     * Work to run once the interstitial closes: 1 is download, 2 is share. It is set just before
     * showInterstitial, so the ad dismissal callback, or the fallback when no ad is loaded, reads
     * the same value.
     */
    int pendingAction = 0;
    CountDownTimer countDownTimer;
    InterstitialAd mInterstitialAd;
    /**
     * Builds the screen, reads the stored ad, pro and rating state, wires the navigation and
     * sharing buttons and fills the first page. initView must run before setupBillingClient,
     * because the billing callback later replaces the listener on image_stopads, which initView
     * looks up. It must also run before the image views are filled at the end of this method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shayari);
        activity = this;
        Previousone = findViewById(R.id.previous1);
        Nextone = findViewById(R.id.next1);
        Scroll = findViewById(R.id.scroll);
        Textone = findViewById(R.id.text1);
        back = findViewById(R.id.back);
        Textone.setText("Parents");

        initView();
        // These preference reads come after initView, but the click handlers built there only read
        // check when tapped, and by then it holds the stored value.
        sharedPreferencesStopAd = getSharedPreferences("payment", Context.MODE_PRIVATE);
        check = sharedPreferencesStopAd.getBoolean("check", true);
        sharedPreferencesPro = getSharedPreferences("pro", Context.MODE_PRIVATE);
        check1 = sharedPreferencesPro.getBoolean("lock", true);
        sharedPreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        deny = sharedPreferences.getBoolean("deny", false);
        setupBillingClient();

        Subscribe = findViewById(R.id.subscribeus);
        Subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Parents.this, FragmentAbout.class);
                startActivity(intent);
            }
        });


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Shares a plain-text invitation through the system chooser. FLAG_ACTIVITY_NEW_DOCUMENT
        // lets the chosen app open as its own task entry.
        findViewById(R.id.ShareApp).setOnClickListener(view -> {

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            intent.putExtra(Intent.EXTRA_SUBJECT, "Thank You Greetings & Messages");
            intent.putExtra(Intent.EXTRA_TEXT, "Hey! Install this App for Amazing Thank You Greetings Messages Cards." +
                    " https://play.google.com/store/apps/details?id=com.sendgroupsms.ThankYouGreetings");
            startActivity(Intent.createChooser(intent, "Share link!"));
        });

        // onStart and onResume reread the same My Pref file, so rate reflects changes made while
        // this screen was in the background. pref must be assigned here because onResume
        // dereferences it.
        pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
        rate = pref.getInt("key", rate);
        ads = pref.getInt("ads", ads);
        appname = getResources().getString(R.string.app_name);

        pref2 = getSharedPreferences("MyPref1", Context.MODE_PRIVATE);
        rate1 = pref2.getInt("key1", 0);

        // Ads are set up only while the stop-ads item is unbought. Otherwise mAdView, frameLayout
        // and linearads3 stay null and no interstitial is loaded. showInterstitial is only reached
        // when check is true.
        if (check) {
            linearads3 = findViewById(R.id.linearads3);
            linearads3.setVisibility(View.GONE);

            frameLayout = findViewById(R.id.fl_adplaceholder1);
            loadAd();

            mAdView = findViewById(R.id.adView);
            // The banner starts GONE and takes no layout space until its listener reports a loaded
            // ad. A failed load therefore leaves no blank banner area.
            mAdView.setVisibility(View.GONE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    super.onAdLoaded();
                    mAdView.setVisibility(View.VISIBLE);

                }

            });
            // AdMethod.ShowAds receives the placeholder frame and linearads3, which was hidden
            // just above.
            AdMethod.ShowAds(Parents.this, frameLayout, linearads3);
        }

        // Page back: decrementing from 0 wraps to 4, so starting from page 0 the sequence is 4, 3,
        // 2, 1, 0. enable() then re-enables every Download button, because download disables a
        // card's button after saving it.
        findViewById(R.id.backImg).setOnClickListener(view -> {
            Scroll.fullScroll(ScrollView.FOCUS_UP);
            count--;
            if (count < 0) {
                count = 4;
            }
            showPage();
            enable();
            Scroll.fullScroll(ScrollView.FOCUS_UP);
        });

        // Page forward: count 4 becomes 5 and wraps to 0. The scroll to top runs before the images
        // change.
        findViewById(R.id.nextImg).setOnClickListener(view -> {
            Scroll.fullScroll(ScrollView.FOCUS_UP);
            count++;
            if (count > 4) {
                count = 0;
            }
            showPage();
            enable();
        });

        // Previousone and Nextone repeat the backImg and nextImg handlers, so both pairs of
        // controls move through the same count.
        Previousone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Scroll.fullScroll(ScrollView.FOCUS_UP);
                count--;
                if (count < 0) {
                    count = 4;
                }
                showPage();
                enable();
                Scroll.fullScroll(ScrollView.FOCUS_UP);

            }
        });
        Nextone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Scroll.fullScroll(ScrollView.FOCUS_UP);
                count++;
                if (count > 4) {
                    count = 0;
                }
                showPage();
                enable();
                Scroll.fullScroll(ScrollView.FOCUS_UP);
            }
        });
        // Fills page 0 directly, matching showPage with count 0. count starts at 0 and showPage is
        // only called by the navigation handlers.
        Scroll.fullScroll(ScrollView.FOCUS_UP);
        Image.setImageResource(R.drawable.prnts1);
        Imagetwo.setImageResource(R.drawable.prnts2);
        Imagethree.setImageResource(R.drawable.prnts3);
        Imagefour.setImageResource(R.drawable.prnts4);
        Imagefive.setImageResource(R.drawable.prnts5);
        Image6.setImageResource(R.drawable.prnts6);
        Image7.setImageResource(R.drawable.prnts7);
        Image8.setImageResource(R.drawable.prnts8);
        Image9.setImageResource(R.drawable.prnts9);
        Image10.setImageResource(R.drawable.prnts10);
    }
    /**
     * Replaces all ten images for the current count. Any count outside 0 to 4 leaves the images
     * unchanged. Example: count 2 loads prnts21 into the first view through prnts30 into the
     * tenth.
     */
    public void showPage() {
        if (count == 0) {
            Image.setImageResource(R.drawable.prnts1);
            Imagetwo.setImageResource(R.drawable.prnts2);
            Imagethree.setImageResource(R.drawable.prnts3);
            Imagefour.setImageResource(R.drawable.prnts4);
            Imagefive.setImageResource(R.drawable.prnts5);
            Image6.setImageResource(R.drawable.prnts6);
            Image7.setImageResource(R.drawable.prnts7);
            Image8.setImageResource(R.drawable.prnts8);
            Image9.setImageResource(R.drawable.prnts9);
            Image10.setImageResource(R.drawable.prnts10);
        } else if (count == 1) {
            Image.setImageResource(R.drawable.prnts11);
            Imagetwo.setImageResource(R.drawable.prnts12);
            Imagethree.setImageResource(R.drawable.prnts13);
            Imagefour.setImageResource(R.drawable.prnts14);
            Imagefive.setImageResource(R.drawable.prnts15);
            Image6.setImageResource(R.drawable.prnts16);
            Image7.setImageResource(R.drawable.prnts17);
            Image8.setImageResource(R.drawable.prnts18);
            Image9.setImageResource(R.drawable.prnts19);
            Image10.setImageResource(R.drawable.prnts20);
        } else if (count == 2) {
            Image.setImageResource(R.drawable.prnts21);
            Imagetwo.setImageResource(R.drawable.prnts22);
            Imagethree.setImageResource(R.drawable.prnts23);
            Imagefour.setImageResource(R.drawable.prnts24);
            Imagefive.setImageResource(R.drawable.prnts25);
            Image6.setImageResource(R.drawable.prnts26);
            Image7.setImageResource(R.drawable.prnts27);
            Image8.setImageResource(R.drawable.prnts28);
            Image9.setImageResource(R.drawable.prnts29);
            Image10.setImageResource(R.drawable.prnts30);
        } else if (count == 3) {
            Image.setImageResource(R.drawable.prnts31);
            Imagetwo.setImageResource(R.drawable.prnts32);
            Imagethree.setImageResource(R.drawable.prnts33);
            Imagefour.setImageResource(R.drawable.prnts34);
            Imagefive.setImageResource(R.drawable.prnts35);
            Image6.setImageResource(R.drawable.prnts36);
            Image7.setImageResource(R.drawable.prnts37);
            Image8.setImageResource(R.drawable.prnts38);
            Image9.setImageResource(R.drawable.prnts39);
            Image10.setImageResource(R.drawable.prnts40);
        } else if (count == 4) {
            Image.setImageResource(R.drawable.prnts41);
            Imagetwo.setImageResource(R.drawable.prnts42);
            Imagethree.setImageResource(R.drawable.prnts43);
            Imagefour.setImageResource(R.drawable.prnts44);
            Imagefive.setImageResource(R.drawable.prnts45);
            Image6.setImageResource(R.drawable.prnts46);
            Image7.setImageResource(R.drawable.prnts47);
            Image8.setImageResource(R.drawable.prnts48);
            Image9.setImageResource(R.drawable.prnts49);
            Image10.setImageResource(R.drawable.prnts50);

        }
    }

    /**
     * Shows the custom rate dialog. It is not cancelable, so the user must pick a button. The star
     * row and the awesome button either start the in-app review flow, when rate1 is 0, or set rate
     * to 4 and open the page from R.string.applink. The reason button sets rate to 4 without
     * navigating. Later sets rate back to 0, so the save-or-share count starts over. Any exception
     * here, such as a view id missing from the layout, is logged and the dialog setup stops.
     */
    public void ratingApp() {

        try {
            // show() runs first so the dialog's own window content is already installed.
            // setContentView then replaces that content with the rate layout.
            @SuppressLint("RestrictedApi") final AlertDialog d = new AlertDialog.Builder(this).create();
            d.show();
            d.setContentView(R.layout.rateus);
            d.setCancelable(false);
            Button bawesome = d.findViewById(R.id.bawesome);
            Button breason = d.findViewById(R.id.breason);
            Button blater = d.findViewById(R.id.blater);

            LinearLayout starLinear = d.findViewById(R.id.StarLinear);
            // The same choice as the awesome button. With rate1 at 0 the review flow is tried.
            // Otherwise rate becomes 4 and the store page opens, so later saves never bring rate
            // back to 3.
            starLinear.setOnClickListener(view -> {
                if (rate1 == 0) {
                    showRateApp();
                    d.dismiss();

                } else {
                    d.dismiss();
                    rate = 4;
                    pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate);
                    editor.apply();
                    Uri uri = Uri.parse(getString(R.string.applink));
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }

            });

            bawesome.setOnClickListener(view -> {
                if (rate1 == 0) {
                    showRateApp();
                    d.dismiss();
                } else {
                    d.dismiss();
                    rate = 4;
                    pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate);
                    editor.apply();
                    Uri uri = Uri.parse(getString(R.string.applink));
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }

            });

            breason.setOnClickListener(view -> {
                d.dismiss();
                rate = 4;
                pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("key", rate);
                editor.apply();

            });

            // With rate back at 0, three more saves or shares through rate_sharedpref bring it to
            // 3 and the prompt returns.
            blater.setOnClickListener(view -> {
                d.dismiss();
                rate = 0;
                pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("key", rate);
                editor.apply();
            });
        } catch (Exception e) {
            Log.e("A", "Error" + e);
        }
    }

    //..........................InApp Review.............................................//

    public void showRateApp() {
        // Requests a ReviewInfo, then launches the in-app review with it. Only task success is
        // recorded, not whether a review UI actually appeared. Both outcomes write rate1 and reset
        // rate to 0, so the rating counter starts over however the flow ends.
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We got the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    // The flow has finished; remember whether it completed successfully.
                    if (task1.isSuccessful()) {
                        // rate1 at 3 makes later positive choices in ratingApp open the store page
                        // instead of requesting the review flow again.
                        rate1 = 3;
                    } else {
                        rate1 = 0;
                    }
                    exitno = 2;
                    pref2 = getSharedPreferences("MyPref1", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref2.edit();
                    editor.putInt("key1", rate1);
                    editor.apply();

                    rate = 0;
                    pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = pref.edit();
                    editor1.putInt("key", rate);
                    editor1.apply();
                });
            } else {
                // The review flow could not be requested; reset the rating state.
                rate1 = 0;
                // No ReviewInfo could be obtained, so only the counters are reset. rate1 stays 0,
                // so the next prompt tries the review flow again, after three more saves or
                // shares.
                pref2 = getSharedPreferences("MyPref1", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref2.edit();
                editor.putInt("key1", rate1);
                editor.apply();

                rate = 0;
                pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = pref.edit();
                editor1.putInt("key", rate);
                editor1.apply();

            }
        });
    }

    /**
     * Rereads rate before super.onResume, so a value written by the dialog flows or by another
     * screen is in effect when the activity is visible. The stored ads value is refreshed the same
     * way.
     */
    @Override
    protected void onResume() {
        rate = pref.getInt("key", rate);
        ads = pref.getInt("ads", ads);
        super.onResume();
    }

    /**
     * Copies the stored ad flag into the static MainActivity.check, so that class sees a purchase
     * made here. This instance's own check is not reloaded here.
     */
    @Override
    protected void onStart() {
        super.onStart();
        rate1 = pref2.getInt("key1", 0);
        MainActivity.check = sharedPreferencesStopAd.getBoolean("check", true);
        rate = pref.getInt("key", rate);

    }

    /**
     * Looks up every per-card view and attaches the button handlers. All ten cards share one
     * pattern: linearN is the card layout rendered for save and share, ImageN holds the picture,
     * and WaterMarkN is a label hidden until the card is rendered. SetasN, ShareN, DownloadN and
     * createN are the card's buttons.
     */
    private void initView() {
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
        WaterMark5 = findViewById(R.id.WaterMark5);
        WaterMark6 = findViewById(R.id.WaterMark6);
        WaterMark7 = findViewById(R.id.WaterMark7);
        WaterMark8 = findViewById(R.id.WaterMark8);
        WaterMark9 = findViewById(R.id.WaterMark9);
        WaterMark10 = findViewById(R.id.WaterMark10);

        // The watermarks start INVISIBLE, not GONE, so they keep their space. The card layout does
        // not shift when download or share shows one just before rendering.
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


        // Set-as path. On API 28 and below the storage permission comes first, and request code 3
        // makes onRequestPermissionsResult call setas once it is granted. On newer versions setas
        // runs at once. No ad is shown on this path.
        Setasone.setOnClickListener(view -> {
            check_setas = 1;
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P) {

                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
                } else {
                    setas();
                }
            } else {

                setas();
            }
        });

        // Same as Setasone but for card 2. The remaining Setas handlers differ only in the card
        // number.
        Setastwo.setOnClickListener(view -> {
            check_setas = 2;
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P) {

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
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P) {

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
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P) {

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
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P) {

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
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P) {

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
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P) {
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
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P) {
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
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P) {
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
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
                } else {
                    setas();
                }
            } else {
                setas();
            }

        });

        // Download path. A missing permission is requested with code 2. Otherwise pendingAction
        // becomes 1, and either an interstitial is shown, whose dismissal runs download, or
        // download runs directly. The ad is used only when ads are on and
        // MainActivity.secondsRemaining is zero or below. A download resumed from the permission
        // result skips the ad.
        Downloadone.setOnClickListener(view -> {
            check_setas = 1;

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    pendingAction = 1;

                    if (MainActivity.secondsRemaining <= 0 && check) {
                        showInterstitial();
                    } else {
                        download();
                    }
                }
            } else {
                pendingAction = 1;

                if (MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    download();
                }
            }
        });

        // Same as Downloadone for card 2. The rest of the Download handlers follow this pattern
        // with their own card number.
        Downloadtwo.setOnClickListener(view -> {
            check_setas = 2;

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    pendingAction = 1;

                    if (MainActivity.secondsRemaining <= 0 && check) {
                        showInterstitial();
                    } else {
                        download();
                    }
                }
            } else {
                pendingAction = 1;

                if (MainActivity.secondsRemaining <= 0 && check) {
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
                    pendingAction = 1;

                    if (MainActivity.secondsRemaining <= 0 && check) {
                        showInterstitial();
                    } else {
                        download();
                    }
                }
            } else {
                pendingAction = 1;

                if (MainActivity.secondsRemaining <= 0 && check) {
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
                    pendingAction = 1;

                    if (MainActivity.secondsRemaining <= 0 && check) {
                        showInterstitial();
                    } else {
                        download();
                    }
                }
            } else {
                pendingAction = 1;

                if (MainActivity.secondsRemaining <= 0 && check) {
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
                    pendingAction = 1;

                    if (MainActivity.secondsRemaining <= 0 && check) {
                        showInterstitial();
                    } else {
                        download();
                    }
                }
            } else {
                pendingAction = 1;

                if (MainActivity.secondsRemaining <= 0 && check) {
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
                    pendingAction = 1;

                    if (MainActivity.secondsRemaining <= 0 && check) {
                        showInterstitial();
                    } else {
                        download();
                    }
                }
            } else {
                pendingAction = 1;

                if (MainActivity.secondsRemaining <= 0 && check) {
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
                    pendingAction = 1;

                    if (MainActivity.secondsRemaining <= 0 && check) {
                        showInterstitial();
                    } else {
                        download();
                    }
                }
            } else {
                pendingAction = 1;

                if (MainActivity.secondsRemaining <= 0 && check) {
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
                    pendingAction = 1;

                    if (MainActivity.secondsRemaining <= 0 && check) {
                        showInterstitial();
                    } else {
                        download();
                    }
                }
            } else {
                pendingAction = 1;

                if (MainActivity.secondsRemaining <= 0 && check) {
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
                    pendingAction = 1;

                    if (MainActivity.secondsRemaining <= 0 && check) {
                        showInterstitial();
                    } else {
                        download();
                    }
                }
            } else {
                pendingAction = 1;

                if (MainActivity.secondsRemaining <= 0 && check) {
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
                    pendingAction = 1;

                    if (MainActivity.secondsRemaining <= 0 && check) {
                        showInterstitial();
                    } else {
                        download();
                    }
                }
            } else {
                pendingAction = 1;

                if (MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    download();
                }
            }

        });

        // The share path mirrors the download path, with request code 1 and pendingAction 2. The
        // interstitial's dismissal or the permission result ends in share.
        Shareone.setOnClickListener(view -> {
            check_setas = 1;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                } else {
                    pendingAction = 2;

                    if (MainActivity.secondsRemaining <= 0 && check) {
                        showInterstitial();
                    } else {
                        share();
                    }
                }
            } else {
                pendingAction = 2;

                if (MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    share();
                }
            }
        });

        // Same as Shareone for card 2. The remaining Share handlers differ only in the number.
        Sharetwo.setOnClickListener(view -> {
            check_setas = 2;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                } else {
                    pendingAction = 2;

                    if (MainActivity.secondsRemaining <= 0 && check) {
                        showInterstitial();
                    } else {
                        share();
                    }
                }
            } else {
                pendingAction = 2;

                if (MainActivity.secondsRemaining <= 0 && check) {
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
                    pendingAction = 2;

                    if (MainActivity.secondsRemaining <= 0 && check) {
                        showInterstitial();
                    } else {
                        share();
                    }
                }
            } else {
                pendingAction = 2;

                if (MainActivity.secondsRemaining <= 0 && check) {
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
                    pendingAction = 2;

                    if (MainActivity.secondsRemaining <= 0 && check) {
                        showInterstitial();
                    } else {
                        share();
                    }
                }
            } else {
                pendingAction = 2;

                if (MainActivity.secondsRemaining <= 0 && check) {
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
                    pendingAction = 2;

                    if (MainActivity.secondsRemaining <= 0 && check) {
                        showInterstitial();
                    } else {
                        share();
                    }
                }
            } else {
                pendingAction = 2;

                if (MainActivity.secondsRemaining <= 0 && check) {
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
                    pendingAction = 2;

                    if (MainActivity.secondsRemaining <= 0 && check) {
                        showInterstitial();
                    } else {
                        share();
                    }
                }
            } else {
                pendingAction = 2;

                if (MainActivity.secondsRemaining <= 0 && check) {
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
                    pendingAction = 2;

                    if (MainActivity.secondsRemaining <= 0 && check) {
                        showInterstitial();
                    } else {
                        share();
                    }
                }
            } else {
                pendingAction = 2;

                if (MainActivity.secondsRemaining <= 0 && check) {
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
                    pendingAction = 2;

                    if (MainActivity.secondsRemaining <= 0 && check) {
                        showInterstitial();
                    } else {
                        share();
                    }
                }
            } else {
                pendingAction = 2;

                if (MainActivity.secondsRemaining <= 0 && check) {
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
                    pendingAction = 2;

                    if (MainActivity.secondsRemaining <= 0 && check) {
                        showInterstitial();
                    } else {
                        share();
                    }
                }
            } else {
                pendingAction = 2;

                if (MainActivity.secondsRemaining <= 0 && check) {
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
                    pendingAction = 2;

                    if (MainActivity.secondsRemaining <= 0 && check) {
                        showInterstitial();
                    } else {
                        share();
                    }
                }
            } else {
                pendingAction = 2;

                if (MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    share();
                }
            }
        });

        //.......................Create Our Own Images.......................................................//
        create1.setOnClickListener(view -> createClick(1));

        // Each create button passes its own card number, so createClick opens the editor on that
        // card's current image.
        create2.setOnClickListener(view -> createClick(2));

        create3.setOnClickListener(view -> createClick(3));

        create4.setOnClickListener(view -> createClick(4));

        create5.setOnClickListener(view -> createClick(5));

        create6.setOnClickListener(view -> createClick(6));

        create7.setOnClickListener(view -> createClick(7));

        create8.setOnClickListener(view -> createClick(8));

        create9.setOnClickListener(view -> createClick(9));

        create10.setOnClickListener(view -> createClick(10));


        // Until billing details load, a tap only sets purchaseType to 1. Once setupBillingClient
        // receives the SKU details, it installs a new listener on this view that launches the
        // purchase flow.
        image_stopads = findViewById(R.id.stop_ads);
        image_stopads.setVisibility(View.VISIBLE);

        image_stopads.setOnClickListener(view -> {

            purchaseType = 1;
        });

    }

    /**
     * Takes the bitmap already shown by the chosen image view, encodes it as JPEG at quality 90
     * and passes the bytes to ImageEdit as the picture extra. Callers pass 1 to 10. Any other
     * value leaves the freshly made ImageView in place, whose getDrawable() returns null. The cast
     * throws ClassCastException if the view holds a drawable that is not a BitmapDrawable.
     */
    private void createClick(int i) {
        ImageView imageView = new ImageView(this);
        if (i == 1) {
            imageView = Image;
        } else if (i == 2) {
            imageView = Imagetwo;
        } else if (i == 3) {
            imageView = Imagethree;
        } else if (i == 4) {
            imageView = Imagefour;
        } else if (i == 5) {
            imageView = Imagefive;
        } else if (i == 6) {
            imageView = Image6;
        } else if (i == 7) {
            imageView = Image7;
        } else if (i == 8) {
            imageView = Image8;
        } else if (i == 9) {
            imageView = Image9;
        } else if (i == 10) {
            imageView = Image10;
        }

        // This is the drawable's source bitmap, not a render of the card. The editor receives the
        // picture without the watermark label.
        bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();

        baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        imageBytes = baos.toByteArray();

        in = new Intent(getApplicationContext(), ImageEdit.class);
        in.putExtra("picture", imageBytes);
        startActivity(in);

    }

    /**
     * Undoes the grayed, disabled state that download gives a card's Download button. It runs
     * after each page change so the new page's cards can be saved.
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
     * Writes the selected card's picture to a new JPEG in the app's own external Pictures folder
     * and offers it through a Set as chooser. It renders the ImageView alone, not the card layout,
     * so the watermark never appears here. The file is exposed through the FileProvider authority,
     * package name plus .provider, which must be declared for getUriForFile to succeed.
     */
    private void setas() {
        Bitmap bmp = null;

        File photoFile = null;

        try {
            photoFile = getPictureFile();

        } catch (IOException ex) {
            // If the file cannot be created, a toast is shown and the method returns before any
            // intent is built.
            Toast.makeText(activity, "Photo file can't be created, please try again", Toast.LENGTH_SHORT).show();
            return;
        }
        photoURI = FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider", photoFile);

        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setType("image/jpg");
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        switch (check_setas) {
            case 1:
                // viewToBitmap uses the view's current size, so the view must already be laid out.
                // A zero width or height makes Bitmap.createBitmap throw IllegalArgumentException.
                // A check_setas outside 1 to 10 leaves bmp null, and the file is opened and closed
                // empty.
                bmp = viewToBitmap(Image, Image.getWidth(), Image.getHeight());
                break;
            case 2:
                bmp = viewToBitmap(Imagetwo, Imagetwo.getWidth(), Imagetwo.getHeight());
                break;
            case 3:
                bmp = viewToBitmap(Imagethree, Imagethree.getWidth(), Imagethree.getHeight());
                break;
            case 4:
                bmp = viewToBitmap(Imagefour, Imagefour.getWidth(), Imagefour.getHeight());
                break;
            case 5:
                bmp = viewToBitmap(Imagefive, Imagefive.getWidth(), Imagefive.getHeight());
                break;
            case 6:
                bmp = viewToBitmap(Image6, Image6.getWidth(), Image6.getHeight());
                break;
            case 7:
                bmp = viewToBitmap(Image7, Image7.getWidth(), Image7.getHeight());
                break;
            case 8:
                bmp = viewToBitmap(Image8, Image8.getWidth(), Image8.getHeight());
                break;
            case 9:
                bmp = viewToBitmap(Image9, Image9.getWidth(), Image9.getHeight());
                break;
            case 10:
                bmp = viewToBitmap(Image10, Image10.getWidth(), Image10.getHeight());
                break;
        }

        OutputStream outputStream;
        try {
            // openOutputStream recreates the file that getPictureFile deleted. Quality 100 keeps
            // the JPEG as close to the rendered view as the format allows.
            outputStream = getContentResolver().openOutputStream(photoURI);

            // The write is skipped when bmp or the stream is null. An open stream is still closed.
            if (bmp != null && outputStream != null) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            }

            if (outputStream != null) {
                outputStream.close();
            }

        } catch (Exception e) {
            Log.e("A", "Error" + e);
        }

        // The read-URI grant lets the receiving app open the content URI even though the file is
        // in this app's private storage.
        intent.setDataAndType(photoURI, "image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("mimeType", "image/jpeg");

        startActivity(Intent.createChooser(intent, "Set as:"));

    }

    /**
     * Saves the selected card, with its watermark, to the shared Pictures/My Pics folder, then
     * offers to share it. The order matters: the watermark is made visible and the output stream
     * opened before the card layout is drawn into a bitmap. The stream is flushed and closed only
     * after the follow-up dialog is set up. Each call advances rate once, and the stream-opening
     * step adds one to downshareNo.
     */
    private void download() {


        // Called before anything can fail, so a save that later hits an exception still advances
        // the rating counter.
        rate_sharedpref();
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

        // From Android 10 the image goes through MediaStore with a relative path. Older versions
        // write a file directly into the public Pictures directory, which is why they need the
        // storage permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            download_Q();
        } else {
            download_others();
        }

        try {
            Bitmap bitmap1 = null;

            // Drawing linearN captures the card with its now-visible watermark. The matching
            // Download button is grayed and disabled, and a disabled button ignores taps, so the
            // card cannot be saved again until a page change calls enable().
            switch (check_setas) {
                case 1:
                    bitmap1 = viewToBitmap(linear1, linear1.getWidth(), linear1.getHeight());
                    Downloadone.setBackgroundResource(R.drawable.icon_button_bg_gray);
                    Downloadone.setEnabled(false);
                    break;
                case 2:
                    bitmap1 = viewToBitmap(linear2, linear2.getWidth(), linear2.getHeight());
                    Downloadtwo.setBackgroundResource(R.drawable.icon_button_bg_gray);
                    Downloadtwo.setEnabled(false);
                    break;
                case 3:
                    bitmap1 = viewToBitmap(linear3, linear3.getWidth(), linear3.getHeight());
                    Downloadthree.setBackgroundResource(R.drawable.icon_button_bg_gray);
                    Downloadthree.setEnabled(false);
                    break;
                case 4:
                    bitmap1 = viewToBitmap(linear4, linear4.getWidth(), linear4.getHeight());
                    Downloadfour.setBackgroundResource(R.drawable.icon_button_bg_gray);
                    Downloadfour.setEnabled(false);
                    break;
                case 5:
                    bitmap1 = viewToBitmap(linear5, linear5.getWidth(), linear5.getHeight());
                    Downloadfive.setBackgroundResource(R.drawable.icon_button_bg_gray);
                    Downloadfive.setEnabled(false);
                    break;
                case 6:
                    bitmap1 = viewToBitmap(linear6, linear6.getWidth(), linear6.getHeight());
                    Download6.setBackgroundResource(R.drawable.icon_button_bg_gray);
                    Download6.setEnabled(false);
                    break;
                case 7:
                    bitmap1 = viewToBitmap(linear7, linear7.getWidth(), linear7.getHeight());
                    Download7.setBackgroundResource(R.drawable.icon_button_bg_gray);
                    Download7.setEnabled(false);
                    break;
                case 8:
                    bitmap1 = viewToBitmap(linear8, linear8.getWidth(), linear8.getHeight());
                    Download8.setBackgroundResource(R.drawable.icon_button_bg_gray);
                    Download8.setEnabled(false);
                    break;
                case 9:
                    bitmap1 = viewToBitmap(linear9, linear9.getWidth(), linear9.getHeight());
                    Download9.setBackgroundResource(R.drawable.icon_button_bg_gray);
                    Download9.setEnabled(false);
                    break;
                case 10:
                    bitmap1 = viewToBitmap(linear10, linear10.getWidth(), linear10.getHeight());
                    Download10.setBackgroundResource(R.drawable.icon_button_bg_gray);
                    Download10.setEnabled(false);
                    break;
            }

            if (bitmap1 != null) {
                // compress writes into the stream opened by download_Q or download_others. Any
                // exception from this point is caught and logged below, and the follow-up dialog
                // is then not wired up.
                bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            }

            // The dialog is not cancelable. OK calls share, which renders the same card again with
            // the watermark still visible and adds another step to both counters. Cancel hides
            // every watermark and may open the rating dialog.
            @SuppressLint("RestrictedApi") final AlertDialog d = new AlertDialog.Builder(activity).create();
            d.show();
            d.setContentView(R.layout.download);
            d.setCancelable(false);
            Button ok = d.findViewById(R.id.OkButton);
            Button cancel = d.findViewById(R.id.CancelButton);

            ok.setOnClickListener(view -> {
                share();
                d.dismiss();
            });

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
                d.dismiss();

                // Example: starting from rate 0 and downshareNo 0, three downloads each cancelled
                // give rate 1, 2, 3 and downshareNo 1, 2, 3. On the third cancel both conditions
                // hold, so ratingApp opens and downshareNo returns to 0.
                if ((rate == 3) && (downshareNo >= 3)) {
                    downshareNo = 0;
                    ratingApp();
                }

            });

            // Reached right after the dialog appears, because show() does not block. Closing the
            // stream completes the MediaStore entry or the file.
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            Log.e("A", "Error" + e);
        }
    }

    /**
     * Shared between the open step, download_Q or download_others, and the write in download. It
     * is reassigned on every download and not cleared after closing.
     */
    OutputStream fileOutputStream = null;

    /**
     * Inserts a new MediaStore image row with MIME type image/jpeg under Pictures/My Pics/ and
     * opens a stream to the returned URI. A FileNotFoundException is only printed, which leaves
     * fileOutputStream holding whatever it held before.
     */
    public void download_Q() {

        // Counted here, so a save counts toward the rating prompt even if writing fails
        // afterwards.
        downshareNo++;
        String relativePath = Environment.DIRECTORY_PICTURES + "/My Pics/";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "title");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath);

        Uri imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        try {
            fileOutputStream = getContentResolver().openOutputStream(imageUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes into Pictures/My Pics/ in public external storage under a random name Image-N.jpg,
     * with N from 0 to 9999. A new N is drawn while the name is taken. Example: if Image-42.jpg
     * exists and 42 is drawn, the loop draws again until a free name turns up. The result of
     * mkdirs is not checked, so an existing folder is fine.
     */
    public void download_others() {

        downshareNo++;

        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/My Pics/").toString());
        file.mkdirs();
        String fileName = "Image-" + new Random().nextInt(10000) + ".jpg";
        File image = new File(file, fileName);
        while (image.exists()) {
            image = new File(file, "Image-" + new Random().nextInt(10000) + ".jpg");
        }
        try {
            fileOutputStream = new FileOutputStream(image);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Asks the media scanner to index the new file so it shows up in gallery apps.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(image);
        intent.setData(uri);
        this.sendBroadcast(intent);
    }

    /**
     * Renders the selected card with its watermark into a PNG in the app's external DCIM/my_images
     * folder and opens the share chooser. The name is always Image_123.png, so each share
     * overwrites the previous file. The chooser starts for result with code 2, and
     * onActivityResult hides the watermarks when it returns.
     */
    public void share() {

        downshareNo++;

        // The watermark becomes visible here, before the render below. It stays visible until
        // onActivityResult or the download dialog's Cancel hides it again.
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

        // Each share advances rate one step, so sharing alone also reaches the rating prompt after
        // three uses.
        rate_sharedpref();

        Bitmap bitmap_temp = null;

        switch (check_setas) {
            case 1:
                bitmap_temp = viewToBitmap(linear1, linear1.getWidth(), linear1.getHeight());

                break;
            case 2:
                bitmap_temp = viewToBitmap(linear2, linear2.getWidth(), linear2.getHeight());
                break;
            case 3:
                bitmap_temp = viewToBitmap(linear3, linear3.getWidth(), linear3.getHeight());
                break;
            case 4:
                bitmap_temp = viewToBitmap(linear4, linear4.getWidth(), linear4.getHeight());
                break;
            case 5:
                bitmap_temp = viewToBitmap(linear5, linear5.getWidth(), linear5.getHeight());
                break;
            case 6:
                bitmap_temp = viewToBitmap(linear6, linear6.getWidth(), linear6.getHeight());
                break;
            case 7:
                bitmap_temp = viewToBitmap(linear7, linear7.getWidth(), linear7.getHeight());
                break;
            case 8:
                bitmap_temp = viewToBitmap(linear8, linear8.getWidth(), linear8.getHeight());
                break;
            case 9:
                bitmap_temp = viewToBitmap(linear9, linear9.getWidth(), linear9.getHeight());
                break;
            case 10:
                bitmap_temp = viewToBitmap(linear10, linear10.getWidth(), linear10.getHeight());
                break;

        }

        // getExternalFilesDir points into app-specific storage, so this write itself needs no
        // storage permission. The Share handlers still request it on API 28 and below.
        File imagePath = new File(getExternalFilesDir(Environment.DIRECTORY_DCIM), "my_images");
        imagePath.mkdirs();
        String ImageName = "Image" + "_123" + ".png";
        File file = new File(imagePath, ImageName);

        try {
            FileOutputStream out = new FileOutputStream(file);
            if (bitmap_temp != null) {
                bitmap_temp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // flush and close run only when the stream opened. A failed open jumps to a catch, and
            // the chooser is still started with a URI for the file path.
            out.flush();
            out.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The FileProvider URI plus FLAG_GRANT_READ_URI_PERMISSION lets the target app read the
        // PNG from this app's private storage.
        Uri uri = FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider", file);

        Intent intent_share = new Intent(Intent.ACTION_SEND);
        intent_share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent_share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent_share.putExtra(Intent.EXTRA_STREAM, uri);
        intent_share.setType("image/png");
        startActivityForResult(Intent.createChooser(intent_share, "Share with"), 2);
    }

    /**
     * Draws the view onto a new ARGB_8888 bitmap of the given size. draw() also paints the view's
     * children, which is how a card's watermark ends up in the image. Memory is 4 bytes per pixel:
     * a 1080 by 1080 view takes 1080 × 1080 × 4 = 4,665,600 bytes, about 4.7 MB.
     */
    private static Bitmap viewToBitmap(View view, int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        view.draw(canvas);
        return b;
    }


    /**
     * Builds a unique JPEG path in the app's external Pictures folder. The name is "image", a
     * yyyyMMddHHmmss timestamp, an underscore, a random part from createTempFile, then .jpg.
     * createTempFile creates the file to reserve the name, and the file is deleted at once, so
     * only the path is used. setas later recreates it through the content resolver. picturePath
     * keeps the absolute path.
     */
    private File getPictureFile() throws IOException {
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String pictureFile = "image" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = null;
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }

        file = File.createTempFile(pictureFile, ".jpg", storageDir);
        if (file.exists()) {
            file.delete();
        }

        picturePath = file.getAbsolutePath();
        return file;
    }

    //..................................Share App on Social Media...................................................................//

    public void shareApp() {
        // Builds a text share with the app name as subject and a fixed invitation text. A failure
        // to start the chooser is printed rather than thrown.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "Hey! Install this App for Amazing Sorry Cards. https://play.google.com/store/apps/details?id=com.sendgroupsms.SorryCardsGreetings");
        try {
            startActivity(Intent.createChooser(intent, "Share link!"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resumes the action that asked for permission: code 1 runs share, 2 download, 3 setas. Only
     * grantResults[0] is checked, which is READ_EXTERNAL_STORAGE, the first entry of
     * PERMISSIONS_STORAGE. These resumed calls go straight to the action, with no pendingAction
     * and no interstitial. On denial, if the system will no longer show a rationale for
     * WRITE_EXTERNAL_STORAGE, allow_permission sends the user to settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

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

            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                allow_permission();
            }
        }
    }

    /**
     * A non-cancelable explanation dialog whose one button opens this app's system details page,
     * where permissions can be granted by hand. It offers no button to decline.
     */
    public void allow_permission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(Html.fromHtml("<font color='#000000'>You may need to <b>ALLOW</b> the Permissions messages to continue.<br/><br/>\n" +
                "    Your Data is <b>NOT</b> shared with us. The information is Saved in <b>YOUR</b> device only.</font>"));
        builder.setCancelable(false);
        builder.setPositiveButton("Allow Permission", (arg0, arg1) -> {
            arg0.cancel();
            Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null));
            startActivity(i);
        });

        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Sets resource 0 on the first five image views, which clears their drawables, before the
     * activity is torn down.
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
     * Request code 2 is the share chooser. Whatever its result, all watermarks are hidden when it
     * returns. If rate is 3 and at least three saves or shares have been counted, the rating
     * dialog opens and downshareNo starts over.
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

            if (rate == 3) {
                if (downshareNo >= 3) {
                    downshareNo = 0;
                    ratingApp();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The item the current purchase is for: 1 is the stop-ads item, 2 the pro item.
     * onPurchasesUpdated and the consume callback read it to decide which stored flag to clear.
     */
    int purchaseType = 0;

    /**
     * Creates the static billing client with this activity as purchase listener and connects
     * asynchronously. SKU details are queried only after a successful connection, and only for
     * ITEM_SKU. A successful query replaces the stop_ads listener so that a tap launches the
     * purchase flow. Nothing is done on disconnect.
     */
    private void setupBillingClient() {

        // enablePendingPurchases must be called before build, as the billing library requires.
        // setListener routes every purchase result to onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    loadAllSKUs();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }


            public void loadAllSKUs() {
                List<String> skuList = new ArrayList<> ();
                skuList.add(ITEM_SKU);
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                mBillingClient.querySkuDetailsAsync(params.build(),
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                                    // The new listener uses the first entry of the returned list
                                    // on every tap. An IllegalStateException from launching the
                                    // flow is ignored.
                                    image_stopads.setOnClickListener(view -> {
                                        try {
                                            purchaseType = 1;
                                            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                                    .setSkuDetails(skuDetailsList.get(0))
                                                    .build();
                                            mBillingClient.launchBillingFlow(activity, flowParams);
                                        } catch (IllegalStateException ignored) {

                                        }

                                    });

                                }
                            }
                        });
            }
        });
    }

    /**
     * On success, clears the stored flag for the item in purchaseType and updates the in-memory
     * copy. It then finishes this screen, starts First and consumes each returned purchase.
     * ITEM_ALREADY_OWNED clears the same flag without restarting, so trying the purchase again
     * after an earlier one still turns the flag off. A cancel changes nothing.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (purchaseType == 1) {
                // The flag is written only while it is still true, so a repeated callback does not
                // rewrite preferences.
                if (check) {
                    SharedPreferences.Editor editor = sharedPreferencesStopAd.edit();
                    editor.putBoolean("check", false);
                    editor.apply();
                    check = false;
                }
            } else if (purchaseType == 2) {
                if (check1) {
                    SharedPreferences.Editor editor = sharedPreferencesPro.edit();
                    editor.putBoolean("lock", false);
                    editor.commit();
                    check1 = false;
                    // don't forget to use commit() here, because app will be restarted right after
                }
            }
            Intent intent = new Intent(getApplicationContext(), First.class);
            finish();
            startActivity(intent);
            // finish only marks the activity to close, so this loop still runs and consumes the
            // purchases.
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Nothing to do when the user cancels the purchase flow.
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            if (purchaseType == 1) {
                if (check) {
                    SharedPreferences.Editor editor = sharedPreferencesStopAd.edit();
                    editor.putBoolean("check", false);
                    editor.apply();
                    check = false;
                }
            } else if (purchaseType == 2) {
                if (check1) {
                    SharedPreferences.Editor editor = sharedPreferencesPro.edit();
                    editor.putBoolean("lock", false);
                    editor.commit();
                    check1 = false;
                }
            }
        }
    }

    /**
     * Consumes a completed purchase so the item can be bought again. Pending purchases are
     * skipped. A successful consume repeats the flag clearing from onPurchasesUpdated, which
     * changes nothing if that already ran. The stop-ads state therefore lives in the preference,
     * not in ownership of the item.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                    Log.i("Parents", billingResult.getDebugMessage());
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (purchaseType == 1) {
                            if (check) {
                                SharedPreferences.Editor editor = sharedPreferencesStopAd.edit();
                                editor.putBoolean("check", false);
                                editor.apply();
                                check = false;
                            }
                        } else if (purchaseType == 2) {
                            if (check1) {
                                SharedPreferences.Editor editor = sharedPreferencesPro.edit();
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
     * Advances rate one step per call, 0 to 1 to 2 to 3, writing each new value to My Pref. At 3
     * or 4 it does nothing. Example: a fresh install at 0 reaches 3 after the third save or share.
     * That arms the prompt in onBackPressed, in the download dialog's Cancel and on return from
     * the share chooser.
     */
    public void rate_sharedpref() {

        if (rate == 0) {
            rate = 1;
            pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("key", rate);
            editor.apply();
        } else if (rate == 1) {
            rate = 2;
            pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("key", rate);
            editor.apply();
        } else if (rate == 2) {
            rate = 3;
            pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("key", rate);
            editor.apply();
        }
    }

    /**
     * With rate at 3, back opens the rating dialog and stays on this screen. Every dialog path
     * moves rate to 0 or 4; the review path does so through showRateApp's callback. The next back
     * press then opens MainActivity and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        if (rate == 3) {
            ratingApp();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Loads one interstitial into mInterstitialAd using the ad unit id from resources. After a
     * dismissal it loads the next ad at once, calls MainActivity.downTimer, clears the used
     * reference and runs the pending download or share. A failure to show only clears the
     * reference, and the pending action does not run in that case.
     */
    public void loadAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(Parents.this, getString(R.string.interstitial_full_screen), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                Parents.this.mInterstitialAd = interstitialAd;
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        loadAd();
                        MainActivity.downTimer();
                        mInterstitialAd = null;
                        Log.d("TAG", "The ad was dismissed.");
                        if (pendingAction == 1) download();
                        else if (pendingAction == 2) share();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        mInterstitialAd = null;
                        Log.d("TAG", "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                Log.i("MainActivity", loadAdError.getMessage());
                // A failed load leaves the reference null, so showInterstitial then runs the
                // pending action directly.
                mInterstitialAd = null;

            }
        });
    }

    // Show the ad if it's ready. Otherwise run the pending download or share.
    private void showInterstitial() {
        // After show, the action waits for the dismissal callback set up in loadAd. If the ad
        // fails to show, that callback does not fire and the action is not run.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            // If the ad is not ready, proceed with the pending action
            if (pendingAction == 1) {
                download();
            } else if (pendingAction == 2) {
                share();
            }
        }
    }



}
