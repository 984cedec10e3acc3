/*
 * Shows a paged gallery of teacher-themed greeting cards, ten per page across six pages. For any
 * card the user can hand it to an ACTION_ATTACH_DATA chooser, save it to the shared Pictures/My
 * Pics folder, share it, or open it in ImageEdit. Save and share first make that card's watermark
 * visible, then render the card's container into a bitmap. The watermark is hidden again when the
 * follow-up dialog or the share chooser returns. Both actions may be preceded by a full-screen
 * interstitial: the requested action is parked in pendingAction and run when the ad closes. A
 * rating counter in shared preferences advances with every save or share; once it reaches 3, back
 * presses and the third save or share in a session lead to a rating dialog. Billing setup rewires
 * the stop-ads button to launch a purchase, and a completed purchase clears the ad flag in
 * preferences and restarts at First.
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
 * Owns every view reference, the ad objects and the billing client for this screen. Implementing
 * PurchasesUpdatedListener lets the client built in setupBillingClient deliver purchase results
 * straight to onPurchasesUpdated.
 */
public class Teacher extends Activity implements PurchasesUpdatedListener
   {
    Intent in;
    long timers1 ;
    /**
     * Static, so the connection is reachable from other classes and outlives this instance.
     * setupBillingClient replaces it on every onCreate.
     */
    public static BillingClient mBillingClient;
    SharedPreferences.Editor editorstopAd;
    /**
     * Backs the "check" flag in the "payment" file. True, which is also the default when the key
     * is absent, means ads are still shown; a stop-ads purchase writes false.
     */
    static SharedPreferences  sharedPreferencesStopAd;
    /**
     * Rating progress mirrored in "My Pref" under "key". rate_sharedpref steps it 0, 1, 2, 3 on
     * each save or share. At 3, back press and the third save or share open ratingApp. The value 4
     * is written by the rating dialog, and rate_sharedpref no longer advances it.
     */
    int rate = 0;
    boolean deny = false;
    long xtimes1;
    InterstitialAd mInterstitialAd;
    CountDownTimer cdts1;
    /**
     * Action to run once an interstitial closes: 1 runs download, 2 runs share, 0 means no save or
     * share has been requested yet.
     */
    int pendingAction = 0;
    View view;
    LinearLayout linearads3;
    SharedPreferences sharedPreferences;
    ScrollView Scroll;
    /**
     * Current page, 0 to 5. The navigation handlers wrap it, so 5 + 1 becomes 0 and 0 - 1 becomes
     * 5.
     */
    int count=0;
    Button Previousone,Nextone;
    ImageView Image,Imagetwo,Imagethree,Imagefour,Imagefive,Image6,Image7,Image8,Image9,Image10,back;
    LinearLayout LL1,LL2,LL3,LL4,LL5,LL6,LL7,LL8,LL9,LL10;
    LinearLayout Setasone,Setastwo,Setasthree,Setasfour,Setasfive,Setas6,Setas7,Setas8,Setas9,Setas10,Shareone,Sharetwo,Sharethree,Sharefour,Sharefive,
            Share6,Share7,Share8,Share9,Share10,Downloadone,Downloadtwo,Downloadthree,Downloadfour,Downloadfive,
            Download6,Download7,Download8,Download9,Download10;
    LinearLayout create1 , create2, create3, create4, create5, create6, create7, create8, create9, create10;
    /**
     * Card containers that download and share render. Unlike the bare ImageViews they include the
     * watermark overlay, so the saved or shared picture carries it.
     */
    RelativeLayout linear1, linear2, linear3, linear4, linear5, linear6, linear7, linear8, linear9, linear10;
    /**
     * The watermark labels start INVISIBLE rather than GONE. They keep their layout space, so
     * making one VISIBLE just before rendering does not shift the card.
     */
    TextView Textone, WaterMark, WaterMark2, WaterMark3, WaterMark4, WaterMark5, WaterMark6, WaterMark7, WaterMark8, WaterMark9, WaterMark10;
    ImageView image_stopads;
    /**
     * Selected card slot, 1 to 10, written by each per-card button before setas, download or share
     * reads it. Any other value leaves the rendered bitmap null.
     */
    int check_setas;
    Bitmap bitmap;
    Intent intent;
    byte[] imageBytes;
    ByteArrayOutputStream baos;
    SharedPreferences pref2;SharedPreferences.Editor  editor2;
    /**
     * Outcome of the in-app review flow, stored under "key1" in "MyPref1": 3 after the flow
     * completes successfully, 0 otherwise. A non-zero value sends the rating dialog's positive
     * buttons to the app link instead of the review flow.
     */
    int rate1;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    SharedPreferences prefs1;
    SharedPreferences sp1;
    SharedPreferences.Editor editorsp1;
    /**
     * check mirrors the "check" ad flag and check1 mirrors the "lock" flag in "pro". Both default
     * to true, and a purchase sets them false.
     */
    Boolean check,check1;
    int ads = 0;
    int exitno;
    int edit;
    ImageView Subscribe;
    /**
     * Counts saves and shares in this session. Once it reaches 3 while rate is 3, closing the
     * download dialog with Cancel or returning from the share chooser resets it to 0 and opens
     * ratingApp.
     */
    int downshareNo = 0;
    private AdView mAdView,mAdView1;
    WallpaperManager wallpaperManager;
    String appname;
    private static final String TAG = "Teacher";

    /**
     * Binds the views, loads the persisted flags, starts billing, wires navigation and ads, and
     * fills page 0. initView must run before the image resources at the end are set, because it is
     * what assigns those image fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shayari);
        // Stored before initView runs, because the per-card handlers, setas and the dialogs use
        // this static reference as their context.
        Teacher.activity = this;
        Previousone = findViewById(R.id.previous1);
        Nextone = findViewById(R.id.next1);
        Scroll = findViewById(R.id.scroll);
        Textone = findViewById(R.id.text1);
        back = findViewById(R.id.back);

        Textone.setText("Teacher");

        initView();
        // The ad flag is read first: the ad branch below and every save and share handler test
        // check.
        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        check = sharedPreferencesStopAd.getBoolean("check", true);
        sp1 = getSharedPreferences("pro",MODE_PRIVATE);
        check1 = sp1.getBoolean("lock",true);
        sharedPreferences = getSharedPreferences("MyPref",MODE_PRIVATE);
        deny = sharedPreferences.getBoolean("deny",false);

        // Same "My Pref" file that is read again further down. The in-memory rate serves as the
        // default when "key" is absent.
        pref =getApplicationContext().getSharedPreferences("My Pref", MODE_PRIVATE);
        rate = pref.getInt("key", rate);
        // Starts the billing connection. When product details arrive, the stop-ads button is
        // rewired to launch the purchase.
        setupBillingClient();

        Subscribe = findViewById(R.id.subscribeus);
        Subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(Teacher.this, FragmentAbout.class);
                startActivity(in);
            }
        });

        // Shares a plain-text link to the app through a chooser. The body variable is reassigned
        // after the subject is stored, so EXTRA_SUBJECT keeps the first string and EXTRA_TEXT gets
        // the second.
        findViewById(R.id.ShareApp).setOnClickListener(view -> {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            String shareBody = "Thank You Greetings & Messages";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
            shareBody = "Hey! Install this App for Amazing Thank You Greetings Messages Cards. https://play.google.com/store/apps/details?id=com.example.cardsapp";
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            Teacher.this.startActivity(Intent.createChooser(sharingIntent, "Share link!"));
        });

        // The header back arrow goes through onBackPressed, so the rating prompt at rate 3 applies
        // to it too.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // rate1 defaults to 0, meaning no review flow has completed yet.
        pref2 = getSharedPreferences("MyPref1",MODE_PRIVATE);
        rate1 = pref2.getInt("key1",0);

        // Reloads rate and the ads count from "My Pref", keeping the current in-memory values as
        // defaults.
        pref =getSharedPreferences("My Pref", MODE_PRIVATE);
        rate = pref.getInt("key", rate);
        ads = pref.getInt("ads", ads);

        appname = getResources().getString(R.string.app_name);

        // Ads are set up only while the stop-ads purchase has not been made. When check is false
        // no interstitial is loaded, mInterstitialAd stays null, and the save and share handlers
        // skip the ad path.
        if (check) {

            linearads3 = findViewById(R.id.linearads3);
            // The native ad area starts hidden. It is handed, together with the placeholder frame,
            // to AdMethod.ShowAds below.
            linearads3.setVisibility(View.GONE);
            frameLayout = findViewById(R.id.fl_adplaceholder1);

            if (check) {
                // Requests the first interstitial; every later one is requested when the previous
                // one is dismissed.
                loadAd();
                mAdView = findViewById(R.id.adView);
                // The banner stays GONE until onAdLoaded fires, so a failed request leaves no
                // empty strip on screen.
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

                AdMethod.ShowAds(Teacher.this, frameLayout, linearads3);
            }

        }

        // Previous page: count wraps from 0 to 5. enable() re-arms any download button that a save
        // on the old page greyed out. The scroll position is reset before and after the images
        // change.
        findViewById(R.id.backImg).setOnClickListener(view -> {
            Scroll.fullScroll(ScrollView.FOCUS_UP);
            count--;

            if (count < 0) {
                count = 5;
            }
            showPage();
            enable();
            Scroll.fullScroll(ScrollView.FOCUS_UP);
        });

        // Next page: count wraps from 5 to 0. For example, on page 5 a tap makes count 6, which
        // wraps to 0 and shows page 0 again with its tenth row restored.
        findViewById(R.id.nextImg).setOnClickListener(view -> {
            Scroll.fullScroll(ScrollView.FOCUS_UP);
            count++;
            if (count > 5) {
                count = 0;
            }
            showPage();
            enable();
        });

        // Same steps as the backImg handler, for the second previous button.
        Previousone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // Same steps as the nextImg handler, for the second next button.
        Nextone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // Page 0 is shown at launch with the same drawables as the count == 0 branch of showPage.
        Image.setImageResource(R.drawable.teach1);
        Imagetwo.setImageResource(R.drawable.teach2);
        Imagethree.setImageResource(R.drawable.teach3);
        Imagefour.setImageResource(R.drawable.teach4);
        Imagefive.setImageResource(R.drawable.teach5);
        Image6.setImageResource(R.drawable.teach6);
        Image7.setImageResource(R.drawable.teach7);
        Image8.setImageResource(R.drawable.teach8);
        Image9.setImageResource(R.drawable.teach10);
        Image10.setImageResource(R.drawable.teach11);
    }

    /**
     * Loads the ten drawables for the page held in count. Page 5 has only nine cards, so it hides
     * the tenth row (LL10). Pages 4 and 0 are the only pages one tap away from page 5, and both
     * make LL10 visible again, so leaving page 5 always restores it. A count outside 0 to 5
     * changes nothing.
     */
    public void showPage() {
        if (count == 0) {
            LL10.setVisibility(View.VISIBLE);
            Image.setImageResource(R.drawable.teach1);
            Imagetwo.setImageResource(R.drawable.teach2);
            Imagethree.setImageResource(R.drawable.teach3);
            Imagefour.setImageResource(R.drawable.teach4);
            Imagefive.setImageResource(R.drawable.teach5);
            Image6.setImageResource(R.drawable.teach6);
            Image7.setImageResource(R.drawable.teach7);
            Image8.setImageResource(R.drawable.teach8);
            Image9.setImageResource(R.drawable.teach10);
            Image10.setImageResource(R.drawable.teach11);
        }
        else  if (count == 1) {
            Image.setImageResource(R.drawable.teach12);
            Imagetwo.setImageResource(R.drawable.teach13);
            Imagethree.setImageResource(R.drawable.teach14);
            Imagefour.setImageResource(R.drawable.teach15);
            Imagefive.setImageResource(R.drawable.teach16);
            Image6.setImageResource(R.drawable.teach17);
            Image7.setImageResource(R.drawable.teach18);
            Image8.setImageResource(R.drawable.teach19);
            Image9.setImageResource(R.drawable.teach20);
            Image10.setImageResource(R.drawable.teach21);
        }
        else  if (count == 2) {
            Image.setImageResource(R.drawable.teach22);
            Imagetwo.setImageResource(R.drawable.teach23);
            Imagethree.setImageResource(R.drawable.teach24);
            Imagefour.setImageResource(R.drawable.teach25);
            Imagefive.setImageResource(R.drawable.teach26);
            Image6.setImageResource(R.drawable.teach27);
            Image7.setImageResource(R.drawable.teach28);
            Image8.setImageResource(R.drawable.teach29);
            Image9.setImageResource(R.drawable.teach30);
            Image10.setImageResource(R.drawable.teach31);
        }
        else  if (count == 3) {
            Image.setImageResource(R.drawable.teach32);
            Imagetwo.setImageResource(R.drawable.teach33);
            Imagethree.setImageResource(R.drawable.teach34);
            Imagefour.setImageResource(R.drawable.teach35);
            Imagefive.setImageResource(R.drawable.teach36);
            Image6.setImageResource(R.drawable.teach37);
            Image7.setImageResource(R.drawable.teach38);
            Image8.setImageResource(R.drawable.teach39);
            Image9.setImageResource(R.drawable.teach40);
            Image10.setImageResource(R.drawable.teach41);
        }
        else  if (count == 4) {
            LL10.setVisibility(View.VISIBLE);
            Image.setImageResource(R.drawable.teach42);
            Imagetwo.setImageResource(R.drawable.teach43);
            Imagethree.setImageResource(R.drawable.teach44);
            Imagefour.setImageResource(R.drawable.teach45);
            Imagefive.setImageResource(R.drawable.teach46);
            Image6.setImageResource(R.drawable.teach47);
            Image7.setImageResource(R.drawable.teach48);
            Image8.setImageResource(R.drawable.teach49);
            Image9.setImageResource(R.drawable.teach50);
            Image10.setImageResource(R.drawable.teach51);
        }
        else  if (count == 5) {
            Image.setImageResource(R.drawable.teach52);
            Imagetwo.setImageResource(R.drawable.teach53);
            Imagethree.setImageResource(R.drawable.teach54);
            Imagefour.setImageResource(R.drawable.teach55);
            Imagefive.setImageResource(R.drawable.teach56);
            Image6.setImageResource(R.drawable.teach57);
            Image7.setImageResource(R.drawable.teach58);
            Image8.setImageResource(R.drawable.teach59);
            Image9.setImageResource(R.drawable.teach60);
            // Image10 keeps the drawable of the previous page, but its whole row is hidden, so it
            // is neither seen nor reachable.
            LL10.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the custom rating dialog. The star row and the Awesome button start the in-app review
     * while rate1 is still 0. Once a review flow has succeeded, they instead set rate to 4 and
     * open R.string.applink. Reason also sets 4 without opening anything. Later resets rate to 0,
     * so the 0-to-3 progression starts over. Any exception, for example a view missing from the
     * layout, is logged and the dialog is abandoned.
     */
    public void ratingApp() {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(Teacher.this).create();
            // The dialog is shown before setContentView so its window exists when the custom
            // layout replaces the default content. setCancelable(false) forces the user to pick a
            // button.
            alertDialog.show();
            alertDialog.setContentView(R.layout.rateus);
            alertDialog.setCancelable(false);

            Button Awesome = alertDialog.findViewById(R.id.bawesome);
            Button Reason = alertDialog.findViewById(R.id.breason);
            Button Later = alertDialog.findViewById(R.id.blater);
            LinearLayout StarLinear = alertDialog.findViewById(R.id.StarLinear);

            // Star row and Awesome behave identically. Which branch runs depends only on rate1,
            // the stored outcome of an earlier review flow.
            StarLinear.setOnClickListener(view -> {
                if (rate1 == 0) {
                    showRateApp();
                    alertDialog.dismiss();
                } else {
                    alertDialog.dismiss();
                    // 4 is outside the values rate_sharedpref advances, so after this the prompt
                    // stops returning on back press.
                    rate = 4;
                    pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    editor = pref.edit();
                    editor.putInt("key", rate);
                    editor.apply();// Storing integer

                    Uri uri = Uri.parse(getString(R.string.applink));
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            });

            // Same choice as the star row: review flow first, app link after a successful review.
            Awesome.setOnClickListener(view -> {
                if (rate1 == 0) {
                    showRateApp();
                    alertDialog.dismiss();
                } else {
                    alertDialog.dismiss();
                    rate = 4;
                    pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    editor = pref.edit();
                    editor.putInt("key", rate);
                    editor.apply();// Storing integer

                    Uri uri = Uri.parse(getString(R.string.applink));
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            });

            // Dismisses without rating but still sets 4, so the user is not asked again.
            Reason.setOnClickListener(view -> {
                alertDialog.dismiss();
                rate = 4;
                pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                editor = pref.edit();
                editor.putInt("key", rate);
                editor.apply();
            });

            // Back to 0: three more saves or shares bring rate to 3 and the prompt comes back.
            Later.setOnClickListener(view -> {
                alertDialog.dismiss();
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
     * Requests review info and, if that succeeds, launches the in-app review flow. Whichever way
     * it ends, rate is reset to 0 and the outcome is saved. rate1 becomes 3 when the launched flow
     * completes successfully, and 0 when either the flow or the info request fails.
     */
    public void showRateApp() {
        ReviewManager manager = ReviewManagerFactory.create(Teacher.this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task1 -> {
            if (task1.isSuccessful()) {
                // We got the ReviewInfo object
                ReviewInfo reviewInfo = task1.getResult();
                Task<Void> flow = manager.launchReviewFlow(Teacher.this, reviewInfo);
                flow.addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        // Saved under "key1", so the next time the dialog appears its positive
                        // buttons open the app link instead.
                        rate1 = 3;
                    } else {
                        rate1 = 0;
                    }
                    exitno = 2;
                    pref2 = getSharedPreferences("MyPref1",MODE_PRIVATE);
                    editor2 = pref2.edit();
                    editor2.putInt("key1",rate1);
                    editor2.apply();
                    // Resetting rate to 0 restarts the save/share progression after every review
                    // attempt.
                    rate = 0;
                    pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    editor = pref.edit();
                    editor.putInt("key", rate);
                    editor.apply();
                });
            } else {
                // Failed info request: rate1 stays 0, so the next prompt tries the review flow
                // again.
                rate1 = 0;
                pref2 = getSharedPreferences("MyPref1",MODE_PRIVATE);
                editor2 = pref2.edit();
                editor2.putInt("key1",rate1);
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
     * Refreshes rate and the ads count from "My Pref", so values written elsewhere while this
     * screen was in the background are picked up.
     */
    @Override
    protected void onResume() {
        rate = pref.getInt("key", rate);
        ads = pref.getInt("ads", ads);
        super.onResume();
    }

    /**
     * Re-reads rate1 and rate. It also copies the stored ad flag into MainActivity.check, not into
     * this class's own check field.
     */
    @Override
    protected void onStart() {
        super.onStart();
        pref2 = getSharedPreferences("MyPref1",MODE_PRIVATE);
        rate1 = pref2.getInt("key1", 0);
        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        MainActivity.check = sharedPreferencesStopAd.getBoolean("check", true);
        pref = getSharedPreferences("My Pref", MODE_PRIVATE);
        rate = pref.getInt("key", rate);
    }

    /**
     * Looks up every per-card view, hides all watermarks, and attaches the set-as, download, share
     * and edit handlers for the ten slots. Each handler first records its slot in check_setas. On
     * API 28 and below it then requests storage permission if WRITE_EXTERNAL_STORAGE is missing.
     * The request code (3 set-as, 2 download, 1 share) lets onRequestPermissionsResult resume the
     * same action once the permission is granted.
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

        // All watermarks start hidden; download and share reveal only the selected slot's
        // watermark just before rendering.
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

        // Set-as for slot 1. The values 01 to 07 in these handlers are octal literals equal to 1
        // to 7, matching the case labels in setas. On API 29 and above setas runs without any
        // permission check.
        Setasone.setOnClickListener(view -> {
            check_setas = 01;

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

        // Set-as for slot 2; 02 is 2.
        Setastwo.setOnClickListener(view -> {
            check_setas = 02;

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
            check_setas = 03;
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
            check_setas = 04;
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
            check_setas = 05;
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
            check_setas = 06;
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
            check_setas = 07;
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
            // From slot 8 on the slot number is written in plain decimal; 08 would not compile as
            // an octal literal.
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

        // Download for slot 1. With permission in hand, pendingAction = 1 is set before the ad
        // test, so if an interstitial is shown its dismiss callback runs download. The ad is used
        // only when check is true and MainActivity.secondsRemaining has reached 0; otherwise the
        // card is saved at once. For example, secondsRemaining 12 skips the ad and 0 shows it.
        Downloadone.setOnClickListener(view -> {
            check_setas = 01;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 2 makes onRequestPermissionsResult call download directly after
                    // the grant, without going through the interstitial test.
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

        // Slot 2 download; same flow as slot 1, with only check_setas changed.
        Downloadtwo.setOnClickListener(view -> {
            check_setas = 02;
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
            check_setas = 03;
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
            check_setas = 04;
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
            check_setas = 05;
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
            check_setas = 06;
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
            check_setas = 07;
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

        // Slot 8 download; same flow as the earlier slots.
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

        // Share for slot 1: the same flow as download, but with pendingAction = 2 so an ad
        // dismissal runs share, and permission request code 1.
        Shareone.setOnClickListener(view -> {
            check_setas = 01;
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

        // Slot 2 share; same flow as slot 1, with only check_setas changed.
        Sharetwo.setOnClickListener(view -> {
            check_setas = 02;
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
            check_setas = 03;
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
            check_setas = 04;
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
            check_setas = 05;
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
            check_setas = 06;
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
            check_setas = 07;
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

        // Slot 8 share; same flow as the earlier slots.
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

        // Passes slot 1's on-screen ImageView to createClick, which reads its current drawable, so
        // the card sent to the editor always belongs to the page being shown.
        create1.setOnClickListener(view -> {
            ImageView image = new ImageView(this);
            image = Image;
            createClick(image);
        });

        create2.setOnClickListener(view -> {
            ImageView image = new ImageView(this);
            image = Imagetwo;
            createClick(image);
        });

        create3.setOnClickListener(view -> {
            ImageView image = new ImageView(this);
            image = Imagethree;
            createClick(image);
        });

        create4.setOnClickListener(view -> {
            ImageView image = new ImageView(this);
            image = Imagefour;
            createClick(image);
        });

        create5.setOnClickListener(view -> {
            ImageView image = new ImageView(this);
            image = Imagefive;
            createClick(image);
        });

        create6.setOnClickListener(view -> {
            ImageView image = new ImageView(this);
            image = Image6;
            createClick(image);
        });

        create7.setOnClickListener(view -> {
            ImageView image = new ImageView(this);
            image = Image7;
            createClick(image);
        });

        create8.setOnClickListener(view -> {
            ImageView image = new ImageView(this);
            image = Image8;
            createClick(image);
        });

        create9.setOnClickListener(view -> {
            ImageView image = new ImageView(this);
            image = Image9;
            createClick(image);
        });

        create10.setOnClickListener(view -> {
            ImageView image = new ImageView(this);
            image = Image10;
            createClick(image);
        });

        // Until billing returns product details, tapping stop-ads only records purchaseType = 1.
        // loadAllSKUs later replaces this handler with one that also launches the purchase.
        image_stopads = findViewById(R.id.stop_ads);
        image_stopads.setVisibility(View.VISIBLE);
        image_stopads.setOnClickListener(view -> purchaseType = 1);
    }


    /**
     * Encodes the view's current drawable as JPEG at quality 90 and passes the bytes to ImageEdit
     * in the "picture" extra. It reads the drawable itself, not a rendering of the view, so
     * neither the watermark nor the on-screen scaling is included. The cast assumes the drawable
     * is a BitmapDrawable, which the setImageResource calls in this class supply.
     */
    private void createClick(ImageView imageView) {
        bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        imageBytes = baos.toByteArray();
        in = new Intent(getApplicationContext(), ImageEdit.class);
        in.putExtra("picture",imageBytes);
        startActivity(in);
    }

    /**
     * Reverses what download does to a save button. Each save greys and disables its slot's
     * button, which blocks repeat saves of that card. A page change re-enables all ten, because
     * the slots then hold different cards.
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
     * Writes the bare card image to a new file in app-specific Pictures. It renders the ImageView
     * rather than its container, so there is no watermark. The file is exposed through the
     * FileProvider authority <package>.provider and offered to an ACTION_ATTACH_DATA chooser with
     * read permission granted. If the file cannot be created, a toast is shown and nothing is
     * launched. If writing fails, the error is only logged and the chooser still opens.
     */
    private void setas() {
        File photoFile = null;
        try {
            photoFile = getPictureFile();
        } catch (IOException ex) {
            Toast.makeText(activity, "Photo file can't be created, please try again", Toast.LENGTH_SHORT).show();
            return;
        }
        // The authority string is the package name plus ".provider"; the resulting content URI is
        // kept in photoURI for the write and the intent below.
        photoURI = FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider", photoFile);

        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setType("image/jpg");
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        Bitmap bitmap = null;

        // check_setas picks the slot. A value outside 1 to 10 leaves bitmap null, and the stream
        // below is opened and closed with nothing written.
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
            // Opening the content URI for writing creates the file again after getPictureFile
            // deleted it. JPEG quality 100 keeps the full detail of the rendered card.
            OutputStream output = getContentResolver().openOutputStream(photoURI);
            if (bitmap != null && output != null)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            if (output != null)
                output.close();
        } catch (Exception error) {
            Log.e("A", "Error" + error);
        }

        intent.setDataAndType(photoURI, "image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("mimeType", "image/jpeg");
        startActivity(Intent.createChooser(intent, "Set as:"));
    }

    /**
     * Shared between download_Q or download_others, which open it, and download, which writes the
     * JPEG into it and closes it.
     */
    OutputStream fileOutputStream = null;

     /**
      * Saves the selected card to the shared Pictures/My Pics folder. Order matters: the rate
      * advances, the slot's watermark becomes visible, the output stream is opened for the running
      * API level, and only then is the container rendered, so the watermark appears in the saved
      * JPEG. The slot's button is then greyed and disabled. A dialog offers to share the same
      * card, and Cancel hides the watermarks and may open ratingApp.
      */
     private void download() {
        rate_sharedpref();
        // Watermark first, so the render below includes it.
        if (check_setas == 1)
            WaterMark.setVisibility(View.VISIBLE);
        else if (check_setas == 2)
            WaterMark2.setVisibility(View.VISIBLE);
        else if (check_setas == 3)
            WaterMark3.setVisibility(View.VISIBLE);
        else if (check_setas == 4)
            WaterMark4.setVisibility(View.VISIBLE);
        else if (check_setas == 5)
            WaterMark5.setVisibility(View.VISIBLE);
        else if (check_setas == 6)
            WaterMark6.setVisibility(View.VISIBLE);
        else if (check_setas == 7)
            WaterMark7.setVisibility(View.VISIBLE);
        else if (check_setas == 8)
             WaterMark8.setVisibility(View.VISIBLE);
        else if (check_setas == 9)
            WaterMark9.setVisibility(View.VISIBLE);
        else if (check_setas == 10)
            WaterMark10.setVisibility(View.VISIBLE);

           // API 29 and above insert a MediaStore row with a relative path; older versions write a
           // file directly into the public Pictures directory.
           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
	          download_Q();
           } else{
              download_others(); }

        try {
            Bitmap bitmap = null;

            // Each branch renders the slot's container at its current laid-out size and then greys
            // and disables that slot's download button; enable() undoes this on the next page
            // change.
            if (check_setas == 1) {
                bitmap = viewToBitmap(linear1, linear1.getWidth(), linear1.getHeight());
                Downloadone.setBackgroundResource(R.drawable.icon_button_bg_gray);
                Downloadone.setEnabled(false);
            } else if (check_setas == 2) {
                bitmap = viewToBitmap(linear2, linear2.getWidth(), linear2.getHeight());
                Downloadtwo.setBackgroundResource(R.drawable.icon_button_bg_gray);
                Downloadtwo.setEnabled(false);
            } else if (check_setas == 3) {
                bitmap = viewToBitmap(linear3, linear3.getWidth(), linear3.getHeight());
                Downloadthree.setBackgroundResource(R.drawable.icon_button_bg_gray);
                Downloadthree.setEnabled(false);
            } else if (check_setas == 4) {
                bitmap = viewToBitmap(linear4, linear4.getWidth(), linear4.getHeight());
                Downloadfour.setBackgroundResource(R.drawable.icon_button_bg_gray);
                Downloadfour.setEnabled(false);
            } else if (check_setas == 5) {
                bitmap = viewToBitmap(linear5, linear5.getWidth(), linear5.getHeight());
                Downloadfive.setBackgroundResource(R.drawable.icon_button_bg_gray);
                Downloadfive.setEnabled(false);
            } else if (check_setas == 6) {
                bitmap = viewToBitmap(linear6, linear6.getWidth(), linear6.getHeight());
                Download6.setBackgroundResource(R.drawable.icon_button_bg_gray);
                Download6.setEnabled(false);
            } else if (check_setas == 7) {
                bitmap = viewToBitmap(linear7, linear7.getWidth(), linear7.getHeight());
                Download7.setBackgroundResource(R.drawable.icon_button_bg_gray);
                Download7.setEnabled(false);
            } else if (check_setas == 8) {
                bitmap = viewToBitmap(linear8, linear8.getWidth(), linear8.getHeight());
                Download8.setBackgroundResource(R.drawable.icon_button_bg_gray);
                Download8.setEnabled(false);
            } else if (check_setas == 9) {
                bitmap = viewToBitmap(linear9, linear9.getWidth(), linear9.getHeight());
                Download9.setBackgroundResource(R.drawable.icon_button_bg_gray);
                Download9.setEnabled(false);
            } else if (check_setas == 10) {
                bitmap = viewToBitmap(linear10, linear10.getWidth(), linear10.getHeight());
                Download10.setBackgroundResource(R.drawable.icon_button_bg_gray);
                Download10.setEnabled(false);
            }

            // Quality 100 JPEG into whichever stream download_Q or download_others just opened.
            if (bitmap != null)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

            // The dialog is shown before its custom layout is installed so that the window exists,
            // and it cannot be cancelled without choosing a button.
            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            alertDialog.show();
            alertDialog.setContentView(R.layout.download);
            alertDialog.setCancelable(false);

            Button b1 = alertDialog.findViewById(R.id.OkButton);
            Button b2 = alertDialog.findViewById(R.id.CancelButton);

            // OK shares the same slot. share increments downshareNo again, so saving and then
            // sharing one card counts 2. The share chooser's return then hides the watermarks
            // through onActivityResult.
            b1.setOnClickListener(view -> {
                share();
                alertDialog.dismiss();
            });

            // Cancel hides every watermark. For example, on the third save of a session with rate
            // already at 3, downshareNo is 3, so it resets to 0 and the rating dialog opens.
            b2.setOnClickListener(view -> {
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

                if (rate == 3) {
                    if (downshareNo >= 3) {
                        downshareNo = 0;
                        ratingApp();
                    }
                }
            });

            // Flushing and closing the stream completes the MediaStore or file write that was
            // started above.
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            Log.e("A", "Error" + e);
        }
    }

	/**
	 * Counts a save and opens a stream to a new MediaStore image under Pictures/My Pics/ with
	 * title "title" and type image/jpeg; the system chooses the file name. RELATIVE_PATH exists
	 * only from API 29, which matches the version test in download.
	 */
	public void download_Q(){
		downshareNo++;
		String directory_path = Environment.DIRECTORY_PICTURES + "/My Pics/";
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, "title");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		values.put(MediaStore.Images.Media.RELATIVE_PATH, directory_path);  //Use it in place of path
		// The row is inserted before any bytes exist; download fills it through the stream opened
		// here.
		Uri imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

		try {
			fileOutputStream = getContentResolver().openOutputStream(imageUri);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} 
	}

	/**
	 * Counts a save, creates Pictures/My Pics in public storage if needed, and opens a stream to a
	 * file named Image-N.jpg with N from 0 to 9999. N is drawn again while that name exists; for
	 * example, if Image-42.jpg exists and 42 is drawn, drawing repeats until a free name turns up.
	 * A media-scan broadcast for the file follows so gallery apps can index it.
	 */
	public void download_others(){
		downshareNo++;
		String file_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/My Pics/").toString();
				File file = new File(file_path);
				// mkdirs returns false when the folder already exists; the result is not needed
				// because the stream open below reports real failures.
				file.mkdirs();
				String file_name = "Image-" + new Random().nextInt(10000) + ".jpg";
				File file1 = new File(file, file_name);
				while (file1.exists()) {
					file1 = new File(file, "Image-" + new Random().nextInt(10000) + ".jpg");
				}
				try {
					fileOutputStream = new FileOutputStream(file1);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				intent.setData(Uri.fromFile(file1));
				sendBroadcast(intent);
	}

    /**
     * Counts a share, reveals the slot's watermark and advances the rate. It then renders the
     * container to a PNG in app-specific DCIM/my_images and opens a send chooser for that file
     * through the FileProvider. Request code 2 makes onActivityResult hide the watermarks when the
     * chooser returns.
     */
    public void share() {
        downshareNo++;
        if (check_setas == 1)
            WaterMark.setVisibility(View.VISIBLE);
        else if (check_setas == 2)
            WaterMark2.setVisibility(View.VISIBLE);
        else if (check_setas == 3)
            WaterMark3.setVisibility(View.VISIBLE);
        else if (check_setas == 4)
            WaterMark4.setVisibility(View.VISIBLE);
        else if (check_setas == 5)
            WaterMark5.setVisibility(View.VISIBLE);
        else if (check_setas == 6)
            WaterMark6.setVisibility(View.VISIBLE);
        else if (check_setas == 7)
            WaterMark7.setVisibility(View.VISIBLE);
        else if (check_setas == 8)
            WaterMark8.setVisibility(View.VISIBLE);
        else if (check_setas == 9)
            WaterMark9.setVisibility(View.VISIBLE);
        else if (check_setas == 10)
            WaterMark10.setVisibility(View.VISIBLE);

        rate_sharedpref();

        Bitmap bitmap = null;

        // Same slot-to-container mapping as in download, but no button is disabled, so a card can
        // be shared any number of times.
        if (check_setas == 1) {
            bitmap = viewToBitmap(linear1, linear1.getWidth(), linear1.getHeight());
        } else if (check_setas == 2) {
            bitmap = viewToBitmap(linear2, linear2.getWidth(), linear2.getHeight());
        } else if (check_setas == 3) {
            bitmap = viewToBitmap(linear3, linear3.getWidth(), linear3.getHeight());
        } else if (check_setas == 4) {
            bitmap = viewToBitmap(linear4, linear4.getWidth(), linear4.getHeight());
        } else if (check_setas == 5) {
            bitmap = viewToBitmap(linear5, linear5.getWidth(), linear5.getHeight());
        } else if (check_setas == 6) {
            bitmap = viewToBitmap(linear6, linear6.getWidth(), linear6.getHeight());
        } else if (check_setas == 7) {
            bitmap = viewToBitmap(linear7, linear7.getWidth(), linear7.getHeight());
        } else if (check_setas == 8) {
            bitmap = viewToBitmap(linear8, linear8.getWidth(), linear8.getHeight());
        } else if (check_setas == 9) {
            bitmap = viewToBitmap(linear9, linear9.getWidth(), linear9.getHeight());
        } else if (check_setas == 10) {
            bitmap = viewToBitmap(linear10, linear10.getWidth(), linear10.getHeight());
        }

        // The name Image_123.png never changes, so every share overwrites the previous file and
        // only the latest shared card is kept there.
        File pictureFileDirectory = new File(getExternalFilesDir(Environment.DIRECTORY_DCIM), "my_images");
        pictureFileDirectory.mkdirs();
        File pictureFile = new File(pictureFileDirectory, "Image_123" + ".png");

        // PNG at quality 100, which PNG ignores because it is lossless. Write errors are only
        // printed, and the chooser is launched either way.
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(pictureFile);
            if (bitmap != null)
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Same provider authority as setas; the content URI stands in for the private file path
        // the receiving app cannot read directly.
        Uri pictureFileUri = FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider", pictureFile);

        Intent shareImage = new Intent(Intent.ACTION_SEND);
        shareImage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareImage.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareImage.putExtra(Intent.EXTRA_STREAM, pictureFileUri);
        shareImage.setType("image/png");

        // The result code is not examined, so any return from the chooser, sent or cancelled,
        // hides the watermarks and may trigger the rating prompt.
        startActivityForResult(Intent.createChooser(shareImage, "Share with"), 2);
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of the given size. Callers pass the view's
     * laid-out width and height, so child overlays such as the watermark appear exactly as on
     * screen. Memory is width × height × 4 bytes: a 1080 × 1350 card takes 5,832,000 bytes, about
     * 5.8 MB.
     */
    private static Bitmap viewToBitmap(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Requested together on API 28 and below. onRequestPermissionsResult decides on the first
     * entry's result alone, which is READ_EXTERNAL_STORAGE.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET};

    /**
     * Builds a unique name of the form image<yyyyMMddHHmmss>_<random>.jpg in app-specific Pictures
     * through createTempFile. It then deletes the file so only the name is reserved, and setas
     * creates it again when it opens the content URI for writing. The absolute path is also kept
     * in pictureFilePath.
     */
    private File getPictureFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String pictureFile = "image" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        // createTempFile appends its own random part to the prefix, so two calls within the same
        // second still get different names.
        File image = File.createTempFile(pictureFile, ".jpg", storageDir);
        if (image.exists()) {
            image.delete();
        }
        pictureFilePath = image.getAbsolutePath();
        return image;
    }

    Uri photoURI;
    String pictureFilePath;

   /**
    * Sends a plain-text link to an app through a chooser; a failure to launch is printed rather
    * than thrown.
    */
   public void shareApp() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        String shareBody = getString(R.string.app_name);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
        shareBody = "Hey! Install this App for Amazing Sorry Cards. https://play.google.com/store/apps/details?id=com.example.cardsapp2";
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

        try {
            startActivity(Intent.createChooser(sharingIntent, "Share link!"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resumes the action that asked for permission: code 1 runs share, 2 runs download and 3 runs
     * setas, each using the slot still held in check_setas. An empty result array, which the
     * system delivers when the request is interrupted, counts as a denial. On denial, if the
     * system no longer shows a rationale, as after a permanent refusal, allow_permission points
     * the user to the app settings.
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
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                allow_permission();
            }
        }
    }

    /**
     * Non-cancelable dialog whose only button opens this app's details page in system settings,
     * where the permission can be granted by hand. The message is HTML so parts of it can be bold
     * and coloured.
     */
    public void allow_permission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(Html.fromHtml("<font color='#000000'>You may need to <b>ALLOW</b> the Permissions messages to continue.<br/><br/>\n" +
                "    Your Data is <b>NOT</b> shared with us. The information is Saved in <b>YOUR</b> device only.</font>"));
        builder.setCancelable(false);
        builder.setPositiveButton("Allow Permission", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Setting resource 0 removes the drawable from each of the first five card views before the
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
     * Request code 2 comes from share's chooser. All watermarks are hidden again. Once rate is 3
     * and at least three saves or shares have happened in this session, the counter resets and
     * ratingApp opens.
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
     * Builds the client with pending purchases enabled and this activity as purchase listener,
     * then connects. After a successful setup it queries ITEM_SKU as an in-app product. A
     * disconnect callback does nothing.
     */
    private void setupBillingClient() {
        mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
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
                skuList.add(ITEM_SKU);
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        // On an error or a null list the placeholder stop-ads handler from
                        // initView stays in place, so tapping only sets purchaseType.
                        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || skuDetailsList == null)
                            return;

                        // Replaces the handler installed in initView. Only ITEM_SKU was queried,
                        // so element 0 is that product's details. An IllegalStateException from
                        // launching the flow is swallowed.
                        image_stopads.setOnClickListener(view -> {
                            try {
                                purchaseType = 1;
                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
                                mBillingClient.launchBillingFlow(activity, billingFlowParams);
                            } catch (IllegalStateException e) {
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Product ids for the stop-ads and unlock-pro items; only ITEM_SKU is queried in this class.
     */
    static final String ITEM_SKU = "stop.ads", ITEM_SKU2 = "unlock.pro";
    /**
     * Assigned in onCreate. Used as the context for permission checks, FileProvider URIs, dialogs
     * and the billing flow.
     */
    static Activity activity;
    /**
     * Which product the current purchase is for: 1 is stop ads and 2 is unlock pro. Read by
     * onPurchasesUpdated and the consume callback.
     */
    int purchaseType = 0;

    /**
     * On OK, stores the unlock for purchaseType: "check" false for 1 and "lock" false for 2. It
     * then finishes this screen, starts First and consumes each purchase. ITEM_ALREADY_OWNED
     * stores the same unlock without restarting or consuming. Any other result changes nothing.
     * The tests on check and check1 mean each flag is written at most once per instance. "check"
     * is saved with apply, which is asynchronous, and "lock" with commit, which blocks until
     * written.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (purchaseType == 1) {
                if (check) {
                    editorstopAd = sharedPreferencesStopAd.edit();
                    editorstopAd.putBoolean("check", false);
                    editorstopAd.apply();
                    check = false;
                }
            } else if (purchaseType == 2) {
                if (check1) {
                    editorsp1 = sp1.edit();
                    editorsp1.putBoolean("lock", false);
                    editorsp1.commit();
                    check1 = false;
                }
            }

            // This screen is finished and First started before the purchases are consumed, so the
            // consume callbacks may arrive after the new screen is up.
            Intent startmain = new Intent(getApplicationContext(), First.class);
            finish();
            startActivity(startmain);
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            if (purchaseType == 1) {
                if (check) {
                    editorstopAd = sharedPreferencesStopAd.edit();
                    editorstopAd.putBoolean("check", false);
                    editorstopAd.apply();
                    check = false;
                }
            } else if (purchaseType == 2) {
                if (check1) {
                    editorsp1 = sp1.edit();
                    editorsp1.putBoolean("lock", false);
                    editorsp1.commit();
                    check1 = false;
                }
            }
        }
    }

    /**
     * Consumes a purchased item, which makes it buyable again. A successful consume writes the
     * same unlock flags as onPurchasesUpdated. Purchases still pending are skipped and not
     * consumed.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // The purchase token identifies the purchase to consume; consumeAsync reports back on
            // the listener below.
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
                Log.i(TAG, billingResult.getDebugMessage());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (purchaseType == 1) {
                        if (check) {
                            editorstopAd = sharedPreferencesStopAd.edit();
                            editorstopAd.putBoolean("check", false);
                            editorstopAd.apply();
                            check = false;
                        }
                    } else if (purchaseType == 2) {
                        if (check1) {
                            editorsp1 = sp1.edit();
                            editorsp1.putBoolean("lock", false);
                            editorsp1.commit();
                            check1 = false;
                        }
                    }
                }
            };
            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }

    /**
     * Advances rate one step per save or share and persists it: 0 becomes 1, 1 becomes 2, 2
     * becomes 3. At 3 or 4 it does nothing. For example, on a fresh install three saves take rate
     * through 1, 2 and 3, and the next back press opens ratingApp instead of leaving.
     */
    public void rate_sharedpref(){
        if (rate == 0) {
            rate = 1;
            pref = getSharedPreferences("My Pref", MODE_PRIVATE);
            editor = pref.edit();
            editor.putInt("key", rate);
            editor.apply();// Storing integer
        } else if (rate == 1) {
            rate = 2;
            pref = getSharedPreferences("My Pref", MODE_PRIVATE);
            editor = pref.edit();
            editor.putInt("key", rate);
            editor.apply();// Storing integer
        } else if (rate == 2) {
            rate = 3;
            pref = getSharedPreferences("My Pref", MODE_PRIVATE);
            editor = pref.edit();
            editor.putInt("key", rate);
            editor.apply();// Storing integer
        }
    }

    /**
     * When rate is 3 the rating dialog is shown instead of leaving. Otherwise MainActivity is
     * started and this screen finished, instead of the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        if (rate == 3)
            ratingApp();
        else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * Placeholder frame handed to AdMethod.ShowAds. It is assigned only when ads are enabled.
     */
    FrameLayout frameLayout;


    /**
     * Loads an interstitial with the unit id from R.string.interstitial_full_screen. When one
     * loads, a callback is attached to it. On dismissal, the next ad is requested,
     * MainActivity.downTimer is called, the reference is cleared and the parked pendingAction
     * runs. A failed load or a failed show clears the reference, so showInterstitial then runs
     * actions directly.
     */
    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,getString(R.string.interstitial_full_screen), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                loadAd();
                                MainActivity.downTimer();
                                // Cleared once the ad is used, so a save or share made before the
                                // next ad loads takes the direct path in showInterstitial.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                // The dismiss callback is the only place a save or share that
                                // waited behind a shown ad gets carried out.
                                if (pendingAction == 1) download();
                                else if (pendingAction == 2) share();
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
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("MainActivity", loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Shows the loaded ad and leaves the parked action to its dismiss callback. Without a loaded
     * ad the parked action runs immediately, so a missing ad never blocks a save or share.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        }else {
            if (pendingAction == 1) {
                download();
            } else if (pendingAction == 2) {
                share();
            }
        }
    }
}
