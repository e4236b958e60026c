/*
 * Collects an account and a password, checks them locally and forwards them, but leaves the dialog
 * open. Only cancel calls dismiss, so whoever handles confirmAccount must dismiss the alert. A
 * rejected entry leaves it up for another try.
 */
package com.jaldalio.t.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldalio.R;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;

/**
 * Asks the user to complete the account (accountStatusInfo as the message): an account field,
 * filled in and fixed unless accountEditable, and a password field. Confirm hands both to the
 * listener; the host closes the alert when the server accepts them.
 */
public class FillAccountAlert extends Dialog implements View.OnClickListener {

    public interface ConfirmListener {
        void confirmAccount(String account, String pwd);
    }

    private BaseT baseT;
    private ConfirmListener listener;
    private String info;
    private String account;
    private boolean accountEditable;
    private EditText accountEt;
    private EditText pwdEt;

    public FillAccountAlert(Activity activity, ConfirmListener listener, String info, String account, boolean accountEditable) {
        super(activity, R.style.dialog);
        this.baseT = (BaseT) activity;
        this.listener = listener;
        this.info = info;
        this.account = account;
        this.accountEditable = accountEditable;
        // Outside taps don't close it, but Back still can, since cancelable is left at its
        // default.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fill_account);
        ((TextView) findViewById(R.id.fill_account_info_txt)).setText(info);
        accountEt = findViewById(R.id.fill_account_account_et);
        pwdEt = findViewById(R.id.fill_account_pwd_et);
        accountEt.setText(account);
        // A disabled field still holds the preset account, and confirm reads it from there, so a
        // fixed account is still sent.
        accountEt.setEnabled(accountEditable);
        findViewById(R.id.fill_account_confirm_btn).setOnClickListener(this);
        findViewById(R.id.fill_account_cancel_txt).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fill_account_confirm_btn) {
            String acct = baseT.etTxt(accountEt);
            String pwd = baseT.etTxt(pwdEt);
            // Checks run in order: a blank account is reported first, then a password under 6
            // characters. A 5-character password is refused; a 6-character one is accepted.
            if (StringUtils.isBlank(acct)) {
                baseT.toast(baseT.id2String(R.string.fill_account_need_account));
            } else if (pwd.length() < 6) {
                baseT.toast(baseT.id2String(R.string.password_wrong_txt));
            } else if (listener != null) {
                listener.confirmAccount(acct, pwd);
            }
        } else {
            // Every other click, which is cancel, just closes without telling the listener.
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
