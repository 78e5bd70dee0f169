package evvetix.passportIDmaker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import applist.AppListServer;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppInfo;

/**
 * The start command (mvn -B test -Dtest=StartApp): starts the app-list stand-in, launches the
 * LAUNCHER activity, lets the list and its icons load, saves the screen as target/start.png and
 * prints the names of the apps it lists.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The list server must be running before launch, or the grid stays empty.
        AppListServer.start();
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.adGrid);
        // AsyncTask.execute runs the icon loads one after another. The last visible cell's icon
        // showing means the loads before it have finished.
        AppTestSupport.waitFor(() -> grid.getChildCount() > 0
                && ((ImageView) grid.getChildAt(grid.getChildCount() - 1)
                        .findViewById(R.id.app_icon)).getDrawable() != null);
        View screen = activity.getWindow().getDecorView();
        // Sized from the decor view, which setup has already laid out.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // A relative path, so it lands under target/ of the directory Maven runs the tests from.
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (int i = 0; i < grid.getCount(); i++) {
            System.out.println("Listed: " + ((AppInfo) grid.getItemAtPosition(i)).getAppName());
        }
        System.out.println("Saved the start screen as target/start.png");
    }
}
