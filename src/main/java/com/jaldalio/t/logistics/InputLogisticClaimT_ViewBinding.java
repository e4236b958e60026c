/*
 * Binds an InputLogisticClaimT window's navigation layout and text, edit text, submit text and
 * counter text to its fields, and sends clicks on the submit text to the target's onClick. Only
 * that one view gets a listener, so it is the only view this class keeps for unbind to detach.
 */
package com.jaldalio.t.logistics;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class InputLogisticClaimT_ViewBinding implements Unbinder {

  private InputLogisticClaimT target;

  private View claimSubmitTxtView;

  public InputLogisticClaimT_ViewBinding(InputLogisticClaimT target) {
    // Searches the decor view, so the target's content must be set first. A missing id or a wrong
    // view type throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  public InputLogisticClaimT_ViewBinding(final InputLogisticClaimT target, View source) {
    this.target = target;

    View view;
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.navi_top_bg_layout, "field 'topLayout'", LinearLayout.class);
    target.navRightTxt = Utils.findRequiredViewAsType(source, R.id.navi_right_txt, "field 'navRightTxt'", TextView.class);
    target.claimEt = Utils.findRequiredViewAsType(source, R.id.claim_et, "field 'claimEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.claim_txt, "field 'claimSubmitTxt' and method 'onClick'");
    target.claimSubmitTxt = Utils.castView(view, R.id.claim_txt, "field 'claimSubmitTxt'", TextView.class);
    claimSubmitTxtView = view;
    // Debounced: a second click that arrives before the main thread runs the re-enable posted by
    // the first click is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.strCountTxt = Utils.findRequiredViewAsType(source, R.id.str_count_txt, "field 'strCountTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    InputLogisticClaimT target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayout = null;
    target.navRightTxt = null;
    target.claimEt = null;
    target.claimSubmitTxt = null;
    target.strCountTxt = null;

    claimSubmitTxtView.setOnClickListener(null);
    claimSubmitTxtView = null;
  }
}
