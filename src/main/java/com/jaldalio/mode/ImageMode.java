/*
 * Carries one upload picture; the constructor fills only the bytes-and-preview form, leaving
 * urlMode false and url null.
 */
package com.jaldalio.mode;

import android.graphics.Bitmap;

/** A picture to upload: either the picked image's bytes (and its preview), or an already uploaded url. */
public class ImageMode {

    public boolean urlMode;

    public String url;

    public byte[] imageData;

    public Bitmap bitmap;

    public ImageMode(byte[] imageData, Bitmap bitmap) {
        this.imageData = imageData;
        this.bitmap = bitmap;
    }
}
