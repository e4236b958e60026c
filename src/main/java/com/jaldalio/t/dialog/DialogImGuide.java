/*
 * Shows a guide bubble for instant messaging in the top-right corner, with a description supplied
 * by the caller. The window is offset from that corner, and neither the back key nor an outside
 * touch cancels it, so it closes only through its two buttons. Either button stores
 * SP_SHOW_IM_GUIDE_HOME_PAGE as true before dismissing, and the check button also opens the chat
 * message list.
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

import com.android.util.DensityUtil;
import com.android.util.DeviceInfo;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;
import com.jaldalio.t.ChatMessageListT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class DialogImGuide extends Dialog implements View.OnClickListener {
    private BaseT baseT;
    private OnClickCheckListener mOnClickCheckListener;
    private String desc;

    public DialogImGuide(Context context, String desc, OnClickCheckListener onClickCheckListener) {
        super(context, R.style.dialog);
        baseT = (BaseT) context;
        this.desc = desc;
        this.mOnClickCheckListener = onClickCheckListener;
        WindowManager.LayoutParams lllp = getWindow().getAttributes();
        lllp.dimAmount = 0;
        // With top-right gravity, x is measured from the right edge and y from the top: here 20 px
        // and 10 dp.
        getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
        lllp.x = 20; // x坐标
        lllp.y = DensityUtil.dip2px(baseT, 10);
        getWindow().setAttributes(lllp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_im_guide);
        initView();
        initClickListener();
    }

    private void initClickListener() {
        findViewById(R.id.tv_close).setOnClickListener(this);
        findViewById(R.id.tv_check).setOnClickListener(this);
    }

    private void initView() {
        View contentLayout = findViewById(R.id.logout_content_layout);
        // The width is seventeen twenty-fourths of the screen, divided first: 1080/24 = 45, and 45
        // times 17 = 765 px. The height is one fifth of the screen.
        int width = DeviceInfo.getScreenWidth(baseT) / 24 * 17;
        int height = DeviceInfo.getScreenHeight(baseT) / 5;
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));

        TextView desc_txt = findViewById(R.id.desc_txt);
        desc_txt.setText(desc);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.tv_close){
            // Both buttons set the same preference flag, so closing the bubble and checking the
            // chat count the same.
            baseT.setSp("SP_SHOW_IM_GUIDE_HOME_PAGE",true);
            DialogImGuide.this.dismiss();
        }else if(view.getId() == R.id.tv_check){
            baseT.setSp("SP_SHOW_IM_GUIDE_HOME_PAGE",true);
            // The chat list opens before the bubble is dismissed.
            baseT.open(ChatMessageListT.class);
            DialogImGuide.this.dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    public interface OnClickCheckListener {
        void onClickCheck();
    }
}
