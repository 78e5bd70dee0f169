/*
 * Lays out many copies of one photo on a printable page, an A4 page with twenty copies by default,
 * and renders that page to a PNG. The page size, copy count and layout come through the
 * constructor, so subclasses reuse onCreate and the save path for other pages. onCreate decodes
 * the photo from the "SingleImage" extra, sizes the grid from the page in millimetres and fills
 * the adapter. The preview button captures and saves the page, then toggles a preview panel; the
 * save button captures, saves and opens ShareImage. captureLayout fills currentBitmap, saveBitmap
 * sets imageUri, and both buttons depend on that order.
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

public class Twenty_Images extends BaseActivity {
    GridView gridView;
    ArrayList<Bitmap> bitmaps = new ArrayList<>();
    float dpi = 96;
    // pixels per millimetre at 96 dpi
    float pixelsPerMm = 3.7795277f;
    // The page in mm, its number of copies and its layout: A4 here; Eight_Images (A6) and
    // FourImage (A5) give their own.
    final int pageWidthMm, pageHeightMm, copies, pageLayout;
    Button previewButton,saveButton;
    Uri imageUri;
    ImageView printShowImage;
    RelativeLayout deviceShowLayout;
    Bitmap currentBitmap;

    /**
     * Android creates activities through a public no-argument constructor, so this one supplies
     * the A4 page, 20 copies and the twenty-image layout.
     */
    public Twenty_Images() {
        this(210, 297, 20, R.layout.activity_twenty__images);
    }

    /**
     * Package-private, so only classes in this package can choose another page; the final values
     * are read in onCreate, so they are set before the activity starts.
     */
    Twenty_Images(int pageWidthMm, int pageHeightMm, int copies, int pageLayout) {
        this.pageWidthMm = pageWidthMm;
        this.pageHeightMm = pageHeightMm;
        this.copies = copies;
        this.pageLayout = pageLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();


        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The layout comes from the constructor, so every page layout must contain the view ids
        // looked up below.
        setContentView(pageLayout);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        previewButton = (Button) findViewById(R.id.Preview);
        saveButton = (Button) findViewById(R.id.save);
        printShowImage=(ImageView) findViewById(R.id.printshow_image);
        deviceShowLayout = (RelativeLayout) findViewById(R.id.device_show_layout);
        // The preview panel starts hidden; each successful preview click flips it.
        deviceShowLayout.setVisibility(View.INVISIBLE);



        InputStream in = null;
        try {

            in = getContentResolver().openInputStream(Uri.parse(getIntent().getStringExtra("SingleImage")));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Decoding runs after the try block, so it also runs when opening the stream failed and in
        // is still null; the next lines read the decoded bitmap's size.
        Bitmap myBitmap = BitmapFactory.decodeStream(in);
        closeQuietly(in);
        int i_h= myBitmap.getHeight();
        int i_w= myBitmap.getWidth();
        // Prints the decoded photo's width and height to standard output.
        System.out.println("i_w"+i_w+"i_h"+i_h);

        // get device display dimensions
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int dw = displayMetrics.widthPixels;
        int dh = displayMetrics.heightPixels;


        // The page at 96 dpi: for A4, 210 * 3.7795277 = 793.7, truncated to 793 px; 297 mm gives
        // 1122 px.
        int w = (int) (pageWidthMm * pixelsPerMm);
        int h = (int) (pageHeightMm * pixelsPerMm);
        gridView = (GridView) findViewById(R.id.grid_view);
        // The grid is set to twice the page size, 1586 by 2244 px for A4.
        gridView.getLayoutParams().width = w*2;
        gridView.getLayoutParams().height = h*2;


        // The copies, twenty on A4, of the same bitmap instance fill the page.
        for (int i = 0; i < copies; i++) {
            bitmaps.add(myBitmap);
        }
        //set Adapter
        gridView.setAdapter(new ImageGridAdapter(this,R.layout.grid_twenty_images, bitmaps));


        previewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // A failure in the capture or the save skips the preview below and only shows
                    // the toast.
                    captureAndSave();
                }
                catch (Throwable throwable) {
                    throwable.printStackTrace();
                    Toast.makeText(Twenty_Images.this, "The page could not be saved", Toast.LENGTH_LONG).show();
                    return;
                }

                // If the capture returned null, nothing was written, and this shows the URI of an
                // earlier page or clears the image if there was none.
                printShowImage.setImageURI(imageUri);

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
                    // This path never changes the preview panel.
                    captureSaveAndShare();
                }
                catch (Throwable throwable) {
                    throwable.printStackTrace();
                    Toast.makeText(Twenty_Images.this, "The page could not be saved", Toast.LENGTH_LONG).show();
                }

            }
        });

    }


    public Bitmap captureLayout() {
        Bitmap bitmap=null;
        try {

            // The capture uses the view's measured size; before the view is measured that size is
            // zero, createBitmap throws, and null is returned after logging.
            RelativeLayout v = (RelativeLayout) findViewById(R.id.PrintPage_layout);
            // Clearing the background first leaves the empty areas of the PNG transparent; the
            // view keeps the transparent background afterwards.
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
            // The name carries the time of the save, so a later save never overwrites an earlier
            // page.
            long n = System.currentTimeMillis();


            File myDir = new File(Environment.getExternalStorageDirectory() + "/PassPortImages");
            // The folder sits at the external storage root and is created on first use.
            myDir.mkdirs();


            File f = new File(myDir, String.format("%s_%d.png", "Passport_images", n));
            FileOutputStream fos = null;

            try {
                fos = new FileOutputStream(f);
                // A false return becomes an exception, so a file that was not fully written is
                // never registered; PNG is lossless, so the quality of 100 does not change the
                // output.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                    throw new IOException("The page could not be written");
                }

            } catch (Exception e) {
                // A page that could not be written is not registered; the click handler tells the
                // user.
                throw new IllegalStateException("The page could not be saved", e);
            } finally {
                // Runs on success and on failure, including when fos is still null because the
                // file could not be opened.
                closeQuietly(fos);
            }
            // The MediaStore row records the absolute file path and PNG type, so gallery apps can
            // list the page.
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "menhairstyletrend");
            values.put("mime_type", "image/png");
            values.put("_data", f.getAbsolutePath());


            // Get the Uri of the file
            imageUri = Uri.fromFile(f.getAbsoluteFile());
            // imageUri was set just before this insert and is a file URI, not the content URI that
            // the insert returns.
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


        Intent intent = new Intent(Twenty_Images.this, ShareImage.class);
        // ShareImage receives the new page's URI as text under "imageToShare-uri".
        intent.putExtra("imageToShare-uri", imageUri.toString());
        startActivity(intent);

    }





}
