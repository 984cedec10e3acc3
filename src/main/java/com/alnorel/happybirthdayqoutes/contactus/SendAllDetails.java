/*
 * Shows a summary of a contact request built on earlier screens and, on Send, passes it to an
 * email app. onCreate reads a category code, a sub-option code and saved text from several
 * SharedPreferences files. It uses them to set the labels and visibility of three label/value
 * TextView pairs, then builds an email whose body follows the same category branches. onStart
 * reads the same preferences into the fields again. The send listener reads those fields when
 * clicked, so the email uses the latest onStart values, while the on-screen labels are set only
 * once in onCreate.
 */
package com.alnorel.happybirthdayqoutes.contactus;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnorel.happybirthdayqoutes.AdMethod;
import com.alnorel.happybirthdayqoutes.R;

public class SendAllDetails extends Activity {

    RelativeLayout back,send;
    TextView swIssue1,swIssue,swOrder1,swOrder,swname,swname1;
    String getIssueString,getOrderIdString,gettextString;
    SharedPreferences getIssueStringPref,getTextPref;
    /**
     * Selector codes read from SharedPreferences; each is 0 when its key was never written, and 0
     * matches no branch below.
     */
    int chooseNo,intentNo,businessIntentNo,yesNo;
    SharedPreferences chooseCategories,supportEnquiry,businessEnquiry,yesPref;

    int ad_value;
    boolean check;
    FrameLayout frameLayout;
    LinearLayout linearads3;
    SharedPreferences ads_pref,sharedPreferencesStopAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_all_details);

        back = findViewById(R.id.BackLayout);

        swname = findViewById(R.id.SWName);
        swOrder = findViewById(R.id.SWOrder);
        swIssue = findViewById(R.id.SWIssue);

        swname1 = findViewById(R.id.SWName1);
        swOrder1 = findViewById(R.id.SWOrder1);
        swIssue1 = findViewById(R.id.SWIssue1);
        findViewById(R.id.BackHomeImg).setOnClickListener(view -> onBackPressed());

        send = findViewById(R.id.SendLayout);

        ads_pref = getSharedPreferences("ADS_PREF", MODE_PRIVATE);
        ad_value = ads_pref.getInt("ads", 0);

        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        // Defaults to true, so the ad is shown when the "payment" flag was never stored.
        check = sharedPreferencesStopAd.getBoolean("check", true);

        chooseCategories = getSharedPreferences("Choose", MODE_PRIVATE);
        chooseNo = chooseCategories.getInt("Choosekey", 0);

        supportEnquiry = getSharedPreferences("Support", MODE_PRIVATE);
        intentNo = supportEnquiry.getInt("Supportkey", 0);

        businessEnquiry = getSharedPreferences("Business", MODE_PRIVATE);
        businessIntentNo = businessEnquiry.getInt("Businesskey", 0);

        getTextPref = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
        gettextString = getTextPref.getString("TextKEY", "");

        getIssueStringPref = getSharedPreferences("SHARED_PREFS1", MODE_PRIVATE);
        getIssueString = getIssueStringPref.getString("IssueTextKEY", "");
        getOrderIdString = getIssueStringPref.getString("OrderTextKEY", "");

        yesPref = getSharedPreferences("yesNo",MODE_PRIVATE);
        yesNo = yesPref.getInt("yesNokey",0);

        // Only categories 1, 2 and 3 are handled; any other value, such as the default 0, leaves
        // every TextView as the layout defines it. Category 1 picks its label from
        // businessIntentNo, and category 2 from intentNo.
        if (chooseNo == 1) {
            if (businessIntentNo == 1) {
                swname1.setText("Enquiry  For :");
                swname.setText(" Affiliated sign up Request");
            } else if (businessIntentNo == 2) {
                swname1.setText("Enquiry  For :");
                swname.setText(" Reseller Partner Request");
            } else if (businessIntentNo == 3) {
                // For option 3 the name row is hidden, so the text set just below stays invisible
                // unless the visibility is changed elsewhere.
                swname1.setVisibility(View.GONE);
                swname.setVisibility(View.GONE);
                swname1.setText("Other enquiry :");
                swname.setText(" Other enquiry");
            }

            swIssue1.setText("Enquiry details: ");
            swIssue.setText(gettextString);

            // Every category-1 enquiry hides the order row, whatever businessIntentNo is.
            swOrder1.setVisibility(View.GONE);
            swOrder.setVisibility(View.GONE);
        } else if (chooseNo == 2) {

            if (intentNo == 1) {
                swname1.setText("Enquiry for:");
                swname.setText("Unable to use a Feature");
            } else if (intentNo == 2) {
                swname1.setText("Enquiry for:");
                swname.setText("Query related to Purchase");
            } else if (intentNo == 3) {
                swname1.setText(" Enquiry for");
                swname.setText("Reporting a Bug");
            } else if (intentNo == 4) {
                swname1.setText("Enquiry for");
                swname.setText("Technical Support");
            }

            swIssue1.setText("Issue Details: ");
            swIssue.setText(getIssueString);

            // The order row is hidden for sub-options 1 and 3 and shown for 2 and 4. For those
            // two, yesNo 1 shows the saved order ID and any other yesNo shows a fixed
            // not-purchased text. If intentNo is outside 1–4, the row keeps its layout state.
            if(intentNo==1|| intentNo == 3){
                swOrder1.setVisibility(View.GONE);
                swOrder.setVisibility(View.GONE);
            }else if(intentNo==2|| intentNo == 4){

                if(yesNo==1){
                    swOrder1.setText("Order ID: ");
                    swOrder.setText(getOrderIdString);
                }else{
                    swOrder1.setText("Order ID: ");
                    swOrder.setText("No, I have not purchased yet.");
                }
            }

        } else if (chooseNo == 3) {
            // Category 3 hides only the name row; the order row is not changed here.
            swname1.setVisibility(View.GONE);
            swname.setVisibility(View.GONE);

            swIssue1.setText("Feedback or Suggestion: ");
            swIssue.setText(gettextString);
        }

        back.setOnClickListener(v -> onBackPressed());


        send.setOnClickListener(view -> {

            // ACTION_SENDTO with a bare "mailto:" URI limits the chooser to apps that handle
            // mailto links; recipient and subject travel as extras.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@helpdesk.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, "User Enquiry From App:"+getString(R.string.app_name));
            // The branches are checked in order: 1/1, 1/2, 2, 3, then 1/3. If none match (for
            // example, chooseNo 0, or chooseNo 1 with businessIntentNo 0), no EXTRA_TEXT is added,
            // and the mail opens with only the recipient and subject.
            if (chooseNo == 1 && businessIntentNo==1) {
                // The "Support Request for:" value is taken from the TextView set in onCreate, not
                // from the preference fields.
                intent.putExtra(Intent.EXTRA_TEXT, "Dear helpdesk.example Technical Support Team, I downloaded your App " + getString(R.string.app_name) +
                        " and I have following query:" + "\n\nSupport Request for:" + swname.getText().toString()+ "\n\nEnquiry details:\n" + gettextString);

            } else if (chooseNo == 1 && businessIntentNo==2) {
                intent.putExtra(Intent.EXTRA_TEXT, "Dear helpdesk.example Technical Support Team, I downloaded your App " + getString(R.string.app_name) +
                        " and I have following query:" + "\n\nSupport Request for:" + swname.getText().toString()+ "\n\nEnquiry details:\n" + gettextString);

            } else if (chooseNo == 2) {
                // This check ignores yesNo. For intentNo 4 with yesNo 0, the screen shows the
                // not-purchased text, while the body appends "Order Id:" followed by whatever
                // getOrderIdString holds, possibly "".
                if (intentNo == 2||intentNo == 4) {
                    intent.putExtra(Intent.EXTRA_TEXT, "Dear helpdesk.example Technical Support Team, I downloaded your App " + getString(R.string.app_name) +
                            " and I have following query:" + "\n\nSupport Request for:" + swname.getText().toString() + "\n\n Issue Details:\n" + getIssueString + "\n\nOrder Id:" + getOrderIdString);
                }else{
                    intent.putExtra(Intent.EXTRA_TEXT, "Dear helpdesk.example Technical Support Team, I downloaded your App " + getString(R.string.app_name) +
                            " and I have following query:" + "\n\nSupport Request for:" + swname.getText().toString() + "\n\n Issue Details:\n" + getIssueString + "\n\n");
                }

            } else if (chooseNo == 3) {
                intent.putExtra(Intent.EXTRA_TEXT, "Dear helpdesk.example Technical Support Team, I downloaded your App " + getString(R.string.app_name) +
                        " and I have following query:" + "\n\nFeedback or suggestion:\n" + gettextString);
            }else if(chooseNo == 1 && businessIntentNo==3){
                intent.putExtra(Intent.EXTRA_TEXT,"Dear helpdesk.example Technical Support Team, I downloaded your App "+ getString(R.string.app_name) +" and I have following query:"+"\n\n Enquiry details:\n" + gettextString);
            }

            try {
                // The chooser lets the user pick a mail app each time. The catch shows a toast
                // when no activity can take the intent, instead of letting the exception end the
                // activity.
                startActivity(Intent.createChooser(intent, "Send mail..."));
            } catch (android.content.ActivityNotFoundException ex) {
                Toast.makeText(SendAllDetails.this , "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }

            Log.e("Abc","Choose"+chooseNo+"Yes No:-"+yesNo+"intentNo"+intentNo+"businessIntentNo"+businessIntentNo);

        });

        // The ad row is hidden first, and then AdMethod.ShowAds is given the placeholder and that
        // row.
        if (check) {
            linearads3 = findViewById(R.id.linearads3);
            linearads3.setVisibility(View.GONE);

            frameLayout = findViewById(R.id.fl_adplaceholder1);

            AdMethod.ShowAds(SendAllDetails.this,frameLayout,linearads3);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Re-reads every preference when the activity becomes visible again, so edits made on
        // later screens reach the fields the send listener uses. The TextViews are not refreshed
        // here.
        ads_pref = getSharedPreferences("ADS_PREF", MODE_PRIVATE);
        ad_value = ads_pref.getInt("ads", 0);

        sharedPreferencesStopAd = getSharedPreferences("payment", MODE_PRIVATE);
        check = sharedPreferencesStopAd.getBoolean("check", true);

        chooseCategories = getSharedPreferences("Choose", MODE_PRIVATE);
        chooseNo = chooseCategories.getInt("Choosekey", 0);

        supportEnquiry = getSharedPreferences("Support", MODE_PRIVATE);
        intentNo = supportEnquiry.getInt("Supportkey", 0);

        businessEnquiry = getSharedPreferences("Business", MODE_PRIVATE);
        businessIntentNo = businessEnquiry.getInt("Businesskey", 0);

        getTextPref = getSharedPreferences("SHARED_PREFS", MODE_PRIVATE);
        gettextString = getTextPref.getString("TextKEY", "");

        getIssueStringPref = getSharedPreferences("SHARED_PREFS1", MODE_PRIVATE);
        getIssueString = getIssueStringPref.getString("IssueTextKEY", "");
        getOrderIdString = getIssueStringPref.getString("OrderTextKEY", "");

        yesPref = getSharedPreferences("yesNo",MODE_PRIVATE);
        yesNo = yesPref.getInt("yesNokey",0);

        Log.e("Abc","Choose"+chooseNo+"yes no:-"+yesNo+"intentNo"+intentNo+"businessIntentNo"+businessIntentNo);
    }

}
