package evvetix.passportIDmaker;

/**
 * The A5 print page (148 * 210 mm): four copies of the photo, laid out, previewed, saved and
 * shared as on the A4 page.
 */
public class FourImage extends Twenty_Images {
    public FourImage() {
        // Page width and height in mm, then copies per page and this page's screen layout.
        super(148, 210, 4, R.layout.activity_four_image);
    }
}
