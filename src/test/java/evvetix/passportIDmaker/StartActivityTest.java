/*
 * Tests the start screen: the grid of promoted apps fetched from the local app-list server, and a
 * listed app's store link with its web fallback. It also covers the offline message, the two
 * buttons, and the storage request that repeats after a refusal. The grid is filled in the
 * background, so tests run the main looper through AppTestSupport before checking it.
 */
package evvetix.passportIDmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import applist.AppListServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import unnamed.AppInfo;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    private View button(StartActivity activity, int index) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The buttons are found by position under the content view's first child, so a change in
        // layout order changes which button each index finds.
        return ((ViewGroup) content.getChildAt(0)).getChildAt(index);
    }

    @Test
    public void listsTheServersAppsButItsOwnAndOpensTheStorePageOfAListedApp() throws Exception {
        // The server is started before the screen is built, so the fetch that begins with the
        // screen can reach it.
        AppListServer.start();
        StartActivity activity = start();
        GridView grid = (GridView) activity.findViewById(R.id.adGrid);
        // The adapter is set only once the fetch's result reaches the main thread, so its presence
        // marks the list as loaded.
        AppTestSupport.waitFor(() -> grid.getAdapter() != null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            names.add(((AppInfo) grid.getItemAtPosition(i)).getAppName());
        }
        // Names and order must match exactly.
        assertEquals(Arrays.asList("Photo Frames", "Collage Maker", "Sticker Studio"), names);

        // a list of one app opens that app's page too
        activity.apps.subList(1, activity.apps.size()).clear();
        // Clearing through subList removes entries from activity.apps in place, leaving only its
        // first app at position 0.
        grid.performItemClick(null, 0, 0);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=example.photoframes", store.getDataString());

        // where no app takes market: links, the web store page opens
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=example.photoframes"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "example.browser";
        browser.activityInfo.name = "Browser";
        // The browser entry makes the https store page resolvable, while nothing takes market:
        // links.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With activity checks on, starting an intent that nothing resolves throws, which drives
        // the screen to its web fallback.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        grid.performItemClick(null, 0, 0);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void offlineShowsNoInternetAndAnEmptyGrid() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network is how the screen sees that there is no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        StartActivity activity = start();
        // drainBackground lets the connection check finish and delivers its result before the
        // views are checked.
        AppTestSupport.drainBackground();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nointernet).getVisibility());
        // With no connection, the grid never gets an adapter.
        assertEquals(null, ((GridView) activity.findViewById(R.id.adGrid)).getAdapter());
    }

    @Test
    public void buttonsOpenTheMainScreenAndThePrivacyPolicy() {
        StartActivity activity = start();
        button(activity, 0).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        button(activity, 1).performClick();
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("http://studio.example/2017/04/privacy-policy.html", policy.getDataString());
    }

    @Test
    public void asksForStorageAndAsksAgainWhenDenied() {
        StartActivity activity = start();
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        // The screen asks for write storage under code 112 as soon as it is set up.
        assertEquals(112, first.requestCode);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertArrayEquals(storage, first.requestedPermissions);

        // the refusal comes back as the system hands it over
        Intent denied = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", storage)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[]{PackageManager.PERMISSION_DENIED});
        // The refusal arrives through the activity result path the framework uses for permission
        // requests, with the name and result extras it fills in.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", 112,
                Activity.RESULT_OK, denied);
        ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        // A new request object under the same code shows that the screen asked again after the
        // refusal.
        assertNotSame(first, again);
        assertEquals(112, again.requestCode);
    }
}
