/*
 * Shows the home-page popup ad: a main image plus up to two optional buttons described by the
 * homeAdBanner object in the ad data. initView loads the images and decides which buttons appear.
 * onClick sends a HomeClick analytics event, passes either the ad itself or jump data built from
 * the button fields to baseT.adTapHandler tagged Home_Popup, and then dismisses on every click.
 * buttonData is read once in initView and shared with onClick, so without a banner object the
 * buttons start no jump.
 */
package com.jaldalio.t.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.util.AppUtil;
import com.android.util.DensityUtil;
import com.android.util.DeviceInfo;
import com.android.util.SensorsUtil;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

public class DialogHomeAd extends Dialog implements View.OnClickListener {
    private BaseT baseT;
    private JSONObject adData;
    private ImageView ivAd, ivBtn1, ivBtn2;
    /**
     * Set in initView from homeAdBanner. It may be null when the ad has no banner object, and
     * onClick checks for that before building jumps.
     */
    private JSONObject buttonData;

    public DialogHomeAd(Context context, JSONObject data) {
        super(context, R.style.dialog);
        baseT = (BaseT) context;
        this.adData = data;
        WindowManager.LayoutParams lllp = getWindow().getAttributes();
        lllp.dimAmount = 0;
        getWindow().setAttributes(lllp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_home_ad);
        initView();
        initClickListener();
    }

    private void initClickListener() {
        findViewById(R.id.iv_ad).setOnClickListener(this);
        findViewById(R.id.iv_btn1).setOnClickListener(this);
        findViewById(R.id.iv_btn2).setOnClickListener(this);
    }

    private void initView() {
        View rootView = findViewById(R.id.root_view);
        ivAd = findViewById(R.id.iv_ad);
        ivBtn1 = findViewById(R.id.iv_btn1);
        ivBtn2 = findViewById(R.id.iv_btn2);

        // The default background drawable shows until the ad image from src has loaded.
        baseT.displayGifWithPlaceholderGlide(baseT, ivAd, adData.optString("src"), R.drawable.product_detail_default_bg2);
        buttonData = adData.optJSONObject("homeAdBanner");
        // If the banner object is absent, this code neither shows nor hides either button, so both
        // keep the visibility set in the layout.
        if (!AppUtil.isNull(buttonData)) {
            String bg1 = buttonData.optString("buttonOneBGURL");
            String bg2 = buttonData.optString("buttonTwoBGURL");
            // A button is visible only when its background URL is non-blank; a blank or missing
            // URL hides it.
            if(StringUtils.isNotBlank(bg1)){
                baseT.showView(ivBtn1);
                baseT.displayGifWithGlide(baseT, ivBtn1, bg1);
            }else{
                baseT.hideView(ivBtn1,true);
            }

            if(StringUtils.isNotBlank(bg2)){
                baseT.showView(ivBtn2);
                baseT.displayGifWithGlide(baseT, ivBtn2, bg2);
            }else{
                baseT.hideView(ivBtn2,true);
            }
        }

        // Leaves a 20 dp margin on each side: on a 1080 px screen at density 3, 1080 - 60 * 2 =
        // 960 px.
        int width = DeviceInfo.getScreenWidth(baseT) - DensityUtil.dip2px(baseT, 20) * 2;
        rootView.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    @Override
    public void onClick(View view) {
        // The main image passes the whole ad object to the tap handler, so the ad's own fields
        // drive the jump.
        if (view.getId() == R.id.iv_ad) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("clickPosition", "part65_3");
            map.put("clickPositionName", "Banner");
            SensorsUtil.track("HomeClick", map);

            baseT.adTapHandler(adData,"Home_Popup");
        } else if (view.getId() == R.id.iv_btn1) {
            // Button one is tracked and jumps only when banner data exists.
            if(!AppUtil.isNull(buttonData)){
                HashMap<String, Object> map = new HashMap<>();
                map.put("clickPosition", "part65_1");
                map.put("clickPositionName", "Button1");
                SensorsUtil.track("HomeClick", map);

                // Copies the button's target URL and jump type under the target and jumpType keys
                // before passing them to the tap handler.
                JSONObject jumpData = new JSONObject();
                baseT.addKeyValue2JsonObject(jumpData, "target",buttonData.optString("buttonOneTGTURL"));
                baseT.addKeyValue2JsonObject(jumpData, "jumpType",buttonData.optString("buttonOneJumpType"));
                baseT.adTapHandler(jumpData,"Home_Popup");
            }

        } else if (view.getId() == R.id.iv_btn2) {

            // Button two is tracked before the banner check, so the event fires even when no jump
            // follows.
            HashMap<String, Object> map = new HashMap<>();
            map.put("clickPosition", "part65_2");
            map.put("clickPositionName", "Button2");
            SensorsUtil.track("HomeClick", map);

            if(!AppUtil.isNull(buttonData)){
                // Button two jumps only when both its background URL and its target URL are
                // non-blank.
                if(StringUtils.isNotBlank(buttonData.optString("buttonTwoBGURL"))
                        && StringUtils.isNotBlank(buttonData.optString("buttonTwoTGTURL"))){
                    JSONObject jumpData = new JSONObject();
                    baseT.addKeyValue2JsonObject(jumpData, "target",buttonData.optString("buttonTwoTGTURL"));
                    baseT.addKeyValue2JsonObject(jumpData, "jumpType",buttonData.optString("buttonTwoJumpType"));
                    baseT.adTapHandler(jumpData,"Home_Popup");
                }
            }

        }

        // The dialog dismisses after any of the three clicks, whether or not a jump was started.
        DialogHomeAd.this.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    public interface AssistantListener {
        void onFollow(JSONObject data);
        void onSkip();
    }
}
