/*
 * Connects a ThirdPartLoginNewT screen to its layout. The constructor looks up each required view
 * by id and stores it in the screen's fields. It attaches debounced click listeners that all
 * forward to the screen's single onClick(View). Views that only need a click handler are kept in
 * this object's own fields so that unbind can later detach their listeners. The screen's fields
 * are valid only between construction and unbind. Unbind nulls them, removes every listener, and
 * works only once, because a second call throws.
 */
package com.jaldalio.t.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.R;
import com.jaldalio.t.view.TouchAndClickScrollView;
import com.mikepenz.iconics.view.IconicsImageButton;

public class ThirdPartLoginNewT_ViewBinding implements Unbinder {
    /**
     * The screen whose fields are filled in. Unbind sets this to null, and that is how a repeated
     * unbind is detected.
     */
    private ThirdPartLoginNewT target;

    /**
     * Each View field here holds a view that was given a click listener, so unbind can detach it
     * even after the screen's own fields are nulled. Several of these views, such as the policy
     * image, eye area and clear area, have no field on the screen at all, so this is their only
     * reference.
     */
    private View regSelectCountryLayoutView;
    private View regSubmitBtnView;
    private View getCodeTxtView;
    private View cantReceiveCodeTxtView;
    private View tvSwitchView;
    private View regPolicyImgView;
    private View llServiceContentView;
    private View regPolicyTxtView;
    private View selectCountryImgView;
    private View tvDirectEnterView;
    private View naviRightTxtView;
    private View llEyeView;
    private View selectCountryLayoutView;
    private View llClearView;

    public ThirdPartLoginNewT_ViewBinding(ThirdPartLoginNewT target) {
        // Binds against the activity's decor view, so it must run after the content view is set.
        // Otherwise the first required lookup finds nothing and throws an IllegalStateException
        // that names the field.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * A missing id makes findRequiredView throw, and a view of the wrong class makes castView or
     * findRequiredViewAsType throw. The quoted description is what that exception reports. Fields
     * assigned before such a failure stay set on the screen, while later ones stay untouched.
     */
    public ThirdPartLoginNewT_ViewBinding(final ThirdPartLoginNewT target, View source) {
        this.target = target;

        target.accountEt = Utils.findRequiredViewAsType(source, R.id.reg_username_et, "field 'accountEt'", EditText.class);
        target.confirmPwdEt = Utils.findRequiredViewAsType(source, R.id.reg_confirm_password_et, "field 'confirmPwdEt'", EditText.class);
        target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", LinearLayout.class);
        target.countryImg = Utils.findRequiredViewAsType(source, R.id.country1_img, "field 'countryImg'", ImageView.class);
        target.selectCountryTxt = Utils.findRequiredViewAsType(source, R.id.country1_txt, "field 'selectCountryTxt'", TextView.class);
        target.eyeImgBtn = Utils.findRequiredViewAsType(source, R.id.ic_eye_imgbtn, "field 'eyeImgBtn'", IconicsImageButton.class);
        target.showPopView = Utils.findRequiredViewAsType(source, R.id.showPopView, "field 'showPopView'", LinearLayout.class);

        View view;
        // This view is both stored in a screen field and clickable. It is looked up once untyped,
        // cast for the field, and the untyped reference is kept here so unbind can remove its
        // listener.
        view = Utils.findRequiredView(source, R.id.reg_select_country_layout, "field 'showPopViewDown' and method 'onClick'");
        target.showPopViewDown = Utils.castView(view, R.id.reg_select_country_layout, "field 'showPopViewDown'", LinearLayout.class);
        regSelectCountryLayoutView = view;
        // DebouncingOnClickListener ignores a click until a re-enable it posts to the view has
        // run. That guard is shared by all such listeners, so two views tapped in the same
        // main-thread pass produce only one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every handler in this class forwards to the same target.onClick with the clicked
                // view. Any per-view behaviour therefore has to be chosen there from the view
                // passed in.
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.reg_submit_btn, "field 'regSubmitBtn' and method 'onClick'");
        target.regSubmitBtn = Utils.castView(view, R.id.reg_submit_btn, "field 'regSubmitBtn'", Button.class);
        regSubmitBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Plain display views follow. Each is looked up and type-checked in one call, with no
        // listener.
        target.changeCTv = Utils.findRequiredViewAsType(source, R.id.change_country_txt, "field 'changeCTv'", TextView.class);
        target.serviceTv = Utils.findRequiredViewAsType(source, R.id.tv_service_content, "field 'serviceTv'", TextView.class);
        target.thirdTitle = Utils.findRequiredViewAsType(source, R.id.tv_third_title, "field 'thirdTitle'", TextView.class);
        target.accountNoteTv = Utils.findRequiredViewAsType(source, R.id.tv_account_note, "field 'accountNoteTv'", TextView.class);
        target.passwordNoteTv = Utils.findRequiredViewAsType(source, R.id.tv_password_note, "field 'passwordNoteTv'", TextView.class);
        target.passwordBottomNoteTv = Utils.findRequiredViewAsType(source, R.id.tv_password_bottom_note, "field 'passwordBottomNoteTv'", TextView.class);
        target.clearIv = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'clearIv'", ImageView.class);
        // Looked up without a type check, so any View subclass at this id is accepted.
        target.lineView = Utils.findRequiredView(source, R.id.navi_top_bottom_line, "field 'lineView'");
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.tcsv_sign, "field 'mScrollView'", TouchAndClickScrollView.class);

        //短信验证码
        target.smsCodeEt = Utils.findRequiredViewAsType(source, R.id.sms_code_et, "field 'smsCodeEt'", EditText.class);
        // Handled like the country selector above: one untyped lookup serves both the typed field
        // and the listener.
        view = Utils.findRequiredView(source, R.id.get_code_txt, "field 'getCodeTxt' and method 'onClick'");
        target.getCodeTxt = Utils.castView(view, R.id.get_code_txt, "field 'getCodeTxt'", TextView.class);
        getCodeTxtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.countryPhoneCodeTv = Utils.findRequiredViewAsType(source, R.id.country_code_tv, "field 'countryPhoneCodeTv'", TextView.class);
        target.smsCodeLayout = Utils.findRequiredViewAsType(source, R.id.sms_code_layout, "field 'smsCodeLayout'", LinearLayout.class);
        target.tvSmsNoteTv = Utils.findRequiredViewAsType(source, R.id.tv_sms_note, "field 'tvSmsNoteTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cant_receive_code_txt, "field 'cantReceiveCodeTxt' and method 'onClick'");
        target.cantReceiveCodeTxt = Utils.castView(view, R.id.cant_receive_code_txt, "field 'cantReceiveCodeTxt'", TextView.class);
        cantReceiveCodeTxtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch' and method 'onClick'");
        target.tvSwitch = Utils.castView(view, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
        tvSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // From here on, views are bound for clicks only. The description names just the method,
        // and this object's field is the only place the view is kept.
        view = Utils.findRequiredView(source, R.id.reg_policy_img, "method 'onClick'");
        regPolicyImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_service_content, "method 'onClick'");
        llServiceContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.reg_policy_txt, "method 'onClick'");
        regPolicyTxtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.select_country_img, "method 'onClick'");
        selectCountryImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_direct_enter, "method 'onClick'");
        tvDirectEnterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.navi_right_txt, "method 'onClick'");
        naviRightTxtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_eye, "method 'onClick'");
        llEyeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.select_country_layout, "method 'onClick'");
        selectCountryLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_clear, "method 'onClick'");
        llClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Must be called at most once, after which neither the screen's bound fields nor this object's
     * view fields may be used.
     */
    @Override
    public void unbind() {
        // Copies target to a local before clearing the field, so the screen's fields can still be
        // nulled below once this object already counts as unbound.
        ThirdPartLoginNewT target = this.target;
        // Because target was nulled by the first call, a second call stops here with the exception
        // instead of hitting nulls further down.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From this point, code on the screen that reads a bound field sees null, so anything
        // running after unbind must not touch these views.
        target.accountEt = null;
        target.confirmPwdEt = null;
        target.passwordLayout = null;
        target.countryImg = null;
        target.selectCountryTxt = null;
        target.eyeImgBtn = null;
        target.showPopView = null;
        target.showPopViewDown = null;
        target.regSubmitBtn = null;
        target.changeCTv = null;
        target.serviceTv = null;
        target.thirdTitle = null;
        target.accountNoteTv = null;
        target.passwordNoteTv = null;
        target.passwordBottomNoteTv = null;
        target.clearIv = null;
        target.lineView = null;
        target.mScrollView = null;

        target.smsCodeEt = null;
        target.getCodeTxt = null;
        target.countryPhoneCodeTv = null;
        target.smsCodeLayout = null;
        target.tvSmsNoteTv = null;
        target.cantReceiveCodeTxt = null;

        target.tvSwitch = null;

        // The listeners captured the final target parameter, not this.target. Without removing
        // them, a click after unbind would still reach the screen's onClick, and the view would
        // keep referencing the screen through the listener.
        regSelectCountryLayoutView.setOnClickListener(null);
        regSelectCountryLayoutView = null;
        regSubmitBtnView.setOnClickListener(null);
        regSubmitBtnView = null;
        getCodeTxtView.setOnClickListener(null);
        getCodeTxtView = null;
        cantReceiveCodeTxtView.setOnClickListener(null);
        cantReceiveCodeTxtView = null;
        tvSwitchView.setOnClickListener(null);
        tvSwitchView = null;
        regPolicyImgView.setOnClickListener(null);
        regPolicyImgView = null;
        llServiceContentView.setOnClickListener(null);
        llServiceContentView = null;
        regPolicyTxtView.setOnClickListener(null);
        regPolicyTxtView = null;
        selectCountryImgView.setOnClickListener(null);
        selectCountryImgView = null;
        tvDirectEnterView.setOnClickListener(null);
        tvDirectEnterView = null;
        naviRightTxtView.setOnClickListener(null);
        naviRightTxtView = null;
        llEyeView.setOnClickListener(null);
        llEyeView = null;
        selectCountryLayoutView.setOnClickListener(null);
        selectCountryLayoutView = null;
        llClearView.setOnClickListener(null);
        llClearView = null;
    }
}
