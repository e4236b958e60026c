/*
 * Finds four views of a store category screen inside a root view and stores them in a
 * StoreCategoryActivity's fields. unbind() sets those fields back to null and throws if called a
 * second time. No listeners are attached.
 */
package com.jaldalio.t.m0;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class StoreCategoryActivity_ViewBinding implements Unbinder {
  private StoreCategoryActivity target;

  /**
   * Searches the activity window's decor view, so the content layout must be set before this runs.
   */
  @UiThread
  public StoreCategoryActivity_ViewBinding(StoreCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreCategoryActivity_ViewBinding(StoreCategoryActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not the requested class.
    target.cartAmountTxt = Utils.findRequiredViewAsType(source, R.id.shopping_cart_amount_txt, "field 'cartAmountTxt'", TextView.class);
    target.searchTitleTxt = Utils.findRequiredViewAsType(source, R.id.navi_title_txt, "field 'searchTitleTxt'", TextView.class);
    target.noDatasLayout = Utils.findRequiredViewAsType(source, R.id.no_data_hint_layout, "field 'noDatasLayout'", LinearLayout.class);
    target.noDatasImg = Utils.findRequiredViewAsType(source, R.id.no_data_hint_img, "field 'noDatasImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling this.target first makes a repeated unbind() throw at the check.
    StoreCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cartAmountTxt = null;
    target.searchTitleTxt = null;
    target.noDatasLayout = null;
    target.noDatasImg = null;
  }
}
