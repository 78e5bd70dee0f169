/*
 * Takes the URI string a save step passed in, shows that image and offers it to other apps through
 * the system chooser.
 */
package evvetix.passportIDmaker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import unnamed.BaseActivity;

/**
 * Shows the saved image named by the extra "imageToShare-uri" and shares it through the system
 * chooser.
 */
public class ShareImage extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_image);
        // The URI is parsed once and held final, so the click listener sends the same image the
        // view shows.
        final Uri imageUri = Uri.parse(getIntent().getStringExtra("imageToShare-uri"));
        ((ImageView) findViewById(R.id.shared_image)).setImageURI(imageUri);
        findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                // The type is always image/png, whatever file the URI names.
                share.setType("image/png");
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                // The chooser lets the user pick the receiving app each time.
                startActivity(Intent.createChooser(share, "Share image"));
            }
        });
    }
}
