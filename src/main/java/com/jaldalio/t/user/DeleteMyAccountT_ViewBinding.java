/*
 * Binds DeleteMyAccountT's mobile and code EditTexts, plus the get_code_txt TextView and
 * verify_submit_btn Button that serve as both fields and click sources. Both clickable views share
 * one debounced path into target.onClick, so the target tells them apart by view id. unbind nulls
 * the four fields, then detaches and drops the two listener views.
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

public class DeleteMyAccountT_ViewBinding implements Unbinder {
  private DeleteMyAccountT target;

  private View view2131296732;

  private View view2131296739;

  public DeleteMyAccountT_ViewBinding(DeleteMyAccountT target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeleteMyAccountT_ViewBinding(final DeleteMyAccountT target, View source) {
    this.target = target;

    target.verifyMobileEt = Utils.findRequiredViewAsType(source, R.id.verify_mobile_et, "field 'verifyMobileEt'", EditText.class);
    target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verify_code_et, "field 'verifyCodeEt'", EditText.class);
    // The description names both the field and the method, so a missing get_code_txt produces an
    // error that mentions both bindings.
    view2131296732 = Utils.findRequiredView(source, R.id.get_code_txt, "field 'getCodeTxt' and method 'onClick'");
    // castView throws if get_code_txt is not a TextView; the unchecked View kept above is what
    // receives the listener.
    target.getCodeTxt = Utils.castView(view2131296732, R.id.get_code_txt, "field 'getCodeTxt'", TextView.class);
    view2131296732.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2131296739 = Utils.findRequiredView(source, R.id.verify_submit_btn, "field 'verifySubmitBtn' and method 'onClick'");
    target.verifySubmitBtn = Utils.castView(view2131296739, R.id.verify_submit_btn, "field 'verifySubmitBtn'", Button.class);
    view2131296739.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeleteMyAccountT target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this the binding is spent, and binding again needs a new instance.
    this.target = null;

    target.verifyMobileEt = null;
    target.verifyCodeEt = null;
    target.getCodeTxt = null;
    target.verifySubmitBtn = null;

    view2131296732.setOnClickListener(null);
    view2131296732 = null;
    view2131296739.setOnClickListener(null);
    view2131296739 = null;
  }
}
