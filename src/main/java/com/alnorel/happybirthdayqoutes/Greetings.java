/*
 * Shows a paged gallery of greeting-card images, ten cards per page, and lets the user save,
 * share, edit or set any card as wallpaper. Each card action records the card index in
 * check_setas, asks for storage permission on older Android versions, may show an interstitial ad
 * first, and then renders that card's view to a bitmap. Several preference files carry state
 * across launches: one flags whether ads are shown, one holds a rating-prompt counter, and one
 * records the outcome of the in-app review. A Play Billing client sells an ad-removal item, and a
 * successful purchase switches ads off and restarts the app's entry activity.
 */
package com.alnorel.happybirthdayqoutes;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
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

public class Greetings extends Activity implements PurchasesUpdatedListener {
    private static final String TAG = "Greetings";
    /**
     * Product id of the ad-removal item; loadAllSKUs queries only this id, and a successful
     * purchase of it clears the "check" flag so ads stop.
     */
    static final String ITEM_SKU = "stop.ads";
    /**
     * Card image views, indexed 1 to 10 by check_setas and createClick; showPage swaps their
     * drawables on each page change instead of creating new views.
     */
    ImageView Image, Imagetwo, Imagethree, Imagefour, Imagefive, Image6, Image7, Image8, Image9, Image10;
    /**
     * Per-card action buttons in three rows (save, share, set-as); the Nth view of each row acts
     * on card N by writing N into check_setas.
     */
    LinearLayout Downloadone, Downloadtwo, Downloadthree, Downloadfour, Downloadfive, Download6, Download7, Download8, Download9, Download10,
            Shareone, Sharetwo, Sharethree, Sharefour, Sharefive, Share6, Share7, Share8, Share9, Share10,
            Setasone, Setastwo, Setasthree, Setasfour, Setasfive, Setas6, Setas7, Setas8, Setas9, Setas10;
    /**
     * Per-card edit buttons; each passes its own index to createClick.
     */
    LinearLayout create1, create2, create3, create4, create5, create6, create7, create8, create9, create10;
    /**
     * Per-card containers that download and share render to a bitmap, so whatever they draw,
     * including any visible watermark child, ends up in the saved image.
     */
    RelativeLayout linear1, linear2, linear3, linear4, linear5, linear6, linear7, linear8, linear9, linear10;
    /**
     * Per-card watermark labels; they start INVISIBLE, are made visible just before a card is
     * captured and are hidden again after the save dialog is cancelled or the share chooser
     * returns.
     */
    TextView WaterMark, WaterMark2, WaterMark3, WaterMark4, WaterMark5, WaterMark6, WaterMark7, WaterMark8, WaterMark9, WaterMark10;
    /**
     * Requested together as one batch; onRequestPermissionsResult looks only at the first result,
     * which belongs to READ_EXTERNAL_STORAGE because of this order.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET
    };
    /**
     * FileProvider URI of the temporary JPEG written by setas and handed to the set-as chooser.
     */
    Uri photoURI;
    /**
     * Static handle to the current instance, used as the Context for permission checks, dialogs
     * and the billing flow.
     */
    static Activity activity;
    /**
     * Index (1 to 10) of the card the last action targets; it must be set before the permission
     * request because onRequestPermissionsResult re-runs the action and reads it from here.
     */
    int check_setas;
    /**
     * Absolute path of the last file made by getPictureFile.
     */
    String pictureFilePath;
    Intent intent;
    String appname;
    WallpaperManager wallpaperManager;
    /**
     * Shared editor reused by many methods; each user calls pref.edit() or another edit() right
     * before writing, so it never carries edits between writes.
     */
    SharedPreferences.Editor editor;
    /**
     * check is the "payment" flag (true means ads are shown, the default); check1 is the "pro"
     * lock flag (true by default); purchases set each to false.
     */
    Boolean check, check1;
    ImageView back;
    TextView Textone;
    Intent editIntent;
    /**
     * The next three fields hold the card bitmap, the compression buffer and the JPEG bytes that
     * createClick passes to ImageEdit.
     */
    Bitmap bitmap;
    ByteArrayOutputStream baos;
    byte[] imageBytes;
    /**
     * Public and static, so it outlives this instance; it is rebuilt on every onCreate by
     * setupBillingClient.
     */
    public static BillingClient mBillingClient;
    static SharedPreferences sharedPreferencesStopAd;
    /**
     * Counts saves and shares since the last rating prompt; download_Q, download_others and share
     * each add one, and reaching 3 while rate is 3 opens ratingApp.
     */
    int downshareNo = 0;
    private AdView mAdView,mAdView1 ;
    /**
     * Stays null until loadAd's callback fills it and is set back to null after the ad is
     * dismissed or fails to show, so showInterstitial's null check means "no ad ready".
     */
    InterstitialAd mInterstitialAd;
    /**
     * Read from "My Pref" in onCreate.
     */
    int ads = 0;
    SharedPreferences pref,pref2;
    long timers1, xtimes1;
    CountDownTimer cdts1;
    int edit;
    static final String ITEM_SKU2 = "unlock.pro";
    ScrollView Scroll;
    LinearLayout linearads3;
    FrameLayout frameLayout;
    SharedPreferences sharedPreferences;
    /**
     * Read from "MyPref" in onCreate.
     */
    boolean deny = false;
    /**
     * Review outcome stored under "key1" in "MyPref1": showRateApp writes 3 after a successful
     * in-app review flow and 0 otherwise; ratingApp uses 0 to choose the in-app review over
     * opening the store page.
     */
    int rate1;
    ImageView Subscribe;
    ImageView image_stopads;
    SharedPreferences sp, prefs1;
    /**
     * Action to run after an interstitial: 1 means download, 2 means share; the ad-dismissed
     * callback and showInterstitial's no-ad branch both read it.
     */
    int pendingAction = 0;
    Button Nextone, Previousone;
    LinearLayout LL1, LL2, LL3, LL4, LL5, LL6, LL7, LL8, LL9, LL10;

    /**
     * Current page, 0 to 5; the navigation listeners wrap it (5 + 1 gives 0, 0 - 1 gives 5),
     * giving six pages.
     */
    int count = 0;
    SharedPreferences prefs;
    /**
     * Rating-prompt stage stored under "key" in "My Pref": rate_sharedpref steps 0 to 1 to 2 to 3
     * on each save or share, 3 makes back-press and the post-action hooks open ratingApp, 4 stops
     * the cycle because rate_sharedpref leaves it unchanged.
     */
    int rate = 0;
    int exitno;
    View view = null;
    int scrollCount = 0;
    /**
     * Which item the pending billing flow is for: 1 is ad removal ("check"), 2 is the "pro" unlock
     * ("lock"); the purchase callbacks choose the flag to clear from this value.
     */
    int purchaseType = 0;
    /**
     * Output stream opened by download_Q or download_others and consumed and closed by download,
     * so those helpers must run before download writes into it.
     */
    OutputStream fileOutputStream = null;

    /**
     * Wires the layout, reads persisted state, starts billing and ads, and installs the
     * page-navigation listeners.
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

        Textone.setText("Greetings");
        // Must run before setupBillingClient, because the billing callback replaces the click
        // listener of image_stopads, which initView looks up.
        initView();
        // "payment"/"check" defaults to true, so ads are on until a purchase writes false.
        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        check = sharedPreferencesStopAd.getBoolean("check", true);

        sp = getSharedPreferences("pro", MODE_PRIVATE);
        check1 = sp.getBoolean("lock", true);

        sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        deny = sharedPreferences.getBoolean("deny", false);
        pref2 = getSharedPreferences("MyPref1", MODE_PRIVATE);
        rate1 = pref2.getInt("key1", 0);


        setupBillingClient();

        Subscribe = findViewById(R.id.subscribeus);
        Subscribe.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Greetings.this, FragmentAbout.class);
                startActivity(intent);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // "My Pref" (with a space) is a different file from "MyPref" and "MyPref1"; the rating
        // stage and the ads value live here.
        pref = getSharedPreferences("My Pref", MODE_PRIVATE);
        rate = pref.getInt("key", rate);
        ads = pref.getInt("ads", ads);
        // Ad views are set up only while ads are enabled; after a purchase check is false and this
        // whole block is skipped.
        if (check) {
            linearads3 = findViewById(R.id.linearads3);
            linearads3.setVisibility(View.GONE);
            frameLayout=findViewById(R.id.fl_adplaceholder1);
            loadAd();
            mAdView = findViewById(R.id.adView);
            // The banner starts GONE and becomes visible only in onAdLoaded, so no empty ad slot
            // takes up space when loading fails.
            mAdView.setVisibility(View.GONE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdView.setVisibility(View.VISIBLE);
                }
                });
            AdMethod.ShowAds(Greetings.this, frameLayout, linearads3);
        }
        appname = getResources().getString(R.string.app_name);


        // Back arrow: scroll to the top, step one page back, and wrap from page 0 to page 5.
        findViewById(R.id.backImg).setOnClickListener(view -> {

            Scroll.fullScroll(ScrollView.FOCUS_UP);
            count--;
            if (count < 0) {
                count = 5;
            }

            showPage();
            // Re-enables every save button, because download disables the button of a saved card,
            // and on a new page that slot shows a different image.
            enable();
            Scroll.fullScroll(ScrollView.FOCUS_UP);
        });
        // Forward arrow: step one page forward and wrap from page 5 to page 0.
        findViewById(R.id.nextImg).setOnClickListener(view -> {


            Scroll.fullScroll(ScrollView.FOCUS_UP);
            count++;
            if (count > 5) {
                count = 0;
            }
            showPage();
            enable();

        });
        // Previousone and Nextone repeat the arrow logic for a second pair of controls and also
        // scroll to the top again after the redraw.
        Previousone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Scroll.fullScroll(ScrollView.FOCUS_UP);
                count--;
                if (count < 0) {
                    count = 5;
                }

                showPage();
                enable();
                Scroll.fullScroll(ScrollView.FOCUS_UP);

            }
        });
        Nextone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Scroll.fullScroll(ScrollView.FOCUS_UP);
                count++;
                if (count > 5) {
                    count = 0;
                }
                showPage();
                enable();
                Scroll.fullScroll(ScrollView.FOCUS_UP);

            }
        });
        Scroll.fullScroll(ScrollView.FOCUS_UP);

        // Shows page 0 without calling showPage; count starts at 0, so this matches showPage's
        // first branch.
        Image.setImageResource(R.drawable.greet1);
        Imagetwo.setImageResource(R.drawable.greet2);
        Imagethree.setImageResource(R.drawable.greet3);
        Imagefour.setImageResource(R.drawable.greet4);
        Imagefive.setImageResource(R.drawable.greet5);
        Image6.setImageResource(R.drawable.greet6);
        Image7.setImageResource(R.drawable.greet7);
        Image8.setImageResource(R.drawable.greet8);
        Image9.setImageResource(R.drawable.greet9);
        Image10.setImageResource(R.drawable.greet10);

        findViewById(R.id.ShareApp).setOnClickListener(view -> shareApp());
    }

    /**
     * Loads the ten drawables of page count into the card image views. Page 5 has nine cards, so
     * its branch hides LL10 and leaves Image10 unchanged. Only pages 0 and 4 make LL10 visible
     * again, and those are the only neighbours of page 5 (5 + 1 wraps to 0, 5 - 1 is 4). So LL10
     * is hidden only while page 5 is on screen.
     */
    public void showPage() {
        if (count == 0) {
            LL10.setVisibility(View.VISIBLE);
            Image.setImageResource(R.drawable.greet1);
            Imagetwo.setImageResource(R.drawable.greet2);
            Imagethree.setImageResource(R.drawable.greet3);
            Imagefour.setImageResource(R.drawable.greet4);
            Imagefive.setImageResource(R.drawable.greet5);
            Image6.setImageResource(R.drawable.greet6);
            Image7.setImageResource(R.drawable.greet7);
            Image8.setImageResource(R.drawable.greet8);
            Image9.setImageResource(R.drawable.greet9);
            Image10.setImageResource(R.drawable.greet10);
        } else if (count == 1) {

            Image.setImageResource(R.drawable.greet11);
            Imagetwo.setImageResource(R.drawable.greet12);
            Imagethree.setImageResource(R.drawable.greet13);
            Imagefour.setImageResource(R.drawable.greet14);
            Imagefive.setImageResource(R.drawable.greet15);
            Image6.setImageResource(R.drawable.greet16);
            Image7.setImageResource(R.drawable.greet17);
            Image8.setImageResource(R.drawable.greet18);
            Image9.setImageResource(R.drawable.greet19);
            Image10.setImageResource(R.drawable.greet20);
        } else if (count == 2) {

            Image.setImageResource(R.drawable.greet21);
            Imagetwo.setImageResource(R.drawable.greet22);
            Imagethree.setImageResource(R.drawable.greet23);
            Imagefour.setImageResource(R.drawable.greet24);
            Imagefive.setImageResource(R.drawable.greet25);
            Image6.setImageResource(R.drawable.greet26);
            Image7.setImageResource(R.drawable.greet27);
            Image8.setImageResource(R.drawable.greet28);
            Image9.setImageResource(R.drawable.greet29);
            Image10.setImageResource(R.drawable.greet30);
        } else if (count == 3) {

            Image.setImageResource(R.drawable.greet31);
            Imagetwo.setImageResource(R.drawable.greet32);
            Imagethree.setImageResource(R.drawable.greet33);
            Imagefour.setImageResource(R.drawable.greet34);
            Imagefive.setImageResource(R.drawable.greet35);
            Image6.setImageResource(R.drawable.greet36);
            Image7.setImageResource(R.drawable.greet37);
            Image8.setImageResource(R.drawable.greet38);
            Image9.setImageResource(R.drawable.greet39);
            Image10.setImageResource(R.drawable.greet40);
        } else if (count == 4) {
            LL10.setVisibility(View.VISIBLE);
            Image.setImageResource(R.drawable.greet41);
            Imagetwo.setImageResource(R.drawable.greet42);
            Imagethree.setImageResource(R.drawable.greet43);
            Imagefour.setImageResource(R.drawable.greet44);
            Imagefive.setImageResource(R.drawable.greet45);
            Image6.setImageResource(R.drawable.greet46);
            Image7.setImageResource(R.drawable.greet47);
            Image8.setImageResource(R.drawable.greet48);
            Image9.setImageResource(R.drawable.greet49);
            Image10.setImageResource(R.drawable.greet50);
        } else if (count == 5) {

            Image.setImageResource(R.drawable.greet51);
            Imagetwo.setImageResource(R.drawable.greet52);
            Imagethree.setImageResource(R.drawable.greet53);
            Imagefour.setImageResource(R.drawable.greet54);
            Imagefive.setImageResource(R.drawable.greet55);
            Image6.setImageResource(R.drawable.greet56);
            Image7.setImageResource(R.drawable.greet57);
            Image8.setImageResource(R.drawable.greet58);
            Image9.setImageResource(R.drawable.greet59);
            // The last page only has nine cards
            LL10.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the custom rate-us dialog. It is not cancelable, so the user must press one of its
     * controls, and each control writes the next rating stage to "My Pref". Any exception, such as
     * a missing view in the rateus layout, is only logged.
     */
    public void ratingApp() {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.show();
            dialog.setContentView(R.layout.rateus);
            dialog.setCancelable(false);
            Button bAwesome = dialog.findViewById(R.id.bawesome);
            Button bReason = dialog.findViewById(R.id.breason);
            Button bLater = dialog.findViewById(R.id.blater);
            LinearLayout starLinear = dialog.findViewById(R.id.StarLinear);
            // The star row and the Awesome button do the same thing. If no review has been
            // completed yet (rate1 is 0), they launch the in-app review flow. Otherwise they set
            // rate to 4, which stops further prompts, and open the store link from resources.
            starLinear.setOnClickListener((view) -> {
                if (rate1 == 0) {
                    showRateApp();
                    dialog.dismiss();

                } else {
                    dialog.dismiss();
                    rate = 4;
                    pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    editor = pref.edit();
                    editor.putInt("key", rate);
                    editor.apply();
                    Uri uri = Uri.parse(getString(R.string.applink));
                    Intent goToPlayStore = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToPlayStore);
                }

            });
            bAwesome.setOnClickListener(v -> {
                if (rate1 == 0) {
                    showRateApp();
                    dialog.dismiss();

                } else {
                    dialog.dismiss();
                    rate = 4;
                    pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    editor = pref.edit();
                    editor.putInt("key", rate);
                    editor.apply();
                    Uri uri = Uri.parse(getString(R.string.applink));
                    Intent goToPlayStore = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToPlayStore);
                }

            });

            // Declining stores rate 4, so rate_sharedpref never advances the stage again and the
            // dialog does not come back.
            bReason.setOnClickListener(v -> {

                dialog.dismiss();

                rate = 4;
                pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                editor = pref.edit();
                editor.putInt("key", rate);
                editor.apply();
            });
            // "Later" resets rate to 0, so three more saves or shares (0 to 1 to 2 to 3) are
            // needed before the prompt returns.
            bLater.setOnClickListener(v -> {
                dialog.dismiss();
                rate = 0;
                pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                editor = pref.edit();
                editor.putInt("key", rate);
                editor.apply();

            });


        } catch (Exception e) {
            Log.e("A", "Error" + e);
        }
    }

    /**
     * Requests review info and, when that succeeds, launches the in-app review flow. Both
     * completion paths persist rate1 (3 on success, 0 otherwise) and reset rate to 0, so the
     * prompt cycle starts over either way.
     */
    public void showRateApp() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> req = manager.requestReviewFlow();
        req.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(task2 -> {

                    // Success here only means the flow finished; the review library does not
                    // report whether the user actually left a review.
                    if (task2.isSuccessful()) {
                        rate1 = 3;
                    } else {
                        rate1 = 0;
                    }
                    exitno = 2;
                    pref2 = getSharedPreferences("MyPref1", MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = pref2.edit();
                    editor2.putInt("key1", rate1);
                    editor2.apply();

                    rate = 0;
                    pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    editor = pref.edit();
                    editor.putInt("key", rate);
                    editor.apply();

                });
            } else {
                // Requesting review info failed, so rate1 stays 0 and the next prompt tries the
                // in-app flow again.
                rate1 = 0;
                pref2 = getSharedPreferences("MyPref1", MODE_PRIVATE);
                SharedPreferences.Editor editor2 = pref2.edit();
                editor2.putInt("key1", rate1);
                editor2.apply();
                rate = 0;
                pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                editor = pref.edit();
                editor.putInt("key", rate);
                editor.apply();
            }
        });
    }

    /**
     * Re-reads the persisted flags each time the activity becomes visible, so values written
     * elsewhere while it was in the background are picked up.
     */
    @Override
    protected void onStart() {
        super.onStart();
        pref2 = getSharedPreferences("MyPref1", MODE_PRIVATE);
        rate1 = pref2.getInt("key1", 0);
        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        check = sharedPreferencesStopAd.getBoolean("check", true);
        pref = getSharedPreferences("My Pref", MODE_PRIVATE);
        rate = pref.getInt("key", rate);

    }

    /**
     * Looks up every card view and installs every card listener; onCreate relies on the image
     * views being bound here before it sets their drawables.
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
        // Watermarks use INVISIBLE rather than GONE so they keep their layout space; switching
        // them to VISIBLE right before the card is drawn then needs no new layout pass.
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


        // Every set-as button follows this pattern with its own index. It records the card,
        // requests storage permission with code 3 if needed, and otherwise calls setas directly;
        // set-as never shows an interstitial.
        Setasone.setOnClickListener(v -> {
            check_setas = 1;
            // Write permission is checked only up to Android 9 (API 28); newer versions go
            // straight to the action.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            PERMISSIONS_STORAGE,
                            3
                    );
                } else {
                    setas();
                }
            } else {
                setas();
            }

        });
        Setastwo.setOnClickListener(v -> {
            check_setas = 2;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            PERMISSIONS_STORAGE,
                            3
                    );
                } else {
                    setas();
                }
            } else {
                setas();
            }

        });
        Setasthree.setOnClickListener(v -> {
            check_setas = 3;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            PERMISSIONS_STORAGE,
                            3
                    );
                } else {
                    setas();
                }
            } else {
                setas();
            }

        });
        Setasfour.setOnClickListener(v -> {
            check_setas = 4;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            PERMISSIONS_STORAGE,
                            3
                    );
                } else {
                    setas();
                }
            } else {
                setas();
            }

        });
        Setasfive.setOnClickListener(v -> {
            check_setas = 5;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            PERMISSIONS_STORAGE,
                            3
                    );
                } else {
                    setas();
                }
            } else {
                setas();
            }

        });
        Setas6.setOnClickListener(v -> {
            check_setas = 6;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            PERMISSIONS_STORAGE,
                            3
                    );
                } else {
                    setas();
                }
            } else {
                setas();
            }

        });
        Setas7.setOnClickListener(v -> {
            check_setas = 7;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            PERMISSIONS_STORAGE,
                            3
                    );
                } else {
                    setas();
                }
            } else {
                setas();
            }

        });
        Setas8.setOnClickListener(v -> {
            check_setas = 8;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            PERMISSIONS_STORAGE,
                            3
                    );
                } else {
                    setas();
                }
            } else {
                setas();
            }

        });
        Setas9.setOnClickListener(v -> {
            check_setas = 9;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            PERMISSIONS_STORAGE,
                            3
                    );
                } else {
                    setas();
                }
            } else {
                setas();
            }

        });
        Setas10.setOnClickListener(v -> {
            check_setas = 10;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            PERMISSIONS_STORAGE,
                            3
                    );
                } else {
                    setas();
                }
            } else {
                setas();
            }

        });
        // Every save button follows this pattern with its own index and permission code 2. With
        // permission in hand it marks download as the pending action and either shows an
        // interstitial, which runs download after dismissal, or downloads at once.
        Downloadone.setOnClickListener(v -> {
            check_setas = 1;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            PERMISSIONS_STORAGE,
                            2
                    );
                } else {
                    pendingAction = 1;
                    // An interstitial is tried only when ads are enabled and
                    // MainActivity.secondsRemaining has reached zero or below; otherwise the save
                    // runs immediately.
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
        Downloadtwo.setOnClickListener(v -> {
            check_setas = 2;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            PERMISSIONS_STORAGE,
                            2
                    );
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
        Downloadthree.setOnClickListener(v -> {
            check_setas = 3;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            PERMISSIONS_STORAGE,
                            2
                    );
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
        Downloadfour.setOnClickListener(v -> {
            check_setas = 4;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            PERMISSIONS_STORAGE,
                            2
                    );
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
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            PERMISSIONS_STORAGE,
                            2
                    );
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

        Download6.setOnClickListener(v -> {
            check_setas = 6;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            PERMISSIONS_STORAGE,
                            2
                    );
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

        Download7.setOnClickListener(v -> {
            check_setas = 7;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            PERMISSIONS_STORAGE,
                            2
                    );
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

        Download8.setOnClickListener(v -> {
            check_setas = 8;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            PERMISSIONS_STORAGE,
                            2
                    );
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

        Download9.setOnClickListener(v -> {
            check_setas = 9;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            PERMISSIONS_STORAGE,
                            2
                    );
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

        Download10.setOnClickListener(v -> {
            check_setas = 10;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            PERMISSIONS_STORAGE,
                            2
                    );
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
        // Every share button follows the save pattern with permission code 1 and pendingAction 2,
        // so share runs after the ad or at once.
        Shareone.setOnClickListener(v -> {
            check_setas = 1;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            PERMISSIONS_STORAGE,
                            1
                    );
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
        Sharetwo.setOnClickListener(v -> {
            check_setas = 2;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            PERMISSIONS_STORAGE,
                            1
                    );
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
        Sharethree.setOnClickListener(v -> {
            check_setas = 3;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            PERMISSIONS_STORAGE,
                            1
                    );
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
        Sharefour.setOnClickListener(v -> {
            check_setas = 4;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            PERMISSIONS_STORAGE,
                            1
                    );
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
        Sharefive.setOnClickListener(v -> {
            check_setas = 5;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            PERMISSIONS_STORAGE,
                            1
                    );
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
        Share6.setOnClickListener(v -> {
            check_setas = 6;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            PERMISSIONS_STORAGE,
                            1
                    );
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
        Share7.setOnClickListener(v -> {
            check_setas = 7;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            PERMISSIONS_STORAGE,
                            1
                    );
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
        Share8.setOnClickListener(v -> {
            check_setas = 8;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            PERMISSIONS_STORAGE,
                            1
                    );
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
        Share9.setOnClickListener(v -> {
            check_setas = 9;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            PERMISSIONS_STORAGE,
                            1
                    );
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
        Share10.setOnClickListener(v -> {
            check_setas = 10;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity,
                            PERMISSIONS_STORAGE,
                            1
                    );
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
        // Edit buttons need no permission or ad; they only pass their card index.
        create1.setOnClickListener(v -> {
            createClick(1);


        });
        create2.setOnClickListener(v -> {

            createClick(2);

        });
        create3.setOnClickListener(v -> {

            createClick(3);

        });
        create4.setOnClickListener(v -> {

            createClick(4);

        });
        create5.setOnClickListener(v -> {

            createClick(5);

        });
        create6.setOnClickListener(v -> {

            createClick(6);

        });
        create7.setOnClickListener(v -> {

            createClick(7);

        });
        create8.setOnClickListener(v -> {

            createClick(8);

        });
        create9.setOnClickListener(v -> {

            createClick(9);

        });
        create10.setOnClickListener(v -> {

            createClick(10);

        });

        // Until the billing query succeeds, tapping the button only records purchaseType 1.
        // loadAllSKUs later replaces this listener with one that starts the purchase.
        image_stopads = findViewById(R.id.stop_ads);
        image_stopads.setVisibility(View.VISIBLE);
        image_stopads.setOnClickListener(v -> {
            purchaseType = 1;
        });
    }

    /**
     * Opens the image editor with the JPEG bytes of the chosen card's drawable. It reads the
     * drawable itself, not the rendered view, so any watermark is not included.
     */
    private void createClick(int i) {
        // Placeholder that each case 1 to 10 replaces; any other index keeps an empty ImageView.
        ImageView imageView = new ImageView(this);
        switch (i) {
            case 1:
                imageView = Image;
                break;
            case 2:
                imageView = Imagetwo;
                break;
            case 3:
                imageView = Imagethree;
                break;
            case 4:
                imageView = Imagefour;
                break;
            case 5:
                imageView = Imagefive;
                break;
            case 6:
                imageView = Image6;
                break;
            case 7:
                imageView = Image7;
                break;
            case 8:
                imageView = Image8;
                break;
            case 9:
                imageView = Image9;
                break;
            case 10:
                imageView = Image10;
                break;

        }
        // The cast requires the card's drawable to be a BitmapDrawable; any other drawable type
        // throws ClassCastException here.
        BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
        bitmap = drawable.getBitmap();

        baos = new ByteArrayOutputStream();
        // Quality 90 keeps the intent extra smaller than lossless output would; the whole byte
        // array travels inside editIntent.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);

        imageBytes = baos.toByteArray();

        editIntent = new Intent(getApplicationContext(), ImageEdit.class);

        editIntent.putExtra("picture", imageBytes);
        startActivity(editIntent);
    }

    /**
     * Restores every save button to the enabled, normal-background state that download greys out.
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
     * Writes the chosen card's image view, without the watermark container, to a fresh JPEG and
     * opens a "Set as" chooser on it. If the file cannot be made, it shows a toast and returns
     * before any intent is built.
     */
    private void setas() {
        File photoFile = null;
        try {
            // getPictureFile returns a unique path whose file it has already deleted; writing
            // through photoURI below produces the actual JPEG.
            photoFile = getPictureFile();
        } catch (IOException ex) {
            Toast.makeText(activity, "Photo file can't be created, please try again", Toast.LENGTH_SHORT).show();
            return;
        }
        // The authority is the package name plus ".provider" and must match a FileProvider
        // declared in the manifest, or getUriForFile throws.
        photoURI = FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider", photoFile);
        Bitmap bitmap = null;
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setType("image/jpg");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The capture uses the view's current on-screen size; an index outside 1 to 10 leaves
        // bitmap null and only the empty file is offered.
        switch (check_setas) {
            case 1:
                bitmap = viewToBitmap(Image, Image.getWidth(), Image.getHeight());
                break;
            case 2:
                bitmap = viewToBitmap(Imagetwo, Imagetwo.getWidth(), Imagetwo.getHeight());
                break;
            case 3:
                bitmap = viewToBitmap(Imagethree, Imagethree.getWidth(), Imagethree.getHeight());
                break;
            case 4:
                bitmap = viewToBitmap(Imagefour, Imagefour.getWidth(), Imagefour.getHeight());
                break;
            case 5:
                bitmap = viewToBitmap(Imagefive, Imagefive.getWidth(), Imagefive.getHeight());
                break;
            case 6:
                bitmap = viewToBitmap(Image6, Image6.getWidth(), Image6.getHeight());
                break;
            case 7:

                bitmap = viewToBitmap(Image7, Image7.getWidth(), Image7.getHeight());
                break;
            case 8:

                bitmap = viewToBitmap(Image8, Image8.getWidth(), Image8.getHeight());
                break;
            case 9:

                bitmap = viewToBitmap(Image9, Image9.getWidth(), Image9.getHeight());
                break;
            case 10:

                bitmap = viewToBitmap(Image10, Image10.getWidth(), Image10.getHeight());
                break;


        }

        // Write and close errors are only logged, and the chooser still opens afterwards.
        try {
            OutputStream outStream = getContentResolver().openOutputStream(photoURI);
            if (bitmap != null && outStream != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            }
            if (outStream != null) {
                outStream.close();
            }
        } catch (Exception e) {
            Log.e("A", "Error" + e);
        }
        // FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read the private file through the
        // content URI.
        intent.setDataAndType(photoURI, "image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("mimeType", "image/jpeg");
        startActivity(Intent.createChooser(intent, "Set as:"));

    }

    /**
     * Saves the chosen card, with its watermark showing, to the shared Pictures/My Pics folder,
     * greys out that card's save button and offers to share it. The sequence is: advance the
     * rating stage, show the watermark, open the output stream with the version-specific helper,
     * render and compress, then show the confirmation dialog. Any exception along the way is
     * logged and ends the method, so the dialog may not appear.
     */
    private void download() {
        // Each save moves the rating stage forward one step, up to 3.
        rate_sharedpref();
        // The watermark must be visible before the container is rendered below, or the saved image
        // would lack it.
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
        // Android 10 (API 29) and later save through MediaStore; older versions write a file path
        // directly. Both leave the open stream in fileOutputStream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            download_Q();
        } else {
            download_others();
        }
        try {
            Bitmap bitmap = null;
            // Renders the card container and disables its save button, so the same card is not
            // saved twice until enable runs on a page change.
            switch (check_setas) {
                case 1:
                    bitmap = viewToBitmap(linear1, linear1.getWidth(), linear1.getHeight());
                    Downloadone.setBackgroundResource(R.drawable.icon_button_bg_gray);
                    Downloadone.setEnabled(false);
                    break;
                case 2:
                    bitmap = viewToBitmap(linear2, linear2.getWidth(), linear2.getHeight());
                    Downloadtwo.setBackgroundResource(R.drawable.icon_button_bg_gray);
                    Downloadtwo.setEnabled(false);
                    break;
                case 3:
                    bitmap = viewToBitmap(linear3, linear3.getWidth(), linear3.getHeight());
                    Downloadthree.setBackgroundResource(R.drawable.icon_button_bg_gray);
                    Downloadthree.setEnabled(false);
                    break;
                case 4:
                    bitmap = viewToBitmap(linear4, linear4.getWidth(), linear4.getHeight());
                    Downloadfour.setBackgroundResource(R.drawable.icon_button_bg_gray);
                    Downloadfour.setEnabled(false);
                    break;
                case 5:
                    bitmap = viewToBitmap(linear5, linear5.getWidth(), linear5.getHeight());
                    Downloadfive.setBackgroundResource(R.drawable.icon_button_bg_gray);
                    Downloadfive.setEnabled(false);
                    break;
                case 6:
                    bitmap = viewToBitmap(linear6, linear6.getWidth(), linear6.getHeight());
                    Download6.setBackgroundResource(R.drawable.icon_button_bg_gray);
                    Download6.setEnabled(false);
                    break;
                case 7:
                    bitmap = viewToBitmap(linear7, linear7.getWidth(), linear7.getHeight());
                    Download7.setBackgroundResource(R.drawable.icon_button_bg_gray);
                    Download7.setEnabled(false);
                    break;
                case 8:
                    bitmap = viewToBitmap(linear8, linear8.getWidth(), linear8.getHeight());
                    Download8.setBackgroundResource(R.drawable.icon_button_bg_gray);
                    Download8.setEnabled(false);
                    break;
                case 9:
                    bitmap = viewToBitmap(linear9, linear9.getWidth(), linear9.getHeight());
                    Download9.setBackgroundResource(R.drawable.icon_button_bg_gray);
                    Download9.setEnabled(false);
                    break;
                case 10:
                    bitmap = viewToBitmap(linear10, linear10.getWidth(), linear10.getHeight());
                    Download10.setBackgroundResource(R.drawable.icon_button_bg_gray);
                    Download10.setEnabled(false);
                    break;


            }


            // JPEG at quality 100 into the stream opened above.
            if (bitmap != null)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            // The dialog is not cancelable. OK shares the same card, and Cancel hides all
            // watermarks and may trigger the rating prompt.
            final AlertDialog alert_dialog = new AlertDialog.Builder(activity).create();
            alert_dialog.show();
            alert_dialog.setContentView(R.layout.download);
            alert_dialog.setCancelable(false);
            Button Okdownload = alert_dialog.findViewById(R.id.OkButton);
            Button Canceldownload = alert_dialog.findViewById(R.id.CancelButton);
            // share() renders the card again with the watermark still visible and adds one more to
            // downshareNo, so save-then-share counts twice.
            Okdownload.setOnClickListener(v -> {

                share();
                alert_dialog.dismiss();
            });
            Canceldownload.setOnClickListener(v -> {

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

                alert_dialog.dismiss();
                // The prompt needs both conditions. For example, on a fresh start three saves give
                // rate 1, 2, 3 and downshareNo 3, so the third Cancel opens ratingApp and the
                // count resets to 0.
                if (rate == 3 && downshareNo >= 3) {
                    downshareNo = 0;
                    ratingApp();
                }


            });
            // Runs right after the dialog is shown, not after a button press; the image bytes are
            // already in the stream by then.
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            Log.e("A", "Error" + e);
        }

    }

    /**
     * Inserts a new JPEG row into the shared images collection under Pictures/My Pics/ and opens
     * its output stream. No display name is set, so the media provider names the file.
     */
    public void download_Q() {
        // Counted here rather than in download, so download_others counts the same way.
        downshareNo++;
        String newFolder = Environment.DIRECTORY_PICTURES + "/My Pics/";
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.TITLE, "title");
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, newFolder);
        // If the insert returns null, opening the stream fails with an exception that the caller
        // catches.
        Uri imageUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        try {
            fileOutputStream = this.getContentResolver().openOutputStream(imageUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pre-Android-10 path: creates Pictures/My Pics on shared storage, picks an unused random file
     * name, opens a stream to it and asks the media scanner to index it.
     */
    public void download_others() {
        downshareNo++;
        String newFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/My Pics/").toString();
        File myNewFolder = new File(newFolder);
        myNewFolder.mkdirs();
        // nextInt(10000) gives 0 to 9999, so names run from Image-0.jpg to Image-9999.jpg.
        int n = 10000;
        Random generator = new Random();
        n = generator.nextInt(n);
        String fname = "Image-" + n + ".jpg";
        File file = new File(myNewFolder, fname);
        // Draws new random numbers until a free name turns up, so existing saves are never
        // overwritten.
        while (file.exists()) {
            file = new File(myNewFolder, "Image-" + generator.nextInt(10000) + ".jpg");
        }
        try {
            fileOutputStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);

    }

    /**
     * Renders the chosen card with its watermark to a PNG in app-specific storage and opens a
     * share chooser for it. The chooser result returns to onActivityResult with code 2, which
     * hides the watermarks again and checks the rating threshold.
     */
    public void share() {
        // Each share counts toward the three actions that open the rating prompt.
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
        rate_sharedpref();

        Bitmap bitmap = null;
        switch (check_setas) {
            case 1:
                bitmap = viewToBitmap(linear1, linear1.getWidth(), linear1.getHeight());
                break;
            case 2:
                bitmap = viewToBitmap(linear2, linear2.getWidth(), linear2.getHeight());
                break;
            case 3:
                bitmap = viewToBitmap(linear3, linear3.getWidth(), linear3.getHeight());
                break;
            case 4:
                bitmap = viewToBitmap(linear4, linear4.getWidth(), linear4.getHeight());
                break;
            case 5:
                bitmap = viewToBitmap(linear5, linear5.getWidth(), linear5.getHeight());
                break;
            case 6:
                bitmap = viewToBitmap(linear6, linear6.getWidth(), linear6.getHeight());
                break;
            case 7:
                bitmap = viewToBitmap(linear7, linear7.getWidth(), linear7.getHeight());
                break;
            case 8:
                bitmap = viewToBitmap(linear8, linear8.getWidth(), linear8.getHeight());
                break;
            case 9:
                bitmap = viewToBitmap(linear9, linear9.getWidth(), linear9.getHeight());
                break;
            case 10:
                bitmap = viewToBitmap(linear10, linear10.getWidth(), linear10.getHeight());
                break;

        }


        // App-specific external DCIM directory; writing there needs no storage permission on any
        // version, and other apps read it only through the FileProvider URI.
        File sharepath = new File(getExternalFilesDir(Environment.DIRECTORY_DCIM).toString() + "/" + "my_images");
        if (!sharepath.exists()) {
            sharepath.mkdirs();
        }
        // Fixed file name, so each share overwrites the previous share image.
        File savePath = new File(sharepath, "Image_123" + ".png");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(savePath);
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            }
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Same FileProvider authority as setas, so the manifest provider must cover this directory
        // as well.
        Uri uri = FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider", savePath);
        Intent shareintent = new Intent(Intent.ACTION_SEND);
        shareintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareintent.putExtra(Intent.EXTRA_STREAM, uri);
        shareintent.setType("image/png");
        // Request code 2 here is an activity-result code, separate from permission code 2 used for
        // saving.
        startActivityForResult(Intent.createChooser(shareintent, "Share with"), 2);
    }

    /**
     * Draws the view at its current size into a new ARGB_8888 bitmap, which uses 4 bytes per
     * pixel: a 1080 by 1080 view gives 4,665,600 bytes. createBitmap throws if the width or height
     * is 0, for example when the view has not been laid out.
     */
    private static Bitmap viewToBitmap(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }


    /**
     * Builds a unique empty name in app-specific Pictures storage for setas. The name is "image",
     * a 14-digit second-level timestamp and "_", then createTempFile adds a random part and
     * ".jpg".
     */
    private File getPictureFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String imageFileName = "image" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        // createTempFile guarantees a new name; the file is deleted right after, and only the path
        // is kept.
        File photoFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        if (photoFile.exists()) {
            photoFile.delete();
        }
        pictureFilePath = photoFile.getAbsolutePath();
        return photoFile;
    }

    /**
     * Sends a plain-text message with a fixed subject and store link through a share chooser.
     */
    public void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Thank You Greetings & Messages");
        intent.putExtra(Intent.EXTRA_TEXT, "Hey! Install this App for Amazing Thank You Greetings Messages Cards. https://play.google.com/store/apps/details?id=com.example.greetingcards");
        startActivity(Intent.createChooser(intent, "Share link!"));
    }


    /**
     * Re-runs the action that asked for permission once it is granted: 1 is share, 2 is save, 3 is
     * set-as. The check_setas stored by the button is reused. This path calls the action directly,
     * so no interstitial is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first entry is checked, which is READ_EXTERNAL_STORAGE given the order of
        // PERMISSIONS_STORAGE.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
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
            // shouldShowRequestPermissionRationale returns false after the user has chosen not to
            // be asked again, so the only remaining route is the app settings screen offered by
            // allow_permission.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                allow_permission();
            }
        }

    }


    /**
     * Shows a non-cancelable explanation dialog whose only button opens this app's details page in
     * system settings, where the permission can be granted by hand.
     */
    public void allow_permission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(Html.fromHtml("<font color='#000000'>You may need to <b>ALLOW</b> the Permissions messages to continue.<br/><br/>\n" +
                "    Your Data is <b>NOT</b> shared with us. The information is Saved in <b>YOUR</b> device only.</font>"));
        builder.setCancelable(false);
        builder.setPositiveButton("Allow Permission", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));

            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Clears the drawables of the first five card image views before the activity is destroyed.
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
     * Handles the return from the share chooser (request code 2): hides every watermark and opens
     * the rating prompt when the stage is 3 and at least three saves or shares have happened.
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
     * Connects the billing client with this activity as the purchase listener. It
     * enablePendingPurchases is required by this library before build. Once connected, it loads
     * the ad-removal product.
     */
    private void setupBillingClient() {
        mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Product details are fetched only after a successful connection; otherwise the
                // stop-ads button keeps its placeholder listener.
                if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                    loadAllSKUs();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }

            // Queries details for the ad-removal item as a one-time (INAPP) product and, on
            // success, makes the stop-ads button start a purchase.
            public void loadAllSKUs() {
                SkuDetailsParams params = null;
                List<String> skuList = new ArrayList<>();
                skuList.add(ITEM_SKU);
                params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build();
                mBillingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> myskuDetailsList) {
                        if ((billingResult.getResponseCode() == BillingResponseCode.OK) && (myskuDetailsList != null)) {
                            // The listener is replaced inside the async callback, so taps that
                            // come before the query finishes do nothing but set purchaseType.
                            image_stopads.setOnClickListener(v -> {
                                try {
                                    purchaseType = 1;
                                    // Uses the first returned product, which is the ad-removal
                                    // item because it is the only id queried;
                                    // IllegalStateException from launching the flow is swallowed.
                                    BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(myskuDetailsList.get(0)).build();
                                    mBillingClient.launchBillingFlow(activity, flowParams);
                                } catch (IllegalStateException illegalStateException) {
                                }

                            });
                        }
                    }
                });
            }
        });


    }

    /**
     * Receives purchase results. On OK it clears the flag that matches purchaseType, restarts into
     * First and consumes each purchase. ITEM_ALREADY_OWNED only clears the flag and stays on this
     * screen. All other response codes, such as a user cancel, change nothing.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingResponseCode.OK) {


            // Type 1 turns ads off; the flag is written with apply and also set in memory, so the
            // rest of this instance stops showing ads at once.
            if (purchaseType == 1) {


                if (check) {
                    sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
                    editor = sharedPreferencesStopAd.edit();
                    editor.putBoolean("check", false);
                    editor.apply();
                    check = false;
                }


            } else if (purchaseType == 2) {
                if (check1) {
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("lock", false);
                    editor.commit();
                    check1 = false;
                }

            }
            // finish() comes before startActivity, but the activity ends only after this callback
            // returns, so the restart and the consumes below still run.
            Intent intent = new Intent(getApplicationContext(), First.class);
            finish();
            startActivity(intent);

            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Already owned is treated like a new purchase, so the flag is still cleared, for
            // example on a reinstall where the preference file was lost.
            if (purchaseType == 1) {


                if (check) {
                    sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
                    editor = sharedPreferencesStopAd.edit();

                    editor.putBoolean("check", false);
                    editor.apply();
                    check = false;
                }


            } else if (purchaseType == 2) {


                if (check1) {
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("lock", false);
                    editor.commit();
                    check1 = false;
                }


            }


        }


    }

    /**
     * Consumes each completed purchase, so the item can be bought again, and on a successful
     * consume clears the matching flag again. The check and check1 guards make the second write a
     * no-op when the flag is already off. Pending purchases are left unconsumed.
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
                    Log.i(TAG, billingResult.getDebugMessage());
                    if (billingResult.getResponseCode() == BillingResponseCode.OK) {
                        if (purchaseType == 1) {


                            if (check) {
                                sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
                                editor = sharedPreferencesStopAd.edit();
                                editor.putBoolean("check", false);
                                editor.apply();
                                check = false;
                            }


                        } else if (purchaseType == 2) {


                            if (check1) {
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putBoolean("lock", false);
                                editor.commit();
                                check1 = false;
                            }


                        }
                    }
                }
            };
            // Consumption is asynchronous; the listener runs later, usually after the activity has
            // restarted into First.
            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }

    /**
     * Advances the rating stage one step per save or share: 0 to 1, 1 to 2, 2 to 3. Stages 3 and 4
     * stay unchanged, so 3 waits for the prompt and 4 means the user has answered for good.
     */
    public void rate_sharedpref() {
        if (rate == 0) {
            rate = 1;
            pref = getSharedPreferences("My Pref", MODE_PRIVATE);
            editor = pref.edit();
            editor.putInt("key", rate);
            editor.apply();
        } else if (rate == 1) {
            rate = 2;
            pref = getSharedPreferences("My Pref", MODE_PRIVATE);
            editor = pref.edit();
            editor.putInt("key", rate);
            editor.apply();
        } else if (rate == 2) {
            rate = 3;
            pref = getSharedPreferences("My Pref", MODE_PRIVATE);
            editor = pref.edit();
            editor.putInt("key", rate);
            editor.apply();
        }
    }

    /**
     * At stage 3, back opens the rating dialog instead of leaving, and the user stays here until
     * the dialog changes the stage. Otherwise it returns to MainActivity and finishes this
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (rate == 3) {
            ratingApp();
        } else {
            Intent in = new Intent(this, MainActivity.class);
            startActivity(in);
            finish();
        }
    }

    /**
     * Loads one interstitial into mInterstitialAd and installs callbacks that load the next one
     * and resume the pending action after dismissal. Load failures are logged and leave the field
     * null, so showInterstitial falls back to running the action directly.
     */
    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,getString(R.string.interstitial_full_screen), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        // Set at load time, so the callbacks are ready whenever showInterstitial
                        // shows this ad.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Preloads the next ad at once; the field is set to null
                                // afterwards in this callback, and the new ad fills it again when
                                // its own load completes.
                                loadAd();
                                MainActivity.downTimer();
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                // Runs the save or share that the ad interrupted, using the same
                                // check_setas the button stored.
                                if (pendingAction == 1) download();
                                else if (pendingAction == 2) share();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");

                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.");
                            }
                        });

                    }

                    // The field is null after a failure, so the next save or share runs without an
                    // ad.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                        Log.i("MainActivity", loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Shows the loaded ad if there is one, and the pending action then runs from the dismiss
     * callback; with no ad ready it runs the pending action right away.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            if (pendingAction == 1) {
                download();
            } else if (pendingAction == 2) {
                share();
            }
        }
    }
}
