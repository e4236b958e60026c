/*
 * Supplies the cards of a youth Banner from a list of store objects. The banner creates holders
 * through onCreateHolder and binds each store in onBindView, which loads the cover with Glide and
 * sets the name.
 */
package com.jaldalio.t.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jaldalio.R;
import com.youth.banner.adapter.BannerAdapter;

import org.json.JSONObject;

import java.util.List;

/**
 * Home star shop gallery: one card per store with its picture and name ("storeHeadImg",
 * "storeName").
 */
public class StarShopAdapter extends BannerAdapter<JSONObject, StarShopAdapter.ShopHolder> {

    /**
     * Used both to inflate cards and as the Glide context.
     */
    private Activity activity;

    public StarShopAdapter(List<JSONObject> stores, Activity activity) {
        super(stores);
        this.activity = activity;
    }

    @Override
    public ShopHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.banner_star_shop_item, parent, false);
        return new ShopHolder(view);
    }

    @Override
    public void onBindView(ShopHolder holder, JSONObject store, int position, int size) {
        // The store-logo placeholder shows while the cover loads.
        Glide.with(activity).load(store.optString("storeHeadImg"))
                .placeholder(R.drawable.store_logo)
                .into(holder.coverImg);
        // optString gives "" for a store without "storeName", so the name is blank.
        holder.nameTxt.setText(store.optString("storeName"));
    }

    static class ShopHolder extends RecyclerView.ViewHolder {
        ImageView coverImg;
        TextView nameTxt;

        ShopHolder(View itemView) {
            super(itemView);
            coverImg = itemView.findViewById(R.id.star_shop_cover_img);
            nameTxt = itemView.findViewById(R.id.star_shop_name_txt);
        }
    }
}
