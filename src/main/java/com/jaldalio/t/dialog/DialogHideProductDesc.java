/*
 * Shows a full-screen guide with several steps over a product page. Step one is visible first, and
 * tapping btn_txt hides it and reveals steps two and three. initView computes the sizes and
 * offsets of those steps from the screen size and density. Tapping btn_txt2 dismisses the guide,
 * and touches outside do not close it because onCreate turns that off after setting the content.
 */
package com.jaldalio.t.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.util.DensityUtil;
import com.android.util.DeviceInfo;
import com.blankj.utilcode.util.ScreenUtils;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.json.JSONObject;

public class DialogHideProductDesc extends Dialog implements View.OnClickListener {
    private BaseT baseT;
    private View contentView;
    private JSONObject data;

    private LinearLayout llStep1, llStep2, llStep3;


    public DialogHideProductDesc(Context context, JSONObject data) {
        super(context, R.style.dialog);
        baseT = (BaseT) context;
        this.data = data;
        WindowManager.LayoutParams lllp = getWindow().getAttributes();
        lllp.dimAmount = 0;
        getWindow().setAttributes(lllp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hide_product_desc);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        View rootView = findViewById(R.id.root_view);
        int width = DeviceInfo.getScreenWidth(baseT);
        int height = DeviceInfo.getScreenHeight(baseT);
        // The root takes the full screen height with no status bar subtracted and is pinned to the
        // top.
        rootView.setLayoutParams(new FrameLayout.LayoutParams(width, height,
                Gravity.TOP));

        TextView btnTxt = findViewById(R.id.btn_txt);
        TextView btnTxt2 = findViewById(R.id.btn_txt2);
        View placeHolderView = findViewById(R.id.place_holder_view);

        llStep1 = findViewById(R.id.ll_step1);
        llStep2 = findViewById(R.id.ll_step2);
        llStep3 = findViewById(R.id.ll_step3);

        btnTxt.setOnClickListener(this);
        btnTxt2.setOnClickListener(this);

        int num = DensityUtil.dip2px(baseT, 3);
        // Half the screen width, used as the width of both the placeholder and step two.
        int num_half_screen = ScreenUtils.getScreenWidth()/2;
        // The division runs before the multiply, so the remainder is dropped first: a 2340 px
        // height gives 2340/5 = 468, and 468 times 2 = 936.
        int twoFifthsScreenHeight = ScreenUtils.getScreenHeight()/5*2;

        int densityDpi = DensityUtil.getDeviceDensity(baseT);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) placeHolderView.getLayoutParams();
        layoutParams.width = num_half_screen;
        // Screens above 320 dpi get a taller placeholder, which adds common_20 instead of
        // common_12 to two fifths of the height.
        if(densityDpi > 320){
            layoutParams.height = baseT.getDimen(R.dimen.common_20) + twoFifthsScreenHeight;
        }else{
            layoutParams.height = baseT.getDimen(R.dimen.common_12) + twoFifthsScreenHeight;
        }
        placeHolderView.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) llStep2.getLayoutParams();
        layoutParams2.width = num_half_screen;
        // Step two is common_20 shorter than two fifths of the height, for example 936 px minus
        // common_20.
        layoutParams2.height = twoFifthsScreenHeight - baseT.getDimen(R.dimen.common_20) ;
        // The top margin is common_50 twice above 320 dpi and common_30 plus common_50 otherwise,
        // which shifts step two down the overlay.
        if(densityDpi > 320){
            layoutParams2.setMargins(0,baseT.getDimen(R.dimen.common_50) + baseT.getDimen(R.dimen.common_50),0 ,0);
        }else{
            layoutParams2.setMargins(0,baseT.getDimen(R.dimen.common_30) + baseT.getDimen(R.dimen.common_50),0 ,0);
        }
        llStep2.setLayoutParams(layoutParams2);

        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) llStep3.getLayoutParams();
        // Step three sits 80 dp from the left. Its top offset is 330 dp above 320 dpi and 300 dp
        // otherwise, converted to pixels for the current density.
        if(densityDpi > 320){
            layoutParams3.setMargins(DensityUtil.dip2px(baseT, 80) , DensityUtil.dip2px(baseT, 330),0,0);
        }else{
            layoutParams3.setMargins(DensityUtil.dip2px(baseT, 80) , DensityUtil.dip2px(baseT, 300),0,0);
        }
        llStep3.setLayoutParams(layoutParams3);
    }


    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btn_txt){
            // This one tap moves the guide from step one to steps two and three, which are shown
            // together.
            baseT.hideView(llStep1,true);
            baseT.showView(llStep2);
            baseT.showView(llStep3);
        }else if(view.getId() == R.id.btn_txt2){
            DialogHideProductDesc.this.dismiss();
        }
        // The click is tracked after the step change or the dismiss has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    public interface UpdateQuantityListener {
        void updateQuantityShow(String num);
    }
}
