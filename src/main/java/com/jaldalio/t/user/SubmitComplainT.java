/*
 * Collects a complaint in three required fields and submits it in one server call. The fields are
 * checked in screen order, and the first empty one stops the submit with its own hint. The result
 * either closes the screen or shows the server message and keeps what was typed.
 */
package com.jaldalio.t.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.http.HttpResult;
import com.jaldalio.R;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.BaseT;

/**
 * A complaint from someone whose phone number or e-mail is already registered by another account:
 * that account, how to reach the complainant, and what happened.
 */
public class SubmitComplainT extends BaseT {

    private EditText accountEt;
    private EditText contactEt;
    private EditText contentEt;

    @Override
    protected void initNaviHeadView() {
        super.initNaviHeadView();
        addTextViewByIdAndStr(R.id.navi_title_txt, id2String(R.string.register_start_your_complaint));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.submit_complain);
        initNaviHeadView();
        // The fields and the submit listener are bound here, after setContentView, because they
        // come from that layout.
        accountEt = findViewById(R.id.complain_account_et);
        contactEt = findViewById(R.id.complain_contact_et);
        contentEt = findViewById(R.id.complain_content_et);
        findViewById(R.id.complain_submit_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.complain_submit_btn) {
            if (etIsNull(accountEt)) {
                toast(id2String(R.string.register_enter_your_phone_number));
                return;
            }
            if (etIsNull(contactEt)) {
                toast(id2String(R.string.account_complain_contact_hint));
                return;
            }
            if (etIsNull(contentEt)) {
                toast(id2String(R.string.account_complain_content_hint));
                return;
            }
            hideKb();
            doTask();
        }
    }

    @Override
    public HttpResult doTask(int taskId, Object... params) throws Exception {
        // Ignores taskId: every task this screen starts goes to submitComplain with the three
        // texts.
        return HttpService.submitComplain(etTxt(accountEt), etTxt(contactEt), etTxt(contentEt));
    }

    @Override
    public void taskDone(int taskId, HttpResult result) {
        if (result == null) {
            toast(DEFAULT_HTTP_ERROR);
            return;
        }
        // The server message is shown in both cases; only success finishes the screen.
        toast(result.returnMsg);
        if (result.isSuccess()) {
            finish();
        }
        super.taskDone(taskId, result);
    }
}
