package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import evvetix.passportIDmaker.R;

/**
 * The start screen's grid of promoted apps: one cell an app, with its name and its icon, which is
 * loaded from the icon URL off the main thread. The third argument is taken as the start screen
 * passes it; nothing reads it.
 */
public class AppListAdapter extends ArrayAdapter<AppInfo> {

    public AppListAdapter(Context context, ArrayList<AppInfo> apps, int unused) {
        // getView inflates grid_app itself, so the superclass's layout and the cells stay the same
        // layout.
        super(context, R.layout.grid_app, apps);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.grid_app, parent, false);
        AppInfo app = getItem(position);
        ((TextView) cell.findViewById(R.id.app_name)).setText(app.getAppName());
        ImageView icon = (ImageView) cell.findViewById(R.id.app_icon);
        // A recycled cell that already shows this URL keeps its icon. Otherwise the tag records
        // which URL the cell now waits for.
        if (!app.getIconUrl().equals(icon.getTag())) {
            icon.setTag(app.getIconUrl());
            // Clears the previous app's icon so a recycled cell doesn't show it while the new one
            // loads.
            icon.setImageDrawable(null);
            new IconLoader(icon).execute(app.getIconUrl());
        }
        return cell;
    }

    /** Loads one icon in the background and shows it if its view still shows that app. */
    static class IconLoader extends AsyncTask<String, Void, Bitmap> {
        private final ImageView icon;
        private String url;

        IconLoader(ImageView icon) {
            this.icon = icon;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            // Kept so onPostExecute can check the view still waits for this URL.
            url = urls[0];
            try (InputStream in = new URL(url).openStream()) {
                // decodeStream gives null for data that is not an image; like a failed read, that
                // leaves the icon empty.
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A recycled view may now carry another URL, so a late result for the old one is
            // dropped.
            if (bitmap != null && url.equals(icon.getTag())) {
                icon.setImageBitmap(bitmap);
            }
        }
    }
}
