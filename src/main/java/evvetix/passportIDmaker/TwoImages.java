/*
 * Shows one picked image twice in a grid, then draws the print page layout into a PNG, writes it
 * under external storage and registers it with the media store. onCreate decodes the image from
 * the content URI in the SingleImage extra and sizes the grid from millimetres. The Preview button
 * saves the page and toggles a preview of the saved file. The Save button saves the page and opens
 * ShareImage with the file URI. Both buttons call captureScreen and then saveBitmapToGallery,
 * which pass their results through the printBitmap and imageUri fields.
 */
package evvetix.passportIDmaker;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.ImageGridAdapter;

public class TwoImages extends BaseActivity {
    Button previewButton;
    Button saveButton;
    float dpi = 96f;
    /**
     * Equals 96 divided by 25.4, so multiplying millimetres by it gives pixels at the 96 dpi held
     * in dpi.
     */
    float pixelsPerMm = 3.7795277f;
    Bitmap printBitmap;
    RelativeLayout deviceShowLayout;
    ImageView printShowImage;
    /**
     * Set by each completed save and read by the preview and share steps, so it always names the
     * most recently written file.
     */
    Uri imageUri;
    GridView gridView;
    ArrayList<Bitmap> bitmaps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_two_images);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        previewButton = (Button) findViewById(R.id.Preview);
        saveButton = (Button) findViewById(R.id.save);
        printShowImage = (ImageView) findViewById(R.id.printshow_image);
        deviceShowLayout = (RelativeLayout) findViewById(R.id.device_show_layout);
        deviceShowLayout.setVisibility(View.INVISIBLE);

        // load the selected image
        InputStream inputStream = null;
        try {
            inputStream = getContentResolver().openInputStream(Uri.parse(getIntent().getStringExtra("SingleImage")));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // If opening the stream failed, inputStream is still null here, and closeQuietly runs
        // either way so the stream is not left open.
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        closeQuietly(inputStream);

        // get screen size
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // calculate the size of one image cell (74 x 105 mm)
        int pageWidth = (int) (74 * pixelsPerMm);
        // 74 × 3.7795277 ≈ 279.69 and 105 × 3.7795277 ≈ 396.85; the int casts truncate these to
        // 279 and 396 pixels.
        int pageHeight = (int) (105 * pixelsPerMm);
        gridView = (GridView) findViewById(R.id.grid_view);
        // The grid is two cells wide and two cells high, so at 279 × 396 per cell it is 558 × 792
        // pixels.
        gridView.getLayoutParams().width = pageWidth * 2;
        gridView.getLayoutParams().height = pageHeight * 2;
        bitmaps.add(bitmap);
        // The same decoded bitmap is added twice, so the adapter receives two entries that share
        // one Bitmap object.
        bitmaps.add(bitmap);
        gridView.setAdapter(new ImageGridAdapter(this, R.layout.grid_twoimages, bitmaps));

        previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    captureAndSave();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    Toast.makeText(TwoImages.this, "The page could not be saved", Toast.LENGTH_LONG).show();
                    // Returning here leaves the preview's image and visibility unchanged after a
                    // failed save.
                    return;
                }
                printShowImage.setImageURI(imageUri);
                // Each click writes a new file and then flips visibility, so a second click hides
                // the preview again even though it also saved a page.
                if(deviceShowLayout.getVisibility()==View.INVISIBLE){
                    deviceShowLayout.setVisibility(View.VISIBLE);
                }else {
                    deviceShowLayout.setVisibility(View.INVISIBLE);
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    captureSaveAndShare();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    Toast.makeText(TwoImages.this, "The page could not be saved", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    // capture the printPage
    public Bitmap captureScreen() {

        Bitmap bitmap = null;

        try {
            final RelativeLayout print_relative_layout=(RelativeLayout) findViewById(R.id.PrintPage_layout);

            // Setting the background to transparent before drawing leaves uncovered areas fully
            // clear in the ARGB_8888 bitmap and the PNG made from it.
            print_relative_layout.setBackgroundColor(Color.TRANSPARENT);
            // Uses the sizes from the last measure pass; if either is zero, createBitmap throws,
            // the catch logs it and the method returns null.
            bitmap = Bitmap.createBitmap(print_relative_layout.getMeasuredWidth(), print_relative_layout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

            Canvas c = new Canvas(bitmap);
            print_relative_layout.draw(c);
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return bitmap;
    }

    public void saveBitmapToGallery(final Bitmap bitmap) {
        // A null or recycled bitmap is skipped silently, so imageUri keeps its earlier value.
        if (bitmap != null && !bitmap.isRecycled()) {
            File myDir = new File(Environment.getExternalStorageDirectory() + "/PassPortImages");
            myDir.mkdirs();
            FileOutputStream fos = null;
            // Names end in the time of the save, so a later save never overwrites an earlier file.
            long n = System.currentTimeMillis();
            File f = new File(myDir, String.format("%s_%d.png", "Passport_images", n));
            try {
                fos = new FileOutputStream(f);
                // compress returns false instead of throwing when it cannot encode, so that case
                // is turned into an exception and handled the same way as a write error.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                    throw new IOException("The page could not be written");
                }
            } catch (Exception e) {
                // A page that could not be written is not registered; the click handler tells the
                // user.
                throw new IllegalStateException("The page could not be saved", e);
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException closeException) {
                        closeException.printStackTrace();
                    }
                }
            }
            // Runs once the page is written.
            ContentValues values=new ContentValues(3);
            values.put("title", "menhairstyletrend");
            values.put("mime_type", "image/png");
            values.put("_data", f.getAbsolutePath());
            // imageUri is a file URI for the path on disk, not the content URI of the media store
            // row inserted next.
            imageUri =Uri.fromFile(f.getAbsoluteFile());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    public void captureAndSave(){
        printBitmap = captureScreen();
        saveBitmapToGallery(printBitmap);}

    public void captureSaveAndShare(){
        printBitmap = captureScreen();
        saveBitmapToGallery(printBitmap);
        Intent intent = new Intent(TwoImages.this, ShareImage.class);
        // Relies on saveBitmapToGallery having set imageUri; any exception here reaches the Save
        // handler's toast.
        intent.putExtra("imageToShare-uri", imageUri.toString());
        startActivity(intent);
    }

}
