/*
 * Lets the user choose a country, turns that choice into a target passport photo size in pixels,
 * and sends a picked gallery image through a fixed-ratio cropper before handing the result to
 * Imageselection. A spinner selection is mapped in two steps, from the trimmed label to a numeric
 * code and from the code to a width, a height and an info line. The gallery button may first show
 * an interstitial ad, and it opens the picker only once a country has been chosen.
 * onActivityResult handles the picker result (request 20) by launching the cropper, then handles
 * the cropper result (request 203) by starting Imageselection. photoWidth, photoHeight and
 * countrySelected are the state shared across these steps, so a country must be selected before
 * its size can reach the cropper.
 */
package evvetix.passportIDmaker;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import unnamed.BaseActivity;

public class SelectCountry extends BaseActivity implements AdapterView.OnItemSelectedListener
{
    /**
     * Target photo size in pixels, written by onCreate and onItemSelected and read by
     * onActivityResult for both the crop ratio and the extras sent on. The 1f start values are
     * replaced in onCreate before any callback runs.
     */
    float photoWidth =1f;
    float photoHeight =1f;
    String[] spareList =null;
    float cmScale=37.795277f; // pixels per cm at 96 dpi
    float inchScale=96f; // pixels per inch



    /**
     * Gate for openGallery. onItemSelected sets it to true and nothing sets it back, so one
     * selection unlocks the picker for the rest of the activity's life.
     */
    boolean countrySelected =false;
    /**
     * cmScale is exactly ten times this value, so 3.5 cm and 35 mm both come to 132.28 px.
     */
    float mmScale=3.7795277f; // pixels per mm at 96 dpi

    private Uri picUri=null; // uri address to the image id

    TextView passportInfo; // textView for passport dimension

    private AdView adView;
    private InterstitialAd interstitialAd;
    /**
     * Builds a new interstitial and starts loading it in the background. onCreate calls it before
     * the gallery listener is attached, because that listener reads interstitialAd and would find
     * it null without this call.
     */
    private void loadInterstitialAd(){
        interstitialAd=new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.inst_placement));
        AdRequest adRequest=new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

    }

    @Override
    protected void onCreate( Bundle savedInstanceState)
    {
        // super.onCreate must run before the action bar and window calls below, since the support
        // action bar belongs to the base activity setup.
        super.onCreate(savedInstanceState);
        this.getSupportActionBar().hide();
        // full screen on old devices
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // The layout must be inflated before any findViewById call below, or those lookups return
        // null.
        setContentView(R.layout.activity_select_country);

        loadInterstitialAd();

        // Banner ad from the layout. It loads with its own request, separate from the
        // interstitial.
        adView=(AdView)findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Default size before any selection is 35 x 45 mm: 35 × 3.7795277 = 132.28 px wide and 45
        // × 3.7795277 = 170.08 px high.
        photoWidth=35*mmScale;
        photoHeight=45*mmScale;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);  // Remove Notification bar
        // countries is declared lower in the class, but instance field initializers run during
        // construction, before onCreate. The array is therefore already filled here, with 63
        // entries.
        System.out.println(countries.length);
        galleryButton=(Button) findViewById(R.id.gallery);
        galleryButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(final View view)
            {
                // If the ad has finished loading, the gallery opens only after the user closes the
                // ad. Otherwise it opens at once.
                if(interstitialAd.isLoaded()){
                    // The close listener is attached just before show, so the view captured for
                    // this click is the one passed on to openGallery.
                    interstitialAd.setAdListener(new AdListener(){
                        public void onAdClosed(){
                            openGallery(view);
                        }
                    });
                    interstitialAd.show();
                }
                else
                {
                    openGallery(view);
                }

            }
        });
        // countrySpinner must be assigned before its listener is set, since onItemSelected reads
        // it back.
        countrySpinner=(Spinner)findViewById(R.id.spinner);
        passportInfo=(TextView)findViewById(R.id.passportInfo);

        ImageView iv = (ImageView) findViewById(R.id.iv1);
        iv.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                // Tapping the iv1 image starts MainActivity and leaves this activity on the back
                // stack.
                Intent i = new Intent(SelectCountry.this, MainActivity.class);
                startActivity(i);
            }
        });
        //creating an adapter for spinner using an array of strings made here
        ArrayAdapter<String> aa = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,countries);
        // The dropdown rows use the platform dropdown layout, while the closed spinner uses
        // simple_spinner_item.
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(aa);
        //setting interface listener on spinner
        countrySpinner.setOnItemSelectedListener(this);

        // Both calls only check for storage permission, and their returned flags are not kept. The
        // ids 51 and 1 have no effect on what the check does.
        hasStoragePermission(51);
        hasStoragePermission(1);

    }
    /**
     * Each selection is resolved by label text, not by position, so the order of the countries
     * array does not affect the mapping. Every entry in countries has a case in the first switch,
     * and every code that switch yields has a case in the second.
     */
    @Override

    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)

    {
        // Reads the selected label back through the spinner. The countries array pads its
        // entries with leading spaces, so the label is trimmed before the switch below.
        countrySpinner.setSelection(pos);
        String selectedItem = (String)countrySpinner.getSelectedItem();

        // Set before the size lookup, so even a label with no matching case would still unlock the
        // gallery.
        countrySelected=true;
        Toast.makeText(this,"Please Select Your Country", Toast.LENGTH_SHORT).show();
        // Stays -1 when the trimmed label matches no case. The default branch of the second switch
        // then leaves the previous size and info text in place.
        int countryCode = -1;
        // The label must match a case exactly after trimming. The two-space entries such as "
        // Albania" still match, because trim removes every leading space.
        switch (selectedItem.trim())
        {
            case "Israel":
                countryCode = 29;
                break;
            case "United States":
                countryCode = 0;
                break;
            case "Mexico":
                countryCode = 35;
                break;
            case "Norway":
                countryCode = 37;
                break;
            case "Panama":
                countryCode = 39;
                break;
            case "Poland":
                countryCode = 42;
                break;
            case "European Union":
                countryCode = 7;
                break;
            case "Russia":
                countryCode = 45;
                break;
            case "Sweden":
                countryCode = 50;
                break;
            case "Taiwan":
                countryCode = 87;
                break;
            case "Turkey":
                countryCode = 57;
                break;
            case "United Kingdom":
                countryCode = 1;
                break;
            case "Switzerland":
                countryCode = 51;
                break;
            case "Croatia":
                countryCode = 17;
                break;
            case "Hungary":
                countryCode = 24;
                break;
            case "Australia":
                countryCode = 2;
                break;
            case "Bulgaria":
                countryCode = 13;
                break;
            case "Romania":
                countryCode = 44;
                break;
            case "Denmark":
                countryCode = 18;
                break;
            case "South Korea":
                countryCode = 48;
                break;
            case "Netherlands":
                countryCode = 36;
                break;
            case "Bangladesh":
                countryCode = 9;
                break;
            case "Ireland":
                countryCode = 28;
                break;
            case "Colombia":
                countryCode = 16;
                break;
            case "Philippines":
                countryCode = 41;
                break;
            case "Argentina":
                countryCode = 5;
                break;
            case "Tanzania":
                countryCode = 54;
                break;
            case "New Zealand":
                countryCode = 4;
                break;
            case "Jamaica":
                countryCode = 31;
                break;
            case "Zimbabwe":
                countryCode = 63;
                break;
            case "Iran":
                countryCode = 27;
                break;
            case "Peru":
                countryCode = 40;
                break;
            case "China":
                countryCode = 15;
                break;
            case "India":
                countryCode = 25;
                break;
            case "Italy":
                countryCode = 30;
                break;
            case "Japan":
                countryCode = 32;
                break;
            case "Spain":
                countryCode = 49;
                break;
            case "Syria":
                countryCode = 86;
                break;
            case "Malaysia":
                countryCode = 34;
                break;
            case "Singapore":
                countryCode = 3;
                break;
            case "Uzbekistan":
                countryCode = 99;
                break;
            case "Trinidad and Tobago":
                countryCode = 58;
                break;
            case "Saudi Arabia":
                countryCode = 46;
                break;
            case "South Africa":
                countryCode = 47;
                break;
            case "Hong Kong":
                countryCode = 23;
                break;
            case "Albania":
                countryCode = 6;
                break;
            case "Portugal":
                countryCode = 43;
                break;
            case "Finland":
                countryCode = 19;
                break;
            case "Venezuela":
                countryCode = 78;
                break;
            case "Austria":
                countryCode = 8;
                break;
            case "Pakistan":
                countryCode = 38;
                break;
            case "Thailand":
                countryCode = 59;
                break;
            case "Ukraine":
                countryCode = 100;
                break;
            case "Belarus":
                countryCode = 10;
                break;
            case "Belgium":
                countryCode = 11;
                break;
            case "Indonesia":
                countryCode = 26;
                break;
            case "Germany":
                countryCode = 21;
                break;
            case "Lebanon":
                countryCode = 33;
                break;
            case "Brazil":
                countryCode = 12;
                break;
            case "Canada":
                countryCode = 14;
                break;
            case "France":
                countryCode = 20;
                break;
            case "Vietnam":
                countryCode = 79;
                break;
            case "Greece":
                countryCode = 22;
                break;
        }
        // Codes are not contiguous: 0 to 51 are followed by 54, 57, 58, 59, 63, 78, 79, 86, 87, 99
        // and 100. Cases are matched by value, so their order in this switch does not matter.
        switch (countryCode)
        {
            case 0:
                //passport 2 x 2 inch
                passportInfo.setText("United States:- Passport(2 * 2 inch)");

                // 2 inch at 96 px per inch gives 192 × 192 px, a square crop ratio.
                photoWidth=inchScale*2;
                photoHeight=inchScale*2;
                break;
            case 1:
                //passport 35 x 45 mm
                passportInfo.setText("United Kingdom:- Passport(35 * 45 mm)");

                // 35 × 45 mm gives 132.28 × 170.08 px, which is truncated later to 132 × 170 for
                // the cropper.
                photoWidth=35*mmScale;
                photoHeight=45*mmScale;
                break;
            case 2:
                //passport 35 x 45 mm
                passportInfo.setText("Australia:- Passport(35 * 45 mm)");

                photoWidth=35*mmScale;
                photoHeight=45*mmScale;
                break;
            case 3:
                //passport 35 x 45 mm
                passportInfo.setText("Singapore:- Passport(35 * 45 mm)");

                photoWidth=35*mmScale;
                photoHeight=45*mmScale;
                break;
            case 4:
                //Passport(33 * 44 mm)
                passportInfo.setText("New Zealand:- Passport(33 * 44 mm)");

                // 33 × 44 mm gives 124.72 × 166.30 px.
                photoWidth=33*mmScale;
                photoHeight=44*mmScale;
                break;
            case 5:
                //Passport(1.5 * 1.5 inch)
                passportInfo.setText("Argentina:- Passport(1.5 * 1.5 inch)");

                // 1.5 inch gives 1.5 × 96 = 144 px on both sides.
                photoWidth=1.5f*inchScale;
                photoHeight=1.5f*inchScale;
                break;
            case 6:
                //Passport(40 * 50 mm)
                passportInfo.setText("Albania:- Passport(40 * 50 mm)");

                photoWidth=40*mmScale;
                photoHeight=50*mmScale;
                break;
            case 7:
                //Passport(35 * 45 mm)
                passportInfo.setText("European Union (EU):- Passport(35 * 45 mm)");

                photoWidth=35*mmScale;
                photoHeight=45*mmScale;
                break;
            case 8:
                //Passport(35 * 45 mm)
                passportInfo.setText("Austria:- Passport(35 * 45 mm)");

                photoWidth=35*mmScale;
                photoHeight=45*mmScale;
                break;
            case 9:
                ////passport 40 x 50 mm
                passportInfo.setText("Bangladesh:- Passport(40 * 50 mm)");

                photoWidth=40*mmScale;
                photoHeight=50*mmScale;
                break;
            case 10:
                //Passport (40 * 50 mm)
                passportInfo.setText("Belarus:- Passport(40 * 50 mm)");

                photoWidth=40*mmScale;
                photoHeight=50*mmScale;
                break;
            case 11:
                //Passport(35 * 45 mm)
                passportInfo.setText("Belgium:- passport(35 * 45 mm)");

                photoWidth=35*mmScale;
                photoHeight=45*mmScale;
                break;
            case 12:
                //Passport(35 * 45 mm)
                passportInfo.setText("Brazil:- Passport(35 * 45 mm)");

                photoWidth=35*mmScale;
                photoHeight=45*mmScale;
                break;
            case 13:
                //Passport(35 * 45 mm)
                passportInfo.setText("Bulgaria:- passport(35 * 45 mm)");

                photoWidth=35*mmScale;
                photoHeight=45*mmScale;
                break;
            case 14:
                //Passport(50 * 70 mm)
                passportInfo.setText("Canada:- Passport(50 * 70 mm)");

                // 50 × 70 mm gives 188.98 × 264.57 px, which becomes 188 × 264 after truncation.
                photoWidth=50*mmScale;
                photoHeight=70*mmScale;
                break;
            case 15:

                //Passport(33 * 48 mm)
                passportInfo.setText("China:- Passport(33 * 48 mm)");

                photoWidth=33*mmScale;
                photoHeight=48*mmScale;
                break;
            case 16:
                //Passport(1.5 * 2.5 inch)
                passportInfo.setText("Colombia:- Passport(1.5 * 2.5 inch)");

                // 1.5 × 2.5 inch gives 144 × 240 px.
                photoWidth=1.5f*inchScale;
                photoHeight=2.5f*inchScale;
                break;
            case 17:
                //Passport(35 * 45 mm)
                passportInfo.setText("Croatia:- Passport(35 * 45 mm)");

                photoWidth=35*mmScale;
                photoHeight=45*mmScale;
                break;
            case 18:
                // Passport(35 * 45 mm)
                passportInfo.setText("Denmark;- Passport(35 * 45 mm)");

                photoWidth=35*mmScale;
                photoHeight=45*mmScale;
                break;
            case 19:
                //Passport(36 * 47 mm)
                passportInfo.setText("Finland:- Passport(36 * 47 mm)");

                photoWidth=36*mmScale;
                photoHeight=47*mmScale;
                break;
            case 20:
                //Passport(35 * 45 mm)
                passportInfo.setText("France:- Passport(35 * 45 mm)");

                photoWidth=35*mmScale;
                photoHeight=45*mmScale;
                break;
            case 21:
                //Passport(35 * 45 mm)
                passportInfo.setText("Germany:- Passport(35 * 45 mm)");

                photoWidth=35*mmScale;
                photoHeight=45*mmScale;
                break;
            case 22:
                //passport 40 x 60 mm
                passportInfo.setText("Greece:- passport(40 * 60 mm)");

                photoWidth=40*mmScale;
                photoHeight=60*mmScale;
                break;
            case 23:
                //Passport(40 * 50 mm)
                passportInfo.setText("Hong Kong:- Passport(40 * 50 mm)");

                photoWidth=40*mmScale;
                photoHeight=50*mmScale;
                break;
            case 24:
                //Passport(35 * 45 mm)
                passportInfo.setText("Hungary:- Passport(35 * 45 mm)");

                photoWidth=35*mmScale;
                photoHeight=45*mmScale;
                break;
            case 25:
                //passport 2 x 2 inch
                passportInfo.setText("India:- Passport 5.1 * 5.1 cm(2 * 2 inch)");

                photoWidth=inchScale*2;
                photoHeight=inchScale*2;
                break;
            case 26:
                //Passport(2 * 2 inch)
                passportInfo.setText("Indonesia:- Passport(2 * 2 inch)");

                photoWidth=inchScale*2;
                photoHeight=inchScale*2;
                break;
            case 27:
                //passport 30 x 40 mm
                passportInfo.setText("Iran:- passport(30 * 40 mm)");

                photoWidth=30*mmScale;
                photoHeight=40*mmScale;
                break;
            case 28:
                //passport 35 x 45 mm
                passportInfo.setText("Ireland:- Passport(35 * 45 mm)");

                photoWidth=35*mmScale;
                photoHeight=45*mmScale;
                break;
            case 29:
                //Passport(35 * 45 mm)
                passportInfo.setText("Israel:- Passport(35 * 45 mm)");

                photoWidth=35*mmScale;
                photoHeight=45*mmScale;
                break;
            case 30:
                //Passport(35 * 45 mm)
                passportInfo.setText("Italy:- Passport(35 * 45 mm)");

                photoWidth=35*mmScale;
                photoHeight=45*mmScale;
                break;
            case 31:
                //passport 2 x 2 inch
                passportInfo.setText("Jamaica:- Passport(2 * 2 inch)");

                photoWidth=inchScale*2;
                photoHeight=inchScale*2;
                break;
            case 32:
                //Passport(35 * 45 mm)
                passportInfo.setText("Japan:- Passport(35 * 45 mm)");

                photoWidth=35*mmScale;
                photoHeight=45*mmScale;
                break;
            case 33:
                //Passport(2 * 2 inch)
                passportInfo.setText("Lebanon:- Passport(2 * 2 inch)");

                photoWidth=inchScale*2;
                photoHeight=inchScale*2;
                break;
            case 34:
                //Passport(35 * 50 mm)
                passportInfo.setText("Malaysia:- Passport(35 * 50 mm)");

                photoWidth=35*mmScale;
                photoHeight=50*mmScale;
                break;
            case 35:
                //Passport(3.5 * 4.5 cm)
                passportInfo.setText("Mexico:- Passport(3.5 * 4.5 cm)");

                // This is the only case that uses cmScale. 3.5 × 4.5 cm gives 132.28 × 170.08 px,
                // the same as 35 × 45 mm.
                photoWidth=3.5f*cmScale;
                photoHeight=4.5f*cmScale;
                break;
            case 36:
                //35 * 45 mm
                passportInfo.setText("Netherlands:- Passport(35 * 45 mm)");

                photoWidth=35*mmScale;
                photoHeight=45*mmScale;
                break;
            case 37:
                //Passport(35 * 45 mm)
                passportInfo.setText("Norway:- Passport(35 * 45 mm)");

                photoWidth=35*mmScale;
                photoHeight=45*mmScale;
                break;
            case 38:
                //passport 2 x 2inch
                passportInfo.setText("Pakistan:- Passport(2 * 2 inch)");

                photoWidth=inchScale*2;
                photoHeight=inchScale*2;
                break;
            case 39:
                //Passport(35 * 45 mm)
                passportInfo.setText("Panama:- Passport(35 * 45 mm)");

                photoWidth=35*mmScale;
                photoHeight=45*mmScale;
                break;
            case 40:
                //Passport(2 * 2 inch)
                passportInfo.setText("Peru:- Passport(2 * 2 inch)");

                photoWidth=inchScale*2;
                photoHeight=inchScale*2;
                break;
            case 41:
                //Passport(35 * 45 mm)
                passportInfo.setText("Philippines:- Passport(35 * 45 mm)");

                photoWidth=35*mmScale;
                photoHeight=45*mmScale;
                break;
            case 42:
                //Passport(35 * 45 mm)
                passportInfo.setText("Poland:- Passport(35 * 45 mm)");

                photoWidth=35*mmScale;
                photoHeight=45*mmScale;
                break;
            case 43:
                //Passport(35 * 45 mm)
                passportInfo.setText("Portugal:- Passport(35 * 45 mm)");

                photoWidth=35*mmScale;
                photoHeight=45*mmScale;
                break;
            case 44:
                //Passport(35 * 45 mm)
                passportInfo.setText("Romania:- Passport(35 * 45 mm)");

                photoWidth=35*mmScale;
                photoHeight=45*mmScale;
                break;
            case 45:
                //Passport(35 * 45 mm)
                passportInfo.setText("Russia:- Passport(35 * 45 mm)");

                photoWidth=35*mmScale;
                photoHeight=45*mmScale;
                break;
            case 46:
                //Passport(2 * 2 inch)
                passportInfo.setText("Saudi Arabia:- Passport(2 * 2 inch)");

                photoWidth=inchScale*2;
                photoHeight=inchScale*2;
                break;
            case 47:
                //Passport(2 * 2 inch)
                passportInfo.setText("South Africa:- Passport(2 * 2 inch)");

                photoWidth=inchScale*2;
                photoHeight=inchScale*2;
                break;
            case 48:
                //Passport(35 * 45 mm)
                passportInfo.setText("South Korea:- Passport(35 * 45 mm)");

                photoWidth=35*mmScale;
                photoHeight=45*mmScale;
                break;
            case 49:
                //Passport(30 * 40 mm)
                passportInfo.setText("Spain:- Passport(30 * 40 mm)");

                photoWidth=30*mmScale;
                photoHeight=40*mmScale;
                break;
            case 50:
                //Passport(35 * 45 mm)
                passportInfo.setText("Sweden:- Passport(35 * 45 mm)");

                photoWidth=35*mmScale;
                photoHeight=45*mmScale;
                break;
            case 51:
                //Passport(35 * 45 mm)
                passportInfo.setText("Switzerland:- Passport(35 * 45 mm)");

                photoWidth=35*mmScale;
                photoHeight=45*mmScale;
                break;
            // 40 × 40 mm gives 151.18 px on both sides.
            case 86:
                //Passport(40 * 40 mm)
                passportInfo.setText("Syria:- Passport(40 * 40 mm)");

                photoWidth=40*mmScale;
                photoHeight=40*mmScale;
                break;
            case 87:
                //Passport(35 * 45 mm)
                passportInfo.setText("Taiwan:- Passport(35 * 45 mm)");

                photoWidth=35*mmScale;
                photoHeight=45*mmScale;
                break;
            case 54:
                //Passport(40 * 45 mm)
                passportInfo.setText("Tanzania:- Passport(40 * 45 mm)");

                photoWidth=40*mmScale;
                photoHeight=45*mmScale;
                break;
            case 59:
                //Passport(35 * 45 mm)
                passportInfo.setText("Thailand:- Passport(35 * 45 mm)");

                photoWidth=35*mmScale;
                photoHeight=45*mmScale;
                break;
            case 58:
                //Passport(31 * 41 mm)
                passportInfo.setText("Trinidad and Tobago:- Passport(31 * 41 mm)");

                photoWidth=31*mmScale;
                photoHeight=41*mmScale;
                break;
            case 57:
                //Passport(35 * 45 mm)
                passportInfo.setText("Turkey:- Passport(35 * 45 mm)");

                photoWidth=35*mmScale;
                photoHeight=45*mmScale;
                break;
            case 100:
                //Passport(35 * 45 mm)
                passportInfo.setText("Ukraine:- Passport(35 * 45 mm)");

                photoWidth=35*mmScale;
                photoHeight=45*mmScale;
                break;
            case 99:
                //Passport(35 * 45 mm)
                passportInfo.setText("Uzbekistan:- Passport(35 * 45 mm)");

                photoWidth=35*mmScale;
                photoHeight=45*mmScale;
                break;
            case 78:
                //Passport(2 * 2 inch)
                passportInfo.setText("Venezuela:- Passport(2 * 2 inch)");

                photoWidth=inchScale*2;
                photoHeight=inchScale*2;
                break;
            case 79:
                //passport 40 x 60 mm
                passportInfo.setText("Vietnam:- Passport(40 * 60 mm)");

                photoWidth=40*mmScale;
                photoHeight=60*mmScale;
                break;
            case 63:
                //Passport(35 * 45 mm)
                passportInfo.setText("Zimbabwe:- Passport(35 * 45 mm)");

                photoWidth=35*mmScale;
                photoHeight=45*mmScale;
                break;
            // Reached only for code -1, in which case the previous photoWidth, photoHeight and
            // passportInfo text are kept.
            default:
                break;
        }
    }
    @Override
    public void onNothingSelected(AdapterView<?> arg0)
    {
    }

    //method to open gallery, after the button is clicked in user interface

    public void openGallery(View view)
    {
        // Without a selection, a toast is shown and no picker is started.
        if(countrySelected)
        {
            Intent intent = new Intent(Intent.ACTION_PICK);

            // The picker's reply comes back to onActivityResult with request code 20, which must
            // match the check there.
            File pictureDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            String pictureDirectoryPath = pictureDirectory.getPath();
            // get a URI representation
            Uri data = Uri.parse(pictureDirectoryPath);
            // set the data and type. Get all image types.
            intent.setDataAndType(data, "image/*");
            // invoke the image gallery using an implict intent.
            startActivityForResult(intent, 20);
        }
        else
        {
            Toast.makeText(this,"Please Select Your Country",Toast.LENGTH_LONG).show();
        }
    }

    //when the user switches to another application or the screen rotates, this method saves the picture uri
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key "picUri" must match the one read in onRestoreInstanceState. The value is stored
        // even when it is null.
        outState.putParcelable("picUri",picUri);
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // If the bundle has no "picUri" entry, getParcelable returns null.
        picUri=savedInstanceState.getParcelable("picUri");
    }
    @Override
    protected void onActivityResult( int reqCode, int resultCode, Intent intent)
    {
        // The picker branch and the cropper branch test different request codes. Because of that,
        // at most one of them runs for any given result.
        if (reqCode == 20 && resultCode == RESULT_OK )
        {
            // The URI of the picked image is read from the returned intent. The same URI is later
            // passed to the cropper.
            Uri imageuri = intent.getData();
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Screen size in pixels, used only in the size comparison below.
            float src_width = displayMetrics.widthPixels;
            float src_height = displayMetrics.heightPixels;

            InputStream is = null;
            // If opening fails, only the stack trace is printed. is stays null, and the flow goes
            // on to the decode and the null-bitmap check.
            try {
                is = getContentResolver().openInputStream(imageuri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // Decodes the full image into memory to read its dimensions. A photo that could not be
            // opened or decoded is refused with a message.
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            closeQuietly(is);
            if (bitmap == null) {
                Toast.makeText(this, "The photo could not be opened", Toast.LENGTH_LONG).show();
                return;
            }
            // Pixel size of the fully decoded image.
            float img_width = bitmap.getWidth();
            float img_height = bitmap.getHeight();

            System.out.println("src_width"+src_width+"src_height"+src_height);
            System.out.println("img_width"+img_width+"img_height"+img_height);
            float new_width, new_height;
            // Only images at least as wide as the screen take this path. Since img_width ×
            // (src_width / img_width) equals src_width, the new size works out to the screen size.
            // For example, a 3000 × 4000 image on a 1080 × 1920 screen becomes 1080 × 1920, and
            // the aspect ratio is not kept.
            if(img_width>=src_width) {
                new_width = img_width * (src_width / img_width);

                new_height = img_height * (src_height / img_height);

                System.out.println("new_width" + (int) new_width + "new_height" + (int) new_height);
                // The scaled copy's size is read back only for logging. The cropper below is given
                // the original URI, not this bitmap.
                Bitmap bitmapScaled = Bitmap.createScaledBitmap(bitmap, (int) new_width, (int) new_height, true);
                img_width = bitmapScaled.getWidth();
                img_height = bitmapScaled.getHeight();
                System.out.println("Resized_width" + img_width + "Resized_height" + img_height);
            }
            // The cropper below fixes its ratio to the truncated pixel size and requests output at
            // twice that size. The cast happens before the multiply, so 35 × 45 mm becomes a
            // 132:170 ratio and a requested 264 × 340.
            System.out.println("px1" + (int) photoWidth + "px2" + (int) photoHeight);
            Log.w("pixels", "" + photoWidth);
            Log.w("pixels2", "" + photoHeight);

            // open the cropper with the photo size of the selected country
            CropImage.activity(imageuri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setScaleType(CropImageView.ScaleType.CENTER)
                    .setAspectRatio((int) photoWidth, (int) photoHeight)
                    .setFixAspectRatio(true)
                    .setRequestedSize((int) photoWidth * 2, (int) photoHeight * 2)
                    .a(true)
                    .start(this);

        }

        // 203 is the request code the Android Image Cropper library uses for its crop activity, so
        // this branch handles the cropper started above.
        if (reqCode == 203) {
            // The crop result is read from the returned intent before resultCode is checked.
            CropImage.ActivityResult result = CropImage.getActivityResult(intent);
            if (resultCode == RESULT_OK) {
                Uri imageuri = result.getUri();
                int width;
                int height;

                // The float sizes are truncated, for example 132.28 × 170.08 becomes 132 × 170.
                // They are then sent as strings, so Imageselection receives "132" and "170" and
                // must parse them.
                width = (int) (photoWidth);
                height = (int) (photoHeight);

                // Passes the cropped image URI as a string together with the target size, so the
                // next screen does not need to read this activity's fields.
                Intent i = new Intent(SelectCountry.this, Imageselection.class);
                i.putExtra("image_Uri",imageuri.toString());
                i.putExtra("width",String.valueOf(width));
                i.putExtra("height",String.valueOf(height));
                startActivity(i);
                // The status bar is hidden after the next activity has been started.
                View decorView = getWindow().getDecorView();
// Hide the status bar.
                int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
                decorView.setSystemUiVisibility(uiOptions);
            }

            else if (resultCode == 204)
            {
                // 204 is the cropper library's error result code, and the error is read from
                // result here.
                result.getError();
            }
        }
    }

    // only checks the read permission, it is not requested here
    private boolean hasStoragePermission(int id) {
        // Returns true below API 23, where runtime permissions do not apply, or when read access
        // is already granted. Otherwise it returns false.
        String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        boolean hasPermission = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = new String[]{permission};
        } else
            hasPermission = true;

        return hasPermission;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only request code 51 is acted on. Any other code leaves this method without doing
        // anything.
        switch (requestCode) {
            case 51: {

                // grantResults[0] is the result for the first permission in the request.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    // permission was granted
                    Environment.getExternalStorageDirectory().canWrite();
                }
                return;
            }
        }
    }
    /**
     * This override and the lifecycle overrides below only call super and add no behaviour of
     * their own.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
    }
    @Override
    protected void onPause() {
        super.onPause();

    }
    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    //creating an array of strings here for each and every country
    private String[] countries =
            {
                     " United States"," United Kingdom", " Australia", " Singapore", " New Zealand", "  Albania",
                    " Argentina", " Austria", " Bangladesh", "  Belarus", " Belgium", " Brazil", " Bulgaria",
                    " Canada", " China", " Colombia", " Croatia", " Denmark", " European Union", " Finland",
                    " France", " Germany", " Greece", " Hong Kong", " Hungary", " India", " Indonesia", " Iran",
                    " Ireland", " Israel", " Italy", " Jamaica", " Japan", " Lebanon", " Malaysia", " Mexico",
                    " Netherlands", " Norway", " Pakistan", " Panama",  " Peru", " Philippines",
                    " Poland",  " Portugal", " Romania", " Russia", " Saudi Arabia", " South Africa",
                    " South Korea", " Spain", " Sweden", " Switzerland", " Syria",  " Taiwan",
                    " Tanzania", " Thailand", " Trinidad and Tobago",  " Turkey", " Ukraine",
                    " Uzbekistan", " Venezuela", " Vietnam", " Zimbabwe"
            };
    /**
     * Assigned in onCreate and read in onItemSelected. It is declared after the methods, but that
     * has no effect on when it can be used.
     */
    Spinner countrySpinner;
    /**
     * Assigned in onCreate. Its click handler may show the interstitial first and then calls
     * openGallery.
     */
    Button galleryButton;

}
