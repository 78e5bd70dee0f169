/*
 * Stand-in for the cropper library's entry point (the library can't be had here), with the
 * members as the country screen calls them: a builder that starts CropImageActivity for request
 * 203, and the reading of its result.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class CropImage {
    static final int REQUEST = 203;
    static final int ERROR_RESULT = 204;
    static final String SOURCE = "source", ASPECT_X = "aspectX", ASPECT_Y = "aspectY",
            FIXED = "fixed", OUT_WIDTH = "outWidth", OUT_HEIGHT = "outHeight",
            RESULT_URI = "resultUri", RESULT_ERROR = "resultError";

    /** Starts a crop of the photo at source. */
    public static ActivityBuilder activity(Uri source) {
        return new ActivityBuilder(source);
    }

    /** The result that CropImageActivity handed back. */
    public static ActivityResult getActivityResult(Intent data) {
        // A null data throws here, where the library's getActivityResult gives back null.
        return new ActivityResult((Uri) data.getParcelableExtra(RESULT_URI),
                (Exception) data.getSerializableExtra(RESULT_ERROR));
    }

    public static class ActivityBuilder {
        private final Intent intent = new Intent();

        ActivityBuilder(Uri source) {
            intent.putExtra(SOURCE, source);
        }

        /** Guidelines: the stand-in shows no crop window. */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        /** Scale type: the stand-in shows no crop window. */
        public ActivityBuilder setScaleType(CropImageView.ScaleType scaleType) {
            return this;
        }

        /** An option of the crop window, which the stand-in does not show. */
        public ActivityBuilder a(boolean option) {
            return this;
        }

        /** The aspect ratio of the crop, width to height. */
        public ActivityBuilder setAspectRatio(int aspectX, int aspectY) {
            intent.putExtra(ASPECT_X, aspectX).putExtra(ASPECT_Y, aspectY);
            return this;
        }

        /** Whether the crop keeps the aspect ratio. */
        public ActivityBuilder setFixAspectRatio(boolean fixed) {
            intent.putExtra(FIXED, fixed);
            return this;
        }

        /** The size in pixels the crop is scaled to. */
        public ActivityBuilder setRequestedSize(int width, int height) {
            intent.putExtra(OUT_WIDTH, width).putExtra(OUT_HEIGHT, height);
            return this;
        }

        public void start(Activity activity) {
            activity.startActivityForResult(intent.setClass(activity, CropImageActivity.class), REQUEST);
        }
    }

    public static class ActivityResult {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        /** The cropped photo. */
        public Uri getUri() {
            return uri;
        }

        /** What went wrong, when the crop failed. */
        public Exception getError() {
            return error;
        }
    }
}
