/*
 * Connects a DialogEarnCoins to its views. The constructor stores the background image and product
 * list in the dialog's fields and sends clicks on the close icon and the root view to the dialog's
 * onClick. unbind undoes all of this. Binding needs the layout to be in place already, and unbind
 * may run only once.
 */
package com.jaldalio.t.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.widgets.CustomListView;
import com.jaldalio.R;

public class DialogEarnCoins_ViewBinding implements Unbinder {
  private DialogEarnCoins target;

  /**
   * Kept so that unbind can remove the listener from the close icon.
   */
  private View view2131690190;

  private View view2131690192;

  public DialogEarnCoins_ViewBinding(DialogEarnCoins target) {
    // Looks views up under the target window's decor view, so every id below must already be
    // inflated into that window.
    this(target, target.getWindow().getDecorView());
  }

  public DialogEarnCoins_ViewBinding(final DialogEarnCoins target, View source) {
    this.target = target;

    target.bgIv = Utils.findRequiredViewAsType(source, R.id.new_user_offer_bg, "field 'bgIv'", ImageView.class);
    target.productLv = Utils.findRequiredViewAsType(source, R.id.product_listview, "field 'productLv'", CustomListView.class);
    View view;
    // findRequiredView throws IllegalStateException with this description when the id is absent,
    // so a missing view fails at bind time rather than later as a null.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view2131690190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // onClick receives the clicked view, so one handler serves both the close icon and the root
    // view.
    view = Utils.findRequiredView(source, R.id.root_view, "method 'onClick'");
    view2131690192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialogEarnCoins target = this.target;
    // A second unbind throws instead of silently repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgIv = null;
    target.productLv = null;

    // Removing the listeners drops the views' references to the anonymous listeners, each of which
    // captures the target.
    view2131690190.setOnClickListener(null);
    view2131690190 = null;
    view2131690192.setOnClickListener(null);
    view2131690192 = null;
  }
}
