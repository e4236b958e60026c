/*
 * Fills a list view with delivery-option objects from JsonArrayAdapter's array. getView reuses the
 * recycled cell and sets each optional part (station name, picture, check box) to shown or hidden
 * explicitly, so nothing is left over from the previous row. A tap hands the item to OnItemClick,
 * and the adapter never changes "selected" itself.
 */
package com.jaldalio.t.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.util.JsonArrayAdapter;
import com.android.util.ViewHolder;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * The ways to receive a parcel (type 1 delivery to the door, type 2 pickup at a station), one row
 * each: picture ("imgPath"), "label", "desc", and the chosen station's "name" when "fromSelfPick".
 * The check box shows "selected" and is hidden when "isShowCb" is false. A tap goes to the
 * listener, which decides what the choice means.
 */
public class TakingWaysAdapter extends JsonArrayAdapter {

    /**
     * Used as context and for its content, show, hide and GIF-loading helpers.
     */
    private BaseT baseT;
    private OnItemClick onItemClick;

    public TakingWaysAdapter(BaseT baseT) {
        super(baseT);
        this.baseT = baseT;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.taking_way_cell, parent, false);
        }
        final JSONObject item = (JSONObject) getItem(position);
        ImageView img = ViewHolder.get(convertView, R.id.taking_way_img);
        TextView titleTxt = ViewHolder.get(convertView, R.id.taking_way_title_txt);
        TextView descTxt = ViewHolder.get(convertView, R.id.taking_way_desc_txt);
        TextView stationTxt = ViewHolder.get(convertView, R.id.taking_way_station_txt);
        CheckBox cb = ViewHolder.get(convertView, R.id.taking_way_cb);

        titleTxt.setText(item.optString("label"));
        baseT.updateContent(descTxt, item.optString("desc"));
        // The station line is filled only for rows flagged "fromSelfPick"; other rows hide it.
        if (item.optBoolean("fromSelfPick")) {
            baseT.updateContent(stationTxt, item.optString("name"));
        } else {
            baseT.hideView(stationTxt, true);
        }
        // Shown explicitly because a recycled cell may have had its picture hidden.
        if (StringUtils.isNotBlank(item.optString("imgPath"))) {
            baseT.showView(img);
            baseT.displayGifWithGlide(baseT, img, item.optString("imgPath"));
        } else {
            baseT.hideView(img, true);
        }
        // The default of true means a row without "isShowCb" still shows the check box; only an
        // explicit false hides it.
        if (item.optBoolean("isShowCb", true)) {
            baseT.showView(cb);
        } else {
            baseT.hideView(cb, true);
        }
        // A missing "selected" leaves the box unchecked.
        cb.setChecked(item.optBoolean("selected"));
        // The check box only shows the state; the row takes the tap.
        cb.setClickable(false);
        // The listener must update the items' "selected" flags and redraw the list for the check
        // marks to move.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.itemClick(item);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    /**
     * Receives the tapped option's JSON object unchanged.
     */
    public interface OnItemClick {
        void itemClick(JSONObject item);
    }
}
