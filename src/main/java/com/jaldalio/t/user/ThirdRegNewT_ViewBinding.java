/*
 * Binds a ThirdRegNewT screen to its layout. It fills the screen's view fields by id and attaches
 * debounced click listeners that each pass the clicked view to the screen's onClick(View).
 * Clickable views without a screen field are held only by this object, which lets unbind detach
 * their listeners. Unbind clears the screen's fields and all listeners, and throws if the bindings
 * were already cleared.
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

public class ThirdRegNewT_ViewBinding implements Unbinder {
    /**
     * The bound screen. It is null after unbind, which marks this binding as spent.
     */
    private ThirdRegNewT target;

    /**
     * Every view given a listener is also recorded here, because unbind clears the screen's fields
     * first and several clickable ids, such as the policy text, eye and clear areas, are never
     * assigned to a screen field.
     */
    private View regSelectCountryLayoutView;
    private View regSubmitBtnView;
    private View getCodeTxtView;
    private View cantReceiveCodeTxtView;
    private View regPolicyImgView;
    private View llServiceContentView;
    private View regPolicyTxtView;
    private View selectCountryImgView;
    private View naviRightTxtView;
    private View llEyeView;
    private View selectCountryLayoutView;
    private View llClearView;

    public ThirdRegNewT_ViewBinding(ThirdRegNewT target) {
        // Uses the decor view as the lookup root, so the layout must already be set on the window.
        // A lookup before that throws, naming the field it could not fill.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws IllegalStateException if the id is absent under source or the view has
     * the wrong class. The quoted string is the text of that error. Assignments made before the
     * throw remain on the screen.
     */
    public ThirdRegNewT_ViewBinding(final ThirdRegNewT target, View source) {
        this.target = target;

        target.accountEt = Utils.findRequiredViewAsType(source, R.id.reg_username_et, "field 'accountEt'", EditText.class);
        target.confirmPwdEt = Utils.findRequiredViewAsType(source, R.id.reg_confirm_password_et, "field 'confirmPwdEt'", EditText.class);
        target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", LinearLayout.class);
        target.countryImg = Utils.findRequiredViewAsType(source, R.id.country1_img, "field 'countryImg'", ImageView.class);
        target.selectCountryTxt = Utils.findRequiredViewAsType(source, R.id.country1_txt, "field 'selectCountryTxt'", TextView.class);
        target.eyeImgBtn = Utils.findRequiredViewAsType(source, R.id.ic_eye_imgbtn, "field 'eyeImgBtn'", IconicsImageButton.class);
        target.showPopView = Utils.findRequiredViewAsType(source, R.id.showPopView, "field 'showPopView'", LinearLayout.class);

        View view;
        // This id feeds both a typed screen field and a listener. The single untyped lookup is
        // cast for the field and also stored for unbind.
        view = Utils.findRequiredView(source, R.id.reg_select_country_layout, "field 'showPopViewDown' and method 'onClick'");
        target.showPopViewDown = Utils.castView(view, R.id.reg_select_country_layout, "field 'showPopViewDown'", LinearLayout.class);
        regSelectCountryLayoutView = view;
        // The debouncing listener drops clicks while an earlier one's posted re-enable is pending.
        // That flag is common to every such listener, so near-simultaneous taps on different views
        // yield a single onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All listeners call the same onClick, so the screen distinguishes clicks only
                // through the view argument.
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

        target.changeCTv = Utils.findRequiredViewAsType(source, R.id.change_country_txt, "field 'changeCTv'", TextView.class);
        target.serviceTv = Utils.findRequiredViewAsType(source, R.id.tv_service_content, "field 'serviceTv'", TextView.class);
        target.thirdTitle = Utils.findRequiredViewAsType(source, R.id.tv_third_title, "field 'thirdTitle'", TextView.class);
        target.accountNoteTv = Utils.findRequiredViewAsType(source, R.id.tv_account_note, "field 'accountNoteTv'", TextView.class);
        target.passwordNoteTv = Utils.findRequiredViewAsType(source, R.id.tv_password_note, "field 'passwordNoteTv'", TextView.class);
        target.clearIv = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'clearIv'", ImageView.class);
        // No class is checked for this one, so any View at the id satisfies it.
        target.lineView = Utils.findRequiredView(source, R.id.navi_top_bottom_line, "field 'lineView'");
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.tcsv_sign, "field 'mScrollView'", TouchAndClickScrollView.class);

        //短信验证码
        target.smsCodeEt = Utils.findRequiredViewAsType(source, R.id.sms_code_et, "field 'smsCodeEt'", EditText.class);
        // Like the country selector, the code-request text gets a field, a listener, and an entry
        // here for unbind.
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

        // Click-only bindings follow. The view never reaches the screen, and this object's field
        // is its sole holder.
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

    @Override
    public void unbind() {
        // Copies target first so that this.target can be nulled at once while the screen's fields
        // are still reachable through the local.
        ThirdRegNewT target = this.target;
        // A repeated unbind fails here rather than later with a NullPointerException on the
        // already-cleared view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the screen holds null in every bound field, so later code on it
        // must not use them.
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
        target.clearIv = null;
        target.lineView = null;
        target.mScrollView = null;

        target.smsCodeEt = null;
        target.getCodeTxt = null;
        target.countryPhoneCodeTv = null;
        target.smsCodeLayout = null;
        target.tvSmsNoteTv = null;
        target.cantReceiveCodeTxt = null;

        // The anonymous listeners captured the final target parameter. Clearing them stops clicks
        // after unbind from reaching onClick, and stops each view from keeping the screen
        // referenced through its listener.
        regSelectCountryLayoutView.setOnClickListener(null);
        regSelectCountryLayoutView = null;
        regSubmitBtnView.setOnClickListener(null);
        regSubmitBtnView = null;
        getCodeTxtView.setOnClickListener(null);
        getCodeTxtView = null;
        cantReceiveCodeTxtView.setOnClickListener(null);
        cantReceiveCodeTxtView = null;
        regPolicyImgView.setOnClickListener(null);
        regPolicyImgView = null;
        llServiceContentView.setOnClickListener(null);
        llServiceContentView = null;
        regPolicyTxtView.setOnClickListener(null);
        regPolicyTxtView = null;
        selectCountryImgView.setOnClickListener(null);
        selectCountryImgView = null;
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
