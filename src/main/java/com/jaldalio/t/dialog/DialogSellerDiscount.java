/*
 * Renders a titled list of label/value rows in a full-width sheet at the bottom of the screen, and
 * tells a HintListener when the close icon is used. All data arrives through the constructor and
 * is bound once in onCreate; nothing changes after that. Rows reuse the check-out price cell with
 * its help icon hidden.
 */
package com.jaldalio.t.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.android.util.DeviceInfo;
import com.android.util.JsonArrayAdapter;
import com.android.util.ViewHolder;
import com.jaldalio.R;
import com.jaldalio.core.HintListener;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Bottom sheet with the details of a discount line: the title, then one row per entry of datas
 * ("label" and "value", e.g. a store and what it takes off). Closing tells the listener, if any.
 */
public class DialogSellerDiscount extends Dialog implements View.OnClickListener {

    private BaseT baseT;
    private HintListener listener;
    private JSONArray datas;
    private String title;

    public DialogSellerDiscount(Context context, HintListener listener, JSONArray datas, String title) {
        super(context, R.style.dialog);
        // The context must be a BaseT; any other Context fails here with a ClassCastException.
        this.baseT = (BaseT) context;
        this.listener = listener;
        this.datas = datas;
        this.title = title;
        getWindow().setWindowAnimations(R.style.AnimBottom);
        getWindow().setGravity(Gravity.BOTTOM);
        // An outside tap closes the sheet without going through onClick, so the listener hears
        // only about the close icon.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_seller_discount);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = DeviceInfo.getScreenWidth(baseT);
        getWindow().setAttributes(lp);
        ((TextView) findViewById(R.id.seller_discount_title_txt)).setText(title);
        findViewById(R.id.dialog_close).setOnClickListener(this);
        // The adapter is filled once with the whole datas array. Every entry is expected to be a
        // JSON object, because getView casts each item.
        DetailAdapter adapter = new DetailAdapter(baseT);
        ((ListView) findViewById(R.id.seller_discount_listview)).setAdapter(adapter);
        adapter.fillNewData(datas);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            // onDismiss is always sent the code 0, after the sheet has already gone.
            listener.onDismiss(0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private class DetailAdapter extends JsonArrayAdapter {

        DetailAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.cart_checkout_price_item_cell, parent, false);
            }
            JSONObject each = (JSONObject) getItem(position);
            ((TextView) ViewHolder.get(convertView, R.id.checkout_subtotal_title_txt)).setText(each.optString("label"));
            ((TextView) ViewHolder.get(convertView, R.id.checkout_subtotal_price_txt)).setText(each.optString("value"));
            // Hidden on every bind, not only on inflate, because the help icon belongs to the
            // shared price cell and a recycled view must not show it.
            baseT.hideView(ViewHolder.get(convertView, R.id.qa_img), true);
            return convertView;
        }
    }
}
