/*
 * Shows a photo passed in by content Uri and size, lets the user change its brightness, then turns
 * the framed layout into a PNG that other screens can use. The Uri is decoded into originalBitmap,
 * and applyBrightness draws an adjusted copy into the ImageView whenever the seek bar is released.
 * Both the share button and a paper-size list item call captureAndSave, which draws the set_image
 * layout to a bitmap, writes it under external storage, registers it with MediaStore and stores
 * its file Uri in savedUri. The handlers read savedUri only after captureAndSave returns without
 * throwing. An interstitial ad, loaded once in onCreate, can run before the share screen opens and
 * before the copies panel toggles.
 */
package evvetix.passportIDmaker;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.BaseActivity;
import unnamed.PaperSizeAdapter;

public class Imageselection extends BaseActivity {
	ImageView imageView;
	LinearLayout effectsLayout;
	RelativeLayout copiesLayout;
	Button copiesButton;
	ImageButton effectsButton;
	static int screenWidth;
	ImageButton shareButton;
	Bitmap screenshot;
	Context context;
	Uri sourceUri;
	ListView listView;
	TextView brightnessText;
	SeekBar brightnessBar;
	Bitmap originalBitmap;
	/**
	 * The list position of each entry picks the target screen in the onItemClick switch, so
	 * reordering this array changes which activity each label opens.
	 */
	public static String[] paperSizes = {"A8 (53 * 74 mm)\n 2.0 * 2.9 inch", 
										 "A7 (74 * 105 mm) \n 2.9 * 4.1 inch",
										 "A6 (105 * 148 mm) \n 4.1 * 5.8 inch",
										 "A5 (148 * 210 mm) \n 5.8 * 8.3 inch",
										 "A4 (210 * 297 mm) \n 8.3 * 11.7 inch"};
	Uri savedUri;
	private InterstitialAd interstitialAd;
	boolean adShown = false;
	private AdView adView;
	/**
	 * Receives the local "AdLoadedNotification" broadcast and reads its "adLoaded" boolean extra;
	 * it is registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver adLoadedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle extras = intent.getExtras();
			boolean loaded = extras.getBoolean("adLoaded");
			System.out.println("Ad loaded  !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			if (loaded && !adShown) {
			}
		}
		
	};
	
	/**
	 * Loading runs asynchronously, so isLoaded() can still be false when a button is pressed; the
	 * click handlers cover that with a direct path that skips the ad.
	 */
	private void loadInterstitialAd() {
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.inst_placement));

	AdRequest request = new AdRequest.Builder()
				.build();
		interstitialAd.loadAd(request);

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
	
		// Before API 16 the fullscreen flag is set before the content view; it is added again on
		// every version after the layout is set.
		if (Build.VERSION.SDK_INT< Build.VERSION_CODES.JELLY_BEAN) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(R.layout.activity_imageselection);
		loadInterstitialAd();
		
		adView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder()
	.build();
	
		adView.loadAd(adRequest);

		((ImageView)findViewById(R.id.iv1)).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent myIntent = new Intent(Imageselection.this, SelectCountry.class);
				startActivity(myIntent);
				
			}
		});
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		LocalBroadcastManager.getInstance(this).registerReceiver(adLoadedReceiver, new IntentFilter("AdLoadedNotification"));
		imageView = (ImageView) findViewById(R.id.imageView);
		effectsButton = (ImageButton) findViewById(R.id.effects);
		copiesButton = (Button) findViewById(R.id.No_of_copies);
		shareButton = (ImageButton) findViewById(R.id.share);
		brightnessText = (TextView)findViewById(R.id.textval);
		brightnessBar = (SeekBar)findViewById(R.id.valbar);
		brightnessBar.setOnSeekBarChangeListener(brightnessListener);
		
		copiesLayout = (RelativeLayout) findViewById(R.id.copies_layout);
		copiesLayout.setVisibility(View.INVISIBLE);
		effectsLayout = (LinearLayout) findViewById(R.id.Image_effects);
		effectsLayout.setVisibility(View.INVISIBLE);
		
		context = this;
		listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(new PaperSizeAdapter(this,paperSizes));

		// The width and height extras must be decimal integer strings, because Integer.parseInt
		// throws NumberFormatException on null or other text.
		String imageUri = getIntent().getStringExtra("image_Uri");
		String width = getIntent().getStringExtra("width");
		String height = getIntent().getStringExtra("height");
		int img_width = Integer.parseInt(width);
		int img_height = Integer.parseInt(height);
		sourceUri = Uri.parse(imageUri);
		InputStream fis = null;
		try {
			fis = getContentResolver().openInputStream(sourceUri);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		// This decode is used only to log the image size; originalBitmap is decoded again from a
		// fresh stream near the end of onCreate.
		originalBitmap = BitmapFactory.decodeStream(fis);
		closeQuietly(fis);
		int newWidth = originalBitmap.getWidth();
		int newHeight = originalBitmap.getHeight();

        System.out.println("Re_W"+newWidth+"Re_h"+newHeight);
        
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width1 = dm.widthPixels;
        int height1 = dm.heightPixels;
        
       
		RelativeLayout set_image = (RelativeLayout) findViewById(R.id.set_image);
        // The frame is sized at twice the passed dimensions in pixels, so extras of 300 and 400
        // give a 600 by 800 layout, and that measured size becomes the size of the captured PNG.
        set_image.getLayoutParams().width = img_width*2;
        set_image.getLayoutParams().height = img_height*2;
       
		shareButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					captureAndSave();
				} catch (Throwable e) {
					e.printStackTrace();
					Toast.makeText(Imageselection.this, "The photo could not be saved", Toast.LENGTH_LONG).show();
					return;
				}
				// savedUri is read right after captureAndSave. It is assigned only when saveBitmap
				// wrote a non-null, unrecycled bitmap.
				if (interstitialAd.isLoaded()) {
					interstitialAd.setAdListener(new AdListener() {
						 @Override
						    public void onAdClosed() {
							 	  	Intent myIntent = new Intent(Imageselection.this, ShareImage.class);
							 	  	myIntent.putExtra("imageToShare-uri", savedUri.toString());
									startActivity(myIntent);
						       }
						});
					interstitialAd.show();
				} else {
					Intent myIntent = new Intent(Imageselection.this, ShareImage.class);
					myIntent.putExtra("imageToShare-uri", savedUri.toString());
					startActivity(myIntent);
				}
				
			}
		});
		// Stored statically so the display width in pixels can be read without this activity
		// instance.
		screenWidth = width1;
		copiesButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Toggles the copies panel between visible and invisible, after the ad closes if
				// one is loaded.
				if (interstitialAd.isLoaded()) {
					interstitialAd.setAdListener(new AdListener() {
						 @Override
						    public void onAdClosed() {
								if(copiesLayout.getVisibility()==View.INVISIBLE){
									copiesLayout.setVisibility(View.VISIBLE);
								}else{
									copiesLayout.setVisibility(View.INVISIBLE);
								}
						       }
						});
					interstitialAd.show();
				} else {
					if(copiesLayout.getVisibility()==View.INVISIBLE){
						copiesLayout.setVisibility(View.VISIBLE);
					}else{
						copiesLayout.setVisibility(View.INVISIBLE);
					}
				}
				
			}
		});
		
		effectsButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(effectsLayout.getVisibility()==View.INVISIBLE){
					effectsLayout.setVisibility(View.VISIBLE);
				}else{
					effectsLayout.setVisibility(View.INVISIBLE);
				}
				
				
			}
		});
		
		
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					captureAndSave();
				} catch (Throwable e) {
					e.printStackTrace();
					Toast.makeText(Imageselection.this, "The photo could not be saved", Toast.LENGTH_LONG).show();
					return;
				}
				// Positions 0 to 4 open SingleImage, TwoImages, Eight_Images, FourImage and
				// Twenty_Images in that order, and each receives the saved Uri under the key
				// "SingleImage"; other positions do nothing.
				switch(position){
				case 0:
					Intent myIntent = new Intent(Imageselection.this, SingleImage.class);
					myIntent.putExtra("SingleImage", savedUri.toString());
					startActivity(myIntent);
					break;
				case 1:
					Intent myIntent1 = new Intent(Imageselection.this, TwoImages.class);
					myIntent1.putExtra("SingleImage", savedUri.toString());
					startActivity(myIntent1);
					break;
				case 2:
					Intent myIntent2 = new Intent(Imageselection.this, Eight_Images.class);
					myIntent2.putExtra("SingleImage", savedUri.toString());
					startActivity(myIntent2);
					break;
				case 3:
					Intent myIntent3 = new Intent(Imageselection.this, FourImage.class);
					myIntent3.putExtra("SingleImage", savedUri.toString());
					startActivity(myIntent3);
					break;
				case 4:
					Intent myIntent4 = new Intent(Imageselection.this, Twenty_Images.class);
					myIntent4.putExtra("SingleImage", savedUri.toString());
					startActivity(myIntent4);
					break;
					default:
						break;
				}
			}

		});
		try {
			// A new stream is opened because the first one was closed after the earlier decode.
			InputStream source = getContentResolver().openInputStream(sourceUri);
			originalBitmap = BitmapFactory.decodeStream(source);
			closeQuietly(source);
			// Progress 256 maps to a brightness offset of 0, so the first image is shown
			// unchanged.
			brightnessBar.setProgress(256);
			applyBrightness();
			} catch (FileNotFoundException e) {
			e.printStackTrace();
			}
	}
	private void applyBrightness()
		{
			if (originalBitmap != null)
				{
					// The offset is (progress - 256) / 256, so progress 384 gives +0.5, 128 gives
					// -0.5 and 0 gives -1.
					float brightness = ((float) brightnessBar.getProgress() - 256) / 256;
					brightnessText.setText("Brightness: ");
					imageView.setImageBitmap(adjustBrightness(originalBitmap, brightness));
				}
		}
	/**
	 * onProgressChanged is empty, so dragging shows no preview, and the full per-pixel pass runs
	 * once, when the thumb is released.
	 */
	OnSeekBarChangeListener brightnessListener = new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
				{
				}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
				{
				}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
				{
					applyBrightness();
				}
		};
	/**
	 * Shifts the HSV value of every pixel by brightness and returns a new ARGB_8888 bitmap;
	 * the input bitmap is not modified.
	 */
	private Bitmap adjustBrightness(Bitmap bitmap, float brightness)
		{
			// The pixels are read row by row, so counter always equals y * width + x and the
			// output array keeps the same layout.
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int[] pixels = new int[width * height];
			int[] newPixels = new int[width * height];
			int pixel;
			float[] hsv = new float[3];
			int counter = 0;
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			for (int y = 0; y < height; y++)
				{
					for (int x = 0; x < width; x++)
						{pixel = pixels[counter];
		                Color.colorToHSV(pixel, hsv);
		                // The HSV value is clamped to [0, 1]; a value of 0.8 with an offset of
		                // +0.5 becomes 1.0, and with -1 it becomes 0.
		                hsv[2] += brightness;
		                if (hsv[2] < 0) {
		                	hsv[2] = 0f;
		                	 } else if (hsv[2] > 1) {
		                	hsv[2] = 1f;
		                 	}
		                // Color.HSVToColor with no alpha argument returns a fully opaque colour,
		                // so any transparency in the source pixel is lost.
		                newPixels[counter] = Color.HSVToColor(hsv);
		                counter++;
		               }
		             }
		     return Bitmap.createBitmap(newPixels, width, height, Bitmap.Config.ARGB_8888);
		}

/**
 * Draws set_image and its children onto a canvas of its measured size; if createBitmap throws, for
 * example when the layout has not been measured and a size is 0, the error is logged and null is
 * returned.
 */
public Bitmap captureScreenshot() {
	Bitmap bitmap = null;
	try {
    RelativeLayout set_image = (RelativeLayout) findViewById(R.id.set_image);
    
	// A transparent background leaves the areas that no child draws transparent in the PNG output.
	set_image.setBackgroundColor(Color.TRANSPARENT);
	bitmap = Bitmap.createBitmap(
			set_image.getMeasuredWidth(),
			set_image.getMeasuredHeight(),
			Bitmap.Config.ARGB_8888);
	Canvas c = new Canvas(bitmap);
	set_image.draw(c);

	} catch (Exception e) {
		Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
		}
		return bitmap;
	}
	/**
	 * A null or recycled bitmap writes nothing and leaves savedUri at its previous value. A failed
	 * open or a false return from compress is rethrown as IllegalStateException, which the click
	 * handlers catch and report with a toast.
	 */
	public void saveBitmap(Bitmap bitmap) {
		if(bitmap != null && !bitmap.isRecycled()){
			File imagePath = new File(Environment.getExternalStorageDirectory() + "/PassPortImages");
  	    imagePath.mkdirs();
            FileOutputStream fo;
            // The file name suffix is the time of the save, so no save overwrites an earlier file.
            long n = System.currentTimeMillis();
			// For example, a save at time 1700000000000 writes Passport_images_1700000000000.png
			// in the PassPortImages folder.
			File file = new File(imagePath,String.format("%s_%d.png", "Passport_images",n));
		// A photo that could not be written is not registered; the click handlers tell the user.
		try {
                	  fo = new FileOutputStream(file);
			try {
				if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fo)) {
					throw new IOException("The photo could not be written");
				}
			} finally {
				closeQuietly(fo);
			}
		} catch (Exception e) {
			throw new IllegalStateException("The photo could not be saved", e);
		}
			
			 ContentValues values = new ContentValues(3);
	    		values.put(MediaStore.Images.Media.TITLE, "Passport_images");
	    		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
	    		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
      			savedUri = Uri.fromFile(file.getAbsoluteFile());
	    		this.getContentResolver().insert(
	    				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
	}
	/**
	 * The order matters: the layout is captured first, then written, and the screenshot field
	 * keeps the last capture.
	 */
	public void captureAndSave(){
		screenshot = captureScreenshot();
		saveBitmap(screenshot);
		
		}
	@Override
	protected void onDestroy() {
		// Unregisters the receiver that onCreate registered, so it is not kept after the activity
		// is destroyed.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(adLoadedReceiver);
		super.onDestroy();
	}

}
