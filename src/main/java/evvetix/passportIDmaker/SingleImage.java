/*
 * Shows one photo from the URI in the "SingleImage" intent extra in a grid on a fixed-size page,
 * then renders that page to a PNG. onCreate decodes the photo into bitmaps for ImageGridAdapter
 * and binds both buttons. Each button runs captureLayout, which draws the PrintPage_layout view
 * into a bitmap, and saveBitmap, which writes that bitmap and records its file URI in imageUri.
 * The print button then shows the saved page and toggles the device_show_layout panel, while the
 * save button hands imageUri to ShareImage. imageUri and currentBitmap carry the last result
 * between these calls.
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

public class SingleImage extends BaseActivity {
    GridView gridView;
    ArrayList<Bitmap> bitmaps = new ArrayList<>();
    float dpi = 96;
    // pixels per millimetre at 96 dpi
    float pixelsPerMm = 3.7795277f;
    Button printButton,saveButton;
    Uri imageUri;
    ImageView printShowImage;
    RelativeLayout deviceShowLayout;
    /**
     * Holds the bitmap of the most recent capture, or null when that capture failed.
     */
    Bitmap currentBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_single_image);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        printButton = (Button) findViewById(R.id.Print);
        saveButton = (Button) findViewById(R.id.save);
        printShowImage=(ImageView) findViewById(R.id.printshow_image);
        deviceShowLayout = (RelativeLayout) findViewById(R.id.device_show_layout);
        // The preview panel starts hidden; the print button toggles it after each successful save.
        deviceShowLayout.setVisibility(View.INVISIBLE);

        InputStream in = null;
        try {

            in = getContentResolver().openInputStream(Uri.parse(getIntent().getStringExtra("SingleImage")));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Decoding runs after the try block, so it also runs when opening the stream failed and in
        // is still null.
        Bitmap myBitmap = BitmapFactory.decodeStream(in);
        closeQuietly(in);


        // get device display dimensions
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int dw = displayMetrics.widthPixels;
        int dh = displayMetrics.heightPixels;

        // The page is 52 by 74 mm at 96 dpi: 52 * 3.7795277 = 196.5, truncated to 196 px, and 74
        // mm gives 279 px.
        int w = (int) (52 * pixelsPerMm);
        int h = (int) (74 * pixelsPerMm);
        gridView = (GridView) findViewById(R.id.grid_view);
        // The grid is set to twice that page, 392 by 558 px.
        gridView.getLayoutParams().width = w * 2;
        gridView.getLayoutParams().height = h * 2;



        // One copy of the photo goes into the list the adapter shows.
        int total = 1;
        for (int i = 0; i < total; i++) {
            bitmaps.add(myBitmap);
        }
        //set Adapter
        gridView.setAdapter(new ImageGridAdapter(this,R.layout.grid_one_image, bitmaps));



        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // A failure here, whether in the write or in the MediaStore registration,
                    // skips the preview below and only shows the toast.
                    captureAndSave();
                }
                catch (Throwable throwable) {
                    throwable.printStackTrace();
                    Toast.makeText(SingleImage.this, "The page could not be saved", Toast.LENGTH_LONG).show();
                    return;
                }

                // If the capture returned null, saveBitmap wrote nothing, and this shows the URI
                // of an earlier save or clears the image if there was none.
                printShowImage.setImageURI(imageUri);

                // Each successful click flips the panel, so a second click hides the preview
                // again.
                if(deviceShowLayout.getVisibility() == View.INVISIBLE){
                    deviceShowLayout.setVisibility(View.VISIBLE);
                }else{
                    deviceShowLayout.setVisibility(View.INVISIBLE);
                }


            }
        });


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Unlike the print button, this path never changes the preview panel.
                    captureSaveAndShare();
                }
                catch (Throwable throwable) {
                    throwable.printStackTrace();
                    Toast.makeText(SingleImage.this, "The page could not be saved", Toast.LENGTH_LONG).show();
                }

            }
        });

    }


    public Bitmap captureLayout() {
        Bitmap bitmap=null;
        try {

            // Draws the page view at its measured size; before the view is measured that size is
            // zero, createBitmap throws, and null is returned after the log line.
            RelativeLayout v = (RelativeLayout) findViewById(R.id.PrintPage_layout);
            // The background is made transparent before drawing, so the PNG has no background
            // fill; the view keeps this background afterwards.
            v.setBackgroundColor(Color.TRANSPARENT);
            bitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            v.draw(canvas);

        }
        catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());

        }
        return bitmap;
    }


    public void saveBitmap(Bitmap bitmap) {

        if (bitmap != null && !bitmap.isRecycled()) {
            // The name carries the time of the save, so a later save never replaces an earlier
            // file.
            long n = System.currentTimeMillis();

            // Pages go to the PassPortImages folder at the external storage root, which is created
            // on first use.
            File myDir = new File(Environment.getExternalStorageDirectory() + "/PassPortImages");
            myDir.mkdirs();


            File f = new File(myDir, String.format("%s_%d.png", "Passport_images", n));
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(f);
                // A false return from compress becomes an exception, so the MediaStore insert
                // below runs only for a fully written file; PNG is lossless, so the quality of 100
                // does not change the output.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                    throw new IOException("The page could not be written");
                }
            } catch (Exception e) {
                // A page that could not be written is not registered; the click handler tells the
                // user.
                throw new IllegalStateException("The page could not be saved", e);
            } finally {
                // Runs on success and on failure, including when opening the file failed and fos
                // is still null.
                closeQuietly(fos);
            }
            // The MediaStore row records the file's absolute path and PNG type, so gallery apps
            // can list the page.
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "menhairstyletrend");
            values.put("mime_type", "image/png");
            values.put("_data", f.getAbsolutePath());


            // Get the Uri of the file
            imageUri = Uri.fromFile(f.getAbsoluteFile());
            // imageUri is set before this insert and is a file URI, not the content URI that the
            // insert returns.
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);


        }


    }
    public void captureAndSave() {

        currentBitmap = captureLayout();
        saveBitmap(currentBitmap);


    }

    public void captureSaveAndShare() {
        currentBitmap = captureLayout();
        saveBitmap(currentBitmap);


        // ShareImage receives the URI of the page just saved, as text under the "imageToShare-uri"
        // extra.
        Intent intent = new Intent(SingleImage.this, ShareImage.class);
        intent.putExtra("imageToShare-uri", imageUri.toString());
        startActivity(intent);

    }





}
