/*
 * Binds one order product row from a JSON order item. The views are found with ViewHolder.get on
 * the given layout, baseT's font is applied to the texts, and the photo loads with a placeholder.
 * Every field is set on each call, so a reused row shows no leftover data.
 */
package com.jaldalio.t.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.util.ViewHolder;
import com.bumptech.glide.Glide;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * Fills one product row of an order (layout item_im_sub_order) from an order item:
 * productPhoto, productName, skuKeyShow, priceShow and quantity.
 */
public class ImOrderItemView {

    private final BaseT baseT;

    public ImOrderItemView(BaseT baseT) {
        this.baseT = baseT;
    }

    public void setupView(View subOrderLayout, JSONObject subOrder) {
        ImageView productImg = ViewHolder.get(subOrderLayout, R.id.product_img);
        TextView nameTxt = ViewHolder.get(subOrderLayout, R.id.product_name_txt);
        TextView priceTxt = ViewHolder.get(subOrderLayout, R.id.product_price_txt);
        TextView quantityTxt = ViewHolder.get(subOrderLayout, R.id.product_quantity_txt);
        baseT.initViewFont(nameTxt);
        baseT.initViewFont(priceTxt);
        baseT.initViewFont(quantityTxt);

        Glide.with(baseT).load(subOrder.optString("productPhoto"))
                .placeholder(R.drawable.product_detail_default_bg2).into(productImg);
        String sku = subOrder.optString("skuKeyShow");
        // The SKU goes on a second line only when present; for example, name Shirt with SKU Red
        // shows Shirt, then Red below it.
        nameTxt.setText(StringUtils.isBlank(sku) ? subOrder.optString("productName")
                : String.format("%s\n%s", subOrder.optString("productName"), sku));
        priceTxt.setText(subOrder.optString("priceShow"));
        // optLong returns 0 when quantity is missing, which shows x0.
        quantityTxt.setText(String.format("x%d", subOrder.optLong("quantity")));
    }
}
