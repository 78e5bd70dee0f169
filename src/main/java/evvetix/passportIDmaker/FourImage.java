package evvetix.passportIDmaker;

/**
 * The A5 print page (148 * 210 mm): four copies of the photo, laid out, previewed, saved and
 * shared as on the A4 page.
 */
public class FourImage extends Twenty_Images {
    public FourImage() {
        pageWidthMm = 148;
        pageHeightMm = 210;
        copies = 4;
        pageLayout = R.layout.activity_four_image;
    }
}
