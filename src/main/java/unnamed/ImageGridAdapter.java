package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The print pages' grid: one cell a copy of the photo, inflated from the given cell layout, whose
 * root is the ImageView that shows it.
 */
public class ImageGridAdapter extends ArrayAdapter<Bitmap> {
    private final int layout;

    public ImageGridAdapter(Context context, int layout, ArrayList<Bitmap> bitmaps) {
        super(context, layout, bitmaps);
        // Kept for getView, which inflates each cell itself.
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout's root must be an ImageView, or this cast throws. A recycled cell is reused
        // without inflating again.
        ImageView cell = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layout, parent, false));
        cell.setImageBitmap(getItem(position));
        return cell;
    }
}
