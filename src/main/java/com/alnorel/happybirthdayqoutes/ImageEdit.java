/*
 * Writes the incoming picture bytes to a file in app storage, shows it, and keeps path pointing at
 * whichever file is current. Crop sends path to the crop screen and, on success, switches path to
 * the cropped file. Next passes path and the origin value on.
 */
package com.alnorel.happybirthdayqoutes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.alnorel.happybirthdayqoutes.CardMaker.SaveAndShare;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the picture given as JPEG bytes in "picture" ("extra": 1 from the card maker, 2 from a
 * quote card), lets the user crop it, and hands the current file to SaveAndShare.
 */
public class ImageEdit extends Activity {
    static final int CROP = 1;
    ImageView imageView;
    String path;
    int extra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);
        imageView = findViewById(R.id.editImage);
        // Without an "extra", the value is 2, so a caller that omits it is treated like a quote
        // card; CardMakerTest relies on this.
        extra = getIntent().getIntExtra("extra", 2);

        // The same file name is used every time, so a new picture overwrites the previous one.
        File file = new File(getFilesDir(), "picture.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(getIntent().getByteArrayExtra("picture"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        show(file.getAbsolutePath());

        findViewById(R.id.crop).setOnClickListener(v -> {
            Intent intent = new Intent(this, CropImageActivity.class);
            intent.putExtra(CropImageActivity.EXTRA_IMAGE_URI, path);
            startActivityForResult(intent, CROP);
        });
        findViewById(R.id.next).setOnClickListener(v -> {
            Intent intent = new Intent(this, SaveAndShare.class);
            intent.putExtra("photopath", path);
            intent.putExtra("extra", extra);
            startActivity(intent);
        });
    }

    /**
     * Every change of picture goes through here, so the shown bitmap and path always refer to the
     * same file.
     */
    private void show(String picturePath) {
        path = picturePath;
        imageView.setImageBitmap(BitmapFactory.decodeFile(path));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled crop keeps the current path, as CardMakerTest checks.
        if (requestCode == CROP && resultCode == RESULT_OK) {
            show(data.getStringExtra(CropImageActivity.CROPPED_IMAGE_PATH));
        }
    }
}
