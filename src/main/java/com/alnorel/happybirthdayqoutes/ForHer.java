/*
 * Shows a paged gallery of greeting-card images, with ten cards per page across three pages. Each
 * card can be set as a picture through another app, saved to the device gallery, shared as an
 * image or opened in ImageEdit. Every card action first records the card's index in check_setas.
 * It may then wait for a storage-permission request or an interstitial ad, and the deferred
 * callback reads that index to finish the job. Saving and sharing make the card's watermark
 * visible, render its container to a bitmap and write it out, and the watermark is hidden again
 * when the follow-up dialog or share result returns. A persisted rate stage counts saves and
 * shares to decide when the rating dialog appears, and a Play Billing client sells a stop-ads
 * product whose purchase clears the persisted ad flag and restarts at First.
 */
package com.alnorel.happybirthdayqoutes;

import android.Manifest;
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
 * Implements PurchasesUpdatedListener so the billing client built in setupBillingClient reports
 * purchase results straight to onPurchasesUpdated of this instance.
 */
public class ForHer extends Activity implements PurchasesUpdatedListener {
    /**
     * Static, so it is replaced each time an instance runs setupBillingClient; the stop-ads click
     * handler and handlePurchase both use whichever client was built last.
     */
    public static BillingClient mBillingClient;
    /**
     * Backs the "payment" preference file, whose "check" boolean defaults to true and means ads
     * are shown; purchase handling writes false to it.
     */
    static SharedPreferences stopAdsPref;
    /**
     * Requested together for every storage-gated action; the request codes 1, 2 and 3 sent with it
     * tell onRequestPermissionsResult whether to resume share, download or set-as.
     */
    public static String PERMISSIONS_STORAGE[] = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET};
    private static final String TAG = "ForHer";
    /**
     * 1 means a download and 2 means a share is waiting on the interstitial; it is set before
     * showInterstitial and read when the ad is dismissed or absent, and it is never reset, so it
     * keeps the last chosen action.
     */
    int pendingAction = 0;
    ScrollView Scroll;
    ImageView back;
    TextView Textone;
    Button Previousone, Nextone;
    /**
     * Loaded from the "MyPref" file in onCreate with a default of false.
     */
    boolean deny = false;
    /**
     * count is the page index and always wraps within 0 to 2; rate is the rating-prompt stage
     * persisted under "key" in "My Pref", climbing 0 to 3 with saves and shares and set to 4 once
     * the user rates or gives a reason; rate1 is 3 after a completed in-app rating flow and 0
     * otherwise; downshareNo counts saves and shares since the last prompt.
     */
    int count = 0, rate = 0, rate1, downshareNo = 0;
    /**
     * Each of these ten-member groups is indexed 1 to 10 in the same card order that check_setas
     * uses.
     */
    TextView WaterMark, WaterMark2, WaterMark3, WaterMark4, WaterMark5, WaterMark6, WaterMark7, WaterMark8, WaterMark9, WaterMark10;
    ImageView Image, Imagetwo, Imagethree, Imagefour, Imagefive, Image6, Image7, Image8, Image9, Image10;
    LinearLayout LL1, LL2, LL3, LL4, LL5, LL6, LL7, LL8, LL9, LL10, Setasone, Setastwo, Setasthree, Setasfour, Setasfive, Setas6, Setas7, Setas8, Setas9, Setas10,
            Shareone, Sharetwo, Sharethree, Sharefour, Sharefive, Share6, Share7, Share8, Share9, Share10,
            Downloadone, Downloadtwo, Downloadthree, Downloadfour, Downloadfive, Download6, Download7, Download8, Download9, Download10,
            create1, create2, create3, create4, create5, create6, create7, create8, create9, create10;
    /**
     * Card containers that are captured for save and share, so whatever they hold, including a
     * visible watermark, ends up in the written image.
     */
    RelativeLayout linear1, linear2, linear3, linear4, linear5, linear6, linear7, linear8, linear9, linear10;
    /**
     * In-memory copy of the "payment"/"check" ad flag; true means interstitials are used and the
     * banner is loaded.
     */
    Boolean check;
    /**
     * Tells purchase handling which flag a result refers to: 1 for stop ads, 2 for the
     * "pro"/"lock" flag; in this class only the value 1 is ever assigned, by tapping the stop-ads
     * image.
     */
    int purchaseType = 0;
    Activity activity;
    Intent imageEditIntent;
    /**
     * Last bitmap taken from a card image by createClick before it is compressed for ImageEdit.
     */
    Bitmap bitmap;
    Uri photoURI;
    FrameLayout frameLayout;
    InterstitialAd mInterstitialAd;
    /**
     * Absolute path of the last file reserved by getPictureFile.
     */
    String pictureFilePath;
    /**
     * Container handed to AdMethod.ShowAds together with frameLayout; onCreate hides it first.
     */
    LinearLayout linearads3;
    private AdView mAdView;
    /**
     * Index 1 to 10 of the card whose button was tapped last; setas, download and share select
     * their view from it, and calls deferred by a permission grant or ad dismissal rely on it
     * still holding the same value.
     */
    int check_setas;
    /**
     * ratePref is "My Pref" (rate stage), ratePref1 is "MyPref1" (rating flow result), proPref is
     * "pro" and denyPref is "MyPref"; the first two are fetched again before most writes.
     */
    SharedPreferences ratePref, ratePref1, proPref, denyPref;
    String appname;
    ImageView Subscribe, image_stopads;

    /**
     * In-memory copy of "pro"/"lock", default true; cleared together with the preference when a
     * purchaseType 2 purchase goes through.
     */
    Boolean check1;


    /**
     * Set to 2 when the in-app rating flow finishes; it is held only in memory.
     */
    int exitno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, since every card view comes from
        // it.
        setContentView(R.layout.shayari);
        activity = ForHer.this;
        Previousone = findViewById(R.id.previous1);
        Nextone = findViewById(R.id.next1);
        Scroll = findViewById(R.id.scroll);
        Textone = findViewById(R.id.text1);
        back = findViewById(R.id.back);
        Textone.setText("For Her");        // new Method calling to set ids
        // Binds and wires every card view, so it has to run before the images are assigned at the
        // end of onCreate and before any page switch calls showPage.
        initView();
        // The ad and pro flags default to true, so a fresh install shows ads and keeps the pro
        // lock until a purchase clears them.
        stopAdsPref = getSharedPreferences("payment", Context.MODE_PRIVATE);
        check = stopAdsPref.getBoolean("check", true);
        proPref = getSharedPreferences("pro", Context.MODE_PRIVATE);
        check1 = proPref.getBoolean("lock", true);
        denyPref = getSharedPreferences("MyPref", MODE_PRIVATE);
        deny = denyPref.getBoolean("deny", false);

        // Starts an asynchronous connection; until product details arrive, tapping stop ads only
        // sets purchaseType.
        setupBillingClient();


        back.setOnClickListener(view -> onBackPressed());
        Subscribe = findViewById(R.id.subscribeus);
        Subscribe.setOnClickListener(view -> startActivity(new Intent(ForHer.this, FragmentAbout.class)));

        ratePref = getSharedPreferences("My Pref", MODE_PRIVATE);
        // The default is the field's current value, which is 0 on a fresh instance.
        rate = ratePref.getInt("key", rate);
        ratePref1 = getSharedPreferences("MyPref1", MODE_PRIVATE);
        rate1 = ratePref1.getInt("key1", 0);
        appname = getResources().getString(R.string.app_name);

        // Shares a fixed plain-text invitation containing a store link through the system chooser;
        // it does not touch any card state.
        findViewById(R.id.ShareApp).setOnClickListener(view -> {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Thank You Greetings & Messages");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey! Install this App for Amazing Thank You Greetings Messages Cards. https://play.google.com/store/apps/details?id=com.sendgroupsms.ThankYouGreetings");
            startActivity(Intent.createChooser(sendIntent, "Share link!"));
        });


        // Ads are set up only while the persisted flag says they are on; once it is false nothing
        // here loads, and check also gates the interstitial in every download and share handler.
        if (check) {

            // Preloads the interstitial now so it can be ready by the time the user taps a
            // download or share button.
            loadAd();
            linearads3 = findViewById(R.id.linearads3);
            linearads3.setVisibility(View.GONE);
            frameLayout = findViewById(R.id.fl_adplaceholder1);
            mAdView = findViewById(R.id.adView);
            // The banner stays GONE until its ad loads, so an empty banner never takes space in
            // the layout.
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
            // The placeholder and its container go to AdMethod.ShowAds only after the container
            // has been hidden.
            AdMethod.ShowAds(ForHer.this, frameLayout, linearads3);
        }
        // Previous page: decrementing from 0 gives -1, which wraps to 2, so the pager cycles 0, 2,
        // 1, 0. Scrolling to the top both before and after the swap matters because page 2 hides
        // the tenth card and changes the content height.
        findViewById(R.id.backImg).setOnClickListener(view -> {
            Scroll.fullScroll(View.FOCUS_UP);
            count--;
            if (count < 0)
                count = 2;
            showPage();
            // enable runs after every page change because download greys out the saved card's
            // button, and on a new page that slot holds a different card.
            enable();
            Scroll.fullScroll(View.FOCUS_UP);
        });

        // Next page: 2 plus one gives 3, which wraps to 0.
        findViewById(R.id.nextImg).setOnClickListener(view -> {
            Scroll.fullScroll(View.FOCUS_UP);
            count++;
            if (count > 2)
                count = 0;
            showPage();
            enable();
        });

        // Previousone and Nextone repeat the backImg and nextImg behaviour with the same wrap
        // rules.
        Previousone.setOnClickListener(view -> {
            Scroll.fullScroll(View.FOCUS_UP);
            count--;
            if (count < 0)
                count = 2;
            showPage();
            enable();
            Scroll.fullScroll(View.FOCUS_UP);
        });


        Nextone.setOnClickListener(view -> {
            Scroll.fullScroll(View.FOCUS_UP);
            count++;
            if (count > 2)
                count = 0;
            showPage();
            enable();
            Scroll.fullScroll(View.FOCUS_UP);
        });

        // Fills page 0 directly with the same drawables showPage uses when count is 0.
        Scroll.fullScroll(View.FOCUS_UP);
        Image.setImageResource(R.drawable.her1);
        Imagetwo.setImageResource(R.drawable.her2);
        Imagethree.setImageResource(R.drawable.her3);
        Imagefour.setImageResource(R.drawable.her4);
        Imagefive.setImageResource(R.drawable.her5);
        Image6.setImageResource(R.drawable.her6);
        Image7.setImageResource(R.drawable.her7);
        Image8.setImageResource(R.drawable.her8);
        Image9.setImageResource(R.drawable.her9);
        Image10.setImageResource(R.drawable.her10);
    }

    /**
     * Swaps the ten image drawables for the page in count: page 0 uses her1 to her10, page 1 her11
     * to her20, page 2 her21 to her29. For example, count 1 puts her14 into Imagefour. Any other
     * count value changes nothing.
     */
    public void showPage() {
        if (count == 0) {
            // Pages 0 and 1 must show the tenth row again in case page 2 hid it.
            LL10.setVisibility(View.VISIBLE);
            Image.setImageResource(R.drawable.her1);
            Imagetwo.setImageResource(R.drawable.her2);
            Imagethree.setImageResource(R.drawable.her3);
            Imagefour.setImageResource(R.drawable.her4);
            Imagefive.setImageResource(R.drawable.her5);
            Image6.setImageResource(R.drawable.her6);
            Image7.setImageResource(R.drawable.her7);
            Image8.setImageResource(R.drawable.her8);
            Image9.setImageResource(R.drawable.her9);
            Image10.setImageResource(R.drawable.her10);

        } else if (count == 1) {
            Image.setImageResource(R.drawable.her11);
            Imagetwo.setImageResource(R.drawable.her12);
            Imagethree.setImageResource(R.drawable.her13);
            Imagefour.setImageResource(R.drawable.her14);
            Imagefive.setImageResource(R.drawable.her15);
            Image6.setImageResource(R.drawable.her16);
            Image7.setImageResource(R.drawable.her17);
            Image8.setImageResource(R.drawable.her18);
            Image9.setImageResource(R.drawable.her19);
            Image10.setImageResource(R.drawable.her20);
            LL10.setVisibility(View.VISIBLE);

        } else if (count == 2) {

            // Page 2 has only nine cards, so the tenth row is hidden and Image10 keeps whatever
            // drawable it had.
            Image.setImageResource(R.drawable.her21);
            Imagetwo.setImageResource(R.drawable.her22);
            Imagethree.setImageResource(R.drawable.her23);
            Imagefour.setImageResource(R.drawable.her24);
            Imagefive.setImageResource(R.drawable.her25);
            Image6.setImageResource(R.drawable.her26);
            Image7.setImageResource(R.drawable.her27);
            Image8.setImageResource(R.drawable.her28);
            Image9.setImageResource(R.drawable.her29);
            LL10.setVisibility(View.GONE);
        }
    }


    /**
     * Shows a non-cancelable custom rating dialog with star row, awesome, reason and later
     * choices. Each choice dismisses it and moves rate away from 3, which is the stage that
     * triggers the prompt. Any exception while building it is logged.
     */
    public void ratingApp() {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            // The dialog is shown before setContentView so its window exists when the custom
            // layout replaces the default content, and the buttons are then looked up on the
            // dialog rather than the activity.
            dialog.show();
            dialog.setContentView(R.layout.rateus);
            dialog.setCancelable(false);
            final Button bawesome = dialog.findViewById(R.id.bawesome);
            final Button breason = dialog.findViewById(R.id.breason);
            final Button blater = dialog.findViewById(R.id.blater);

            LinearLayout starLinear = dialog.findViewById(R.id.StarLinear);
            // While rate1 is 0 the star row starts the in-app rating flow; once that flow has
            // completed (rate1 is 3) it instead sets rate to 4 and opens the store page from
            // R.string.applink.
            starLinear.setOnClickListener(view -> {
                if (rate1 == 0) {
                    showRateApp();
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    // Stage 4 is past every threshold: rate_sharedpref only advances stages 0 to 2
                    // and the prompts trigger only at 3, so the dialog is not offered again.
                    rate = 4;
                    ratePref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor edits = ratePref.edit();
                    edits.putInt("key", rate);
                    edits.apply();
                    Uri uri = Uri.parse(getString(R.string.applink));
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);
                }

            });

            // Same behaviour as the star row.
            bawesome.setOnClickListener(view -> {
                if (rate1 == 0) {
                    showRateApp();
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    rate = 4;
                    ratePref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor edits = ratePref.edit();
                    edits.putInt("key", rate);
                    edits.apply();
                    Uri uri = Uri.parse(getString(R.string.applink));
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(i);
                }
            });

            // Giving a reason also moves to stage 4 without opening anything, which ends the
            // prompts.
            breason.setOnClickListener(view -> {
                dialog.dismiss();
                rate = 4;
                ratePref = getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor edits = ratePref.edit();
                edits.putInt("key", rate);
                edits.apply();
            });

            // Later resets the stage to 0, so three more saves or shares (0 to 1 to 2 to 3) are
            // needed before back, a closed save dialog or a finished share prompts again.
            blater.setOnClickListener(view -> {
                dialog.dismiss();
                rate = 0;
                ratePref = getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor edits = ratePref.edit();
                edits.putInt("key", rate);
                edits.apply();
            });

        } catch (Exception e) {
            Log.e("A", "Error" + e);
        }

    }

    /**
     * Requests rating info and, if that succeeds, launches the in-app rating flow over this
     * activity. Either way the outcome is persisted as rate1 in "MyPref1" and the stage is reset
     * to 0 in "My Pref". For example, a successful launch stores key1 = 3, so the next star tap
     * opens the store page instead.
     */
    public void showRateApp() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(ForHer.this, reviewInfo);
                flow.addOnCompleteListener(task2 -> {
                    if (task2.isSuccessful()) {
                        // rate1 is 3 only when the launch task succeeds; a failed launch stores 0
                        // so the flow is tried again the next time the dialog appears.
                        rate1 = 3;      // inapp rate is done
                    } else {
                        rate1 = 0;
                    }
                    exitno = 2;
                    ratePref1 = getSharedPreferences("MyPref1", MODE_PRIVATE);
                    SharedPreferences.Editor edits = ratePref1.edit();
                    edits.putInt("key1", rate1);
                    edits.apply();
                    // Resetting rate to 0 restarts the count, so the dialog can appear again after
                    // three more saves or shares.
                    rate = 0;
                    ratePref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editss = ratePref.edit();
                    editss.putInt("key", rate);
                    editss.apply();
                });
            } else {
                // When the rating info request fails nothing is shown, and the same values are
                // stored as for a failed launch.
                rate1 = 0;
                ratePref1 = getSharedPreferences("MyPref1", MODE_PRIVATE);
                SharedPreferences.Editor edits = ratePref1.edit();
                edits.putInt("key1", rate1);
                edits.apply();
                rate = 0;
                ratePref = getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor editss = ratePref.edit();
                editss.putInt("key", rate);
                editss.apply();
            }
        });
    }

    @Override
    protected void onResume() {
        // Reads the persisted stage again so a value written while this activity was in the
        // background replaces the field; the field itself is the default if the key is absent.
        ratePref = getSharedPreferences("My Pref", MODE_PRIVATE);
        rate = ratePref.getInt("key", rate);
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes rate1 and the stage, and copies the persisted ad flag into MainActivity.check;
        // this activity's own check field is set only in onCreate and by purchases.
        ratePref1 = getSharedPreferences("MyPref1", MODE_PRIVATE);
        rate1 = ratePref1.getInt("key1", 0);
        stopAdsPref = getSharedPreferences("payment", Context.MODE_PRIVATE);
        MainActivity.check = stopAdsPref.getBoolean("check", true);

        ratePref = getSharedPreferences("My Pref", MODE_PRIVATE);
        rate = ratePref.getInt("key", rate);
    }

    /**
     * Binds every per-card view and attaches the set-as, download, share and edit handlers; each
     * handler stores its card index in check_setas before acting, so later callbacks know which
     * card is meant.
     */
    private void initView() {
        //LinearLayout Condition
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

        //Relative Layout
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

        //WaterMark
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
        // Watermarks start INVISIBLE rather than GONE, so they keep their place in the layout and
        // appear in a capture only while they are VISIBLE.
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

        //Image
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

        //Setas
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

        //Share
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

        // Download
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

        // create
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

        //Setas onClickListener
        Setasone.setOnClickListener(view -> {
            check_setas = 1;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                setas();
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
            }
        });
        // The other nine set-as handlers differ only in the index they store.
        Setastwo.setOnClickListener(view -> {
            check_setas = 2;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                setas();
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
            }
        });
        Setasthree.setOnClickListener(view -> {
            check_setas = 3;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                setas();
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
            }
        });
        Setasfour.setOnClickListener(view -> {
            check_setas = 4;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                setas();
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
            }
        });
        Setasfive.setOnClickListener(view -> {
            check_setas = 5;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                setas();
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
            }
        });
        Setas6.setOnClickListener(view -> {
            check_setas = 6;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                setas();
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
            }
        });
        Setas7.setOnClickListener(view -> {
            check_setas = 7;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                setas();
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
            }
        });
        Setas8.setOnClickListener(view -> {
            check_setas = 8;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                setas();
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
            }
        });
        Setas9.setOnClickListener(view -> {
            check_setas = 9;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                setas();
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
            }
        });
        Setas10.setOnClickListener(view -> {
            check_setas = 10;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                setas();
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
            }
        });

        //Download onClickListener
        Downloadone.setOnClickListener(view -> {
            check_setas = 1;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                pendingAction = 1;
                if (MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    download();
                }
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
            }
        });
        // The remaining download handlers repeat this with indices 2 to 10.
        Downloadtwo.setOnClickListener(view -> {
            check_setas = 2;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                pendingAction = 1;
                if (MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    download();
                }
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
            }
        });
        Downloadthree.setOnClickListener(view -> {
            check_setas = 3;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                pendingAction = 1;
                if (MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    download();
                }
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
            }
        });
        Downloadfour.setOnClickListener(view -> {
            check_setas = 4;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                pendingAction = 1;
                if (MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    download();
                }
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
            }
        });
        Downloadfive.setOnClickListener(view -> {
            check_setas = 5;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                pendingAction = 1;
                if (MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    download();
                }
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
            }
        });
        Download6.setOnClickListener(view -> {
            check_setas = 6;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                pendingAction = 1;
                if (MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    download();
                }
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
            }
        });
        Download7.setOnClickListener(view -> {
            check_setas = 7;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                pendingAction = 1;
                if (MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    download();
                }
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
            }
        });
        Download8.setOnClickListener(view -> {
            check_setas = 8;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                pendingAction = 1;
                if (MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    download();
                }
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
            }
        });
        Download9.setOnClickListener(view -> {
            check_setas = 9;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                pendingAction = 1;
                if (MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    download();
                }
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
            }
        });
        Download10.setOnClickListener(view -> {
            check_setas = 10;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                pendingAction = 1;
                if (MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    download();
                }
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
            }
        });

        //Share onClickListener
        Shareone.setOnClickListener(view -> {
            check_setas = 1;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                pendingAction = 2;
                if (MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    share();
                }
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
            }
        });
        Sharetwo.setOnClickListener(view -> {
            check_setas = 2;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                pendingAction = 2;
                if (MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    share();

                }
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
            }
        });
        Sharethree.setOnClickListener(view -> {
            check_setas = 3;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                pendingAction = 2;
                if (MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    share();
                }

            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
            }
        });
        Sharefour.setOnClickListener(view -> {
            check_setas = 4;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                pendingAction = 2;
                if (MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    share();
                }

            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
            }
        });
        Sharefive.setOnClickListener(view -> {
            check_setas = 5;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                pendingAction = 2;
                if (MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    share();
                }
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
            }
        });
        Share6.setOnClickListener(view -> {
            check_setas = 6;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                pendingAction = 2;
                if (MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    share();
                }
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
            }
        });
        Share7.setOnClickListener(view -> {
            check_setas = 7;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                pendingAction = 2;
                if (MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    share();
                }
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
            }
        });
        Share8.setOnClickListener(view -> {
            check_setas = 8;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                pendingAction = 2;
                if (MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    share();
                }
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
            }
        });
        Share9.setOnClickListener(view -> {
            check_setas = 9;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                pendingAction = 2;
                if (MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    share();
                }
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
            }
        });
        Share10.setOnClickListener(view -> {
            check_setas = 10;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                pendingAction = 2;
                if (MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    share();
                }
            } else {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
            }
        });

        //Edit onClickListner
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

        // Visible in every state. This first handler only marks the purchase type, and loadAllSKUs
        // replaces it with one that also starts the purchase once product details are available.
        image_stopads = findViewById(R.id.stop_ads);
        image_stopads.setVisibility(View.VISIBLE);
        image_stopads.setOnClickListener(view -> {
            purchaseType = 1;
        });
    }

    /**
     * Sends the chosen card's raw drawable to ImageEdit as JPEG bytes in the "picture" extra,
     * without its container or watermark. Indices outside 1 to 10 fall through to a fresh
     * ImageView.
     */
    private void createClick(int id) {
        final ImageView img;

        img = (id == 1) ? Image :
                (id == 2) ? Imagetwo :
                        (id == 3) ? Imagethree :
                                (id == 4) ? Imagefour :
                                        (id == 5) ? Imagefive :
                                                (id == 6) ? Image6 :
                                                        (id == 7) ? Image7 :
                                                                (id == 8) ? Image8 :
                                                                        (id == 9) ? Image9 :
                                                                                (id == 10) ? Image10 :
                                                                                        new ImageView(this);

        // The cast requires the card's drawable to be a BitmapDrawable; quality 90 is used here,
        // while set-as and download write at 100.
        bitmap = ((BitmapDrawable) img.getDrawable()).getBitmap();
        baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        imageBytes = baos.toByteArray();
        imageEditIntent = new Intent(getApplicationContext(), ImageEdit.class);
        imageEditIntent.putExtra("picture", imageBytes);
        startActivity(imageEditIntent);
    }

    /**
     * Restores every download button to enabled with the normal background; download greys out
     * only the saved card's button, and the page buttons undo that through here.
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
     * Renders the selected card image, writes it to a fresh file in app-specific Pictures storage,
     * and offers it through ACTION_ATTACH_DATA so another app can use the picture. If the file
     * can't be made, a toast is shown and nothing is launched.
     */
    private void setas() {
        File photoFile;
        try {
            photoFile = getPictureFile();
        } catch (IOException ex) {
            Toast.makeText(activity, "Photo file can't be created, please try again", Toast.LENGTH_SHORT).show();
            return;
        }
        // The authority is the package name plus ".provider", which must match the FileProvider
        // declared for this app, or getUriForFile throws.
        photoURI = FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider", photoFile);
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setType("image/jpg");
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        // Only the ImageView is captured here, so the watermark never appears in a set-as image.
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap b;
        switch (check_setas) {
            case 1:
                b = viewToBitmap(Image, Image.getWidth(), Image.getHeight());
                break;
            case 2:
                b = viewToBitmap(Imagetwo, Imagetwo.getWidth(), Imagetwo.getHeight());
                break;
            case 3:
                b = viewToBitmap(Imagethree, Imagethree.getWidth(), Imagethree.getHeight());
                break;
            case 4:
                b = viewToBitmap(Imagefour, Imagefour.getWidth(), Imagefour.getHeight());
                break;
            case 5:
                b = viewToBitmap(Imagefive, Imagefive.getWidth(), Imagefive.getHeight());
                break;
            case 6:
                b = viewToBitmap(Image6, Image6.getWidth(), Image6.getHeight());
                break;
            case 7:
                b = viewToBitmap(Image7, Image7.getWidth(), Image7.getHeight());
                break;
            case 8:
                b = viewToBitmap(Image8, Image8.getWidth(), Image8.getHeight());
                break;
            case 9:
                b = viewToBitmap(Image9, Image9.getWidth(), Image9.getHeight());
                break;
            case 10:
                b = viewToBitmap(Image10, Image10.getWidth(), Image10.getHeight());
                break;
            default:
                b = null;
                break;
        }

        try {

            // The file is written through the content resolver using the provider URI. A null
            // bitmap (index outside 1 to 10) writes nothing, but the chooser still opens.
            OutputStream fout = getContentResolver().openOutputStream(photoURI);
            if ((b != null) && (fout != null)) {
                b.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            }
            if (fout != null) {
                fout.close();
            }
        } catch (Exception e) {
            Log.e("A", "Error" + e);
        }

        // The read grant lets the chosen app open the provider URI; setDataAndType replaces the
        // image/jpg type set earlier.
        intent.setDataAndType(photoURI, "image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("mimeType", "image/jpeg");
        startActivity(Intent.createChooser(intent, "Set as:"));

    }

    /**
     * Opened by download_Q or download_others, then written, flushed and closed by download, which
     * calls one of them first.
     */
    OutputStream fileOutputStream = null;

    /**
     * Saves the selected card with its watermark. The stage advances, the watermark is made
     * visible, an output target is opened for the API level, and the container is rendered and
     * written as JPEG 100. That card's download button is then greyed out and disabled until the
     * page changes, and a dialog offers to share the same card.
     */
    private void download() {
        rate_sharedpref();
        // Showing the watermark before rendering is what puts it into the saved image; it stays
        // visible until the dialog's cancel button or the share result hides it.
        if (check_setas == 1) WaterMark.setVisibility(View.VISIBLE);
        else if (check_setas == 2) WaterMark2.setVisibility(View.VISIBLE);
        else if (check_setas == 3) WaterMark3.setVisibility(View.VISIBLE);
        else if (check_setas == 4) WaterMark4.setVisibility(View.VISIBLE);
        else if (check_setas == 5) WaterMark5.setVisibility(View.VISIBLE);
        else if (check_setas == 6) WaterMark6.setVisibility(View.VISIBLE);
        else if (check_setas == 7) WaterMark7.setVisibility(View.VISIBLE);
        else if (check_setas == 8) WaterMark8.setVisibility(View.VISIBLE);
        else if (check_setas == 9) WaterMark9.setVisibility(View.VISIBLE);
        else if (check_setas == 10) WaterMark10.setVisibility(View.VISIBLE);

        // API 29 and up writes through MediaStore with a relative path; older versions write a
        // file directly into public Pictures, which is why those versions go through the storage
        // permission check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            download_Q();
        } else {
            download_others();
        }
        try {
            Bitmap b = null;
            switch (check_setas) {
                case 1:
                    b = viewToBitmap(linear1, linear1.getWidth(), linear1.getHeight());
                    Downloadone.setBackgroundResource(R.drawable.icon_button_bg_gray);
                    Downloadone.setEnabled(false);
                    break;
                case 2:
                    b = viewToBitmap(linear2, linear2.getWidth(), linear2.getHeight());
                    Downloadtwo.setBackgroundResource(R.drawable.icon_button_bg_gray);
                    Downloadtwo.setEnabled(false);
                    break;
                case 3:
                    b = viewToBitmap(linear3, linear3.getWidth(), linear3.getHeight());
                    Downloadthree.setBackgroundResource(R.drawable.icon_button_bg_gray);
                    Downloadthree.setEnabled(false);
                    break;
                case 4:
                    b = viewToBitmap(linear4, linear4.getWidth(), linear4.getHeight());
                    Downloadfour.setBackgroundResource(R.drawable.icon_button_bg_gray);
                    Downloadfour.setEnabled(false);
                    break;
                case 5:
                    b = viewToBitmap(linear5, linear5.getWidth(), linear5.getHeight());
                    Downloadfive.setBackgroundResource(R.drawable.icon_button_bg_gray);
                    Downloadfive.setEnabled(false);
                    break;
                case 6:
                    b = viewToBitmap(linear6, linear6.getWidth(), linear6.getHeight());
                    Download6.setBackgroundResource(R.drawable.icon_button_bg_gray);
                    Download6.setEnabled(false);
                    break;
                case 7:
                    b = viewToBitmap(linear7, linear7.getWidth(), linear7.getHeight());
                    Download7.setBackgroundResource(R.drawable.icon_button_bg_gray);
                    Download7.setEnabled(false);
                    break;
                case 8:
                    b = viewToBitmap(linear8, linear8.getWidth(), linear8.getHeight());
                    Download8.setBackgroundResource(R.drawable.icon_button_bg_gray);
                    Download8.setEnabled(false);
                    break;
                case 9:
                    b = viewToBitmap(linear9, linear9.getWidth(), linear9.getHeight());
                    Download9.setBackgroundResource(R.drawable.icon_button_bg_gray);
                    Download9.setEnabled(false);
                    break;
                case 10:
                    b = viewToBitmap(linear10, linear10.getWidth(), linear10.getHeight());
                    Download10.setBackgroundResource(R.drawable.icon_button_bg_gray);
                    Download10.setEnabled(false);
                    break;
            }

            // The bitmap is written into whichever stream the helper opened; the target holds no
            // image data until this call.
            if (b != null) b.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            final AlertDialog dialog = new AlertDialog.Builder(activity).create();
            dialog.show();
            dialog.setContentView(R.layout.download);
            dialog.setCancelable(false);
            Button bOK = dialog.findViewById(R.id.OkButton);
            Button bCancel = dialog.findViewById(R.id.CancelButton);
            // OK shares the same card, which renders it again and counts a second action, so
            // downshareNo rises by 2 for a save followed by a share.
            bOK.setOnClickListener(view -> {

                share();
                dialog.dismiss();
            });
            // Cancel hides every watermark, then prompts for a rating when the stage is 3 and at
            // least three saves or shares have happened. For example, three saves from stage 0
            // leave rate 3 and downshareNo 3, so the dialog appears and the counter resets to 0.
            bCancel.setOnClickListener(view -> {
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
                dialog.dismiss();
                if (rate == 3 && downshareNo >= 3) {
                    downshareNo = 0;
                    ratingApp();
                }
            });
            // The stream is closed right after the dialog is shown; the dialog's buttons run
            // later, after the file is complete.
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            Log.e("A", "Error" + e);
        }
    }

    /**
     * Counts the action and inserts a JPEG entry under Pictures/My Pics/ in the shared images
     * collection, then opens a stream to it in fileOutputStream; a null URI from insert skips
     * opening a stream.
     */
    public void download_Q() {
        downshareNo++;
        String path = Environment.DIRECTORY_PICTURES + "/My Pics/";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "title");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, path);
        Uri imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        if (imageUri != null)
            try {
                fileOutputStream = getContentResolver().openOutputStream(imageUri);
            } catch (FileNotFoundException e) {
                Log.e("A", "ERROR" + e);
            }


    }

    /**
     * Counts the action and opens fileOutputStream on a new file in public Pictures/My Pics, then
     * asks the media scanner to index it.
     */
    public void download_others() {
        downshareNo++;
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/My Pics/").toString();
        File dir = new File(path);
        dir.mkdirs();
        // Names run from Image-0.jpg to Image-9999.jpg; the loop draws new numbers until it finds
        // an unused one, so if Image-42.jpg exists another random number is tried.
        String fileName = "Image-" + new Random().nextInt(10000) + ".jpg";
        File outFile = new File(dir, fileName);
        while (outFile.exists()) {
            outFile = new File(dir, "Image-" + new Random().nextInt(10000) + ".jpg");
        }
        try {
            fileOutputStream = new FileOutputStream(outFile);
        } catch (FileNotFoundException e) {
            Log.e("A", "ERROR" + e);
        }

        // The scan broadcast lets gallery apps list the file by its path.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(outFile));
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Counts the action, shows the watermark, advances the rate stage, renders the card container
     * and writes it as PNG to app-specific DCIM/my_images, then sends it with ACTION_SEND. The
     * result arrives in onActivityResult with request code 2, which hides the watermark again.
     */
    public void share() {
        downshareNo++;
        if (check_setas == 1) WaterMark.setVisibility(View.VISIBLE);
        else if (check_setas == 2) WaterMark2.setVisibility(View.VISIBLE);
        else if (check_setas == 3) WaterMark3.setVisibility(View.VISIBLE);
        else if (check_setas == 4) WaterMark4.setVisibility(View.VISIBLE);
        else if (check_setas == 5) WaterMark5.setVisibility(View.VISIBLE);
        else if (check_setas == 6) WaterMark6.setVisibility(View.VISIBLE);
        else if (check_setas == 7) WaterMark7.setVisibility(View.VISIBLE);
        else if (check_setas == 8) WaterMark8.setVisibility(View.VISIBLE);
        else if (check_setas == 9) WaterMark9.setVisibility(View.VISIBLE);
        else if (check_setas == 10) WaterMark10.setVisibility(View.VISIBLE);

        rate_sharedpref();
        Bitmap b = null;

        switch (check_setas) {
            case 1:
                b = viewToBitmap(linear1, linear1.getWidth(), linear1.getHeight());
                break;
            case 2:
                b = viewToBitmap(linear2, linear2.getWidth(), linear2.getHeight());
                break;
            case 3:
                b = viewToBitmap(linear3, linear3.getWidth(), linear3.getHeight());
                break;
            case 4:
                b = viewToBitmap(linear4, linear4.getWidth(), linear4.getHeight());
                break;
            case 5:
                b = viewToBitmap(linear5, linear5.getWidth(), linear5.getHeight());
                break;
            case 6:
                b = viewToBitmap(linear6, linear6.getWidth(), linear6.getHeight());
                break;
            case 7:
                b = viewToBitmap(linear7, linear7.getWidth(), linear7.getHeight());
                break;
            case 8:
                b = viewToBitmap(linear8, linear8.getWidth(), linear8.getHeight());
                break;
            case 9:
                b = viewToBitmap(linear9, linear9.getWidth(), linear9.getHeight());
                break;
            case 10:
                b = viewToBitmap(linear10, linear10.getWidth(), linear10.getHeight());
                break;
        }

        File dir = new File(getExternalFilesDir(Environment.DIRECTORY_DCIM), "my_images");
        dir.mkdirs();
        // The name is fixed, so every share overwrites the previous file and the chooser always
        // gets the same URI.
        File file = new File(dir, "Image_" + 123 + ".png");
        Uri uri;
        FileOutputStream fo;
        try {
            fo = new FileOutputStream(file);
            if (b != null) b.compress(Bitmap.CompressFormat.PNG, 100, fo);
            fo.flush();
            fo.close();

        } catch (FileNotFoundException e) {
            Log.e("A", "ERROR" + e);
        } catch (IOException e) {
            Log.e("A", "ERROR" + e);
            Log.e("A", "ERROR" + e);
        }
        // The same provider authority rule as in setas applies, and the read grant lets the
        // receiving app open the file.
        uri = FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider", file);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        sendIntent.setType("image/png");

        // Started for a result so onActivityResult can hide the watermarks and check the rating
        // prompt when the chooser returns.
        startActivityForResult(Intent.createChooser(sendIntent, "Share with"), 2);
    }

    /**
     * Draws a view into a new ARGB_8888 bitmap of the given size at four bytes per pixel, so a
     * 1080 by 1350 card takes 1080 × 1350 × 4 = 5,832,000 bytes. The view draws from its own
     * top-left corner, and width and height must be positive.
     */
    private static Bitmap viewToBitmap(View view, int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        view.draw(c);
        return b;
    }

    /**
     * Reserves a unique JPEG path in app-specific Pictures storage, named image plus a timestamp
     * to the second; createTempFile adds its own random digits, so two calls in the same second
     * still differ. The empty file it creates is deleted so only the path is kept, and the later
     * write creates it again.
     */
    private File getPictureFile() throws IOException {
        Date date = new Date();
        String ts = new SimpleDateFormat("yyyyMMddHHmmss").format(date);
        String imageFileName = "image" + ts + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File photoFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        if (photoFile.exists()) {
            photoFile.delete();
        }
        pictureFilePath = photoFile.getAbsolutePath();
        return photoFile;
    }

    /**
     * Shares a fixed plain-text invitation with the app name as subject; a failure to start the
     * chooser is logged instead of thrown.
     */
    public void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey! Install this App for Amazing Sorry Cards. https://play.google.com/store/apps/details?id=com.sendgroupsms.SorryCardsGreetings");
        try {
            startActivity(Intent.createChooser(sendIntent, "Share link!"));
        } catch (Exception e) {
            Log.e("A", "ERROR" + e);
        }
    }


    /**
     * Only the first result, READ_EXTERNAL_STORAGE in PERMISSIONS_STORAGE order, decides success;
     * the request code then picks the action: 1 share, 2 download, 3 set-as. Actions resumed here
     * skip the interstitial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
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
            // When the system will not show a rationale, which includes a permanent denial, the
            // explanation dialog sends the user to the app settings; otherwise a denial does
            // nothing.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                allow_permission();
            }
        }
    }


    /**
     * Non-cancelable dialog whose only button opens this app's system details page, where
     * permissions can be granted by hand.
     */
    public void allow_permission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The message is HTML so parts can be bold; fromHtml turns it into styled text for the
        // dialog.
        builder.setMessage(Html.fromHtml("<font color='#000000'>You may need to <b>ALLOW</b> the Permissions messages to continue.<br/><br/>\n    Your Data is <b>NOT</b> shared with us. The information is Saved in <b>YOUR</b> device only.</font>"));
        builder.setCancelable(false);
        builder.setPositiveButton("Allow Permission", (dialog, which) -> {
            dialog.cancel();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onDestroy() {

        // Resource id 0 clears the drawable from these views before the activity is torn down.
        Image.setImageResource(0);
        Imagetwo.setImageResource(0);
        Imagethree.setImageResource(0);
        Imagefour.setImageResource(0);
        Imagefive.setImageResource(0);
        super.onDestroy();

    }

    /**
     * Hold the JPEG bytes from createClick between compressing and passing them to ImageEdit.
     */
    ByteArrayOutputStream baos;
    byte[] imageBytes;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 is used only by share's chooser, and this branch runs whatever the result
        // code is, so cancelling the chooser also hides the watermarks and may prompt for a rating
        // under the same stage 3 and count rule as download.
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
     * Builds the billing client with this activity as purchase listener and connects. When setup
     * succeeds the stop.ads in-app product is queried, and only then does the stop-ads image start
     * a purchase. The disconnect handler is empty and does not reconnect.
     */
    private void setupBillingClient() {

        // enablePendingPurchases is required by this billing API before build.
        mBillingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        mBillingClient.startConnection(
                new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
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
                        // The details callback replaces the stop-ads click handler, so a tap
                        // launches the purchase flow with the first returned product.
                        mBillingClient.querySkuDetailsAsync(params.build(),
                                (billingResult, skuDetailsList) -> {
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                                        image_stopads.setOnClickListener(view -> {

                                            try {
                                                // purchaseType is set before the flow so
                                                // onPurchasesUpdated knows the result is for stop
                                                // ads.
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
     * Receives purchase results. On OK it checks whether any entry is PURCHASED, applies the flag
     * for purchaseType, restarts at First and consumes every purchase. An already-owned result
     * applies the flag without restarting, and a cancel changes nothing.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {

        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            boolean purchased = false;
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        purchased = true;
                    }
                }
            }
            // Flags are written only while still set, so repeated results don't rewrite
            // preferences; with purchaseType 0, nothing is granted even if purchased.
            if (purchased && purchaseType == 1) {
                if (check) {
                    SharedPreferences.Editor editor = stopAdsPref.edit();
                    editor.putBoolean("check", false);
                    editor.apply();
                    check = false;
                }
            } else if (purchased && purchaseType == 2) {
                if (check1) {
                    SharedPreferences.Editor editor = proPref.edit();
                    editor.putBoolean("lock", false);
                    editor.apply();
                    check1 = false;
                }
            }

            // The restart happens on every OK result, even when no purchase reached PURCHASED.
            Intent i = new Intent(getApplicationContext(), First.class);
            finish();
            startActivity(i);

            // Consuming is started after finish, so its callback may update the flags while this
            // activity is already finishing.
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // An already-owned result still grants the flag for the current purchaseType.
            if (purchaseType == 1) {
                if (check) {
                    SharedPreferences.Editor editor = stopAdsPref.edit();
                    editor.putBoolean("check", false);
                    editor.apply();
                    check = false;
                }
            } else if (purchaseType == 2) {
                if (check1) {
                    SharedPreferences.Editor editor = proPref.edit();
                    editor.putBoolean("lock", false);
                    editor.apply();
                    check1 = false;
                }
            }
        }
    }


    /**
     * Consumes a completed purchase so the product can be bought again, and on successful
     * consumption applies the same flag as onPurchasesUpdated. Purchases in any other state are
     * left alone.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
                Log.i(TAG, billingResult.getDebugMessage());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (purchaseType == 1) {
                        if (check) {
                            SharedPreferences.Editor editor = stopAdsPref.edit();
                            editor.putBoolean("check", false);
                            editor.apply();
                            check = false;
                        }
                    } else if (purchaseType == 2) {
                        if (check1) {
                            SharedPreferences.Editor editor = proPref.edit();
                            editor.putBoolean("lock", false);
                            // commit writes synchronously, while the other flag writes use apply.
                            editor.commit();
                            check1 = false;
                        }
                    }
                }
            };
            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }


    /**
     * Advances the rating stage one step and persists it: 0 becomes 1, 1 becomes 2, 2 becomes 3,
     * and at 3 or 4 nothing changes. It is called once per save and once per share, so from stage
     * 0 the third action reaches 3.
     */
    public void rate_sharedpref() {

        if (rate == 0) {

            rate = 1;
            ratePref = getSharedPreferences("My Pref", MODE_PRIVATE);
            SharedPreferences.Editor edit = ratePref.edit();
            edit.putInt("key", rate);
            edit.apply();

        } else if (rate == 1) {

            rate = 2;
            ratePref = getSharedPreferences("My Pref", MODE_PRIVATE);
            SharedPreferences.Editor edit = ratePref.edit();
            edit.putInt("key", rate);
            edit.apply();

        } else if (rate == 2) {

            rate = 3;
            ratePref = getSharedPreferences("My Pref", MODE_PRIVATE);
            SharedPreferences.Editor edit = ratePref.edit();
            edit.putInt("key", rate);
            edit.apply();

        }
    }

    @Override
    public void onBackPressed() {

        // At stage 3 back shows the rating dialog and stays here; the dialog's choices move rate
        // to 0 or 4, so the next back press leaves. Otherwise back opens MainActivity and finishes
        // this one.
        if (rate == 3)

        {
            ratingApp();
        } else

        {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * Loads one interstitial with the unit id from resources and keeps it in mInterstitialAd. Each
     * ad is used once, so the reference is cleared after it is dismissed or fails, and a new load
     * starts on dismissal.
     */
    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.interstitial_full_screen), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // After dismissal the next ad is requested, MainActivity.downTimer
                                // is called, and the waiting save or share runs for the index
                                // still held in check_setas.
                                loadAd();
                                MainActivity.downTimer();


                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                if (pendingAction == 1) download();
                                else if (pendingAction == 2) share();

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {

                                // A failure to show clears the ad without running the pending
                                // action.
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
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("MainActivity", loadAdError.getMessage());
                        // With no ad loaded, showInterstitial falls back to running the action
                        // directly.
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Shows the loaded ad and leaves the action to the dismissal callback; without an ad it runs
     * the pending action right away, so the tap still has an effect.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            if (pendingAction == 1){
                download();
            } else if (pendingAction == 2){
                share();

            }
        }
    }

}
