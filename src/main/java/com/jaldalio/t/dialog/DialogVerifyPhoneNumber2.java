/*
 * Shows a code-entry dialog that also requests the code. About 200 ms after onCreate it clicks its
 * own send text, which starts a 60-second countdown and runs task 11 to call HttpService.sendCode
 * with the stored phone number, verify type and shipping id. executeTask passes this object to
 * SimpleOperation.execute as the TaskDelegate, and doTask and taskDone are the callbacks for that
 * request. TimeCount disables the send text and shows the remaining seconds while it runs, then
 * restores it when finished. Confirm hands the typed code to the listener without dismissing, and
 * only the close icon dismisses from inside the class.
 */
package com.jaldalio.t.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.http.HttpResult;
import com.android.util.AppUtil;
import com.android.util.DensityUtil;
import com.android.util.DeviceInfo;
import com.android.util.SimpleOperation;
import com.android.util.TaskDelegate;
import com.jaldalio.R;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

public class DialogVerifyPhoneNumber2 extends Dialog implements TaskDelegate, View.OnClickListener {

    private BaseT baseT;
    private JSONObject data;
    private String phoneNum;
    private String verifyType;
    private String shippingId;
    private VerifyCodeListener mVerifyCodeListener;
    private TimeCount mTimeCount;

    View rootView;
    TextView titleTxt;
    TextView contentTxt;
    TextView getCodeTxt;
    EditText etVerifyCode;

    public interface VerifyCodeListener {
        void onConfirm(String verifyCode);
    }

    public DialogVerifyPhoneNumber2(Context context, JSONObject data, String phoneNum, String verifyType, String shippingId,
                                    VerifyCodeListener verifyCodeListener) {
        super(context, R.style.dialog);
        // The context must be a BaseT activity, or this cast throws.
        this.baseT = (BaseT) context;
        this.data = data;
        this.phoneNum = phoneNum;
        this.verifyType = verifyType;
        this.shippingId = shippingId;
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
        setContentView(R.layout.dialog_verify_phone_number2);

        rootView = findViewById(R.id.root_view);
        titleTxt = findViewById(R.id.title_txt);
        contentTxt = findViewById(R.id.content_txt);
        getCodeTxt = findViewById(R.id.get_code_txt);
        etVerifyCode = findViewById(R.id.et_verify_code);

        findViewById(R.id.confirm_btn).setOnClickListener(this);
        findViewById(R.id.get_code_txt).setOnClickListener(this);
        findViewById(R.id.dialog_close).setOnClickListener(this);
        initView();

        // The first code request fires automatically through the same click path as a user tap, so
        // the countdown and task 11 both start without any user action.
        getCodeTxt.postDelayed(() -> getCodeTxt.performClick(), 200);
    }

    private void initView() {
        int width = DeviceInfo.getScreenWidth(baseT) - 2 * DensityUtil.dip2px(baseT, 15);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT));

        // When AppUtil.isNull reports data as null, the title, tips and hint keep their layout
        // defaults.
        if (!AppUtil.isNull(data)) {
            titleTxt.setText(data.optString("title"));
            contentTxt.setText(data.optString("tips"));
            etVerifyCode.setHint(data.optString("emptyMsg"));
        }

        getCodeTxt.setText(baseT.id2String(R.string.login_send));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                if (mVerifyCodeListener != null) {
                    mVerifyCodeListener.onConfirm(etVerifyCode.getText().toString());
                }
                break;
            case R.id.dialog_close:
                this.dismiss();
                break;
            case R.id.get_code_txt:
                // The timer is created once and reused. Each send restarts it from 60 seconds.
                if (mTimeCount == null) {
                    mTimeCount = new TimeCount(60000, 1000);
                }
                // The countdown starts before the network check, so it runs even when executeTask
                // sends nothing.
                mTimeCount.start();
                executeTask(11);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * When baseT.isNetOk() is false, nothing is executed and taskDone is never called for this
     * request.
     */
    private void executeTask(int taskId, Object... params) {
        if (baseT.isNetOk()) {
            SimpleOperation.execute(this, baseT, taskId, null, params);
        }
    }

    @Override
    public HttpResult doTask(int taskId, Object... params) throws Exception {
        switch (taskId) {
            case 11:
                return HttpService.sendCode(phoneNum, verifyType, shippingId);
        }
        return null;
    }

    @Override
    public void taskDone(int taskId, HttpResult result) {
        // A null result, including one from an unknown task id, shows the default HTTP error
        // toast.
        if (result == null) {
            baseT.toast(BaseT.DEFAULT_HTTP_ERROR);
            return;
        }

        if (11 == taskId) {
            if (result.isSuccess()) {
                // On success the payload is cast to String and shown. On failure returnMsg is
                // shown only when it is not blank, so a blank failure stays silent.
                baseT.toast((String) result.payload);
            } else if (StringUtils.isNotBlank(result.returnMsg)) {
                baseT.toast(result.returnMsg);
            }

        }
    }


    /**
     * Drives the send button's countdown state. With 60000 ms and a 1000 ms interval it ticks
     * about once a second.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the seconds, so 59500 ms left shows as "59S".
            long l = millisUntilFinished / 1000;
            getCodeTxt.setText(String.format("%sS", l));
            getCodeTxt.setBackgroundResource(R.drawable.big_round_100_orange_full_useless);
            getCodeTxt.setClickable(false);
        }

        @Override
        public void onFinish() {
            // Puts back the send label, background and clickability that onTick replaced, so the
            // user can request a new code.
            getCodeTxt.setText(baseT.id2String(R.string.login_send));
            getCodeTxt.setBackgroundResource(R.drawable.round_color_ff9e1f);
            getCodeTxt.setClickable(true);
        }
    }
}
