/*
 * Binds six views of a LowPriceProductListT screen by id and sends taps on the scroll-to-top image
 * to the screen's onClick. The constructor performs every lookup and installs the one listener.
 * unbind nulls the fields and removes that listener, and it may run only once.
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

public class LowPriceProductListT_ViewBinding implements Unbinder {
  private LowPriceProductListT target;

  /**
   * Held so unbind can reach the image and detach its listener after target.scrollTopImg has been
   * nulled.
   */
  private View scrollTopImgView;

  public LowPriceProductListT_ViewBinding(LowPriceProductListT target) {
    this(target, target.getWindow().getDecorView());
  }

  public LowPriceProductListT_ViewBinding(final LowPriceProductListT target, View source) {
    this.target = target;

    View view;
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecycleView'", RecyclerView.class);
    target.noDatasLayout = Utils.findRequiredViewAsType(source, R.id.no_data_hint_layout, "field 'noDatasLayout'", LinearLayout.class);
    target.noDatasImg = Utils.findRequiredViewAsType(source, R.id.no_data_hint_img, "field 'noDatasImg'", ImageView.class);
    // findRequiredView then castView: the first throws on a missing id, the second on a view that
    // is not an ImageView.
    view = Utils.findRequiredView(source, R.id.scroll_top_img, "field 'scrollTopImg' and method 'onClick'");
    target.scrollTopImg = Utils.castView(view, R.id.scroll_top_img, "field 'scrollTopImg'", ImageView.class);
    scrollTopImgView = view;
    // Repeated taps before the debounce gate reopens on the main thread reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.descTxt = Utils.findRequiredViewAsType(source, R.id.desc_txt, "field 'descTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    LowPriceProductListT target = this.target;
    // Calling unbind twice throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecycleView = null;
    target.noDatasLayout = null;
    target.noDatasImg = null;
    target.scrollTopImg = null;
    target.descTxt = null;

    scrollTopImgView.setOnClickListener(null);
    scrollTopImgView = null;
  }
}
