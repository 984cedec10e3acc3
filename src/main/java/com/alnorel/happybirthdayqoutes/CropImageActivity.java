/*
 * Lets the user crop an image file whose path arrives in the launching intent, and hands back the
 * path of the cropped result. onCreate reads the path and aspect-ratio extras and sets up the crop
 * view. It then decodes the file and corrects its EXIF orientation on one background thread before
 * posting the bitmap to the main thread. The done button crops, writes a JPEG into the app's
 * private "imageDir" directory and finishes with RESULT_OK and that path; cancel, back-home and
 * every failure finish with RESULT_CANCELED.
 */
package com.alnorel.happybirthdayqoutes;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

import com.canhub.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CropImageActivity extends Activity {
    String picturePath;
    Bitmap croppedImage;
    Button cropCancelButton, cropDoneButton;
    String path;

    /**
     * Despite the key name, the value is a file system path, since it is passed straight to
     * BitmapFactory.decodeFile and ExifInterface.
     */
    public static final String EXTRA_IMAGE_URI = "extra_image_path";
    public static final String EXTRA_ASPECT_RATIO_X = "extra_aspect_ratio_x";
    public static final String EXTRA_ASPECT_RATIO_Y = "extra_aspect_ratio_y";
    public static final String FIXED_ASPECT_RATIO = "extra_fixed_aspect_ratio";
    public static final String CROPPED_IMAGE_PATH = "cropped_image_path";
    /**
     * With no ratio extras both sides default to 100, so a fixed crop window is square.
     */
    private static final int DEFAULT_ASPECT_RATIO_VALUES = 100;
    private int mAspectRatioX = DEFAULT_ASPECT_RATIO_VALUES;
    private int mAspectRatioY = DEFAULT_ASPECT_RATIO_VALUES;
    private CropImageView mCropImageView;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys are read back in onRestoreInstanceState, which runs after onCreate, so
        // restored values replace the ones just read from the intent.
        outState.putInt("ASPECT_RATIO_X", mAspectRatioX);
        outState.putInt("ASPECT_RATIO_Y", mAspectRatioY);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mAspectRatioX = savedInstanceState.getInt("ASPECT_RATIO_X");
        mAspectRatioY = savedInstanceState.getInt("ASPECT_RATIO_Y");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);

        cropCancelButton = findViewById(R.id.CropCancel);
        cropDoneButton = findViewById(R.id.CropDone);

        // Without a path there is nothing to decode, and returning here keeps the rest of onCreate
        // from using a null path.
        if (!getIntent().hasExtra(EXTRA_IMAGE_URI)) {
            cropFailed();
            return;
        }

        boolean fixedAspectRatio = getIntent().getBooleanExtra(FIXED_ASPECT_RATIO, false);
        mAspectRatioX = getIntent().getIntExtra(EXTRA_ASPECT_RATIO_X, DEFAULT_ASPECT_RATIO_VALUES);
        mAspectRatioY = getIntent().getIntExtra(EXTRA_ASPECT_RATIO_Y, DEFAULT_ASPECT_RATIO_VALUES);
        picturePath = getIntent().getStringExtra(EXTRA_IMAGE_URI);

        mCropImageView = findViewById(R.id.CropImageView);
        mCropImageView.setFixedAspectRatio(fixedAspectRatio);
        // The ratio is applied only when fixed; otherwise the crop window can be resized freely.
        if (fixedAspectRatio) mCropImageView.setAspectRatio(mAspectRatioX, mAspectRatioY);

        // Decoding a full-size image can be slow, so it runs off the main thread, and the view is
        // updated through a main-looper handler because views may only be touched there.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            Bitmap decodedBitmap = BitmapFactory.decodeFile(picturePath);
            Bitmap bitmap = getOrientedBitmap(decodedBitmap, picturePath);
            handler.post(() -> mCropImageView.setImageBitmap(bitmap));
        });
        // shutdown lets the one submitted task finish but accepts no more, so the worker thread
        // ends after this decode.
        executor.shutdown();

        cropDoneButton.setOnClickListener(view -> {
            try {
                // A null crop and any exception, including an IOException from saving, both end in
                // cancellation rather than a partial result.
                Bitmap cropped = mCropImageView.getCroppedImage();

                if (cropped != null) {
                    // Every save uses the same file name, so a new crop overwrites the previous
                    // one.
                    path = saveToInternalStorage(CropImageActivity.this, cropped);
                    Intent intent = new Intent();
                    intent.putExtra(CROPPED_IMAGE_PATH, path);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    cropFailed();
                }
            } catch (Exception e) {
                e.printStackTrace();
                cropFailed();
            }
        });

        findViewById(R.id.BackHomeImg).setOnClickListener(v -> cropFailed());
        cropCancelButton.setOnClickListener(v -> cropFailed());
    }

    /**
     * Shared exit for cancel, back-home and every error path: the caller sees RESULT_CANCELED with
     * no data.
     */
    private void cropFailed() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    private String saveToInternalStorage(Context context, Bitmap bitmapImage) throws IOException {
        ContextWrapper cw = new ContextWrapper(context);
        // getDir creates the directory if it is missing and keeps it private to the app.
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File mypath = new File(directory, "cropped.jpg");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } finally {
            // Closing in finally releases the stream even if compress throws; an IOException from
            // close reaches the done handler, which cancels.
            if (fos != null) fos.close();
        }
        return mypath.getAbsolutePath();
    }

    private Bitmap getOrientedBitmap(Bitmap bitmap, String photoPath) {
        try {
            ExifInterface exifInterface = new ExifInterface(photoPath);
            // A missing tag reads as ORIENTATION_NORMAL. Only the three rotation values change the
            // bitmap; any other value, mirrored ones included, or an unreadable EXIF block returns
            // it unchanged.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return rotateBitmap(bitmap, 90);
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return rotateBitmap(bitmap, 180);
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return rotateBitmap(bitmap, 270);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public static Bitmap rotateBitmap(Bitmap original, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);

        // With this matrix, rotating a 4000x3000 bitmap by 90 gives 3000x4000, and the filter flag
        // smooths the resampled pixels.
        return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
    }
}
