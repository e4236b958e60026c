/*
 * Decodes an image file to a Bitmap within a size limit. A first pass reads only the bounds and
 * picks a sample size; a second pass decodes the pixels.
 */
package com.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class ImageUtil {

    /**
     * Decodes the image file, scaled down by powers of two until neither side exceeds maxSize px.
     * maxSize 0 or less decodes it at full size. Null when the file is not an image.
     */
    public static Bitmap getMaxSizeBitmap(File file, int maxSize) {
        if (file == null) return null;
        String path = file.getAbsolutePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        if (maxSize > 0) {
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only the width and height are read into options; no
            // pixels are allocated.
            BitmapFactory.decodeFile(path, options);
            int longest = Math.max(options.outWidth, options.outHeight);
            // Example: a long side of 4000 with maxSize 1080 goes 1, 2, 4 (4000/2 = 2000, 4000/4 =
            // 1000), so it decodes at about 1000 px.
            while (longest / options.inSampleSize > maxSize) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
        }
        return BitmapFactory.decodeFile(path, options);
    }
}
