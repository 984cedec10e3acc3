/*
 * These tests start CropImageActivity with a path extra and wait for the crop view to load the
 * image. They then check the result the activity sets: RESULT_OK with the path of a cropped file
 * after Done, and RESULT_CANCELED after cancel, back, a missing path or a failed write. The test
 * image is stored sideways with an EXIF rotation, so an upright result proves the rotation was
 * applied. The cancel case with no path works because the wait loop also stops as soon as the
 * activity is finishing.
 */
package com.alnorel.happybirthdayqoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.canhub.cropper.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/** Crop: Done returns the cropped (upright) file; every other way out returns RESULT_CANCELED. */
@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {

    /** A 200x100 JPEG whose EXIF says "rotate 90", so it shows 100 wide and 200 high. */
    static String sidewaysJpeg() throws Exception {
        // Each call rewrites the same file in the app's files directory.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sideways.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        // A 200x100 bitmap rotated 90 degrees should come out 100 wide and 200 high. This is why a
        // cropped result that is taller than it is wide counts as upright.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        return file.getPath();
    }

    static CropImageActivity start(String path) throws Exception {
        return start(new Intent().putExtra(CropImageActivity.EXTRA_IMAGE_URI, path));
    }

    static CropImageActivity start(Intent intent) throws Exception {
        intent.setClass(RuntimeEnvironment.getApplication(), CropImageActivity.class);
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        CropImageView view = crop.findViewById(R.id.CropImageView);
        // Loading is asynchronous. The loop polls up to 100 times at 20 ms, about 2 s, and stops
        // early once the image rect is set or the activity finishes. It returns even if the
        // timeout ran out.
        for (int i = 0; !crop.isFinishing() && view.getWholeImageRect() == null && i < 100; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return crop;
    }

    private static void assertCanceled(Activity crop) {
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
    }

    @Test
    public void doneReturnsTheCroppedFileTurnedUpright() throws Exception {
        CropImageActivity crop = start(sidewaysJpeg());
        crop.findViewById(R.id.CropDone).performClick();

        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        String path = shadowOf(crop).getResultIntent().getStringExtra(CropImageActivity.CROPPED_IMAGE_PATH);
        Bitmap cropped = BitmapFactory.decodeFile(path);
        // The raw pixels are wider than they are high, so a taller result means the EXIF rotation
        // was honoured.
        assertTrue(cropped.getHeight() > cropped.getWidth());
    }

    @Test
    public void aFixedAspectRatioFromTheCallerShapesTheCrop() throws Exception {
        CropImageActivity crop = start(new Intent().putExtra(CropImageActivity.EXTRA_IMAGE_URI, sidewaysJpeg())
                .putExtra(CropImageActivity.FIXED_ASPECT_RATIO, true)
                .putExtra(CropImageActivity.EXTRA_ASPECT_RATIO_X, 2)
                .putExtra(CropImageActivity.EXTRA_ASPECT_RATIO_Y, 1));
        crop.findViewById(R.id.CropDone).performClick();

        Bitmap cropped = BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra(CropImageActivity.CROPPED_IMAGE_PATH));
        // With a fixed 2:1 ratio, the width divided by the height must be within 0.1 of 2.
        assertEquals(2.0, cropped.getWidth() / (double) cropped.getHeight(), 0.1);
    }

    @Test
    public void cancelBackAndNoPathReturnCanceled() throws Exception {
        CropImageActivity cancel = start(sidewaysJpeg());
        cancel.findViewById(R.id.CropCancel).performClick();
        assertCanceled(cancel);

        CropImageActivity back = start(sidewaysJpeg());
        back.findViewById(R.id.BackHomeImg).performClick();
        assertCanceled(back);

        // An intent with no image path must finish canceled without loading anything.
        assertCanceled(start(new Intent()));
    }

    @Test
    public void doneThatCannotWriteTheCropCancels() throws Exception {
        // A folder stands where the cropped file goes, so writing it fails.
        File output = new File(RuntimeEnvironment.getApplication().getDir("imageDir", Context.MODE_PRIVATE), "cropped.jpg");
        // Because mkdir returns true, this folder was just made, so the write failure comes from
        // it.
        assertTrue(output.mkdir());
        CropImageActivity unwritable = start(sidewaysJpeg());
        unwritable.findViewById(R.id.CropDone).performClick();
        assertCanceled(unwritable);
    }
}
