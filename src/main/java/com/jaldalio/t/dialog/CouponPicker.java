/*
 * Builds a popup list of coupons over the caller's JSONArray and reports the user's pick through
 * CouponSelectListener. The constructor inflates and sizes the window and fills the adapter. The
 * caller then keeps the popup in step with setTopViewStatus, then initCheckBox (which reads what
 * setTopViewStatus stored), refreshData or refreshAdapter, and finally showAtLocation. Every tap,
 * including close, ends in dismiss. The coupon objects belong to the caller, so isDefault flags
 * written here change the caller's data.
 */
package com.jaldalio.t.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.util.AppUtil;
import com.android.util.DeviceInfo;
import com.android.util.JsonArrayAdapter;
import com.android.util.ViewHolder;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Bottom sheet to choose one coupon: one row per coupon (name, value, condition, validity) with
 * the chosen one ("isDefault") checked, and a "don't use a coupon" row on top. A choice goes to
 * the listener (null for no coupon) and closes the sheet. It wraps a PopupWindow and offers only the
 * view-anchored showAtLocation, so a call with findViewById(...) has one method to go to.
 */
public class CouponPicker implements View.OnClickListener {

    private final PopupWindow popupWindow;
    private CouponSelectListener listener;
    /**
     * The array last given to the constructor or to refreshData; initCheckBox walks it.
     */
    private JSONArray datas;
    private CouponAdapter mAdapter;
    private TextView selectedTxt;
    private CheckBox noCouponCb;
    /**
     * The coupon last passed to setTopViewStatus; null or empty means no coupon is in use.
     */
    private JSONObject current;

    public CouponPicker(BaseT baseT, CouponSelectListener listener, JSONArray datas) {
        popupWindow = new PopupWindow(baseT);
        this.listener = listener;
        this.datas = datas;
        View view = baseT.inflateView(R.layout.coupon_picker);
        popupWindow.setContentView(view);
        popupWindow.setWidth(DeviceInfo.getScreenWidth(baseT));
        // Two thirds of the screen height, e.g. a 1920 px screen gives a 1280 px popup.
        popupWindow.setHeight(DeviceInfo.getScreenHeight(baseT) * 2 / 3);
        popupWindow.setBackgroundDrawable(new ColorDrawable(baseT.getResources().getColor(R.color.white)));
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        // With focus, outside touch and a background set, a tap outside the popup or the back key
        // closes it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        selectedTxt = view.findViewById(R.id.coupon_picker_selected_txt);
        noCouponCb = view.findViewById(R.id.coupon_picker_none_cb);
        // Never toggled by a tap: the none row's listener reports the choice, and only
        // initCheckBox sets this box.
        noCouponCb.setClickable(false);
        view.findViewById(R.id.coupon_picker_none_layout).setOnClickListener(this);
        view.findViewById(R.id.coupon_picker_close_img).setOnClickListener(this);
        ListView listView = view.findViewById(R.id.coupon_picker_listview);
        mAdapter = new CouponAdapter(baseT);
        listView.setAdapter(mAdapter);
        mAdapter.fillNewData(datas);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Replaces both the stored array and the adapter's data, so a later initCheckBox works on the
     * new list.
     */
    public void refreshData(JSONArray datas) {
        this.datas = datas;
        mAdapter.fillNewData(datas);
    }

    /**
     * Used after the same coupon objects were changed in place, with no new array.
     */
    public void refreshAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    /** Shows which coupon is in use now; null means none. */
    public void setTopViewStatus(JSONObject current) {
        this.current = current;
        if (AppUtil.isNull(current)) {
            selectedTxt.setText(R.string.coupon_picker_none_selected);
        } else {
            selectedTxt.setText(current.optString("couponName"));
        }
    }

    /** Unchecks every coupon and checks the "no coupon" row when none is in use. */
    public void initCheckBox() {
        // The null test in the loop condition lets this run before any list exists; e.g. with
        // three coupons, all three end with isDefault false in the caller's objects.
        for (int i = 0; datas != null && i < datas.length(); i++) {
            AppUtil.addKeyValue2JsonObject(datas.optJSONObject(i), "isDefault", false);
        }
        // With a coupon in use nothing ends up checked, since every coupon row was just cleared.
        noCouponCb.setChecked(AppUtil.isNull(current));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the none row reports a choice (null); the close image just dismisses and leaves the
        // selection as it was.
        if (v.getId() == R.id.coupon_picker_none_layout) {
            if (listener != null) {
                listener.selectCoupon(null);
            }
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private class CouponAdapter extends JsonArrayAdapter {

        CouponAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.coupon_picker_cell, parent, false);
            }
            // Final so the click listener below keeps the coupon of this binding, even after the
            // view is reused for another position.
            final JSONObject coupon = (JSONObject) getItem(position);
            ((TextView) ViewHolder.get(convertView, R.id.coupon_value_txt)).setText(coupon.optString("valueShow"));
            ((TextView) ViewHolder.get(convertView, R.id.coupon_name_txt)).setText(coupon.optString("couponName"));
            ((TextView) ViewHolder.get(convertView, R.id.coupon_condition_txt)).setText(coupon.optString("conditionShow"));
            ((TextView) ViewHolder.get(convertView, R.id.coupon_validity_txt)).setText(coupon.optString("validityShow"));
            CheckBox cb = ViewHolder.get(convertView, R.id.coupon_cb);
            cb.setClickable(false);
            cb.setChecked(coupon.optBoolean("isDefault"));
            // A new listener is set on every bind because a recycled row may now show another
            // coupon.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.selectCoupon(coupon);
                    }
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return convertView;
        }
    }

    public interface CouponSelectListener {
        /**
         * item is the chosen coupon object from the list, or null for no coupon.
         */
        void selectCoupon(JSONObject item);
    }
}
