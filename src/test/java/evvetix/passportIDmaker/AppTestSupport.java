package evvetix.passportIDmaker;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;

/** Waits for the app's background work, running the main looper as the phone would. */
final class AppTestSupport {
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after ten seconds, checking every 20 ms.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            // Background results are posted to the main looper. Idling it delivers them between
            // checks.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the background tasks started so far finish, then delivers their results. */
    static void drainBackground() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs tasks in order, so this count-down comes only after every task
        // queued before it.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // If this times out, the wait just ends, and the assertions that follow report the
        // failure.
        done.await(10, TimeUnit.SECONDS);
        // Runs the onPostExecute calls those tasks posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The image a screen saved or handed on, read as the app reads it. */
    static Bitmap decode(Uri uri) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** The folder on external storage where the screens save their PNGs. */
    static File savedFolder() {
        return new File(Environment.getExternalStorageDirectory(), "PassPortImages");
    }

    /** Puts a plain file where that folder belongs, as storage that takes no writes. */
    static void blockSavedFolder() throws Exception {
        File folder = savedFolder();
        // Created first so listFiles returns a list. The folder is then emptied, because a
        // directory with files in it will not delete.
        folder.mkdirs();
        for (File saved : folder.listFiles()) {
            saved.delete();
        }
        folder.delete();
        // With a plain file at the folder's path, nothing can be written inside it.
        new FileOutputStream(folder).close();
    }
}
