/*
 * Shows the new-user offer pop from one JSON object: background image ("bgImg"), title ("title")
 * and product rows ("productList"). The nested OfferProductAdapter turns each product object into
 * an image, name and price row, and DialogEarnCoins reuses it. onClick dismisses first, and only
 * buy_now_btn then forwards the data to adTapHandler tagged "Home_NewUserOffer".
 */
package com.jaldalio.t.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.util.JsonArrayAdapter;
import com.android.util.ViewHolder;
import com.android.widgets.CustomListView;
import com.bumptech.glide.Glide;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.json.JSONObject;

/**
 * Home pop 20: the new-user offer, a background picture, a title and the offered products
 * (productList). "Buy now" follows the pop's target; the close button only closes.
 */
public class DialogNewUserOffer extends Dialog {

    ImageView bgIv;
    TextView titleTxt;
    CustomListView productLv;

    private BaseT baseT;
    private JSONObject data;

    public DialogNewUserOffer(Activity activity, JSONObject data) {
        super(activity, R.style.dialog);
        this.baseT = (BaseT) activity;
        // Null data is replaced by an empty object, so every opt read in onCreate yields a default
        // rather than throwing.
        this.data = data == null ? new JSONObject() : data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_user_offer);
        new DialogNewUserOffer_ViewBinding(this);
        baseT.displayGifWithGlide(baseT, bgIv, data.optString("bgImg"));
        titleTxt.setText(data.optString("title"));
        OfferProductAdapter adapter = new OfferProductAdapter(baseT);
        productLv.setAdapter(adapter);
        adapter.fillNewData(data.optJSONArray("productList"));
    }

    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.buy_now_btn) {
            baseT.adTapHandler(data, "Home_NewUserOffer");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Product rows of the offer dialogs: image, name and price.
     */
    static class OfferProductAdapter extends JsonArrayAdapter {
        private BaseT baseT;

        OfferProductAdapter(BaseT baseT) {
            super(baseT);
            this.baseT = baseT;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The list recycles rows, so only a fresh row is inflated. Every field below is
            // overwritten, so a reused row keeps nothing of its previous product.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.dialog_offer_product_item, parent, false);
            }
            JSONObject each = (JSONObject) getItem(position);
            ImageView img = ViewHolder.get(convertView, R.id.offer_product_img);
            TextView nameTxt = ViewHolder.get(convertView, R.id.offer_product_name_txt);
            TextView priceTxt = ViewHolder.get(convertView, R.id.offer_product_price_txt);
            // Glide is tied to the BaseT, and the placeholder drawable fills the image view until
            // the product picture arrives.
            Glide.with(baseT).load(each.optString("productImg0"))
                    .placeholder(R.drawable.product_detail_default_bg2).into(img);
            nameTxt.setText(each.optString("productName"));
            // Shows the ready-made "firstPriceShow" text as is; no price formatting happens here.
            priceTxt.setText(each.optString("firstPriceShow"));
            return convertView;
        }
    }
}
