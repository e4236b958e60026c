/*
 * Shows a phone number, and tapping the content card passes that number to BaseT.call and closes
 * the dialog. The constructor casts the context to BaseT and sets up the window dim. onCreate then
 * inflates the layout, sizes the card to the screen width minus common_15 on each side, fills in
 * the number and starts the scale_in animation on the card. Touching outside the card cancels the
 * dialog without calling.
 */
package com.jaldalio.t.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.util.DeviceInfo;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 拨打电话提醒弹窗
 */
public class CallPhoneAlert extends Dialog {

    private BaseT baseT;

    private View contentView;

    private String phoneNo;

    public CallPhoneAlert(Context context,String phoneNo) {
        super(context, R.style.dialog);
        this.baseT = (BaseT) context;
        this.phoneNo = phoneNo;
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.dimAmount = 0.0f;
        this.getWindow().setAttributes(params);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_phone_alert);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.root_view);
        int width = DeviceInfo.getScreenWidth(baseT);// 获取屏幕宽
        DeviceInfo.getScreenHeight(baseT);
        DeviceInfo.getStatusBarHeight(baseT);
        contentView = findViewById(R.id.enter_content_layout);
        // With a width of 1080 and common_15 of 30 px, the card is 1080 - 60 = 1020 px wide, and
        // its height wraps its content.
        contentView.setLayoutParams(new FrameLayout.LayoutParams(width - baseT.getDimen(R.dimen.common_15) * 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView.setBackgroundResource(R.drawable.round_corner_shade_no_border_default_style);
        TextView phoneTxt = findViewById(R.id.phone_txt);
        phoneTxt.setText(phoneNo);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // call runs before dismiss, so the dialog is still attached when BaseT receives
                // the number.
                baseT.call(phoneNo);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Dialog runs onCreate only on its first show, so showing the same instance again does not
        // replay the animation.
        Animation scaleInAnimation = AnimationUtils.loadAnimation(baseT, R.anim.scale_in);
        contentView.startAnimation(scaleInAnimation);
    }

}
