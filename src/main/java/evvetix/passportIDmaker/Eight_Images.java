package evvetix.passportIDmaker;

/**
 * The A6 print page (105 * 148 mm): eight copies of the photo, laid out, previewed, saved and
 * shared as on the A4 page.
 */
public class Eight_Images extends Twenty_Images {
    public Eight_Images() {
        // Page width and height in mm, then copies per page and this page's screen layout.
        super(105, 148, 8, R.layout.activity_eight_images);
    }
}
