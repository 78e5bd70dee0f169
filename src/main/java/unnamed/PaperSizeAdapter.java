package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The edit screen's list of paper sizes: one row a size.
 */
public class PaperSizeAdapter extends ArrayAdapter<String> {
    public PaperSizeAdapter(Context context, String[] paperSizes) {
        // Each row is the platform's single-TextView row, showing the string as given, in array
        // order.
        super(context, android.R.layout.simple_list_item_1, paperSizes);
    }
}
