/*
 * Shows the countries from base data in a list that the search field filters. loadCountrys
 * rebuilds the full list from the "countrys" base data and then reapplies the current search text.
 * filter builds the shown subset and switches between the list and the empty layout. While the
 * screen is resumed it holds the static ReceiverHandler slot, so a base data refresh reloads the
 * list. A pick saves preferences and leaves for a deep link or the main screen.
 */
package com.jaldalio.t.sub;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.util.JsonArrayAdapter;
import com.android.util.ViewHolder;
import com.bumptech.glide.Glide;
import com.jaldalio.R;
import com.jaldalio.core.Constants;
import com.jaldalio.core.ReceiverHandler;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Country choice: the countries of the base data ("countrys"), filtered by the search field as
 * the user types; no match shows the no-data hint. A pick stores the country (and its default
 * language) and goes on to the main screen, or to the deep link that brought the user here.
 */
public class ChooseCountryT extends BaseT {

    ListView mListView;
    FrameLayout noDatasLayout;
    TextView chooseCountryTxt;
    EditText searchCountryEt;

    /**
     * Starts empty so filtering before any data arrives shows the empty layout instead of failing;
     * each load replaces it.
     */
    private JSONArray allCountrys = new JSONArray();
    private CountryAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_country);
        addTextViewWithStringId(chooseCountryTxt, R.string.choose_country_title);
        searchCountryEt.setHint(id2String(R.string.choose_country_search_hint));

        // The adapter has to exist before loadCountrys, because filter fills it.
        mAdapter = new CountryAdapter(this);
        mListView.setAdapter(mAdapter);
        loadCountrys();

        searchCountryEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit filters again from the full list, so deleting characters brings
                // countries back.
                filter(s.toString());
            }
        });
    }

    /**
     * On a first start the base data may still be on its way; its arrival refills the list.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Any other message code is ignored.
            if (msg.what == Constants.RECEIVER_HANDLER_WHAT_BASE_DATA_REFRESH) {
                loadCountrys();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The handler slot is static and holds one handler, so it is set on resume and cleared on
        // pause, and refreshes reach this screen only while it is in front.
        ReceiverHandler.handler = mHandler;
    }

    @Override
    protected void onPause() {
        super.onPause();
        ReceiverHandler.handler = null;
    }

    private void loadCountrys() {
        allCountrys = new JSONArray();
        JSONArray baseCountrys = gDatas4Base("countrys");
        for (int i = 0; baseCountrys != null && i < baseCountrys.length(); i++) {
            JSONObject each = baseCountrys.optJSONObject(i);
            JSONObject value = each == null ? null : each.optJSONObject("value");
            // Entries with no "value" object, or whose id is 0, missing or negative, are dropped;
            // for example {"value":{"id":0}} never reaches the list.
            if (value != null && value.optLong("id") > 0) {
                allCountrys.put(value);
            }
        }
        // Reapplying the current search text keeps the user's filter after a base data refresh.
        filter(etTxt(searchCountryEt));
    }

    private void filter(String keyword) {
        // Trimmed and lowercased for a case-insensitive substring match on the name; " FR" becomes
        // "fr" and matches "France". A blank search shows every country.
        String key = keyword.trim().toLowerCase();
        JSONArray shown = new JSONArray();
        for (int i = 0; i < allCountrys.length(); i++) {
            JSONObject each = allCountrys.optJSONObject(i);
            // each is never null, because loadCountrys only puts non-null objects.
            if (key.isEmpty() || each.optString("name").toLowerCase().contains(key)) {
                shown.put(each);
            }
        }
        mAdapter.fillNewData(shown);
        if (shown.length() == 0) {
            hideView(mListView, true);
            showView(noDatasLayout);
        } else {
            hideView(noDatasLayout, true);
            showView(mListView);
        }
    }

    private void pick(JSONObject country) {
        // The id is stored as a string; id 12 becomes "12".
        setSp("SP_SELECT_COUNTRY", country.optLong("id") + "");
        // The language is changed only when the country has a non-blank defaultLocale; otherwise
        // the earlier language stays.
        if (StringUtils.isNotBlank(country.optString("defaultLocale"))) {
            setSp("SP_APP_LANGUAGE", country.optString("defaultLocale"));
        }
        doSelectCountrySensorsTask(country.optString("name"));
        hideKb();
        // A deep link that arrived with this screen takes priority over the main screen.
        Uri deeplink = deeplinkExtra();
        if (deeplink != null) {
            openTargetwithDeeplink(deeplink);
        } else {
            goMain();
        }
    }

    private Uri deeplinkExtra() {
        if (getIntent().getExtras() == null) {
            return null;
        }
        // The extra may be a Uri or any object whose non-blank string form is parsed; a missing or
        // blank value gives null.
        Object value = getIntent().getExtras().get("fbDeeplinkUri");
        if (value instanceof Uri) {
            return (Uri) value;
        }
        if (value != null && StringUtils.isNotBlank(value.toString())) {
            return Uri.parse(value.toString());
        }
        return null;
    }

    private class CountryAdapter extends JsonArrayAdapter {

        CountryAdapter(BaseT baseT) {
            super(baseT);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.v4_country_cell, parent, false);
            }
            final JSONObject country = (JSONObject) getItem(position);
            ImageView countryImg = ViewHolder.get(convertView, R.id.country_img);
            TextView nameTxt = ViewHolder.get(convertView, R.id.country_txt);
            Glide.with(ChooseCountryT.this).load(country.optString("icon")).into(countryImg);
            nameTxt.setText(country.optString("name"));
            // A new listener is set on each bind so a recycled cell picks the country now in that
            // row, not the one it was first made for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick(country);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return convertView;
        }
    }
}
