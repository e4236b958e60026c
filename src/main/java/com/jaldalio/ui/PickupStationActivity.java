/*
 * Shows the pickup stations passed in by the caller and hands the tapped one back to it. onCreate
 * parses the "datas" and "selectData" extras, shows or hides the empty hint, and fills
 * StationAdapter. Each cell is drawn by DialogSelfPickup.fillStationCell and marked when its id
 * matches selectData. A tap goes through pick, which records the choice, sets the result and
 * finishes.
 */
package com.jaldalio.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.android.util.AppUtil;
import com.android.util.JsonArrayAdapter;
import com.android.widgets.CustomListView;
import com.google.android.material.appbar.AppBarLayout;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;
import com.jaldalio.t.dialog.DialogSelfPickup;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The pickup stations that serve the check-out's address (extra "datas", a JSON array; "selectData"
 * the station chosen so far). Tapping a station returns it as result 200 with "data" and closes.
 */
public class PickupStationActivity extends BaseT {

    AppBarLayout appBarLayout;
    NestedScrollView scrollView;
    CustomListView mListView;
    LinearLayout pickupStationLayout;

    private JSONObject selectData;
    private StationAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pickup_station);

        // The hint and the list are chosen from the same parsed array. The adapter is filled with
        // whatever was parsed even when the hint is shown.
        JSONArray datas = AppUtil.toJsonArray(getIntentString("datas"));
        selectData = AppUtil.toJsonObject(getIntentString("selectData"));
        if (AppUtil.isNull(datas)) {
            showViewById(R.id.pickup_station_empty_txt);
        } else {
            hideViewId(R.id.pickup_station_empty_txt, true);
        }
        mAdapter = new StationAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.fillNewData(datas);
    }

    @Override
    public void onClick(View v) {
        // Only the navigation bar closes the screen without a result. Every other click is only
        // passed on to tracking.
        if (v.getId() == R.id.navi_layout) {
            goBack();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void pick(JSONObject station) {
        selectData = station;
        // Redraws the cells so the new choice is marked before the screen closes.
        mAdapter.notifyDataSetChanged();
        Intent data = new Intent();
        data.putExtra("data", station.toString());
        // Result code 200 with the station's JSON string under "data" is what the caller reads
        // back.
        setResult(200, data);
        finish();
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
            // Matching is by the numeric "id", and optLong gives 0 when that key is absent. The
            // selected-state flag is worked out afresh on every bind.
            DialogSelfPickup.fillStationCell(PickupStationActivity.this, convertView, station,
                    selectData != null && selectData.optLong("id") == station.optLong("id"));
            // The listener is set again on each bind, so a recycled view always picks the station
            // at its current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick(station);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return convertView;
        }
    }
}
