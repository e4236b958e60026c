/*
 * Looks up the cart screen's views inside a root view, stores them in fields of a ShoppingCartT,
 * and attaches debounced click listeners to seven views. All seven listeners forward taps to the
 * target's single onClick(View). The constructor does every lookup and every wiring step at once.
 * Butter Knife's Utils throws if a required id is missing or a view has the wrong class, so the
 * layout must contain every id listed here. unbind() undoes both halves: it nulls the target's
 * view fields, removes the listeners through the views saved in this object, and may run only
 * once.
 */
package com.jaldalio.t.m0;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.widgets.gesture.CustomGestureView;
import com.jaldalio.R;

/**
 * One instance covers one inflated layout, from the constructor until a single unbind() call.
 */
public class ShoppingCartT_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind(); a null here is how a repeated
   * unbind() is detected.
   */
  private ShoppingCartT target;

  /**
   * These View fields keep each clicked view only so unbind() can detach its listener later.
   */
  private View txt_view;

  private View img_view;

  private View product_checkout_btn_view;

  private View checkbox_view;

  private View scroll_top_img_view;

  private View ll_more_discount_view;

  /**
   * The try-again image gets no field on the target, so this is the only reference the binding
   * keeps to it.
   */
  private View try_again_img_view;

  /**
   * Searches the window's decor view, so the target's content layout must already be set;
   * otherwise the first required lookup throws.
   */
  @UiThread
  public ShoppingCartT_ViewBinding(ShoppingCartT target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id; target is final because the anonymous listeners
   * below capture it.
   */
  @UiThread
  public ShoppingCartT_ViewBinding(final ShoppingCartT target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is absent under source or the view is not the
    // requested class; the quoted text only names the field in that message.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", FrameLayout.class);
    target.topBgLayout = Utils.findRequiredViewAsType(source, R.id.navi_top_bg_layout, "field 'topBgLayout'", LinearLayout.class);
    target.cartTopBgImg = Utils.findRequiredViewAsType(source, R.id.cart_top_bg, "field 'cartTopBgImg'", ImageView.class);
    // view is reused for each clickable widget: it is found once, cast into the target field,
    // saved for unbind(), then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.navi_right_txt, "field 'naviRightTxt' and method 'onClick'");
    target.naviRightTxt = Utils.castView(view, R.id.navi_right_txt, "field 'naviRightTxt'", TextView.class);
    txt_view = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click has let
    // clicks through again, so a quick double tap yields one onClick call. Every listener here
    // calls the same target.onClick, which has to tell its sources apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.naviLeftImg = Utils.findRequiredViewAsType(source, R.id.navi_left_img, "field 'naviLeftImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.navi_right_img, "field 'naviRightImg' and method 'onClick'");
    target.naviRightImg = Utils.castView(view, R.id.navi_right_img, "field 'naviRightImg'", ImageView.class);
    img_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.naviTitleTxt = Utils.findRequiredViewAsType(source, R.id.navi_title_txt, "field 'naviTitleTxt'", TextView.class);
    target.mTotalPriceTxt = Utils.findRequiredViewAsType(source, R.id.product_total_price_txt, "field 'mTotalPriceTxt'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.product_bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    target.priceUseVoucherTxt = Utils.findRequiredViewAsType(source, R.id.price_use_voucher_txt, "field 'priceUseVoucherTxt'", TextView.class);
    // The checkout button uses the same debounced route, so a fast double tap on it produces a
    // single onClick call.
    view = Utils.findRequiredView(source, R.id.product_checkout_btn, "field 'checkoutBtn' and method 'onClick'");
    target.checkoutBtn = Utils.castView(view, R.id.product_checkout_btn, "field 'checkoutBtn'", TextView.class);
    product_checkout_btn_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // CompoundButton toggles its own checked state before the click listener runs, so onClick sees
    // the checkbox already in its new state.
    view = Utils.findRequiredView(source, R.id.all_chekbox, "field 'allChekbox' and method 'onClick'");
    target.allChekbox = Utils.castView(view, R.id.all_chekbox, "field 'allChekbox'", CheckBox.class);
    checkbox_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are stored as fields only and get no listener; CustomGestureView must be the
    // class, or a subclass of the class, at cgv, or the cast throws.
    target.cvTip = Utils.findRequiredViewAsType(source, R.id.cv_tip, "field 'cvTip'", CardView.class);
    target.gestureView = Utils.findRequiredViewAsType(source, R.id.cgv, "field 'gestureView'", CustomGestureView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.ivTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'ivTip'", ImageView.class);
    target.llTips = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTips'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_products, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_products, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.scroll_top_img, "field 'scrollTopImg' and method 'onClick'");
    target.scrollTopImg = Utils.castView(view, R.id.scroll_top_img, "field 'scrollTopImg'", ImageView.class);
    scroll_top_img_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more_discount, "field 'moreDiscountLl' and method 'onClick'");
    target.moreDiscountLl = Utils.castView(view, R.id.ll_more_discount, "field 'moreDiscountLl'", LinearLayout.class);
    ll_more_discount_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.moreDiscountImg = Utils.findRequiredViewAsType(source, R.id.iv_more_discount, "field 'moreDiscountImg'", ImageView.class);
    target.moreDiscountTv = Utils.findRequiredViewAsType(source, R.id.tv_more_discount, "field 'moreDiscountTv'", TextView.class);
    target.bottomTotalDiscountLl = Utils.findRequiredViewAsType(source, R.id.ll_bottom_total_discount, "field 'bottomTotalDiscountLl'", LinearLayout.class);
    target.bottomTotalDiscountName = Utils.findRequiredViewAsType(source, R.id.tv_bottom_total_discount_name, "field 'bottomTotalDiscountName'", TextView.class);
    target.bottomTotalDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_bottom_total_discount_price, "field 'bottomTotalDiscountPrice'", TextView.class);
    target.tagImg = Utils.findRequiredViewAsType(source, R.id.tag_checkout_btn_click_img, "field 'tagImg'", ImageView.class);
    // Only a listener is bound here; the description names just the method because no field
    // receives this view.
    view = Utils.findRequiredView(source, R.id.try_again_img, "method 'onClick'");
    try_again_img_view = view;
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
    // Copying and then nulling this.target before any clearing makes a second call fail at the
    // check instead of touching fields that were already cleared.
    ShoppingCartT target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is nulled, so the target keeps no views from this layout.
    target.mRootView = null;
    target.topBgLayout = null;
    target.cartTopBgImg = null;
    target.naviRightTxt = null;
    target.naviLeftImg = null;
    target.naviRightImg = null;
    target.naviTitleTxt = null;
    target.mTotalPriceTxt = null;
    target.bottomLayout = null;
    target.priceUseVoucherTxt = null;
    target.checkoutBtn = null;
    target.allChekbox = null;
    target.cvTip = null;
    target.gestureView = null;
    target.tvTip = null;
    target.ivTip = null;
    target.llTips = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.scrollTopImg = null;
    target.moreDiscountLl = null;
    target.moreDiscountImg = null;
    target.moreDiscountTv = null;
    target.bottomTotalDiscountLl = null;
    target.bottomTotalDiscountName = null;
    target.bottomTotalDiscountPrice = null;
    target.tagImg = null;

    // Each listener captures target, so detaching it stops the view from referencing the target;
    // the saved view is then dropped too.
    txt_view.setOnClickListener(null);
    txt_view = null;
    img_view.setOnClickListener(null);
    img_view = null;
    product_checkout_btn_view.setOnClickListener(null);
    product_checkout_btn_view = null;
    checkbox_view.setOnClickListener(null);
    checkbox_view = null;
    scroll_top_img_view.setOnClickListener(null);
    scroll_top_img_view = null;
    ll_more_discount_view.setOnClickListener(null);
    ll_more_discount_view = null;
    try_again_img_view.setOnClickListener(null);
    try_again_img_view = null;
  }
}
