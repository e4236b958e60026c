/*
 * Binds a JSONArray of product objects to RecyclerView cards, one card per element, loading each
 * picture with Glide and sending each tap to the listener and to Sensors Data auto-tracking.
 * refreshDatas replaces the whole array and redraws every card, so callers pass the full list each
 * time rather than appending to it.
 */
package com.jaldalio.t.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jaldalio.R;
import com.jaldalio.core.ShopItemClickListener;
import com.jaldalio.t.sub.AdsT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * "For you" grid of the me page: image, name and price of each recommended product; a tap goes to
 * the ShopItemClickListener with the product and its position.
 */
public class RecommendProductAdapter extends RecyclerView.Adapter<RecommendProductAdapter.ProductHolder> {

    /**
     * Serves as the context both for inflating cards and for Glide loads.
     */
    private AdsT parentT;
    /**
     * Starts as an empty array, so getItemCount returns 0 before the first refreshDatas call.
     */
    private JSONArray datas = new JSONArray();
    private ShopItemClickListener shopItemClickListener;

    public RecommendProductAdapter(AdsT parentT) {
        this.parentT = parentT;
    }

    public void setShopItemClickListener(ShopItemClickListener listener) {
        this.shopItemClickListener = listener;
    }

    public void refreshDatas(JSONArray products) {
        // A null list becomes an empty array, so getItemCount and optJSONObject never run on null.
        this.datas = products == null ? new JSONArray() : products;
        notifyDataSetChanged();
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parentT).inflate(R.layout.recommend_product_item, parent, false);
        return new ProductHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductHolder holder, final int position) {
        // optJSONObject returns null for an element that is not a JSON object; such a card is left
        // as it was and gets no new listener.
        final JSONObject each = datas.optJSONObject(position);
        if (each == null) {
            return;
        }
        Glide.with(parentT).load(each.optString("productImg0"))
                .placeholder(R.drawable.product_detail_default_bg2)
                .into(holder.productImg);
        holder.nameTxt.setText(each.optString("productName"));
        holder.priceTxt.setText(each.optString("firstPriceShow"));
        // The listener is set again on every bind because holders are recycled. The closure
        // captures this bind's product and position, so a card rebound from position 2 to position
        // 9 reports 9.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopItemClickListener != null) {
                    shopItemClickListener.onShopItemClick(each, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.length();
    }

    static class ProductHolder extends RecyclerView.ViewHolder {
        ImageView productImg;
        TextView nameTxt;
        TextView priceTxt;

        ProductHolder(View itemView) {
            super(itemView);
            productImg = itemView.findViewById(R.id.recommend_product_img);
            nameTxt = itemView.findViewById(R.id.recommend_product_name_txt);
            priceTxt = itemView.findViewById(R.id.recommend_product_price_txt);
        }
    }
}
