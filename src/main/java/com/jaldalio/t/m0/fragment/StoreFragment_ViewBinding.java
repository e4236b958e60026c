/*
 * Binds the store fragment's views into fields of the given StoreFragment. Clicks on the four
 * filter labels and the scroll-to-top image all go to its single onClick handler. The constructor
 * looks up every view under the supplied root and throws if one is missing or has the wrong type,
 * so the layout must contain them all. The clicked views are also kept here so that unbind can
 * detach their listeners. unbind may run only once.
 */
package com.jaldalio.t.m0.fragment;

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

public class StoreFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value afterwards is what makes a second
   * unbind throw.
   */
  private StoreFragment target;

  /**
   * Each of these view fields holds one view that received a click listener and exists only so
   * unbind can remove that listener.
   */
  private View view2131231002;

  private View view2131231207;

  private View view2131231038;

  private View view2131231041;

  private View view2131230999;

  /**
   * Lookups search only beneath source, which the caller must supply; unlike the other bindings
   * here, there is no constructor that falls back to a window decor view.
   */
  public StoreFragment_ViewBinding(final StoreFragment target, View source) {
    this.target = target;

    View view;
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // If the id is absent, findRequiredView throws IllegalStateException and names this field and
    // method. castView then throws if the view is not a TextView. A failure part-way leaves the
    // earlier fields and listeners already assigned.
    view = Utils.findRequiredView(source, R.id.default_txt, "field 'filterDefaultTxt' and method 'onClick'");
    target.filterDefaultTxt = Utils.castView(view, R.id.default_txt, "field 'filterDefaultTxt'", TextView.class);
    view2131231002 = view;
    // The debouncing listener drops a quick repeat tap instead of calling onClick twice. Every
    // listener passes the clicked view, so the one handler must tell the five sources apart by the
    // view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sale_txt, "field 'filterSaleTxt' and method 'onClick'");
    target.filterSaleTxt = Utils.castView(view, R.id.sale_txt, "field 'filterSaleTxt'", TextView.class);
    view2131231207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.new_txt, "field 'filterNewTxt' and method 'onClick'");
    target.filterNewTxt = Utils.castView(view, R.id.new_txt, "field 'filterNewTxt'", TextView.class);
    view2131231038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.price_txt, "field 'filterPriceTxt' and method 'onClick'");
    target.filterPriceTxt = Utils.castView(view, R.id.price_txt, "field 'filterPriceTxt'", TextView.class);
    view2131231041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecycleView'", RecyclerView.class);
    target.noDatasLayout = Utils.findRequiredViewAsType(source, R.id.no_data_hint_layout, "field 'noDatasLayout'", LinearLayout.class);
    target.noDatasImg = Utils.findRequiredViewAsType(source, R.id.no_data_hint_img, "field 'noDatasImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.scroll_top_img, "field 'scrollTopImg' and method 'onClick'");
    target.scrollTopImg = Utils.castView(view, R.id.scroll_top_img, "field 'scrollTopImg'", ImageView.class);
    view2131230999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StoreFragment target = this.target;
    // The target is nulled on the first call, so any later call reaches this check and throws
    // instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.filterDefaultTxt = null;
    target.filterSaleTxt = null;
    target.filterNewTxt = null;
    target.filterPriceTxt = null;
    target.mRecycleView = null;
    target.noDatasLayout = null;
    target.noDatasImg = null;
    target.scrollTopImg = null;

    // Removing each listener releases the anonymous class that captured target, so these views
    // stop referencing the fragment once the fields are nulled.
    view2131231002.setOnClickListener(null);
    view2131231002 = null;
    view2131231207.setOnClickListener(null);
    view2131231207 = null;
    view2131231038.setOnClickListener(null);
    view2131231038 = null;
    view2131231041.setOnClickListener(null);
    view2131231041 = null;
    view2131230999.setOnClickListener(null);
    view2131230999 = null;
  }
}
