/*
 * Shows a dialog with an unfollow button, a cancel button and a blank area, and reports a tap on
 * unfollow through the ActionListener given to the constructor. The constructor sets up the
 * window, and onCreate then inflates the layout, sizes the root view to the full screen width by
 * the screen height minus the status bar, and wires the three views to onClick. A tap on any of
 * the three views closes the dialog and is then sent to the analytics click tracker.
 */
package com.jaldalio.t.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.android.util.DeviceInfo;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ActionSheetAlert extends Dialog implements View.OnClickListener {
    private BaseT context;
    private ActionListener mListener;

    public ActionSheetAlert(BaseT context, ActionListener l) {
        super(context, R.style.dialog);
        this.context = context;
        mListener = l;
        // The dim amount is set to zero while FLAG_DIM_BEHIND is still added, so the flag gives no
        // visible darkening.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.dimAmount = 0.0f;
        this.getWindow().setAttributes(params);
        this.getWindow().setWindowAnimations(R.style.AnimBottom);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_store_action);
        View rootView = findViewById(R.id.root_view);
        int width = DeviceInfo.getScreenWidth(this.context);// 获取屏幕宽
        int height = DeviceInfo.getScreenHeight(this.context) - DeviceInfo.getStatusBarHeight(this.context);// 获取屏幕高
        // With a width of 1080, a height of 1920 and a status bar of 63 px, the root becomes 1080
        // x 1857 px.
        rootView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        findViewById(R.id.store_blank_view).setOnClickListener(this);
        findViewById(R.id.store_unfollow_btn).setOnClickListener(this);
        findViewById(R.id.store_action_cancel_btn).setOnClickListener(this);
        context.initViewFont((Button) findViewById(R.id.store_unfollow_btn));
        context.initViewFont((Button) findViewById(R.id.store_action_cancel_btn));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.store_unfollow_btn) {
            if (null != mListener) {
                mListener.onUnfollow();
            }
        }
        // Dismissal comes after the callback, so onUnfollow runs while the dialog is still
        // showing.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface ActionListener {
        void onUnfollow();
    }
}
