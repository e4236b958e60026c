/*
 * Connects the views of a ProductDTMightLikeNew screen to its fields and sends clicks on two of
 * them to its onClick, then undoes both on unbind. The constructor looks up each view by id under
 * a root view and stores a typed reference on the target. The two clickable views are also kept in
 * this object, because unbind needs them to detach their listeners. Binding must come first, and
 * unbind may run only once.
 */
package com.jaldalio.t.m0;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.R;

import pl.droidsonroids.gif.GifImageView;

public class ProductDTMightLikeNew_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind relies on a null value here to detect a second
   * call.
   */
  private ProductDTMightLikeNew target;

  /**
   * Also stored on the target as scrollTopImg, but kept here so unbind can remove the listener
   * after the target field is cleared.
   */
  private View scrollTopImgView;

  /**
   * A click-only view with no target field, so this reference is the only handle unbind has for
   * detaching its listener.
   */
  private View productDetailLayoutView;

  public ProductDTMightLikeNew_ViewBinding(ProductDTMightLikeNew target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set; otherwise every required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  public ProductDTMightLikeNew_ViewBinding(final ProductDTMightLikeNew target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException if the id is absent under source or the
    // view has the wrong type, and the quoted string names the field in the message; for example,
    // a layout without R.id.rv fails naming 'mRecycleView'.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecycleView'", RecyclerView.class);
    target.noDatasLayout = Utils.findRequiredViewAsType(source, R.id.no_data_hint_layout, "field 'noDatasLayout'", LinearLayout.class);
    target.noDatasImg = Utils.findRequiredViewAsType(source, R.id.no_data_hint_img, "field 'noDatasImg'", ImageView.class);
    View view;
    // Found untyped first so the same view instance can be both cast into the field and given a
    // listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.scroll_top_img, "field 'scrollTopImg' and method 'onClick'");
    target.scrollTopImg = Utils.castView(view, R.id.scroll_top_img, "field 'scrollTopImg'", ImageView.class);
    scrollTopImgView = view;
    // The debouncing listener drops a click that arrives before the previous debounced click has
    // been re-enabled on the main thread. Otherwise it passes the clicked view to the target's
    // shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name_txt, "field 'productName'", TextView.class);
    target.productPriceTxt = Utils.findRequiredViewAsType(source, R.id.product_price_txt, "field 'productPriceTxt'", TextView.class);
    target.productRawPriceTxt = Utils.findRequiredViewAsType(source, R.id.product_raw_price_txt, "field 'productRawPriceTxt'", TextView.class);
    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", GifImageView.class);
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
    ProductDTMightLikeNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that a repeat call fails at the check above instead of
    // running on already-nulled fields.
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecycleView = null;
    target.noDatasLayout = null;
    target.noDatasImg = null;
    target.scrollTopImg = null;
    target.productName = null;
    target.productPriceTxt = null;
    target.productRawPriceTxt = null;
    target.productImg = null;

    // Removing the listeners lets go of the anonymous classes that capture the target, so the
    // views no longer keep it reachable.
    scrollTopImgView.setOnClickListener(null);
    scrollTopImgView = null;
    productDetailLayoutView.setOnClickListener(null);
    productDetailLayoutView = null;
  }
}
