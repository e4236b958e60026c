/*
 * Connects a DialogVerifyPhoneNumber2 to its layout. It fills the root view, the title and content
 * texts, the get-code text and the code input. It sends clicks on the get-code text, the confirm
 * button and the close control to the dialog's onClick. The three clickable views are stored here
 * only for unbind, which clears fields and listeners and throws if called twice.
 */
package com.jaldalio.t.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class DialogVerifyPhoneNumber2_ViewBinding implements Unbinder {
  private DialogVerifyPhoneNumber2 target;

  /**
   * Holds the get-code text, so unbind can remove its listener.
   */
  private View view2131689951;

  /**
   * Holds the confirm button; the dialog keeps no field for it.
   */
  private View view2131689760;

  /**
   * Holds the close control, which likewise has no field in the dialog.
   */
  private View view2131690006;

  public DialogVerifyPhoneNumber2_ViewBinding(DialogVerifyPhoneNumber2 target) {
    // Looks views up under the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DialogVerifyPhoneNumber2_ViewBinding(final DialogVerifyPhoneNumber2 target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    target.contentTxt = Utils.findRequiredViewAsType(source, R.id.content_txt, "field 'contentTxt'", TextView.class);
    View view;
    // The get-code text is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.get_code_txt, "field 'getCodeTxt' and method 'onClick'");
    // castView throws IllegalStateException if get_code_txt is not a TextView.
    target.getCodeTxt = Utils.castView(view, R.id.get_code_txt, "field 'getCodeTxt'", TextView.class);
    view2131689951 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // etVerifyCode must be an EditText; it gets no listener here.
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    // The confirm button and the close control share the dialog's onClick, which receives the
    // clicked view.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClick'");
    view2131689760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_close, "method 'onClick'");
    view2131690006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialogVerifyPhoneNumber2 target = this.target;
    // Unbinding twice throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.titleTxt = null;
    target.contentTxt = null;
    target.getCodeTxt = null;
    target.etVerifyCode = null;

    // The listeners are detached so the views no longer reach the dialog through the captured
    // target.
    view2131689951.setOnClickListener(null);
    view2131689951 = null;
    view2131689760.setOnClickListener(null);
    view2131689760 = null;
    view2131690006.setOnClickListener(null);
    view2131690006 = null;
  }
}
