/*
 * Shows a dialog that cannot be cancelled and asks the user to type a verification code. Its
 * title, tips and input hint come from the JSON fields title, tips and inputTips. The constructor
 * blocks back-press and outside-touch dismissal, so inside this class only the close icon
 * dismisses it. Confirm hands the typed text to the listener without closing the dialog, which
 * leaves closing to the caller or to the close icon.
 */
package com.jaldalio.t.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.util.DensityUtil;
import com.android.util.DeviceInfo;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.json.JSONObject;

public class DialogVerifyPhoneNumber extends Dialog implements View.OnClickListener {

    private BaseT baseT;
    private JSONObject data;
    private VerifyCodeListener mVerifyCodeListener;

    View rootView;
    TextView titleTxt;
    TextView contentTxt;
    EditText etVerifyCode;

    public interface VerifyCodeListener {
        void onConfirm(String verifyCode);
    }

    public DialogVerifyPhoneNumber(Context context, JSONObject data, VerifyCodeListener verifyCodeListener) {
        super(context, R.style.dialog);
        // The context is cast to BaseT, so passing any other Context throws a ClassCastException
        // here.
        this.baseT = (BaseT) context;
        this.data = data;
        this.mVerifyCodeListener = verifyCodeListener;
        WindowManager.LayoutParams wmLayoutParams = getWindow().getAttributes();
        wmLayoutParams.dimAmount = 0f;
        getWindow().setAttributes(wmLayoutParams);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_verify_phone_number);

        rootView = findViewById(R.id.root_view);
        titleTxt = findViewById(R.id.title_txt);
        contentTxt = findViewById(R.id.content_txt);
        etVerifyCode = findViewById(R.id.et_verify_code);

        findViewById(R.id.confirm_btn).setOnClickListener(this);
        findViewById(R.id.dialog_close).setOnClickListener(this);
        initView();
    }

    private void initView() {
        // The card spans the screen minus 15 dp on each side. For example, a 1080 px screen where
        // dip2px(15) gives 45 yields 1080 - 90 = 990 px.
        int width = DeviceInfo.getScreenWidth(baseT) - 2 * DensityUtil.dip2px(baseT, 15);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));

        // optString returns an empty string for a missing key, so absent fields show blank text
        // rather than failing.
        titleTxt.setText(data.optString("title"));
        contentTxt.setText(data.optString("tips"));
        etVerifyCode.setHint(data.optString("inputTips"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The text is passed even when empty, and any check on it is left to the listener.
            case R.id.confirm_btn:
                if (mVerifyCodeListener != null) {
                    mVerifyCodeListener.onConfirm(etVerifyCode.getText().toString());
                }
                break;
            case R.id.dialog_close:
                this.dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
