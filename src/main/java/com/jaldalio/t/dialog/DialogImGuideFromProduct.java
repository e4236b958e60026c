/*
 * Shows the guide bubble for instant messaging on a product page, with a description supplied by
 * the caller. It is anchored bottom-left and offset 10 px from the left edge. Neither the back key
 * nor an outside touch cancels it, so only its two buttons close it. Both buttons set
 * SP_SHOW_IM_GUIDE_PRODUCT_DETAIL to true, and the check button also hands control to the optional
 * listener before dismissing.
 */
package com.jaldalio.t.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.util.DeviceInfo;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class DialogImGuideFromProduct extends Dialog implements View.OnClickListener {
    private BaseT baseT;
    /**
     * May be null; onClick checks it before calling it.
     */
    private OnClickCheckListener mOnClickCheckListener;
    private String desc;

    public DialogImGuideFromProduct(Context context, String desc, OnClickCheckListener onClickCheckListener) {
        super(context, R.style.dialog);
        baseT = (BaseT) context;
        this.desc = desc;
        this.mOnClickCheckListener = onClickCheckListener;
        WindowManager.LayoutParams lllp = getWindow().getAttributes();
        lllp.dimAmount = 0;
        // With bottom-left gravity, x is an offset from the left edge.
        getWindow().setGravity(Gravity.BOTTOM | Gravity.LEFT);
        lllp.x = 10; // x坐标
        getWindow().setAttributes(lllp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_im_guide2);
        initView();
        initClickListener();
    }

    private void initClickListener() {
        findViewById(R.id.tv_close).setOnClickListener(this);
        findViewById(R.id.tv_check).setOnClickListener(this);
    }

    private void initView() {
        View contentLayout = findViewById(R.id.logout_content_layout);
        // Sized like the home-page guide: 17/24 of the width after integer division, so a 1080 px
        // screen gives 765 px, and one fifth of the height.
        int width = DeviceInfo.getScreenWidth(baseT) / 24 * 17;
        int height = DeviceInfo.getScreenHeight(baseT) / 5;
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));

        TextView desc_txt = findViewById(R.id.desc_txt);
        desc_txt.setText(desc);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.tv_close){
            // The flag is recorded on close as well, so dismissing and checking are treated the
            // same.
            baseT.setSp("SP_SHOW_IM_GUIDE_PRODUCT_DETAIL",true);
            DialogImGuideFromProduct.this.dismiss();
        }else if(view.getId() == R.id.tv_check){
            baseT.setSp("SP_SHOW_IM_GUIDE_PRODUCT_DETAIL",true);
            // The listener runs before dismiss, while the dialog is still showing.
            if (null != mOnClickCheckListener){
                mOnClickCheckListener.onClickCheck();
            }
            DialogImGuideFromProduct.this.dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    public interface OnClickCheckListener {
        void onClickCheck();
    }
}
