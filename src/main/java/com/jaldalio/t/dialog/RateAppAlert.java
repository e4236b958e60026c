/*
 * A two-button prompt that closes itself and reports which button was used as an int.
 */
package com.jaldalio.t.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.jaldalio.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Asks the user to rate the app. "Rate now" answers goRate(1), "Later" goRate(0); both close it.
 */
public class RateAppAlert extends Dialog implements View.OnClickListener {

    public interface GoRateListener {
        void goRate(int tag);
    }

    private GoRateListener listener;

    public RateAppAlert(Activity activity, GoRateListener listener) {
        super(activity, R.style.dialog);
        this.listener = listener;
        // Outside taps don't close it; Back can, and in that case goRate is never called.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate_app);
        findViewById(R.id.rate_app_now_btn).setOnClickListener(this);
        findViewById(R.id.rate_app_later_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            // Any clicked id other than the rate-now button maps to 0, so only 1 or 0 ever reach
            // the listener.
            listener.goRate(v.getId() == R.id.rate_app_now_btn ? 1 : 0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
