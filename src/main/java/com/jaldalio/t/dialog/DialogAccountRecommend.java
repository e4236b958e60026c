/*
 * Lists recommended products from a JSON object and opens the product page of the tapped row.
 * onCreate inflates one row per productList entry and loads each product's first image with Glide.
 * Tapping a row dismisses the dialog and passes the product id and fixed source tags to the host
 * activity's goProductDetailTest. The close image only dismisses.
 */
package com.jaldalio.t.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Products picked for this account (getAccountRecommendProduct): a title and one row per
 * productList entry; a row opens that product.
 */
public class DialogAccountRecommend extends Dialog implements View.OnClickListener {

    private BaseT baseT;
    private JSONObject data;

    public DialogAccountRecommend(Activity activity, JSONObject data) {
        super(activity, R.style.dialog);
        // The activity must be a BaseT, or this cast throws.
        this.baseT = (BaseT) activity;
        // A null object is replaced by an empty one, so onCreate then shows an empty title and no
        // rows.
        this.data = data == null ? new JSONObject() : data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_account_recommend);
        ((TextView) findViewById(R.id.account_recommend_title_txt)).setText(data.optString("title"));
        LinearLayout listLayout = findViewById(R.id.account_recommend_list_layout);
        JSONArray products = data.optJSONArray("productList");
        // A missing list ends the loop at once; null entries are skipped below, so only real
        // products get rows.
        for (int i = 0; products != null && i < products.length(); i++) {
            final JSONObject each = products.optJSONObject(i);
            if (each == null) {
                continue;
            }
            View row = baseT.inflateView(R.layout.dialog_offer_product_item);
            // The placeholder shows while the picture loads.
            Glide.with(baseT).load(each.optString("productImg0"))
                    .placeholder(R.drawable.product_detail_default_bg2)
                    .into((ImageView) row.findViewById(R.id.offer_product_img));
            ((TextView) row.findViewById(R.id.offer_product_name_txt)).setText(each.optString("productName"));
            ((TextView) row.findViewById(R.id.offer_product_price_txt)).setText(each.optString("firstPriceShow"));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed first, then the product page opens with the id, orderFrom and
                    // source as its arguments.
                    dismiss();
                    Map<String, Object> args = new HashMap<>();
                    args.put("selectedProductId", each.optString("id"));
                    args.put("orderFrom", "Home_AccountRecommend");
                    args.put("source", "AccountRecommend");
                    baseT.goProductDetailTest(args);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            listLayout.addView(row);
        }
        findViewById(R.id.account_recommend_close_img).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
