/*
 * Binds the order detail screen of CartOrderDetail. It stores the layout containers, a
 * swipe-refresh list, tip views and a gesture view in fields, and hooks five views to the shared
 * onClick handler. The pay, cancel and buy-again views get only a listener, while the
 * scroll-to-top image and the right title text are both stored and clickable. Lookups run in order
 * and stop at the first missing or mistyped view with IllegalStateException. unbind clears all
 * fields, detaches the five listeners and works once.
 */
package com.jaldalio.t.m3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.widgets.gesture.CustomGestureView;
import com.jaldalio.R;

public class CartOrderDetail_ViewBinding implements Unbinder {
  private CartOrderDetail target;

  /**
   * Each view field holds one clicked view so unbind can detach its listener. Three of them, for
   * the pay, cancel and buy-again views, have no other reference in the binding.
   */
  private View view2131230802;

  private View view2131231371;

  private View view2131230767;

  private View view2131230758;

  private View view2131230752;

  public CartOrderDetail_ViewBinding(CartOrderDetail target) {
    // With no explicit root, lookups search the target's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the five anonymous listeners capture it; they call it on every click
   * until unbind removes them.
   */
  public CartOrderDetail_ViewBinding(final CartOrderDetail target, View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FrameLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    // The description names both the field and onClick, so an error for this id covers both uses
    // of it.
    view = Utils.findRequiredView(source, R.id.scroll_top_img, "field 'scrollTopImg' and method 'onClick'");
    target.scrollTopImg = Utils.castView(view, R.id.scroll_top_img, "field 'scrollTopImg'", ImageView.class);
    view2131230802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_right_title_txt, "field 'storeRightTitleTxt' and method 'onClick'");
    target.storeRightTitleTxt = Utils.castView(view, R.id.store_right_title_txt, "field 'storeRightTitleTxt'", TextView.class);
    view2131231371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tipsPayTxt = Utils.findRequiredViewAsType(source, R.id.tips_order_pay_txt, "field 'tipsPayTxt'", TextView.class);
    target.cvTip = Utils.findRequiredViewAsType(source, R.id.cv_tip, "field 'cvTip'", CardView.class);
    // The view at R.id.cgv must be a CustomGestureView, or the typed lookup throws.
    target.gestureView = Utils.findRequiredViewAsType(source, R.id.cgv, "field 'gestureView'", CustomGestureView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.ivTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'ivTip'", ImageView.class);
    target.llTips = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTips'", LinearLayout.class);
    // Listener-only binding: the view is found and given a click handler, but CartOrderDetail gets
    // no field for it, so onClick must recognise the view it receives.
    view = Utils.findRequiredView(source, R.id.pay_btn, "method 'onClick'");
    view2131230767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onClick'");
    view2131230758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_again_txt, "method 'onClick'");
    view2131230752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CartOrderDetail target = this.target;
    // The first call nulls target, so a second one throws here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.mainLayout = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.scrollTopImg = null;
    target.storeRightTitleTxt = null;
    target.tipsPayTxt = null;
    target.cvTip = null;
    target.gestureView = null;
    target.tvTip = null;
    target.ivTip = null;
    target.llTips = null;

    // Detaching the listeners drops the anonymous classes holding target, so the views no longer
    // reference CartOrderDetail after unbind.
    view2131230802.setOnClickListener(null);
    view2131230802 = null;
    view2131231371.setOnClickListener(null);
    view2131231371 = null;
    view2131230767.setOnClickListener(null);
    view2131230767 = null;
    view2131230758.setOnClickListener(null);
    view2131230758 = null;
    view2131230752.setOnClickListener(null);
    view2131230752 = null;
  }
}
