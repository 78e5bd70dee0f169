/*
 * Walks the edit screen's paper size list through every print page. Each choice must save the
 * photo into the app folder and open the matching page, whose grid holds one cell per copy.
 * Preview shows the whole page at its pixel size, and save writes it and hands it to the share
 * screen. The second test checks that a blocked folder stops both preview and save with a message.
 */
package evvetix.passportIDmaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrintPagesTest {
    @Test
    public void eachPaperSizeLaysOutItsCopiesPreviewsAndSavesThePage() throws Exception {
        Imageselection edit = ImageselectionTest.open();
        ListView paperSizes = (ListView) edit.findViewById(R.id.listview);
        // Rows follow the list order: page class, preview button, copies, preview width and
        // height. Each width equals the height of the row above, as with the sizes Eight_Images
        // and FourImage pass: 148 mm is the A6 height and the A5 width. SingleImage previews
        // through Print, the others through Preview.
        Object[][] pages = {
                {SingleImage.class, R.id.Print, 1, 392, 558},
                {TwoImages.class, R.id.Preview, 2, 558, 792},
                {Eight_Images.class, R.id.Preview, 8, 792, 1118},
                {FourImage.class, R.id.Preview, 4, 1118, 1586},
                {Twenty_Images.class, R.id.Preview, 20, 1586, 2244}};
        for (int i = 0; i < pages.length; i++) {
            // Position and id are both i; the edit screen starts the page with the saved photo's
            // URI in the "SingleImage" extra.
            paperSizes.performItemClick(null, i, i);
            Intent open = shadowOf(edit).getNextStartedActivity();
            assertEquals(((Class<?>) pages[i][0]).getName(), open.getComponent().getClassName());
            assertEquals(AppTestSupport.savedFolder(), new File(Uri.parse(open.getStringExtra("SingleImage")).getPath()).getParentFile());

            Activity page = Robolectric.buildActivity(((Class<? extends Activity>) pages[i][0]), open)
                    .setup().get();
            // The grid count is the copies number each page class passes to its super constructor,
            // such as 8 for Eight_Images and 4 for FourImage.
            assertEquals(pages[i][2], ((GridView) page.findViewById(R.id.grid_view)).getCount());

            page.findViewById((Integer) pages[i][1]).performClick();
            // The preview appears in device_show_layout, which stays hidden when the page cannot
            // be saved (see the second test).
            assertEquals(View.VISIBLE, page.findViewById(R.id.device_show_layout).getVisibility());
            Bitmap preview = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.printshow_image))
                    .getDrawable()).getBitmap();
            assertEquals(pages[i][3], preview.getWidth());
            assertEquals(pages[i][4], preview.getHeight());

            page.findViewById(R.id.save).performClick();
            Intent share = shadowOf(page).getNextStartedActivity();
            assertEquals(ShareImage.class.getName(), share.getComponent().getClassName());
            Uri saved = Uri.parse(share.getStringExtra("imageToShare-uri"));
            assertEquals(AppTestSupport.savedFolder(), new File(saved.getPath()).getParentFile());
            // Only the width of the saved file is checked; it must equal the preview width, so the
            // page is saved at preview size.
            assertEquals(pages[i][3], AppTestSupport.decode(saved).getWidth());
        }
    }

    @Test
    public void aPageThatCannotBeWrittenIsNeitherPreviewedNorSharedAndTheUserIsTold() throws Exception {
        Imageselection edit = ImageselectionTest.open();
        ListView paperSizes = (ListView) edit.findViewById(R.id.listview);
        // Rows are page class, list position and preview button, covering both the Print and the
        // Preview button.
        Object[][] pages = {{SingleImage.class, 0, R.id.Print}, {TwoImages.class, 1, R.id.Preview},
                {Twenty_Images.class, 4, R.id.Preview}};
        for (Object[] page : pages) {
            paperSizes.performItemClick(null, (Integer) page[1], 0);
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) page[0],
                    shadowOf(edit).getNextStartedActivity()).setup().get();
            // The folder is blocked only after the page is built, because blocking deletes the
            // photo the edit screen just saved there.
            AppTestSupport.blockSavedFolder();

            ShadowToast.reset();
            screen.findViewById((Integer) page[2]).performClick();
            assertEquals(View.INVISIBLE, screen.findViewById(R.id.device_show_layout).getVisibility());
            assertEquals("The page could not be saved", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            screen.findViewById(R.id.save).performClick();
            assertEquals(null, shadowOf(screen).getNextStartedActivity());
            assertEquals("The page could not be saved", ShadowToast.getTextOfLatestToast());
            // Deleting the plain file frees the folder path, so the next row's list click can save
            // its photo again.
            AppTestSupport.savedFolder().delete();
        }
    }
}
