/*
 * Each option stores the user's choice in shared preferences and then opens the next form. That
 * form reads the choice back from storage rather than receiving it in the intent.
 */
package com.alnorel.happybirthdayqoutes.contactus;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.alnorel.happybirthdayqoutes.R;

/**
 * Contact us: a business enquiry (affiliated sign-up, reseller partner, other), support, or
 * feedback. The choice is stored under "Choosekey" (1, 2, 3) and, for business, "Businesskey"
 * (1, 2, 3); SendAllDetails reads both.
 */
public class Choose_Bussiness_support extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_bussiness_support);

        findViewById(R.id.BackHomeImg).setOnClickListener(view -> onBackPressed());
        findViewById(R.id.AffiliateLayout).setOnClickListener(view -> choose(1, 1, Enquiry_message.class));
        findViewById(R.id.ResellerLayout).setOnClickListener(view -> choose(1, 2, Enquiry_message.class));
        findViewById(R.id.OtherLayout).setOnClickListener(view -> choose(1, 3, Enquiry_message.class));
        // Support and feedback store 0 as the business key, so a business type chosen earlier does
        // not linger.
        findViewById(R.id.SupportLayout).setOnClickListener(view -> choose(2, 0, Support_Enquiry.class));
        findViewById(R.id.FeedbackLayout).setOnClickListener(view -> choose(3, 0, Enquiry_message.class));
    }

    /**
     * Both writes use apply, which updates the in-memory preferences at once, so the next screen's
     * onCreate already sees the new values even if the disk write is still pending.
     */
    private void choose(int chooseNo, int businessNo, Class<? extends Activity> next) {
        getSharedPreferences("Choose", MODE_PRIVATE).edit().putInt("Choosekey", chooseNo).apply();
        SharedPreferences.Editor business = getSharedPreferences("Business", MODE_PRIVATE).edit();
        business.putInt("Businesskey", businessNo);
        business.apply();
        startActivity(new Intent(this, next));
    }
}
