/*
 * Turns a JSON reply string into a list of coupon rows and shows them under a fixed message.
 * Parsing happens in the constructor, so coupons is ready before onCreate inflates one row per
 * entry. A dismiss listener set in onCreate sends refreshItem however the dialog closes.
 */
package com.jaldalio.t.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.util.AppUtil;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows what a home coupon claim gave: the reply's coupon (or list of coupons), each with its
 * value, title, minimum spend and validity. Closing it asks the host to refresh.
 */
public class HomeGetCouponAlert extends Dialog implements View.OnClickListener {

    public interface RefreshListener {
        void refreshItem();
    }

    private BaseT baseT;
    private RefreshListener listener;
    private JSONArray coupons;

    public HomeGetCouponAlert(Activity activity, RefreshListener listener, String payload) {
        super(activity, R.style.dialog);
        this.baseT = (BaseT) activity;
        this.listener = listener;
        // A null payload is treated as empty text. Leading spaces are trimmed so the "[" test sees
        // the first real character.
        String text = payload == null ? "" : payload.trim();
        if (text.startsWith("[")) {
            coupons = AppUtil.toJsonArray(text);
        } else {
            coupons = new JSONArray();
            JSONObject one = AppUtil.toJsonObject(text);
            if (!AppUtil.isNull(one)) {
                coupons.put(one);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_get_coupon);
        ((TextView) findViewById(R.id.home_coupon_msg_txt)).setText(baseT.id2String(R.string.home_coupon_received));
        LinearLayout listLayout = findViewById(R.id.home_coupon_list_layout);
        // The null check covers a failed array parse; entries that are not objects are skipped.
        for (int i = 0; coupons != null && i < coupons.length(); i++) {
            JSONObject each = coupons.optJSONObject(i);
            if (each == null) {
                continue;
            }
            View row = baseT.inflateView(R.layout.home_coupon_row);
            ((TextView) row.findViewById(R.id.home_coupon_value_txt)).setText(each.optString("valueShow"));
            ((TextView) row.findViewById(R.id.home_coupon_name_txt)).setText(each.optString("title"));
            String desc = each.optString("expireShow");
            // Example: minSpendShow "$10" and expireShow "30 days" give the formatted min-spend
            // text, then " · ", then "30 days". Without a min spend, only the expiry text shows.
            if (StringUtils.isNotBlank(each.optString("minSpendShow"))) {
                desc = String.format(baseT.id2String(R.string.home_coupon_min_spend), each.optString("minSpendShow"))
                        + (StringUtils.isBlank(desc) ? "" : " · " + desc);
            }
            ((TextView) row.findViewById(R.id.home_coupon_desc_txt)).setText(desc);
            listLayout.addView(row);
        }
        findViewById(R.id.home_coupon_ok_btn).setOnClickListener(this);
        // Set here, so it replaces any dismiss listener set before show. It fires on the OK button
        // and on Back alike.
        setOnDismissListener(dialog -> {
            if (listener != null) {
                listener.refreshItem();
            }
        });
    }

    @Override
    public void onClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
