/*
 * Shows an app update prompt built from one JSON object: the title comes from versionTitle, the
 * button label from appSize, and each entry of the updateItems array becomes one list row. The
 * constructor only stores data and adjusts the window. Views are looked up and filled in onCreate,
 * which runs when the dialog is first shown. A tap on the update button passes the app's package
 * name and com.android.vending to baseT.launchAppDetail and then dismisses. A tap on close reports
 * updateCancle to the listener, and every click is also handed to the analytics click tracker.
 */
package com.jaldalio.t.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.util.JsonArrayAdapter;
import com.android.util.ViewHolder;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.json.JSONArray;
import org.json.JSONObject;

// 版本更新
public class DialogUpdateApp extends Dialog implements View.OnClickListener {

    private Context context;
    private BaseT baseT;
    private JSONObject updateInfo;
    private JSONArray detailsDatas;

    private UpdateAdapter mAdapter;
    private ListView detailLv;

    private UpdateAppListener listener;

    public interface UpdateAppListener{
        void update();

        void updateCancle();
    }

    public DialogUpdateApp(BaseT baseT, JSONObject updateInfo,UpdateAppListener listener) {
        super(baseT, R.style.dialog);
        this.context = baseT;
        this.baseT = baseT;
        this.updateInfo = updateInfo;
        // optJSONArray yields null when updateItems is missing or is not an array, and the value
        // is passed unchanged to the adapter in onCreate.
        this.detailsDatas = updateInfo.optJSONArray("updateItems");
        this.listener = listener;
        WindowManager.LayoutParams wmLayoutParams = getWindow().getAttributes();
        // A dim amount of 0 makes the FLAG_DIM_BEHIND added below draw no visible darkening over
        // the activity behind.
        wmLayoutParams.dimAmount = 0f;
        getWindow().setAttributes(wmLayoutParams);

        getWindow().setWindowAnimations(R.style.AnimScale);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated here before any findViewById call, or every lookup below
        // returns null.
        setContentView(R.layout.dialog_app_update);
        TextView title = (TextView) findViewById(R.id.app_title);
        title.setText(updateInfo.optString("versionTitle"));
        baseT.initViewFont(title);
        // Fake bold is set after initViewFont, so it applies to the paint of whatever typeface
        // that call installed.
        title.getPaint().setFakeBoldText(true);

        detailLv = (ListView) findViewById(R.id.app_detail);
        detailLv.setDivider(null);
        detailLv.setDividerHeight(0);
        mAdapter = new UpdateAdapter(baseT);
        mAdapter.fillNewData(detailsDatas);
        detailLv.setAdapter(mAdapter);

        Button btn = (Button) findViewById(R.id.app_update_btn);
        btn.setText(updateInfo.optString("appSize"));
        baseT.initViewFont(btn);

        ImageView close = (ImageView) findViewById(R.id.close_btn);
        baseT.initViewFont(btn);

        btn.setOnClickListener(this);
        close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.app_update_btn){
            baseT.launchAppDetail(baseT.getPackageName(),"com.android.vending");
            dismiss();
        }
        else if(v.getId() == R.id.close_btn){
             if(listener != null){
                 listener.updateCancle();
                 dismiss();
             }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Turns each element of the adapter's JSON array into one row. getItem is cast to String, so
     * every updateItems entry must be a string or the cast fails when the row is drawn.
     */
    private class UpdateAdapter extends JsonArrayAdapter {
        public UpdateAdapter(Activity activity) {
            super(activity);
            this.context = activity;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;
            // A recycled row is reused as is, and only a fresh row is inflated, so fillConvertView
            // must reset every field it shows.
            if (convertView == null) {
                view = mInflater.inflate(R.layout.item_update_app, null);
            } else {
                view = convertView;
            }

            String strDetail = (String) getItem(position);
             fillConvertView(view, strDetail);
            return view;
        }
    }

    /**
     * Called by UpdateAdapter for each row. It finds the detail TextView through ViewHolder.get,
     * applies the app font and writes the row's string.
     */
    public void fillConvertView(View view, final String value){
        TextView tvDetail = ViewHolder.get(view, R.id.detail);
        baseT.initViewFont(tvDetail);
        tvDetail.setText(value);

    }
}
