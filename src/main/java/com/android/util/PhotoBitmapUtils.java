/*
 * Reads a photo's EXIF orientation as degrees and rotates a bitmap by that angle, so a camera
 * image can be turned upright after it is decoded.
 */
package com.android.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Undoes the rotation a camera records in a photo's EXIF data.
 */
public class PhotoBitmapUtils {

    /** The rotation (0, 90, 180 or 270) that the photo's EXIF orientation asks for. */
    public static int readPictureDegree(String path) {
        try {
            // A file without the tag reads as normal. Mirrored orientations such as
            // FLIP_HORIZONTAL or TRANSPOSE also fall to 0, so mirroring is not undone.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file gives 0, meaning no rotation.
            return 0;
        }
    }

    /** The bitmap turned clockwise by angle degrees; the same bitmap when there is nothing to do. */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        // Any multiple of 360, including 0 and -360, returns the input itself; otherwise a new
        // bitmap is made and the input is left untouched.
        if (bitmap == null || angle % 360 == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // The filter flag smooths pixels while rotating; at 90 or 270 degrees the result's width
        // and height are swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
