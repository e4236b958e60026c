/*
 * Deletes the logged-in account through two server tasks. Task 1 asks for an SMS code for the
 * number shown, and task 2 sends that number with the typed code. taskDone handles each result by
 * the same task id. The number is filled in on create and then locked, so both calls use the same
 * value. After a successful deletion the screen records the user's country, logs out, clears the
 * cache and finishes with result 200.
 */
package com.jaldalio.t.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.http.HttpResult;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.BaseT;

import org.apache.commons.lang.StringUtils;

/**
 * Deletes the logged-in account after an SMS code sent to its phone (extra "phone"; the account
 * name when it has none). On success
 * the user is logged out and the screen returns result 200, which closes the settings as well.
 */
public class DeleteMyAccountT extends BaseT {

    EditText verifyMobileEt;
    EditText verifyCodeEt;
    TextView getCodeTxt;
    Button verifySubmitBtn;

    @Override
    protected void initNaviHeadView() {
        super.initNaviHeadView();
        addTextViewByIdAndStr(R.id.navi_title_txt, id2String(R.string.settings_delete_my_account));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_my_account);
        initNaviHeadView();
        String phone = getIntentString("phone");
        // A blank or missing "phone" extra falls back to the "account" field of the stored user
        // info, so an account without a phone still has a target for the code.
        verifyMobileEt.setText(StringUtils.isBlank(phone) ? App.getUserInfo().optString("account") : phone);
        verifyMobileEt.setEnabled(false);
        getCodeTxt.setText(id2String(R.string.login_send));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.get_code_txt:
                doTask(1);
                break;
            case R.id.verify_submit_btn:
                // Only the code is checked here, because the number field is not editable.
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
            return HttpService.sendCode(etTxt(verifyMobileEt), "DELETE_ACCOUNT", "");
        }
        if (2 == taskId) {
            return HttpService.deleteAccount(etTxt(verifyMobileEt), etTxt(verifyCodeEt));
        }
        return super.doTask(taskId, params);
    }

    @Override
    public void taskDone(int taskId, HttpResult result) {
        // A null result shows the default error and returns before super.taskDone.
        if (result == null) {
            toast(DEFAULT_HTTP_ERROR);
            return;
        }
        if (1 == taskId) {
            codeSent(result, getCodeTxt);
        } else if (2 == taskId) {
            if (result.isSuccess()) {
                toast(result.returnMsg);
                // The country is read from the user info before App.logout and clearCache run. It
                // is kept in SP_SELECT_COUNTRY, the same key the registration screen reads its
                // default country from.
                setSp("SP_SELECT_COUNTRY", App.getUserInfo().optString("country"));
                App.logout(this);
                App.INSTANCE.clearCache();
                setResult(200);
                finish();
            } else {
                toast(result.returnMsg);
            }
        }
        super.taskDone(taskId, result);
    }
}
