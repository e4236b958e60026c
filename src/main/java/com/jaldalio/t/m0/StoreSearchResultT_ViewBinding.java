/*
 * Binds a search result screen by finding its layout, list and empty-state views and storing them
 * in a StoreSearchResultT. It also attaches debounced listeners to the scroll-to-top image and the
 * four filter texts, all of which call target.onClick(View). Because these five clickable views
 * share one handler, the target must branch on the view it receives. unbind() nulls the twelve
 * fields, removes the five listeners through the views saved here, and throws if run twice.
 */
package com.jaldalio.t.m0;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class StoreSearchResultT_ViewBinding implements Unbinder {
  private StoreSearchResultT target;

  /**
   * These five views are kept solely so unbind() can detach their listeners.
   */
  private View scroll_top_img_view;

  private View default_txt_view;

  private View sale_txt_view;

  private View new_txt_view;

  private View price_txt_view;

  /**
   * Searches the window's decor view, so the activity's content must be set before binding.
   */
  @UiThread
  public StoreSearchResultT_ViewBinding(StoreSearchResultT target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners capture it; they keep calling this same object
   * until unbind() removes them.
   */
  @UiThread
  public StoreSearchResultT_ViewBinding(final StoreSearchResultT target, View source) {
    this.target = target;

    // Any missing id or mismatched class throws IllegalStateException, and the quoted field name
    // appears in the message.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", FrameLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecycleView'", RecyclerView.class);
    target.noDatasLayout = Utils.findRequiredViewAsType(source, R.id.no_data_hint_layout, "field 'noDatasLayout'", LinearLayout.class);
    target.noDatasImg = Utils.findRequiredViewAsType(source, R.id.no_data_hint_img, "field 'noDatasImg'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.scroll_top_img, "field 'scrollTopImg' and method 'onClick'");
    target.scrollTopImg = Utils.castView(view, R.id.scroll_top_img, "field 'scrollTopImg'", ImageView.class);
    scroll_top_img_view = view;
    // DebouncingOnClickListener drops a tap that arrives before clicks are re-enabled after the
    // previous one, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cartAmountTxt = Utils.findRequiredViewAsType(source, R.id.shopping_cart_amount_txt, "field 'cartAmountTxt'", TextView.class);
    target.searchTxt = Utils.findRequiredViewAsType(source, R.id.navi_title_txt, "field 'searchTxt'", TextView.class);
    // Each of the four filter texts goes through the same steps: find, cast to TextView, save for
    // unbind(), then attach a listener.
    view = Utils.findRequiredView(source, R.id.default_txt, "field 'filterDefaultTxt' and method 'onClick'");
    target.filterDefaultTxt = Utils.castView(view, R.id.default_txt, "field 'filterDefaultTxt'", TextView.class);
    default_txt_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sale_txt, "field 'filterSaleTxt' and method 'onClick'");
    target.filterSaleTxt = Utils.castView(view, R.id.sale_txt, "field 'filterSaleTxt'", TextView.class);
    sale_txt_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_txt, "field 'filterNewTxt' and method 'onClick'");
    target.filterNewTxt = Utils.castView(view, R.id.new_txt, "field 'filterNewTxt'", TextView.class);
    new_txt_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.price_txt, "field 'filterPriceTxt' and method 'onClick'");
    target.filterPriceTxt = Utils.castView(view, R.id.price_txt, "field 'filterPriceTxt'", TextView.class);
    price_txt_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying and then nulling this.target first makes a second call throw at the check.
    StoreSearchResultT target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mSwipeRefreshLayout = null;
    target.mRecycleView = null;
    target.noDatasLayout = null;
    target.noDatasImg = null;
    target.scrollTopImg = null;
    target.cartAmountTxt = null;
    target.searchTxt = null;
    target.filterDefaultTxt = null;
    target.filterSaleTxt = null;
    target.filterNewTxt = null;
    target.filterPriceTxt = null;

    // Each listener holds the target, so detaching it stops the view from referencing the target;
    // the saved view is then nulled.
    scroll_top_img_view.setOnClickListener(null);
    scroll_top_img_view = null;
    default_txt_view.setOnClickListener(null);
    default_txt_view = null;
    sale_txt_view.setOnClickListener(null);
    sale_txt_view = null;
    new_txt_view.setOnClickListener(null);
    new_txt_view = null;
    price_txt_view.setOnClickListener(null);
    price_txt_view = null;
  }
}
