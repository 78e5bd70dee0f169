/*
 * Stand-in for the cropper library's view options (the library can't be had here): the guideline
 * and scale-type choices that the country screen passes. The stand-in crops with no view, so they
 * change nothing.
 */
package com.theartofdev.edmodo.cropper;

/**
 * Each enum keeps one value, where the library's Guidelines also has OFF and ON_TOUCH.
 */
public class CropImageView {

    /** When the crop guidelines show. */
    public enum Guidelines { ON }

    /** How the photo is scaled in the crop window. */
    public enum ScaleType { CENTER }
}
