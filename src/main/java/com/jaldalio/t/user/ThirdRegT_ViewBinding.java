/*
 * Connects the views of a layout to fields of ThirdRegT and routes taps on twelve views to its
 * single onClick(View) method. The constructor looks up each view by resource id under a given
 * root and casts it to the field's declared type. For clickable views, it also installs a
 * debouncing listener that forwards the tapped view to the target. Views that get a listener are
 * kept in this binding's own fields, so unbind() can detach the listeners after clearing the
 * target's fields. unbind() works once per binding; a second call throws.
 */
package com.jaldalio.t.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.R;
import com.jaldalio.t.view.TouchAndClickScrollView;

public class ThirdRegT_ViewBinding implements Unbinder {
  /**
   * The bound screen, non-null from construction until unbind(). unbind() sets it to null, which
   * is how a repeat call is detected.
   */
  private ThirdRegT target;

  /**
   * Each of the twelve fields below holds a view that received a click listener, including views
   * with no matching field on the target, so unbind() can still reach them to remove the listener.
   */
  private View fetchCodeBtnView;
  private View showPopViewDownView;
  private View regSubmitBtnView;
  private View regPolicyImgView;
  private View llServiceContentView;
  private View regPolicyTxtView;
  private View selectCountryImgView;
  private View naviRightTxtView;
  private View llEyeView;
  private View selectCountryLayoutView;
  private View llChangeAccountView;
  private View llClearView;

  /**
   * Uses the window's decor view as the search root, so every id below must be found somewhere in
   * the target's window hierarchy.
   */
  public ThirdRegT_ViewBinding(ThirdRegT target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException when the id is absent under source or the view has
   * the wrong class. A layout missing any of these ids therefore fails here rather than at first
   * use; the quoted description only feeds that error message.
   */
  public ThirdRegT_ViewBinding(final ThirdRegT target, View source) {
    this.target = target;

    View view;
    target.llRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'llRootView'", RelativeLayout.class);
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.reg_username_et, "field 'accountEt'", EditText.class);
    target.confirmPwdEt = Utils.findRequiredViewAsType(source, R.id.reg_confirm_password_et, "field 'confirmPwdEt'", EditText.class);
    target.verfiyCodeEt = Utils.findRequiredViewAsType(source, R.id.reg_verfiy_code_et, "field 'verfiyCodeEt'", EditText.class);
    // For views that are both a field and a click target, the raw View is fetched first and cast
    // separately, because the uncast reference is what gets stored for unbind() and receives the
    // listener.
    view = Utils.findRequiredView(source, R.id.reg_fetch_code_btn, "field 'fetchCodeBtn' and method 'onClick'");
    target.fetchCodeBtn = Utils.castView(view, R.id.reg_fetch_code_btn, "field 'fetchCodeBtn'", TextView.class);
    fetchCodeBtnView = view;
    // The debouncing listener drops any click on a debounced view that arrives before the
    // re-enable posted by an earlier click has run, so a double tap does not call onClick twice in
    // a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All bound views forward to the same onClick and pass the tapped view, so telling the
        // source apart is left to the target, for example via p0.getId().
        target.onClick(p0);
      }
    });
    target.countryImg = Utils.findRequiredViewAsType(source, R.id.country1_img, "field 'countryImg'", ImageView.class);
    target.selectCountryTxt = Utils.findRequiredViewAsType(source, R.id.country1_txt, "field 'selectCountryTxt'", TextView.class);
    target.eyeImgBtn = Utils.findRequiredViewAsType(source, R.id.ic_eye_imgbtn, "field 'eyeImgBtn'", ImageButton.class);
    target.showPopView = Utils.findRequiredViewAsType(source, R.id.showPopView, "field 'showPopView'", LinearLayout.class);
    // This id differs from select_country_layout, which is bound further down; both views are
    // wired to onClick, but only this one is also exposed as showPopViewDown.
    view = Utils.findRequiredView(source, R.id.reg_select_country_layout, "field 'showPopViewDown' and method 'onClick'");
    target.showPopViewDown = Utils.castView(view, R.id.reg_select_country_layout, "field 'showPopViewDown'", LinearLayout.class);
    showPopViewDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.codeNoteTxt = Utils.findRequiredViewAsType(source, R.id.code_note_txt, "field 'codeNoteTxt'", TextView.class);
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
    target.accountChangeTv = Utils.findRequiredViewAsType(source, R.id.tv_phone_or_email, "field 'accountChangeTv'", TextView.class);
    target.accountNoteTv = Utils.findRequiredViewAsType(source, R.id.tv_account_note, "field 'accountNoteTv'", TextView.class);
    target.passwordNoteTv = Utils.findRequiredViewAsType(source, R.id.tv_password_note, "field 'passwordNoteTv'", TextView.class);
    target.clearIv = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'clearIv'", ImageView.class);
    // Bound as a plain View, so no cast takes place and any view class at this id is accepted.
    target.lineView = Utils.findRequiredView(source, R.id.navi_top_bottom_line, "field 'lineView'");
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.tcsv_sign, "field 'mScrollView'", TouchAndClickScrollView.class);
    // From here on, the views are bound only for clicks: the target has no field for them, and
    // this binding's own field is the only reference it keeps.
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
    view = Utils.findRequiredView(source, R.id.ll_change_account, "method 'onClick'");
    llChangeAccountView = view;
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
   * Tears down in a fixed order. It first marks the binding as spent, then drops the target's view
   * references, then removes each listener so the views no longer hold the anonymous listeners,
   * which capture the target.
   */
  @Override
  public void unbind() {
    ThirdRegT target = this.target;
    // A repeat call finds target already null and throws IllegalStateException rather than
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRootView = null;
    target.accountEt = null;
    target.confirmPwdEt = null;
    target.verfiyCodeEt = null;
    target.fetchCodeBtn = null;
    target.countryImg = null;
    target.selectCountryTxt = null;
    target.eyeImgBtn = null;
    target.showPopView = null;
    target.showPopViewDown = null;
    target.codeNoteTxt = null;
    target.regSubmitBtn = null;
    target.changeCTv = null;
    target.serviceTv = null;
    target.thirdTitle = null;
    target.accountChangeTv = null;
    target.accountNoteTv = null;
    target.passwordNoteTv = null;
    target.clearIv = null;
    target.lineView = null;
    target.mScrollView = null;

    // Each listener is removed before its reference is dropped; the listener captures target, so
    // leaving it on a view that outlives the screen would keep the target reachable.
    fetchCodeBtnView.setOnClickListener(null);
    fetchCodeBtnView = null;
    showPopViewDownView.setOnClickListener(null);
    showPopViewDownView = null;
    regSubmitBtnView.setOnClickListener(null);
    regSubmitBtnView = null;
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
    llChangeAccountView.setOnClickListener(null);
    llChangeAccountView = null;
    llClearView.setOnClickListener(null);
    llClearView = null;
  }
}
