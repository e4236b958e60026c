/*
 * Verifies a phone number for the logged-in account in two tasks. Task 1 asks for an SMS code for
 * the typed number, and task 2 sends the number with the typed code. Unlike the deletion screen,
 * the number stays editable, so both buttons check it first. On success the server's reply
 * replaces the stored user info and the screen goes back.
 */
package com.jaldalio.t.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.http.HttpResult;
import com.android.util.AppUtil;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.BaseT;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * Verifies the account's phone number (extra "phone", which the user may correct) with an SMS
 * code; the verified number becomes the account's phone. "Can't verify" opens the country's page
 * for codes that do not arrive.
 */
public class VerifyMobileT extends BaseT {

    EditText verifyMobileEt;
    EditText verifyCodeEt;
    TextView getCodeTxt;
    TextView noteTxt;
    TextView cantVerifyTxt;
    Button verifySubmitBtn;

    @Override
    protected void initNaviHeadView() {
        super.initNaviHeadView();
        addTextViewByIdAndStr(R.id.navi_title_txt, id2String(R.string.account_verify_mobile));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_mobile);
        initNaviHeadView();
        verifyMobileEt.setText(getIntentString("phone"));
        getCodeTxt.setText(id2String(R.string.login_send));
        noteTxt.setText(id2String(R.string.account_verify_mobile_note));
        cantVerifyTxt.setText(id2String(R.string.account_cant_verify));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.get_code_txt:
                if (etIsNull(verifyMobileEt)) {
                    toast(id2String(R.string.register_enter_your_phone_number));
                    break;
                }
                doTask(1);
                break;
            case R.id.cant_verify_txt: {
                // The page link comes from the country that matches the user info's country. With
                // no match or a blank link, the tap does nothing.
                JSONObject country = getDefaultCountry(App.getUserInfo().optString("country"));
                String url = country == null ? "" : country.optString("smsCodeNotReceivedPageBaseUrl");
                if (StringUtils.isNotBlank(url)) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("url", url);
                    openWebView(params);
                }
                break;
            }
            case R.id.verify_submit_btn:
                if (etIsNull(verifyMobileEt)) {
                    toast(id2String(R.string.register_enter_your_phone_number));
                    break;
                }
                if (etIsNull(verifyCodeEt)) {
                    toast(id2String(R.string.register_enter_verification_code));
                    break;
                }
                hideKb();
                doTask(2);
                break;
            default:
                break;
        }
    }

    @Override
    public HttpResult doTask(int taskId, Object... params) throws Exception {
        if (1 == taskId) {
            // Same sendCode call as the account deletion screen, differing only in the
            // "VERIFY_PHONE" argument.
            return HttpService.sendCode(etTxt(verifyMobileEt), "VERIFY_PHONE", "");
        }
        if (2 == taskId) {
            // Both values are read from the fields at the moment of submitting.
            return HttpService.verifyMobile(etTxt(verifyMobileEt), etTxt(verifyCodeEt));
        }
        return super.doTask(taskId, params);
    }

    @Override
    public void taskDone(int taskId, HttpResult result) {
        if (result == null) {
            toast(DEFAULT_HTTP_ERROR);
            return;
        }
        if (1 == taskId) {
            codeSent(result, getCodeTxt);
        } else if (2 == taskId) {
            // The server message is shown for both success and failure. On failure the screen
            // stays open, so the code can be entered again.
            toast(result.returnMsg);
            if (result.isSuccess()) {
                // The whole payload JSON replaces the stored user info, not a single field, before
                // the screen goes back.
                App.setUserInfo(AppUtil.toJsonObject((String) result.payload));
                goBack();
            }
        }
        super.taskDone(taskId, result);
    }
}
