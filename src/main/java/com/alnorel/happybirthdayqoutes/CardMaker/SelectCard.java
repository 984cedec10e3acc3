/*
 * Starts the system image picker. When a picture comes back, it reads all of the picture's bytes
 * and opens the editor with them.
 */
package com.alnorel.happybirthdayqoutes.CardMaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alnorel.happybirthdayqoutes.ImageEdit;
import com.alnorel.happybirthdayqoutes.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** The card maker's start: the user picks a photo, which ImageEdit opens with "extra" 1. */
public class SelectCard extends Activity {
    static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_card);
        findViewById(R.id.pickPhoto).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, PICK);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result for any other request code, starts nothing; CardMakerTest
        // checks that a cancel leaves no next activity.
        if (requestCode != PICK || resultCode != RESULT_OK) {
            return;
        }
        // The picked content is copied into memory in 8192-byte chunks until read returns -1, so
        // the whole picture travels inside the intent as a byte array rather than as a URI.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            Intent intent = new Intent(this, ImageEdit.class);
            intent.putExtra("picture", bytes.toByteArray());
            intent.putExtra("extra", 1);
            startActivity(intent);
        } catch (IOException e) {
            // On a read failure the stack trace is printed and the editor is not opened.
            e.printStackTrace();
        }
    }
}
