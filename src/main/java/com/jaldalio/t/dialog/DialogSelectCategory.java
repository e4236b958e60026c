/*
 * Shows the given categories as a tappable list inside a panel sized from the screen width. A
 * row's click hands that row's category object to the CategorySelectListener and then dismisses.
 * The cancel text and an outside touch dismiss without calling it. The categories array is only
 * read when onCreate fills the adapter.
 */
package com.jaldalio.t.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.util.DeviceInfo;
import com.android.util.JsonArrayAdapter;
import com.android.util.ViewHolder;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * List of categories ({categoryId, categoryName}) to pick one from. The picked category goes to
 * the listener and the dialog closes; cancel or a touch outside only closes it.
 */
public class DialogSelectCategory extends Dialog {

    private BaseT baseT;
    private CategorySelectListener mListener;
    private JSONArray categories;

    public DialogSelectCategory(BaseT context, CategorySelectListener listener, JSONArray categories) {
        super(context, R.style.dialog);
        this.baseT = context;
        this.mListener = listener;
        // Kept by reference and read once, when onCreate fills the adapter.
        this.categories = categories;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_category);
        // The panel's layout width is replaced in code. Example: a 1080-pixel screen gives 1080 *
        // 4 / 5 = 864 pixels, and integer math rounds any remainder down.
        View contentLayout = findViewById(R.id.select_category_content_layout);
        // Four fifths of the screen width.
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(DeviceInfo.getScreenWidth(baseT) * 4 / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ListView listView = findViewById(R.id.select_category_listview);
        CategoryAdapter adapter = new CategoryAdapter(baseT);
        listView.setAdapter(adapter);
        adapter.fillNewData(categories);
        findViewById(R.id.select_category_cancel_txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Non-static, so rows can reach mListener and the dialog's dismiss.
     */
    private class CategoryAdapter extends JsonArrayAdapter {

        CategoryAdapter(BaseT context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.dialog_select_category_cell, parent, false);
            }
            final JSONObject category = (JSONObject) getItem(position);
            TextView nameTxt = ViewHolder.get(convertView, R.id.select_category_name_txt);
            nameTxt.setText(category.optString("categoryName"));
            // Reattached on each getView, because recycled rows would otherwise report the
            // category of an earlier position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener is allowed; the tap then only closes the dialog.
                    if (mListener != null) {
                        mListener.selectCategory(category);
                    }
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return convertView;
        }
    }

    /**
     * Receives the tapped object exactly as it sits in the array given to the constructor.
     */
    public interface CategorySelectListener {
        void selectCategory(JSONObject category);
    }
}
