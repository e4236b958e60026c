/*
 * Wires a LoginFragment to its login layout. The constructor looks up text fields, input layouts
 * and a scroll view inside a root view, stores them in the fragment's fields, and points eight
 * clickable views at the fragment's single onClick method. The clickable views are also kept in
 * this object's own fields so that unbind can detach their listeners and drop the references.
 * unbind may run only once.
 */
package com.jaldalio.t.m0.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.jaldalio.R;
import com.jaldalio.t.view.AutoCheckEditText;
import com.jaldalio.t.view.TouchAndClickScrollView;

public class LoginFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null here marks the binding as already
     * released.
     */
    private LoginFragment target;

    /**
     * Raw views that carry click listeners, kept apart from the fragment's typed fields so unbind
     * can remove each listener. The ll_sign_facebook, ll_sign_google and test_mode_btn views have
     * no fragment field at all.
     */
    private View submitBtnView;
    private View forgotPwdBtnView;
    private View getCodeView;
    private View cantReceiveCodeView;
    private View tvSwitchView;
    private View facebookSignView;
    private View googleSignView;
    private View testModeView;

    /**
     * target is final because every anonymous listener below captures it and calls target.onClick
     * with the clicked view. onClick therefore has to tell the eight sources apart from that view
     * argument.
     */
    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view found is not of the
        // stated class, so a mismatched layout fails at bind time. The quoted text only names the
        // field in that error.
        target.tilAccountLayout = Utils.findRequiredViewAsType(source, R.id.til_account, "field 'tilAccountLayout'", TextInputLayout.class);
        target.userNameEt = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'userNameEt'", AutoCheckEditText.class);
        target.passWordEt = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'passWordEt'", AutoCheckEditText.class);

        // The view is fetched untyped first so the same object serves both as the Button field
        // and, uncast, as the view whose listener unbind later removes.
        View submitBtn = Utils.findRequiredView(source, R.id.login_submit_btn, "field 'loginBtn' and method 'onClick'");
        target.loginBtn = Utils.castView(submitBtn, R.id.login_submit_btn, "field 'loginBtn'", Button.class);
        submitBtnView = submitBtn;
        // The debouncing listener ignores a click that arrives before the previous click has
        // finished being handled, so a quick double tap reaches onClick once.
        submitBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) { target.onClick(p0); }
        });

        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.tcsv, "field 'mScrollView'", TouchAndClickScrollView.class);
        target.tilPassword = Utils.findRequiredViewAsType(source, R.id.til_password, "field 'tilPassword'", TextInputLayout.class);

        View forgotPwdBtn = Utils.findRequiredView(source, R.id.login_forgot_pwd_btn, "field 'loginForgotPwdBtn' and method 'onClick'");
        target.loginForgotPwdBtn = Utils.castView(forgotPwdBtn, R.id.login_forgot_pwd_btn, "field 'loginForgotPwdBtn'", TextView.class);
        forgotPwdBtnView = forgotPwdBtn;
        forgotPwdBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) { target.onClick(p0); }
        });

        target.smsCodeEt = Utils.findRequiredViewAsType(source, R.id.sms_code_et, "field 'smsCodeEt'", EditText.class);
        target.smsCodeLayout = Utils.findRequiredViewAsType(source, R.id.sms_code_layout, "field 'smsCodeLayout'", LinearLayout.class);
        target.smsCodeHintTxt = Utils.findRequiredViewAsType(source, R.id.sms_code_hint_txt, "field 'smsCodeHintTxt'", TextView.class);

        View getCodeBtn = Utils.findRequiredView(source, R.id.get_code_txt, "field 'getCodeTxt' and method 'onClick'");
        target.getCodeTxt = Utils.castView(getCodeBtn, R.id.get_code_txt, "field 'getCodeTxt'", TextView.class);
        getCodeView = getCodeBtn;
        getCodeBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) { target.onClick(p0); }
        });

        View cantReceiveBtn = Utils.findRequiredView(source, R.id.cant_receive_code_txt, "field 'cantReceiveCodeTxt' and method 'onClick'");
        target.cantReceiveCodeTxt = Utils.castView(cantReceiveBtn, R.id.cant_receive_code_txt, "field 'cantReceiveCodeTxt'", TextView.class);
        cantReceiveCodeView = cantReceiveBtn;
        cantReceiveBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) { target.onClick(p0); }
        });

        target.switchLayout = Utils.findRequiredViewAsType(source, R.id.switch_layout, "field 'switchLayout'", LinearLayout.class);

        View switchBtn = Utils.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch' and method 'onClick'");
        target.tvSwitch = Utils.castView(switchBtn, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
        tvSwitchView = switchBtn;
        switchBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) { target.onClick(p0); }
        });

        // These three views are bound only for clicks, so they go straight into this object's
        // fields with no cast and no fragment field.
        facebookSignView = Utils.findRequiredView(source, R.id.ll_sign_facebook, "method 'onClick'");
        facebookSignView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) { target.onClick(p0); }
        });

        googleSignView = Utils.findRequiredView(source, R.id.ll_sign_google, "method 'onClick'");
        googleSignView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) { target.onClick(p0); }
        });

        testModeView = Utils.findRequiredView(source, R.id.test_mode_btn, "method 'onClick'");
        testModeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) { target.onClick(p0); }
        });
    }

    @Override
    public void unbind() {
        // Reading target into a local before clearing this.target lets the fragment fields be
        // nulled here, while a repeat call meets null and throws.
        LoginFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these stops the fragment from holding views after its layout is released.
        target.tilAccountLayout = null;
        target.userNameEt = null;
        target.passWordEt = null;
        target.loginBtn = null;
        target.mScrollView = null;
        target.tilPassword = null;
        target.loginForgotPwdBtn = null;
        target.smsCodeEt = null;
        target.smsCodeLayout = null;
        target.smsCodeHintTxt = null;
        target.getCodeTxt = null;
        target.cantReceiveCodeTxt = null;
        target.switchLayout = null;
        target.tvSwitch = null;

        // Each listener holds the fragment through its captured target. Removing the listeners
        // keeps the views from keeping the fragment reachable.
        submitBtnView.setOnClickListener(null);
        submitBtnView = null;
        forgotPwdBtnView.setOnClickListener(null);
        forgotPwdBtnView = null;
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        cantReceiveCodeView.setOnClickListener(null);
        cantReceiveCodeView = null;
        tvSwitchView.setOnClickListener(null);
        tvSwitchView = null;
        facebookSignView.setOnClickListener(null);
        facebookSignView = null;
        googleSignView.setOnClickListener(null);
        googleSignView = null;
        testModeView.setOnClickListener(null);
        testModeView = null;
    }
}
