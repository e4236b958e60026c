/*
 * Connects a LoginT screen to its layout. The constructor looks up each required view under a root
 * view, stores typed references in the screen's fields, and attaches debounced click listeners
 * that all forward to the screen's onClick. Each clickable view is also kept here so that unbind
 * can detach its listener. unbind works once: it clears the screen's fields, removes the listeners
 * and drops its own references.
 */
package com.jaldalio.t.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.R;
import com.jaldalio.t.view.TouchAndClickScrollView;

/**
 * butterKnife绑定点击事件
 *
 */

public class LoginT_ViewBinding implements Unbinder {
  /**
   * This holds the bound screen. unbind sets it to null, and that null is how unbind detects a
   * second call.
   */
  private LoginT target;

  /**
   * This field and the View fields below each keep one clickable view. They are non-null from
   * construction until unbind clears their listeners.
   */
  private View view7f0a03c0;

  private View view7f0a0880;

  private View view7f0a03bb;

  private View view7f0a03aa;

  private View view7f0a03ab;

  private View view7f0a07d3;

  /**
   * Lookups start from the window's decor view, so the content view must already be set. Otherwise
   * the first required lookup throws.
   */
  public LoginT_ViewBinding(LoginT target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginT_ViewBinding(final LoginT target, View source) {
    this.target = target;

    // Each findRequired lookup throws if the id is not found under source. The typed variants also
    // throw if the view is not of the requested class. The quoted text names the failing field in
    // that error.
    target.userNameEt = Utils.findRequiredViewAsType(source, R.id.login_username_et, "field 'userNameEt'", EditText.class);
    target.passWordEt = Utils.findRequiredViewAsType(source, R.id.login_password_et, "field 'passWordEt'", EditText.class);
    // The view is fetched once without a type, then cast for the field, and the same instance gets
    // the listener and is stored for unbind.
    View view = Utils.findRequiredView(source, R.id.login_submit_btn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.login_submit_btn, "field 'loginBtn'", Button.class);
    view7f0a03c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reg_sign_up, "field 'regUpTv' and method 'onClick'");
    target.regUpTv = Utils.castView(view, R.id.tv_reg_sign_up, "field 'regUpTv'", TextView.class);
    view7f0a0880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lineView = Utils.findRequiredView(source, R.id.navi_top_bottom_line, "field 'lineView'");
    target.joinTv = Utils.findRequiredViewAsType(source, R.id.tv_social_account, "field 'joinTv'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.tcsv, "field 'mScrollView'", TouchAndClickScrollView.class);
    // These remaining views have click handlers but no field on the screen. The stored reference
    // here is the only handle unbind has on them.
    view = Utils.findRequiredView(source, R.id.login_forgot_pwd_btn, "method 'onClick'");
    view7f0a03bb = view;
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
    view = Utils.findRequiredView(source, R.id.test_mode_btn, "method 'onClick'");
    view7f0a07d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing this.target before any other work makes every later unbind call fail the null check
    // and throw.
    LoginT target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userNameEt = null;
    target.passWordEt = null;
    target.loginBtn = null;
    target.regUpTv = null;
    target.lineView = null;
    target.joinTv = null;
    target.mScrollView = null;

    // The anonymous listeners capture the screen. Removing them breaks the reference path from
    // each view back to it.
    view7f0a03c0.setOnClickListener(null);
    view7f0a03c0 = null;
    view7f0a0880.setOnClickListener(null);
    view7f0a0880 = null;
    view7f0a03bb.setOnClickListener(null);
    view7f0a03bb = null;
    view7f0a03aa.setOnClickListener(null);
    view7f0a03aa = null;
    view7f0a03ab.setOnClickListener(null);
    view7f0a03ab = null;
    view7f0a07d3.setOnClickListener(null);
    view7f0a07d3 = null;
  }
}
