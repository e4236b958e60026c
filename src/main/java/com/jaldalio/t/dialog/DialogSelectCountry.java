/*
 * Turns the given list into a flat array of country objects, keeping each entry's "value" only
 * when its "id" is positive, and shows each with icon and name. The current country is matched by
 * "id" rather than by object, both for the bold name and for setDefaultCountry. setDefaultCountry
 * reads mListView, which exists only after onCreate. A row tap gives that country object to the
 * listener and dismisses.
 */
package com.jaldalio.t.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.util.JsonArrayAdapter;
import com.android.util.ViewHolder;
import com.bumptech.glide.Glide;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A list of the countries (the base data's "countrys" entries, {key, value}) to pick one from. The
 * current one is shown in bold; setDefaultCountry scrolls to it once the dialog is shown. A pick
 * hands the country (the entry's value) to the listener and closes the dialog.
 */
public class DialogSelectCountry extends Dialog {

    public interface setCountryListener {
        void setCountry(JSONObject country);
    }

    private final BaseT baseT;
    private final JSONObject current;
    private final JSONArray countrys = new JSONArray();
    private final setCountryListener listener;
    private ListView mListView;

    public DialogSelectCountry(Context context, JSONObject current, JSONArray list, setCountryListener listener) {
        super(context, R.style.dialog);
        this.baseT = (BaseT) context;
        this.current = current;
        this.listener = listener;
        // Filtering happens once, here. For example, entries whose "value" has id 3, id 0 and no
        // value keep only the id-3 country, and a null list gives an empty array.
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject value = list.optJSONObject(i) == null ? null : list.optJSONObject(i).optJSONObject("value");
            if (value != null && value.optLong("id") > 0) {
                countrys.put(value);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_country);
        baseT.addTextViewByIdAndStr(findViewById(R.id.root_view), R.id.title_txt, baseT.id2String(R.string.register_select_your_country));
        mListView = findViewById(R.id.select_country_lv);
        CountryAdapter adapter = new CountryAdapter();
        mListView.setAdapter(adapter);
        adapter.fillNewData(countrys);
    }

    /** Scrolls the list to the current country. */
    public void setDefaultCountry() {
        // A null current leaves the list where it is. Otherwise the first row whose id matches is
        // selected, which moves it into view.
        for (int i = 0; current != null && i < countrys.length(); i++) {
            if (countrys.optJSONObject(i).optLong("id") == current.optLong("id")) {
                mListView.setSelection(i);
                return;
            }
        }
    }

    private class CountryAdapter extends JsonArrayAdapter {
        CountryAdapter() {
            super(baseT);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.v4_country_cell, null);
            }
            final JSONObject country = (JSONObject) getItem(position);
            ImageView countryImg = ViewHolder.get(convertView, R.id.country_img);
            TextView name = ViewHolder.get(convertView, R.id.country_txt);
            Glide.with(baseT).load(country.optString("icon")).into(countryImg);
            name.setText(country.optString("name"));
            // Matching by id lets the caller's current object be found even when it is not the
            // list's own object.
            boolean isCurrent = current != null && current.optLong("id") == country.optLong("id");
            // Set both ways because rows are recycled; a row once bold would otherwise stay bold
            // for another country.
            name.setTypeface(isCurrent ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener gets the filtered "value" object, not the original wrapping
                    // entry.
                    if (listener != null) {
                        listener.setCountry(country);
                    }
                    dismiss();
                }
            });
            return convertView;
        }
    }
}
