/*
 * Binds a Reg2T screen to its layout in one pass. The constructor resolves each required view
 * under a root, assigns typed references to twenty-two screen fields, and hooks fifteen views to
 * debounced listeners. All of these listeners call the screen's single onClick with the clicked
 * view. Every clickable view is kept here, whether or not the screen also holds it, so that unbind
 * can later remove its listener. unbind can be called once: it nulls the screen's fields, removes
 * every listener and drops its own references, and a repeat call throws.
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

public class Reg2T_ViewBinding implements Unbinder {
  /**
   * This holds the bound screen. It is null after unbind, and the guard in unbind checks exactly
   * that.
   */
  private Reg2T target;

  /**
   * This field and the following View fields each keep one clickable view. unbind uses them to
   * detach the listener, and they are non-null from construction until then.
   */
  private View view7f0a0604;

  private View view7f0a0609;

  private View view7f0a060b;

  private View view7f0a087e;

  private View view7f0a0607;

  private View view7f0a03a5;

  private View view7f0a0608;

  private View view7f0a0675;

  private View view7f0a047a;

  private View view7f0a0387;

  private View view7f0a0676;

  private View view7f0a03aa;

  private View view7f0a03ab;

  private View view7f0a0379;

  private View view7f0a037b;

  /**
   * Views are looked up from the window's decor view, so this form works only once the screen's
   * content is attached. Otherwise the first required lookup throws.
   */
  public Reg2T_ViewBinding(Reg2T target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in a fixed order, and a missing or wrongly typed view throws out of the
   * constructor. When that happens, the fields assigned earlier stay set and the listeners already
   * attached stay on their views. The binding object is never returned, so unbind can't clear
   * them.
   */
  public Reg2T_ViewBinding(final Reg2T target, View source) {
    this.target = target;

    // The root is requested as a RelativeLayout. If root_view has any other class, the type check
    // throws here.
    target.llRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'llRootView'", RelativeLayout.class);
    target.accountEt = Utils.findRequiredViewAsType(source, R.id.reg_username_et, "field 'accountEt'", EditText.class);
    target.confirmPwdEt = Utils.findRequiredViewAsType(source, R.id.reg_confirm_password_et, "field 'confirmPwdEt'", EditText.class);
    target.verfiyCodeEt = Utils.findRequiredViewAsType(source, R.id.reg_verfiy_code_et, "field 'verfiyCodeEt'", EditText.class);
    // The view is fetched without a type first, so the same instance can fill fetchCodeBtn as a
    // TextView and also receive the click listener. Any TextView subclass passes the cast.
    View view = Utils.findRequiredView(source, R.id.reg_fetch_code_btn, "field 'fetchCodeBtn' and method 'onClick'");
    target.fetchCodeBtn = Utils.castView(view, R.id.reg_fetch_code_btn, "field 'fetchCodeBtn'", TextView.class);
    view7f0a0604 = view;
    // DebouncingOnClickListener ignores clicks that arrive before its reset runs on the main
    // thread. A fast double tap on any bound view therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.countryImg = Utils.findRequiredViewAsType(source, R.id.country1_img, "field 'countryImg'", ImageView.class);
    target.selectCountryTxt = Utils.findRequiredViewAsType(source, R.id.country1_txt, "field 'selectCountryTxt'", TextView.class);
    target.eyeImgBtn = Utils.findRequiredViewAsType(source, R.id.ic_eye_imgbtn, "field 'eyeImgBtn'", ImageButton.class);
    target.showPopView = Utils.findRequiredViewAsType(source, R.id.showPopView, "field 'showPopView'", LinearLayout.class);
    // The layout stored as showPopViewDown is also a click target. showPopView above is only read
    // and gets no listener.
    view = Utils.findRequiredView(source, R.id.reg_select_country_layout, "field 'showPopViewDown' and method 'onClick'");
    target.showPopViewDown = Utils.castView(view, R.id.reg_select_country_layout, "field 'showPopViewDown'", LinearLayout.class);
    view7f0a0609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.codeNoteTxt = Utils.findRequiredViewAsType(source, R.id.code_note_txt, "field 'codeNoteTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reg_submit_btn, "field 'regSubmitBtn' and method 'onClick'");
    target.regSubmitBtn = Utils.castView(view, R.id.reg_submit_btn, "field 'regSubmitBtn'", Button.class);
    view7f0a060b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.changeCTv = Utils.findRequiredViewAsType(source, R.id.change_country_txt, "field 'changeCTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reg_sign_in, "field 'regInTv' and method 'onClick'");
    target.regInTv = Utils.castView(view, R.id.tv_reg_sign_in, "field 'regInTv'", TextView.class);
    view7f0a087e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.serviceTv = Utils.findRequiredViewAsType(source, R.id.tv_service_content, "field 'serviceTv'", TextView.class);
    // lineView is asked for as a plain View, so this lookup checks only that the view exists, not
    // its class.
    target.lineView = Utils.findRequiredView(source, R.id.navi_top_bottom_line, "field 'lineView'");
    target.accountChangeTv = Utils.findRequiredViewAsType(source, R.id.tv_phone_or_email, "field 'accountChangeTv'", TextView.class);
    target.joinTv = Utils.findRequiredViewAsType(source, R.id.tv_social_account, "field 'joinTv'", TextView.class);
    target.accountNoteTv = Utils.findRequiredViewAsType(source, R.id.tv_account_note, "field 'accountNoteTv'", TextView.class);
    target.passwordNoteTv = Utils.findRequiredViewAsType(source, R.id.tv_password_note, "field 'passwordNoteTv'", TextView.class);
    target.clearIv = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'clearIv'", ImageView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.tcsv_sign, "field 'mScrollView'", TouchAndClickScrollView.class);
    // From here on, the views are only click targets. No screen field receives them, so the View
    // fields here are the only references kept to them.
    view = Utils.findRequiredView(source, R.id.reg_policy_img, "method 'onClick'");
    view7f0a0607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_service_content, "method 'onClick'");
    view7f0a03a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_policy_txt, "method 'onClick'");
    view7f0a0608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_country_img, "method 'onClick'");
    view7f0a0675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.navi_right_txt, "method 'onClick'");
    view7f0a047a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_eye, "method 'onClick'");
    view7f0a0387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_country_layout, "method 'onClick'");
    view7f0a0676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sign_facebook, "method 'onClick'");
    view7f0a03aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sign_google, "method 'onClick'");
    view7f0a03ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_account, "method 'onClick'");
    view7f0a0379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the last lookup. Once it succeeds, every field and all fifteen listeners are in
    // place.
    view = Utils.findRequiredView(source, R.id.ll_clear, "method 'onClick'");
    view7f0a037b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before any other work. A second
    // unbind therefore fails at the guard instead of nulling the fields again.
    Reg2T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any screen code that reads a view field gets null. Calls on those
    // fields would then throw NullPointerException.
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
    target.regInTv = null;
    target.serviceTv = null;
    target.lineView = null;
    target.accountChangeTv = null;
    target.joinTv = null;
    target.accountNoteTv = null;
    target.passwordNoteTv = null;
    target.clearIv = null;
    target.mScrollView = null;

    // Each stored view has its listener removed before its reference is dropped. This happens even
    // for views whose screen field was nulled above, such as the fetchCodeBtn view. It breaks the
    // path from view to listener to screen.
    view7f0a0604.setOnClickListener(null);
    view7f0a0604 = null;
    view7f0a0609.setOnClickListener(null);
    view7f0a0609 = null;
    view7f0a060b.setOnClickListener(null);
    view7f0a060b = null;
    view7f0a087e.setOnClickListener(null);
    view7f0a087e = null;
    view7f0a0607.setOnClickListener(null);
    view7f0a0607 = null;
    view7f0a03a5.setOnClickListener(null);
    view7f0a03a5 = null;
    view7f0a0608.setOnClickListener(null);
    view7f0a0608 = null;
    view7f0a0675.setOnClickListener(null);
    view7f0a0675 = null;
    view7f0a047a.setOnClickListener(null);
    view7f0a047a = null;
    view7f0a0387.setOnClickListener(null);
    view7f0a0387 = null;
    view7f0a0676.setOnClickListener(null);
    view7f0a0676 = null;
    view7f0a03aa.setOnClickListener(null);
    view7f0a03aa = null;
    view7f0a03ab.setOnClickListener(null);
    view7f0a03ab = null;
    view7f0a0379.setOnClickListener(null);
    view7f0a0379 = null;
    view7f0a037b.setOnClickListener(null);
    view7f0a037b = null;
  }
}
