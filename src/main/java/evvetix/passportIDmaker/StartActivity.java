/*
 * Start screen that asks for permission to write to external storage, opens the main flow on
 * demand and shows a grid of other apps fetched from a web service. onCreate requests the
 * permission, fills apps from AppInfo.getAppList when a network is up, and starts AppListLoader.
 * The loader runs fetchAppList off the main thread; that method posts the package name and appends
 * one AppInfo to apps for each JSON entry. onPostExecute then builds the grid from apps on the
 * main thread, and clicking an entry opens its store page. The apps list is the state shared by
 * onCreate, the loader and the grid's click handler.
 */
package evvetix.passportIDmaker;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppInfo;
import unnamed.AppListAdapter;
import unnamed.BaseActivity;

public class StartActivity extends BaseActivity {
    private static final String TAG = StartActivity.class.getSimpleName();
    private LayoutInflater inflater;
    private DisplayMetrics displayMetrics;
    GridView adGrid;
    Context context;
    boolean adLoaded = false;
    /**
     * Filled by onCreate and then appended to by fetchAppList; the grid and its click handler read
     * it by position.
     */
    ArrayList<AppInfo> apps = new ArrayList<>();
    boolean dialogShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        context = this;

        displayMetrics = new DisplayMetrics();

        // Asks for the permission with code 112; onRequestPermissionsResult asks again on a
        // refusal.
        int hasWriteExternalStoragePermission = PermissionChecker.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // When the permission is already granted no request is made; otherwise the answer arrives
        // in onRequestPermissionsResult under code 112.
        if (hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
        }
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // When offline, the no-internet view is shown and apps keeps its empty starting list.
        if (isNetworkAvailable()){
            inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            apps = AppInfo.getAppList();
        }
        else {
            View noInternet = findViewById(R.id.nointernet);
            noInternet.setVisibility(View.VISIBLE);
        }
        // The loader starts in both branches; it checks the network again and skips the fetch when
        // offline, so an empty apps list leaves the grid unbuilt.
        new AppListLoader().execute("http://apps.example/www/creative_foto.php");
    }

    /**
     * The View parameter gives the signature that a layout onClick attribute needs; this opens
     * MainActivity on top of the start screen.
     */
    public void goNext(View view) {
        Intent intent = new Intent(StartActivity.this, MainActivity.class);
        startActivity(intent);
    }
    /**
     * Opens the privacy policy page through an ACTION_VIEW intent, which a browser normally
     * handles.
     */
    public void privacy_policy(View view) {

        //privaciy policy
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://studio.example/2017/04/privacy-policy.html"));
        startActivity(intent);
    }
    @Override
    public void onBackPressed() {
        // Back ends the whole process rather than only leaving this screen.
        System.exit(0);
        finish();
    }


    /**
     * Runs on the loader's background thread because it does blocking network I/O; it posts one
     * form field, pid, holding this app's package name.
     */
    public void fetchAppList(){

        HttpClient client = new DefaultHttpClient();
        try {
            HttpPost post = new HttpPost("http://apps.example/www/creative_foto.php");

            List<NameValuePair> params = new ArrayList<NameValuePair>(3);
            params.add(new BasicNameValuePair("pid", getPackageName()));
            try {
                post.setEntity(new UrlEncodedFormEntity(params));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            HttpResponse response = null;
            //Execute post request
            try {
                // If execute throws, the error is printed and response stays null; the next line
                // then throws, and the outer catch ends the fetch with nothing added.
                response = client.execute(post);
            } catch (IOException e) {
                e.printStackTrace();
            }

            String str = EntityUtils.toString(response.getEntity());
            Log.w("msg", str);

            JSONObject jsonResponse = null;
            try {
                jsonResponse = new JSONObject(str);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The reply must be a JSON object with an app_list array whose elements carry
            // app_name, package_name and app_icon strings; a missing key raises a JSONException
            // that ends the loop, and entries added before it stay.
            JSONArray jsonMainNode = jsonResponse.getJSONArray("app_list");

            for (int i = 0; i < jsonMainNode.length(); i++) {
                JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                String appName = jsonChildNode.getString("app_name");
                String pkgName = jsonChildNode.getString("package_name");
                String imgUrl = jsonChildNode.getString("app_icon");

                AppInfo adApp = new AppInfo();
                adApp.setAppName(appName);
                adApp.setPackageName(pkgName);
                adApp.setIconUrl(imgUrl);

                // Entries are appended after whatever apps already holds.
                apps.add(adApp);
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The connection manager is shut down on every path, including after a caught failure.
            client.getConnectionManager().shutdown();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {

            case 112: {
                // Reads the current permission state instead of grantResults; while the permission
                // is still denied, the same request with code 112 is made again, so the user is
                // asked after every refusal.
                boolean allowed = PermissionChecker.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                if (!allowed) {

                    // User denied WRITE_EXTERNAL_STORAGE
                    ActivityCompat.requestPermissions(this, new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            112);

                }

            }

        }
    }
    protected boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // True only when there is an active network that reports being connected; with no active
        // network the result is false.
        return activeNetwork != null && activeNetwork.isConnected();
    }
    class AppListLoader extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Fetches the app list when a network is available
         * */
        protected String loadAppsInBackground(String... args) {
            // Always returns null; the result only travels to onPostExecute, which does not use
            // it.
            if (isNetworkAvailable())
                fetchAppList();

            return null;
        }

        @Override
        protected String doInBackground(String... strings) {
            return loadAppsInBackground(strings);
        }

        /**
         * Runs on the main thread after the background fetch, which is why the grid views can be
         * built here.
         */
        protected void onPostExecute(String file_url) {

            showAdGrid(file_url);

        }

        protected void showAdGrid(String file_url) {

            // With an empty list, the grid gets no adapter.
            if (apps.size() > 0) {
                AppListAdapter adapter = new AppListAdapter(StartActivity.this, apps,0);
                adGrid = (GridView) findViewById(R.id.adGrid);
                adGrid.setAdapter(adapter);


                adGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                        // A click on a listed app opens its store page.
                        if (apps.size() > pos) {
                            try {
                                // A market URI goes to an installed store app; when no activity
                                // handles it, startActivity throws ActivityNotFoundException and
                                // the web store page is opened instead.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + apps.get(pos).getPackageName())));
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + apps.get(pos).getPackageName())));
                            }
                        }
                    }
                });
            }
        }
    }
}
