/*
 * Connects a DialogLogisticsLateDelivery to its layout. It fills five view fields and sends clicks
 * on the apply button and the coupon row to the dialog's onClick. The apply button and the coupon
 * row are both stored in a field and given a listener, so each is looked up once and then cast.
 * unbind clears the fields and the listeners and may be called only once.
 */
package com.jaldalio.t.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class DialogLogisticsLateDelivery_ViewBinding implements Unbinder {
  private DialogLogisticsLateDelivery target;

  /**
   * Holds the apply button, the view that received a listener, so that unbind can detach it.
   */
  private View view2131689841;

  private View view2131689844;

  public DialogLogisticsLateDelivery_ViewBinding(DialogLogisticsLateDelivery target) {
    // The views are resolved from the window's decor view, so the dialog's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public DialogLogisticsLateDelivery_ViewBinding(final DialogLogisticsLateDelivery target,
      View source) {
    this.target = target;

    target.contentView = Utils.findRequiredView(source, R.id.content_layout, "field 'contentView'");
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    View view;
    // The description names both uses, so an error message points at the field and at the handler.
    view = Utils.findRequiredView(source, R.id.apply_btn, "field 'applyBtn' and method 'onClick'");
    // castView throws IllegalStateException if apply_btn is not a TextView, so the type is checked
    // when binding, not when clicked.
    target.applyBtn = Utils.castView(view, R.id.apply_btn, "field 'applyBtn'", TextView.class);
    view2131689841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a field only; no click listener is attached to this text.
    target.getCouponTxt = Utils.findRequiredViewAsType(source, R.id.get_coupon_txt, "field 'getCouponTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.coupon_layout, "field 'couponLayout' and method 'onClick'");
    // The coupon row must be a LinearLayout, or the bind fails here.
    target.couponLayout = Utils.castView(view, R.id.coupon_layout, "field 'couponLayout'", LinearLayout.class);
    view2131689844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialogLogisticsLateDelivery target = this.target;
    // Guards against double unbind, which would otherwise touch views whose references are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.rootView = null;
    target.applyBtn = null;
    target.getCouponTxt = null;
    target.couponLayout = null;

    // Detaching the listeners stops the views from holding the dialog through the captured target.
    view2131689841.setOnClickListener(null);
    view2131689841 = null;
    view2131689844.setOnClickListener(null);
    view2131689844 = null;
  }
}
