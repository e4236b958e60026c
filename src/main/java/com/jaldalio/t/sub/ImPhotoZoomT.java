/*
 * Shows the image from the "url" extra full screen in a zoomable view; a tap closes the screen.
 */
package com.jaldalio.t.sub;

import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * One picture ("url") full screen, to pinch and zoom; a tap closes it.
 */
public class ImPhotoZoomT extends BaseT {

    PhotoView mImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_photo_zoom);
        // The placeholder drawable shows until Glide has loaded the image.
        Glide.with(this).load(getIntentString("url")).placeholder(R.drawable.product_detail_default_bg2).into(mImageView);
        mImageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                goBack();
            }
        });
    }
}
