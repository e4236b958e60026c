/*
 * Wires a RegisterFragment to its sign-up layout. The constructor finds thirty typed views inside
 * a root view and stores them in the fragment's fields. It also attaches a debouncing click
 * listener to fourteen views, each forwarding to the fragment's one onClick method. Five of those
 * clickable views also back fragment fields; the other nine exist here only to carry a listener.
 * unbind reverses all of this and may run only once, since it nulls the target it checks.
 */
package com.jaldalio.t.m0.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.widgets.CircleImageView;
import com.jaldalio.R;
import com.jaldalio.t.view.TouchAndClickScrollView;
import com.mikepenz.iconics.view.IconicsImageButton;

public class RegisterFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind uses null here as the sign that the bindings
     * were already cleared.
     */
    private RegisterFragment target;

    /**
     * Every view that receives a click listener is held here, whether or not the fragment also has
     * a field for it, so unbind can remove all fourteen listeners.
     */
    private View regSubmitView;
    private View tvLoginInView;
    private View getCodeView;
    private View directEnterView;
    private View cantReceiveCodeView;
    private View loginView;
    private View serviceContentView;
    private View regPolicyView;
    private View selectCountryImgView;
    private View eyeView;
    private View selectCountryLayoutView;
    private View facebookSignView;
    private View googleSignView;
    private View clearView;

    /**
     * target is final because each anonymous listener captures it. Every click goes to the same
     * target.onClick with the clicked view as argument, so onClick has to distinguish the sources
     * by that view.
     */
    public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
        this.target = target;

        // Each lookup throws if source has no view with the id or the view is not of the given
        // class, so a layout mismatch fails here instead of surfacing later as a null field. The
        // quoted string only labels the field in that error.
        target.accountEt = Utils.findRequiredViewAsType(source, R.id.reg_username_et, "field 'accountEt'", EditText.class);
        target.confirmPwdEt = Utils.findRequiredViewAsType(source, R.id.reg_confirm_password_et, "field 'confirmPwdEt'", EditText.class);
        target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", LinearLayout.class);
        target.smsCodeEt = Utils.findRequiredViewAsType(source, R.id.sms_code_et, "field 'smsCodeEt'", EditText.class);
        target.noteTxt = Utils.findRequiredViewAsType(source, R.id.note_txt, "field 'noteTxt'", TextView.class);
        target.countryImg = Utils.findRequiredViewAsType(source, R.id.country1_img, "field 'countryImg'", ImageView.class);
        target.selectCountryTxt = Utils.findRequiredViewAsType(source, R.id.country1_txt, "field 'selectCountryTxt'", TextView.class);
        // IconicsImageButton and, below, CircleImageView come from outside libraries. The views at
        // these ids must be those classes or subclasses, or the type check throws.
        target.eyeImgBtn = Utils.findRequiredViewAsType(source, R.id.ic_eye_imgbtn, "field 'eyeImgBtn'", IconicsImageButton.class);

        // Looked up untyped first: the Button cast goes to the fragment field, while the same
        // object, uncast, is kept for unbind to strip its listener.
        View regSubmitBtn = Utils.findRequiredView(source, R.id.reg_submit_btn, "field 'regSubmitBtn' and method 'onClick'");
        target.regSubmitBtn = Utils.castView(regSubmitBtn, R.id.reg_submit_btn, "field 'regSubmitBtn'", Button.class);
        regSubmitView = regSubmitBtn;
        // The debouncing listener ignores a click that arrives before the previous one has
        // finished being handled, so a fast double tap on submit reaches onClick once.
        regSubmitBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) { target.onClick(p0); }
        });

        target.changeCTv = Utils.findRequiredViewAsType(source, R.id.change_country_txt, "field 'changeCTv'", TextView.class);
        target.serviceTv = Utils.findRequiredViewAsType(source, R.id.tv_service_content, "field 'serviceTv'", TextView.class);
        target.accountNoteTv = Utils.findRequiredViewAsType(source, R.id.tv_account_note, "field 'accountNoteTv'", TextView.class);

        View tvLoginInBtn = Utils.findRequiredView(source, R.id.tv_login_in, "field 'tvLoginInTv' and method 'onClick'");
        target.tvLoginInTv = Utils.castView(tvLoginInBtn, R.id.tv_login_in, "field 'tvLoginInTv'", TextView.class);
        tvLoginInView = tvLoginInBtn;
        tvLoginInBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) { target.onClick(p0); }
        });

        target.tvSmsNoteTv = Utils.findRequiredViewAsType(source, R.id.tv_sms_note, "field 'tvSmsNoteTv'", TextView.class);
        target.passwordNoteTv = Utils.findRequiredViewAsType(source, R.id.tv_password_note, "field 'passwordNoteTv'", TextView.class);
        target.clearIv = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'clearIv'", ImageView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.tcsv_sign, "field 'mScrollView'", TouchAndClickScrollView.class);

        target.userImg = Utils.findRequiredViewAsType(source, R.id.user_avatar_img, "field 'userImg'", CircleImageView.class);
        target.loginAccountTxt = Utils.findRequiredViewAsType(source, R.id.login_account_txt, "field 'loginAccountTxt'", TextView.class);

        // get_code_txt, sms_code_et, sms_code_layout, sms_code_hint_txt and cant_receive_code_txt
        // are the same ids the login binding uses. Each binding searches only its own source view,
        // so they do not collide.
        View getCodeBtn = Utils.findRequiredView(source, R.id.get_code_txt, "field 'getCodeTxt' and method 'onClick'");
        target.getCodeTxt = Utils.castView(getCodeBtn, R.id.get_code_txt, "field 'getCodeTxt'", TextView.class);
        getCodeView = getCodeBtn;
        getCodeBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) { target.onClick(p0); }
        });

        target.countryPhoneCodeTv = Utils.findRequiredViewAsType(source, R.id.country_code_tv, "field 'countryPhoneCodeTv'", TextView.class);
        target.regGiftImg = Utils.findRequiredViewAsType(source, R.id.reg_gift_img, "field 'regGiftImg'", ImageView.class);

        View directEnterBtn = Utils.findRequiredView(source, R.id.tv_direct_enter, "field 'directEnterTxt' and method 'onClick'");
        target.directEnterTxt = Utils.castView(directEnterBtn, R.id.tv_direct_enter, "field 'directEnterTxt'", TextView.class);
        directEnterView = directEnterBtn;
        directEnterBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) { target.onClick(p0); }
        });

        target.smsCodeLayout = Utils.findRequiredViewAsType(source, R.id.sms_code_layout, "field 'smsCodeLayout'", LinearLayout.class);

        View cantReceiveBtn = Utils.findRequiredView(source, R.id.cant_receive_code_txt, "field 'cantReceiveCodeTxt' and method 'onClick'");
        target.cantReceiveCodeTxt = Utils.castView(cantReceiveBtn, R.id.cant_receive_code_txt, "field 'cantReceiveCodeTxt'", TextView.class);
        cantReceiveCodeView = cantReceiveBtn;
        cantReceiveBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) { target.onClick(p0); }
        });

        target.regLayout = Utils.findRequiredViewAsType(source, R.id.reg_layout, "field 'regLayout'", LinearLayout.class);
        target.directLoginLayout = Utils.findRequiredViewAsType(source, R.id.direct_login_layout, "field 'directLoginLayout'", LinearLayout.class);
        target.accoutHintTxt = Utils.findRequiredViewAsType(source, R.id.accout_hint_txt, "field 'accoutHintTxt'", TextView.class);
        target.smsCodeHintTxt = Utils.findRequiredViewAsType(source, R.id.sms_code_hint_txt, "field 'smsCodeHintTxt'", TextView.class);
        target.passwordHintTxt = Utils.findRequiredViewAsType(source, R.id.password_hint_txt, "field 'passwordHintTxt'", TextView.class);

        // From here on, views are bound for clicks only. Each goes straight into this object's
        // field with no cast and no fragment field, and the quoted text names only the method in
        // any lookup error.
        loginView = Utils.findRequiredView(source, R.id.login_btn, "method 'onClick'");
        loginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) { target.onClick(p0); }
        });

        serviceContentView = Utils.findRequiredView(source, R.id.ll_service_content, "method 'onClick'");
        serviceContentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) { target.onClick(p0); }
        });

        regPolicyView = Utils.findRequiredView(source, R.id.reg_policy_txt, "method 'onClick'");
        regPolicyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) { target.onClick(p0); }
        });

        // select_country_img and select_country_layout are two separate click sources. onClick
        // receives whichever one was tapped.
        selectCountryImgView = Utils.findRequiredView(source, R.id.select_country_img, "method 'onClick'");
        selectCountryImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) { target.onClick(p0); }
        });

        // Clicks on ll_eye reach onClick with the ll_eye view, not the view held in the eyeImgBtn
        // field.
        eyeView = Utils.findRequiredView(source, R.id.ll_eye, "method 'onClick'");
        eyeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) { target.onClick(p0); }
        });

        selectCountryLayoutView = Utils.findRequiredView(source, R.id.select_country_layout, "method 'onClick'");
        selectCountryLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) { target.onClick(p0); }
        });

        facebookSignView = Utils.findRequiredView(source, R.id.ll_sign_facebook, "method 'onClick'");
        facebookSignView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) { target.onClick(p0); }
        });

        googleSignView = Utils.findRequiredView(source, R.id.ll_sign_google, "method 'onClick'");
        googleSignView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) { target.onClick(p0); }
        });

        clearView = Utils.findRequiredView(source, R.id.ll_clear, "method 'onClick'");
        clearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) { target.onClick(p0); }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local before clearing this.target lets the rest of unbind use the fragment,
        // while any repeat call finds null and throws.
        RegisterFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All thirty fragment fields set by the constructor are cleared, so the fragment holds no
        // views from the released layout.
        target.accountEt = null;
        target.confirmPwdEt = null;
        target.passwordLayout = null;
        target.smsCodeEt = null;
        target.noteTxt = null;
        target.countryImg = null;
        target.selectCountryTxt = null;
        target.eyeImgBtn = null;
        target.regSubmitBtn = null;
        target.changeCTv = null;
        target.serviceTv = null;
        target.accountNoteTv = null;
        target.tvLoginInTv = null;
        target.tvSmsNoteTv = null;
        target.passwordNoteTv = null;
        target.clearIv = null;
        target.mScrollView = null;
        target.userImg = null;
        target.loginAccountTxt = null;
        target.getCodeTxt = null;
        target.countryPhoneCodeTv = null;
        target.regGiftImg = null;
        target.directEnterTxt = null;
        target.smsCodeLayout = null;
        target.cantReceiveCodeTxt = null;
        target.regLayout = null;
        target.directLoginLayout = null;
        target.accoutHintTxt = null;
        target.smsCodeHintTxt = null;
        target.passwordHintTxt = null;

        // Each listener keeps the fragment reachable through its captured target. Removing the
        // listener before dropping the view breaks that link from the view side too.
        regSubmitView.setOnClickListener(null);
        regSubmitView = null;
        tvLoginInView.setOnClickListener(null);
        tvLoginInView = null;
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        directEnterView.setOnClickListener(null);
        directEnterView = null;
        cantReceiveCodeView.setOnClickListener(null);
        cantReceiveCodeView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        serviceContentView.setOnClickListener(null);
        serviceContentView = null;
        regPolicyView.setOnClickListener(null);
        regPolicyView = null;
        selectCountryImgView.setOnClickListener(null);
        selectCountryImgView = null;
        eyeView.setOnClickListener(null);
        eyeView = null;
        selectCountryLayoutView.setOnClickListener(null);
        selectCountryLayoutView = null;
        facebookSignView.setOnClickListener(null);
        facebookSignView = null;
        googleSignView.setOnClickListener(null);
        googleSignView = null;
        // After this, neither this object nor the fragment's bound fields hold any view from
        // source.
        clearView.setOnClickListener(null);
        clearView = null;
    }
}
