/*
 * Shows a two-page gallery of ten image cards, each with buttons to set it as a picture, download
 * it, share it, or open it in an editor. Each button stores its card number in check_setas before
 * calling setas, download or share, and those methods read only that field to pick which view to
 * render. When ads are on, pendingAction holds a download or share until the interstitial closes.
 * The persisted rate counter rises with each download or share and decides when the rating dialog
 * appears. Purchase callbacks clear the "payment" and "pro" preference flags that turn ads off and
 * unlock extras.
 */
package com.alnorel.happybirthdayqoutes;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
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
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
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
 * The activity is its own PurchasesUpdatedListener: setupBillingClient registers it with
 * setListener(this), so every purchase result for this screen arrives in onPurchasesUpdated below.
 */
public class Miscellaneous extends Activity implements PurchasesUpdatedListener  {

    /**
     * Null until loadAd's callback delivers an ad, and reset to null after the ad is dismissed or
     * fails to show; showInterstitial treats null as "no ad ready" and runs the pending action at
     * once.
     */
    InterstitialAd mInterstitialAd;
    Intent in;
    /**
     * Scratch state for createClick: the card bitmap is JPEG-encoded through baos into imageBytes
     * and sent to the editor in the Intent held by in.
     */
    byte[] imageBytes;
    Bitmap bitmap;
    ByteArrayOutputStream baos;
    LinearLayout LL1, LL2, LL3, LL4, LL5, LL6, LL7, LL8, LL9, LL10;
    LinearLayout Setasone, Setastwo, Setasthree, Setasfour, Setasfive,Setas6,Setas7,Setas8,Setas9,Setas10,Downloadone,Downloadtwo, Downloadthree, Downloadfour, Downloadfive,Download6,Download7,Download8,
            Download9,Download10,Shareone, Sharetwo, Sharethree, Sharefour, Sharefive,Share6,Share7,Share8,Share9,Share10,create1, create2, create3,create4, create5,create6,create7,create8,create9,create10;
    /**
     * check_setas is the card number, 1 to 10, of the last button tapped; setas, download, share
     * and the permission callback all act on whichever card it names when they run.
     */
    int check_setas,edit;
    RelativeLayout linear1, linear2, linear3, linear4, linear5,linear6, linear7, linear8, linear9, linear10;
    ImageView Image,Imagetwo,Imagethree,Imagefour,Imagefive,Image6,Image7,Image8,Image9,Image10;
    Button Nextone, Previousone;
    /**
     * Loaded from the "My Pref" preferences under "ads" in onCreate and again in every onResume.
     */
    int ads = 0;
    long xtimes1;
    TextView WaterMark,WaterMark2,WaterMark3,WaterMark4,WaterMark5,WaterMark6,WaterMark7,WaterMark8,WaterMark9,WaterMark10,Textone;
    ScrollView Scroll;
    private static final String TAG = "Greetings";
    /**
     * count is the gallery page and is always 0 or 1 after the navigation handlers wrap it; rate
     * is the rating stage, persisted under "key", where 0 to 2 count up, 3 means the prompt is
     * due, and 4 stops prompting.
     */
    int count = 0, rate = 0;
    SharedPreferences pref, prefs, prefs1, sharedPreferences, pref2;
    /**
     * True while ads are active. It is read from the "payment" preferences (default true) and set
     * to false, in memory and on disk, once the stop-ads purchase is confirmed.
     */
    Boolean check;
    /**
     * Read from the "pro" preferences under "lock" (default true); a purchase with purchaseType 2
     * sets it and the stored value to false.
     */
    Boolean check1;
    /**
     * Set to 2 when the in-app review flow finishes.
     */
    int exitno;
    boolean deny = false;
    String appname;
    View view = null;
    /**
     * Static, so the most recently created activity's client replaces any earlier one;
     * setupBillingClient rebuilds and reconnects it on every onCreate.
     */
    public static BillingClient mBillingClient;
    /**
     * Product id that setupBillingClient queries; the first returned product becomes the purchase
     * launched from the stop-ads icon.
     */
    static final String ITEM_SKU = "stop.ads";
    static final String ITEM_SKU2 = "unlock.pro";
    /**
     * Static handle on the "payment" preferences, which hold the "check" flag that controls ads.
     */
    static SharedPreferences sharedPreferencesStopAd;
    ImageView  image_stopads, back;
    SharedPreferences sp1;
    long timers1;
    /**
     * downshareNo counts downloads and shares since the last rating prompt, reset to 0 when the
     * prompt opens. purchaseType is 1 for stop-ads and 2 for pro, and onPurchasesUpdated and
     * handlePurchase use it to pick which preference flag to clear.
     */
    int downshareNo = 0, purchaseType = 0;
    // 1 = download, 2 = share; run when no interstitial is available
    int pendingAction=0;
    ImageView Subscribe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be inflated before initView and the listeners below look them up, so
        // setContentView comes first.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shayari);
        // The static activity reference is the context used later by permission checks, dialogs,
        // FileProvider and the billing flow, so it must be set before any button can be tapped.
        activity = this;

        Previousone = findViewById(R.id.previous1);
        Nextone = findViewById(R.id.next1);
        Scroll = findViewById(R.id.scroll);
        Textone = findViewById(R.id.text1);
        back = findViewById(R.id.back);
        Textone.setText("Miscellaneous");

        // initView also gives image_stopads a placeholder listener that only sets purchaseType. It
        // runs before setupBillingClient so that icon exists when the billing callback swaps in
        // the real purchase listener.
        initView();

        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        // "check" defaults to true, so a fresh install shows ads until the stop-ads purchase
        // writes false.
        check = sharedPreferencesStopAd.getBoolean("check", true);

        sp1 = getSharedPreferences("pro", MODE_PRIVATE);
        check1 = sp1.getBoolean("lock", true);

        pref = getApplicationContext().getSharedPreferences("My Pref", MODE_PRIVATE);
        // rate is reloaded from the same key in onStart and onResume, so the value read here is
        // refreshed each time the screen becomes visible again.
        rate = pref.getInt("key", rate);

        sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        // A stored "deny" value from the "MyPref" file, false when absent.
        deny = sharedPreferences.getBoolean("deny", false);

        setupBillingClient();

        // With ads turned off, no ad is ever loaded, mInterstitialAd stays null, and the button
        // handlers skip showInterstitial anyway because !check is true.
        if (check) {
            loadAd();
        }

        Subscribe=findViewById(R.id.subscribeus) ;

        Subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The subscribe icon opens FragmentAbout as a separate activity and leaves this
                // one on the back stack.
                Intent i=new Intent(Miscellaneous.this,FragmentAbout.class);
                startActivity(i);

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Builds a plain-text ACTION_SEND with a subject and an install message and lets the user
        // pick the target app from a chooser.
        findViewById(R.id.ShareApp).setOnClickListener(view -> {
            Intent txtIntent = new Intent(android.content.Intent.ACTION_SEND);
            txtIntent.setType("text/plain");
            txtIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            txtIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Thank You Greetings & Messages");
            txtIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hey! Install this App for Amazing Thank You Greetings Messages Cards. " +
                    "https://play.google.com/store/apps/details?id=com.sendgroupsms.ThankYouGreetings");
            startActivity(Intent.createChooser(txtIntent, "Share link!"));
        });

        pref = getSharedPreferences("My Pref", MODE_PRIVATE);
        rate = pref.getInt("key", rate);
        // "ads" is stored in the same "My Pref" file as the rating counter and is loaded here and
        // in onResume.
        ads = pref.getInt("ads", ads);

        appname = getResources().getString(R.string.app_name);

        // Back arrow: count wraps downward, so from page 0 it goes to -1 and is reset to 1, the
        // last page. enable() re-arms every download button because the same ten slots now show
        // different images.
        findViewById(R.id.backImg).setOnClickListener(view -> {
            Scroll.fullScroll(ScrollView.FOCUS_UP);
            count--;
            if (count < 0) {
                count = 1;
            }
            showPage();
            enable();
            Scroll.fullScroll(ScrollView.FOCUS_UP);
        });
        // Forward arrow: count wraps upward, so from page 1 it goes to 2 and is reset to 0. Both
        // arrows keep count inside 0..1, which is the only range showPage handles.
        findViewById(R.id.nextImg).setOnClickListener(view -> {
            Scroll.fullScroll(ScrollView.FOCUS_UP);

            count++;
            if (count > 1) {
                count = 0;
            }
            showPage();
            enable();
        });
        // Same wraparound as the back arrow, and it scrolls to the top again after the page swap.
        Previousone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Scroll.fullScroll(ScrollView.FOCUS_UP);
                count--;
                if (count < 0) {
                    count = 1;
                }
                showPage();
                enable();
                Scroll.fullScroll(ScrollView.FOCUS_UP);

            }
        });
        // Same wraparound as the forward arrow, with a second scroll to the top after the images
        // change.
        Nextone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Scroll.fullScroll(ScrollView.FOCUS_UP);

                count++;
                if (count > 1) {
                    count = 0;
                }
                showPage();
                enable();
                Scroll.fullScroll(ScrollView.FOCUS_UP);
            }
        });
        Scroll.fullScroll(ScrollView.FOCUS_UP);
        // Loads page 0 directly because count starts at 0 and showPage has not run yet.
        Image.setImageResource(R.drawable.misc1);
        Imagetwo.setImageResource(R.drawable.misc2);
        Imagethree.setImageResource(R.drawable.misc3);
        Imagefour.setImageResource(R.drawable.misc4);
        Imagefive.setImageResource(R.drawable.misc5);
        Image6.setImageResource(R.drawable.misc6);
        Image7.setImageResource(R.drawable.misc7);
        Image8.setImageResource(R.drawable.misc8);
        Image9.setImageResource(R.drawable.misc9);
        Image10.setImageResource(R.drawable.misc10);

        pref2 = getSharedPreferences("MyPref1", MODE_PRIVATE);
        // rate1 is 0 until an in-app review completes successfully (then 3); ratingApp reads it to
        // choose between the in-app review and the store link.
        rate1 = pref2.getInt("key1", 0);
    }

    /**
     * Swaps the drawables in the ten fixed ImageViews instead of creating new views. Page 0 shows
     * misc1 to misc10 with all ten rows visible. Page 1 shows misc11 to misc18 in the first eight
     * slots and hides rows LL9 and LL10.
     */
    public void showPage() {
        if (count == 0) {
            LL9.setVisibility(View.VISIBLE);
            LL10.setVisibility(View.VISIBLE);
            Image.setImageResource(R.drawable.misc1);
            Imagetwo.setImageResource(R.drawable.misc2);
            Imagethree.setImageResource(R.drawable.misc3);
            Imagefour.setImageResource(R.drawable.misc4);
            Imagefive.setImageResource(R.drawable.misc5);
            Image6.setImageResource(R.drawable.misc6);
            Image7.setImageResource(R.drawable.misc7);
            Image8.setImageResource(R.drawable.misc8);
            Image9.setImageResource(R.drawable.misc9);
            Image10.setImageResource(R.drawable.misc10);
        } else if (count == 1) {
            Image.setImageResource(R.drawable.misc11);
            Imagetwo.setImageResource(R.drawable.misc12);
            Imagethree.setImageResource(R.drawable.misc13);
            Imagefour.setImageResource(R.drawable.misc14);
            Imagefive.setImageResource(R.drawable.misc15);
            Image6.setImageResource(R.drawable.misc16);
            Image7.setImageResource(R.drawable.misc17);
            Image8.setImageResource(R.drawable.misc18);
            LL9.setVisibility(View.GONE);
            LL10.setVisibility(View.GONE);
        }

    }

    /**
     * Opens a rating dialog that cannot be cancelled. Its buttons move rate to 4, which ends
     * prompting because rate_sharedpref only advances 0 to 2 and the prompt checks need rate == 3,
     * or back to 0, which restarts the count. Any exception while building the dialog is logged
     * and nothing is shown.
     */
    public void ratingApp() {
        try {
            final AlertDialog
                    alertDialog = new AlertDialog.Builder(Miscellaneous.this).create();
            // show() runs before setContentView so the custom rateus layout replaces the alert's
            // default content; findViewById on the dialog only works after this swap.
            alertDialog.show();
            alertDialog.setContentView(R.layout.rateus);
            alertDialog.setCancelable(false);
            Button mRate, mReason, mLater;
            mRate = alertDialog.findViewById(R.id.bawesome);
            mReason = alertDialog.findViewById(R.id.breason);
            mLater = alertDialog.findViewById(R.id.blater);

            LinearLayout rateStar = alertDialog.findViewById(R.id.StarLinear);
            // Tapping the star row works like the rate button. Without a completed in-app review
            // (rate1 == 0) it starts showRateApp; otherwise it records rate 4 and opens the app
            // link from resources in a viewer.
            rateStar.setOnClickListener(view -> {
                if (rate1 == 0) {
                    showRateApp();
                    alertDialog.dismiss();
                } else {
                    alertDialog.dismiss();
                    rate = 4;
                    pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate);
                    editor.apply();
                    Uri uri = Uri.parse(getString(R.string.applink));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }

            });
            // Same decision as the star row: in-app review while rate1 is 0, otherwise rate 4 and
            // the store link.
            mRate.setOnClickListener(view -> {
                if (rate1 == 0) {
                    showRateApp();
                    alertDialog.dismiss();
                } else {
                    alertDialog.dismiss();
                    rate = 4;
                    pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate);
                    editor.apply();
                    Uri uri = Uri.parse(getString(R.string.applink));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
            // The reason button only closes the dialog and stores rate 4, so the prompt does not
            // appear again.
            mReason.setOnClickListener(view -> {
                alertDialog.dismiss();
                rate = 4;
                pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("key", rate);
                editor.apply();
            });
            // "Later" stores rate 0, so the prompt comes back only after rate_sharedpref has
            // climbed to 3 again. For example, three more downloads or shares take rate from 0 to
            // 1 to 2 to 3.
            mLater.setOnClickListener(view -> {
                alertDialog.dismiss();
                rate = 0;
                pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("key", rate);
                editor.apply();

            });
        } catch (Exception e) {
            Log.e("A", "Error" + e);
        }
    }

    /**
     * Runs the in-app review through the review library's two asynchronous tasks:
     * requestReviewFlow yields a ReviewInfo, which launchReviewFlow uses. Every outcome writes
     * rate1 to "MyPref1" and resets rate to 0 in "My Pref", so the rating prompt cycle starts over
     * in all cases.
     */
    public void showRateApp() {
        final ReviewManager manager = ReviewManagerFactory.create(this);

        com.google.android.gms.tasks.Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                com.google.android.gms.tasks.Task<Void> flow = manager.launchReviewFlow(Miscellaneous.this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    // rate1 becomes 3 only when the launch task succeeds; later rating taps then
                    // take the store-link branch instead of repeating the in-app review.
                    if (task1.isSuccessful()) {
                        rate1 = 3;
                    }else {
                        rate1 = 0;
                    }
                    exitno = 2;
                    pref2 = getSharedPreferences("MyPref1", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref2.edit();
                    editor.putInt("key1", rate1);
                    editor.apply();

                    rate = 0;
                    pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = pref.edit();
                    editor1.putInt("key", rate);
                    editor1.apply();
                });
            } else {
                // The review flow could not be requested; reset the rating state.
                rate1 = 0;
                // Request failure stores rate1 = 0 so the next rating tap tries the in-app review
                // again.
                pref2 = getSharedPreferences("MyPref1", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref2.edit();
                editor.putInt("key1", rate1);
                editor.apply();

                rate = 0;
                pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor editor1 = pref.edit();
                editor1.putInt("key", rate);
                editor1.apply();

            }
        });
    }

    /**
     * Last in-app review result: 0 means none has completed, 3 means one has. It is loaded from
     * "MyPref1" under "key1" in onCreate and onStart.
     */
    int rate1;


    @Override
    protected void onResume() {
        // pref is first assigned in onCreate, so it is non-null here. Re-reading keeps rate and
        // ads in step with values written while the user was in another activity.
        rate = pref.getInt("key", rate);
        ads = pref.getInt("ads", ads);
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes the review state and copies the stored ads flag into MainActivity.check each
        // time the screen starts, so a purchase recorded elsewhere is picked up.
        pref2 = getSharedPreferences("MyPref1", MODE_PRIVATE);
        rate1 = pref2.getInt("key1", 0);

        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        MainActivity.check=sharedPreferencesStopAd.getBoolean("check",true);
        pref = getSharedPreferences("My Pref", MODE_PRIVATE);
        rate = pref.getInt("key", rate);

    }

    /**
     * Looks up every card view and installs all the button listeners. It must run after
     * setContentView. Each card i has an ImageView, a container linear_i that also holds watermark
     * i, and set-as, download, share and create buttons that all store i in check_setas.
     */
    private void initView() {
        LL1=findViewById(R.id.ll1);
        LL2=findViewById(R.id.ll2);
        LL3=findViewById(R.id.ll3);
        LL4=findViewById(R.id.ll4);
        LL5=findViewById(R.id.ll5);
        LL6=findViewById(R.id.ll6);
        LL7=findViewById(R.id.ll7);
        LL8=findViewById(R.id.ll8);
        LL9=findViewById(R.id.ll9);
        LL10=findViewById(R.id.ll10);

        linear1=findViewById(R.id.linear1);
        linear2=findViewById(R.id.linear2);
        linear3=findViewById(R.id.linear3);
        linear4=findViewById(R.id.linear4);
        linear5=findViewById(R.id.linear5);
        linear6=findViewById(R.id.linear6);
        linear7=findViewById(R.id.linear7);
        linear8=findViewById(R.id.linear8);
        linear9=findViewById(R.id.linear9);
        linear10=findViewById(R.id.linear10);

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

        // Watermarks stay invisible while browsing; download and share show only the selected
        // card's watermark just before capturing linear_i, so it appears in the saved image.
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

        // On API 28 and lower, writing files needs WRITE_EXTERNAL_STORAGE. If it is missing,
        // request code 3 makes onRequestPermissionsResult call setas once it is granted. Newer
        // versions call setas directly because it writes only to app-specific storage through
        // FileProvider. Set-as never goes through the ad gate.
        Setasone.setOnClickListener(view -> {
            check_setas = 1;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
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
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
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
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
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
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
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
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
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
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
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
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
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
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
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
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
                } else {
                    setas();
                }
            } else {
                setas();
            }
        });

        // Card 10 sits in row LL10, which showPage hides on page 1, so this button can only be
        // reached on page 0.
        Setas10.setOnClickListener(view -> {
            check_setas = 10;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
                } else {
                    setas();
                }
            } else {
                setas();
            }
        });

        // Download for card 1. Below API 29 a missing permission triggers a request with code 2,
        // and on grant onRequestPermissionsResult calls download directly. Otherwise pendingAction
        // becomes 1, and the download runs at once when MainActivity.secondsRemaining is positive
        // or ads are off; if not, showInterstitial runs it after the ad or right away when no ad
        // is loaded.
        Downloadone.setOnClickListener(view -> {
            check_setas = 1;

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    pendingAction = 1;
                    if (MainActivity.secondsRemaining > 0 || !check) {
                        download();
                    } else {
                        showInterstitial();
                    }
                }
            } else {
                pendingAction = 1;
                if (MainActivity.secondsRemaining > 0 || !check) {
                    download();
                } else {
                    showInterstitial();
                }
            }
        });

        Downloadtwo.setOnClickListener(view -> {
            check_setas = 2;

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    pendingAction = 1;
                    if (MainActivity.secondsRemaining > 0 || !check) {
                        download();
                    } else {
                        showInterstitial();
                    }
                }
            } else {
                pendingAction = 1;
                if (MainActivity.secondsRemaining > 0 || !check) {
                    download();
                } else {
                    showInterstitial();
                }
            }
        });

        Downloadthree.setOnClickListener(view -> {
            check_setas = 3;

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    pendingAction = 1;
                    if (MainActivity.secondsRemaining > 0 || !check) {
                        download();
                    } else {
                        showInterstitial();
                    }
                }
            } else {
                pendingAction = 1;
                if (MainActivity.secondsRemaining > 0 || !check) {
                    download();
                } else {
                    showInterstitial();
                }
            }
        });

        Downloadfour.setOnClickListener(view -> {
            check_setas = 4;

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    pendingAction = 1;
                    if (MainActivity.secondsRemaining > 0 || !check) {
                        download();
                    } else {
                        showInterstitial();
                    }
                }
            } else {
                pendingAction = 1;
                if (MainActivity.secondsRemaining > 0 || !check) {
                    download();
                } else {
                    showInterstitial();
                }
            }
        });

        Downloadfive.setOnClickListener(view -> {
            check_setas = 5;

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    pendingAction = 1;
                    if (MainActivity.secondsRemaining > 0 || !check) {
                        download();
                    } else {
                        showInterstitial();
                    }
                }
            } else {
                pendingAction = 1;
                if (MainActivity.secondsRemaining > 0 || !check) {
                    download();
                } else {
                    showInterstitial();
                }
            }
        });

        Download6.setOnClickListener(view -> {

            check_setas = 6;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    pendingAction = 1;
                    if (MainActivity.secondsRemaining > 0 || !check) {
                        download();
                    } else {
                        showInterstitial();
                    }
                }
            } else {
                pendingAction = 1;
                if (MainActivity.secondsRemaining > 0 || !check) {
                    download();
                } else {
                    showInterstitial();
                }
            }
        });

        Download7.setOnClickListener(view -> {
            check_setas = 7;

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    pendingAction=1;
                    if (MainActivity.secondsRemaining>0 || !check){
                        download();
                    }else {
                        showInterstitial();
                    }
                }
            } else {
                pendingAction=1;
                if (MainActivity.secondsRemaining>0 || !check){
                    download();
                }else {
                    showInterstitial();
                }
            }
        });

        Download8.setOnClickListener(view -> {
            check_setas = 8;

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    pendingAction=1;
                    if (MainActivity.secondsRemaining>0 || !check){
                        download();
                    }else {
                        showInterstitial();
                    }
                }
            } else {
                pendingAction=1;
                if (MainActivity.secondsRemaining>0 || !check){
                    download();
                }else {
                    showInterstitial();
                }
            }
        });

        Download9.setOnClickListener(view -> {
            check_setas = 9;

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    pendingAction=1;
                    if (MainActivity.secondsRemaining>0 || !check){
                        download();
                    }else {
                        showInterstitial();
                    }
                }
            } else {
                pendingAction=1;
                if (MainActivity.secondsRemaining>0 || !check){
                    download();
                }else {
                    showInterstitial();
                }
            }
        });

        Download10.setOnClickListener(view -> {
            check_setas = 10;

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    pendingAction=1;
                    if (MainActivity.secondsRemaining>0 || !check){
                        download();
                    }else {
                        showInterstitial();
                    }
                }
            } else {
                pendingAction=1;
                if (MainActivity.secondsRemaining>0 || !check){
                    download();
                }else {
                    showInterstitial();
                }
            }
        });

        // Share for card 1 follows the same gate as download, but uses request code 1 and
        // pendingAction 2, so a granted permission or a dismissed ad leads to share() instead.
        Shareone.setOnClickListener(view -> {
            check_setas = 1;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                } else {
                    pendingAction=2;
                    if (MainActivity.secondsRemaining>0 || !check){
                        share();
                    }else {
                        showInterstitial();
                    }
                }
            } else {
                pendingAction=2;
                if (MainActivity.secondsRemaining>0 || !check){
                    share();
                }else {
                    showInterstitial();
                }
            }
        });

        Sharetwo.setOnClickListener(view -> {
            check_setas = 2;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                } else {
                    pendingAction=2;
                    if (MainActivity.secondsRemaining>0 || !check){
                        share();
                    }else {
                        showInterstitial();
                    }
                }
            } else {
                pendingAction=2;
                if (MainActivity.secondsRemaining>0 || !check){
                    share();
                }else {
                    showInterstitial();
                }
            }
        });

        Sharethree.setOnClickListener(view -> {
            check_setas = 3;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                } else {
                    pendingAction=2;
                    if (MainActivity.secondsRemaining>0 || !check){
                        share();
                    }else {
                        showInterstitial();
                    }
                }
            } else {
                pendingAction=2;
                if (MainActivity.secondsRemaining>0 || !check){
                    share();
                }else {
                    showInterstitial();
                }
            }
        });

        Sharefour.setOnClickListener(view -> {
            check_setas = 4;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                } else {
                    pendingAction=2;
                    if (MainActivity.secondsRemaining>0 || !check){
                        share();
                    }else {
                        showInterstitial();
                    }
                }
            } else {
                pendingAction=2;
                if (MainActivity.secondsRemaining>0 || !check){
                    share();
                }else {
                    showInterstitial();
                }
            }
        });

        Sharefive.setOnClickListener(view -> {
            check_setas = 5;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                } else {
                    pendingAction=2;
                    if (MainActivity.secondsRemaining>0 || !check){
                        share();
                    }else {
                        showInterstitial();
                    }
                }
            } else {
                pendingAction=2;
                if (MainActivity.secondsRemaining>0 || !check){
                    share();
                }else {
                    showInterstitial();
                }
            }
        });

        Share6.setOnClickListener(view -> {
            check_setas = 6;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                } else {
                    pendingAction=2;
                    if (MainActivity.secondsRemaining>0 || !check){
                        share();
                    }else {
                        showInterstitial();
                    }
                }
            } else {
                pendingAction=2;
                if (MainActivity.secondsRemaining>0 || !check){
                    share();
                }else {
                    showInterstitial();
                }
            }
        });

        Share7.setOnClickListener(view -> {
            check_setas = 7;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                } else {
                    pendingAction=2;
                    if (MainActivity.secondsRemaining>0 || !check){
                        share();
                    }else {
                        showInterstitial();
                    }
                }
            } else {
                pendingAction=2;
                if (MainActivity.secondsRemaining>0 || !check){
                    share();
                }else {
                    showInterstitial();
                }
            }
        });

        Share8.setOnClickListener(view -> {
            check_setas = 8;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                } else {
                    pendingAction=2;
                    if (MainActivity.secondsRemaining>0 || !check){
                        share();
                    }else {
                        showInterstitial();
                    }
                }
            } else {
                pendingAction=2;
                if (MainActivity.secondsRemaining>0 || !check){
                    share();
                }else {
                    showInterstitial();
                }
            }
        });

        Share9.setOnClickListener(view -> {
            check_setas = 9;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                } else {
                    pendingAction=2;
                    if (MainActivity.secondsRemaining>0 || !check){
                        share();
                    }else {
                        showInterstitial();
                    }
                }
            } else {
                pendingAction=2;
                if (MainActivity.secondsRemaining>0 || !check){
                    share();
                }else {
                    showInterstitial();
                }
            }
        });

        Share10.setOnClickListener(view -> {
            check_setas = 10;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                } else {
                    pendingAction=2;
                    if (MainActivity.secondsRemaining>0 || !check){
                        share();
                    }else {
                        showInterstitial();
                    }
                }
            } else {
                pendingAction=2;
                if (MainActivity.secondsRemaining>0 || !check){
                    share();
                }else {
                    showInterstitial();
                }
            }
        });

        // The create buttons open the selected image in the photo editor
        create1.setOnClickListener(view -> {
            createClick(1);
        });
        create2.setOnClickListener(view -> {
            createClick(2);
        });
        create3.setOnClickListener(view -> {
            createClick(3);
        });
        create4.setOnClickListener(view -> {
            createClick(4);
        });
        create5.setOnClickListener(view -> {
            createClick(5);
        });
        create6.setOnClickListener(view -> {
            createClick(6);
        });
        create7.setOnClickListener(view -> {
            createClick(7);
        });
        create8.setOnClickListener(view -> {
            createClick(8);
        });
        create9.setOnClickListener(view -> {
            createClick(9);
        });
        create10.setOnClickListener(view -> {
            createClick(10);
        });

        // Until setupBillingClient gets product details, this placeholder listener only records
        // purchaseType = 1 and starts no purchase.
        image_stopads = findViewById(R.id.stop_ads);
        image_stopads.setVisibility(View.VISIBLE);
        image_stopads.setOnClickListener(view -> {
            purchaseType = 1;
        });
    }

    /**
     * Sends card i's raw image, without the watermark container, to ImageEdit as JPEG bytes.
     * Numbers 1 to 10 map to the ten ImageViews. Any other value leaves the fresh ImageView
     * created here, which has no drawable.
     */
    private void createClick(int i) {
        ImageView myImg = new ImageView(this);
        if (i==1){
            myImg=Image;
        }else if (i==2){
            myImg=Imagetwo;
        }else if (i==3){
            myImg=Imagethree;
        }else if (i==4){
            myImg=Imagefour;
        }else if (i==5){
            myImg=Imagefive;
        }else if (i==6){
            myImg=Image6;
        }else if (i==7){
            myImg=Image7;
        }else if (i==8){
            myImg=Image8;
        }else if (i==9){
            myImg=Image9;
        }else if (i==10){
            myImg=Image10;
        }

        // The cast requires the ImageView to hold a BitmapDrawable, so the card images must be
        // bitmap resources for this to work.
        bitmap = ((BitmapDrawable) myImg.getDrawable()).getBitmap();
        baos = new ByteArrayOutputStream();
        // Quality 90 JPEG bytes go into the "picture" extra. The whole array travels inside the
        // Intent, so its size grows with the image's pixel size.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        imageBytes = baos.toByteArray();
        in = new Intent(getApplicationContext(), ImageEdit.class);
        in.putExtra("picture", imageBytes);
        startActivity(in);
    }

    /**
     * Called after every page change: download() greys out and disables a card's button after
     * saving, and this restores all ten so each slot can download its new image.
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
     * Renders the selected card's ImageView (not the container, so no watermark) at its on-screen
     * size. It writes it as a JPEG into a new file under app-specific Pictures and offers it
     * through ACTION_ATTACH_DATA. If the file can't be created, a toast is shown and nothing else
     * happens.
     */
    private void setas() {
        File photoFile;
        try {
            photoFile = getPictureFile();
        } catch (IOException ex) {
            Toast.makeText(activity, "Photo file can't be created, please try again", Toast.LENGTH_SHORT).show();
            return;
        }
        // The FileProvider authority is the package name plus ".provider", and share() uses the
        // same one; it must match the provider declared for the app.
        photoURI = FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider", photoFile);
        Intent i = new Intent(Intent.ACTION_ATTACH_DATA);
        i.setType("image/jpg");
        i.addCategory(Intent.CATEGORY_DEFAULT);
        Bitmap bm = null;
        // check_setas values outside 1 to 10 leave bm null, so nothing is written but the chooser
        // still opens.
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
        try {
            // The stream is opened through the content resolver on the provider URI; failures are
            // only logged, and the intent is still sent.
            OutputStream os = getContentResolver().openOutputStream(photoURI);
            if (bm != null && os != null) {
                bm.compress(Bitmap.CompressFormat.JPEG, 100, os);
            }
            if (os != null) {
                os.close();
            }
        } catch (Exception e) {
            Log.e("A", "Error" + e);
        }
        i.setDataAndType(photoURI, "image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("mimeType", "image/jpeg");
        startActivity(Intent.createChooser(i, "Set as:"));
    }

    /**
     * Saves the selected card to public pictures. The order is: advance the rating counter, show
     * the card's watermark, open fileOutputStream (MediaStore on API 29+, a file otherwise),
     * render container linear_i with the watermark into it as JPEG, disable that download button,
     * then ask whether to share. Any exception in the render-and-dialog part is logged and skips
     * the rest.
     */
    private void download() {

        rate_sharedpref();
        if (check_setas== 1) {
            // The watermark must be visible before viewToBitmap draws the container, because the
            // capture copies the view exactly as it is now.
            WaterMark.setVisibility(View.VISIBLE);
        }
        else if (check_setas== 2) {
            WaterMark2.setVisibility(View.VISIBLE);
        }
        else if (check_setas== 3) {
            WaterMark3.setVisibility(View.VISIBLE);
        }
        else if (check_setas== 4) {
            WaterMark4.setVisibility(View.VISIBLE);
        }
        else if (check_setas== 5) {
            WaterMark5.setVisibility(View.VISIBLE);
        }
        else if (check_setas== 6) {
            WaterMark6.setVisibility(View.VISIBLE);
        }
        else if (check_setas== 7) {
            WaterMark7.setVisibility(View.VISIBLE);
        }
        else if (check_setas== 8) {
            WaterMark8.setVisibility(View.VISIBLE);
        }
        else if (check_setas== 9) {
            WaterMark9.setVisibility(View.VISIBLE);
        }
        else if (check_setas== 10) {
            WaterMark10.setVisibility(View.VISIBLE);
        }

        // Both helpers add one to downshareNo and leave the open stream in the fileOutputStream
        // field, which the block below writes to.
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
                    // The button is greyed and disabled so the same card isn't saved twice;
                    // enable() re-arms it on the next page change.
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
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            }
            // Non-cancellable prompt after saving. Yes passes the same card to share(), which
            // leaves the watermark visible until onActivityResult hides it. No hides all
            // watermarks immediately.
            final AlertDialog alertDialog = new AlertDialog
                    .Builder(activity).create();
            alertDialog.show();
            alertDialog.setContentView(R.layout.download);
            alertDialog.setCancelable(false);
            Button mYes, mNo;
            mYes = alertDialog.findViewById(R.id.OkButton);
            mNo = alertDialog.findViewById(R.id.CancelButton);


            mYes.setOnClickListener(view -> {
                share();
                alertDialog.dismiss();
            });

            mNo.setOnClickListener(view -> {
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

                // Example: after three downloads answered No, rate has gone 0 to 1 to 2 to 3 and
                // downshareNo is 3, so the third No opens the rating dialog and resets the
                // counter.
                if (rate == 3 && downshareNo >= 3) {
                    downshareNo = 0;
                    ratingApp();
                }
            });
            // The stream is flushed and closed right after the dialog is shown; the dialog's
            // buttons act later, so the file is complete before either runs.
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            Log.e("A", "Error" + e);
        }
    }

    /**
     * Open destination for the current download. It is assigned by download_Q or download_others
     * and closed at the end of download().
     */
    OutputStream fileOutputStream = null;

    public void download_Q() { //Device running Android 10 and above that uses scoped storage

        // Inserts a new MediaStore image row with relative path Pictures/My Pics/ and MIME type
        // image/jpeg, then opens an output stream on the returned URI. The row's title is always
        // "title". A FileNotFoundException is printed and leaves fileOutputStream unchanged.
        downshareNo++;
        String folder_main = Environment.DIRECTORY_PICTURES + "/My Pics/";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "title");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, folder_main);
        ContentResolver contentResolver = getContentResolver();

        Uri bitmapUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            fileOutputStream = getContentResolver().openOutputStream(bitmapUri);

        } catch (FileNotFoundException e) {
            e.printStackTrace();

        }
    }

    public void download_others() {//Device running android 9 or below, without scoped storage

        // Writes straight to the shared Pictures/My Pics folder on older versions. mkdirs creates
        // the folder if needed and does nothing if it already exists.
        downshareNo++;
        String folder_main = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/My Pics/").toString();
        File folder = new File(folder_main);
        folder.mkdirs();

        // Names are Image-0.jpg to Image-9999.jpg. The loop draws new random numbers until it
        // finds one not already used, so an existing file is never overwritten.
        String filename = "Image-" + new Random().nextInt(10000) + ".jpg";

        File file = new File(folder, filename);
        while (file.exists()) file = new File(folder, "Image-" + new Random().nextInt(10000) + ".jpg");
        try {
            fileOutputStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // The media scanner broadcast asks the system to index the file so it appears in gallery
        // apps on these older versions.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        intent.setData(contentUri);
        sendBroadcast(intent);
    }

    /**
     * Shares the selected card with its watermark. It adds one to downshareNo, shows watermark i,
     * advances the rating counter, and renders container linear_i to a PNG in app-specific
     * DCIM/my_images. It then sends the file through a chooser started with request code 2, whose
     * result onActivityResult uses to hide the watermark.
     */
    public void share() {
        downshareNo++;
        if (check_setas==1) {
            WaterMark.setVisibility(View.VISIBLE);

        }
        else if (check_setas==2) {
            WaterMark2.setVisibility(View.VISIBLE);
        }
        else if (check_setas==3) {
            WaterMark3.setVisibility(View.VISIBLE);
        }
        else if (check_setas==4) {
            WaterMark4.setVisibility(View.VISIBLE);
        }
        else if (check_setas==5) {
            WaterMark5.setVisibility(View.VISIBLE);
        }
        else if (check_setas==6) {
            WaterMark6.setVisibility(View.VISIBLE);
        }
        else if (check_setas==7) {
            WaterMark7.setVisibility(View.VISIBLE);
        }
        else if (check_setas==8) {
            WaterMark8.setVisibility(View.VISIBLE);
        }
        else if (check_setas==9) {
            WaterMark9.setVisibility(View.VISIBLE);
        }
        else if (check_setas==10) {
            WaterMark10.setVisibility(View.VISIBLE);
        }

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
        // App-specific external storage needs no storage permission on any version, and
        // FileProvider turns the file into a shareable content URI.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DCIM), "my_images");
        file.mkdirs();
        // The name is fixed, so each share overwrites the previous image; only one shared file is
        // kept at a time.
        File soutFile = new File(file, "Image_123.png");
        try {
            FileOutputStream outputStream = new FileOutputStream(soutFile);
            if (bm != null) {
                bm.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            }
            outputStream.flush();
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri photoURI = FileProvider.getUriForFile(activity, this.getApplicationContext().getPackageName() + ".provider", soutFile);
        Intent intent1 = new Intent(Intent.ACTION_SEND);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent1.putExtra(Intent.EXTRA_STREAM, photoURI);
        intent1.setType("image/png");
        // startActivityForResult with code 2 makes onActivityResult run when the chooser returns,
        // which is where the watermark is hidden again.
        startActivityForResult(Intent.createChooser(intent1, "Share with"), 2);

    }

    /**
     * Draws a view into a new ARGB_8888 bitmap of the given size, 4 bytes per pixel, so a 1080 by
     * 1080 card takes 1080 × 1080 × 4 = 4,665,600 bytes. Width and height must be above zero, so
     * the view has to be laid out; createBitmap throws IllegalArgumentException for a zero size.
     */
    private static Bitmap viewToBitmap(View view, int width, int height) {
        Bitmap returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Absolute path of the last file made by getPictureFile.
     */
    String pictureFilePath;
    /**
     * Content URI of the last set-as file, assigned in setas. share() uses its own local variable
     * with the same name.
     */
    Uri photoURI;

    /**
     * Makes a unique .jpg file name in app-specific Pictures. The prefix is "image" plus a
     * yyyyMMddHHmmss timestamp and an underscore, and createTempFile adds its own unique part. The
     * temporary file is deleted at once, so only its path is kept and setas writes the file afresh
     * through the content resolver.
     */
    private File getPictureFile() throws IOException {
        // SimpleDateFormat without a Locale uses the device default, so digit forms can follow the
        // user's locale.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String pictureFile = "image" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir normally creates the folder itself; this check covers the case where
        // it is missing.
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File tempFile = File.createTempFile(pictureFile, ".jpg", storageDir);
        if (tempFile.exists()) {
            tempFile.delete();
        }
        pictureFilePath = tempFile.getAbsolutePath();
        return tempFile;
    }

    /**
     * Shares a plain-text install message with a subject taken from the app name resource. Errors
     * from launching the chooser are printed rather than thrown.
     */
    public void shareApp() {
        Intent txtIntent = new Intent(android.content.Intent.ACTION_SEND);
        txtIntent.setType("text/plain");
        txtIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        txtIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        txtIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hey! Install this App for Amazing Sorry Cards. " +
                "https://play.google.com/store/apps/details?id=com.sendgroupsms.SorryCardsGreetings");
        try {
            startActivity(Intent.createChooser(txtIntent, "Share link!"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resumes the action that asked for storage permission, chosen by request code: 1 share, 2
     * download, 3 set-as. All of them act on the card still stored in check_setas. Only the first
     * result is checked, which is READ_EXTERNAL_STORAGE given the array order below.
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

        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            allow_permission();
        }
    }

    /**
     * The order matters: onRequestPermissionsResult reads only grantResults[0], the result for the
     * first entry.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET};

    /**
     * A non-cancellable notice whose only button opens this app's system details page, where the
     * user can grant storage access by hand.
     */
    public void allow_permission() {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setMessage((Html.fromHtml("<font color='#000000'>You may need to <b>ALLOW</b> the Permissions messages to continue.<br/><br/>\n" +
                "    Your Data is <b>NOT</b> shared with us. The information is Saved in <b>YOUR</b> device only.</font>")));
        alert.setCancelable(false);
        alert.setPositiveButton("Allow Permission", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
            }
        });
        alert.create().show();
    }

    /**
     * Static so the lambdas and the billing callback can reach the current activity as a Context;
     * it is reassigned in every onCreate.
     */
    static Activity activity;

    @Override
    protected void onDestroy() {
        // Sets resource id 0 on the first five card images before the activity is torn down.
        Image.setImageResource(0);
        Imagetwo.setImageResource(0);
        Imagethree.setImageResource(0);
        Imagefour.setImageResource(0);
        Imagefive.setImageResource(0);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 is the share chooser. Once it returns, every watermark is hidden again,
        // and if rate is 3 with at least three downloads or shares counted, the rating dialog
        // opens and the counter resets.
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
     * Creates the billing client with this activity as the purchase listener, then connects. When
     * the connection succeeds it asks for the in-app product ITEM_SKU. When the details arrive it
     * replaces the stop-ads icon's listener with one that launches the purchase. A failed setup or
     * query leaves the placeholder listener in place.
     */
    private void setupBillingClient() {

        mBillingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    List<String> skuList = new ArrayList<>();
                    skuList.add(ITEM_SKU);
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                    mBillingClient.querySkuDetailsAsync(params.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(@NonNull BillingResult billingResult,
                                                                 List<SkuDetails> skuDetailsList) {
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        if (skuDetailsList != null) {
                                            // This callback may run off the main thread. Setting
                                            // the listener only stores it, and the purchase starts
                                            // only when the icon is tapped.
                                            image_stopads.setOnClickListener(view -> {
                                                try {
                                                    purchaseType = 1;
                                                    final SkuDetails skuDetails = skuDetailsList.get(0);
                                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                            .setSkuDetails(skuDetails)
                                                            .build();
                                                    // An IllegalStateException from starting the flow is
                                                    // caught and ignored, so the tap simply does
                                                    // nothing.
                                                    mBillingClient.launchBillingFlow(activity, billingFlowParams);
                                                } catch (IllegalStateException e) {

                                                }

                                            });
                                        }
                                    }
                                }
                            });

                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * On OK, the flag for the current purchaseType is cleared in memory and in preferences. The
     * app then restarts at First and each returned purchase is passed to handlePurchase. On
     * ITEM_ALREADY_OWNED the same flag is cleared without a restart. Other response codes change
     * nothing.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {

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
                    SharedPreferences.Editor editor = sp1.edit();
                    editor.putBoolean("lock", false);
                    // commit writes synchronously, so the "lock" value is on disk before the
                    // restart below; the ads flag uses apply, which writes in the background.
                    editor.commit();
                    check1 = false;
                }

            }

            // finish() followed by starting First rebuilds the app from its entry screen, so
            // screens reading the cleared flags start fresh.
            Intent intent = new Intent(getApplicationContext(), First.class);
            finish();
            startActivity(intent);

            for (Purchase purchase : list) {
                handlePurchase(purchase);
            }

        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // The item was bought before; unlock it anyway.
            if (purchaseType == 1) {
                if (check) {
                    SharedPreferences.Editor editor = sharedPreferencesStopAd.edit();
                    editor.putBoolean("check", false);
                    editor.apply();
                    check = false;
                }
            } else if (purchaseType == 2) {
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
     * Consumes only purchases in the PURCHASED state; pending ones are left alone. After
     * consumption the listener clears the same preference flag again. The check and check1 guards
     * make this repeat harmless when onPurchasesUpdated has already done it.
     */
    void handlePurchase(Purchase purchase) {

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(@NonNull BillingResult billingResult, String s) {

                    Log.i(TAG, billingResult.getDebugMessage());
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
                                SharedPreferences.Editor editor = sp1.edit();
                                editor.putBoolean("lock", false);
                                editor.commit();
                                check1 = false;
                            }

                        }

                    }
                }
            };

            // Consumption runs asynchronously; the listener above runs once the billing service
            // answers.
            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }

    /**
     * Moves the rating stage one step per download or share and stores it under "key": 0 to 1, 1
     * to 2, 2 to 3. At 3 it stays until the rating dialog sets 4 or 0, and at 4 it never changes
     * again.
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

    @Override
    public void onBackPressed() {
        // While the prompt is due (rate 3), back opens the rating dialog instead of leaving. Every
        // dialog button then sets rate to 4 or 0, so the next back press goes to MainActivity.
        if (rate == 3) {
            ratingApp();
        } else {
            Intent i = new Intent(Miscellaneous.this, MainActivity.class);
            startActivity(i);
            finish();
        }
    }

    /**
     * Loads one interstitial using the ad unit id from resources. Each dismissal immediately loads
     * the next, so an ad is usually ready for the following gated action.
     */
    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.interstitial_full_screen), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        // The full-screen callback connects ad completion to the gated action:
                        // when the ad closes, the download or share stored in pendingAction runs.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                loadAd();
                                // Called between starting the next load and running the action; it
                                // changes state held by MainActivity.
                                MainActivity.downTimer();
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                // The action runs after the ad closes, using the check_setas value
                                // stored when the button was tapped.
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
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("MainActivity", loadAdError.getMessage());
                        // A failed load leaves mInterstitialAd null, so later taps go straight
                        // through showInterstitial's fallback branch.
                        mInterstitialAd = null;

                    }
                });
    }

    /**
     * Shows the loaded ad, whose dismissal callback runs the pending action. With no ad loaded it
     * runs download (pendingAction 1) or share (pendingAction 2) at once.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            if (pendingAction == 1) download();
            else if (pendingAction == 2) share();
        }
    }

}
