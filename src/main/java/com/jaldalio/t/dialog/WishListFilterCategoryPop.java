/*
 * Shows a full-width list of categories and reports the one tapped. The categorys array is shared
 * with the caller: initSelected writes into its objects in place, and the adapter reads the same
 * objects, so changes show only after refreshAdapter or refreshData. A tap closes the popup before
 * the listener runs, passing the category object itself.
 */
package com.jaldalio.t.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.util.AppUtil;
import com.android.util.JsonArrayAdapter;
import com.jaldalio.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Drop-down list of the wish list's category filter: each entry {categoryId, categoryName,
 * selected}, the selected one in orange. Tapping one hands it to the listener and closes.
 */
public class WishListFilterCategoryPop extends PopupWindow {

    private final CategorySelectListener listener;
    private final CategoryAdapter adapter;
    private JSONArray categorys;

    public WishListFilterCategoryPop(Activity activity, CategorySelectListener listener, JSONArray categorys) {
        super(LayoutInflater.from(activity).inflate(R.layout.wishlist_filter_category_pop, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.listener = listener;
        this.categorys = categorys;
        setOutsideTouchable(true);
        // A solid background lets outside touches close the popup.
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.white)));

        adapter = new CategoryAdapter(activity);
        ListView listView = getContentView().findViewById(R.id.category_listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This is the adapter's own item, so a selected flag the listener changes on it
                // appears at the next redraw.
                JSONObject category = (JSONObject) adapter.getItem(position);
                dismiss();
                if (category != null && WishListFilterCategoryPop.this.listener != null) {
                    WishListFilterCategoryPop.this.listener.selectCategory(category);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        adapter.fillNewData(categorys);
    }

    public void refreshData(JSONArray categorys) {
        // Both the field and the adapter take the new array, so a later initSelected clears the
        // entries that are on screen.
        this.categorys = categorys;
        adapter.fillNewData(categorys);
    }

    /** Clears every entry's selected flag. */
    public void initSelected() {
        for (int i = 0; categorys != null && i < categorys.length(); i++) {
            // Writes false into each object in place. Nothing is redrawn until refreshAdapter is
            // called.
            AppUtil.addKeyValue2JsonObject(categorys.optJSONObject(i), "selected", false);
        }
    }

    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Static, so it reads resources through the context kept by JsonArrayAdapter rather than
     * through the popup.
     */
    private static class CategoryAdapter extends JsonArrayAdapter {

        CategoryAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = mInflater.inflate(R.layout.wishlist_filter_category_cell, parent, false);
            }
            JSONObject each = (JSONObject) getItem(position);
            TextView nameTxt = view.findViewById(R.id.category_name_txt);
            nameTxt.setText(each.optString("categoryName"));
            // A true selected flag colours the name orange; a missing or false flag gives
            // color_33.
            nameTxt.setTextColor(context.getResources().getColor(each.optBoolean("selected") ? R.color.orange : R.color.color_33));
            return view;
        }
    }

    public interface CategorySelectListener {
        void selectCategory(JSONObject category);
    }
}
