/*
 * Edits the account name and sends it to the server through SimpleOperation. onClick checks the
 * length and starts TASK_REVISE with the typed name as its only parameter. doTask sends it with
 * HttpService.reviseAccount, and taskDone applies the reply. On success the app's user info and
 * the stored last-login name are replaced before the listener is told and the dialog closes; on
 * failure the dialog stays open for another try.
 */
package com.jaldalio.t.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.http.HttpResult;
import com.android.util.AppUtil;
import com.android.util.SimpleOperation;
import com.android.util.TaskDelegate;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.BaseT;

import org.apache.commons.lang.StringUtils;

/**
 * Changes the account name of the logged-in user (one that may still change it, canResetAccount):
 * 6 to 25 characters. On success the user info is replaced and the listener hears the new account.
 */
public class DialogAccountRevise extends Dialog implements TaskDelegate, View.OnClickListener {

    public interface UpdateAccountListener {
        void updateAccount(String account);
    }

    /**
     * The only task, so doTask does not check the id.
     */
    private static final int TASK_REVISE = 1;

    private final BaseT baseT;
    private final UpdateAccountListener listener;
    private EditText accountEt;

    public DialogAccountRevise(Context context, UpdateAccountListener listener) {
        super(context, R.style.dialog);
        // The context must be a BaseT, or this cast throws.
        this.baseT = (BaseT) context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_account_revise);
        accountEt = findViewById(R.id.account_revise_et);
        // Prefilled with the current account so the user edits it.
        accountEt.setText(App.getUserInfo().optString("account"));
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        findViewById(R.id.confirm_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_btn) {
            dismiss();
        } else if (v.getId() == R.id.confirm_btn) {
            String account = baseT.etTxt(accountEt);
            // Accepts 6 to 25 characters inclusive: "abcde" (5) is refused with a toast, while a
            // 25-character name is sent.
            if (account.length() < 6 || account.length() > 25) {
                baseT.toast(baseT.id2String(R.string.register_enter_valid_account));
                return;
            }
            // The account travels as params[0], which doTask reads back.
            SimpleOperation.execute(this, baseT, TASK_REVISE, BaseT.DEFAULT_TASK_TEXT, account);
        }
    }

    @Override
    public HttpResult doTask(int taskId, Object... params) throws Exception {
        return HttpService.reviseAccount((String) params[0]);
    }

    @Override
    public void taskDone(int taskId, HttpResult result) {
        if (result == null) {
            baseT.toast(BaseT.DEFAULT_HTTP_ERROR);
            return;
        }
        // Any server message is shown, on success or failure.
        if (StringUtils.isNotBlank(result.returnMsg)) {
            baseT.toast(result.returnMsg);
        }
        if (result.isSuccess()) {
            // Read from the field again after the reply, not taken from the request parameters.
            String account = baseT.etTxt(accountEt);
            // The payload is the whole new user object, which replaces the app's user info.
            App.setUserInfo(AppUtil.toJsonObject((String) result.payload));
            baseT.setSp("SP_LAST_LOGIN_USER_USERNAME", account);
            if (listener != null) {
                listener.updateAccount(account);
            }
            dismiss();
        }
    }
}
