/*
 * Loads banner images with Glide, but only when the image path is a String.
 */
package com.jaldalio.t.view;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Any other path type is ignored, so the image view is left unchanged.
        if (path instanceof String) {
            Glide.with(context).load(path).into(imageView);
        }
    }

}
