/*
 * Shows the earn-coins pop from one JSON object: the background image comes from "bgImg", and the
 * product rows come from "productList" through DialogNewUserOffer's shared OfferProductAdapter.
 * onClick dismisses first. Only a tap on root_view then passes the whole data object to
 * adTapHandler with the "Home_EarnCoins" tag.
 */
package com.jaldalio.t.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.widgets.CustomListView;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.json.JSONObject;

/**
 * Home pop 30: earn coins, a background picture over the products that earn them (productList).
 * A tap on the pop follows its target; the close button only closes.
 */
public class DialogEarnCoins extends Dialog {

    ImageView bgIv;
    CustomListView productLv;

    private BaseT baseT;
    private JSONObject data;

    public DialogEarnCoins(Activity activity, JSONObject data) {
        super(activity, R.style.dialog);
        this.baseT = (BaseT) activity;
        // A null data becomes an empty object, so the opt reads in onCreate and onClick get
        // defaults instead of failing.
        this.data = data == null ? new JSONObject() : data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_earn_coins);
        new DialogEarnCoins_ViewBinding(this);
        baseT.displayGifWithGlide(baseT, bgIv, data.optString("bgImg"));
        DialogNewUserOffer.OfferProductAdapter adapter = new DialogNewUserOffer.OfferProductAdapter(baseT);
        productLv.setAdapter(adapter);
        adapter.fillNewData(data.optJSONArray("productList"));
    }

    public void onClick(View v) {
        dismiss();
        // Any other view, such as the close button, only dismisses.
        if (v.getId() == R.id.root_view) {
            baseT.adTapHandler(data, "Home_EarnCoins");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
