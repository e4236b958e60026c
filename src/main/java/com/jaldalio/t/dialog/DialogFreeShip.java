/*
 * Shows a dialog that lists discount entries from a JSON array under a given title, and it slides
 * in with the bottom animation. The constructor sets up the window. onCreate inflates the layout
 * and calls initView, which sizes the root, binds the title and fills the list adapter from the
 * array. The inner adapter binds each array element to one row, and both the close icon and the
 * blank area dismiss the dialog.
 */
package com.jaldalio.t.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.util.DeviceInfo;
import com.android.util.JsonArrayAdapter;
import com.android.util.ViewHolder;
import com.jaldalio.R;
import com.jaldalio.core.HintListener;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class DialogFreeShip extends Dialog implements View.OnClickListener {
    private BaseT baseT;
    private JSONArray datas;
    private CounponsAdapter mAdapter;
    private String title;
    /**
     * getView overwrites this on every call, so it holds the element of the row bound most
     * recently, not any fixed row.
     */
    private JSONObject each;
    public DialogFreeShip(Context context, HintListener listener, JSONArray datas,String title) {
        super(context, R.style.dialog);
        // The context must be a BaseT; any other Context makes this cast throw ClassCastException.
        baseT = (BaseT) context;
        this.datas = datas;
        this.title = title;
        WindowManager.LayoutParams lllp = getWindow().getAttributes();
        // A zero dim amount combined with FLAG_DIM_BEHIND leaves the content behind the dialog
        // undarkened.
        lllp.dimAmount = 0;
        getWindow().setAttributes(lllp);
        getWindow().setWindowAnimations(R.style.AnimBottom);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_freeship);
        initView();
    }

    private void initView() {
        View rootView = findViewById(R.id.root_view);
        int width = DeviceInfo.getScreenWidth(baseT);
        // The height leaves out the status bar: a 1920 px screen with a 72 px status bar gives a
        // 1848 px root.
        int height = DeviceInfo.getScreenHeight(baseT)- DeviceInfo.getStatusBarHeight(baseT);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(width, height));

        TextView titleTxt = findViewById(R.id.freeship_title_txt);
        baseT.initViewFont(titleTxt);
        titleTxt.getPaint().setFakeBoldText(true);
        titleTxt.setText(title);

        ImageView dialog_close = findViewById(R.id.dialog_close);
        dialog_close.setOnClickListener(this);
        findViewById(R.id.blank_view).setOnClickListener(this);


        mAdapter = new CounponsAdapter(baseT);
        mAdapter.fillNewData(datas);
        ListView mListView = (ListView) findViewById(R.id.freeship_listview);
        mListView.setAdapter(mAdapter);
    }

    private class CounponsAdapter extends JsonArrayAdapter {
        public CounponsAdapter(Activity act) {
            super(act);
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            if (view == null) {
                // A row is inflated only when no recycled view is passed in. Recycled rows are
                // rebound below, so every text must be set on every call.
                view = mInflater.inflate(R.layout.m0_product_detail_dialog_freeship_tips_cell, parent, false);
            }
            TextView titleTxt = (TextView) ViewHolder.get(view, R.id.title_txt);
            TextView contentTxt = (TextView) ViewHolder.get(view, R.id.content_txt);
            baseT.initViewFont(titleTxt);
            baseT.initViewFont(contentTxt);
            // Each element must be a JSONObject or this cast throws. optString shows a missing
            // discountName or discountDesc as empty text.
            each = (JSONObject) getItem(position);
            titleTxt.setText(each.optString("discountName"));
            contentTxt.setText(each.optString("discountDesc"));
            return view;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.dialog_close:
                DialogFreeShip.this.dismiss();
                break;
            case R.id.blank_view:
                DialogFreeShip.this.dismiss();
                break;
        }
        // This runs after the switch, so a tap on either view is tracked once, after the dismiss
        // call.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
