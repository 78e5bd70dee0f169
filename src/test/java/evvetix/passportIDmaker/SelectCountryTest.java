/*
 * Follows the country screen from choice to editor. Picking a country shows its rule and sets the
 * photo size, and the gallery button asks for an image. A picked image goes to the cropper, and
 * the cropped result opens the edit screen with the size as strings. It also checks a picked file
 * that cannot be read and the rule text of several countries.
 */
package evvetix.passportIDmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectCountryTest {

    private SelectCountry open() {
        return Robolectric.buildActivity(SelectCountry.class).setup().get();
    }

    /** Picks the country as the user does, in the spinner, and returns the rule it shows. */
    private String choose(SelectCountry activity, String country) {
        Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Entries are trimmed before comparing, so names padded with spaces still match; with
            // no break, the last matching entry wins.
            if (((String) spinner.getItemAtPosition(i)).trim().equals(country)) {
                spinner.setSelection(i);
            }
        }
        // The spinner reports its selection through a posted callback, so the main looper runs
        // before the rule text is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.findViewById(R.id.passportInfo)).getText().toString();
    }

    @Test
    public void picksCountryAndPhotoCropsItToThePassportSizeAndOpensTheEditor() throws Exception {
        SelectCountry activity = open();
        assertEquals("United States:- Passport(2 * 2 inch)", choose(activity, "United States"));

        activity.findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The pick result is fed back under the same intent, so the screen sees it under code 20.
        assertEquals(20, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        File photo = new File(activity.getCacheDir(), "picked.png");
        // The 600 * 400 image is not square, so the square 384 * 384 result shows that the crop
        // set the 2 * 2 inch shape.
        Bitmap picked = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(photo)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));

        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // Built from the crop intent, the cropper has already set RESULT_OK and its result intent
        // after setup, so that result can be passed straight back to the screen.
        assertEquals(203, crop.requestCode);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent)
                .setup().get();
        Intent cropped = shadowOf(cropper).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, cropped);

        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(Imageselection.class.getName(), edit.getComponent().getClassName());
        // 2 inch gives 192 at 96 per inch; the cropped file is twice that, 384, just as the edit
        // screen's frame is twice its extras.
        assertEquals("192", edit.getStringExtra("width"));
        assertEquals("192", edit.getStringExtra("height"));
        Bitmap result = AppTestSupport.decode(Uri.parse(edit.getStringExtra("image_Uri")));
        assertEquals(384, result.getWidth());
        assertEquals(384, result.getHeight());

        // iv1 leads back to the main screen.
        activity.findViewById(R.id.iv1).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPickedPhotoThatCannotBeOpenedIsRefusedWithAMessage() {
        SelectCountry activity = open();
        choose(activity, "India");
        activity.findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // gone.png is never written, so opening it fails; no crop may start, and a toast must
        // explain.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(activity.getCacheDir(), "gone.png"))));
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("The photo could not be opened", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachCountryGetsItsOwnRuleAndSizeInMmCmOrInch() {
        SelectCountry activity = open();
        assertEquals("United Kingdom:- Passport(35 * 45 mm)", choose(activity, "United Kingdom"));
        // The expected sizes match 96 per inch with the fraction dropped: 35 mm is 132.3 and 45 mm
        // is 170.1. 3.5 * 4.5 cm is the same size, and 1.5 * 2.5 inch gives 144 * 240.
        assertEquals(132, (int) activity.photoWidth);
        assertEquals(170, (int) activity.photoHeight);
        assertEquals("Mexico:- Passport(3.5 * 4.5 cm)", choose(activity, "Mexico"));
        assertEquals(132, (int) activity.photoWidth);
        assertEquals(170, (int) activity.photoHeight);
        assertEquals("Colombia:- Passport(1.5 * 2.5 inch)", choose(activity, "Colombia"));
        assertEquals(144, (int) activity.photoWidth);
        assertEquals(240, (int) activity.photoHeight);

        String[] mended = {"European Union", "Argentina", "Syria", "Taiwan", "Thailand",
                "Trinidad and Tobago", "Ukraine", "Uzbekistan", "Venezuela", "Vietnam", "Zimbabwe"};
        for (String country : mended) {
            // For each country in mended, the shown rule must begin with that same name; the
            // failure message gives the country and the text shown.
            String rule = choose(activity, country);
            assertTrue(country + " shows " + rule, rule.startsWith(country));
        }
    }
}
