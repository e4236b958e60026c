/*
 * Fills list cells from the JSON items held by JsonArrayAdapter, each cell being a square image
 * sized to a quarter of the screen width. The hosting Activity must be an AdsT, which draws the
 * image and handles clicks. It also receives a hideView call for the second image view, so item
 * behaviour lives in that activity.
 */
package com.jaldalio.t.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.util.DeviceInfo;
import com.android.util.JsonArrayAdapter;
import com.android.util.ViewHolder;
import com.jaldalio.R;
import com.jaldalio.t.sub.AdsT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.json.JSONObject;

public class HomeCirclesAdapter  extends JsonArrayAdapter {

    private AdsT baseT;
    private int screenWidth;

    public HomeCirclesAdapter(Activity context) {
        super(context);
        this.baseT = (AdsT)context;
        this.screenWidth = DeviceInfo.getScreenWidth(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled convertView is reused as is. Only a fresh cell is inflated, and it is
            // inflated without a parent.
            convertView = mInflater.inflate(R.layout.home_four_btn_item, null);
        }
        fillConvertView(convertView, position, (JSONObject) getItem(position));
        return convertView;
    }

    public void fillConvertView(View convertView, final int position, final JSONObject each) {
        ImageView img = ViewHolder.get(convertView, R.id.home_activity_img0);
        ImageView home_activity_new_img0 = ViewHolder.get(convertView, R.id.home_activity_new_img0);

        // Rounds a quarter of the screen width to the nearest pixel: a width of 1080 gives 270,
        // and 1082 gives 270.5 + 0.5 = 271.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (screenWidth / 4f + 0.5f), (int) (screenWidth / 4f + 0.5f));
        img.setLayoutParams(layoutParams);
        this.baseT.hideView(home_activity_new_img0, true);
        String imgSrc = each.optString("src");
        baseT.displayGifWithPlaceholderGlide(baseT, img, imgSrc, R.drawable.home_round_placeholder);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click passes the item and its adapter position to AdsT before the Sensors
                // Analytics view-click hook runs.
                baseT.fourBtnOnItemClick(each, position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

}
