/*
 * Shows birthday card images in four pages of up to ten slots, and lets the user set each image as
 * something, save it, share it or open it in an editor. Paging moves a page index through
 * showPage. Each slot's buttons store the slot number in check_setas, then either ask for storage
 * permission, with the request code naming the action that onRequestPermissionsResult resumes, or
 * run the action. A save or share may first show an interstitial ad, whose dismissal resumes the
 * action through pendingAction. Saving and sharing draw the slot's container, with its watermark
 * made visible, into a bitmap. Shared preferences hold a rating-prompt stage and the ad-removal
 * and pro purchase flags, which a Play Billing client updates.
 */
package com.alnorel.happybirthdayqoutes;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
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
 * Implements PurchasesUpdatedListener so that the billing client built in setupBillingClient
 * delivers purchase results to onPurchasesUpdated on this Activity.
 */
@SuppressWarnings("ALL")

public class ForHim extends Activity implements PurchasesUpdatedListener {
    private static final String TAG = "ForHim";
    /**
     * Preferences file "payment". Its boolean "check" defaults to true and is set to false only by
     * the purchase callbacks. While it is true, banner and interstitial ads are loaded and shown.
     */
    static SharedPreferences sharedPreferencesStopAd;
    Uri photoURI;
    TextView Textone;
    Button Previousone, Nextone;
    String pictureFilePath;
    /**
     * bitmap, baos and imageBytes are scratch state for createClick. They hold the drawable's
     * bitmap, its JPEG encoding and the bytes passed to the editor.
     */
    Bitmap bitmap;
    Intent intent, editIntent;
    ImageView Image, back,
            Imagetwo, Imagethree, Imagefour, Imagefive, Image6, Image7, Image8, Image9, Image10;
    LinearLayout LL1, LL2, LL3, LL4, LL5, LL6, LL7, LL8, LL9, LL10;
    RelativeLayout linear1, linear2, linear3, linear4, linear5, linear6, linear7, linear8, linear9, linear10;
    LinearLayout create1, create2, create3, create4, create5, create6, create7, create8, create9, create10;
    LinearLayout Setasone, Setastwo, Setasthree, Setasfour, Setasfive, Setas6, Setas7, Setas8, Setas9, Setas10;
    LinearLayout Shareone, Sharetwo, Sharethree, Sharefour, Sharefive, Share6, Share7, Share8, Share9, Share10;
    LinearLayout Downloadone, Downloadtwo, Downloadthree, Downloadfour, Downloadfive, Download6, Download7, Download8, Download9, Download10;
    ScrollView Scroll;
    /**
     * wallpaperManager, intent and photoURI are fields. Only setas assigns photoURI, to the
     * FileProvider uri of its temp file.
     */
    WallpaperManager wallpaperManager;
    ByteArrayOutputStream baos;
    byte[] imageBytes;
    LinearLayout linearads3;
    FrameLayout frameLayout;

    TextView WaterMark, WaterMark2, WaterMark3, WaterMark4, WaterMark5, WaterMark6, WaterMark7, WaterMark8, WaterMark9, WaterMark10;
    ImageView image_stopads, Subscribe;
    int ads = 0;

    String appname;
    //----------purchase code------------------
    static final String ITEM_SKU = "stop.ads";
    static final String ITEM_SKU2 = "unlock.pro";
    /**
     * Permission list sent with every storage request. onRequestPermissionsResult inspects only
     * grantResults[0], which is the result for the first entry here, READ_EXTERNAL_STORAGE.
     */
    private static String[] PERMISSIONS_STORAGE = {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET};
    /**
     * Static and replaced on every onCreate by setupBillingClient. launchBillingFlow and
     * consumeAsync always go through the most recently built client.
     */
    public static BillingClient mBillingClient;
    //----------------------------------------------------------
    Boolean check;
    /**
     * Cached copy of "lock" in the "pro" preferences, true until a purchase with purchaseType 2
     * clears it.
     */
    Boolean check1;

    /**
     * Slot number, 1 to 10, of the last tapped slot button. setas, download and share all choose
     * their image view, container, watermark and download button by this value. It is set before a
     * permission request so that the resumed action works on the same slot. Any other value leaves
     * the bitmap null.
     */
    int check_setas;
    /**
     * downshareNo counts saves and shares made by this Activity instance and is reset to 0 when
     * the rating dialog is shown. count is the page index, always wrapped into 0 to 3 by the
     * navigation listeners.
     */
    int downshareNo = 0, count = 0;
    SharedPreferences sharedPreferences;
    private AdView mAdView;
    private AdView mAdView1;
    /**
     * rate is the rating-prompt stage stored under "key" in "My Pref". rate_sharedpref moves it 0
     * to 1 to 2 to 3, the dialog is offered at 3, and answering the dialog sets 4 so it stops.
     * rate1 comes from "key1" in "MyPref1". It is 3 after an in-app review flow has completed
     * successfully and 0 otherwise, and it decides whether the dialog's positive buttons start the
     * in-app review or open the store page.
     */
    int rate = 0, rate1;
    boolean deny = false;
    InterstitialAd mInterstitialAd;
    /**
     * Static reference set in onCreate. It is the context for permission checks, dialogs and
     * FileProvider lookups in the listeners and actions.
     */
    static Activity activity;
    View view = null;
    int scrollCount = 0;
    /**
     * Set to 1 when the stop-ads button is tapped; no shown code sets 2. The purchase callbacks
     * read it to decide whether to clear "check" (1) or "lock" (2).
     */
    int purchaseType = 0;
    /**
     * Action to run once the interstitial is dismissed, or at once when no ad is loaded: 1 runs
     * download, 2 runs share.
     */
    int pendingAction = 0;
    /**
     * Stream opened by download_Q or download_others, then written, flushed and closed by
     * download. It must be opened before download compresses the bitmap into it.
     */
    OutputStream fileOutputStream = null;
    /**
     * pref uses the file "My Pref", with a space. It is separate from "MyPref" (the deny flag) and
     * from "MyPref1" (rate1, held in pref2).
     */
    SharedPreferences sp1, pref, pref2;
    int edit;
    int exitno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView and the lookups below can find any view.
        setContentView(R.layout.shayari);
        // Assigned before initView attaches listeners, because every listener and action uses
        // activity as its context.
        activity = this;

        Previousone = findViewById(R.id.previous1);
        Nextone = findViewById(R.id.next1);
        Scroll = findViewById(R.id.scroll);
        Textone = findViewById(R.id.text1);
        back = findViewById(R.id.back);
        Textone.setText("For Him");
        // initView binds all ten slots and attaches their listeners. It has to run before the
        // image resources are set further down, or those fields are still null.
        initView();

        pref2 = getSharedPreferences("MyPref1", MODE_PRIVATE);
        rate1 = pref2.getInt("key1", 0);
        sharedPreferencesStopAd = getSharedPreferences("payment", Context.MODE_PRIVATE);
        // A missing key reads as true, so a fresh install starts with ads enabled until a purchase
        // writes false.
        check = sharedPreferencesStopAd.getBoolean("check", true);

        sp1 = getSharedPreferences("pro", Context.MODE_PRIVATE);
        check1 = sp1.getBoolean("lock", true);
        sharedPreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // The stored value is read with the current field value, false, as its default.
        deny = sharedPreferences.getBoolean("deny", deny);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Subscribe = findViewById(R.id.subscribeus);
        Subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ForHim.this, FragmentAbout.class);
                startActivity(i);
            }
        });

        pref = getSharedPreferences("My Pref", MODE_PRIVATE);
        rate = pref.getInt("key", rate);
        ads = pref.getInt("ads", ads);
        appname = getResources().getString(R.string.app_name);
        //-----------------------------------------------------------------------------------
        setupBillingClient();
        if (check) {
            loadAd();
            linearads3 = findViewById(R.id.linearads3);
            // The native-ad container starts hidden. It is passed to AdMethod.ShowAds together
            // with the placeholder frame.
            linearads3.setVisibility(View.GONE);
            frameLayout = findViewById(R.id.fl_adplaceholder1);

            mAdView =findViewById(R.id.adView);
            // The banner stays GONE until onAdLoaded makes it visible, so a failed load leaves no
            // blank strip.
            mAdView.setVisibility(View.GONE);
            AdRequest adRequest1 = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest1);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    mAdView.setVisibility(View.VISIBLE);
                }
            });
            AdMethod.ShowAds(this, frameLayout, linearads3);
        }
        //----------Button-------------------

        findViewById(R.id.backImg).setOnClickListener(view -> {
            Scroll.fullScroll(View.FOCUS_UP);
            count--;
            if (count < 0) {
                count = 3;
            }
            showPage();
            enable();
            Scroll.fullScroll(View.FOCUS_UP);
        });

        // Page forward with wrap-around. For example, count 3 becomes 4, which wraps to 0, where
        // showPage shows rows 7 to 10 again.
        findViewById(R.id.nextImg).setOnClickListener(view -> {
            Scroll.fullScroll(View.FOCUS_UP);
            count++;
            if (count > 3) {
                count = 0;
            }
            showPage();
            enable();
        });

        // Previousone and Nextone repeat the image arrows' paging, with one more scroll to the top
        // after the new page is drawn.
        Previousone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Scroll.fullScroll(View.FOCUS_UP);
                count = count - 1;
                if (count < 0) {
                    count = 3;
                }
                showPage();
                enable();
                Scroll.fullScroll(View.FOCUS_UP);
            }
        });

        Nextone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Scroll.fullScroll(View.FOCUS_UP);
                count = count + 1;
                if (count > 3) {
                    count = 0;
                }
                showPage();
                enable();
                Scroll.fullScroll(View.FOCUS_UP);
            }
        });

        // Sends a fixed plain-text message through a chooser. It does not depend on any slot.
        findViewById(R.id.ShareApp).setOnClickListener(v -> {
            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            i.setType("text/plain");
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            i.putExtra(Intent.EXTRA_SUBJECT, "Thank You Greetings & Messages");
            String sAux = "Hey! Install this App for Amazing Thank You Greetings Messages Cards. https://play.google.com/store/apps/details?id=com.sendgroupsms.ThankYouGreetings";
            i.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(i, "Share link!"));
        });
        //----------- On SCROOL--------------------------
        Scroll.fullScroll(View.FOCUS_UP);
        //-----------------------------------------------

        Image.setImageResource(R.drawable.him1);
        Imagetwo.setImageResource(R.drawable.him2);
        Imagethree.setImageResource(R.drawable.him3);
        Imagefour.setImageResource(R.drawable.him4);
        Imagefive.setImageResource(R.drawable.him5);
        Image6.setImageResource(R.drawable.him6);
        Image7.setImageResource(R.drawable.him7);
        Image8.setImageResource(R.drawable.him8);
        Image9.setImageResource(R.drawable.him9);
        Image10.setImageResource(R.drawable.him10);
    }

    //---------Next,previous------------------------------------------------
    public void showPage() {
        // Maps count to a block of drawables, pages 0 to 2 filling all ten slots and page 3
        // filling six and hiding rows LL7 to LL10. Page 1 does not touch row visibility, but it
        // can only be reached from page 0 or page 2, and both leave those rows visible. On page 3,
        // slots 7 to 10 keep their previous drawables while hidden.
        if (count == 0) {
            LL7.setVisibility(View.VISIBLE);
            LL8.setVisibility(View.VISIBLE);
            LL9.setVisibility(View.VISIBLE);
            LL10.setVisibility(View.VISIBLE);
            Image.setImageResource(R.drawable.him1);
            Imagetwo.setImageResource(R.drawable.him2);
            Imagethree.setImageResource(R.drawable.him3);
            Imagefour.setImageResource(R.drawable.him4);
            Imagefive.setImageResource(R.drawable.him5);
            Image6.setImageResource(R.drawable.him6);
            Image7.setImageResource(R.drawable.him7);
            Image8.setImageResource(R.drawable.him8);
            Image9.setImageResource(R.drawable.him9);
            Image10.setImageResource(R.drawable.him10);
        } else if (count == 1) {
            Image.setImageResource(R.drawable.him11);
            Imagetwo.setImageResource(R.drawable.him12);
            Imagethree.setImageResource(R.drawable.him13);
            Imagefour.setImageResource(R.drawable.him14);
            Imagefive.setImageResource(R.drawable.him15);
            Image6.setImageResource(R.drawable.him16);
            Image7.setImageResource(R.drawable.him17);
            Image8.setImageResource(R.drawable.him18);
            Image9.setImageResource(R.drawable.him19);
            Image10.setImageResource(R.drawable.him20);
        } else if (count == 2) {
            LL7.setVisibility(View.VISIBLE);
            LL8.setVisibility(View.VISIBLE);
            LL9.setVisibility(View.VISIBLE);
            LL10.setVisibility(View.VISIBLE);
            Image.setImageResource(R.drawable.him21);
            Imagetwo.setImageResource(R.drawable.him22);
            Imagethree.setImageResource(R.drawable.him23);
            Imagefour.setImageResource(R.drawable.him24);
            Imagefive.setImageResource(R.drawable.him25);
            Image6.setImageResource(R.drawable.him26);
            Image7.setImageResource(R.drawable.him27);
            Image8.setImageResource(R.drawable.him28);
            Image9.setImageResource(R.drawable.him29);
            Image10.setImageResource(R.drawable.him30);
        } else if (count == 3) {
            Image.setImageResource(R.drawable.him31);
            Imagetwo.setImageResource(R.drawable.him32);
            Imagethree.setImageResource(R.drawable.him33);
            Imagefour.setImageResource(R.drawable.him34);
            Imagefive.setImageResource(R.drawable.him35);
            Image6.setImageResource(R.drawable.him36);
            LL7.setVisibility(View.GONE);
            LL8.setVisibility(View.GONE);
            LL9.setVisibility(View.GONE);
            LL10.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the non-cancelable rate dialog. The star area and the positive button start the in-app
     * review while rate1 is 0. Otherwise they store rate 4 and open the page named by
     * R.string.applink. The negative button also stores 4, which stops prompting because
     * rate_sharedpref only advances 0 to 2. The later button stores 0, so three more saves or
     * shares must raise the stage back to 3. Any failure while building the dialog is logged and
     * the dialog is skipped.
     */
    public void ratingApp() {
        try {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            // The custom layout is set on the dialog after show, and the buttons are then looked
            // up on the dialog rather than the Activity.
            dialog.show();
            dialog.setContentView(R.layout.rateus);
            dialog.setCancelable(false);
            Button like = dialog.findViewById(R.id.bawesome);
            Button dont = dialog.findViewById(R.id.breason);
            Button later = dialog.findViewById(R.id.blater);
            LinearLayout StarLinear = dialog.findViewById(R.id.StarLinear);
            StarLinear.setOnClickListener(v -> {
                if (rate1 == 0) {
                    showRateApp();
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    rate = 4;
                    pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = pref.edit();
                    editor2.putInt("key", rate);
                    editor2.apply();
                    Uri uri = Uri.parse(getString(R.string.applink));
                    Intent goPlaystore = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goPlaystore);
                }
            });
            like.setOnClickListener(v -> {
                if (rate1 == 0) {
                    showRateApp();
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    rate = 4;
                    pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = pref.edit();
                    editor2.putInt("key", rate);
                    editor2.apply();
                    Uri uri = Uri.parse(getString(R.string.applink));
                    Intent goPlaystore = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goPlaystore);
                }
            });

            dont.setOnClickListener(v -> {
                dialog.dismiss();
                rate = 4;
                pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor editor2 = pref.edit();
                editor2.putInt("key", rate);
                editor2.apply();
            });

            later.setOnClickListener(v -> {
                dialog.dismiss();
                rate = 0;
                pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor editor2 = pref.edit();
                editor2.putInt("key", rate);
                editor2.apply();
            });
        } catch (Exception e) {
            Log.e("A", "Error" + e);
        }
    }

    /**
     * Asks the Play review API for a ReviewInfo and, if that works, launches the review flow. Both
     * outcomes write rate1 (3 after a successful flow, 0 otherwise) and reset rate to 0, which
     * restarts the save-and-share count toward the next prompt. With rate1 at 3, later prompts
     * open the store page instead of starting this flow again.
     */
    public void showRateApp() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown.
                    if (task1.isSuccessful()) {
                        rate1 = 3;
                    } else {
                        rate1 = 0;
                    }
                    exitno = 2;
                    pref2 = getSharedPreferences("MyPref1", MODE_PRIVATE);
                    SharedPreferences.Editor editord = pref2.edit();
                    editord.putInt("key1", rate1);
                    editord.apply();
                    rate = 0;
                    pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = pref.edit();
                    editor2.putInt("key", rate);
                    editor2.apply();
                });
            } else {
                // There was some problem, continue regardless of the result.
                rate1 = 0;
                pref2 = getSharedPreferences("MyPref1", MODE_PRIVATE);
                SharedPreferences.Editor editord = pref2.edit();
                editord.putInt("key1", rate1);
                editord.apply();
                rate = 0;
                pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor editor2 = pref.edit();
                editor2.putInt("key", rate);
                editor2.apply();
            }
        });
    }

    @Override
    protected void onResume() {
        // Re-reads the stage and ads count so the in-memory values match what is stored. pref is
        // always assigned in onCreate and onStart, both of which run before this.
        rate = pref.getInt("key", rate);
        ads = pref.getInt("ads", ads);
        super.onResume();
    }

    @Override
    protected void onStart() {
        // onStart runs before onResume on every return to the Activity. It reloads rate1,
        // reassigns pref and refreshes MainActivity's static check from the "payment" preferences.
        super.onStart();
        pref2 = getSharedPreferences("MyPref1", MODE_PRIVATE);
        rate1 = pref2.getInt("key1", 0);
        sharedPreferencesStopAd = getSharedPreferences("payment", Context.MODE_PRIVATE);
        MainActivity.check = sharedPreferencesStopAd.getBoolean("check", true);

        pref = getSharedPreferences("My Pref", MODE_PRIVATE);
        rate = pref.getInt("key", rate);
    }

    /**
     * Slot n is built from row LL n, container linear n (the view drawn when saving or sharing, so
     * it includes the overlay), watermark WaterMark n, image view Image n, and the set-as, share,
     * download and create buttons with the same number. Every set of slot buttons gets listeners
     * here.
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

        // INVISIBLE rather than GONE keeps each watermark's layout space. Setting it VISIBLE just
        // before capture then needs no new layout pass, so the immediate draw in download and
        // share already shows it.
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

        // Storage permission is only checked on API 28 (P) and below. If it is missing, request
        // code 3 makes onRequestPermissionsResult call setas once it is granted. Slots 2 to 10
        // repeat this with their own slot number.
        Setasone.setOnClickListener(v -> {
            check_setas = 1;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) && ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
            } else {
                setas();
            }
        });

        Setastwo.setOnClickListener(view -> {
            check_setas = 2;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) && ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
            } else {
                setas();
            }
        });

        Setasthree.setOnClickListener(view -> {
            check_setas = 3;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) && ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
            } else {
                setas();
            }
        });

        Setasfour.setOnClickListener(view -> {
            check_setas = 4;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) && ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
            } else {
                setas();
            }
        });

        Setasfive.setOnClickListener(view -> {
            check_setas = 5;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) && ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
            } else {
                setas();
            }
        });

        Setas6.setOnClickListener(view -> {
            check_setas = 6;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) && ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
            } else {
                setas();
            }
        });

        Setas7.setOnClickListener(view -> {
            check_setas = 7;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) && ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
            } else {
                setas();
            }
        });

        Setas8.setOnClickListener(view -> {
            check_setas = 8;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) && ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
            } else {
                setas();
            }
        });

        Setas9.setOnClickListener(view -> {
            check_setas = 9;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) && ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
            } else {
                setas();
            }
        });

        Setas10.setOnClickListener(view -> {
            check_setas = 10;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) && ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
            } else {
                setas();
            }
        });
//---------- Download CODE-----------------------------------------------------------------------------------------------
        Downloadone.setOnClickListener(view -> {
            check_setas = 1;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) && ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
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

        Downloadtwo.setOnClickListener(view -> {
            check_setas = 2;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) && ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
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

        Downloadthree.setOnClickListener(view -> {
            check_setas = 3;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) && ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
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

        Downloadfour.setOnClickListener(view -> {
            check_setas = 4;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) && ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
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

        Downloadfive.setOnClickListener(view -> {
            check_setas = 5;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) && ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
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

        Download6.setOnClickListener(view -> {
            check_setas = 6;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) && ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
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

        Download7.setOnClickListener(view -> {
            check_setas = 7;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) && ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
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

        Download8.setOnClickListener(view -> {
            check_setas = 8;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) && ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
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

        Download9.setOnClickListener(view -> {
            check_setas = 9;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) && ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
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

        Download10.setOnClickListener(view -> {
            check_setas = 10;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) && ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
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

//-----------------------------------SHARE CODE--------------------------------------------------------------------
        Shareone.setOnClickListener(view -> {
            check_setas = 1;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) && ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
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

        Sharetwo.setOnClickListener(view -> {
            check_setas = 2;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) && ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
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

        Sharethree.setOnClickListener(view -> {
            check_setas = 3;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) && ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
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

        Sharefour.setOnClickListener(view -> {
            check_setas = 4;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) && ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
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

        Sharefive.setOnClickListener(view -> {
            check_setas = 5;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) && ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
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

        Share6.setOnClickListener(view -> {
            check_setas = 6;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) && ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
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

        Share7.setOnClickListener(view -> {
            check_setas = 7;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) && ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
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

        Share8.setOnClickListener(view -> {
            check_setas = 8;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) && ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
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

        Share9.setOnClickListener(view -> {
            check_setas = 9;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) && ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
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

        // Slot 10's share button calls share directly once permission is in place. It never sets
        // pendingAction and never shows the interstitial.
        Share10.setOnClickListener(view -> {
            check_setas = 10;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) && ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
            } else {
                share();
            }
        });
//--------------------------CREATE------------------------------------------------------------------------------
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

//--------------------PURCHASE CODE-------------------------------------------------------------
        image_stopads = findViewById(R.id.stop_ads);
        image_stopads.setVisibility(View.VISIBLE);
        image_stopads.setOnClickListener(view -> purchaseType = 1);
    }

    /**
     * Picks the slot's ImageView, takes the bitmap from its BitmapDrawable, encodes it as JPEG at
     * quality 90, and starts ImageEdit with the bytes in the "picture" extra. It reads the
     * drawable rather than drawing the container, so the watermark is never included.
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

        bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        baos = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        imageBytes = baos.toByteArray();
        editIntent = new Intent(getApplicationContext(), ImageEdit.class);
        editIntent.putExtra("picture", imageBytes);
        startActivity(editIntent);
    }

    /**
     * Restores all ten download buttons to enabled with the normal background. download disables
     * the button of a slot once it has been saved. Page changes call this so each new page's
     * images can be saved again.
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

    //-----------SetAs-------------------------------------------------------------
    private void setas() {

        // Reserves a temp file in the app's external pictures directory and gets its FileProvider
        // uri. It draws the slot's ImageView at its current size, writes it as JPEG at quality 100
        // through the content resolver, and offers the uri in an ACTION_ATTACH_DATA chooser with a
        // read grant. Only the ImageView is drawn, not the container, so the watermark is left
        // out. If the file can't be created, a toast is shown and nothing else happens.
        File file = null;
        try {
            file = getPictureFile();
        } catch (IOException e) {
            Toast.makeText(activity, "Photo file can't be created, please try again", Toast.LENGTH_SHORT).show();
            return;
        }
        // The authority is the package name plus ".provider", and it has to match the FileProvider
        // declared for this app, or getUriForFile throws.
        photoURI = FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider", file);

        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setType("image/jpg");
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        Bitmap bitmap1 = null;
        // check_setas picks the view. An unknown value leaves bitmap1 null, so the file stays
        // empty but the chooser is still launched.
        switch (check_setas) {
            case 1:
                bitmap1 = viewToBitmap(Image, Image.getWidth(), Image.getHeight());
                break;
            case 2:
                bitmap1 = viewToBitmap(Imagetwo, Imagetwo.getWidth(), Imagetwo.getHeight());
                break;
            case 3:
                bitmap1 = viewToBitmap(Imagethree, Imagethree.getWidth(), Imagethree.getHeight());
                break;
            case 4:
                bitmap1 = viewToBitmap(Imagefour, Imagefour.getWidth(), Imagefour.getHeight());
                break;
            case 5:
                bitmap1 = viewToBitmap(Imagefive, Imagefive.getWidth(), Imagefive.getHeight());
                break;
            case 6:
                bitmap1 = viewToBitmap(Image6, Image6.getWidth(), Image6.getHeight());
                break;
            case 7:
                bitmap1 = viewToBitmap(Image7, Image7.getWidth(), Image7.getHeight());
                break;
            case 8:
                bitmap1 = viewToBitmap(Image8, Image8.getWidth(), Image8.getHeight());
                break;
            case 9:
                bitmap1 = viewToBitmap(Image9, Image9.getWidth(), Image9.getHeight());
                break;
            case 10:
                bitmap1 = viewToBitmap(Image10, Image10.getWidth(), Image10.getHeight());
                break;
            default:
                break;
        }

        try {
            // Opening through the content resolver writes to the temp file that getPictureFile
            // deleted, in the same directory. Write or close failures are only logged.
            OutputStream outstream = getContentResolver().openOutputStream(photoURI);
            if (bitmap1 != null && outstream != null) {
                bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
            }
            if (outstream != null) {
                outstream.close();
            }
        } catch (Exception e) {
            Log.e("A", "Error" + e);
        }

        intent.setDataAndType(photoURI, "image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("mimeType", "image/jpeg");
        startActivity(Intent.createChooser(intent, "Set as:"));
    }

    //------------Download---------------------------------------
    private void download() {
        // Advances the rating stage, makes the slot's watermark visible, and opens the output
        // stream through download_Q (API 29 and up) or download_others. It then draws the
        // container, watermark included, as JPEG at quality 100 into that stream. The slot's
        // download button is greyed and disabled, and a dialog offers to share too. Worked example
        // from rate 0: the first three saves take rate to 1, 2 and 3 and downshareNo to 3, so
        // dismissing the third dialog with the no button opens ratingApp.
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

        // Both helpers increment downshareNo and assign the fileOutputStream field that the
        // compress call below writes to.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            download_Q();
        } else {
            download_others();
        }

        // Each case draws the container for the slot, with the watermark just made visible, and
        // then disables that slot's download button until enable runs on the next page change.
        try {
            Bitmap bitmap = null;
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
                default:
                    break;
            }

            // Writes the same bitmap that the dialog's share option will draw again. Any exception
            // in this block is only logged.
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            }

            // The yes button calls share, which increments downshareNo again and draws the
            // container once more. The watermark is hidden later in onActivityResult. The no
            // button hides every watermark and runs the same rating check as onActivityResult.
            final AlertDialog dialog = new AlertDialog.Builder(activity).create();
            dialog.show();
            dialog.setContentView(R.layout.download);
            dialog.setCancelable(false);
            Button yesButton = dialog.findViewById(R.id.OkButton);
            Button noButton = dialog.findViewById(R.id.CancelButton);
            yesButton.setOnClickListener(v -> {
                share();
                dialog.dismiss();
            });

            // Click No button event
            noButton.setOnClickListener(v -> {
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
                // A prompt needs both the stage at 3 and at least three saves or shares since the
                // last prompt. downshareNo is reset before the dialog opens.
                if (rate == 3 && downshareNo >= 3) {
                    downshareNo = 0;
                    ratingApp();
                }
            });
            // The stream is flushed and closed right after the dialog is shown, not when a button
            // is pressed. The watermark stays visible until a dialog button is used.
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            Log.e("A", "Error" + e);
        }
    }

    /**
     * API 29 and up: inserts a MediaStore image row under Pictures/My Pics/ using RELATIVE_PATH,
     * with TITLE "title" and a JPEG MIME type, and opens an output stream on the new uri. Only
     * FileNotFoundException is caught, and it is only printed.
     */
    public void download_Q() {
        downshareNo = downshareNo + 1;
        String root = null;
        root = Environment.DIRECTORY_PICTURES + "/" + "My Pics" + "/";
        String displayName = "title";
        final String mimeType = "image/jpeg";
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, displayName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, root);

        final ContentResolver resolver = getContentResolver();

        Uri uriToInsert = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Uri uri = resolver.insert(uriToInsert, values);

        try {
            fileOutputStream = getContentResolver().openOutputStream(uri);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Before API 29: writes into the public Pictures/My Pics directory, creating it if needed. The
     * file is named Image- followed by a random number from 0 to 9999 and .jpg, and a media-scan
     * broadcast is sent for the file.
     */
    public void download_others() {
        downshareNo = downshareNo + 1;
        String root = null;
        root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/" + "My Pics" + "/").toString();
        File myDir = new File(root);
        myDir.mkdirs();
        final String fname = "Image-" + new Random().nextInt(10000) + ".jpg";
        File file = new File(myDir, fname);
        // Draws names again until one is free. For example, if Image-4821.jpg already exists,
        // another random name is tried.
        while (file.exists()) {
            file = new File(myDir, "Image-" + new Random().nextInt(10000) + ".jpg");
        }
        try {
            fileOutputStream = new FileOutputStream(file);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    //------------Share---------------------------------------
    public void share() {
        // Counts a share, shows the slot's watermark, advances the rating stage, and draws the
        // container. The image is written as PNG to Image_123.png under my_images in the app's
        // external DCIM directory and sent through an ACTION_SEND chooser. Request code 2 makes
        // onActivityResult hide the watermarks and run the rating check when the chooser returns.
        downshareNo = downshareNo + 1;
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
            default:
                break;
        }

        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DCIM), "my_images");
        file.mkdirs();
        // The file name is fixed, so each share overwrites the previous image. The receiving app
        // reads it through the FileProvider uri, not by path.
        File imageFile = new File(file, "Image_123.png");
        // This local stream hides the field of the same name, so sharing from the save dialog
        // leaves download's stream alone.
        FileOutputStream fileOutputStream = null;

        try {
            fileOutputStream = new FileOutputStream(imageFile);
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
        Uri imageUri = FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider", imageFile);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // setFlags replaces any earlier flags, so NEW_TASK is set first and the read grant is
        // added after it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.setType("image/png");
        startActivityForResult(Intent.createChooser(intent, "Share with"), 2);
    }

    //----------------------------Bitmap meathod-------------------
    private static Bitmap viewToBitmap(View view, int width, int height) {
        // Creates an ARGB_8888 bitmap of the given size and has the view draw itself and its
        // children onto a canvas over it. At 4 bytes per pixel, a 1080 by 1350 view takes
        // 5,832,000 bytes. createBitmap rejects a width or height of 0, as for a view that has not
        // been laid out, with IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    //------------Set as-------------------------------------
    private File getPictureFile() throws IOException {
        // The name is "image" plus a yyyyMMddHHmmss timestamp plus "_". createTempFile adds its
        // own unique part and ".jpg" and creates an empty file in the app-specific pictures
        // directory. The file is then deleted, so only the name and path are kept. setas writes
        // the real content later through the FileProvider uri.
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String pictureFile = "image" + timestamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File image = File.createTempFile(pictureFile, ".jpg", storageDir);
        if (image.exists()) {
            image.delete();
        }
        // pictureFilePath is the only place the chosen absolute path is kept outside the returned
        // File.
        pictureFilePath = image.getAbsolutePath();
        return image;
    }

    public void shareApp() {
        // Builds a plain-text share with the app name as subject. Any exception from starting the
        // chooser is only printed.
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        String sAux = "Hey! Install this App for Amazing Sorry Cards. https://play.google.com/store/apps/details?id=com.sendgroupsms.SorryCardsGreetings";
        i.putExtra(Intent.EXTRA_TEXT, sAux);
        try {
            startActivity(Intent.createChooser(i, "Share link!"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //---------------------------------------------------------------------------
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request codes match the buttons that asked: 1 share, 2 download, 3 setas. Each acts on
        // the slot still held in check_setas. A resumed action skips the interstitial and leaves
        // pendingAction unchanged. Only the first result is read.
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
            // When the system will no longer show its own rationale for the permission, the user
            // is sent to the settings explanation dialog instead.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, WRITE_EXTERNAL_STORAGE)) {
                allow_permission();
            }
        }
    }

    //---------------------------------------------------------------------------
    public void allow_permission() {
        // The dialog can only be closed with its one button, which opens this app's details page
        // in system settings, built from a package: uri of getPackageName.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(Html.fromHtml("<font color='#000000'>You may need to <b>ALLOW</b> the Permissions messages to continue.<br/><br/>\n" +
                "    Your Data is <b>NOT</b> shared with us. The information is Saved in <b>YOUR</b> device only.</font>"));
        builder.setCancelable(false);
        builder.setPositiveButton("Allow Permission",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null)));
                    }
                });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    //--------------------------------------------------------------------
    @Override
    protected void onDestroy() {
        // Sets resource 0 on the first five image views before the Activity is torn down, clearing
        // their drawables.
        Image.setImageResource(0);
        Imagetwo.setImageResource(0);
        Imagethree.setImageResource(0);
        Imagefour.setImageResource(0);
        Imagefive.setImageResource(0);
        super.onDestroy();
    }

    /**
     * Code 2 is the share chooser started in share. On return every watermark is hidden again, and
     * the same check as the save dialog's no button may open ratingApp.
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
     * Builds a client with pending purchases enabled and this Activity as listener, and starts the
     * connection. Once setup reports OK, loadAllSKUs queries the in-app details for ITEM_SKU. Only
     * then does the stop-ads button get a listener that launches the billing flow. Before that,
     * tapping it only sets purchaseType.
     */
    private void setupBillingClient() {
        mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Billing Client is ready.
                    loadAllSKUs();
                }
            }

            // Declared inside the connection listener and only called from onBillingSetupFinished.
            // It asks for details of ITEM_SKU as an INAPP product.
            public void loadAllSKUs() {

                List<String> skuList = new ArrayList<>();
                skuList.add(ITEM_SKU);
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

                mBillingClient.querySkuDetailsAsync(params.build(),
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult billingResult,
                                                             List<SkuDetails> skuDetailsList) {
                                // Process the result.
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                                        && skuDetailsList != null) {

                                    // Launches the purchase for the first returned SKU detail,
                                    // after setting purchaseType so the result callbacks clear the
                                    // ad flag. IllegalStateException from the launch is ignored.
                                    image_stopads.setOnClickListener(view -> {
                                        try {
                                            purchaseType = 1;
                                            BillingFlowParams flowParams =
                                                    BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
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
     * On OK, any purchase in state PURCHASED clears the flag chosen by purchaseType. "check" is
     * saved with apply and "lock" with commit. This Activity then finishes and First is started,
     * even when no purchase reached PURCHASED, and every purchase is consumed through
     * handlePurchase. USER_CANCELED does nothing. ITEM_ALREADY_OWNED clears the same flag without
     * restarting the app.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

            boolean purchased = false;
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        purchased = true;
                    }
                }
            }

            if (purchased) {
                if (purchaseType == 1) {
                    if (check) {
                        SharedPreferences.Editor editor2 = sharedPreferencesStopAd.edit();
                        editor2.putBoolean("check", false);
                        editor2.apply();
                        check = false;
                    }
                } else if (purchaseType == 2) {
                    if (check1) {
                        SharedPreferences.Editor editor2 = sp1.edit();
                        editor2.putBoolean("lock", false);
                        editor2.commit();
                        check1 = false;
                    }
                }
            }

            // The intent uses the application context. The Activity still starts First after
            // finish has been called.
            Intent intent = new Intent(getApplicationContext(), First.class);
            finish();
            startActivity(intent);

            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // The user cancelled the purchase flow.
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

            if (purchaseType == 1) {
                if (check) {
                    SharedPreferences.Editor editor2 = sharedPreferencesStopAd.edit();
                    editor2.putBoolean("check", false);
                    editor2.apply();
                    check = false;
                }
            } else if (purchaseType == 2) {
                if (check1) {
                    SharedPreferences.Editor editor2 = sp1.edit();
                    editor2.putBoolean("lock", false);
                    editor2.commit();
                    check1 = false;
                }
            }
        }
    }

    /**
     * Consumes a PURCHASED purchase so the in-app item can be bought again. When the consume
     * succeeds, it runs the same flag clearing as onPurchasesUpdated. The check-then-clear guard
     * makes this a no-op if the flag is already false.
     */
    void handlePurchase(Purchase purchase) {

        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            ConsumeResponseListener listener = new ConsumeResponseListener() {

                @Override
                public void onConsumeResponse(BillingResult billingResult, String outToken) {
                    Log.i(TAG, billingResult.getDebugMessage());
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (purchaseType == 1) {
                            if (check) {
                                SharedPreferences.Editor editor2 = sharedPreferencesStopAd.edit();
                                editor2.putBoolean("check", false);
                                editor2.apply();
                                check = false;
                            }
                        } else if (purchaseType == 2) {
                            if (check1) {
                                SharedPreferences.Editor editor2 = sp1.edit();
                                editor2.putBoolean("lock", false);
                                editor2.commit();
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
     * Advances the stored stage one step per save or share: 0 to 1, 1 to 2, 2 to 3. At 3 or above
     * nothing changes, so 4 (answered) and 3 (waiting for the prompt) both stay put.
     */
    public void rate_sharedpref() {
        if (rate == 0) {
            rate = 1;
            pref = getSharedPreferences("My Pref", MODE_PRIVATE);
            SharedPreferences.Editor editor2 = pref.edit();
            editor2.putInt("key", rate);
            editor2.apply();
        } else if (rate == 1) {
            rate = 2;
            pref = getSharedPreferences("My Pref", MODE_PRIVATE);
            SharedPreferences.Editor editor2 = pref.edit();
            editor2.putInt("key", rate);
            editor2.apply();
        } else if (rate == 2) {
            rate = 3;
            pref = getSharedPreferences("My Pref", MODE_PRIVATE);
            SharedPreferences.Editor editor2 = pref.edit();
            editor2.putInt("key", rate);
            editor2.apply();
        }
    }

    @Override
    public void onBackPressed() {
        // At stage 3, back opens the rating dialog instead of leaving, every time, until an answer
        // moves rate to 0 or 4. Otherwise MainActivity is started and this Activity finishes.
        if (rate == 3) {
            ratingApp();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    //----------------Admob Codes-----------------------------------------
    public void loadAd() {
        // Loads one interstitial for the unit id in R.string.interstitial_full_screen and keeps it
        // in mInterstitialAd. On dismissal it starts the next load, calls MainActivity.downTimer,
        // clears the reference and runs pendingAction. A failure to show only clears the
        // reference; only dismissal resumes the pending action.
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.interstitial_full_screen), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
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
                                // Resumes the action recorded by the tapped button: 1 saves, 2
                                // shares. Any other value does nothing.
                                if (pendingAction == 1) download();
                                else if (pendingAction == 2) share();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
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
                        // With no ad loaded, showInterstitial runs the pending action at once.
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Reached only when MainActivity.secondsRemaining is 0 or less and ads are enabled.
     * pendingAction must already be set, because either this method or the dismissal callback runs
     * it.
     */
    private void showInterstitial() {
        // Show the ad if it's ready, otherwise run the pending download or share.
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
