/*
 * Reads from stored preferences which kind of enquiry it serves and shows the purchase block only
 * for the support cases that need it. On Send it stores the message, plus the purchase answers
 * where they were asked, and then moves on.
 */
package com.alnorel.happybirthdayqoutes.contactus;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.alnorel.happybirthdayqoutes.R;

/**
 * The message form. A business enquiry or feedback ("Choosekey" 1 or 3) is stored under
 * "SHARED_PREFS"/"TextKEY"; a support issue ("Choosekey" 2) under "SHARED_PREFS1"/"IssueTextKEY",
 * and for a purchase query or technical support ("Supportkey" 2 or 4) with the answer to "have you
 * purchased?" ("yesNo"/"yesNokey" 1 or 0) and the order ID ("OrderTextKEY"). Send opens
 * SendAllDetails.
 */
public class Enquiry_message extends Activity {
    EditText message, orderId;
    RadioButton yes;
    LinearLayout purchase;
    int chooseNo, intentNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_message);

        findViewById(R.id.BackHomeImg).setOnClickListener(view -> onBackPressed());
        message = findViewById(R.id.MessageText);
        orderId = findViewById(R.id.OrderIdText);
        yes = findViewById(R.id.YesButton);
        purchase = findViewById(R.id.PurchaseLayout);

        // Both keys read as 0 when unset, which hides the purchase block.
        chooseNo = getSharedPreferences("Choose", MODE_PRIVATE).getInt("Choosekey", 0);
        intentNo = getSharedPreferences("Support", MODE_PRIVATE).getInt("Supportkey", 0);
        // Example: Choosekey 2 with Supportkey 4 shows the block, while Choosekey 1 with
        // Supportkey 4 hides it, since only support issues ask about purchases.
        boolean asksPurchase = chooseNo == 2 && (intentNo == 2 || intentNo == 4);
        purchase.setVisibility(asksPurchase ? View.VISIBLE : View.GONE);

        findViewById(R.id.SubmitButton).setOnClickListener(view -> {
            String text = message.getText().toString();
            // chooseNo and asksPurchase are fixed when the screen is created, so a preference
            // changed later does not alter where Send stores the text.
            if (chooseNo == 2) {
                SharedPreferences.Editor issue = getSharedPreferences("SHARED_PREFS1", MODE_PRIVATE).edit();
                issue.putString("IssueTextKEY", text);
                if (asksPurchase) {
                    boolean purchased = yes.isChecked();
                    // When the user answers no, the order ID is stored as an empty string, so an
                    // order ID saved by an earlier submission is replaced.
                    issue.putString("OrderTextKEY", purchased ? orderId.getText().toString() : "");
                    getSharedPreferences("yesNo", MODE_PRIVATE).edit().putInt("yesNokey", purchased ? 1 : 0).apply();
                }
                // The issue text and order ID go out together in one apply, while the yes/no
                // answer lives in its own preferences file.
                issue.apply();
            } else {
                getSharedPreferences("SHARED_PREFS", MODE_PRIVATE).edit().putString("TextKEY", text).apply();
            }
            startActivity(new Intent(this, SendAllDetails.class));
        });
    }
}
