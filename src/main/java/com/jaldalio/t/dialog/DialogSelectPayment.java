/*
 * A bottom sheet that lists the given pay types, each with name, description and a radio mark for
 * the one set through setPayType. The payType field is shared by setPayType, which redraws the
 * rows, and the row click, which records the tapped item, passes it to the SelectPaymentListener
 * and dismisses. The close image and an outside touch dismiss without calling the listener.
 */
package com.jaldalio.t.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.util.DeviceInfo;
import com.android.util.JsonArrayAdapter;
import com.android.util.ViewHolder;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Bottom sheet listing the pay types ("name", "desc") with the current one marked. A tap hands the
 * chosen pay type to the listener and closes the sheet.
 */
public class DialogSelectPayment extends Dialog implements View.OnClickListener {

    private BaseT baseT;
    private SelectPaymentListener listener;
    private JSONArray payTypes;
    private JSONObject payType;
    private PaymentAdapter mAdapter;

    public DialogSelectPayment(BaseT baseT, SelectPaymentListener listener, JSONArray payTypes) {
        super(baseT, R.style.dialog);
        this.baseT = baseT;
        this.listener = listener;
        this.payTypes = payTypes;
        // Window placement is set in the constructor, before any show, so the sheet opens at the
        // bottom edge from the start.
        getWindow().setWindowAnimations(R.style.AnimBottom);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_payment);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Widens the window to the screen width reported by DeviceInfo, so the sheet spans the
        // whole bottom edge.
        lp.width = DeviceInfo.getScreenWidth(baseT);
        getWindow().setAttributes(lp);
        findViewById(R.id.dialog_close).setOnClickListener(this);
        ListView listView = findViewById(R.id.select_payment_listview);
        mAdapter = new PaymentAdapter(baseT);
        listView.setAdapter(mAdapter);
        mAdapter.fillNewData(payTypes);
    }

    /** Marks the pay type in use; call after show(). */
    public void setPayType(JSONObject payType) {
        // Before show() mAdapter is still null, so the value is only stored and used when onCreate
        // builds the rows. After show() the rows redraw at once.
        this.payType = payType;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private class PaymentAdapter extends JsonArrayAdapter {

        PaymentAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.select_payment_cell, parent, false);
            }
            final JSONObject item = (JSONObject) getItem(position);
            TextView nameTxt = ViewHolder.get(convertView, R.id.payment_name_txt);
            TextView descTxt = ViewHolder.get(convertView, R.id.payment_desc_txt);
            ImageView radioImg = ViewHolder.get(convertView, R.id.payment_radio_img);
            nameTxt.setText(item.optString("name"));
            baseT.updateContent(descTxt, item.optString("desc"));
            // Matches on the "value" text rather than the object, so the pay type the caller
            // passes is found among the list's own objects.
            boolean checked = payType != null && StringUtils.equals(payType.optString("value"), item.optString("value"));
            radioImg.setImageResource(checked ? R.drawable.icon_radio_choosen : R.drawable.icon_radio);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the choice so the mark follows this row if the list is drawn again;
                    // the listener receives the same object the row shows.
                    payType = item;
                    if (listener != null) {
                        listener.selectPayment(item);
                    }
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return convertView;
        }
    }

    /**
     * Called once per tap, before the sheet closes, with the tapped pay type object.
     */
    public interface SelectPaymentListener {
        void selectPayment(JSONObject payType);
    }
}
