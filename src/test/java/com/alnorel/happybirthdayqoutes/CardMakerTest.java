/*
 * Drives the card-maker flow through Robolectric shadows: clicks start intents that are read back,
 * results are fed in with receiveResult, and the content resolver is given prepared bytes. next()
 * turns each started intent into the real activity, so one step's output becomes the next step's
 * input.
 */
package com.alnorel.happybirthdayqoutes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.alnorel.happybirthdayqoutes.CardMaker.SaveAndShare;
import com.alnorel.happybirthdayqoutes.CardMaker.SelectCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

/** The card maker from the main menu: pick a photo, edit and crop it, on to SaveAndShare. */
@RunWith(RobolectricTestRunner.class)
public class CardMakerTest {

    /**
     * A blank 60 by 40 bitmap compressed as JPEG at quality 90, which gives the tests real bytes
     * that decode to a picture.
     */
    static byte[] jpeg() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        return bytes.toByteArray();
    }

    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Takes the next started intent not yet consumed and checks that it targets the expected
        // class. It then builds that activity from the same intent, so the extras arrive as the
        // app would pass them.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void aPickedPhotoOpensInImageEditAndCancellingChangesNothing() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.cardmaker).performClick();
        SelectCard select = next(menu, SelectCard.class);

        select.findViewById(R.id.pickPhoto).performClick();
        Intent pick = shadowOf(select).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A cancelled pick that carries no data must start nothing.
        shadowOf(select).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(select).getNextStartedActivity());

        byte[] photo = jpeg();
        Uri uri = Uri.parse("content://media/external/images/media/5");
        // Registering the stream makes openInputStream on this URI return the photo bytes, so
        // SelectCard reads exactly what the assertions compare against.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(photo));
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        Intent edit = shadowOf(select).getNextStartedActivity();
        assertEquals(ImageEdit.class.getName(), edit.getComponent().getClassName());
        assertArrayEquals(photo, edit.getByteArrayExtra("picture"));
        assertEquals(1, edit.getIntExtra("extra", 0));
    }

    @Test
    public void imageEditShowsThePictureCropsItAndPassesTheCurrentFileOn() throws Exception {
        byte[] picture = jpeg();
        // No "extra" is given here, so the value 2 asserted below comes from ImageEdit's default.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ImageEdit.class).putExtra("picture", picture);
        ImageEdit edit = Robolectric.buildActivity(ImageEdit.class, start).setup().get();
        assertNotNull(((ImageView) edit.findViewById(R.id.editImage)).getDrawable());

        // Crop starts with the written file; a cancelled crop keeps it.
        edit.findViewById(R.id.crop).performClick();
        Intent toCrop = shadowOf(edit).getNextStartedActivity();
        String original = toCrop.getStringExtra(CropImageActivity.EXTRA_IMAGE_URI);
        // The path handed to the crop screen is the file ImageEdit wrote, byte for byte equal to
        // the picture.
        assertArrayEquals(picture, Files.readAllBytes(new File(original).toPath()));
        shadowOf(edit).receiveResult(toCrop, Activity.RESULT_CANCELED, null);
        edit.findViewById(R.id.next).performClick();
        Intent toSave = shadowOf(edit).getNextStartedActivity();
        assertEquals(SaveAndShare.class.getName(), toSave.getComponent().getClassName());
        assertEquals(original, toSave.getStringExtra("photopath"));
        assertEquals(2, toSave.getIntExtra("extra", 0));

        // Done in the real crop screen: its file becomes the picture.
        edit.findViewById(R.id.crop).performClick();
        toCrop = shadowOf(edit).getNextStartedActivity();
        // A real crop screen is built from the same path; its Done button sets the result code and
        // the cropped file path, and both are fed back to ImageEdit.
        CropImageActivity crop = CropImageActivityTest.start(toCrop.getStringExtra(CropImageActivity.EXTRA_IMAGE_URI));
        crop.findViewById(R.id.CropDone).performClick();
        Intent cropped = shadowOf(crop).getResultIntent();
        shadowOf(edit).receiveResult(toCrop, shadowOf(crop).getResultCode(), cropped);
        edit.findViewById(R.id.next).performClick();
        // After a successful crop, Next passes the cropped file, not the first one.
        assertEquals(cropped.getStringExtra(CropImageActivity.CROPPED_IMAGE_PATH),
                shadowOf(edit).getNextStartedActivity().getStringExtra("photopath"));
    }
}
