/*
 * Fills a list view with search keywords from the array that JsonArrayAdapter holds. getView
 * reuses the recycled cell, writes the keyword and replaces the click listener, so a tap always
 * reports the keyword and index of the row now on screen.
 */
package com.jaldalio.t.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.util.JsonArrayAdapter;
import com.android.util.ViewHolder;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.json.JSONObject;

/**
 * Grid of search keywords, one {key} object each (a plain string item is shown as it is). A tap
 * hands the keyword and its index to the listener.
 */
public class SearchCategoryItemsAdapter extends JsonArrayAdapter {

    private OnClickSearchCategoryItemListener mListener;

    public SearchCategoryItemsAdapter(BaseT baseT, OnClickSearchCategoryItemListener listener) {
        super(baseT);
        this.mListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.search_category_item_cell, parent, false);
        }
        Object item = getItem(position);
        // A JSONObject without "key" yields an empty string from optString, so the cell is blank
        // and a tap reports "". Other items go through String.valueOf, so the number 12 shows as
        // "12".
        final String keyword = item instanceof JSONObject ? ((JSONObject) item).optString("key") : String.valueOf(item);
        TextView keyTxt = ViewHolder.get(convertView, R.id.search_category_item_txt);
        keyTxt.setText(keyword);
        // The listener is replaced on each getView so that a recycled cell does not keep the
        // previous row's keyword.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.searchCategory(keyword, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    public interface OnClickSearchCategoryItemListener {
        void searchCategory(String keyword, int position);
    }
}
