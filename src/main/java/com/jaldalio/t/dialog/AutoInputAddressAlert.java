/*
 * Asks the user to confirm a self-pickup address, showing the areaAddress and address fields of
 * the selfPickupAddressVO object inside the JSON passed in. The constructor casts the context to
 * BaseT, so it must come from a BaseT, and sets up the window. onCreate then inflates the layout,
 * sizes the content, fills the two texts and wires the buttons. Confirm passes the whole original
 * JSON, not just the inner address object, to updateAddress, while cancel only closes the dialog.
 * Either button closes the dialog and is tracked.
 */
package com.jaldalio.t.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.util.AppUtil;
import com.android.util.DeviceInfo;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.json.JSONObject;

public class AutoInputAddressAlert extends Dialog implements View.OnClickListener {

    private BaseT baseT;

    View contentView;
    View rootView;
    TextView addressContentTxt;
    TextView streetAddressContentTxt;


    private UpdateAddressListener listener;

    private JSONObject data;

    public AutoInputAddressAlert(Context context, UpdateAddressListener listener,JSONObject data) {
        super(context, R.style.dialog);
        this.baseT = (BaseT) context;
        this.listener = listener;
        this.data = data;
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.dimAmount = 0.0f;
        this.getWindow().setAttributes(params);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_input_address);
        contentView = findViewById(R.id.logout_content_layout);
        rootView = findViewById(R.id.root_view);
        addressContentTxt = (TextView) findViewById(R.id.address_content_txt);
        streetAddressContentTxt = (TextView) findViewById(R.id.street_address_content_txt);
        findViewById(R.id.confirm_btn).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        setCanceledOnTouchOutside(true);
        int width = DeviceInfo.getScreenWidth(baseT);// 获取屏幕宽
        DeviceInfo.getScreenHeight(baseT);
        DeviceInfo.getStatusBarHeight(baseT);
        // The content spans the screen minus common_20 on each side: with a width of 1080 and
        // common_20 of 40 px, it is 1080 - 80 = 1000 px wide.
        contentView.setLayoutParams(new FrameLayout.LayoutParams(width - baseT.getDimen(R.dimen.common_20) * 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        JSONObject addressObj;
        // If data is null or has no selfPickupAddressVO, both texts keep the layout's values, but
        // confirm still passes data on.
        if (!AppUtil.isNull(data)){
            addressObj = data.optJSONObject("selfPickupAddressVO");
            if (!AppUtil.isNull(addressObj)){
                addressContentTxt.setText(addressObj.optString("areaAddress"));
                streetAddressContentTxt.setText(addressObj.optString("address"));

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons are wired to this listener, so no other id reaches the switch.
        switch (v.getId()) {

            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.confirm_btn:
                if (null != listener) {
                    listener.updateAddress(data);
                }
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public interface UpdateAddressListener {

        void updateAddress(JSONObject data);

    }
}
