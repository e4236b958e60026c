/*
 * Shows a non-focusable popup listing the countries from BaseT.gDatas4Base("countrys"), each row
 * showing an icon loaded with Glide and a name. The tapped country's value object is reported
 * through CountryPickListener. initCountry builds the list once from the constructor, keeping only
 * entries whose value object has a positive id, and gives it to CountryAdapter. The popup is
 * reg_country_width wide and that width plus common_30 tall, uses the AnimFade animation style and
 * closes on an outside touch.
 */
package com.jaldalio.t.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.util.JsonArrayAdapter;
import com.android.util.ViewHolder;
import com.bumptech.glide.Glide;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class CountryPicker extends PopupWindow {
    private BaseT baseT;

    private View view;
    private ListView mListView;
    private CountryAdapter mAdapter;

    private CountryPickListener countryPickListener;

    /**
     * The context is cast to BaseT, so it must be a BaseT activity or the cast fails.
     */
    public CountryPicker(Activity context,CountryPickListener countryPickListener) {
        super(context);
        this.baseT=(BaseT) context;
        this.countryPickListener = countryPickListener;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.view = mInflater.inflate(R.layout.v4_popup_country,
                null);

        // initCountry runs before setContentView because it only needs view and baseT, and both
        // are set above.
        initCountry();
        setContentView(view);

        // 不获取焦点
        setFocusable(false);

        setWidth(baseT.getDimen(R.dimen.reg_country_width));
        setHeight(baseT.getDimen(R.dimen.reg_country_width)+baseT.getDimen(R.dimen.common_30));


        setAnimationStyle(R.style.AnimFade);


        // A transparent background, so only the inflated layout is visible.
        ColorDrawable mColorDrawable = new ColorDrawable(0);
        setBackgroundDrawable(mColorDrawable);

        this.setOutsideTouchable(true);

    }

    protected void initCountry() {
        baseT.initTextFont(view, R.id.country_txt);
        mListView = (ListView) view.findViewById(R.id.country_listview);
        mAdapter = new CountryAdapter(baseT);


        JSONArray countrys = new JSONArray();
        JSONArray baseCountrys = baseT.gDatas4Base("countrys");
        // A null base array gives an empty list, because the loop condition checks for null on
        // every pass.
        for (int i = 0; baseCountrys != null && i < baseCountrys.length(); i++) {
            JSONObject countryJson = baseCountrys.optJSONObject(i);
            // An entry with no value object is treated as an empty one, whose optLong("id") is 0,
            // so it is dropped. For example, entries with ids 3, 0 and -1 keep only the first.
            JSONObject value = countryJson.optJSONObject("value") == null ? new JSONObject() : countryJson.optJSONObject("value");
            if (value.optLong("id") > 0){
                countrys.put(countryJson);
            }
        }
        // The data is filled before setAdapter, so the list shows its rows from the first layout.
        mAdapter.fillNewData(countrys);
        mListView.setAdapter(mAdapter);
    }


    private class CountryAdapter extends JsonArrayAdapter {
        private BaseT baseT;

        public CountryAdapter(BaseT context) {
            super(context);
            this.baseT = context;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.v4_country_cell, null);
            }
            final JSONObject json = (JSONObject) getItem(position);
            // A missing value object gives empty icon and name strings instead of a crash.
            JSONObject item = json.optJSONObject("value") == null ? new JSONObject() : json.optJSONObject("value");
            ImageView countryImg = ViewHolder.get(convertView,R.id.country_img);
            TextView name = (TextView) ViewHolder.get(convertView, R.id.country_txt);
            baseT.initViewFont(name);
            // Each bind starts a new Glide load into the same ImageView, so a recycled row shows
            // the icon for its current position.
            Glide.with(baseT).load(item.optString("icon")).into(countryImg);
            name.setText(item.optString("name"));
            // The listener receives the inner value object, not the whole entry, so it gets fields
            // such as id, icon and name.
            final JSONObject data = item;


            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes only when a listener is set, and the click is tracked
                    // either way.
                    if (null != countryPickListener){
                        countryPickListener.onCountryPicked(data);
                        dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return convertView;
        }




    }

    public interface CountryPickListener {
        void onCountryPicked(JSONObject json);
    }
}
