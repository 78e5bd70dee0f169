/*
 * Drives the photo edit screen on a grey photo the test writes. It checks the frame size and that
 * the brightness bar changes and restores the shown pixels. It checks that sharing saves a PNG
 * into the app folder and hands it to the share screen, which sends it on through a chooser. It
 * also checks that a failed save stops the hand-off with a message and that the two panel buttons
 * toggle. open() is also the starting point of the print page tests.
 */
package evvetix.passportIDmaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageselectionTest {

    /** Opens the edit screen as the country screen does, on a grey photo the test makes. */
    static Imageselection open() throws Exception {
        // The photo is written to the cache folder so it can be passed as a file URI string in the
        // "image_Uri" extra.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cropped.png");
        // 264 * 340 is twice the width 132 and height 170 passed below, the same size the frame is
        // expected to take.
        Bitmap grey = Bitmap.createBitmap(264, 340, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.rgb(160, 160, 160));
        try (OutputStream out = new FileOutputStream(photo)) {
            grey.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Width and height travel as strings, the same form the country screen's intent is checked
        // for ("192").
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Imageselection.class)
                .putExtra("image_Uri", Uri.fromFile(photo).toString())
                .putExtra("width", "132").putExtra("height", "170");
        // setup() creates, resumes and lays out the screen, so the frame's measured size can be
        // read straight away.
        return Robolectric.buildActivity(Imageselection.class, intent).setup().get();
    }

    private int shownPixel(Imageselection activity) {
        ImageView shown = (ImageView) activity.findViewById(R.id.imageView);
        // The photo is one flat colour, so the pixel at (5, 5) of the shown bitmap stands for all
        // of them.
        return ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(5, 5);
    }

    @Test
    public void framesThePhotoAdjustsBrightnessAndSavesItForSharing() throws Exception {
        Imageselection activity = open();
        View frame = activity.findViewById(R.id.set_image);
        // The frame is twice the width and height extras: 132 * 2 = 264 and 170 * 2 = 340.
        assertEquals(264, frame.getWidth());
        assertEquals(340, frame.getHeight());

        SeekBar brightness = (SeekBar) activity.findViewById(R.id.valbar);
        assertEquals(Color.rgb(160, 160, 160), shownPixel(activity));
        // setProgress alone does not call onStopTrackingTouch, so the test calls it by hand.
        // Progress 384 takes grey 160 to white, and 256 brings it back, so 256 leaves the photo as
        // it was.
        brightness.setProgress(384);
        shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
        assertEquals(Color.WHITE, shownPixel(activity));
        brightness.setProgress(256);
        shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
        assertEquals(Color.rgb(160, 160, 160), shownPixel(activity));

        // Sharing first saves the edited photo; the saved file must sit in the app folder and keep
        // the frame's 264 * 340 size.
        activity.findViewById(R.id.share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareImage.class.getName(), share.getComponent().getClassName());
        Uri saved = Uri.parse(share.getStringExtra("imageToShare-uri"));
        assertEquals(AppTestSupport.savedFolder(), new File(saved.getPath()).getParentFile());
        Bitmap page = AppTestSupport.decode(saved);
        assertEquals(264, page.getWidth());
        assertEquals(340, page.getHeight());

        // The share screen is built from the very intent the edit screen sent, so the chooser must
        // carry back the same saved URI.
        ShareImage shareScreen = Robolectric.buildActivity(ShareImage.class, share).setup().get();
        shareScreen.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(shareScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT; that inner intent holds the type
        // and the stream.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(saved, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aPhotoThatCannotBeWrittenIsNotHandedOnAndTheUserIsTold() throws Exception {
        Imageselection activity = open();
        // Blocking after open() leaves the screen loaded but makes every later save fail.
        AppTestSupport.blockSavedFolder();
        activity.findViewById(R.id.share).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals("The photo could not be saved", ShadowToast.getTextOfLatestToast());
        // Toasts are reset so the next check sees only the list click's message, not the one left
        // from sharing.
        ShadowToast.reset();
        ((ListView) activity.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        // Choosing a paper size also saves first, so with the folder blocked no print page opens.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals("The photo could not be saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void effectsAndCopiesButtonsShowAndHideTheirPanels() throws Exception {
        Imageselection activity = open();
        // Each pair is a button id and the panel it toggles; both panels start hidden, and each
        // click flips between VISIBLE and INVISIBLE.
        int[][] buttonAndPanel = {{R.id.effects, R.id.Image_effects}, {R.id.No_of_copies, R.id.copies_layout}};
        for (int[] pair : buttonAndPanel) {
            View panel = activity.findViewById(pair[1]);
            assertEquals(View.INVISIBLE, panel.getVisibility());
            activity.findViewById(pair[0]).performClick();
            assertEquals(View.VISIBLE, panel.getVisibility());
            activity.findViewById(pair[0]).performClick();
            assertEquals(View.INVISIBLE, panel.getVisibility());
        }
    }
}
