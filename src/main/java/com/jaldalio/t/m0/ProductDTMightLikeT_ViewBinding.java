/*
 * Binds a ProductDTMightLikeT screen's pull-to-refresh list and scroll-to-top image to its fields.
 * Clicks on that image and on the product detail layout are routed to its onClick. unbind clears
 * the fields and listeners once; a second call throws.
 */
package com.jaldalio.t.m0;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.widgets.pullrefresh.PullToRefreshListView;
import com.jaldalio.R;

public class ProductDTMightLikeT_ViewBinding implements Unbinder {
  private ProductDTMightLikeT target;

  private View scrollTopImgView;

  private View productDetailLayoutView;

  public ProductDTMightLikeT_ViewBinding(ProductDTMightLikeT target) {
    // Looks views up under the window's decor view, so the content view must be set before this
    // runs or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ProductDTMightLikeT_ViewBinding(final ProductDTMightLikeT target, View source) {
    this.target = target;

    target.mPullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_listview, "field 'mPullToRefreshListView'", PullToRefreshListView.class);
    View view;
    // If the scroll_top_img id is missing or not an ImageView, the lookup or cast throws
    // IllegalStateException, and the message quotes this description.
    view = Utils.findRequiredView(source, R.id.scroll_top_img, "field 'scrollTopImg' and method 'onClick'");
    target.scrollTopImg = Utils.castView(view, R.id.scroll_top_img, "field 'scrollTopImg'", ImageView.class);
    scrollTopImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only for its click: no target field holds this view, so productDetailLayoutView is the
    // only reference unbind can use to detach the listener.
    view = Utils.findRequiredView(source, R.id.product_detail_layout, "method 'onClick'");
    productDetailLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProductDTMightLikeT target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a repeat unbind throws at the check above.
    this.target = null;

    target.mPullToRefreshListView = null;
    target.scrollTopImg = null;

    scrollTopImgView.setOnClickListener(null);
    scrollTopImgView = null;
    productDetailLayoutView.setOnClickListener(null);
    productDetailLayoutView = null;
  }
}
