/*
 * Connects two input fields, a note text and three clickable views to fields of VerifyMobileT, and
 * routes taps on the three clickable views to its onClick(View) through debouncing listeners. The
 * clickable views are also held here so that unbind(), which may be called once, can clear the
 * target's fields and then detach each listener.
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

public class VerifyMobileT_ViewBinding implements Unbinder {
  private VerifyMobileT target;

  /**
   * Kept so unbind() can remove the listeners; each of these views is also assigned to a target
   * field.
   */
  private View getCodeTxtView;
  private View cantVerifyTxtView;
  private View verifySubmitBtnView;

  public VerifyMobileT_ViewBinding(VerifyMobileT target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id missing under source, or a view of another class, makes construction throw
   * IllegalStateException.
   */
  public VerifyMobileT_ViewBinding(final VerifyMobileT target, View source) {
    this.target = target;

    View view;
    target.verifyMobileEt = Utils.findRequiredViewAsType(source, R.id.verify_mobile_et, "field 'verifyMobileEt'", EditText.class);
    target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verify_code_et, "field 'verifyCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_code_txt, "field 'getCodeTxt' and method 'onClick'");
    target.getCodeTxt = Utils.castView(view, R.id.get_code_txt, "field 'getCodeTxt'", TextView.class);
    getCodeTxtView = view;
    // Like the other two, this listener passes the tapped view to the shared onClick, which has to
    // distinguish the three sources itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.noteTxt = Utils.findRequiredViewAsType(source, R.id.note_txt, "field 'noteTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cant_verify_txt, "field 'cantVerifyTxt' and method 'onClick'");
    target.cantVerifyTxt = Utils.castView(view, R.id.cant_verify_txt, "field 'cantVerifyTxt'", TextView.class);
    cantVerifyTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.verify_submit_btn, "field 'verifySubmitBtn' and method 'onClick'");
    target.verifySubmitBtn = Utils.castView(view, R.id.verify_submit_btn, "field 'verifySubmitBtn'", Button.class);
    verifySubmitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VerifyMobileT target = this.target;
    // Guards against a second unbind(), since this.target is cleared right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verifyMobileEt = null;
    target.verifyCodeEt = null;
    target.getCodeTxt = null;
    target.noteTxt = null;
    target.cantVerifyTxt = null;
    target.verifySubmitBtn = null;

    // Removing the listeners last drops the views' hold on the anonymous listeners and, through
    // them, on the target.
    getCodeTxtView.setOnClickListener(null);
    getCodeTxtView = null;
    cantVerifyTxtView.setOnClickListener(null);
    cantVerifyTxtView = null;
    verifySubmitBtnView.setOnClickListener(null);
    verifySubmitBtnView = null;
  }
}
