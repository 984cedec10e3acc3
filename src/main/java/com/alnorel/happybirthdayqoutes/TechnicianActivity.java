/*
 * Opens the inherited support screen after marking the enquiry as a support one.
 */
package com.alnorel.happybirthdayqoutes;

import android.os.Bundle;

import com.alnorel.happybirthdayqoutes.contactus.Support_Enquiry;

/** Technical support from About: the support menu, entered as a support enquiry ("Choosekey" 2). */
public class TechnicianActivity extends Support_Enquiry {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored before super.onCreate, so the value is already saved when the inherited setup
        // runs.
        getSharedPreferences("Choose", MODE_PRIVATE).edit().putInt("Choosekey", 2).apply();
        super.onCreate(savedInstanceState);
    }
}
