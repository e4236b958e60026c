/*
 * Base list adapter that holds a JSONArray and answers count and item lookups from it. Subclasses
 * build each cell in getView, inflating with mInflater.
 */
package com.android.util;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import org.json.JSONArray;

/**
 * A list adapter over a JSONArray; each item is the array's element. Subclasses write getView.
 */
public abstract class JsonArrayAdapter extends BaseAdapter {

    protected Context context;
    protected LayoutInflater mInflater;
    private JSONArray datas;

    public JsonArrayAdapter(Activity activity) {
        this.context = activity;
        this.mInflater = LayoutInflater.from(activity);
    }

    /** Replaces the items (null empties the list) and redraws. */
    public void fillNewData(JSONArray datas) {
        // Keeps the caller's array itself, so later changes to it show after the next
        // notifyDataSetChanged.
        this.datas = datas;
        notifyDataSetChanged();
    }

    public JSONArray getDatas() {
        return datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.length();
    }

    @Override
    public Object getItem(int position) {
        // opt gives null for an index out of range instead of throwing.
        return datas == null ? null : datas.opt(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay stable across fillNewData.
        return position;
    }
}
