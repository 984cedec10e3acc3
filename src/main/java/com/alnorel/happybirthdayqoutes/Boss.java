/*
 * Shows a paged gallery of forty-four card images in ten fixed slots, and lets the user set a card
 * as wallpaper, save it, share it or open it in an editor. Each slot's buttons store the slot
 * number in check_setas before asking for storage permission. That way setas, download and share,
 * or the permission callback that replays them, all act on the same slot. Saving and sharing
 * reveal that slot's watermark, draw the slot container into a bitmap, and advance a rating prompt
 * kept in rate and downshareNo. Interstitials run before those actions while the "payment" check
 * flag is true, and a one-time Play Billing product clears that flag.
 */
package com.alnorel.happybirthdayqoutes;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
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
 * The activity is also the Play Billing purchase listener, so the outcome of every
 * launchBillingFlow started here arrives in onPurchasesUpdated on this instance.
 */
public class Boss extends Activity implements PurchasesUpdatedListener {
    private static final String TAG = "Boss";
    /**
     * Banner view. It is only looked up inside the ads branch of onCreate, so it stays null when
     * check is false; every later use in showPage is guarded by check for that reason.
     */
    private AdView mAdView;

    // Storage Permissions variables
    public static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET
    };

    //Ads
    InterstitialAd mInterstitialAd;
    //Bitmap
    Bitmap bitmap;
    /**
     * Holds the same object as this. It serves as the Context in lambdas, dialogs, permission
     * calls and FileProvider lookups.
     */
    Activity activity;

    /**
     * Content URI of the file most recently prepared by setas. share() declares a local variable
     * of the same name, so only setas writes this field.
     */
    Uri photoURI;
    String appname;
    ImageView Subscribe;
    TextView WaterMark, WaterMark2, WaterMark3, WaterMark4, WaterMark5, WaterMark6, WaterMark7, WaterMark8, WaterMark9, WaterMark10;
    /**
     * Target stream of the current save. download_Q or download_others opens it, and download()
     * then writes, flushes and closes it within the same call.
     */
    OutputStream fileOutputStream = null;
    /**
     * Absolute path of the last file picked by getPictureFile.
     */
    String pictureFilePath;
    /**
     * check_setas is the selected slot, 1 to 10. rate is the rating-prompt stage, 0 to 4, saved as
     * "key" in "My Pref". purchaseType tells which flag a purchase clears: 1 clears the ad flag
     * and 2 clears "lock". downshareNo counts saves and shares since the last prompt and is not
     * persisted.
     */
    int check_setas, rate = 0, purchaseType = 0, downshareNo;
    int exitno;
    /**
     * Review state read from "MyPref1" key "key1". A value of 0 means the in-app review has not
     * completed, and 3 means it completed. ratingApp uses it to choose between the in-app review
     * and opening the store page.
     */
    int rate1;
    /**
     * Read from "My Pref" key "ads", with the current field value as the default.
     */
    int ads = 0;
    SharedPreferences pref, pref2;
    /**
     * Current page, 0 to 4, wrapped by the arrow handlers. It starts at 0, which matches the
     * page-0 images that onCreate sets without calling showPage.
     */
    int count;
    TextView Textone;
    Button Previousone, Nextone;
    /**
     * Rows LL5 to LL10 are hidden on page 4, which has only four images, and shown again on pages
     * 0 and 3.
     */
    LinearLayout LL1, LL2, LL3, LL4, LL5, LL6, LL7, LL8, LL9, LL10;
    ScrollView Scroll;
    LinearLayout Setasone, Setastwo, Setasthree, Setasfour, Setasfive, Setas6, Setas7, Setas8, Setas9, Setas10;
    /**
     * Slot containers. download and share draw these, rather than the bare ImageView, so a
     * revealed watermark is part of the output.
     */
    RelativeLayout linear1, linear2, linear3, linear4, linear5, linear6, linear7, linear8, linear9, linear10;
    LinearLayout Shareone, Sharetwo, Sharethree, Sharefour, Sharefive, Share6, Share7, Share8, Share9, Share10;
    /**
     * Save buttons. download greys out and disables the one it used; enable restores all ten on a
     * page change.
     */
    LinearLayout Downloadone, Downloadtwo, Downloadthree, Downloadfour, Downloadfive, Download6, Download7, Download8, Download9, Download10;
    LinearLayout create1, create2, create3, create4, create5, create6, create7, create8, create9, create10;
    ImageView Image, Imagetwo, Imagethree, Imagefour, Imagefive, Image6, Image7, Image8, Image9, Image10;
    ImageView back;
    /**
     * The "payment" preferences. Its key "check" stays true until the stop-ads purchase is
     * recorded, and the cached value in check decides whether ads load and interstitials run.
     */
    static SharedPreferences sharedPreferencesStopAd;
    /**
     * check mirrors "payment"/"check" (true means ads on). check1 mirrors "pro"/"lock" (true means
     * locked). Both default to true when the key is absent.
     */
    Boolean check, check1;
    SharedPreferences sp1;
    /**
     * Rebuilt on every onCreate by setupBillingClient and shared as a static field.
     */
    public static BillingClient mBillingClient;
    ImageView image_stopads;
    LinearLayout linearads3;
    FrameLayout frameLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView resolves every slot view by id
        // from it.
        setContentView(R.layout.shayari);
        activity = this;
        // Must run before the image assignments at the end of onCreate, since it assigns Image to
        // Image10 and wires every slot button.
        initView();
        Previousone = findViewById(R.id.previous1);
        Nextone = findViewById(R.id.next1);
        Scroll = findViewById(R.id.scroll);
        Textone = findViewById(R.id.text1);
        activity = this;
        back = findViewById(R.id.back);
        Textone.setText("Boss");

        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        // Defaults to true, so a fresh install shows ads until a purchase writes false.
        check = sharedPreferencesStopAd.getBoolean("check", true);

        sp1 = getSharedPreferences("pro", MODE_PRIVATE);
        check1 = sp1.getBoolean("lock", true);

        // Starts the billing connection. The stop-ads icon launches a purchase only after the
        // product details come back from this connection.
        setupBillingClient();

        Subscribe = findViewById(R.id.subscribeus);
        Subscribe.setOnClickListener(view -> startActivity(new Intent(Boss.this, FragmentAbout.class)));

        back.setOnClickListener(view -> onBackPressed());

        pref = getSharedPreferences("My Pref", MODE_PRIVATE);
        // The current field value of 0 serves as the default, so a missing key reads as stage 0.
        rate = pref.getInt("key", rate);

        pref = getSharedPreferences("My Pref", MODE_PRIVATE);
        ads = pref.getInt("ads", ads);

        pref2 = getSharedPreferences("MyPref1", MODE_PRIVATE);
        // Defaults to 0, meaning the in-app review is still to be tried.
        rate1 = pref2.getInt("key1", 0);
        appname = getResources().getString(R.string.app_name);

        // Ad setup happens only while the stop-ads flag is true. If the flag is false, mAdView,
        // linearads3 and frameLayout stay null, and no interstitial is requested.
        if (check) {
            // Requests the first interstitial early, so one may be ready by the time the user taps
            // save or share.
            loadAd();
            linearads3 = findViewById(R.id.linearads3);
            linearads3.setVisibility(View.GONE);
            frameLayout = findViewById(R.id.fl_adplaceholder1);

            mAdView = findViewById(R.id.adView);
            // The banner stays hidden until onAdLoaded fires, so an empty banner area never shows
            // when no ad is served.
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
            AdMethod.ShowAds(this, frameLayout, linearads3);
        }

        findViewById(R.id.ShareApp).setOnClickListener(v -> {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.putExtra(Intent.EXTRA_SUBJECT, "Thank You Greetings & Messages");
            share.putExtra(Intent.EXTRA_TEXT, "Hey! Install this App for Amazing Thank You Greetings Messages Cards. https://play.google.com/store/apps/details?id=com.example.firstapp");
            startActivity(Intent.createChooser(share, "Share link!"));
        });

        // Previous-page arrow. count 0 decrements to -1 and wraps to 4. The new page's images are
        // then set and all save buttons are re-enabled, since the greyed-out state belonged to the
        // old images.
        findViewById(R.id.backImg).setOnClickListener(v -> {
            Scroll.fullScroll(View.FOCUS_UP);
            count--;
            if (count < 0) {
                count = 4;
            }
            showPage();
            enable();
            // Scrolls to the top again after the content swap, as well as before it.
            Scroll.fullScroll(View.FOCUS_UP);
        });
        // Next-page arrow. count 4 increments to 5 and wraps to 0.
        findViewById(R.id.nextImg).setOnClickListener(v -> {
            Scroll.fullScroll(View.FOCUS_UP);
            count++;
            if (count > 4) {
                count = 0;
            }
            showPage();
            enable();
        });


        // Text buttons with the same paging behaviour as the arrow images above.
        Previousone.setOnClickListener(v -> {
            Scroll.fullScroll(View.FOCUS_UP);
            count--;
            if (count < 0) {
                count = 4;
            }
            showPage();
            enable();
            Scroll.fullScroll(View.FOCUS_UP);
        });
        Nextone.setOnClickListener(v -> {
            Scroll.fullScroll(View.FOCUS_UP);
            count++;
            if (count > 4) {
                count = 0;
            }
            showPage();
            enable();
            Scroll.fullScroll(View.FOCUS_UP);
        });

        Scroll.fullScroll(View.FOCUS_UP);

        // Page-0 content, assigned directly because showPage is not called on start.
        Image.setImageResource(R.drawable.boss1);
        Imagetwo.setImageResource(R.drawable.boss2);
        Imagethree.setImageResource(R.drawable.boss3);
        Imagefour.setImageResource(R.drawable.boss4);
        Imagefive.setImageResource(R.drawable.boss5);
        Image6.setImageResource(R.drawable.boss6);
        Image7.setImageResource(R.drawable.boss7);
        Image8.setImageResource(R.drawable.boss8);
        Image9.setImageResource(R.drawable.boss9);
        Image10.setImageResource(R.drawable.boss10);
        findViewById(R.id.ShareApp).setOnClickListener(v -> shareApp());
    }

    /**
     * Maps count to a block of drawables. Page n shows boss(10n+1) through boss(10n+10); for
     * example, count 2 shows boss21 to boss30. Page 4 shows only boss41 to boss44, hides rows LL5
     * to LL10 and hides the banner.
     */
    public void showPage() {
        // Page 0 restores the rows and the banner, because wrapping forward from page 4 lands
        // here.
        if (count == 0) {
            if (check) {
                mAdView.setVisibility(View.VISIBLE);
            }
            LL5.setVisibility(View.VISIBLE);
            LL6.setVisibility(View.VISIBLE);
            LL7.setVisibility(View.VISIBLE);
            LL8.setVisibility(View.VISIBLE);
            LL9.setVisibility(View.VISIBLE);
            LL10.setVisibility(View.VISIBLE);
            Image.setImageResource(R.drawable.boss1);
            Imagetwo.setImageResource(R.drawable.boss2);
            Imagethree.setImageResource(R.drawable.boss3);
            Imagefour.setImageResource(R.drawable.boss4);
            Imagefive.setImageResource(R.drawable.boss5);
            Image6.setImageResource(R.drawable.boss6);
            Image7.setImageResource(R.drawable.boss7);
            Image8.setImageResource(R.drawable.boss8);
            Image9.setImageResource(R.drawable.boss9);
            Image10.setImageResource(R.drawable.boss10);
        } else if (count == 1) {
            Image.setImageResource(R.drawable.boss11);
            Imagetwo.setImageResource(R.drawable.boss12);
            Imagethree.setImageResource(R.drawable.boss13);
            Imagefour.setImageResource(R.drawable.boss14);
            Imagefive.setImageResource(R.drawable.boss15);
            Image6.setImageResource(R.drawable.boss16);
            Image7.setImageResource(R.drawable.boss17);
            Image8.setImageResource(R.drawable.boss18);
            Image9.setImageResource(R.drawable.boss19);
            Image10.setImageResource(R.drawable.boss20);
        } else if (count == 2) {
            Image.setImageResource(R.drawable.boss21);
            Imagetwo.setImageResource(R.drawable.boss22);
            Imagethree.setImageResource(R.drawable.boss23);
            Imagefour.setImageResource(R.drawable.boss24);
            Imagefive.setImageResource(R.drawable.boss25);
            Image6.setImageResource(R.drawable.boss26);
            Image7.setImageResource(R.drawable.boss27);
            Image8.setImageResource(R.drawable.boss28);
            Image9.setImageResource(R.drawable.boss29);
            Image10.setImageResource(R.drawable.boss30);
        } else if (count == 3) {
            // Page 3 restores the rows and the banner, because the previous arrow from page 4
            // lands here.
            LL5.setVisibility(View.VISIBLE);
            LL6.setVisibility(View.VISIBLE);
            LL7.setVisibility(View.VISIBLE);
            LL8.setVisibility(View.VISIBLE);
            LL9.setVisibility(View.VISIBLE);
            LL10.setVisibility(View.VISIBLE);
            Image.setImageResource(R.drawable.boss31);
            Imagetwo.setImageResource(R.drawable.boss32);
            Imagethree.setImageResource(R.drawable.boss33);
            Imagefour.setImageResource(R.drawable.boss34);
            Imagefive.setImageResource(R.drawable.boss35);
            Image6.setImageResource(R.drawable.boss36);
            Image7.setImageResource(R.drawable.boss37);
            Image8.setImageResource(R.drawable.boss38);
            Image9.setImageResource(R.drawable.boss39);
            Image10.setImageResource(R.drawable.boss40);
            if (check) {
                mAdView.setVisibility(View.VISIBLE);
            }
        } else if (count == 4) {
            Image.setImageResource(R.drawable.boss41);
            Imagetwo.setImageResource(R.drawable.boss42);
            Imagethree.setImageResource(R.drawable.boss43);
            Imagefour.setImageResource(R.drawable.boss44);
            LL5.setVisibility(View.GONE);
            LL6.setVisibility(View.GONE);
            LL7.setVisibility(View.GONE);
            LL8.setVisibility(View.GONE);
            LL9.setVisibility(View.GONE);
            LL10.setVisibility(View.GONE);
            if (check) {
                mAdView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Shows the custom rate dialog. The star row and the first button either start the in-app
     * review (when rate1 is 0) or set rate to 4 and open the store page. The second button sets
     * rate to 4. The third button resets rate to 0, so counting starts over.
     */
    public void ratingApp() {
        try {
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            // show() comes before setContentView. The AlertDialog builds its own content on show,
            // and setContentView then replaces it, so the findViewById calls below find views of
            // the rateus layout.
            dialog.show();
            dialog.setContentView(R.layout.rateus);
            // Not cancelable, so the dialog only closes through one of its buttons.
            dialog.setCancelable(false);

            Button btn = dialog.findViewById(R.id.bawesome);

            Button btn1 = dialog.findViewById(R.id.breason);

            Button btn2 = dialog.findViewById(R.id.blater);


            LinearLayout Startmark = dialog.findViewById(R.id.StarLinear);
            Startmark.setOnClickListener(view -> {
                // A rate1 of 0 means the in-app review has not completed, so it is tried first.
                // Otherwise the store page named by the applink string is opened.
                if (rate1 == 0) {
                    showRateApp();
                    dialog.dismiss();

                } else {
                    dialog.dismiss();
                    // Stage 4 lies past the 0 to 3 steps that rate_sharedpref advances through,
                    // and only stage 3 triggers the prompt, so the dialog never returns.
                    rate = 4;
                    pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate);
                    editor.apply();

                    Uri uri = Uri.parse(getString(R.string.applink));
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent1);
                }
            });
            btn.setOnClickListener(v -> {
                if (rate1 == 0) {
                    showRateApp();
                    dialog.dismiss();

                } else {
                    dialog.dismiss();
                    rate = 4;
                    pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate);
                    editor.apply();

                    Uri uri = Uri.parse(getString(R.string.applink));
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent1);
                }
            });

            // The second button also moves to stage 4, without visiting the store.
            btn1.setOnClickListener(v -> {
                dialog.dismiss();
                rate = 4;
                pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("key", rate);
                editor.apply();
            });


            // Later: the stage goes back to 0, so three more saves or shares bring it back to 3
            // and the prompt reappears.
            btn2.setOnClickListener(v -> {
                dialog.dismiss();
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
     * Requests review info, then launches the in-app review. Both the success and the failure
     * paths save rate1 and reset rate to 0. rate1 becomes 3 only when the launched flow completes
     * successfully.
     */
    public void showRateApp() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();

                // The review flow is launched on this activity, so it appears over this screen.
                Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    // The flow has finished, regardless of success or failure.
                    if (task1.isSuccessful()) {
                        // A successful task means the flow ran to the end. It does not tell
                        // whether the user actually left a rating.
                        rate1 = 3;
                    } else {
                        rate1 = 0;
                    }
                    exitno = 2;
                    pref2 = getSharedPreferences("MyPref1", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref2.edit();
                    editor.putInt("key1", rate1);
                    editor.apply();

                    // Resets the stage to 0, so the prompt cycle restarts after every review
                    // attempt.
                    rate = 0;
                    pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = pref.edit();
                    editor1.putInt("key", rate);
                    editor1.apply();

                });
            } else {
                // There was some problem
                rate1 = 0;
                // When the review info cannot be fetched, rate1 stays 0, so the next prompt tries
                // the in-app review again.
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

    @Override
    protected void onResume() {
        // Re-reads the stage and the ads value that the rating dialogs write, using the current
        // field values as defaults. pref was already assigned by onCreate or onStart before this
        // point.
        rate = pref.getInt("key", rate);
        ads = pref.getInt("ads", ads);
        super.onResume();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes rate1, check and rate each time the screen starts, so a purchase or review
        // recorded elsewhere is picked up on return. Only the cached flags change here; the banner
        // and interstitial setup in onCreate is not repeated.
        pref2 = getSharedPreferences("MyPref1", MODE_PRIVATE);
        rate1 = pref2.getInt("key1", 0);

        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        check = sharedPreferencesStopAd.getBoolean("check", true);

        pref = getSharedPreferences("My Pref", MODE_PRIVATE);
        rate = pref.getInt("key", rate);
    }

    /**
     * Binds every slot view and wires the set-as, save, share and create handlers for slots 1 to
     * 10. Each handler stores its slot number in check_setas first, so a later permission callback
     * or ad dismissal acts on that slot.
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
        // Watermarks start INVISIBLE rather than GONE, so they keep their space in the layout.
        // Revealing one before a snapshot then changes what is drawn without changing the
        // container's size.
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

        // Set-as asks for storage permission only on Android 9 (API 28) and lower, where writing
        // needs WRITE_EXTERNAL_STORAGE. Request code 3 routes a grant back to setas; newer
        // versions call setas at once.
        Setasone.setOnClickListener(v -> {
            check_setas = 1;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // We don't have permission so prompt the user
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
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
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // We don't have permission so prompt the user
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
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
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // We don't have permission so prompt the user
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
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
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // We don't have permission so prompt the user
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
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
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // We don't have permission so prompt the user
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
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
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // We don't have permission so prompt the user
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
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
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // We don't have permission so prompt the user
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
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
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // We don't have permission so prompt the user
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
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
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // We don't have permission so prompt the user
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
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
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // We don't have permission so prompt the user
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
                } else {
                    setas();
                }
            } else {
                setas();
            }
        });
        // Save button. A missing permission triggers a request with code 2. Otherwise
        // pendingAction is set to 1, and the interstitial runs first when the MainActivity
        // countdown is at or below zero and ads are on; if not, download runs at once.
        Downloadone.setOnClickListener(v -> {
            check_setas = 1;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // We don't have permission so prompt the user
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    // Recorded before showInterstitial so the ad's dismiss callback knows to save
                    // rather than share.
                    pendingAction = 1;
                    if(MainActivity.secondsRemaining <= 0 && check) {
                        showInterstitial();
                    } else {
                        download();
                    }
                }
            } else {
                pendingAction = 1;
                if(MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    download();
                }
            }
        });
        Downloadtwo.setOnClickListener(v -> {
            check_setas = 2;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // We don't have permission so prompt the user
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    pendingAction = 1;
                    if(MainActivity.secondsRemaining <= 0 && check) {
                        showInterstitial();
                    } else {
                        download();
                    }
                }
            } else {
                pendingAction = 1;
                if(MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    download();
                }
            }
        });
        Downloadthree.setOnClickListener(v -> {
            check_setas = 3;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // We don't have permission so prompt the user
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    pendingAction = 1;
                    if(MainActivity.secondsRemaining <= 0 && check) {
                        showInterstitial();
                    } else {
                        download();
                    }
                }
            } else {
                pendingAction = 1;
                if(MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    download();
                }
            }
        });
        Downloadfour.setOnClickListener(v -> {
            check_setas = 4;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // We don't have permission so prompt the user
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    pendingAction = 1;
                    if(MainActivity.secondsRemaining <= 0 && check) {
                        showInterstitial();
                    } else {
                        download();
                    }
                }
            } else {
                pendingAction = 1;
                if(MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    download();
                }
            }
        });
        Downloadfive.setOnClickListener(v -> {
            check_setas = 5;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // We don't have permission so prompt the user
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    pendingAction = 1;
                    if(MainActivity.secondsRemaining <= 0 && check) {
                        showInterstitial();
                    } else {
                        download();
                    }
                }
            } else {
                pendingAction = 1;
                if(MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    download();
                }
            }
        });
        Download6.setOnClickListener(v -> {
            check_setas = 6;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // We don't have permission so prompt the user
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    pendingAction = 1;
                    if(MainActivity.secondsRemaining <= 0 && check) {
                        showInterstitial();
                    } else {
                        download();
                    }
                }
            } else {
                pendingAction = 1;
                if(MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    download();
                }
            }
        });
        Download7.setOnClickListener(v -> {
            check_setas = 7;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // We don't have permission so prompt the user
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    pendingAction = 1;
                    if(MainActivity.secondsRemaining <= 0 && check) {
                        showInterstitial();
                    } else {
                        download();
                    }
                }
            } else {
                pendingAction = 1;
                if(MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    download();
                }
            }
        });
        Download8.setOnClickListener(v -> {
            check_setas = 8;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // We don't have permission so prompt the user
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    pendingAction = 1;
                    if(MainActivity.secondsRemaining <= 0 && check) {
                        showInterstitial();
                    } else {
                        download();
                    }
                }
            } else {
                pendingAction = 1;
                if(MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    download();
                }
            }
        });
        Download9.setOnClickListener(v -> {
            check_setas = 9;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // We don't have permission so prompt the user
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    pendingAction = 1;
                    if(MainActivity.secondsRemaining <= 0 && check) {
                        showInterstitial();
                    } else {
                        download();
                    }
                }
            } else {
                pendingAction = 1;
                if(MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    download();
                }
            }
        });
        Download10.setOnClickListener(v -> {
            check_setas = 10;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // We don't have permission so prompt the user
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    pendingAction = 1;
                    if(MainActivity.secondsRemaining <= 0 && check) {
                        showInterstitial();
                    } else {
                        download();
                    }
                }
            } else {
                pendingAction = 1;
                if(MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    download();
                }
            }
        });
        // Share button. It follows the same path as save, but with request code 1 and
        // pendingAction 2.
        Shareone.setOnClickListener(v -> {
            check_setas = 1;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                } else {
                    pendingAction = 2;
                    if(MainActivity.secondsRemaining <= 0 && check) {
                        showInterstitial();
                    } else {
                        share();
                    }
                }
            } else {
                pendingAction = 2;
                if(MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    share();
                }
            }
        });
        Sharetwo.setOnClickListener(v -> {
            check_setas = 2;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                } else {
                    pendingAction = 2;
                    if(MainActivity.secondsRemaining <= 0 && check) {
                        showInterstitial();
                    } else {
                        share();
                    }
                }
            } else {
                pendingAction = 2;
                if(MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    share();
                }
            }
        });
        Sharethree.setOnClickListener(v -> {
            check_setas = 3;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                } else {
                    pendingAction = 2;
                    if(MainActivity.secondsRemaining <= 0 && check) {
                        showInterstitial();
                    } else {
                        share();
                    }
                }
            } else {
                pendingAction = 2;
                if(MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    share();
                }
            }
        });
        Sharefour.setOnClickListener(v -> {
            check_setas = 4;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                } else {
                    pendingAction = 2;
                    if(MainActivity.secondsRemaining <= 0 && check) {
                        showInterstitial();
                    } else {
                        share();
                    }
                }
            } else {
                pendingAction = 2;
                if(MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    share();
                }
            }
        });

        Sharefive.setOnClickListener(v -> {
            check_setas = 5;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                } else {
                    pendingAction = 2;
                    if(MainActivity.secondsRemaining <= 0 && check) {
                        showInterstitial();
                    } else {
                        share();
                    }
                }
            } else {
                pendingAction = 2;
                if(MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    share();
                }
            }
        });
        Share6.setOnClickListener(v -> {
            check_setas = 6;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                } else {
                    pendingAction = 2;
                    if(MainActivity.secondsRemaining <= 0 && check) {
                        showInterstitial();
                    } else {
                        share();
                    }
                }
            } else {
                pendingAction = 2;
                if(MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    share();
                }
            }
        });
        Share7.setOnClickListener(v -> {
            check_setas = 7;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                } else {
                    pendingAction = 2;
                    if(MainActivity.secondsRemaining <= 0 && check) {
                        showInterstitial();
                    } else {
                        share();
                    }
                }
            } else {
                pendingAction = 2;
                if(MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    share();
                }
            }
        });
        Share8.setOnClickListener(v -> {
            check_setas = 8;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                } else {
                    pendingAction = 2;
                    if(MainActivity.secondsRemaining <= 0 && check) {
                        showInterstitial();
                    } else {
                        share();
                    }
                }
            } else {
                pendingAction = 2;
                if(MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    share();
                }
            }
        });
        Share9.setOnClickListener(v -> {
            check_setas = 9;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                } else {
                    pendingAction = 2;
                    if(MainActivity.secondsRemaining <= 0 && check) {
                        showInterstitial();
                    } else {
                        share();
                    }
                }
            } else {
                pendingAction = 2;
                if(MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    share();
                }
            }
        });
        Share10.setOnClickListener(v -> {
            check_setas = 10;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                } else {
                    pendingAction = 2;
                    if(MainActivity.secondsRemaining <= 0 && check) {
                        showInterstitial();
                    } else {
                        share();
                    }
                }
            } else {
                pendingAction = 2;
                if(MainActivity.secondsRemaining <= 0 && check) {
                    showInterstitial();
                } else {
                    share();
                }
            }
        });
        // Create buttons pass their slot number straight to createClick. They need no storage
        // permission, since nothing is written to shared storage.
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
        // Until billing details arrive, tapping the stop-ads icon only sets purchaseType to 1.
        // setupBillingClient later replaces this listener with one that launches the purchase.
        image_stopads = findViewById(R.id.stop_ads);
        image_stopads.setVisibility(View.VISIBLE);
        image_stopads.setOnClickListener(v -> purchaseType = 1);
    }

    /**
     * Sends the slot's current drawable to ImageEdit as JPEG bytes at quality 90, in the "picture"
     * extra. It takes the drawable's own bitmap, so neither the watermark nor the view's on-screen
     * size affects the result.
     */
    private void createClick(int i) {
        Bitmap bitmap2;
        // This placeholder is replaced for i from 1 to 10, the only values the create buttons
        // pass.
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
        // The cast expects a BitmapDrawable, which is what setImageResource yields for bitmap
        // image resources.
        BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
        bitmap2 = drawable.getBitmap();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap2.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        byte[] imageBytes = baos.toByteArray();
        Intent wIntent = new Intent(getApplicationContext(), ImageEdit.class);
        // The whole compressed image travels inside the Intent, so the extra grows with the
        // drawable's pixel size.
        wIntent.putExtra("picture", imageBytes);
        startActivity(wIntent);
    }

    /**
     * Undoes the grey-out that download applies to a saved slot's button. It runs after each page
     * change, so the new images on the page can be saved.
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
     * Draws the chosen ImageView, not its container, so no watermark appears. The result is
     * written as a JPEG at quality 100 to a file in the app's own Pictures folder and offered
     * through a set-as chooser. The file is reached through a FileProvider URI with authority
     * package name plus ".provider", and the receiving app is granted read access.
     */
    private void setas() {
        File file;
        try {
            // If no file name can be created, the user sees a toast and nothing else happens.
            file = getPictureFile();
        } catch (IOException e) {
            Toast.makeText(activity, "Photo file can't be created, please try again", Toast.LENGTH_SHORT).show();
            return;
        }
        photoURI = FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider", file);
        Intent wall1 = new Intent(Intent.ACTION_ATTACH_DATA);
        wall1.setType("image/jpg");
        wall1.addCategory(Intent.CATEGORY_DEFAULT);
        Bitmap bitmap = null;
        switch (check_setas) {
            case 1:
                // Uses the view's current laid-out width and height; see viewToBitmap for what
                // happens when either is zero.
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
        OutputStream outstream;
        try {
            // Writes through the content resolver on the provider URI, which creates the file that
            // getPictureFile removed. Errors are only logged, and the chooser below still opens.
            outstream = getContentResolver().openOutputStream(photoURI);
            if (bitmap != null && outstream != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
            }
            if (outstream != null) {
                outstream.close();
            }
        } catch (Exception e) {
            Log.e("A", "Error" + e);
        }
        wall1.setDataAndType(photoURI, "image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        wall1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        wall1.putExtra("mimeType", "image/jpeg");
        startActivity(Intent.createChooser(wall1, "Set as:"));
    }

    /**
     * Saves the selected slot with its watermark showing. In order, it advances the rating stage,
     * reveals the watermark, opens a destination stream, draws the container, greys out the
     * button, writes a JPEG, and finally offers to share the same slot. The order matters: the
     * watermark must be visible before the draw, and the stream must be open before compress.
     */
    private void download() {
        Bitmap bitmap = null;
        // Each save moves the prompt stage one step toward 3.
        rate_sharedpref();
        // Reveals only the selected slot's watermark, before the capture below, so it appears in
        // the saved image.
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

        // API 29 and later write through MediaStore; older versions write a file under the shared
        // Pictures folder. Both paths open fileOutputStream and add one to downshareNo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            download_Q();
        } else {
            download_others();
        }
        try {
            switch (check_setas) {
                case 1:
                    // Captures the whole slot container and greys out its save button. The button
                    // stays disabled until enable runs on the next page change.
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
            if (bitmap != null) {
                // JPEG at quality 100 is written into the stream opened above.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            }

            // Asks whether to share the same slot as well. The watermark stays visible until the
            // user cancels here or the share chooser returns.
            AlertDialog dialog = new AlertDialog.Builder(activity).create();
            dialog.show();
            dialog.setContentView(R.layout.download);
            dialog.setCancelable(false);

            Button yes = dialog.findViewById(R.id.OkButton);
            Button no = dialog.findViewById(R.id.CancelButton);

            // Yes shares the current check_setas slot. share counts again toward downshareNo, so
            // one save followed by a share adds two.
            yes.setOnClickListener(v -> {
                share();
                dialog.dismiss();
            });

            // Cancel hides every watermark. At stage 3 with at least three saves or shares since
            // the last prompt, it resets the counter and opens the rating dialog.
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
                dialog.dismiss();
                if (rate == 3) {
                    if (downshareNo >= 3) {
                        downshareNo = 0;
                        ratingApp();
                    }
                }
            });

            // The stream is closed right after the dialog appears, because the dialog's handlers
            // never write to it.
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            Log.e("A", "Error" + e);
        }
    }

    /**
     * Creates a MediaStore image entry under Pictures/My Pics/ with type image/jpeg and opens an
     * output stream on it into fileOutputStream. If insert returns null, no stream is opened here.
     */
    public void download_Q() {
        // Counted here, rather than in download, so each save adds exactly one toward the rating
        // threshold.
        downshareNo++;
        Uri fileUri;
        // RELATIVE_PATH is relative to the top of the shared volume, so "Pictures/My Pics/" places
        // the image in that folder.
        String folder = Environment.DIRECTORY_PICTURES + "/My Pics/";
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, "title");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
        fileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (fileUri != null) {
            try {
                fileOutputStream = getContentResolver().openOutputStream(fileUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes under the shared Pictures/My Pics folder using a name Image-N.jpg, where N runs from
     * 0 to 9999. It draws a new N while the name already exists; for example, if Image-4821.jpg
     * exists, another number is drawn. The media-scanner broadcast lets gallery apps list the
     * file.
     */
    public void download_others() {
        downshareNo++;
        String folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/My Pics/").toString();
        File file = new File(folder);
        // Creates the folder chain if absent. It returns false when the folder already exists,
        // which is the usual case after the first save.
        file.mkdirs();
        String image = "Image-" + new Random().nextInt(10000) + ".jpg";
        File f = new File(file, image);
        while (f.exists())
            f = new File(file, "Image-" + new Random().nextInt(10000) + ".jpg");
        try {
            fileOutputStream = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    /**
     * Shares the selected slot's container, watermark showing, as a PNG. It always writes
     * my_images/Image_123.png in the app's own DCIM folder, so each share overwrites the previous
     * one. The chooser starts for result with code 2, and onActivityResult then hides watermarks
     * and may prompt for a rating.
     */
    public void share() {
        // Counted before the stage advance below. The threshold check in onActivityResult reads
        // this total.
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
        // Each share also moves the prompt stage one step toward 3.
        rate_sharedpref();
        Uri photoURI;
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

        // App-specific external storage needs no storage permission on any API level, so sharing
        // only needs a grant on old versions because the buttons request one first.
        File imageDirectory = new File(getExternalFilesDir(Environment.DIRECTORY_DCIM), "my_images");
        imageDirectory.mkdirs();
        OutputStream fout = null;
        File imageFile = new File(imageDirectory, "Image_123" + ".png");
        try {
            fout = new FileOutputStream(imageFile);
            if (bitmap != null) {
                // PNG is lossless, so the quality value of 100 has no effect here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
            }
            fout.flush();
            fout.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Exposes the private file through the app's FileProvider, so the receiving app reads it
        // by content URI and not by path.
        photoURI = FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider", imageFile);
        Intent share = new Intent(Intent.ACTION_SEND);
        // setFlags replaces every flag, so the read grant has to be added after it.
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.putExtra(Intent.EXTRA_STREAM, photoURI);
        share.setType("image/png");
        // Request code 2 here is an activity result code. It is separate from permission request
        // code 2, which is used for saving.
        startActivityForResult(Intent.createChooser(share, "Share with"), 2);

    }

    /**
     * Renders the view at the given size into a new ARGB_8888 bitmap, at four bytes per pixel; a
     * 1080 by 1080 view takes 4,665,600 bytes. The parameters are plain pixel sizes, not
     * MeasureSpecs. A width or height of zero makes createBitmap throw IllegalArgumentException,
     * so the view must already be laid out.
     */
    private static Bitmap viewToBitmap(View view, int widthSpec, int heightSpec) {
        Bitmap bitmap = Bitmap.createBitmap(widthSpec, heightSpec, Bitmap.Config.ARGB_8888);
        // draw paints the view and its visible children at their current layout, with no measure
        // or layout pass. Visibility changes made just before the call are therefore reflected in
        // the bitmap.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Builds a unique name of the form image<yyyyMMddHHmmss>_<suffix>.jpg in the app's external
     * Pictures folder using createTempFile. It then deletes the file, so only the reserved path
     * remains in pictureFilePath.
     */
    private File getPictureFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String pictureFile = "image" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        // createTempFile adds its own suffix digits between the prefix and ".jpg", so two calls in
        // the same second still get different names.
        File file = File.createTempFile(pictureFile, ".jpg", storageDir);
        if (file.exists())
            file.delete();
        pictureFilePath = file.getAbsolutePath();
        return file;
    }

    /**
     * Shares a text invitation with the app's name as subject. A failure to start the chooser is
     * caught and printed.
     */
    public void shareApp() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, "Hey! Install this App for Amazing Sorry Cards. https://play.google.com/store/apps/details?id=com.example.secondapp");
        try {
            startActivity(Intent.createChooser(share, "Share link!"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //request permission
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, which belongs to READ_EXTERNAL_STORAGE because it
        // comes first in PERMISSIONS_STORAGE. The codes match the slot buttons: 1 share, 2 save, 3
        // set-as. The slot comes from check_setas, saved before the request. After a grant the
        // action runs at once, without the interstitial check.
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
            // shouldShowRequestPermissionRationale returns false after a denial with
            // don't-ask-again. In that case the dialog pointing to app settings opens instead of
            // another request.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                allow_permission();
            }
        }
    }

    /**
     * Non-cancelable dialog whose only button opens this app's system settings page, addressed by
     * a package URI built from getPackageName.
     */
    public void allow_permission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(Html.fromHtml("<font color='#000000'>You may need to <b>ALLOW</b> the Permissions messages to continue.<br/><br/>\n" +
                "    Your Data is <b>NOT</b> shared with us. The information is Saved in <b>YOUR</b> device only.</font>"));
        builder.setCancelable(false);
        builder.setPositiveButton("Allow Permission", (dialog, id) -> {
            dialog.cancel();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onDestroy() {
        // Detaches the images of the first five slots by setting resource 0 before the activity is
        // torn down.
        Image.setImageResource(0);
        Imagetwo.setImageResource(0);
        Imagethree.setImageResource(0);
        Imagefour.setImageResource(0);
        Imagefive.setImageResource(0);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 2 is the share chooser from share(). The result code is not checked, so any return
        // hides all watermarks. At stage 3 with three or more saves and shares, the counter resets
        // and the rating dialog opens. For example, a save (1), a share from its dialog (2) and
        // one more share (3) reach the threshold.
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
     * Connects to Play Billing with pending purchases enabled and this activity as the purchase
     * listener. When setup succeeds, it queries the in-app product "stop.ads". When details come
     * back, the stop-ads icon gets a listener that sets purchaseType to 1 and launches the
     * purchase flow for the first returned product.
     */
    private void setupBillingClient() {

        mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();

        final BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Product details are queried only after a successful connection; until then the
                // icon keeps the listener from initView.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    loadAllSKUs();
                }
            }

            // Declared inside the anonymous listener, so only onBillingSetupFinished can reach it.
            public void loadAllSKUs() {

                List<String> skuList = new ArrayList<>();
                skuList.add("stop.ads");
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                mBillingClient.querySkuDetailsAsync(params.build(),
                        (billingResult, skuDetailsList) -> {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                                image_stopads.setOnClickListener(v -> {
                                    try {
                                        // purchaseType is set before the flow starts, so
                                        // onPurchasesUpdated knows the result is the stop-ads
                                        // product.
                                        purchaseType = 1;
                                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                                .setSkuDetails(skuDetailsList.get(0))
                                                .build();
                                        // The return value of launchBillingFlow is not checked;
                                        // the outcome arrives later in onPurchasesUpdated.
                                        mBillingClient.launchBillingFlow(activity, flowParams);
                                    } catch (IllegalStateException e) {
                                    }
                                });
                            }
                        });
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        };

        mBillingClient.startConnection(billingClientStateListener);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // On OK, any entry in the PURCHASED state turns off the flag chosen by purchaseType: 1
        // writes check=false to "payment", and 2 writes lock=false to "pro". Pending purchases do
        // not count. The screen then finishes and opens First, and every purchase goes to
        // handlePurchase. USER_CANCELED changes nothing. ITEM_ALREADY_OWNED clears the flag the
        // same way but does not restart.
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            boolean purchased = false;
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        purchased = true;
                        break;
                    }
                }
            }
            if (purchased) {
                if (purchaseType == 1) {
                    if (check) {
                        SharedPreferences.Editor editor = sharedPreferencesStopAd.edit();
                        editor.putBoolean("check", false);
                        editor.apply();
                        // The in-memory flag is updated too, so this instance stops gating on ads
                        // without rereading preferences.
                        check = false;
                    }
                } else if (purchaseType == 2) {
                    if (check1) {
                        SharedPreferences.Editor editor = sp1.edit();
                        editor.putBoolean("lock", false);
                        editor.apply();
                        check1 = false;
                    }
                }
            }

            // Runs on every OK result, even when no entry reached PURCHASED, so First opens after
            // any successful update.
            Intent intent = new Intent(getApplicationContext(), First.class);
            finish();
            startActivity(intent);

            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    // handlePurchase still runs after finish(), because it only touches the
                    // billing client and preferences, not views.
                    handlePurchase(purchase);
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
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
                    SharedPreferences.Editor editor = sp1.edit();
                    editor.putBoolean("lock", false);
                    editor.apply();
                    check1 = false;
                }
            }
        }
    }

    /**
     * Consumes a purchased item through consumeAsync. For a one-time in-app product, consuming
     * lets the store sell it again, so the unlocked state lives only in the preference flags. A
     * successful consume sets the same flags again; the check and check1 guards make the write
     * happen once.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();

            ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
                // Logs the billing debug message for every consume result, whether it succeeded or
                // not.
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
                            editor.apply();
                            check1 = false;
                        }
                    }
                }
            };

            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }

    /**
     * Advances the prompt stage by one and saves it: 0 to 1, 1 to 2, 2 to 3. Stages 3 (prompt due)
     * and 4 (never prompt) stay as they are. For example, on a fresh install, three saves or
     * shares reach 3, after which back or the post-action checks open ratingApp.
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
        // At stage 3 the back key opens the rating dialog and stays on this screen. Otherwise it
        // returns to MainActivity and finishes this one.
        if (rate == 3) {
            ratingApp();
        } else {
            Intent intent_back = new Intent(Boss.this, MainActivity.class);
            startActivity(intent_back);
            finish();
        }
    }

    // *** AdMob Start ***
    // Action to run when no interstitial is available: 1 = download, 2 = share
    private int pendingAction = 0;

    /**
     * Loads one interstitial into mInterstitialAd. When the ad is dismissed, the next one is
     * requested, MainActivity.downTimer is called, and the action recorded in pendingAction runs
     * for the slot in check_setas. A failed load or show leaves mInterstitialAd null, so later
     * taps run their action directly until a new ad loads.
     */
    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        String adUnitId = getString(R.string.interstitial_full_screen);
        InterstitialAd.load(this, adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Requesting the next ad right away keeps one ready for the following save
                        // or share.
                        loadAd();
                        MainActivity.downTimer();
                        // Cleared because a shown interstitial cannot be shown a second time.
                        mInterstitialAd = null;
                        Log.d("TAG", "The ad was dismissed.");
                        // pendingAction is read at dismissal time, so the action set by the most
                        // recent tap runs once per dismissed ad.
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
     * When an ad is loaded, it is shown and the action is left to the dismiss callback. With no ad
     * loaded, the pending action runs now, so the user's tap is never lost.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else if(pendingAction == 1) {
            download();
        } else if(pendingAction == 2) {
            share();
        }
    }
    // *** AdMob Finish ***

}
