/*
 * About screen with support entry points. Contact support opens Choose_Bussiness_support, tech
 * support opens TechnicianActivity, and tapping the email text opens an email chooser with
 * recipient, subject and body filled in. When "check" in the "payment" preferences is true, its
 * default, the ad row is hidden and handed to AdMethod.ShowAds with a placeholder frame. The "ads"
 * count from "My Pref" is read on create and again on resume.
 */
package com.alnorel.happybirthdayqoutes;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.alnorel.happybirthdayqoutes.contactus.Choose_Bussiness_support;
import com.google.android.gms.ads.AdView;

public class FragmentAbout extends Activity {

    static SharedPreferences sharedPreferencesStopAd;
    Activity activity;
    public static BillingClient mBillingClient;
    private AdView mAdView;
    Boolean check;
    FrameLayout frameLayout;
    LinearLayout linearads3;
    SharedPreferences pref;
    int ads;
    ImageView back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_fragment_about);
        activity = FragmentAbout.this;

        TextView email = findViewById(R.id.emailS);
        View contactSupport = findViewById(R.id.Contactsupport);
        contactSupport.setOnClickListener((v) -> {

            Intent j = new Intent(FragmentAbout.this, Choose_Bussiness_support.class);
            startActivity(j);
        });
        Button btnTechsupport = findViewById(R.id.techsupport);
        back = findViewById(R.id.back);
        sharedPreferencesStopAd = getSharedPreferences("payment", Context.MODE_PRIVATE);
        check = sharedPreferencesStopAd.getBoolean("check", true);
        pref=getSharedPreferences("My Pref", Context.MODE_PRIVATE);
        // The field is passed as its own default, so a missing key leaves it at its current value,
        // 0 on first create.
        ads=pref.getInt("ads",ads);


        if(check) {
            linearads3 = findViewById(R.id.linearads3);
            // The row is hidden before AdMethod.ShowAds receives it together with the frame.
            linearads3.setVisibility(View.GONE);
            frameLayout = findViewById(R.id.fl_adplaceholder1);
            if(check){
                AdMethod.ShowAds(activity,frameLayout,linearads3);
            }
        }

        back.setOnClickListener((v) ->
                onBackPressed());
        email.setOnClickListener((v) ->
        {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            // ACTION_SENDTO with a bare mailto URI limits the chooser to apps that handle email.
            emailIntent.setData(Uri.parse("mailto:")); // only email apps should handle this

            String[] email1 = {"support@apphelp.example"};
            emailIntent.putExtra(Intent.EXTRA_EMAIL, email1);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "User Enquiry from App: Thank You Greetings & Messages");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "Dear AppHelp.example Technical Support\n" +
                    "I downloaded your App Thank You Greetings & Messages and have following Query:");

            try {
                // If no app can take the intent, the ActivityNotFoundException is caught and a
                // toast explains why nothing opened.
                startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            } catch (ActivityNotFoundException ex) {

                Toast.makeText(FragmentAbout.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();

            }
        });

btnTechsupport.setOnClickListener((view) ->{
    Intent i = new Intent(FragmentAbout.this, TechnicianActivity.class);
    startActivity(i);
});



    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading again here picks up a value changed while another screen was in front.
        ads=pref.getInt("ads",ads);
    }
}
