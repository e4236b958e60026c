package com.jaldalio.t.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.util.JsonArrayAdapter;
import com.android.util.ViewHolder;

import com.jaldalio.R;

import org.json.JSONObject;

/**
 * The favourite-category rows: the category's picture ("categoryImage", a drawable) with a check
 * mark when "selected". A tap goes to the listener, which toggles the row.
 */
public class MyPreferencesAdapter extends JsonArrayAdapter {

    public interface SelectListener {
        void selectCallBack(int position, JSONObject category);
    }

    private SelectListener selectListener;

    public MyPreferencesAdapter(Activity activity) {
        super(activity);
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.my_preferences_cell, null);
        }
        final JSONObject category = (JSONObject) getItem(position);
        ImageView categoryImg = ViewHolder.get(convertView, R.id.category_img);
        ImageView checkImg = ViewHolder.get(convertView, R.id.check_img);
        categoryImg.setImageResource(category.optInt("categoryImage"));
        checkImg.setVisibility(category.optBoolean("selected") ? View.VISIBLE : View.GONE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.selectCallBack(position, category);
                }
            }
        });
        return convertView;
    }
}
