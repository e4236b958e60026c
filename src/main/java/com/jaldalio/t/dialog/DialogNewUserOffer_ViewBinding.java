/*
 * Connects a DialogNewUserOffer to its layout. It stores the background image, title text and
 * product list in the dialog's fields. It sends clicks on the close control and the buy-now button
 * to the dialog's single onClick. The two clickable views are kept only so that unbind can detach
 * their listeners. unbind may run only once.
 */
package com.jaldalio.t.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.widgets.CustomListView;
import com.jaldalio.R;

public class DialogNewUserOffer_ViewBinding implements Unbinder {
  private DialogNewUserOffer target;

  /**
   * Holds the close control so that unbind can clear its listener.
   */
  private View view2131690006;

  /**
   * Holds the buy-now button for the same reason.
   */
  private View view2131690032;

  public DialogNewUserOffer_ViewBinding(DialogNewUserOffer target) {
    // Searches the window's decor view, so the dialog's content must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public DialogNewUserOffer_ViewBinding(final DialogNewUserOffer target, View source) {
    this.target = target;

    target.bgIv = Utils.findRequiredViewAsType(source, R.id.new_user_offer_bg, "field 'bgIv'", ImageView.class);
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);
    // productLv must be a CustomListView; findRequiredViewAsType throws on a missing view or a
    // wrong type.
    target.productLv = Utils.findRequiredViewAsType(source, R.id.product_listview, "field 'productLv'", CustomListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dialog_close, "method 'onClick'");
    view2131690006 = view;
    // DebouncingOnClickListener drops a click that arrives before its re-enable step has run on
    // the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The buy-now button goes to the same onClick as close, and the handler receives the clicked
    // view to tell them apart.
    view = Utils.findRequiredView(source, R.id.buy_now_btn, "method 'onClick'");
    view2131690032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialogNewUserOffer target = this.target;
    // A repeated unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgIv = null;
    target.titleTxt = null;
    target.productLv = null;

    // Detaching both listeners removes the views' references to the target held by the anonymous
    // listeners.
    view2131690006.setOnClickListener(null);
    view2131690006 = null;
    view2131690032.setOnClickListener(null);
    view2131690032 = null;
  }
}
