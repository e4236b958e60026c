/*
 * Lists a store's coupons from a JSONArray and reports Get taps and closing to its listeners. The
 * constructor sets up the window. onCreate sizes the root to the screen below the status bar and
 * fills the adapter, and the adapter binds each row in a taken or a Get state. Every way of
 * closing runs the overridden dismiss, which tells both CouponListener and HintListener.
 * setCouponListener must come before any tap matters, since with a null listener neither Get nor
 * closing reaches it.
 */
package com.jaldalio.t.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.util.DeviceInfo;
import com.android.util.JsonArrayAdapter;
import com.android.util.ViewHolder;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.core.HintListener;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Bottom sheet listing the coupons a store offers (valueShow, conditionShow, validityShow), each
 * with a Get button; a coupon already taken (isReceived) shows as taken. Get asks the listener to
 * take coupon n (or reports notLogin for a guest); closing tells the listener too.
 */
public class DialogCoupons extends Dialog implements View.OnClickListener {

    private final BaseT baseT;
    private final HintListener hintListener;
    /**
     * Read once in onCreate; nothing here refreshes the list later.
     */
    private JSONArray datas;
    private CouponsAdapter mAdapter;
    private CouponListener couponListener;

    public DialogCoupons(Context context, HintListener hintListener, JSONArray datas) {
        super(context, R.style.dialog);
        // The context must be a BaseT, or this cast throws.
        baseT = (BaseT) context;
        this.hintListener = hintListener;
        this.datas = datas;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // A zero dim amount while FLAG_DIM_BEHIND is set leaves the content behind fully visible.
        lp.dimAmount = 0;
        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(R.style.AnimBottom);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCancelable(true);
        // Touching outside or pressing back closes it, and Dialog routes both through dismiss.
        setCanceledOnTouchOutside(true);
    }

    public void setCouponListener(CouponListener couponListener) {
        this.couponListener = couponListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_freeship);
        View rootView = findViewById(R.id.root_view);
        // Full screen height less the status bar, e.g. 1920 − 72 = 1848 px, so the root covers all
        // the space below the bar.
        int height = DeviceInfo.getScreenHeight(baseT) - DeviceInfo.getStatusBarHeight(baseT);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(DeviceInfo.getScreenWidth(baseT), height));

        TextView titleTxt = findViewById(R.id.freeship_title_txt);
        baseT.initViewFont(titleTxt);
        titleTxt.getPaint().setFakeBoldText(true);
        titleTxt.setText(R.string.orders_coupons_title);
        findViewById(R.id.dialog_close).setOnClickListener(this);
        // The blank part of the full-height root acts as the outside area, so tapping it closes
        // the sheet.
        findViewById(R.id.blank_view).setOnClickListener(this);

        mAdapter = new CouponsAdapter(baseT);
        mAdapter.fillNewData(datas);
        ListView listView = findViewById(R.id.freeship_listview);
        listView.setAdapter(mAdapter);
    }

    @Override
    public void dismiss() {
        // Dialog's cancel also ends here, so the listeners hear about every close.
        super.dismiss();
        if (couponListener != null) {
            couponListener.closeDialog();
        }
        if (hintListener != null) {
            hintListener.onDismiss(0);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.dialog_close || id == R.id.blank_view) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private class CouponsAdapter extends JsonArrayAdapter {

        CouponsAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            if (view == null) {
                view = mInflater.inflate(R.layout.m0_dialog_coupons_cell3, parent, false);
            }
            TextView priceTxt = ViewHolder.get(view, R.id.coupons_price);
            TextView totalTxt = ViewHolder.get(view, R.id.coupons_total);
            TextView getTxt = ViewHolder.get(view, R.id.coupons_get);
            JSONObject each = (JSONObject) getItem(position);
            priceTxt.setText(each.optString("valueShow"));
            totalTxt.setText(String.format("%s\n%s", each.optString("conditionShow"), each.optString("validityShow")));
            // Text, background, color and listener are set on both branches because rows are
            // reused: a taken state left on a recycled view would otherwise show on another
            // coupon.
            if (each.optBoolean("isReceived")) {
                getTxt.setText(R.string.orders_coupon_received);
                getTxt.setBackgroundResource(R.drawable.round_white_100);
                getTxt.setTextColor(baseT.getResources().getColor(R.color.color_86));
                // Clears a Get listener that a reused row may still carry.
                getTxt.setOnClickListener(null);
            } else {
                getTxt.setText(R.string.orders_coupon_get);
                getTxt.setBackgroundResource(R.drawable.round_orange_full_22);
                getTxt.setTextColor(baseT.getResources().getColor(R.color.color_white));
                getTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the index into the list this dialog was given.
                        if (couponListener != null) {
                            // Login is checked at tap time, so a user who signed in while the
                            // dialog was open can take the coupon.
                            if (App.isLogin()) {
                                couponListener.onGetCoupon(position);
                            } else {
                                couponListener.notLogin();
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            return view;
        }
    }

    public interface CouponListener {
        /** Take the coupon at this position of the list. */
        void onGetCoupon(int pos);

        void closeDialog();

        /** Get was tapped by a guest. */
        void notLogin();
    }
}
