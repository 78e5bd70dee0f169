package evvetix.passportIDmaker;

import android.app.Activity;
import android.os.Bundle;

/**
 * Started by the main screen's Back in a cleared new task: it finishes at once, which closes the
 * app.
 */
public class ExitActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing here shows no screen, and with its task cleared, nothing of the app is left
        // open.
        finish();
    }
}
