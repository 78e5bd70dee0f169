/*
 * Stand-in for the cropper library's activity (the library can't be had here): it crops the middle
 * of the photo to the asked aspect ratio, scales it to the asked size, writes it as a PNG file and
 * returns its Uri with RESULT_OK, or 204 with the error.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the moment it opens and shows no window: unlike the library's activity, which lets the
 * user move and size the crop box before saving, this stub always takes the centred region of the
 * asked aspect ratio, scales it to the asked size and finishes within onCreate.
 */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Intent result = new Intent();
        try {
            File file = File.createTempFile("cropped", ".png", getCacheDir());
            crop((Uri) request.getParcelableExtra(CropImage.SOURCE), request, file);
            setResult(RESULT_OK, result.putExtra(CropImage.RESULT_URI, Uri.fromFile(file)));
        } catch (Exception e) {
            setResult(CropImage.ERROR_RESULT, result.putExtra(CropImage.RESULT_ERROR, e));
        }
        finish();
    }

    private void crop(Uri source, Intent request, File file) throws IOException {
        Bitmap photo;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            photo = BitmapFactory.decodeStream(in);
        }
        if (photo == null) {
            throw new IOException("not an image: " + source);
        }
        int width = photo.getWidth(), height = photo.getHeight();
        int aspectX = request.getIntExtra(CropImage.ASPECT_X, 1);
        int aspectY = request.getIntExtra(CropImage.ASPECT_Y, 1);
        if (request.getBooleanExtra(CropImage.FIXED, false)) {
            if ((long) width * aspectY > (long) height * aspectX) {
                width = (int) ((long) height * aspectX / aspectY);
            } else {
                height = (int) ((long) width * aspectY / aspectX);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(photo, (photo.getWidth() - width) / 2,
                (photo.getHeight() - height) / 2, width, height);
        Bitmap scaled = Bitmap.createScaledBitmap(cropped,
                request.getIntExtra(CropImage.OUT_WIDTH, width),
                request.getIntExtra(CropImage.OUT_HEIGHT, height), true);
        try (OutputStream out = new FileOutputStream(file)) {
            scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
