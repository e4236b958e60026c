/*
 * Shows a title taken from the target JSON and a given text in a dimmed, nearly full-width card,
 * with two buttons that both close it. Only the store button reaches the listener, passing the
 * same target object the dialog was built with.
 */
package com.jaldalio.t.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.util.DeviceInfo;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.json.JSONObject;

/**
 * Explains a fee line of the check-out: its label as the title and the explanation as the text.
 * "View store" hands the line (with its storeId) to the listener; OK only closes.
 */
public class HandingFeeAlert extends Dialog implements View.OnClickListener {

    private BaseT baseT;
    private String content;
    private JSONObject target;
    private HandingFeeListener listener;

    public HandingFeeAlert(Context context, String content, JSONObject target, HandingFeeListener listener) {
        super(context, R.style.dialog);
        this.baseT = (BaseT) context;
        this.content = content;
        this.target = target;
        this.listener = listener;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the screen behind to half strength; the flag added below is what turns the dim on.
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_handing_fee);
        View contentView = findViewById(R.id.handing_fee_content_layout);
        // The card width is the screen width minus the common_20 dimension on each side; for
        // example, 1080 minus 2 × 40 gives 1000 pixels. FrameLayout params are used because of the
        // parent layout type.
        contentView.setLayoutParams(new FrameLayout.LayoutParams(
                DeviceInfo.getScreenWidth(baseT) - 2 * baseT.getDimen(R.dimen.common_20), FrameLayout.LayoutParams.WRAP_CONTENT));
        ((TextView) findViewById(R.id.handing_fee_title_txt)).setText(target == null ? "" : target.optString("label"));
        ((TextView) findViewById(R.id.handing_fee_content_txt)).setText(content);
        findViewById(R.id.handing_fee_store_btn).setOnClickListener(this);
        findViewById(R.id.confirm_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Either button dismisses first; then only the store button calls enterTarget, which can
        // receive null when no target was given.
        dismiss();
        if (v.getId() == R.id.handing_fee_store_btn && listener != null) {
            listener.enterTarget(target);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface HandingFeeListener {
        void enterTarget(JSONObject target);
    }
}
