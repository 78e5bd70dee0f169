package unnamed;

import android.support.v7.app.AppCompatActivity;

import java.io.Closeable;
import java.io.IOException;

/**
 * The app's base activity: every screen is an AppCompat activity with its action bar.
 */
public class BaseActivity extends AppCompatActivity {

    /** Closes a stream the screen has done with, if it was opened; a failed close is only logged. */
    protected static void closeQuietly(Closeable stream) {
        try {
            // A stream that was never opened is skipped.
            if (stream != null) stream.close();
        } catch (IOException e) {
            // Logged, not rethrown, so the caller's cleanup goes on.
            e.printStackTrace();
        }
    }
}
