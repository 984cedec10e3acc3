/*
 * Shows twenty greeting images as two pages of ten slots and lets the user set one as a picture,
 * save it to the gallery, share it, or open it in an editor. Every per-slot button stores its slot
 * number in check_setas before calling setas, download or share. Those methods read that field to
 * pick the ImageView or RelativeLayout to render with viewToBitmap. The slot's watermark is made
 * visible first so the output includes it, and is hidden again when the follow-up dialog or share
 * chooser returns. Download and share may wait behind an interstitial ad, with pendingAction
 * telling the dismiss callback which one to resume. A rate stage in the "My Pref" file climbs with
 * each save or share and, at 3, turns back navigation and post-action dialogs into a rating
 * prompt; ads and the stop-ads purchase hinge on the "check" flag in the "payment" preferences.
 */
package com.alnorel.happybirthdayqoutes;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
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
import com.android.billingclient.api.SkuDetailsParams;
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
 * Implements PurchasesUpdatedListener so the BillingClient built in setupBillingClient reports
 * purchase results to onPurchasesUpdated on this activity.
 */
public class BrotherSister extends Activity implements PurchasesUpdatedListener {
    LinearLayout LL1, LL2, LL3, LL4, LL5, LL6, LL7, LL8, LL9, LL10;
    Activity activity;
    /**
     * One action row per image slot, indexed 1 to 10 to match check_setas: Setas buttons lead to
     * setas, Share to share, Download to download, and create to createClick.
     */
    LinearLayout Setasone, Setastwo, Setasthree, Setasfour, Setasfive, Setas6, Setas7, Setas8, Setas9, Setas10;
    LinearLayout Shareone, Sharetwo, Sharethree, Sharefour, Sharefive, Share6, Share7, Share8, Share9, Share10;
    LinearLayout Downloadone, Downloadtwo, Downloadthree, Downloadfour, Downloadfive, Download6, Download7, Download8, Download9, Download10;
    LinearLayout create1, create2, create3, create4, create5, create6, create7, create8, create9, create10;

    ScrollView Scroll;
    /**
     * Image through Image10 show the card pictures. showPage swaps their drawables when the page
     * changes, and setas and createClick read from them directly.
     */
    ImageView Image, Imagetwo, Imagethree, Imagefour, Imagefive, Image6, Image7, Image8, Image9, Image10, back;
    /**
     * The ten watermark views start INVISIBLE and are shown only for the slot being saved or
     * shared; Textone is the screen title.
     */
    TextView WaterMark, WaterMark2, WaterMark3, WaterMark4, WaterMark5, WaterMark6, WaterMark7, WaterMark8, WaterMark9, WaterMark10, Textone;
    /**
     * Shared between download_Q or download_others, which open it, and download, which writes the
     * JPEG into it and closes it. The stream is not reset afterwards, so it keeps the last stream
     * that was opened.
     */
    OutputStream fileOutputStream = null;
    /**
     * Content URI of the file written by setas, handed to the chooser together with a read grant.
     */
    Uri photoURI;
    private static final String TAG = "BrotherSister";
    /**
     * Static, so this field holds the client of whichever instance last ran setupBillingClient.
     */
    public static BillingClient mBillingClient;

    /**
     * 1 marks the stop-ads purchase and 2 the unlock stored under "lock". onPurchasesUpdated and
     * handlePurchase branch on this value to decide which preference flag to clear.
     */
    int purchaseType;
    String pictureFilePath;
    Button Previousone, Nextone;
    private AdView mAdView;
    InterstitialAd mInterstitialAd;
    /**
     * baos, bitmap and pictureBytes hold the JPEG encoding that createClick passes to ImageEdit.
     */
    ByteArrayOutputStream baos;
    Bitmap bitmap;
    /**
     * Requested together whenever the write permission is missing on API 28 and below. The request
     * code (1 share, 2 download, 3 setas) tells onRequestPermissionsResult which action to run
     * after a grant.
     */
    static public String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET};
    byte[] pictureBytes;
    LinearLayout linearads3;
    /**
     * Static handle on the "payment" preferences. Its "check" key stays true until a stop-ads
     * purchase is recorded.
     */
    static SharedPreferences sharedPreferencesStopAd;
    /**
     * Selected slot, 1 to 10, written by every per-slot click listener before its action runs.
     * setas, download and share all switch on it, so it must be set first; any other value leaves
     * their bitmap null.
     */
    int check_setas;
    /**
     * check mirrors "check" in "payment", where true means ads are shown and is the default.
     * check1 mirrors "lock" in "pro".
     */
    Boolean check, check1;
    FrameLayout frameLayout;
    ImageView Subscribe, image_stopads;
    int ads = 0;
    /**
     * 0 means none, 1 download, 2 share. It is set before showInterstitial so that the ad's
     * dismiss callback, or the no-ad fallback, knows which action to run.
     */
    int pendingAction = 0;
    /**
     * count is the page index and is always 0 or 1 after a navigation click. rate is the prompt
     * stage under "key" in "My Pref": rate_sharedpref moves it from 0 up to 3, 3 triggers the
     * rating dialog, and 4 is written once the user declines or visits the store, and nothing
     * moves it on from 4. rate1, under "key1" in "MyPref1", is 3 after a successful in-app review
     * flow and 0 otherwise.
     */
    int count = 0, rate = 0, rate1, exitno;
    SharedPreferences pref, pref2, sp1, sharedPreferences;

    /**
     * Each wraps one slot's image and watermark. download and share render these wrappers, so
     * their output carries the watermark, while setas renders the bare ImageView.
     */
    RelativeLayout linear1, linear2, linear3, linear4, linear5, linear6, linear7, linear8, linear9, linear10;
    boolean deny = false;
    String appname;
    Intent editIntent;
    /**
     * Count of saves and shares in this activity instance; it is not persisted. Once it reaches 3
     * while rate is 3, closing the download dialog or returning from the share chooser opens
     * ratingApp and resets it to 0.
     */
    int downshareNo;


    @SuppressLint({"MissingInflatedId", "ClickableViewAccessibility", "DrawAllocation"})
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

        Textone.setText("Brother & Sister");
        // initView must run before the image views are used below, because it assigns every slot
        // field and wires its listener.
        initView();

        // The stop-ads flag defaults to true, so a fresh install shows ads until a purchase writes
        // false.
        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);

        check = sharedPreferencesStopAd.getBoolean("check", true);

        sp1 = getSharedPreferences("pro", Context.MODE_PRIVATE);
        check1 = sp1.getBoolean("lock", true);

        sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        deny = sharedPreferences.getBoolean("deny", false);
        // Billing connects on every creation. The stop-ads button gets its purchase listener only
        // after the product query succeeds; until then a tap just sets purchaseType to 1.
        setupBillingClient();

        back.setOnClickListener(v ->
                onBackPressed());

        findViewById(R.id.ShareApp).setOnClickListener(v ->
                shareApp());

        Subscribe = findViewById(R.id.subscribeus);
        Subscribe.setOnClickListener(v ->
                startActivity(new Intent(BrotherSister.this, FragmentAbout.class)));

        pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
        // Passing the field as the default keeps its initial 0 when nothing has been stored yet.
        rate = pref.getInt("key", rate);
        ads = pref.getInt("ads", ads);
        pref2 = getSharedPreferences("MyPref1", Context.MODE_PRIVATE);
        // rate1 defaults to 0, so the first rating dialog tries the in-app review flow rather than
        // the store link.
        rate1 = pref2.getInt("key1", 0);
        appname = getResources().getString(R.string.app_name);
        // Runs only while ads are not paid off: the interstitial is preloaded and the banner is
        // set up, hidden until it actually loads.
        if (check) {
            loadAd();
            linearads3 = findViewById(R.id.linearads3);
            // linearads3 is hidden here and passed together with the placeholder frame to
            // AdMethod.ShowAds, which handles what appears in them.
            linearads3.setVisibility(View.GONE);
            frameLayout = findViewById(R.id.fl_adplaceholder1);
            if (check) {
                mAdView = findViewById(R.id.adView);
                // Stays hidden until onAdLoaded makes it visible, so a failed request leaves no
                // blank banner.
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
                AdMethod.ShowAds(BrotherSister.this, frameLayout, linearads3);
            }
        }

        // The previous arrow wraps around. The screen scrolls to the top both before and after the
        // image swap so the new page opens at its start.
        findViewById(R.id.backImg).setOnClickListener(v -> {
            Scroll.fullScroll(ScrollView.FOCUS_UP);
            // Example: from page 0, count becomes -1 and is reset to 1. With only two pages,
            // previous and next both simply flip the page.
            if (--count < 0) {
                count = 1;
            }
            showPage();
            // enable re-activates every Download button, because download greys out the one it
            // used and the new page shows different pictures.
            enable();
            Scroll.fullScroll(ScrollView.FOCUS_UP);

        });
        findViewById(R.id.nextImg).setOnClickListener(v -> {
            Scroll.fullScroll(ScrollView.FOCUS_UP);
            // Next wraps too: from page 1, count becomes 2 and is reset to 0.
            if (++count > 1) {
                count = 0;
            }
            showPage();
            enable();
            Scroll.fullScroll(ScrollView.FOCUS_UP);

        });

        // The Previousone and Nextone buttons repeat the arrow behaviour, so both controls move
        // the same count.
        Previousone.setOnClickListener(view -> {
            Scroll.fullScroll(ScrollView.FOCUS_UP);
            if (--count < 0) {
                count = 1;
            }
            showPage();
            enable();
            Scroll.fullScroll(ScrollView.FOCUS_UP);

        });
        Nextone.setOnClickListener(view -> {
            Scroll.fullScroll(ScrollView.FOCUS_UP);
            if (++count > 1) {
                count = 0;
            }
            showPage();
            enable();
            Scroll.fullScroll(ScrollView.FOCUS_UP);

        });
        // The initial images match page 0 of showPage, since count starts at 0.
        Image.setImageResource(R.drawable.brosis1);
        Imagetwo.setImageResource(R.drawable.brosis2);
        Imagethree.setImageResource(R.drawable.brosis3);
        Imagefour.setImageResource(R.drawable.brosis4);
        Imagefive.setImageResource(R.drawable.brosis5);
        Image6.setImageResource(R.drawable.brosis6);
        Image7.setImageResource(R.drawable.brosis7);
        Image8.setImageResource(R.drawable.brosis8);
        Image9.setImageResource(R.drawable.brosis9);
        Image10.setImageResource(R.drawable.brosis10);

    }

    /**
     * Builds a plain-text ACTION_SEND with a fixed subject and message and shows it through a
     * chooser, with FLAG_ACTIVITY_NEW_TASK added to the send intent.
     */
    public void shareapp() {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Thank You Greetings & Messages");
        String shareMessage = "Hey! Install this App for Amazing Thank You Greeting Cards. https://play.google.com/store/apps/details?id=com.sendgroupsms.ThankYouGreetings";
        intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(intent, "Share link!"));

    }

    /**
     * Maps count to a set of ten drawables: 0 shows brosis1 to brosis10 and 1 shows brosis11 to
     * brosis20, while any other count leaves the images unchanged. setas, download and share
     * render whatever the views currently show, so the current page decides which picture is
     * output.
     */
    @SuppressLint("ResourceType")
    public void showPage() {

        if (count == 0) {

            Image.setImageResource(R.drawable.brosis1);
            Imagetwo.setImageResource(R.drawable.brosis2);
            Imagethree.setImageResource(R.drawable.brosis3);
            Imagefour.setImageResource(R.drawable.brosis4);
            Imagefive.setImageResource(R.drawable.brosis5);
            Image6.setImageResource(R.drawable.brosis6);
            Image7.setImageResource(R.drawable.brosis7);
            Image8.setImageResource(R.drawable.brosis8);
            Image9.setImageResource(R.drawable.brosis9);
            Image10.setImageResource(R.drawable.brosis10);

        } else if (count == 1) {

            Image.setImageResource(R.drawable.brosis11);
            Imagetwo.setImageResource(R.drawable.brosis12);
            Imagethree.setImageResource(R.drawable.brosis13);
            Imagefour.setImageResource(R.drawable.brosis14);
            Imagefive.setImageResource(R.drawable.brosis15);
            Image6.setImageResource(R.drawable.brosis16);
            Image7.setImageResource(R.drawable.brosis17);
            Image8.setImageResource(R.drawable.brosis18);
            Image9.setImageResource(R.drawable.brosis19);
            Image10.setImageResource(R.drawable.brosis20);
        }

    }


    /**
     * Shows the custom rate dialog. It cannot be cancelled by back or an outside tap, so one of
     * its buttons must close it. Each button either hands over to showRateApp or stores a new rate
     * stage, which decides whether onBackPressed and the post-action checks prompt again.
     */
    public void ratingApp() {
        try {
            final AlertDialog alertDialog = new AlertDialog.Builder(BrotherSister.this).create();
            // The layout is set after show, so the dialog window already exists when the custom
            // content replaces it; the findViewById calls below then search that layout.
            alertDialog.show();
            alertDialog.setContentView(R.layout.rateus);
            alertDialog.setCancelable(false);

            Button yes = alertDialog.findViewById(R.id.bawesome);
            Button no = alertDialog.findViewById(R.id.breason);
            Button later = alertDialog.findViewById(R.id.blater);
            LinearLayout rateButton;
            rateButton = alertDialog.findViewById(R.id.StarLinear);
            // The star row and the positive button act alike. If no in-app review has succeeded
            // yet (rate1 is 0), they start showRateApp; otherwise they store rate 4 and open the
            // store link from resources.
            rateButton.setOnClickListener(v -> {
                if (rate1 == 0) {
                    showRateApp();
                    alertDialog.dismiss();
                } else {
                    alertDialog.dismiss();
                    // 4 is outside the 0 to 3 range that rate_sharedpref advances, so the prompt
                    // does not come back.
                    rate = 4;
                    pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate);
                    editor.apply();
                    Uri uri = Uri.parse(getString(R.string.applink));
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            });
            yes.setOnClickListener(v -> {
                if (rate1 == 0) {
                    showRateApp();
                    alertDialog.dismiss();
                } else {
                    alertDialog.dismiss();
                    rate = 4;
                    pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate);
                    editor.apply();
                    Uri uri = Uri.parse(getString(R.string.applink));
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }

            });

            // Declining also stores 4, which permanently stops the prompt because rate no longer
            // equals 3.
            no.setOnClickListener(v -> {
                alertDialog.dismiss();
                rate = 4;
                pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("key", rate);
                editor.apply();
            });

            later.setOnClickListener(v -> {
                alertDialog.dismiss();
                // Storing 0 restarts the count: after three more saves or shares, rate_sharedpref
                // brings it back to 3.
                rate = 0;
                pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("key", rate);
                editor.apply();
            });


        } catch (Exception e) {
            // Any failure while building the dialog, such as a view missing from the layout, is
            // only logged.
            Log.e("A", "Error" + e);
        }

    }

    /**
     * Runs the in-app review flow in two asynchronous steps: request a ReviewInfo, then launch the
     * flow with it. On every path rate is reset to 0 and saved, so the custom dialog can return
     * after three more actions. rate1 is saved as 3 only when the launch task succeeds, which
     * makes later rate dialogs use the store link instead.
     */
    public void showRateApp() {
        ReviewManager manager = ReviewManagerFactory.create(BrotherSister.this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task1 -> {
            if (task1.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task1.getResult();
                Task<Void> flow = manager.launchReviewFlow(BrotherSister.this, reviewInfo);
                flow.addOnCompleteListener(task3 -> {
                    if (task3.isSuccessful()) {
                        // A successful task means the flow finished running; this code has no way
                        // to know whether a review was actually submitted.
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
                    SharedPreferences.Editor editor6 = pref.edit();
                    editor6.putInt("key", rate);
                    editor6.apply();
                });
            } else {
                // When no ReviewInfo could be obtained, rate1 is saved as 0, so the next rating
                // dialog tries the in-app flow again.
                rate1 = 0;
                pref2 = getSharedPreferences("MyPref1", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref2.edit();
                editor.putInt("key1", rate1);
                editor.apply();
                rate = 0;
                pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor6 = pref.edit();
                editor6.putInt("key", rate);
                editor6.apply();
            }
        });
    }


    @Override
    protected void onResume() {
        // Re-reads rate and ads from "My Pref" so values written while the activity was in the
        // background are picked up. pref is already assigned by onCreate, which runs before the
        // first onResume.
        rate = pref.getInt("key", rate);
        ads = pref.getInt("ads", ads);

        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes rate1, the stop-ads flag and rate from their files on every start. The
        // stop-ads value goes into MainActivity.check, while this class's own check keeps the
        // value from onCreate or from a purchase.
        pref2 = getSharedPreferences("MyPref1", Context.MODE_PRIVATE);
        rate1 = pref2.getInt("key1", 0);
        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        MainActivity.check = sharedPreferencesStopAd.getBoolean("check", true);
        pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
        rate = pref.getInt("key", rate);
    }

    /**
     * Binds every per-slot view and installs all listeners, so it must run after setContentView
     * and before any slot field is used. All ten watermarks start hidden so that, later, only the
     * chosen slot shows one.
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


        Setasone.setOnClickListener(v -> {

            check_setas = 1;
            // The storage permission is requested only on API 28 (P) and below; from API 29 setas
            // runs directly. Request code 3 routes a grant back to setas, which reads the
            // check_setas stored just before.
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
            } else {
                setas();
            }

        });

        Setastwo.setOnClickListener(v -> {

            check_setas = 2;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
            } else {
                setas();
            }


        });

        Setasthree.setOnClickListener(v -> {

            check_setas = 3;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
            } else {
                setas();
            }

        });

        Setasfour.setOnClickListener(v -> {

            check_setas = 4;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
            } else {
                setas();
            }

        });

        Setasfive.setOnClickListener(v -> {

            check_setas = 5;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
            } else {
                setas();
            }

        });

        Setas6.setOnClickListener(v -> {

            check_setas = 6;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
            } else {
                setas();
            }

        });

        Setas7.setOnClickListener(v -> {

            check_setas = 7;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
            } else {
                setas();
            }

        });

        Setas8.setOnClickListener(v -> {

            check_setas = 8;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
            } else {
                setas();
            }

        });

        Setas9.setOnClickListener(v -> {

            check_setas = 9;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
            } else {
                setas();
            }

        });

        Setas10.setOnClickListener(v -> {

            check_setas = 10;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
            } else {
                setas();
            }

        });


        // Request code 2 resumes download after a grant, and that resumed path skips the ad check.
        // Otherwise pendingAction is set to 1 first. If ads are on and
        // MainActivity.secondsRemaining has reached 0, showInterstitial may show an ad whose
        // dismissal then runs download; if not, the save happens at once.
        Downloadone.setOnClickListener(v -> {

            check_setas = 1;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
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
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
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
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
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
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
            } else {
                pendingAction = 1;
                if (MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    download();
                }
            }
        });

        Downloadfive.setOnClickListener(v -> {

            check_setas = 5;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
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
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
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
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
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
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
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
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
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
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
            } else {
                pendingAction = 1;
                if (MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    download();
                }
            }

        });


        // Same gating as the download buttons, but with request code 1 and pendingAction 2,
        // leading to share.
        Shareone.setOnClickListener(v -> {

            check_setas = 1;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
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
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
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
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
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
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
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
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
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
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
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
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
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
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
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
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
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
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
            } else {
                pendingAction = 2;
                if (MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    share();
                }
            }

        });


        // The editor buttons skip both the permission and the ad checks; the slot number only
        // picks which image createClick encodes.
        create1.setOnClickListener(v -> createClick(1));

        create2.setOnClickListener(v -> createClick(2));

        create3.setOnClickListener(v -> createClick(3));

        create4.setOnClickListener(v -> createClick(4));

        create5.setOnClickListener(v -> createClick(5));

        create6.setOnClickListener(v -> createClick(6));

        create7.setOnClickListener(v -> createClick(7));

        create8.setOnClickListener(v -> createClick(8));

        create9.setOnClickListener(v -> createClick(9));

        create10.setOnClickListener(v -> createClick(10));

        // Until the product query in setupBillingClient succeeds and replaces this listener, a tap
        // only sets purchaseType to 1 and starts no purchase.
        image_stopads = findViewById(R.id.stop_ads);
        image_stopads.setVisibility(View.VISIBLE);
        image_stopads.setOnClickListener((v) -> purchaseType = 1);

    }

    /**
     * Encodes the chosen slot's current drawable as a quality-90 JPEG and sends the bytes to
     * ImageEdit in the "picture" extra. It uses the raw drawable, so the output has no watermark
     * and no view scaling, unlike download. i must be 1 to 10, and the slot must hold a
     * BitmapDrawable, or the cast below throws.
     */
    private void createClick(int i) {

        // This new ImageView is only the starting value and is replaced for every i from 1 to 10.
        ImageView imageView = new ImageView(BrotherSister.this);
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
        bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        pictureBytes = baos.toByteArray();
        editIntent = new Intent(this.getApplicationContext(), ImageEdit.class);
        // The whole byte array travels inside the Intent, so the encoded image must stay within
        // the size Android allows for intent extras.
        editIntent.putExtra("picture", pictureBytes);
        startActivity(editIntent);
    }

    /**
     * Restores every Download button to enabled with the normal background. This undoes the
     * grey-out that download applies to the slot it saved, and it runs after each page change.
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
     * Renders the selected ImageView, without its watermark, into a JPEG. The JPEG goes into a new
     * file in the app's external Pictures directory, which is exposed through FileProvider and
     * offered to ACTION_ATTACH_DATA handlers under a "Set as:" chooser.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setas() {

        File pictureFile = null;
        // If the file cannot be created, the user sees a toast and nothing is launched.
        try {
            pictureFile = getPictureFile();
        } catch (IOException ex) {
            Toast.makeText(activity,
                    "Photo file can't be created, please try again",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // The authority is the package name plus ".provider"; it must match the FileProvider
        // declared for the app, and that provider must expose this directory.
        photoURI = FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider", pictureFile);
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setType("image/jpg");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Bitmap bitmap = null;
        // Rendering uses the view's current on-screen size. A view that has not been laid out has
        // width 0, and createBitmap then throws.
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
        try {

            // This local stream shadows the field of the same name, so download's shared stream is
            // left alone. Write errors are only logged, and the chooser still opens.
            OutputStream fileOutputStream = getContentResolver().openOutputStream(photoURI);
            if (bitmap != null && fileOutputStream != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            }
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }

        } catch (Exception e) {
            Log.e("A", "Error" + e);
        }
        // setDataAndType replaces the type set earlier, and the read grant lets the chosen app
        // open the content URI.
        intent.setDataAndType(photoURI, "image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("mimeType", "image/jpeg");
        startActivity(Intent.createChooser(intent, "Set as:"));

    }

    /**
     * Saves the selected slot, watermark included, to the public Pictures/My Pics folder, then
     * offers to share it. The steps run in a fixed order: advance the rate stage, show the
     * watermark, open fileOutputStream through download_Q or download_others, and only then render
     * the wrapper and write it into that stream.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void download() {

        // Each save moves rate one step toward 3, for example from 0 to 1.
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
        // API 29 and above save through MediaStore. Older versions write a file directly, which is
        // why those versions need the storage permission requested by the listeners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            download_Q();
        } else {
            download_others();
        }

        try {

            // This local bitmap shadows the field that createClick uses.
            Bitmap bitmap = null;
            switch (check_setas) {
                case 1:
                    bitmap = viewToBitmap(linear1, linear1.getWidth(), linear1.getHeight());
                    // The Download button just used is greyed out and disabled, so the same slot
                    // cannot be saved again until enable runs on the next page change.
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
            if (bitmap != null) {
                // Quality-100 JPEG written into the stream opened above. If no stream was ever
                // opened, the field is null, and the exception lands in the catch below, skipping
                // the dialog.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

            }
            // The dialog cannot be cancelled. OK calls share for the same slot, while Cancel hides
            // every watermark and may start the rating prompt.
            final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            alertDialog.show();
            alertDialog.setContentView(R.layout.download);
            alertDialog.setCancelable(false);

            Button yes = alertDialog.findViewById(R.id.OkButton);
            Button no = alertDialog.findViewById(R.id.CancelButton);
            yes.setOnClickListener(v -> {

                // The watermark stays visible here. onActivityResult hides it when the share
                // chooser returns with request code 2.
                share();
                alertDialog.dismiss();

            });
            no.setOnClickListener(v -> {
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
                // Example: rate 2 becomes 3 in rate_sharedpref during this save. Once downshareNo
                // has reached 3 saves or shares, Cancel opens the rating dialog and the counter
                // restarts at 0.
                if (rate == 3 && downshareNo >= 3) {
                    downshareNo = 0;
                    ratingApp();
                }

            });
            // The stream is closed right after the dialog appears; the dialog's listeners do not
            // use it.
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            Log.e("A", "Error" + e);
        }

    }

    /**
     * Inserts a new MediaStore image row in Pictures/My Pics/ and opens an output stream to it in
     * fileOutputStream, which download then fills. Only TITLE, MIME type and relative path are
     * supplied, and every call creates a new row. The call also counts as one save in downshareNo.
     */
    public void download_Q() {
        downshareNo++;
        String RelativeLocation = Environment.DIRECTORY_PICTURES + "/My Pics/";
        ContentValues Values = new ContentValues();
        Values.put(MediaStore.Images.Media.TITLE, "title");
        Values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Values.put(MediaStore.MediaColumns.RELATIVE_PATH, RelativeLocation);
        Uri item = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Values);
        // If the insert returns null, no stream is opened and fileOutputStream keeps its previous
        // value.
        if (item != null) {
            try {
                fileOutputStream = getContentResolver().openOutputStream(item);
            } catch (FileNotFoundException e) {
                Log.e("A", "ERROR" + e);
            }
        }
    }

    /**
     * Path used before API 29. It creates the public Pictures/My Pics directory, opens
     * fileOutputStream on a new file named Image-N.jpg, and asks the media scanner to index that
     * file.
     */
    public void download_others() {
        downshareNo++;

        String file_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES+"/My Pics/").toString();
        File dir = new File(file_path);
        dir.mkdirs();
        // N is drawn from 0 to 9999, for example Image-42.jpg.
        String fileName = "Image-" + new Random().nextInt(10000) + ".jpg";

        File file = new File(dir, fileName);
        // Draws new numbers until an unused name is found, so existing images are never
        // overwritten; the more images are already saved, the more draws this may take.
        while (file.exists()) {
            file = new File(dir, "Image-" + new Random().nextInt(10000) + ".jpg");
        }

        try {
            fileOutputStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            Log.e("A", "ERROR" + e);
        }

        // The scan broadcast lets gallery apps list the file; it is sent once the stream is open,
        // before download writes the image data.
        Intent intentUpdate = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intentUpdate.setData(Uri.fromFile(file));
        sendBroadcast(intentUpdate);

    }

    /**
     * Renders the selected wrapper, watermark included, as a PNG and sends it with ACTION_SEND
     * through FileProvider. startActivityForResult with request code 2 makes onActivityResult hide
     * the watermarks and check the rating trigger when the chooser returns.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void share() {

        // A share counts toward the rating trigger the same as a save, so a download followed by
        // OK in its dialog adds two.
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


        // Shares also advance the rate stage, so a download followed by OK in its dialog moves
        // rate two steps.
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
        // App-specific external storage needs no runtime permission on newer versions, which is
        // why the listeners call share directly from API 29.
        File cachePath = new File(getExternalFilesDir(Environment.DIRECTORY_DCIM), "my_images");
        cachePath.mkdirs();
        // The file name is fixed, so every share overwrites the previous file.
        File newFile = new File(cachePath, "Image_123.png");
        FileOutputStream fileOutputStream;
        try {
            fileOutputStream = new FileOutputStream(newFile);
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);

            }
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            Log.e("A", "ERROR" + e);
        } catch (IOException e) {
            Log.e("A", "ERROR" + e);
        }

        Uri path = FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider", newFile);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, path);
        shareIntent.setType("image/png");
        // Request code 2 is also used for the download permission request, but the two arrive in
        // different callbacks.
        startActivityForResult(Intent.createChooser(shareIntent, "Share with"), 2);

    }


    /**
     * Draws a view into a new ARGB_8888 bitmap of the given size, allocating width × height × 4
     * bytes; for example, 1080 × 1080 takes about 4.7 MB. A zero width or height makes
     * createBitmap throw.
     */
    private static Bitmap viewToBitmap(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Reserves a unique name of the form image<yyyyMMddHHmmss>_<random>.jpg in the app's external
     * Pictures directory and records its path in pictureFilePath. setas later writes the data
     * through this file's content URI.
     */
    private File getPictureFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String imageFileName = "image" + timeStamp + "_";

        File storageDirectory = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!storageDirectory.exists()) {
            storageDirectory.mkdirs();
        }

        // createTempFile adds a random part to the name, so two calls within the same second still
        // get different files.
        File image = File.createTempFile(imageFileName, ".jpg", storageDirectory);
        if (image.exists()) {
            // The empty placeholder is deleted right away, so only the reserved name is kept.
            image.delete();
        }

        pictureFilePath = image.getAbsolutePath();

        return image;
    }

    /**
     * Shares a fixed text message through a chooser. If no app can handle it, the exception is
     * only logged.
     */
    public void shareApp() {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        String shareMessage = "Hey! Install this App for Amazing Sorry Cards. https://play.google.com/store/apps/details?id=com.sendgroupsms.SorryCardsGreetings";
        intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        try {
            startActivity(Intent.createChooser(intent, "Share link!"));
        } catch (Exception e) {
            Log.e("A", "ERROR" + e);
        }

    }

    /**
     * Resumes the action whose button triggered the request: code 1 runs share, 2 runs download
     * and 3 runs setas, each using the check_setas stored before the request. Only the first
     * result is checked, and in PERMISSIONS_STORAGE that is READ_EXTERNAL_STORAGE.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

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
            // shouldShowRequestPermissionRationale is false after a permanent denial, so only then
            // is the settings dialog shown; an ordinary denial simply ends the action.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                allow_permission();
            }
        }
    }

    /**
     * Shows a dialog that cannot be cancelled. Its single button opens this app's system settings
     * page, where the permission can be granted by hand.
     */
    public void allow_permission() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setMessage(Html.fromHtml("<font color='#000000'>You may need to <b>ALLOW</b> the Permissions messages to continue.<br/><br/>\n" +
                "    Your Data is <b>NOT</b> shared with us. The information is Saved in <b>YOUR</b> device only.</font>"));
        dialog.setCancelable(false);
        dialog.setPositiveButton("Allow Permission",
                (dialog1, id) -> {
                    dialog1.cancel();
                    startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
                });

        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    @Override
    protected void onDestroy() {

        // Clears the drawables of the first five image views before the activity is destroyed.
        Image.setImageResource(0);
        Imagetwo.setImageResource(0);
        Imagethree.setImageResource(0);
        Imagefour.setImageResource(0);
        Imagefive.setImageResource(0);
        super.onDestroy();
    }

    /**
     * Request code 2 comes back from the share chooser started in share. Whatever the result code,
     * all watermarks are hidden again. If rate is 3 and at least three saves or shares have
     * happened, the rating dialog opens and the counter restarts.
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
     * Builds a client that reports purchases to this activity and starts the connection. On a
     * successful connection, loadAllSKUs queries the single in-app product "stop.ads" and rewires
     * the stop-ads button to launch its purchase. A lost connection is ignored, so the button
     * keeps whatever listener it had.
     */
    private void setupBillingClient() {


        // enablePendingPurchases lets purchases that are still being paid for be reported with a
        // PENDING state instead of being refused.
        mBillingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases().setListener(this).build();

        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    loadAllSKUs();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }

            public void loadAllSKUs() {
                List<String> skuList = new ArrayList<>();
                skuList.add("stop.ads");

                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                mBillingClient.querySkuDetailsAsync(params.build(),
                        (billingResult, skuDetailsList) -> {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                                // get(0) needs at least one product in the result, and only an
                                // IllegalStateException from the launch is caught.
                                image_stopads.setOnClickListener(v -> {
                                    try {

                                        purchaseType = 1;
                                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                                .setSkuDetails(skuDetailsList.get(0))
                                                .build();
                                        mBillingClient.launchBillingFlow(activity, flowParams);
                                    } catch (IllegalStateException e) {
                                        Log.e("A", "ERROR" + e);
                                    }
                                });

                            }
                        });
            }


        });
    }

    /**
     * On OK, the flag matching purchaseType is cleared only if at least one purchase is in state
     * PURCHASED; pending purchases do not count. ITEM_ALREADY_OWNED clears the same flag without
     * restarting, which restores the benefit for an earlier buyer. Any other response code, such
     * as a user cancel, changes nothing.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            boolean purchased = false;
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        purchased = true;
                        break;
                    }
                }
            }
            if (!purchased) {
                Log.i(TAG, "No completed purchase in update");
            } else if (purchaseType == 1) {
                // The flag is written only while it is still true, which keeps the repeated writes
                // in handlePurchase from doing anything.
                if (check) {
                    SharedPreferences.Editor edit = sharedPreferencesStopAd.edit();
                    edit.putBoolean("check", false);
                    edit.apply();
                    check = false;
                }
            } else if (purchaseType == 2) {
                if (check1) {
                    SharedPreferences.Editor edit = sp1.edit();
                    edit.putBoolean("lock", false);
                    edit.apply();
                    check1 = false;

                }
            }
            // Any OK response, even one without a completed purchase, finishes this activity and
            // starts First.
            Intent intent = new Intent(getApplicationContext(), First.class);
            finish();
            startActivity(intent);

            // handlePurchase consumes each purchase, which lets the same item be bought again; the
            // local flag has already been saved by then.
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            if (purchaseType == 1) {
                if (check) {
                    SharedPreferences.Editor edit = sharedPreferencesStopAd.edit();
                    edit.putBoolean("check", false);
                    edit.apply();
                    check = false;
                }
            } else if (purchaseType == 2) {
                if (check1) {
                    SharedPreferences.Editor edit = sp1.edit();
                    edit.putBoolean("lock", false);
                    edit.apply();
                    check1 = false;
                }
            }
        }
    }

    /**
     * Consumes a PURCHASED purchase by its token. When the consume succeeds, it writes the same
     * flag as onPurchasesUpdated, and because that write is guarded by the flag still being true,
     * a repeat does nothing.
     */
    void handlePurchase(Purchase purchase) {

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
                Log.i(TAG, billingResult.getDebugMessage());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (purchaseType == 1) {
                        if (check) {
                            SharedPreferences.Editor edit = sharedPreferencesStopAd.edit();
                            edit.putBoolean("check", false);
                            edit.apply();
                            check = false;
                        }
                    } else if (purchaseType == 2) {
                        if (check1) {
                            SharedPreferences.Editor edit = sp1.edit();
                            edit.putBoolean("lock", false);
                            edit.apply();
                            check1 = false;

                        }
                    }

                }
            };

            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }


    /**
     * Advances the rate stage by one and saves it, capped at 3: 0 becomes 1, 1 becomes 2, 2
     * becomes 3. At 3 or 4 nothing changes, so 3 holds until the rating dialog changes it and 4 is
     * permanent.
     */
    public void rate_sharedpref() {
        if (rate == 0) {
            rate = 1;
            pref = getSharedPreferences("My Pref", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("key", rate);
            editor.apply();
        } else if (rate == 1) {
            rate = 2;
            pref = getSharedPreferences("My Pref", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("key", rate);
            editor.apply();
        } else if (rate == 2) {
            rate = 3;
            pref = getSharedPreferences("My Pref", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("key", rate);
            editor.apply();
        }

    }

    /**
     * While rate is 3, back opens the rating dialog instead of leaving; otherwise it opens
     * MainActivity and finishes this screen. Each dialog choice and showRateApp move rate off 3,
     * so the next back press leaves.
     */
    @Override
    public void onBackPressed() {
        if (rate == 3) {
            ratingApp();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * Loads one interstitial into mInterstitialAd. When the ad is dismissed, the next one starts
     * loading at once, MainActivity.downTimer is called, and the pending download or share is
     * carried out.
     */
    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,getString(R.string.interstitial_full_screen), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                loadAd();
                                // Called when fullscreen content is dismissed.
                                MainActivity.downTimer();
                                // A shown interstitial cannot be shown again, so the field is
                                // cleared. The loadAd call above fills it again when the next load
                                // finishes.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                if (pendingAction == 1) download();
                                else if (pendingAction == 2) share();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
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
                        Log.i("MainActivity", loadAdError.getMessage());
                        // With no ad loaded, showInterstitial runs the pending action directly.
                        mInterstitialAd = null;

                    }
                });
    }


    /**
     * Shows the loaded ad and leaves the pending action to the dismiss callback in loadAd. With no
     * ad, it runs download or share at once according to pendingAction.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);

        }
        else {
            if (pendingAction == 1) {
                download();
            } else if (pendingAction == 2) {
                share();
            }
        }
    }

}
