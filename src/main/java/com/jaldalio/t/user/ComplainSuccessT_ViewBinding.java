/*
 * Connects ComplainSuccessT to two TextViews and to complain_ok_btn, whose debounced clicks go to
 * target.onClick; unbind reverses both the field assignments and the listener.
 */
package com.jaldalio.t.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class ComplainSuccessT_ViewBinding implements Unbinder {
  private ComplainSuccessT target;

  private View view2131296474;

  public ComplainSuccessT_ViewBinding(ComplainSuccessT target) {
    this(target, target.getWindow().getDecorView());
  }

  public ComplainSuccessT_ViewBinding(final ComplainSuccessT target, View source) {
    this.target = target;

    target.successComplainTxt = Utils.findRequiredViewAsType(source, R.id.success_to_complain_txt, "field 'successComplainTxt'", TextView.class);
    target.complainDescTxt = Utils.findRequiredViewAsType(source, R.id.complain_desc_txt, "field 'complainDescTxt'", TextView.class);
    // The OK button is looked up as a plain View because only its click is needed; the target gets
    // no field for it.
    view2131296474 = Utils.findRequiredView(source, R.id.complain_ok_btn, "method 'onClick'");
    view2131296474.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ComplainSuccessT target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind throws instead of calling
    // setOnClickListener on a null view.
    this.target = null;

    target.successComplainTxt = null;
    target.complainDescTxt = null;

    view2131296474.setOnClickListener(null);
    view2131296474 = null;
  }
}
