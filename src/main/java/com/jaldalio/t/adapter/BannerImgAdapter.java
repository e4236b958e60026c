package com.jaldalio.t.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jaldalio.R;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Home top banner: one image page per URL.
 */
public class BannerImgAdapter extends BannerImageAdapter<String> {

    public BannerImgAdapter(List<String> urls) {
        super(urls);
    }

    @Override
    public void onBindView(BannerImageHolder holder, String url, int position, int size) {
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(holder.itemView)
                .load(url)
                .placeholder(R.drawable.product_detail_default_bg2)
                .into(holder.imageView);
    }
}
