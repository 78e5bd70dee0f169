package evvetix.passportIDmaker;

/**
 * The A6 print page (105 * 148 mm): eight copies of the photo, laid out, previewed, saved and
 * shared as on the A4 page.
 */
public class Eight_Images extends Twenty_Images {
    public Eight_Images() {
        pageWidthMm = 105;
        pageHeightMm = 148;
        copies = 8;
        pageLayout = R.layout.activity_eight_images;
    }
}
