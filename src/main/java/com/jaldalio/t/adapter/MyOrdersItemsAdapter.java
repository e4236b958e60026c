package com.jaldalio.t.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.util.DeviceInfo;
import com.android.util.JsonArrayAdapter;
import com.android.util.ViewHolder;
import com.bumptech.glide.Glide;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * The product rows of one store order in the order list (layout item_shopcart_product, read only):
 * picture, name, chosen sku, price, quantity, service icons and the item's tip.
 */
public class MyOrdersItemsAdapter extends JsonArrayAdapter {

    private final BaseT baseT;

    public MyOrdersItemsAdapter(BaseT baseT) {
        super(baseT);
        this.baseT = baseT;
    }

    /** The order's orderItems; null shows no rows. */
    public void fillData(JSONArray orderItems) {
        fillNewData(orderItems);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if (v == null) {
            v = mInflater.inflate(R.layout.item_shopcart_product, parent, false);
        }
        JSONObject each = (JSONObject) getItem(position);
        TextView remindHintTxt = ViewHolder.get(v, R.id.remind_hint_txt);
        LinearLayout tags = ViewHolder.get(v, R.id.tags_layout);
        GifImageView productImg = ViewHolder.get(v, R.id.product_img);
        TextView nameTxt = ViewHolder.get(v, R.id.product_name_txt);
        TextView skuTxt = ViewHolder.get(v, R.id.product_checkout_property_txt);
        TextView priceTxt = ViewHolder.get(v, R.id.product_price_txt);
        TextView stockTxt = ViewHolder.get(v, R.id.product_checkout_stock_txt);
        TextView quantityTxt = ViewHolder.get(v, R.id.product_confirm_quantity_txt);
        baseT.hideView(stockTxt, false);
        baseT.hideView(ViewHolder.get(v, R.id.ll_product_checkout_quantity), true);
        baseT.initViewFont(nameTxt);
        baseT.initViewFont(skuTxt);
        baseT.initViewFont(priceTxt);
        baseT.initViewFont(quantityTxt);
        baseT.initViewFont(remindHintTxt);

        Glide.with(baseT).load(each.optString("productPhoto"))
                .placeholder(R.drawable.product_detail_default_bg2).into(productImg);
        nameTxt.setText(each.optString("productName"));
        skuTxt.setText(each.optString("skuKeyShow"));
        priceTxt.setText(each.optString("priceShow"));
        quantityTxt.setText(String.format("x%d", each.optLong("quantity")));
        baseT.updateContent(remindHintTxt, each.optString("tipMsg"));

        // Rows are recycled: the icons of an earlier item go first.
        tags.removeAllViews();
        JSONArray icons = each.optJSONArray("serviceIcon");
        int size = DeviceInfo.getScreenWidth(baseT) / 20;
        for (int i = 0; icons != null && i < icons.length(); i++) {
            ImageView img = new ImageView(baseT);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(0, 0, 5, 0);
            img.setLayoutParams(lp);
            Glide.with(baseT).load(icons.optString(i)).into(img);
            tags.addView(img);
        }
        return v;
    }
}
