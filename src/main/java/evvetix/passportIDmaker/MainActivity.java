/*
 * Acts as the entry screen: it starts loading an interstitial ad, and a tap on the start image
 * opens country selection. If the ad has finished loading, it is shown first, and the next screen
 * opens from onAdClosed. Pressing back starts ExitActivity in a fresh task instead of finishing
 * normally.
 */
package evvetix.passportIDmaker;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import unnamed.BaseActivity;

public class MainActivity extends BaseActivity {
	
	ImageView startButton;
	private InterstitialAd interstitialAd;	
	/**
	 * Each call creates a new ad object, and the ad unit id comes from a string resource.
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
		// Before API 16 the fullscreen flag is set on the window. It is added on all versions
		// after setContentView.
		if (Build.VERSION.SDK_INT< Build.VERSION_CODES.JELLY_BEAN) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(R.layout.activity_main);
		loadInterstitialAd();
	
		
		startButton = (ImageView) findViewById(R.id.button_id);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		startButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Without a loaded ad the tap goes straight to SelectCountry, so the user is not
				// held up by the ad load.
				if (interstitialAd.isLoaded()) {
					interstitialAd.setAdListener(new AdListener() {
						 @Override
						    public void onAdClosed() {
							 Intent i = new Intent(getApplicationContext(), SelectCountry.class);
							 startActivity(i);
							    }
						});
					interstitialAd.show();
				} else {
					Intent i = new Intent(getApplicationContext(), SelectCountry.class);
					startActivity(i);
				}
			}
		});
		if (Build.VERSION.SDK_INT< Build.VERSION_CODES.JELLY_BEAN) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		
	}
	 /**
	  * NEW_TASK together with CLEAR_TASK clears the current task before ExitActivity starts, and
	  * EXCLUDE_FROM_RECENTS keeps that task out of the recent apps list; super.onBackPressed is
	  * never called.
	  */
	 @Override
	    public void onBackPressed() {
		  Intent myIntent = new Intent(this, ExitActivity.class)
		  				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
		  				Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
		  				Intent.FLAG_ACTIVITY_CLEAR_TASK);
		  startActivity(myIntent);
	}
	
}
