/*
 * Lets the user pick one station from a list and reports the outcome through a two-method
 * callback. The mutable selected field is the only state: it starts as the caller's station, each
 * row tap replaces it and redraws the list, and both buttons read it at click time. Rows are built
 * only once the dialog is shown, because the adapter is created in onCreate. fillStationCell is
 * static, so another screen can draw the same row without a dialog.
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
 * Bottom sheet to choose a pickup station: one row per station (name, address, opening hours,
 * phone) with the chosen one marked. Confirm hands the chosen station to showSelfPickDetails;
 * closing without a station calls onlyDismissCallback.
 */
public class DialogSelfPickup extends Dialog implements View.OnClickListener {

    private BaseT baseT;
    private JSONArray stations;
    /**
     * Current choice. It is matched to rows by each station's "id" value, not by object identity,
     * so a freshly parsed copy of the caller's station still shows as checked.
     */
    private JSONObject selected;
    private ShowSelfPickupListener listener;
    private StationAdapter mAdapter;

    public DialogSelfPickup(BaseT baseT, JSONArray stations, JSONObject selected, ShowSelfPickupListener listener) {
        super(baseT, R.style.dialog);
        this.baseT = baseT;
        this.stations = stations;
        this.selected = selected;
        this.listener = listener;
        getWindow().setWindowAnimations(R.style.AnimBottom);
        getWindow().setGravity(Gravity.BOTTOM);
        // With cancel off, Back and outside taps do nothing, so the close icon and the confirm
        // button are the only ways out, and both go through onClick.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_self_pickup);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Stretches the sheet to the full screen width.
        lp.width = DeviceInfo.getScreenWidth(baseT);
        getWindow().setAttributes(lp);
        findViewById(R.id.dialog_close).setOnClickListener(this);
        findViewById(R.id.self_pickup_confirm_btn).setOnClickListener(this);
        ListView listView = findViewById(R.id.self_pickup_listview);
        // The empty-list text is toggled only here. The adapter below is still filled even when
        // stations is empty.
        if (AppUtil.isNull(stations)) {
            baseT.showView(findViewById(R.id.self_pickup_empty_txt));
        } else {
            baseT.hideView(findViewById(R.id.self_pickup_empty_txt), true);
        }
        mAdapter = new StationAdapter(baseT);
        listView.setAdapter(mAdapter);
        mAdapter.fillNewData(stations);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.self_pickup_confirm_btn) {
            // Confirm without a choice shows a hint and returns before dismiss, so the sheet stays
            // open.
            if (AppUtil.isNull(selected)) {
                baseT.toast(baseT.id2String(R.string.self_pickup_choose_station));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (listener != null) {
                listener.showSelfPickDetails(selected);
            }
        } else if (listener != null) {
            listener.onlyDismissCallback(selected);
        }
        // Reached on confirm with a choice and on close, even when listener is null.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private class StationAdapter extends JsonArrayAdapter {

        StationAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.pickup_station_cell, parent, false);
            }
            final JSONObject station = (JSONObject) getItem(position);
            // Example: if selected has id 7 and this row's id is 7, the radio is filled; every
            // other row, or a null selected, gets an empty radio.
            fillStationCell(baseT, convertView, station,
                    selected != null && selected.optLong("id") == station.optLong("id"));
            // A new listener is set on every bind because a recycled row may now hold a different
            // station. The captured station is the one for this position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = station;
                    // Redraws all rows so the old radio clears and the new one fills.
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return convertView;
        }
    }

    /** Fills one pickup_station_cell row; shared with the station screen. */
    public static void fillStationCell(BaseT baseT, View cell, JSONObject station, boolean checked) {
        ((TextView) ViewHolder.get(cell, R.id.station_name_txt)).setText(station.optString("name"));
        baseT.updateContent((TextView) ViewHolder.get(cell, R.id.station_address_txt), station.optString("address"));
        baseT.updateContent((TextView) ViewHolder.get(cell, R.id.station_time_txt), station.optString("businessHours"));
        baseT.updateContent((TextView) ViewHolder.get(cell, R.id.station_phone_txt), station.optString("phone"));
        ImageView radioImg = ViewHolder.get(cell, R.id.station_radio_img);
        // Callers work out checked themselves, as getView does from the id match.
        radioImg.setImageResource(checked ? R.drawable.icon_radio_choosen : R.drawable.icon_radio);
    }

    /**
     * onlyDismissCallback can receive null when no station was ever chosen, since the constructor
     * accepts a null selected.
     */
    public interface ShowSelfPickupListener {
        void showSelfPickDetails(JSONObject selectSelfPickupData);

        void onlyDismissCallback(JSONObject jsonObject);
    }
}
