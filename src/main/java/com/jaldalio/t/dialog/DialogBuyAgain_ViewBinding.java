/*
 * Binds the buy-again dialog. The product list, the root and content containers, the title and two
 * button rows go into the dialog's fields. Four buttons send clicks to the dialog's onClick. Two
 * of those buttons are also fields. The other two, whose ids end in 1, are bound only for clicks
 * and are kept here for unbind.
 */
package com.jaldalio.t.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class DialogBuyAgain_ViewBinding implements Unbinder {
  private DialogBuyAgain target;

  /**
   * One view per click source, kept so unbind can remove its listener.
   */
  private View addCartTxtView;
  private View buyTxtView;
  private View addCartTxt1View;
  private View buyTxt1View;

  public DialogBuyAgain_ViewBinding(DialogBuyAgain target) {
    this(target, target.getWindow().getDecorView());
  }

  public DialogBuyAgain_ViewBinding(final DialogBuyAgain target, View source) {
    this.target = target;

    // The content and root containers are stored untyped, and the list, title and row layouts are
    // type-checked as they are found.
    target.productLv = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'productLv'", ListView.class);
    target.contentView = Utils.findRequiredView(source, R.id.content_layout, "field 'contentView'");
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTv'", TextView.class);
    // The view is found once as a View, so the same object becomes the field and gets the
    // debounced listener.
    View view = Utils.findRequiredView(source, R.id.add_cart_txt, "field 'addCartTxt' and method 'onClick'");
    target.addCartTxt = Utils.castView(view, R.id.add_cart_txt, "field 'addCartTxt'", TextView.class);
    addCartTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_txt, "field 'buyTxt' and method 'onClick'");
    target.buyTxt = Utils.castView(view, R.id.buy_txt, "field 'buyTxt'", TextView.class);
    buyTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_btn_short = Utils.findRequiredViewAsType(source, R.id.ll_btn_short, "field 'll_btn_short'", LinearLayout.class);
    target.ll_btn_long = Utils.findRequiredViewAsType(source, R.id.ll_btn_long, "field 'll_btn_long'", LinearLayout.class);
    // These two are click-only. The dialog has no field for them, so this binding holds the only
    // reference unbind needs.
    view = Utils.findRequiredView(source, R.id.add_cart_txt1, "method 'onClick'");
    addCartTxt1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_txt1, "method 'onClick'");
    buyTxt1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialogBuyAgain target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productLv = null;
    target.contentView = null;
    target.rootView = null;
    target.titleTv = null;
    target.addCartTxt = null;
    target.buyTxt = null;
    target.ll_btn_short = null;
    target.ll_btn_long = null;

    // Listeners are removed after the fields are nulled. This works because the views are held
    // here and are not read back from the dialog.
    addCartTxtView.setOnClickListener(null);
    addCartTxtView = null;
    buyTxtView.setOnClickListener(null);
    buyTxtView = null;
    addCartTxt1View.setOnClickListener(null);
    addCartTxt1View = null;
    buyTxt1View.setOnClickListener(null);
    buyTxt1View = null;
  }
}
