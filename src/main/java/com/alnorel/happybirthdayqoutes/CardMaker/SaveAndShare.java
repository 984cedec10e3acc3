/*
 * Shows a finished greeting card and lets the user save it to the gallery, share it, go back or
 * start another card. It can show an interstitial ad before those actions, and it offers a
 * one-time in-app purchase that turns ads off. The card arrives as a file path and is decoded into
 * the preview, but each save or share re-renders the on-screen layout instead. Saving and sharing
 * advance a persisted counter that decides when a rating dialog appears, and that dialog leads to
 * the Play in-app review flow or a store link. Whether an ad is tried depends on the persisted
 * purchase flag, MainActivity's countdown and per-button flags toggled by the loading timers and
 * ad callbacks, while btnNo remembers which action to resume once an ad is dismissed.
 */
package com.alnorel.happybirthdayqoutes.CardMaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.alnorel.happybirthdayqoutes.First;
import com.alnorel.happybirthdayqoutes.FragmentAbout;
import com.alnorel.happybirthdayqoutes.MainActivity;
import com.alnorel.happybirthdayqoutes.R;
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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Implements PurchasesUpdatedListener so that the billing client built in setupBillingClient
 * reports purchase results to onPurchasesUpdated on this activity.
 */
public class SaveAndShare extends Activity implements PurchasesUpdatedListener {
    Button buttonCreateAgain, buttonIntentShare, buttonSave;
    Bitmap bitmap;
    /**
     * Per-action ad flags. Each starts equal to check; a loading timer clears its own action's
     * flag so the next press of that button skips the ad, and dismissing an ad sets all three back
     * to true.
     */
    Boolean showAdOnBack, showAdOnSave, showAdOnCreateAgain;
    RelativeLayout relative;
    Dialog loadingDialog;
    /**
     * Opened by download_Q or download_others, then written, flushed and closed by saveImage; it
     * stays null if opening never succeeded.
     */
    OutputStream fileOutputStream = null;
    ImageView imageButtonAboutUs, imageView, stopad;
    AdView mAdView;
    InterstitialAd mInterstitialAd;
    int anim = 0;
    /**
     * Selects where createAgain navigates: 1 opens SelectCard, 2 opens MainActivity, and any other
     * value does nothing.
     */
    int extra;
    /**
     * Pending action to run after an interstitial is dismissed: 1 finishes, 2 runs createAgain, 3
     * runs saveImage. Each gated handler sets it before deciding whether to show an ad.
     */
    int btnNo = 0;

    BillingClient mBillingClient;
    SharedPreferences sharedPreferences,sharedPreferencesStopAd;
    /**
     * True while ads are enabled. It is read from the "payment" preferences with a default of true
     * and becomes false once a purchase succeeds or is already owned.
     */
    Boolean check;

    SharedPreferences prefs;
    SharedPreferences stickerPref;
    int ads;
    /**
     * rate counts saves and shares under "key" in "My Pref": 0, then 1, then 2, at which point the
     * rating dialog is offered. The dialog sets it to 4 to stop counting or back to 0 to start
     * over. rate1, under "key1" in "MyPref1", stays 0 until the in-app review flow completes;
     * after that the rating buttons open the store link instead.
     */
    int rate1,rate;
    /**
     * Mirrors rate (1, then 2) under "downshareNo"; onActivityResult needs both values at 2 before
     * it offers the rating dialog.
     */
    int downshareno = 0;
    SharedPreferences pref, pref2;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_save_and_share);

        Intent intent = getIntent();
        // getExtras() must be non-null here, so the caller has to pass the "extra" int that later
        // picks createAgain's target.
        extra = intent.getExtras().getInt("extra");
        findViewById(R.id.goback).setOnClickListener(view -> onBackPressed());
        imageButtonAboutUs = findViewById(R.id.aboutus);
        imageView = findViewById(R.id.image);

        buttonIntentShare = findViewById(R.id.share);
        buttonSave = findViewById(R.id.save);
        buttonCreateAgain = findViewById(R.id.createAgain);

        pref = getSharedPreferences("My Pref", MODE_PRIVATE);
        rate = pref.getInt("key", 0);
        downshareno = pref.getInt("downshareNo", 0);

        prefs = getSharedPreferences("My Pref", MODE_PRIVATE);
        // The default is the field's current value, which is 0 on a freshly created activity.
        ads = prefs.getInt("ads", ads);

        pref2 = getSharedPreferences("MyPref1", MODE_PRIVATE);
        rate1 = pref2.getInt("key1", 0);

        stickerPref = getSharedPreferences("sticker", MODE_PRIVATE);
        // Restores the shared static sticker value from its own preferences file; the create-again
        // button resets it to 0.
        DisplayPreview.stickervalue = stickerPref.getInt("keyvalue", DisplayPreview.stickervalue);

        relative = findViewById(R.id.relative);

        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        check = sharedPreferencesStopAd.getBoolean("check", true);
        // All three per-button flags start from the purchase flag, so once ads are off no gated
        // action tries to show one.
        showAdOnBack=check;showAdOnSave=check;showAdOnCreateAgain=check;
        // Started on every launch, even when ads are already off, so purchase results can still
        // arrive through onPurchasesUpdated.
        setupBillingClient();
        if (check) {
            AdRequest adRequest;
            mAdView = findViewById(R.id.adView);
            // The banner stays hidden until the listener below reports a loaded ad, so a failed
            // request leaves no empty space.
            mAdView.setVisibility(View.GONE);
            adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Code to be executed when an ad finishes loading.
                    mAdView.setVisibility(View.VISIBLE);
                }
            });
        }


        stopad = findViewById(R.id.billing);
        // Placeholder no-op. setupBillingClient replaces this listener with one that launches the
        // purchase once product details arrive.
        stopad.setOnClickListener(v -> {});

        imageButtonAboutUs.setOnClickListener(v ->
                startActivity(new Intent(SaveAndShare.this, FragmentAbout.class)));



        String photoPath = intent.getStringExtra("photopath");
        // This decoded bitmap only fills the preview; save and share capture the on-screen layout
        // instead of reusing it.
        bitmap = BitmapFactory.decodeFile(photoPath);
        imageView.setImageBitmap(bitmap);


        buttonIntentShare.setOnClickListener(v -> {
            shareCard();
        });


        buttonSave.setOnClickListener(v -> {
            btnNo = 3;
            ConnectivityManager connectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();

            // An ad is tried only when ads are enabled, MainActivity.secondsRemaining is exactly
            // 0, this button's flag is set and there is an active network. Every other combination
            // saves straight away.
            if (!check) {
                saveImage();
            } else {
                if (MainActivity.secondsRemaining == 0) {
                    if (showAdOnSave) {
                        if (activeNetwork != null) {
                            loadingDialog = new Dialog(SaveAndShare.this, android.R.style.Theme_Light);
                            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            loadingDialog.setContentView(R.layout.ads_load_dialog);
                            Window window = loadingDialog.getWindow();
                            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            loadingDialog.setCancelable(false);
                            // The full-screen, non-cancelable dialog covers the screen while the
                            // interstitial loads; either loadAd's shown callback or the 3-second
                            // timer dismisses it.
                            loadingDialog.show();
                            // The save is not run here. It runs from
                            // onAdDismissedFullScreenContent, through btnNo 3.
                            loadAd();
                            createSaveTimer();
                        } else {
                            saveImage();
                        }
                    } else {
                        saveImage();
                    }
                } else {
                    saveImage();
                }
            }
        });


        buttonCreateAgain.setOnClickListener(v -> {
            btnNo = 2;
            // Clears the sticker value both in the static field and in its preferences before
            // leaving, so the next card starts from 0.
            stickerPref = getSharedPreferences("sticker", MODE_PRIVATE);
            SharedPreferences.Editor editorStick = stickerPref.edit();
            DisplayPreview.stickervalue=0;
            editorStick.putInt("keyvalue", DisplayPreview.stickervalue);
            editorStick.apply();
            ConnectivityManager connectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();

            // Same ad gate as the save button; here the deferred action is createAgain, through
            // btnNo 2.
            if (!check) {
                createAgain();
            } else {
                if (MainActivity.secondsRemaining == 0) {
                    if (showAdOnCreateAgain) {
                        if (activeNetwork != null) {
                            loadingDialog = new Dialog(SaveAndShare.this, android.R.style.Theme_Light);
                            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            loadingDialog.setContentView(R.layout.ads_load_dialog);
                            Window window = loadingDialog.getWindow();
                            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            loadingDialog.setCancelable(false);
                            loadingDialog.show();
                            loadAd();
                            // Starts the 3-second timer that dismisses the loading dialog and
                            // clears showAdOnCreateAgain if no ad has closed it first.
                            createCreateAgainTimer();
                        } else {
                            createAgain();
                        }
                    } else {
                        createAgain();
                    }
                } else {
                    createAgain();
                }
            }
        });

        // Shares a plain-text invitation with a subject through a chooser; it touches neither the
        // counters nor the ad state.
        findViewById(R.id.shareApp).setOnClickListener(v -> {

            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Thank You Greetings & Messages");
            String shareMessage = "Hey! Install this App for Amazing Thank You Greetings & Messages Images \n\n https://play.google.com/store/apps/details?id=com.example.cardapp";

            sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(sendIntent, "Share link!"));

        });



    }

    /**
     * Advances the rating counter and opens a gallery output stream suited to the running Android
     * version. It then renders the card layout as a quality-100 JPEG into that stream and shows
     * the download popup.
     */
    private void saveImage() {
        // Only 0 and 1 advance the counter; at 2 or 4 it is left unchanged. For example, a third
        // save with no rating choice keeps rate at 2.
        if (rate == 0) {
            rate = 1;
            downshareno = 1;
            pref = getSharedPreferences("My Pref", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("key", rate);
            editor.putInt("downshareNo", downshareno);
            editor.apply();
        } else if (rate == 1) {
            rate = 2;
            downshareno = 2;
            pref = getSharedPreferences("My Pref", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("key", rate);
            editor.putInt("downshareNo", downshareno);
            editor.apply();
        }
        // From Android 10 (Q) the file is created through MediaStore; older versions write
        // directly into the public Pictures folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            download_Q();
        } else {
            download_others();
        }

        try {
            // Captures the layout as currently drawn, including anything placed over the preview,
            // at the layout's measured width and height.
            bitmap = viewToBitmap(relative, relative.getWidth(), relative.getHeight());

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

            // The popup appears before the stream is flushed and closed; both steps still run in
            // this same call.
            savePopup();

            fileOutputStream.flush();
            fileOutputStream.close();

        } catch (Exception e) {
            e.printStackTrace();

        }

    }



    /**
     * Re-renders the card as a PNG in app-specific storage, wraps it in a FileProvider content URI
     * and opens a share chooser whose result comes back with request code 2.
     */
    public void shareCard() {

        // Same counter step as saveImage, so saves and shares together count toward the rating
        // prompt.
        if (rate == 0) {
            rate = 1;
            downshareno = 1;
            pref = getSharedPreferences("My Pref", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("key", rate);
            editor.putInt("downshareNo", downshareno);
            editor.apply();
        } else if (rate == 1) {
            downshareno = 2;
            rate = 2;
            pref = getSharedPreferences("My Pref", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("key", rate);
            editor.putInt("downshareNo", downshareno);
            editor.apply();
        }
        // App-specific external storage needs no storage permission. The FileProvider registered
        // under the ".provider" authority must cover this folder, or getUriForFile throws.
        File imagePath = new File(getExternalFilesDir(Environment.DIRECTORY_DCIM), "my_images");
        imagePath.mkdirs();

        bitmap = viewToBitmap(relative, relative.getWidth(), relative.getHeight());
        // The fixed file name means every share overwrites the previous PNG.
        File newFile = new File(imagePath, "Image_123" + ".png");
        try {
            FileOutputStream out = new FileOutputStream(newFile);
            // PNG is lossless and ignores the quality argument.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider",newFile);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The read grant lets the receiving app open the content URI without any storage access of
        // its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, uri);

        intent.setType("image/png");
        // Request code 2 is what onActivityResult checks before offering the rating dialog.
        startActivityForResult(Intent.createChooser(intent, "Share with"), 2);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the bitmap from the view as the activity is destroyed.
        imageView.setImageBitmap(null);
    }

    /**
     * Shows the non-cancelable rating dialog. The star row and the first button start a review,
     * the second stops future prompts, and the last restarts the count. Any exception while
     * building the dialog is logged, and no dialog appears.
     */
    public void ratingApp() {
        try {
            final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.show();

            // Set after show() because AlertDialog installs its own layout while it is being
            // shown, which would replace a view set earlier.
            alertDialog.setContentView(R.layout.rateus);
            alertDialog.setCancelable(false);
            final Button awesome = alertDialog.findViewById(R.id.bawesome);
            final Button reason = alertDialog.findViewById(R.id.breason);
            final Button blater = alertDialog.findViewById(R.id.blater);
            LinearLayout StarLinear = alertDialog.findViewById(R.id.StarLinear);

            StarLinear.setOnClickListener(view -> {
                // While rate1 is 0 the in-app review flow is tried. Once that flow has completed
                // (rate1 is 3), the R.string.applink page opens instead, and rate becomes 4 so the
                // counter stops advancing.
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

                    String applink = getString(R.string.applink);
                    Uri uri = Uri.parse(applink);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }

            });

            // Same behaviour as the star row.
            awesome.setOnClickListener(v -> {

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

                    String applink = getString(R.string.applink);
                    Uri uri = Uri.parse(applink);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            });
            // Sets rate to 4 without opening anything, so saveImage and shareCard never advance
            // the counter again.
            reason.setOnClickListener(v -> {
                alertDialog.dismiss();

                rate = 4;
                pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("key", rate);
                editor.apply();
            });
            // Resets rate to 0, so the dialog returns after two more saves or shares.
            blater.setOnClickListener(v -> {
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
     * Requests review info and launches the Play in-app review flow. Whatever the outcome, rate is
     * reset to 0, and rate1 records 3 for a completed flow or 0 otherwise, both persisted.
     */
    public void showRateApp() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(SaveAndShare.this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {

                    // Success means the flow finished, not that a review was written, so 3 only
                    // marks that the flow ran.
                    if (task1.isSuccessful()) {
                        rate1 = 3;

                    } else {
                        rate1 = 0;

                    }
                    pref2 = getSharedPreferences("MyPref1", MODE_PRIVATE);
                    SharedPreferences.Editor editor2 = pref2.edit();
                    editor2.putInt("key1", rate1);
                    editor2.apply();

                    // With rate back at 0, the dialog returns after two more saves or shares, and
                    // after a completed flow its buttons lead to the store link.
                    rate = 0;
                    pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate);
                    editor.apply();


                });
            } else {
                // Review info could not be obtained, so rate1 stays 0 and the next prompt tries
                // the in-app flow again.
                rate1 = 0;

                pref2 = getSharedPreferences("MyPref1", MODE_PRIVATE);
                SharedPreferences.Editor editor2 = pref2.edit();
                editor2.putInt("key1", rate1);
                editor2.apply();

                rate = 0;
                pref = getSharedPreferences("My Pref", MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("key", rate);
                editor.apply();

            }
        });
    }

    @Override

    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Example: after two saves or shares, rate and downshareno are both 2, so returning from
        // the share chooser offers the rating dialog. downshareno is cleared only in this field,
        // not in preferences.
        if (requestCode == 2 && rate == 2 && downshareno == 2) {
            downshareno = 0;
            ratingApp();
        }


        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the counters and the purchase flag, which ratingApp, showRateApp or a purchase
        // may have written. The ads value is read through prefs, which opens the same "My Pref"
        // file.
        pref = getSharedPreferences("My Pref", MODE_PRIVATE);
        ads = prefs.getInt("ads", ads);


        rate = pref.getInt("key", 0);
        downshareno = pref.getInt("downshareNo", 0);
        check = sharedPreferencesStopAd.getBoolean("check", true);
    }

    /**
     * Shows the non-cancelable post-save dialog. Ok runs shareCard, which advances the counter
     * again; Cancel offers the rating dialog once rate has reached 2.
     */
    public void savePopup() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        alertDialog.setContentView(R.layout.download);
        alertDialog.setCancelable(false);
        Button Cancel = alertDialog.findViewById(R.id.CancelButton);
        Button Ok = alertDialog.findViewById(R.id.OkButton);

        Cancel.setOnClickListener(view -> {
            alertDialog.dismiss();
            if (rate == 2) {
                ratingApp();
            }


        });
        Ok.setOnClickListener(view -> {
            shareCard();
            alertDialog.dismiss();

        });


        // A transparent window background lets the custom layout's own shape show without the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    /**
     * Starts the target activity without finishing this one, so this screen stays on the back
     * stack.
     */
    public void createAgain() {
        if (extra == 1) {
            Intent i = new Intent(SaveAndShare.this, SelectCard.class);
            startActivity(i);
        } else if (extra == 2) {
            Intent i = new Intent(SaveAndShare.this, MainActivity.class);
            startActivity(i);
        }
    }


    /**
     * Builds the billing client with this activity as its purchase listener and connects. Once
     * connected, it queries the product details and wires the stop-ads button.
     */
    private void setupBillingClient() {
        mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() ==
                        BillingClient.BillingResponseCode.OK) {
                    // Product details are queried only after a successful connection; on failure
                    // or disconnect the stop-ads button keeps its no-op listener.
                    loadAllSKUs();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }

            public void loadAllSKUs() {
                List<String> skuList = new ArrayList<>();
                // A single product ID, queried as a one-time in-app product.
                skuList.add("stop.ads");

                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                mBillingClient.querySkuDetailsAsync(params.build(),
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(@NonNull BillingResult billingResult,
                                                             @Nullable List<SkuDetails> skuDetailsList) {

                                // Replaces the placeholder listener; the purchase flow always uses
                                // the first returned product details.
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList!=null) {
                                    stopad.setOnClickListener(view -> {
                                        try {
                                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                    .setSkuDetails(skuDetailsList.get(0))
                                                    .build();

                                            // An IllegalStateException from launching the flow is
                                            // ignored, leaving the screen as it was.
                                            mBillingClient.launchBillingFlow(SaveAndShare.this, billingFlowParams);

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
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Any purchased item in the list is enough to turn ads off.
            boolean purchased = false;
            if (list != null) {
                for (Purchase purchase : list) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        purchased = true;
                    }
                }
            }
            if (purchased) {
                SharedPreferences.Editor editor = sharedPreferencesStopAd.edit();
                editor.putBoolean("check", false);
                // commit writes synchronously, so the flag is on disk before this activity
                // finishes and First starts.
                editor.commit();
                check = false;
                Intent intent = new Intent(getApplicationContext(),First.class);
                finish();
                startActivity(intent);
            }
            if (list != null) {
                for (Purchase purchase : list) {
                    // Every purchase is handed on, including pending ones; handlePurchase acts
                    // only on those in the purchased state.
                    handlePurchase(purchase);
                }
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // When the item is already owned, ads are turned off in preferences and in the field,
            // without restarting this screen.
            SharedPreferences.Editor editor = sharedPreferencesStopAd.edit();
            editor.putBoolean("check", false);
            editor.commit();
            check = false;
        }
    }

    /**
     * Consumes a purchased item so the one-time product can be bought again. A successful consume
     * also writes the ads-off flag, using apply because nothing waits on it.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            ConsumeResponseListener listener = (billingResult, outToken) -> {
                Log.i(ContentValues.TAG, billingResult.getDebugMessage());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    SharedPreferences.Editor editor = sharedPreferencesStopAd.edit();
                    editor.putBoolean("check", false);
                    editor.apply();
                    check = false;

                }
            };
            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }

    /**
     * Inserts a new JPEG entry under Pictures/My Pics through MediaStore and keeps an output
     * stream to it in fileOutputStream, for saveImage to fill.
     */
    public void download_Q() {
        String path = Environment.DIRECTORY_PICTURES + '/' + "My Pics" + '/';

        ContentResolver resolver = getContentResolver();
        ContentValues contentValues = new ContentValues();


        contentValues.put(MediaStore.MediaColumns.TITLE, "title" );
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, path);

        Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

        try {
            // On FileNotFoundException the error is printed, and fileOutputStream keeps whatever
            // value it held before.
            fileOutputStream = resolver.openOutputStream(imageUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a stream to a new randomly named JPEG in the public Pictures/My Pics folder and asks
     * the media scanner to index that file.
     */
    public void download_others() {
        String imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + '/' + "My Pics" +'/').toString();
        File file = new File(imagesDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        Random n = new Random();
        // nextInt(10000) gives 0 to 9999, so names run from Image-0.jpg to Image-9999.jpg; for
        // example, 42 gives Image-42.jpg.
        int number = n.nextInt(10000);

        String imageFileName = "Image" + "-" + number + ".jpg";

        File image = new File(file, imageFileName);

        // Draws new random numbers until it finds a name that is not taken in the folder.
        while (image.exists()) {
            image = new File(file, "Image-" + n.nextInt(10000) + ".jpg");
        }

        try {
            fileOutputStream = new FileOutputStream(image);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // The scan broadcast goes out right after the stream opens, before saveImage writes the
        // JPEG bytes.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(image));
        this.sendBroadcast(intent);

    }
    /**
     * Draws the view into a new ARGB_8888 bitmap of the given size. Width and height must be
     * positive, so the view has to be laid out first; the click handlers that call this run after
     * layout.
     */
    private static Bitmap viewToBitmap(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
    @Override
    public void onBackPressed() {
        btnNo = 1;
        // A null active network means no ad is tried, and back finishes at once.
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();


        // Back follows the same ad gate as the other buttons. With an ad it finishes only after
        // dismissal, through btnNo 1; otherwise it finishes immediately.
        if (!check) {
            finish();
        } else {
            if (MainActivity.secondsRemaining == 0) {
                if (showAdOnBack) {
                    if (activeNetwork != null) {
                        loadingDialog = new Dialog(SaveAndShare.this, android.R.style.Theme_Light);
                        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        loadingDialog.setContentView(R.layout.ads_load_dialog);
                        Window window = loadingDialog.getWindow();
                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        loadingDialog.setCancelable(false);
                        loadingDialog.show();
                        loadAd();
                        createBackTimer();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
    }
    @Override
    protected void onStart() {
        // Counters are reloaded before super.onStart, so they are current by the time
        // onActivityResult and onResume run.
        pref = getSharedPreferences("My Pref", MODE_PRIVATE);
        rate = pref.getInt("key", 0);
        downshareno = pref.getInt("downshareNo", 0);

        super.onStart();
    }
    /**
     * Requests an interstitial and shows it as soon as it loads. Its callbacks dismiss the loading
     * dialog, restart MainActivity's countdown and then run the action stored in btnNo.
     */
    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.interstitial_full_screen), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                showAdOnBack = true;showAdOnSave = true;showAdOnCreateAgain = true;
                                mInterstitialAd = null;
                                // The countdown is restarted only if MainActivity has already
                                // created one: it is cancelled, then downTimer() is called.
                                if (MainActivity.countDownTimer != null) {
                                    MainActivity.countDownTimer.cancel();
                                    MainActivity.downTimer();
                                }
                                Log.d("TAG", "The ad was dismissed.");
                                // Runs the action pressed before the ad. For example, a back press
                                // stored 1, so the activity finishes here.
                                if (btnNo == 1) finish();
                                else if (btnNo == 2) createAgain();
                                else if (btnNo == 3) saveImage();

                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                mInterstitialAd = null;
                                // No action from btnNo runs on this path; the loading timer still
                                // dismisses the dialog when it ends.
                                Log.d("TAG", "The ad failed to show.");

                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    // The loading dialog closes once the ad covers the screen.
                                    loadingDialog.dismiss();
                                }
                                MainActivity.downTimer();

                            }
                        });

                        mInterstitialAd.show(SaveAndShare.this);
                    }


                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                        Log.i("MainActivity", loadAdError.getMessage());
                        mInterstitialAd = null;
                        // Only the back flag is cleared on a load failure; the pending action is
                        // not run, and the timer dismisses the dialog after 3 seconds.
                        showAdOnBack = false;
                    }


                });


    }

    /**
     * Keeps the loading dialog up for at most 3 seconds. It then dismisses the dialog and clears
     * showAdOnBack, so the next back press finishes without an ad, while the save and create-again
     * flags go back to true.
     */
    private void createBackTimer() {

        final CountDownTimer counter = new CountDownTimer(3000, 1000) {

            public void onTick(long millisUntilFinished) {

                // Logs the remaining whole seconds: millisUntilFinished 2999 gives toSeconds 2,
                // plus 1, which prints 3.
                Log.e("Abc", "Time:-" + (TimeUnit.MILLISECONDS
                        .toSeconds(millisUntilFinished) + 1));
            }

            public void onFinish() {
                // Runs even if the ad already showed and closed the dialog; dismissing a dismissed
                // dialog has no effect.
                loadingDialog.dismiss();
                // The condition only skips rewriting flags that are already true; the outcome is
                // the same as setting both unconditionally.
                if (!showAdOnSave || !showAdOnCreateAgain) {
                    showAdOnSave = true;showAdOnCreateAgain = true;
                }
                showAdOnBack = false;
            }
        };
        counter.start();
    }
    /**
     * Same 3-second pattern for the save button: it clears showAdOnSave and re-enables the back
     * and create-again flags.
     */
    private void createSaveTimer() {

        final CountDownTimer counter = new CountDownTimer(3000, 1000) {

            public void onTick(long millisUntilFinished) {

                Log.e("Abc", "Time:-" + (TimeUnit.MILLISECONDS
                        .toSeconds(millisUntilFinished) + 1));
            }

            public void onFinish() {
                loadingDialog.dismiss();
                if (!showAdOnBack || !showAdOnCreateAgain) {
                    showAdOnBack = true;showAdOnCreateAgain = true;
                }
                showAdOnSave = false;
            }
        };
        counter.start();
    }
    /**
     * Same 3-second pattern for the create-again button: it clears showAdOnCreateAgain and
     * re-enables the save and back flags.
     */
    private void createCreateAgainTimer() {

        final CountDownTimer counter = new CountDownTimer(3000, 1000) {

            public void onTick(long millisUntilFinished) {

                Log.e("Abc", "Time:-" + (TimeUnit.MILLISECONDS
                        .toSeconds(millisUntilFinished) + 1));
            }

            public void onFinish() {
                loadingDialog.dismiss();
                if (!showAdOnSave || !showAdOnBack) {
                    showAdOnSave = true;showAdOnBack = true;
                }
                showAdOnCreateAgain = false;
            }
        };
        counter.start();
    }
}
