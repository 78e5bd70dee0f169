package unnamed;

import android.support.v7.app.AppCompatActivity;

/**
 * The app's base activity: every screen is an AppCompat activity with its action bar.
 */
public class BaseActivity extends AppCompatActivity {
}
