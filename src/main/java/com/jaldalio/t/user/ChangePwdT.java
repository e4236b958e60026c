/*
 * Changes the logged-in user's password: the account is shown read-only, the two password fields
 * are checked in order, and a request with the stored account, the old password and the new one
 * follows. On success the returned user info replaces the stored one and the screen closes.
 */
package com.jaldalio.t.user;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.http.HttpResult;
import com.android.util.AppUtil;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.BaseT;

/**
 * Changes the password of the logged-in account: the old password and the new one (6 to 20
 * characters).
 */
public class ChangePwdT extends BaseT {

    EditText accountEt;
    EditText passWordEt;
    EditText newPassWordEt;
    Button pwdSubmitBtn;

    @Override
    protected void initNaviHeadView() {
        super.initNaviHeadView();
        addTextViewByIdAndStr(R.id.navi_title_txt, id2String(R.string.settings_reset_password));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_pwd);
        initNaviHeadView();
        // The account is filled from the stored user info and disabled, so it is only shown, never
        // edited.
        accountEt.setText(App.getUserInfo().optString("account"));
        accountEt.setEnabled(false);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.change_pwd_submit_btn) {
            // Checks run in order: old password, new password, then length, each stopping at its
            // first failure.
            if (etIsNull(passWordEt)) {
                toast(id2String(R.string.account_input_old_password));
                return;
            }
            if (etIsNull(newPassWordEt)) {
                toast(id2String(R.string.account_input_new_password));
                return;
            }
            // Length limits: 5 characters are rejected, 6 and 20 accepted, 21 rejected.
            if (etTxt(newPassWordEt).length() < 6 || etTxt(newPassWordEt).length() > 20) {
                new AlertDialog.Builder(this).setMessage(id2String(R.string.password_wrong_txt))
                        .setPositiveButton(id2String(R.string.ok_txt), null).show();
                return;
            }
            hideKb();
            doTask();
        }
    }

    @Override
    public HttpResult doTask(int taskId, Object... params) throws Exception {
        // The account sent is the stored one, not the text of accountEt.
        return HttpService.resetPassword(App.getUserInfo().optString("account"), etTxt(passWordEt), etTxt(newPassWordEt));
    }

    @Override
    public void taskDone(int taskId, HttpResult result) {
        // A null result means the request produced nothing, and the default HTTP error is shown.
        if (result == null) {
            toast(DEFAULT_HTTP_ERROR);
            return;
        }
        // The server's message is shown whether or not the change succeeded.
        toast(result.returnMsg);
        if (result.isSuccess()) {
            // The payload must be a JSON string; it becomes the new stored user info before the
            // screen closes.
            App.setUserInfo(AppUtil.toJsonObject((String) result.payload));
            goBack();
        }
        // Reached only for a non-null result, after goBack when the change succeeded.
        super.taskDone(taskId, result);
    }
}
