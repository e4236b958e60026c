/*
 * Drives one payment screen from load to result. onCreate reads the payment id and target type,
 * lays out the input part and starts TASK_LOAD; each server call goes through executeWeb, with
 * doTask making the request and taskDone handling the reply. taskDone fills the page from the
 * transaction, and each reply that carries a status goes to showResult. showResult either leaves
 * the input in place while the payment is still waiting, or swaps it for the result panel. Two
 * CountDownTimers share the page: payTimer counts down to expiry and codeTimer spaces out SMS code
 * requests, and onDestroy cancels both.
 */
package com.jaldalio.t.pay;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.http.HttpResult;
import com.android.util.AppUtil;
import com.jaldalio.R;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.BaseT;
import com.jaldalio.t.m3.MyOrderLT;
import com.jaldalio.ui.MainActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Finishes a payment the check-out started (extra "transactionNo", or "payNo" for K-Pay):
 * "targetType" 6 asks the mobile money phone to confirm the payment (USSD), 7 confirms with a code
 * sent by SMS; a payment already done ("toPayResultPage") shows its result at once. The page shows
 * the reference, the amount and the time left, then the result with the ways on.
 */
public class PayOrderT extends BaseT {

    /**
     * Task ids passed to executeWeb and matched in doTask and taskDone; taskDone treats 1..5 as
     * its own range, so a new id must stay inside it or that check must change.
     */
    private static final int TASK_LOAD = 1;
    private static final int TASK_REQUEST = 2;
    private static final int TASK_SEND_CODE = 3;
    private static final int TASK_VERIFY = 4;
    private static final int TASK_RESULT = 5;

    /**
     * Values of the targetType extra; any other value hides every input part in showInputMode.
     */
    private static final int TARGET_USSD = 6;
    private static final int TARGET_VERIFICATION = 7;

    TextView topTipsTv;
    ImageView topHintImg;
    TextView referenceNoTxt;
    TextView countDownTxt;
    TextView totalPriceTxt;
    LinearLayout payInputPhoneNumberLayout;
    TextView enterMobileNumberHintTv;
    TextView codeSendTv;
    TextView payTv;
    EditText mobileNumberEt;
    TextView changePhoneNumberTxt;
    EditText verifyCodeEt;
    TextView msgTxt;
    LinearLayout getCodeLayout;
    TextView getCodeTxt;
    TextView requestPaymentBtn;
    LinearLayout bottomTipsLayout;
    TextView bottomTipsTxt;
    LinearLayout orderStatusLayout;
    TextView orderStatusTv;
    TextView orderMsgTv;
    TextView backToHomeTxt;
    TextView backToMyOrderTxt;
    TextView tryAgainBtn;
    LinearLayout orderSuccessBtns;
    LinearLayout unfinishedPaymentLayout;
    TextView payGuideTv;
    LinearLayout requestCompletedLayout;
    TextView requestCompletedBtn;
    TextView needHelpTv;
    LinearLayout mobileNumberLayout;
    TextView kpayBalanceHintTv;
    LinearLayout kpayLayout;
    EditText inputKpayEt;
    TextView priceUnitTxt;

    /**
     * The payment id sent with every request; it is set once in onCreate.
     */
    private String transactionNo;
    private int targetType;
    /**
     * payTimer counts down to the payment expiry and codeTimer locks the get-code button for 60 s;
     * each stays null until it is first started.
     */
    private CountDownTimer payTimer;
    private CountDownTimer codeTimer;

    @Override
    protected void initNaviHeadView() {
        super.initNaviHeadView();
        addTextByIdWithStringId(R.id.navi_title_txt, R.string.pay_order_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_order);
        initNaviHeadView();

        // The id comes from "transactionNo" and falls back to "payNo" only when the first is
        // empty.
        transactionNo = StringUtils.isNotEmpty(getIntentString("transactionNo")) ? getIntentString("transactionNo") : getIntentString("payNo");
        targetType = getIntentInt("targetType");
        // The "amount" extra prefills the K-Pay field.
        inputKpayEt.setText(getIntentString("amount"));
        // The phone stays locked until the user taps change_phone_number_txt.
        mobileNumberEt.setEnabled(false);

        // These panels stay hidden until a reply carries a status.
        hideView(orderStatusLayout, true);
        hideView(unfinishedPaymentLayout, true);
        hideView(requestCompletedLayout, true);
        showInputMode();
        executeWeb(TASK_LOAD, DEFAULT_TASK_TEXT);
    }

    @Override
    protected void onDestroy() {
        // Stops both timers so their ticks no longer write to the views of a finished page.
        cancelTimers();
        super.onDestroy();
    }

    private void cancelTimers() {
        if (payTimer != null) {
            payTimer.cancel();
        }
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }

    /** The part the user fills in: the phone for USSD, the SMS code for verification. */
    private void showInputMode() {
        // Hiding the status panel first lets "try again" go back from a failed result to the
        // input.
        hideView(orderStatusLayout, true);
        if (targetType == TARGET_USSD) {
            showView(payInputPhoneNumberLayout);
            showView(mobileNumberLayout);
            showView(requestPaymentBtn);
            hideView(getCodeLayout, true);
            hideView(payTv, true);
        } else if (targetType == TARGET_VERIFICATION) {
            hideView(payInputPhoneNumberLayout, true);
            showView(getCodeLayout);
            showView(payTv);
            hideView(requestPaymentBtn, true);
        } else {
            hideView(payInputPhoneNumberLayout, true);
            hideView(getCodeLayout, true);
            hideView(payTv, true);
            hideView(requestPaymentBtn, true);
        }
    }

    /**
     * optString gives "" for missing keys, so an absent tip hides its block or image instead of
     * failing.
     */
    private void fillTransaction(JSONObject t) {
        referenceNoTxt.setText(t.optString("referenceNo"));
        totalPriceTxt.setText(t.optString("totalFeeShow"));
        priceUnitTxt.setText(t.optString("priceUnit"));
        updateContent(topTipsTv, t.optString("topTips"));
        if (StringUtils.isBlank(t.optString("topTips"))) {
            hideView(topHintImg, true);
        }
        updateContent(enterMobileNumberHintTv, t.optString("phoneHint"));
        updateContent(payGuideTv, t.optString("payGuide"));
        if (StringUtils.isNotBlank(t.optString("bottomTips"))) {
            showView(bottomTipsLayout);
            bottomTipsTxt.setText(t.optString("bottomTips"));
        } else {
            hideView(bottomTipsLayout, true);
        }
        if (StringUtils.isNotBlank(t.optString("kpayBalanceTip"))) {
            showView(kpayLayout);
            kpayBalanceHintTv.setText(t.optString("kpayBalanceTip"));
        } else {
            hideView(kpayLayout, true);
        }
        // Only an empty field is filled, so a number the user typed after unlocking survives a
        // reload.
        if (StringUtils.isEmpty(etTxt(mobileNumberEt))) {
            mobileNumberEt.setText(t.optString("phone"));
        }
        // A missing expireMseconds gives 0, and startPayTimer then hides the count down.
        startPayTimer(t.optLong("expireMseconds"));
    }

    private void startPayTimer(long ms) {
        // The old timer is cancelled first so two timers never write the same label.
        if (payTimer != null) {
            payTimer.cancel();
        }
        if (ms <= 0) {
            hideView(countDownTxt, true);
            return;
        }
        showView(countDownTxt);
        payTimer = new CountDownTimer(ms, 1000) {
            @Override
            public void onTick(long left) {
                // Example: left 3725000 ms gives s 3725, shown as 01:02:05; hours go above 24
                // uncapped.
                long s = left / 1000;
                countDownTxt.setText(String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
            }

            @Override
            public void onFinish() {
                countDownTxt.setText(R.string.pay_method_expired);
                // At expiry both send buttons are disabled, so neither a USSD request nor a code
                // check can be sent.
                requestPaymentBtn.setEnabled(false);
                payTv.setEnabled(false);
            }
        }.start();
    }

    /** status 1 paid, 2 failed, anything else still waiting for the payer. */
    private void showResult(JSONObject r) {
        int status = r.optInt("status");
        // A waiting status only updates the message; for USSD it also shows the panel where the
        // user says payment is done, and tapping it asks for the result (TASK_RESULT).
        if (status != 1 && status != 2) {
            if (targetType == TARGET_USSD) {
                showView(unfinishedPaymentLayout);
                showView(requestCompletedLayout);
            }
            updateContent(msgTxt, r.optString("msg"));
            return;
        }
        // A settled payment stops the expiry count down, so its finish no longer disables buttons
        // or rewrites the label.
        if (payTimer != null) {
            payTimer.cancel();
        }
        hideView(payInputPhoneNumberLayout, true);
        hideView(getCodeLayout, true);
        hideView(payTv, true);
        hideView(requestPaymentBtn, true);
        hideView(unfinishedPaymentLayout, true);
        hideView(requestCompletedLayout, true);
        hideView(countDownTxt, true);
        hideView(msgTxt, true);
        showView(orderStatusLayout);
        orderStatusTv.setText(r.optString("statusShow"));
        updateContent(orderMsgTv, r.optString("msg"));
        // Paid shows the home and order buttons; failed shows try again, which leads back to
        // showInputMode.
        if (status == 1) {
            showView(orderSuccessBtns);
            hideView(tryAgainBtn, true);
        } else {
            hideView(orderSuccessBtns, true);
            showView(tryAgainBtn);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.change_phone_number_txt) {
            mobileNumberEt.setEnabled(true);
            mobileNumberEt.requestFocus();
            // Puts the cursor after the current number so the user can edit its end at once.
            mobileNumberEt.setSelection(mobileNumberEt.getText().length());
        } else if (id == R.id.request_payment_btn) {
            // An empty phone stops the request with a toast and sends nothing.
            if (etIsNull(mobileNumberEt)) {
                toast(id2String(R.string.address_detail_need_mobile));
            } else {
                hideKb();
                executeWeb(TASK_REQUEST, DEFAULT_TASK_TEXT);
            }
        } else if (id == R.id.request_completed_layout) {
            executeWeb(TASK_RESULT, DEFAULT_TASK_TEXT);
        } else if (id == R.id.get_code_txt) {
            executeWeb(TASK_SEND_CODE, DEFAULT_TASK_TEXT);
        } else if (id == R.id.pay_tv) {
            if (etIsNull(verifyCodeEt)) {
                toast(id2String(R.string.pay_order_enter_code));
            } else {
                hideKb();
                executeWeb(TASK_VERIFY, DEFAULT_TASK_TEXT);
            }
        } else if (id == R.id.try_again_txt) {
            // Clears the old code so the next check needs a fresh one.
            verifyCodeEt.setText("");
            showInputMode();
        } else if (id == R.id.back_to_home_txt) {
            open(MainActivity.class, "tabIndex", MainActivity.TAB_HOME, true);
        } else if (id == R.id.back_to_my_order_txt) {
            Map<String, Object> dt = new HashMap<>();
            dt.put("isFromPay", true);
            // The order list is opened with isFromPay set.
            open(MyOrderLT.class, dt, true);
        } else if (id == R.id.need_help_tv) {
            telCustomService();
        }
        // Every click is reported to Sensors analytics after it is handled, including clicks no
        // branch matches.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void startCodeTimer() {
        getCodeTxt.setEnabled(false);
        // 60000 ms in 1000 ms ticks: the label reads 59s, 58s and so on, and the button returns
        // with its own text at the end.
        codeTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long left) {
                getCodeTxt.setText(String.format(Locale.US, "%ds", left / 1000));
            }

            @Override
            public void onFinish() {
                getCodeTxt.setEnabled(true);
                getCodeTxt.setText(R.string.pay_order_get_code);
            }
        }.start();
    }

    @Override
    public HttpResult doTask(int id, Object... params) throws Exception {
        // Each task id maps to one HttpService call built from the current field contents; other
        // ids go to the base class.
        if (id == TASK_LOAD) {
            return HttpService.getPayTransaction(transactionNo);
        } else if (id == TASK_REQUEST) {
            return HttpService.requestPayment(transactionNo, etTxt(mobileNumberEt), "");
        } else if (id == TASK_SEND_CODE) {
            return HttpService.sendPayVerifyCode(transactionNo);
        } else if (id == TASK_VERIFY) {
            return HttpService.verifyPayment(transactionNo, etTxt(verifyCodeEt));
        } else if (id == TASK_RESULT) {
            return HttpService.queryPayResult(transactionNo);
        }
        return super.doTask(id, params);
    }

    @Override
    public void taskDone(int id, HttpResult r) {
        // Replies of tasks outside 1..5 belong to the base class.
        if (id < TASK_LOAD || id > TASK_RESULT) {
            super.taskDone(id, r);
            return;
        }
        // A null reply shows a generic error and a failed one shows the server's message; neither
        // changes the page.
        if (r == null) {
            toast(DEFAULT_HTTP_ERROR);
            return;
        }
        if (!r.isSuccess()) {
            toast(r.returnMsg);
            return;
        }
        // The payload is a JSON string that every task here reads the same way.
        JSONObject data = AppUtil.toJsonObject((String) r.payload);
        if (id == TASK_LOAD) {
            fillTransaction(data);
            // && binds before ||, so the result shows when status is 1 or 2, or when
            // toPayResultPage is set and targetType is neither 6 nor 7; status 0 with
            // toPayResultPage and targetType 6 stays on the input.
            if (data.optInt("status") == 1 || data.optInt("status") == 2 || getIntentBoolean("toPayResultPage")
                    && targetType != TARGET_USSD && targetType != TARGET_VERIFICATION) {
                showResult(data);
            }
        } else if (id == TASK_REQUEST) {
            // After a USSD request the phone is locked again and the send button goes; the reply's
            // status decides what shows next.
            hideView(requestPaymentBtn, true);
            mobileNumberEt.setEnabled(false);
            showResult(data);
        } else if (id == TASK_SEND_CODE) {
            // The server's message about the sent code is shown, then the button locks for 60 s.
            showView(codeSendTv);
            codeSendTv.setText(data.optString("msg"));
            startCodeTimer();
        } else {
            showResult(data);
        }
    }
}
