/*
 * Fills a list view with rows built from the product objects held by JsonArrayAdapter. getView
 * reuses the recycled cell, picks the first non-blank picture and price field, and replaces the
 * tap listener so it reports the product and position now shown.
 */
package com.jaldalio.t.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.util.JsonArrayAdapter;
import com.android.util.ViewHolder;
import com.bumptech.glide.Glide;
import com.jaldalio.R;
import com.jaldalio.core.ShopItemClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * A plain product list (e.g. recommendations): picture, name, price and sold count per row. A tap
 * hands the product and its position to the listener.
 */
public class ShopAdapter extends JsonArrayAdapter {

    private ShopItemClickListener mShopItemClickListener;

    public ShopAdapter(Activity activity) {
        super(activity);
    }

    public void setShopItemClickListener(ShopItemClickListener listener) {
        this.mShopItemClickListener = listener;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        if (v == null) {
            v = mInflater.inflate(R.layout.shop_adapter_cell, parent, false);
        }
        // The cast requires every element to be a JSONObject; JsonArrayAdapter's array must hold
        // only product objects.
        final JSONObject each = (JSONObject) getItem(position);
        ImageView productImg = ViewHolder.get(v, R.id.product_img);
        TextView nameTxt = ViewHolder.get(v, R.id.product_name_txt);
        TextView priceTxt = ViewHolder.get(v, R.id.product_price_txt);
        TextView soldTxt = ViewHolder.get(v, R.id.product_sold_txt);
        // The picture falls back through three fields. For example, with "productImg" empty and
        // "imgUrl" set to a.jpg, a.jpg is loaded; if all three are blank, Glide gets "" and the
        // placeholder stays.
        String img = StringUtils.defaultIfBlank(each.optString("productImg"),
                StringUtils.defaultIfBlank(each.optString("imgUrl"), each.optString("smallImageUrl")));
        Glide.with(context).load(img).placeholder(R.drawable.product_detail_default_bg2).into(productImg);
        nameTxt.setText(each.optString("productName"));
        // The price uses "firstPriceShow" when it is not blank, otherwise "priceUnionShow".
        priceTxt.setText(StringUtils.defaultIfBlank(each.optString("firstPriceShow"), each.optString("priceUnionShow")));
        soldTxt.setText(each.optString("soldCountShow"));
        // The listener is replaced on each getView, so a recycled row never reports a product it
        // no longer shows.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mShopItemClickListener != null) {
                    mShopItemClickListener.onShopItemClick(each, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return v;
    }
}
