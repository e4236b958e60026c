/*
 * Binds ChangePwdT's account, old-password and new-password EditTexts and its submit Button, and
 * routes submit clicks through a debounced listener to target.onClick. The submit view serves both
 * as a field and as the listener host. unbind clears the fields, detaches the listener and drops
 * the stored view.
 */
package com.jaldalio.t.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class ChangePwdT_ViewBinding implements Unbinder {
  private ChangePwdT target;

  private View view2131296546;

  public ChangePwdT_ViewBinding(ChangePwdT target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePwdT_ViewBinding(final ChangePwdT target, View source) {
    this.target = target;

    target.accountEt = Utils.findRequiredViewAsType(source, R.id.change_pwd_account_et, "field 'accountEt'", EditText.class);
    target.passWordEt = Utils.findRequiredViewAsType(source, R.id.change_pwd_old_password_et, "field 'passWordEt'", EditText.class);
    target.newPassWordEt = Utils.findRequiredViewAsType(source, R.id.change_pwd_new_password_et, "field 'newPassWordEt'", EditText.class);
    // One lookup feeds both uses: the raw View keeps the listener, and castView checks that it is
    // a Button before it is stored in pwdSubmitBtn, throwing IllegalStateException otherwise.
    view2131296546 = Utils.findRequiredView(source, R.id.change_pwd_submit_btn, "field 'pwdSubmitBtn' and method 'onClick'");
    target.pwdSubmitBtn = Utils.castView(view2131296546, R.id.change_pwd_submit_btn, "field 'pwdSubmitBtn'", Button.class);
    view2131296546.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePwdT target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountEt = null;
    target.passWordEt = null;
    target.newPassWordEt = null;
    // Nulling pwdSubmitBtn alone would leave the listener on the view, hence the separate detach
    // below.
    target.pwdSubmitBtn = null;

    view2131296546.setOnClickListener(null);
    view2131296546 = null;
  }
}
