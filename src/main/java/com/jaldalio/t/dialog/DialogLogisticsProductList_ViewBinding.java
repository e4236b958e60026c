/*
 * Connects a DialogLogisticsProductList to its layout. It fills the product ListView, the content
 * and root views and the title text. It wires the close control to the dialog's onClick. unbind
 * clears those fields and the one listener, and may run only once.
 */
package com.jaldalio.t.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class DialogLogisticsProductList_ViewBinding implements Unbinder {
  private DialogLogisticsProductList target;

  /**
   * Holds the close control, the only view here with a listener, so unbind can detach it.
   */
  private View view2131690006;

  public DialogLogisticsProductList_ViewBinding(DialogLogisticsProductList target) {
    // Looks views up from the window's decor view, which must already contain the dialog's layout.
    this(target, target.getWindow().getDecorView());
  }

  public DialogLogisticsProductList_ViewBinding(final DialogLogisticsProductList target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if product_list is missing or is not a ListView.
    target.productLv = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'productLv'", ListView.class);
    target.contentView = Utils.findRequiredView(source, R.id.content_layout, "field 'contentView'");
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTv'", TextView.class);
    View view;
    // The close control has a click handler but no field in the dialog.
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
    DialogLogisticsProductList target = this.target;
    // Calling unbind again throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productLv = null;
    target.contentView = null;
    target.rootView = null;
    target.titleTv = null;

    // Removing the listener drops the close control's reference to the target captured in the
    // anonymous class.
    view2131690006.setOnClickListener(null);
    view2131690006 = null;
  }
}
