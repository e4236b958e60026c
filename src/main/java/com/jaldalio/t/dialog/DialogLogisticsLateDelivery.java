/*
 * Shows a bottom sheet about a late delivery and the coupon offered for it, driven by two booleans
 * in the given JSON data. onCreate wires the views, sizes the root to full height and shows the
 * apply button only when isCouponButtonShow is true. Tapping apply swaps the button for the coupon
 * area, shows get_coupon_txt only when haveGetCoupon is true, and calls goCoupon. Tapping the
 * coupon area opens the coupon list and calls applyClaim. A tap on the root view dismisses the
 * sheet, and the listener may be null.
 */
package com.jaldalio.t.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.util.DeviceInfo;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;
import com.jaldalio.t.m3.CouponLT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.json.JSONObject;

public class DialogLogisticsLateDelivery extends Dialog implements View.OnClickListener {
    private BaseT baseT;
    View rootView;
    View contentView;
    private JSONObject data;
    TextView applyBtn;
    TextView getCouponTxt;
    LinearLayout couponLayout;

    private LogisticsLateDeliveryListener mLogisticsLateDeliveryListener;

    /**
     * Takes a BaseT directly, so the context needs no cast.
     */
    public DialogLogisticsLateDelivery(BaseT baseT, JSONObject data, LogisticsLateDeliveryListener mLogisticsLateDeliveryListener) {
        super(baseT, R.style.dialog);
        this.baseT = baseT;
        this.data = data;
        this.mLogisticsLateDeliveryListener = mLogisticsLateDeliveryListener;
        WindowManager.LayoutParams lllp = getWindow().getAttributes();
        lllp.dimAmount = 0;
        getWindow().setAttributes(lllp);
        getWindow().setWindowAnimations(R.style.AnimBottom);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_logistics_late_compensation);

        contentView = findViewById(R.id.content_layout);
        rootView = findViewById(R.id.root_view);
        applyBtn = findViewById(R.id.apply_btn);
        getCouponTxt = findViewById(R.id.get_coupon_txt);
        couponLayout = findViewById(R.id.coupon_layout);
        applyBtn.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        // Taps that reach the root view itself close the sheet.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogLogisticsLateDelivery.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        int width = DeviceInfo.getScreenWidth(baseT);
        // The height leaves out the status bar, and Gravity.BOTTOM keeps the root against the
        // bottom edge.
        int height = DeviceInfo.getScreenHeight(baseT) - DeviceInfo.getStatusBarHeight(baseT);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(width, height,
                Gravity.BOTTOM));
        setCanceledOnTouchOutside(true);

        // optBoolean gives false for a missing key, so the apply button stays hidden unless the
        // data turns it on.
        if(data.optBoolean("isCouponButtonShow")){
            baseT.showView(applyBtn);
        }else{
            baseT.hideView(applyBtn,true);
        }
    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        // The apply button works once: it hides itself and reveals the coupon area, and no code
        // here hides that area again.
        if (i == R.id.apply_btn) {
            baseT.hideView(applyBtn,true);
            baseT.showView(couponLayout);

            if(data.optBoolean("haveGetCoupon")){
                baseT.showView(getCouponTxt);
            }else{
                baseT.hideView(getCouponTxt,true);
            }

            // The sheet stays open after both the apply tap and the coupon tap; only the root tap
            // dismisses it.
            if(null != mLogisticsLateDeliveryListener){
                mLogisticsLateDeliveryListener.goCoupon();
            }

        } else if (i == R.id.coupon_layout) {
            // The coupon list opens first, and then the listener is notified.
            baseT.open(CouponLT.class);
            if(null != mLogisticsLateDeliveryListener){
                mLogisticsLateDeliveryListener.applyClaim();
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    public interface LogisticsLateDeliveryListener {
        void applyClaim();
        void goCoupon();
    }
}
