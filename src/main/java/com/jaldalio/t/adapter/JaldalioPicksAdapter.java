package com.jaldalio.t.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.util.DeviceInfo;
import com.android.util.JsonArrayAdapter;
import com.android.util.ViewHolder;
import com.bumptech.glide.Glide;
import com.jaldalio.R;
import com.jaldalio.t.sub.AdsT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home "picks" rows (jaldalioPicksList): each row lays its bannerList images side by side at the
 * row's width:height ratio; a tap goes to the host's jaldalioPicksOnItemClick(image, row, index).
 */
public class JaldalioPicksAdapter extends JsonArrayAdapter {

    private AdsT parentT;
    private int screenWidth;

    public JaldalioPicksAdapter(AdsT parentT) {
        super(parentT);
        this.parentT = parentT;
        this.screenWidth = DeviceInfo.getScreenWidth(parentT);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.jaldalio_picks_row, parent, false);
        }
        LinearLayout rowLayout = ViewHolder.get(convertView, R.id.jaldalio_picks_row_layout);
        rowLayout.removeAllViews();
        JSONObject row = (JSONObject) getItem(position);
        int width = row.optInt("width");
        int height = row.optInt("height");
        // Without a size the row falls back to a 36:11 strip.
        int rowHeight = (width > 0 && height > 0) ? screenWidth * height / width : screenWidth * 11 / 36;
        rowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));

        JSONArray images = row.optJSONArray("bannerList");
        for (int i = 0; images != null && i < images.length(); i++) {
            final JSONObject each = images.optJSONObject(i);
            if (each == null) {
                continue;
            }
            final int index = i;
            ImageView img = new ImageView(parentT);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            Glide.with(parentT).load(each.optString("src")).placeholder(R.drawable.product_detail_default_bg2).into(img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    parentT.jaldalioPicksOnItemClick(each, position, index);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            rowLayout.addView(img);
        }
        return convertView;
    }
}
