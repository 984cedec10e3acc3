/*
 * Shows ten greeting-card images at a time, switching among six sets of drawables as the user
 * pages forward or back, and lets each card be shared, saved to the picture gallery, handed to a
 * "Set as" chooser or sent as JPEG bytes to ImageEdit. Every per-card button stores its card
 * number in check_setas, and share, download and setas all read that field, so it must be set
 * before any of them runs, including when they run later from a permission result or an ad
 * callback. Share and download may first show an interstitial ad and record the deferred action in
 * pendingAction so the ad's dismissal callback can resume it. A rate counter kept in
 * SharedPreferences rises with each share or download and, once it reaches 3, brings up a rating
 * dialog. Billing setup wires the stop-ads image to a purchase flow, and a completed purchase
 * clears the stored ad flag and restarts at First.
 */
package com.alnorel.happybirthdayqoutes;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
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
 * Implements PurchasesUpdatedListener so the BillingClient built in setupBillingClient reports
 * every purchase result to onPurchasesUpdated on this activity.
 */
public class Friends extends Activity implements PurchasesUpdatedListener  {

    ImageView Image,Image10,Image6,Image7,Image8,Image9,Imagetwo, Imagethree, Imagefour, Imagefive,back,Subscribe;
    int ads=0;
    /**
     * Holds this activity so lambdas and anonymous listeners can pass it wherever an Activity or
     * Context is required, without reaching for an outer-class reference.
     */
    Activity activity;
    Button Nextone,Previousone;
    TextView Textone;
    /**
     * Per-card action rows for cards 1 to 10 (create, share, set-as and download), all bound and
     * given listeners in initView; the download rows are also disabled and re-enabled to show
     * which card was saved.
     */
    LinearLayout create1,create2,create3,create4,create5,create6,create7,create8,create9,create10,
            LL1,LL2,LL3,LL4,LL5,LL6,LL7,LL8,LL9,LL10,Shareone, Sharetwo, Sharethree, Sharefour, Sharefive,Share6,Share7,Share8,Share9,Share10,
            Setasone, Setastwo, Setasthree, Setasfour, Setasfive, Setas6,Setas7,Setas8,Setas9,Setas10,Downloadone, Downloadtwo, Downloadthree,
            Downloadfour, Downloadfive,Download6,Download7,Download8,Download9,Download10, linearads3;
    ImageView image_stopads;
    /**
     * Scratch state for createClick: the card's bitmap, its JPEG bytes, the stream that produced
     * them and the Intent that carries them to ImageEdit.
     */
    Bitmap bitmap;
    String appname,pictureFilePath;
    byte[] b;
    Intent in;
    ByteArrayOutputStream baos;
    private AdView mAdView,mAdView1;
    FrameLayout frameLayout;
    /**
     * Three separate preference files: "MyPref" holds deny, "MyPref1" (pref2) holds the in-app
     * review state under key1, and "pro" (sp1) holds the lock flag under "lock".
     */
    SharedPreferences sharedPreferences,pref2,sp1;
    /**
     * check_setas is the number, 1 to 10, of the card whose button was last pressed; share,
     * download and setas choose their views by it, and any other value leaves their bitmap null.
     */
    int edit,check_setas;
    int exitno;
    ScrollView Scroll;
    /**
     * Requested as one group on Android 9 and below; onRequestPermissionsResult checks only
     * grantResults[0], which is the result for READ_EXTERNAL_STORAGE because it comes first here.
     */
    public static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET};
    /**
     * Counts shares and downloads since the last rating prompt; it is reset to 0 when the prompt
     * fires at 3 or more. A download followed by OK in its dialog counts twice, once in download_Q
     * or download_others and once in share.
     */
    int downshareNo=0;
    /**
     * Card containers captured to bitmaps for share and download; each holds the card image and
     * its watermark, so a captured container includes the watermark only while it is visible.
     */
    RelativeLayout linear1,linear2, linear3, linear4, linear5,linear6,linear7,linear8,linear9,linear10;
    /**
     * Watermarks stay INVISIBLE on screen and are made VISIBLE for the chosen card just before
     * capture, then hidden again when the share chooser returns or the download dialog is
     * cancelled.
     */
    TextView WaterMark,WaterMark2,WaterMark3,WaterMark4,WaterMark5,WaterMark6,WaterMark7,WaterMark8,WaterMark9,WaterMark10;
    /**
     * Opened on the "payment" file, whose "check" key is true until a stop-ads purchase is
     * recorded; it is static and is reassigned in both onCreate and onStart.
     */
    static SharedPreferences sharedPreferencesStopAd;
    InterstitialAd mInterstitialAd;
    /**
     * check mirrors "check" in "payment" (true means ads are shown) and check1 mirrors "lock" in
     * "pro"; both default to true when nothing is stored.
     */
    Boolean check,check1;
    /**
     * Product id queried in loadAllSKUs and bought through the stop-ads image; ITEM_SKU2 is not
     * part of that query.
     */
    static final String ITEM_SKU = "stop.ads";
    static final String ITEM_SKU2 = "unlock.pro";
    /**
     * Static, so each onCreate replaces it with a freshly built client bound to the newest
     * activity instance.
     */
    public static BillingClient mBillingClient;
    private static final String TAG = "Friends";
    SharedPreferences pref;
    /**
     * rate is the rating-prompt state stored under "key" in "My Pref": rate_sharedpref moves it 0
     * to 1 to 2 to 3, 3 triggers the rating dialog, and 4 (set by the dialog) is never advanced
     * again. count is the page index, kept in 0..5 by the navigation handlers.
     */
    int rate=0;int count=0;
    /**
     * In-app review state from key1 in "MyPref1": 0 means the review flow has not completed, 3
     * means it completed; ratingApp uses 0 to choose the in-app review over opening the store
     * link.
     */
    int rate1;
    SharedPreferences.Editor editor2;
    SharedPreferences.Editor editor1;
    boolean deny=false;
    /**
     * Which product the current purchase flow is for: 1 for stop ads, 2 for the lock flag;
     * onPurchasesUpdated and handlePurchase clear only the matching preference.
     */
    int purchaseType=0;
    /**
     * FileProvider URI of the JPEG that setas writes and then hands to the chooser with a read
     * grant.
     */
    Uri photoURI;
    /**
     * Shared between download_Q or download_others, which open it, and download, which writes,
     * flushes and closes it; the open step must run first.
     */
    OutputStream fileOutputStream = null;
    /**
     * Action to resume after an interstitial: 1 runs download, 2 runs share, 0 runs nothing; it
     * keeps its last value until a button sets another.
     */
    int pendingAction = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, otherwise every lookup
        // returns null.
        setContentView(R.layout.shayari);
        activity=this;
        Previousone=findViewById(R.id.previous1);
        Nextone=findViewById(R.id.next1);
        Scroll=findViewById(R.id.scroll);
        Textone=findViewById(R.id.text1);
        back=findViewById(R.id.back);
        // rate1 is read here so ratingApp can decide between in-app review and the store link
        // without another preference read.
        pref2=getSharedPreferences("MyPref1",MODE_PRIVATE);
        rate1=pref2.getInt("key1",0);
        Textone.setText("Friends");
        // initView binds the image views and wires every card button; it must run before the
        // setImageResource calls at the end of this method, which use those fields.
        initView();
        // The purchase flags are loaded before the ad block below, since check decides whether any
        // ad is requested at all.
        sharedPreferencesStopAd = getSharedPreferences("payment", Context.MODE_PRIVATE);
        check = sharedPreferencesStopAd.getBoolean("check", true);
        sp1=getSharedPreferences("pro",MODE_PRIVATE);
        check1=sp1.getBoolean("lock",true);
        sharedPreferences=getSharedPreferences("MyPref",MODE_PRIVATE);
        deny=sharedPreferences.getBoolean("deny",false);
        Subscribe=findViewById(R.id.subscribeus);
        Subscribe.setOnClickListener(view -> {
            // Opens FragmentAbout as a separate activity; this activity stays on the back stack.
            startActivity(new Intent(this,FragmentAbout.class));
        });
        back.setOnClickListener(v -> {
            onBackPressed();
        });
        findViewById(R.id.ShareApp).setOnClickListener(view -> {

            // Plain-text share of a fixed message through the system chooser;
            // FLAG_ACTIVITY_NEW_DOCUMENT lets the target open as its own document in recents.
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT,"Thank You Greetings & Messages");
            String sAux = "Hey! Install this App for Amazing Thank You Greetings Messages Cards. https://play.google.com/store/apps/details?id=com.sendgroupsms.ThankYouGreetings";
            shareIntent.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(shareIntent, "Share link!"));
        });
        // "My Pref" with a space is a different file from "MyPref"; its "key" entry is the rate
        // counter and "ads" is read alongside it, falling back to the current field values when
        // absent.
        pref=getSharedPreferences("My Pref",MODE_PRIVATE);
        rate=pref.getInt("key",rate);
        ads=pref.getInt("ads",ads);
        appname=getResources().getString(R.string.app_name);
        // Billing connects asynchronously; until its SKU query succeeds the stop-ads image only
        // records purchaseType.
        setupBillingClient();
        //ads
        if(check){
            linearads3=findViewById(R.id.linearads3);
            // The ad container and the banner start GONE so no empty space shows; the banner
            // becomes visible only in its onAdLoaded callback.
            linearads3.setVisibility(View.GONE);
            frameLayout=findViewById(R.id.fl_adplaceholder1);
            // Preloads an interstitial so showInterstitial usually finds one ready when a share or
            // download is tapped.
            loadAd();
            mAdView=findViewById(R.id.adView);
            mAdView.setVisibility(View.GONE);
            AdRequest adRequest=new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded(){
                    super.onAdLoaded();
                    mAdView.setVisibility(View.VISIBLE);
                }
            });
            AdMethod.ShowAds(Friends.this,frameLayout,linearads3);
        }
        // buttons function and Image set Resource
        findViewById(R.id.backImg).setOnClickListener(view -> {
            // Going back wraps from page 0 to page 5, e.g. count 0 becomes -1 and is set to 5,
            // then showPage loads that set and enable re-enables the download buttons a previous
            // save had disabled.
            Scroll.fullScroll(ScrollView.FOCUS_UP);
            count--;
            if(count < 0){
                count=5;
            }
            showPage();
            enable();
            // Scrolls to the top again after the images are swapped, since the new drawables can
            // change the content height.
            Scroll.fullScroll(ScrollView.FOCUS_UP);
        });
        findViewById(R.id.nextImg).setOnClickListener(v -> {
            Scroll.fullScroll(ScrollView.FOCUS_UP);
            // Going forward wraps from page 5 to page 0, e.g. count 5 becomes 6 and is reset to 0.
            count++;
            if(count > 5){
                count=0;
            }
            showPage();
            enable();
        });
        // The text buttons repeat the behaviour of the image arrows so either control pages the
        // same count.
        Previousone.setOnClickListener(view -> {
            Scroll.fullScroll(ScrollView.FOCUS_UP);
            count--;
            if(count < 0){
                count=5;
            }
            showPage();
            enable();
            Scroll.fullScroll(ScrollView.FOCUS_UP);
        });
        Nextone.setOnClickListener(v -> {
            Scroll.fullScroll(ScrollView.FOCUS_UP);
            count++;
            if(count > 5){
                count=0;
            }
            showPage();
            enable();
            Scroll.fullScroll(ScrollView.FOCUS_UP);
        });

        Scroll.fullScroll(ScrollView.FOCUS_UP);
        // Loads the same drawables showPage uses for count 0, because count starts at 0 and
        // showPage has not run yet.
        Image.setImageResource(R.drawable.frnd1);
        Imagetwo.setImageResource(R.drawable.frnd2);
        Imagethree.setImageResource(R.drawable.frnd3);
        Imagefour.setImageResource(R.drawable.frnd4);
        Imagefive.setImageResource(R.drawable.frnd5);
        Image6.setImageResource(R.drawable.frnd6);
        Image7.setImageResource(R.drawable.frnd7);
        Image8.setImageResource(R.drawable.frnd8);
        Image9.setImageResource(R.drawable.frnd9);
        Image10.setImageResource(R.drawable.frnd10);
    }

    //for change Image as per click on next and back button
    public void showPage(){
        // Each page shows a fixed run of ten drawables, e.g. count 1 loads frnd11 through frnd20;
        // a count outside 0..5 leaves the current images unchanged.
        if(count==0) {
            Image.setImageResource(R.drawable.frnd1);
            Imagetwo.setImageResource(R.drawable.frnd2);
            Imagethree.setImageResource(R.drawable.frnd3);
            Imagefour.setImageResource(R.drawable.frnd4);
            Imagefive.setImageResource(R.drawable.frnd5);
            Image6.setImageResource(R.drawable.frnd6);
            Image7.setImageResource(R.drawable.frnd7);
            Image8.setImageResource(R.drawable.frnd8);
            Image9.setImageResource(R.drawable.frnd9);
            Image10.setImageResource(R.drawable.frnd10);
        }else if(count==1) {
            Image.setImageResource(R.drawable.frnd11);
            Imagetwo.setImageResource(R.drawable.frnd12);
            Imagethree.setImageResource(R.drawable.frnd13);
            Imagefour.setImageResource(R.drawable.frnd14);
            Imagefive.setImageResource(R.drawable.frnd15);
            Image6.setImageResource(R.drawable.frnd16);
            Image7.setImageResource(R.drawable.frnd17);
            Image8.setImageResource(R.drawable.frnd18);
            Image9.setImageResource(R.drawable.frnd19);
            Image10.setImageResource(R.drawable.frnd20);
        }else if(count==2){
            Image.setImageResource(R.drawable.frnd21);
            Imagetwo.setImageResource(R.drawable.frnd22);
            Imagethree.setImageResource(R.drawable.frnd23);
            Imagefour.setImageResource(R.drawable.frnd24);
            Imagefive.setImageResource(R.drawable.frnd25);
            Image6.setImageResource(R.drawable.frnd26);
            Image7.setImageResource(R.drawable.frnd27);
            Image8.setImageResource(R.drawable.frnd28);
            Image9.setImageResource(R.drawable.frnd29);
            Image10.setImageResource(R.drawable.frnd30);
        }else if(count==3){
            Image.setImageResource(R.drawable.frnd31);
            Imagetwo.setImageResource(R.drawable.frnd32);
            Imagethree.setImageResource(R.drawable.frnd33);
            Imagefour.setImageResource(R.drawable.frnd34);
            Imagefive.setImageResource(R.drawable.frnd35);
            Image6.setImageResource(R.drawable.frnd36);
            Image7.setImageResource(R.drawable.frnd37);
            Image8.setImageResource(R.drawable.frnd38);
            Image9.setImageResource(R.drawable.frnd39);
            Image10.setImageResource(R.drawable.frnd40);
        }else if(count==4){
            Image.setImageResource(R.drawable.frnd41);
            Imagetwo.setImageResource(R.drawable.frnd42);
            Imagethree.setImageResource(R.drawable.frnd43);
            Imagefour.setImageResource(R.drawable.frnd44);
            Imagefive.setImageResource(R.drawable.frnd45);
            Image6.setImageResource(R.drawable.frnd46);
            Image7.setImageResource(R.drawable.frnd47);
            Image8.setImageResource(R.drawable.frnd48);
            Image9.setImageResource(R.drawable.frnd49);
            Image10.setImageResource(R.drawable.frnd51);
        }else if(count==5){
            Image.setImageResource(R.drawable.frnd52);
            Imagetwo.setImageResource(R.drawable.frnd53);
            Imagethree.setImageResource(R.drawable.frnd54);
            Imagefour.setImageResource(R.drawable.frnd55);
            Imagefive.setImageResource(R.drawable.frnd56);
            Image6.setImageResource(R.drawable.frnd57);
            Image7.setImageResource(R.drawable.frnd58);
            Image8.setImageResource(R.drawable.frnd59);
            Image9.setImageResource(R.drawable.frnd60);
            Image10.setImageResource(R.drawable.frnd61);
        }
    }

    //for rating dialog
    public void ratingApp() {
        try{
            // setContentView is called after show() because the dialog builds its own layout when
            // it is first shown, which would replace a layout set before that; the non-cancelable
            // dialog can then be closed only by its buttons.
            final AlertDialog dialog=new AlertDialog.Builder(this).create();
            dialog.show();
            dialog.setContentView(R.layout.rateus);
            dialog.setCancelable(false);
            Button awesome=dialog.findViewById(R.id.bawesome);
            Button reason=dialog.findViewById(R.id.breason);
            Button later=dialog.findViewById(R.id.blater);
            LinearLayout star=dialog.findViewById(R.id.StarLinear);
            // The star row and the awesome button act alike: with rate1 0 the Play in-app review
            // is launched; otherwise rate becomes 4 so no further prompts appear and the store
            // page from R.string.applink opens.
            star.setOnClickListener(view -> {
                if(rate1==0) {
                    showRateApp();
                    dialog.dismiss();
                }else {
                    dialog.dismiss();
                    rate=4;
                    pref=getSharedPreferences("My Pref",MODE_PRIVATE);
                    editor2=pref.edit();
                    editor2.putInt("key",rate);
                    editor2.apply();
                    final Uri uri= Uri.parse(getString(R.string.applink));
                    Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(intent);
                }
            });
            awesome.setOnClickListener(view -> {
                if(rate1==0) {
                    showRateApp();
                    dialog.dismiss();
                }else {
                    dialog.dismiss();
                    rate=4;
                    pref=getSharedPreferences("My Pref",MODE_PRIVATE);
                    editor2=pref.edit();
                    editor2.putInt("key",rate);
                    editor2.apply();
                    final Uri uri= Uri.parse(getString(R.string.applink));
                    Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(intent);
                }
            });
            // Declining by giving a reason also sets rate to 4, which rate_sharedpref never
            // advances, so the dialog is not shown again.
            reason.setOnClickListener(view -> {
                dialog.dismiss();
                rate=4;
                pref=getSharedPreferences("My Pref",MODE_PRIVATE);
                editor2=pref.edit();
                editor2.putInt("key",rate);
                editor2.apply();

            });
            // Choosing later resets rate to 0, so three more shares or downloads (0 to 1 to 2 to
            // 3) bring the prompt back.
            later.setOnClickListener(view -> {
                dialog.dismiss();
                rate=0;
                pref=getSharedPreferences("My Pref",MODE_PRIVATE);
                editor2=pref.edit();
                editor2.putInt("key",rate);
                editor2.apply();
            });
        }catch (Exception e){
            // Any failure while building the dialog, such as a missing view in the rateus layout,
            // is logged and the dialog is skipped.
            Log.e("A","Error"+e);
        }
    }

    //for rating app
    public void showRateApp() {
        // Both steps are asynchronous: requestReviewFlow obtains a ReviewInfo, and only with it
        // can launchReviewFlow start the review UI.
        final ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    // A successful flow stores rate1 3 so later prompts open the store link
                    // instead; a failed one stores 0 so the in-app review is tried again.
                    if (task1.isSuccessful()){
                        rate1=3;
                    }else{
                        rate1=0;
                    }
                    exitno=2;
                    pref2 = getSharedPreferences("MyPref1", MODE_PRIVATE);
                    editor1=pref2.edit();
                    editor1.putInt("key1",rate1);
                    editor1.apply();
                    // rate is reset to 0 on every outcome, restarting the three-action count
                    // before the next prompt.
                    rate=0;
                    pref=getSharedPreferences("My Pref",MODE_PRIVATE);
                    editor2=pref.edit();
                    editor2.putInt("key",rate);
                    editor2.apply();
                });
            }else{
                // When the ReviewInfo request itself fails, both states are reset to 0 exactly as
                // for a failed flow.
                rate1=0;
                pref2 = getSharedPreferences("MyPref1", MODE_PRIVATE);
                editor1=pref2.edit();
                editor1.putInt("key1",rate1);
                editor1.apply();
                rate=0;
                pref=getSharedPreferences("My Pref",MODE_PRIVATE);
                editor2=pref.edit();
                editor2.putInt("key",rate);
                editor2.apply();
            }
        });
    }

    @Override
    protected void onResume() {
        // Rereads the counters so changes written while another screen was in front are used here;
        // pref is always assigned by onCreate or onStart before this runs.
        rate=pref.getInt("key",rate);
        ads=pref.getInt("ads",ads);
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        pref2=getSharedPreferences("MyPref1",MODE_PRIVATE);
        rate1=pref2.getInt("key1",0);
        sharedPreferencesStopAd=getSharedPreferences("payment",MODE_PRIVATE);
        // Writes the stored ad flag into MainActivity's static check, not this activity's check
        // field, which keeps the value read in onCreate.
        MainActivity.check=sharedPreferencesStopAd.getBoolean("check",true);
        pref=getSharedPreferences("My Pref",MODE_PRIVATE);
        rate=pref.getInt("key",rate);
    }


    //for Initialising view
    private void initView()
    {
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

        WaterMark =findViewById(R.id.WaterMark);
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

        Image=findViewById(R.id.image1);
        Imagetwo=findViewById(R.id.image2);
        Imagethree=findViewById(R.id.image3);
        Imagefour=findViewById(R.id.image4);
        Imagefive=findViewById(R.id.image5);
        Image6=findViewById(R.id.image6);
        Image7=findViewById(R.id.image7);
        Image8=findViewById(R.id.image8);
        Image9=findViewById(R.id.image9);
        Image10=findViewById(R.id.image10);


        Setasone=findViewById(R.id.setas1);
        Setastwo=findViewById(R.id.setas2);
        Setasthree=findViewById(R.id.setas3);
        Setasfour=findViewById(R.id.setas4);
        Setasfive=findViewById(R.id.setas5);
        Setas6=findViewById(R.id.setas6);
        Setas7=findViewById(R.id.setas7);
        Setas8=findViewById(R.id.setas8);
        Setas9=findViewById(R.id.setas9);
        Setas10=findViewById(R.id.setas10);

        Shareone=findViewById(R.id.share1);
        Sharetwo=findViewById(R.id.share2);
        Sharethree=findViewById(R.id.share3);
        Sharefour=findViewById(R.id.share4);
        Sharefive=findViewById(R.id.share5);
        Share6=findViewById(R.id.share6);
        Share7=findViewById(R.id.share7);
        Share8=findViewById(R.id.share8);
        Share9=findViewById(R.id.share9);
        Share10=findViewById(R.id.share10);

        Downloadone=findViewById(R.id.download1);
        Downloadtwo=findViewById(R.id.download2);
        Downloadthree=findViewById(R.id.download3);
        Downloadfour=findViewById(R.id.download4);
        Downloadfive=findViewById(R.id.download5);
        Download6=findViewById(R.id.download6);
        Download7=findViewById(R.id.download7);
        Download8=findViewById(R.id.download8);
        Download9=findViewById(R.id.download9);
        Download10=findViewById(R.id.download10);

        create1=findViewById(R.id.create1);
        create2=findViewById(R.id.create2);
        create3=findViewById(R.id.create3);
        create4=findViewById(R.id.create4);
        create5=findViewById(R.id.create5);
        create6=findViewById(R.id.create6);
        create7=findViewById(R.id.create7);
        create8=findViewById(R.id.create8);
        create9=findViewById(R.id.create9);
        create10=findViewById(R.id.create10);

        Setasone.setOnClickListener(view -> {
            // Each set-as button records its card number first, so setas, whether run now or from
            // the permission result with request code 3, draws the right image.
            check_setas=1;
            // Only Android 9 and below need the storage permission at runtime; on later versions
            // setas writes into the app's own files directory through FileProvider and runs
            // directly.
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)) {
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
            check_setas=2;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)) {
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
            check_setas=3;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)) {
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
            check_setas=4;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)) {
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
            check_setas=5;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)) {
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
            check_setas=6;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)) {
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
            check_setas=7;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)) {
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
            check_setas=8;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)) {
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
            check_setas=9;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)) {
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
            check_setas=10;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 3);
                } else {
                    setas();
                }
            } else {
                setas();
            }
        });

        Downloadone.setOnClickListener(view -> {
            // Download buttons use request code 2, which onRequestPermissionsResult maps back to
            // download with check_setas still holding this card's number.
            check_setas=1;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    // pendingAction is set before the ad check so the ad's dismissal callback
                    // knows to run download; an interstitial is tried only when
                    // MainActivity.secondsRemaining is 0 or less and ads are enabled.
                    pendingAction = 1;
                    if(MainActivity.secondsRemaining<=0 && check) {
                        showInterstitial();
                    }else {
                        download();
                    }
                }
            } else {
                pendingAction = 1;
                if(MainActivity.secondsRemaining<=0 && check) {
                    showInterstitial();
                }else {
                    download();
                }
            }
        });
        Downloadtwo.setOnClickListener(view -> {
            check_setas=2;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    pendingAction = 1;
                    if(MainActivity.secondsRemaining<=0 && check) {
                        showInterstitial();
                    }else {
                        download();
                    }
                }
            } else {
                pendingAction = 1;
                if(MainActivity.secondsRemaining<=0 && check) {
                    showInterstitial();
                }else {
                    download();
                }
            }
        });
        Downloadthree.setOnClickListener(view -> {
            check_setas=3;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    pendingAction = 1;
                    if(MainActivity.secondsRemaining<=0 && check) {
                        showInterstitial();
                    }else {
                        download();
                    }
                }
            } else {
                pendingAction = 1;
                if(MainActivity.secondsRemaining<=0 && check) {
                    showInterstitial();
                }else {
                    download();
                }
            }
        });
        Downloadfour.setOnClickListener(view -> {
            check_setas=4;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    pendingAction = 1;
                    if(MainActivity.secondsRemaining<=0 && check) {
                        showInterstitial();
                    }else {
                        download();
                    }
                }
            } else {
                pendingAction = 1;
                if(MainActivity.secondsRemaining<=0 && check) {
                    showInterstitial();
                }else {
                    download();
                }
            }
        });
        Downloadfive.setOnClickListener(view -> {
            check_setas=5;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    pendingAction = 1;
                    if(MainActivity.secondsRemaining<=0 && check) {
                        showInterstitial();
                    }else {
                        download();
                    }
                }
            } else {
                pendingAction = 1;
                if(MainActivity.secondsRemaining<=0 && check) {
                    showInterstitial();
                }else {
                    download();
                }
            }
        });
        Download6.setOnClickListener(view -> {
            check_setas=6;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    pendingAction = 1;
                    if(MainActivity.secondsRemaining<=0 && check) {
                        showInterstitial();
                    }else {
                        download();
                    }
                }
            } else {
                pendingAction = 1;
                if(MainActivity.secondsRemaining<=0 && check) {
                    showInterstitial();
                }else {
                    download();
                }
            }
        });
        Download7.setOnClickListener(view -> {
            check_setas=7;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    pendingAction = 1;
                    if(MainActivity.secondsRemaining<=0 && check) {
                        showInterstitial();
                    }else {
                        download();
                    }
                }
            } else {
                pendingAction = 1;
                if(MainActivity.secondsRemaining<=0 && check) {
                    showInterstitial();
                }else {
                    download();
                }
            }
        });
        Download8.setOnClickListener(view -> {
            check_setas=8;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    pendingAction = 1;
                    if(MainActivity.secondsRemaining<=0 && check) {
                        showInterstitial();
                    }else {
                        download();
                    }
                }
            } else {
                pendingAction = 1;
                if(MainActivity.secondsRemaining<=0 && check) {
                    showInterstitial();
                }else {
                    download();
                }
            }
        });
        Download9.setOnClickListener(view -> {
            check_setas=9;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    pendingAction = 1;
                    if(MainActivity.secondsRemaining<=0 && check) {
                        showInterstitial();
                    }else {
                        download();
                    }
                }
            } else {
                pendingAction = 1;
                if(MainActivity.secondsRemaining<=0 && check) {
                    showInterstitial();
                }else {
                    download();
                }
            }
        });
        Download10.setOnClickListener(view -> {
            check_setas=10;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 2);
                } else {
                    pendingAction = 1;
                    if(MainActivity.secondsRemaining<=0 && check) {
                        showInterstitial();
                    }else {
                        download();
                    }
                }
            } else {
                pendingAction = 1;
                if(MainActivity.secondsRemaining<=0 && check) {
                    showInterstitial();
                }else {
                    download();
                }
            }
        });

        Shareone.setOnClickListener(view -> {
            // Share buttons use request code 1 and pendingAction 2, following the same permission
            // and interstitial path as download but ending in share.
            check_setas=1;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                } else {
                    pendingAction = 2;
                    if(MainActivity.secondsRemaining<=0 && check) {
                        showInterstitial();
                    }else {
                        share();
                    }
                }
            } else {
                pendingAction = 2;
                if(MainActivity.secondsRemaining<=0 && check) {
                    showInterstitial();
                }else {
                    share();
                }
            }
        });
        Sharetwo.setOnClickListener(view -> {
            check_setas=2;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                } else {
                    pendingAction = 2;
                    if(MainActivity.secondsRemaining<=0 && check) {
                        showInterstitial();
                    }else {share();}
                }
            } else {
                pendingAction = 2;
                if(MainActivity.secondsRemaining<=0 && check) { showInterstitial();}else {share();}
            }
        });
        Sharethree.setOnClickListener(view -> {
            check_setas=3;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                } else {
                    pendingAction = 2;
                    if(MainActivity.secondsRemaining<=0 && check) {showInterstitial();}else { share();}
                }
            } else {pendingAction = 2;
                if(MainActivity.secondsRemaining<=0 && check) {
                    showInterstitial();
                }else {share();}
            }
        });
        Sharefour.setOnClickListener(view -> {
            check_setas=4;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
                } else { pendingAction = 2;
                    if(MainActivity.secondsRemaining<=0 && check) { showInterstitial();}else {share();}
                }
            } else { pendingAction = 2;
                if(MainActivity.secondsRemaining<=0 && check) { showInterstitial();}else {share();}
            }
        });
        Sharefive.setOnClickListener(view -> {
            check_setas=5;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)) {if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
            } else { pendingAction = 2;
                if(MainActivity.secondsRemaining<=0 && check) { showInterstitial();}else {share();}
            } } else { pendingAction = 2;
                if(MainActivity.secondsRemaining<=0 && check) { showInterstitial();}else {share();}
            }
        });
        Share6.setOnClickListener(view -> {
            check_setas=6;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)) {if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
            } else { pendingAction = 2;
                if(MainActivity.secondsRemaining<=0 && check) { showInterstitial();}else {share();}
            } } else { pendingAction = 2;
                if(MainActivity.secondsRemaining<=0 && check) { showInterstitial();}else { share();}
            }
        });
        Share7.setOnClickListener(view -> {
            check_setas=7;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)) {if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
            } else { pendingAction = 2;
                if(MainActivity.secondsRemaining<=0 && check) { showInterstitial();}else {share();}
            } } else { pendingAction = 2;
                if(MainActivity.secondsRemaining<=0 && check) { showInterstitial();}else { share();}
            }
        });
        Share8.setOnClickListener(view -> {
            check_setas=8;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)) {if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
            } else { pendingAction = 2;
                if(MainActivity.secondsRemaining<=0 && check) { showInterstitial();}else {share();}
            } } else { pendingAction = 2;
                if(MainActivity.secondsRemaining<=0 && check) { showInterstitial();}else { share();}
            }
        });
        Share9.setOnClickListener(view -> {
            check_setas=9;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)) {if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
            } else { pendingAction = 2;
                if(MainActivity.secondsRemaining<=0 && check) { showInterstitial();}else {share();}
            } } else { pendingAction = 2;
                if(MainActivity.secondsRemaining<=0 && check) { showInterstitial();}else { share();}
            }
        });
        Share10.setOnClickListener(view -> {
            check_setas=10;
            if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)) {if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
            } else { pendingAction = 2;
                if(MainActivity.secondsRemaining<=0 && check) { showInterstitial();}else {share();}
            } } else { pendingAction = 2;
                if(MainActivity.secondsRemaining<=0 && check) { showInterstitial();}else { share();}
            }
        });


        //send image data to the edit activity as a JPEG byte array
        create1.setOnClickListener(view -> { createClick(1); });
        create2.setOnClickListener(view -> { createClick(2); });
        create3.setOnClickListener(view -> { createClick(3); });
        create4.setOnClickListener(view -> { createClick(4); });
        create5.setOnClickListener(view -> { createClick(5); });
        create6.setOnClickListener(view -> { createClick(6); });
        create7.setOnClickListener(view -> { createClick(7); });
        create8.setOnClickListener(view -> { createClick(8); });
        create9.setOnClickListener(view -> { createClick(9); });
        create10.setOnClickListener(view -> { createClick(10); });

        image_stopads=findViewById(R.id.stop_ads);
        image_stopads.setVisibility(View.VISIBLE);
        // Placeholder listener used until SKU details arrive; onSkuDetailsResponse replaces it
        // with one that launches the purchase flow.
        image_stopads.setOnClickListener(view -> {
            purchaseType=1;
        });

    }

    private void createClick(int i) {
        // The new ImageView is replaced by the card's view for i from 1 to 10.
        ImageView img = new ImageView(Friends.this);
        if (i==1){ img = Image; }
        else if (i==2){ img = Imagetwo; }
        else if (i==3){ img = Imagethree; }
        else if (i==4){ img = Imagefour; }
        else if (i==5){ img = Imagefive; }
        else if (i==6){ img = Image6; }
        else if (i==7){ img = Image7; }
        else if (i==8){ img = Image8; }
        else if (i==9){ img = Image9; }
        else if (i==10){ img = Image10; }
        // The cast requires the card's current drawable to be a BitmapDrawable; any other drawable
        // type throws ClassCastException.
        bitmap=((BitmapDrawable) img.getDrawable()).getBitmap();
        baos=new ByteArrayOutputStream();
        // JPEG at quality 90 keeps the byte array smaller, since the whole image travels inside
        // the Intent extra "picture".
        bitmap.compress(Bitmap.CompressFormat.JPEG,90,baos);
        b=baos.toByteArray();
        in=new Intent(getApplicationContext(),ImageEdit.class);
        in.putExtra("picture",b);
        startActivity(in);
    }

    /**
     * Restores every download button to enabled and its normal background, undoing the gray
     * disabled look download gives the saved card; page changes call it because the new page shows
     * different images.
     */
    public void enable(){
        Downloadone.setEnabled(true);Downloadtwo.setEnabled(true);Downloadthree.setEnabled(true);
        Downloadfour.setEnabled(true);Downloadfive.setEnabled(true);Download6.setEnabled(true);
        Download7.setEnabled(true);Download8.setEnabled(true);Download9.setEnabled(true);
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



    private void setas() {
        // Creates the target file name first; if that fails a toast is shown and nothing else
        // happens.
        File pictureFile = null;
        try {
            pictureFile = getPictureFile();
        } catch (IOException ex) {
            Toast.makeText(activity, "Photo file can't be created, please try again", Toast.LENGTH_SHORT).show();
            return;
        }
        // The authority is the package name plus ".provider", which must match a FileProvider
        // declared with that authority or getUriForFile throws IllegalArgumentException.
        photoURI = FileProvider.getUriForFile(activity, getApplicationContext().getPackageName() + ".provider", pictureFile);
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setType("image/jpg");
        intent.addCategory(Intent.CATEGORY_DEFAULT);


        Bitmap bitmap = null;
        // Set-as draws the bare image view rather than its container, so the watermark is never
        // part of this image.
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
            // getPictureFile deleted the empty temp file, so opening an output stream on the URI
            // writes the JPEG at full quality 100 into that path again; write errors are logged
            // and the chooser still opens.
            OutputStream out = getContentResolver().openOutputStream(photoURI);
            if (bitmap != null && out != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            if (out != null) {
                out.close();
            }
        } catch (Exception e){
            Log.e("A","Error"+e);
        }

        // setDataAndType replaces the "image/jpg" type set earlier, and the read grant lets the
        // chosen app open the provider URI.
        intent.setDataAndType(photoURI, "image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("mimeType", "image/jpeg");
        startActivity(Intent.createChooser(intent,"Set as:"));

    }

    private void download() {
        // A download counts toward the rating prompt, e.g. with rate 2 this call makes it 3.
        rate_sharedpref();
        switch (check_setas) {
            // The chosen card's watermark is shown before capture so the saved image includes it.
            case 1:
                WaterMark.setVisibility(View.VISIBLE);
                break;
            case 2:
                WaterMark2.setVisibility(View.VISIBLE);
                break;
            case 3:
                WaterMark3.setVisibility(View.VISIBLE);
                break;
            case 4:
                WaterMark4.setVisibility(View.VISIBLE);
                break;
            case 5:
                WaterMark5.setVisibility(View.VISIBLE);
                break;
            case 6:
                WaterMark6.setVisibility(View.VISIBLE);
                break;
            case 7:
                WaterMark7.setVisibility(View.VISIBLE);
                break;
            case 8:
                WaterMark8.setVisibility(View.VISIBLE);
                break;
            case 9:
                WaterMark9.setVisibility(View.VISIBLE);
                break;
            case 10:
                WaterMark10.setVisibility(View.VISIBLE);
                break;
        }
        // On Android 10 and later the file is added through MediaStore, which needs no storage
        // permission; earlier versions write into the public Pictures directory directly.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            download_Q();
        }else{
            download_others();
        }
        try{
            Bitmap bitmap = null;
            // Captures the card container at its laid-out size, then grays and disables that
            // card's download button until enable runs on the next page change.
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

            if (bitmap != null) {
                // Writes the capture at JPEG quality 100 into the stream opened by download_Q or
                // download_others.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            }
            final AlertDialog dialog=new AlertDialog.Builder(activity).create();
            dialog.show();
            dialog.setContentView(R.layout.download);
            dialog.setCancelable(false);
            Button ok=dialog.findViewById(R.id.OkButton);
            Button cancel=dialog.findViewById(R.id.CancelButton);
            // OK shares the same card; share captures it again while the watermark is still
            // visible.
            ok.setOnClickListener(view -> {
                share();
                dialog.dismiss();
            });
            // Cancel hides every watermark and offers the rating dialog when rate is 3 and at
            // least three shares or downloads have been counted, resetting that count to 0.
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
                dialog.dismiss();
                if (rate==3) {
                    if (downshareNo>=3) {
                        downshareNo  = 0;
                        ratingApp();
                    }
                }
            });
            // The stream is flushed and closed here, after the dialog is set up; any failure in
            // this block is only logged.
            fileOutputStream.flush();
            fileOutputStream.close();

        }catch (Exception e){
            Log.e("A","Error"+e);
        }
    }

    public void download_Q() {
        // Counts this save toward the three actions that gate the rating prompt.
        downshareNo++;
        ContentResolver resolver = getContentResolver();
        ContentValues contentValues = new ContentValues();
        // The new row is typed image/jpeg and placed under Pictures/My Pics/ through
        // RELATIVE_PATH, which MediaStore supports from Android 10.
        contentValues.put(MediaStore.MediaColumns.TITLE, "title");
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        String sdCard = Environment.DIRECTORY_PICTURES + "/My Pics/";
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, sdCard);
        Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        try {
            // The stream is kept in the shared field so download can write the bitmap afterwards;
            // an open failure is only printed.
            fileOutputStream = getContentResolver().openOutputStream(imageUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void download_others() {
        downshareNo++;
        // The My Pics folder under the public Pictures directory is created if needed before a
        // file name is chosen.
        String sddir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/My Pics/" ).toString();
        File dx = new File(sddir);
        dx.mkdirs();
        Random random = new Random();
        // Names have the form "Image-N.jpg" with N from 0 to 9999, e.g. "Image-4821.jpg"; a new
        // random N is drawn while that name already exists.
        int imgno = random.nextInt(10000);
        String sfname = "Image-" + imgno + ".jpg";
        File file = new File(dx, sfname);
        while (file.exists()) {
            file = new File(dx, "Image-" + random.nextInt(10000) + ".jpg");
        }
        try {
            fileOutputStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The media-scanner broadcast for the file's URI asks the system to index the file so
        // galleries list it.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);
    }


    public void share() {
        // Counts this share toward the rating prompt; rate_sharedpref below advances the stored
        // counter as well.
        downshareNo++;
        switch (check_setas) {
            case 1:
                WaterMark.setVisibility(View.VISIBLE);
                break;
            case 2:
                WaterMark2.setVisibility(View.VISIBLE);
                break;
            case 3:
                WaterMark3.setVisibility(View.VISIBLE);
                break;
            case 4:
                WaterMark4.setVisibility(View.VISIBLE);
                break;
            case 5:
                WaterMark5.setVisibility(View.VISIBLE);
                break;
            case 6:
                WaterMark6.setVisibility(View.VISIBLE);
                break;
            case 7:
                WaterMark7.setVisibility(View.VISIBLE);
                break;
            case 8:
                WaterMark8.setVisibility(View.VISIBLE);
                break;
            case 9:
                WaterMark9.setVisibility(View.VISIBLE);
                break;
            case 10:
                WaterMark10.setVisibility(View.VISIBLE);
                break;
        }
        rate_sharedpref();
        Bitmap bitmap = null;
        // Captures the container, so the watermark made visible above is part of the shared image.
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

        // The PNG always goes to the same app-specific file, Image_123.png under DCIM/my_images,
        // so each share overwrites the previous one.
        File image = new File(getExternalFilesDir(Environment.DIRECTORY_DCIM),"my_images");
        image.mkdirs();
        File file = new File(image, "Image_123.png");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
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
        // The file is exposed through the FileProvider authority so the receiving app can read it
        // with the granted permission.
        Uri contentUri = FileProvider.getUriForFile(activity,getApplicationContext().getPackageName() + ".provider", file);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        shareIntent.setType("image/png");
        // Started for a result with request code 2 so onActivityResult hides the watermark and
        // checks the rating prompt once the chooser returns.
        startActivityForResult(Intent.createChooser(shareIntent, "Share with"),2);
    }

    private static Bitmap viewToBitmap(View view, int width, int height) {
        // ARGB_8888 uses 4 bytes per pixel, e.g. 1080 by 1080 takes about 4.7 MB; width and height
        // must be positive or createBitmap throws IllegalArgumentException, as happens for a view
        // not yet laid out.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw renders the view and its visible children into the canvas at their current state,
        // with no screen refresh needed.
        view.draw(canvas);
        return bitmap;
    }

    private File getPictureFile() throws IOException {
        // The name prefix is "image", a 14-digit timestamp and "_"; createTempFile adds random
        // digits and ".jpg", making the name unique within the app's Pictures files directory.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        String pictureFile = "image" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()) storageDir.mkdirs();
        File image = File.createTempFile(pictureFile, ".jpg", storageDir);
        // createTempFile creates an empty file; it is deleted so only the unique path is kept, and
        // setas recreates the file when it writes through the provider URI.
        if (image.exists()) image.delete();
        pictureFilePath = image.getAbsolutePath();
        return image;
    }

    public void shareApp() {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        String sAux = "Hey! Install this App for Amazing Sorry Cards. https://play.google.com/store/apps/details?id=com.sendgroupsms.SorryCardsGreetings";
        shareIntent.putExtra(Intent.EXTRA_TEXT, sAux);
        // Failures to start the chooser are caught and printed.
        try {
            startActivity(Intent.createChooser(shareIntent, "Share link!"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked; on a grant the request code restarts the action the
        // button asked for (1 share, 2 download, 3 setas) with check_setas still set, and this
        // path never shows an interstitial.
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            if(requestCode == 1){ share();  }
            if(requestCode == 2){ download(); }
            if(requestCode == 3){ setas();}
        } else {
            // shouldShowRequestPermissionRationale returns false after the user chose not to be
            // asked again, when a new request would show no prompt, so the settings dialog is
            // offered instead.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                allow_permission();
            }
        }
    }
    public void allow_permission() {
        // Non-cancelable dialog whose only button opens this app's system settings page, built
        // from a "package:" URI of the package name.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setMessage(Html.fromHtml("<font color='#000000'>You may need to <b>ALLOW</b> the Permissions messages to continue.<br/><br/>\n" +
                "    Your Data is <b>NOT</b> shared with us. The information is Saved in <b>YOUR</b> device only.</font>"));
        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.setPositiveButton(
                "Allow Permission",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
                    }
                });
        alertDialogBuilder.create().show();
    }

    @Override
    protected void onDestroy() {
        // Clears the drawables of the first five image views before the activity is torn down.
        Image.setImageResource(0);
        Imagetwo.setImageResource(0);
        Imagethree.setImageResource(0);
        Imagefour.setImageResource(0);
        Imagefive.setImageResource(0);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 is the share chooser; the watermarks are hidden whatever the result code,
        // and the rating prompt follows the same rate 3 and three-action rule as the download
        // dialog.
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
            if (rate==3) {
                if (downshareNo>=3) {
                    downshareNo  = 0;
                    ratingApp();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setupBillingClient() {

        // enablePendingPurchases is needed for this billing library to build the client; purchase
        // results go to onPurchasesUpdated through setListener(this).
        mBillingClient = BillingClient.newBuilder(this).
                enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {

            // A disconnect is ignored, so the client stays disconnected until the activity is
            // created again.
            @Override
            public void onBillingServiceDisconnected() {
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                // SKU details are queried only after setup reports OK, since queries need a
                // connected client.
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    loadAllSKUs();
                }
            }

            public void loadAllSKUs() {
                List<String> skuList = new ArrayList<>();
                // Only the stop-ads product is queried, as an in-app (non-subscription) item.
                skuList.add(ITEM_SKU);

                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(@NonNull BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                            // Replaces the placeholder stop-ads listener; a tap now marks
                            // purchaseType 1 and launches the flow for the first returned
                            // SkuDetails, which for this one-product query is stop.ads.
                            image_stopads.setOnClickListener(view -> {
                                try {
                                    purchaseType=1;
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


    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

            // Flags change only when at least one purchase is in the PURCHASED state; purchaseType
            // decides whether "check" in "payment" or "lock" in "pro" is cleared, and the field is
            // updated so this instance agrees with the stored value.
            if (!hasCompletedPurchase(purchases)) {
            } else if(this.purchaseType==1) {
                if (check) {
                    SharedPreferences.Editor editor = sharedPreferencesStopAd.edit();
                    editor.putBoolean("check", false);
                    editor.apply();
                    check = false;
                }
            }else if(this.purchaseType==2) {
                if (check1) {
                    SharedPreferences.Editor editor = sp1.edit();
                    editor.putBoolean("lock", false);
                    editor.commit();
                    check1 = false;
                }
            }

            // On any OK result the activity finishes and First is started, so the app restarts
            // with the new flags; each returned purchase is then passed to handlePurchase to be
            // consumed.
            Intent intent = new Intent(getApplicationContext(), First.class);
            finish();
            startActivity(intent);
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

            if (this.purchaseType == 1) {
                if (check) {
                    SharedPreferences.Editor editor = sharedPreferencesStopAd.edit();
                    editor.putBoolean("check", false);
                    editor.apply();
                    check = false;
                }
            } else if(this.purchaseType==2) {
                if (check1) {
                    SharedPreferences.Editor editor = sp1.edit();
                    editor.putBoolean("lock", false);
                    editor.commit();
                    check1 = false;
                }
            }
        }
    }

    private static boolean hasCompletedPurchase(@Nullable List<Purchase> purchases) {
        // A null list counts as no completed purchase; PENDING purchases never count, only
        // PURCHASED ones.
        if (purchases == null) {
            return false;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                return true;
            }
        }
        return false;
    }

    void handlePurchase(Purchase purchase) {
        // Consumes only completed purchases, which lets the same product be bought again; the
        // preference flag is what records the unlock afterwards.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();

            ConsumeResponseListener consumeResponseListener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String s) {
                    Log.i(TAG, billingResult.getDebugMessage());
                    // On a successful consume the flag for purchaseType is cleared if still set;
                    // normally onPurchasesUpdated has already cleared it, and the check test stops
                    // a repeated write.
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
            mBillingClient.consumeAsync(consumeParams, consumeResponseListener);

        }
    }


    public void rate_sharedpref() {
        // Advances rate by one, persisting each step: three calls from 0 give 1, 2, then 3, which
        // arms the rating prompt; values 3 and 4 are left unchanged.
        if(rate==0){
            rate=1;
            pref=getSharedPreferences("My Pref",MODE_PRIVATE);
            editor2=pref.edit();
            editor2.putInt("key",rate);
            editor2.apply();
        }else if(rate==1){
            rate=2;
            pref=getSharedPreferences("My Pref",MODE_PRIVATE);
            editor2=pref.edit();
            editor2.putInt("key",rate);
            editor2.apply();
        }else if(rate==2){
            rate=3;
            pref=getSharedPreferences("My Pref",MODE_PRIVATE);
            editor2=pref.edit();
            editor2.putInt("key",rate);
            editor2.apply();
        }
    }

    @Override
    public void onBackPressed() {
        // With rate 3 back press shows the rating dialog instead of leaving; otherwise
        // MainActivity is started and this activity finishes, so back always leads to MainActivity
        // here.
        if(rate==3){
            ratingApp();
        }else{
            startActivity(new Intent(this,MainActivity.class));
            finish();
        }
    }


    public void  loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads an interstitial for the ad unit in R.string.interstitial_full_screen; the
        // callbacks keep mInterstitialAd as the single ready ad or null.
        InterstitialAd.load(this,getString(R.string.interstitial_full_screen), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // The next ad is requested before the field is cleared; its load
                                // result comes through a later callback, so the null assignment
                                // below does not discard it.
                                loadAd();
                                MainActivity.downTimer();
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                // Resumes the share or download that was waiting for the ad, using
                                // pendingAction and the card number in check_setas.
                                if (pendingAction == 1) download();
                                else if (pendingAction == 2) share();
                            }
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // A failed show clears the ad, so the next tap falls back to
                                // running the action directly in showInterstitial.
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
                        // With no ad loaded, showInterstitial skips the ad and runs the pending
                        // action at once.
                        mInterstitialAd = null;
                    }
                });
    }
    private void showInterstitial() {
        // With an ad ready the action waits for its dismissal callback; otherwise pendingAction is
        // run directly, so the user is never left waiting for an ad.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else if (pendingAction == 1) {
            download();
        } else if (pendingAction == 2) {
            share();
        }
    }
}
