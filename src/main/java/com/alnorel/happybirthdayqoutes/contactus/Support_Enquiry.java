/*
 * Lets the user pick one of four support sub-options and saves the choice before opening
 * Enquiry_message. onCreate reads the category, support, business and ad preferences, resets the
 * stored business option to 0, and gives each of four layouts a click listener. Each listener
 * writes its own code, 1 to 4, under "Supportkey" in the "Support" file and then starts
 * Enquiry_message. SendAllDetails later reads that key to pick its labels and email text. An ad is
 * loaded only when the "payment" flag "check" is true, which is also its default.
 */
package com.alnorel.happybirthdayqoutes.contactus;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alnorel.happybirthdayqoutes.AdMethod;
import com.alnorel.happybirthdayqoutes.R;

public class Support_Enquiry extends Activity {
    LinearLayout data,business,password,file;
    SharedPreferences supportEnquiry,businessEnquiry;
    int intentNo,businessIntentNo;

    SharedPreferences chooseCategories;
    int chooseNo;

    int ad_value;
    boolean check;
    FrameLayout frameLayout;
    LinearLayout linearads3;
    SharedPreferences ads_pref,sharedPreferencesStopAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_enquiry);

        findViewById(R.id.BackHomeImg).setOnClickListener(view -> onBackPressed());

        data = findViewById(R.id.DataLayout);
        business = findViewById(R.id.BusinessLayout);
        password = findViewById(R.id.PasswordLayout);
        file = findViewById(R.id.FileLayout);

        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        check = sharedPreferencesStopAd.getBoolean("check", true);

        chooseCategories = getSharedPreferences("Choose",MODE_PRIVATE);
        chooseNo = chooseCategories.getInt("Choosekey",0);

        supportEnquiry = getSharedPreferences("Support",MODE_PRIVATE);
        intentNo = supportEnquiry.getInt("Supportkey",0);

        businessEnquiry = getSharedPreferences("Business",MODE_PRIVATE);
        businessIntentNo = businessEnquiry.getInt("Businesskey",0);

        ads_pref = getSharedPreferences("ADS_PREF", MODE_PRIVATE);
        ad_value = ads_pref.getInt("ads", 0);

        // Clears a business option saved on an earlier path. SendAllDetails would otherwise still
        // see a non-zero Businesskey, although it only branches on it when the category is 1.
        if(businessIntentNo!=0){
            businessIntentNo=0;
            businessEnquiry = getSharedPreferences("Business",MODE_PRIVATE);
            SharedPreferences.Editor openData = businessEnquiry.edit();
            openData.putInt("Businesskey",businessIntentNo);
            openData.apply();
        }

        // Codes per layout: data 1, business 2, password 3, file 4. apply() updates the in-memory
        // preferences at once and writes to disk in the background, so the started activity
        // already reads the new value.
        data.setOnClickListener(view -> {

            intentNo=1;
            supportEnquiry = getSharedPreferences("Support",MODE_PRIVATE);
            SharedPreferences.Editor openData = supportEnquiry.edit();
            openData.putInt("Supportkey",intentNo);
            openData.apply();

            Intent intent = new Intent(Support_Enquiry.this,Enquiry_message.class);
            startActivity(intent);
        });

        business.setOnClickListener(view -> {

            intentNo=2;
            supportEnquiry = getSharedPreferences("Support",MODE_PRIVATE);
            SharedPreferences.Editor openData = supportEnquiry.edit();
            openData.putInt("Supportkey",intentNo);
            openData.apply();

            Intent intent = new Intent(Support_Enquiry.this,Enquiry_message.class);
            startActivity(intent);
        });

        password.setOnClickListener(view -> {

            intentNo=3;
            supportEnquiry = getSharedPreferences("Support",MODE_PRIVATE);
            SharedPreferences.Editor openData = supportEnquiry.edit();
            openData.putInt("Supportkey",intentNo);
            openData.apply();

            Intent intent = new Intent(Support_Enquiry.this,Enquiry_message.class);
            startActivity(intent);
        });

        file.setOnClickListener(view -> {

            intentNo=4;
            supportEnquiry = getSharedPreferences("Support",MODE_PRIVATE);
            SharedPreferences.Editor openData = supportEnquiry.edit();
            openData.putInt("Supportkey",intentNo);
            openData.apply();

            Intent intent = new Intent(Support_Enquiry.this,Enquiry_message.class);
            startActivity(intent);
        });

        // The ad row is hidden before AdMethod.ShowAds receives the placeholder and that row.
        if (check) {
            linearads3 = findViewById(R.id.linearads3);
            linearads3.setVisibility(View.GONE);

            frameLayout = findViewById(R.id.fl_adplaceholder1);

            AdMethod.ShowAds(Support_Enquiry.this,frameLayout,linearads3);
        }

    }

    @Override
    protected void onStart() {
        // Refreshes the fields from the preference files on each start, so values changed by other
        // screens are picked up when the user navigates back.
        chooseCategories = getSharedPreferences("Choose",MODE_PRIVATE);
        chooseNo = chooseCategories.getInt("Choosekey",0);

        supportEnquiry = getSharedPreferences("Support",MODE_PRIVATE);
        intentNo = supportEnquiry.getInt("Supportkey",0);

        businessEnquiry = getSharedPreferences("Business",MODE_PRIVATE);
        businessIntentNo = businessEnquiry.getInt("Businesskey",0);

        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        check = sharedPreferencesStopAd.getBoolean("check", true);

        ads_pref = getSharedPreferences("ADS_PREF", MODE_PRIVATE);
        ad_value = ads_pref.getInt("ads", 0);

        super.onStart();
    }

}
