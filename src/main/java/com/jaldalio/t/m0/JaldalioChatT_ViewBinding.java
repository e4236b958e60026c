/*
 * Connects a JaldalioChatT screen to its layout: fifteen view fields are filled by id, and
 * fourteen views get a click listener that forwards to the screen's single onClick(View). Four of
 * the clickable views are also stored as fields on the target. The other ten (camera, album,
 * order, product, the three dialog closes, the more button and the two view links) are held only
 * by this binding. unbind nulls the target's fields first and then detaches every listener; a
 * second call throws.
 */
package com.jaldalio.t.m0;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class JaldalioChatT_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as the already-unbound
   * marker.
   */
  private JaldalioChatT target;

  /**
   * Each of these View fields keeps a clickable view so unbind can remove its listener, including
   * the ten views that have no field on the target.
   */
  private View tvSendTextView;

  private View tvCouponView;

  private View tvSendMerchandiseView;

  private View couponsGetView;

  private View cameraLayoutView;

  private View albumLayoutView;

  private View orderLayoutView;

  private View productLayoutView;

  private View dialogCloseView;

  private View moreButtonView;

  private View dialogProductCloseView;

  private View viewProductTxtView;

  private View viewOrderTxtView;

  private View dialogOrderCloseView;

  public JaldalioChatT_ViewBinding(JaldalioChatT target) {
    // Must run after the layout is set, since every lookup below is required and throws on a
    // missing id.
    this(target, target.getWindow().getDecorView());
  }

  public JaldalioChatT_ViewBinding(final JaldalioChatT target, View source) {
    this.target = target;

    // Reused for each clickable lookup, so the same instance is both cast into a target field and
    // given a listener.
    View view;
    target.naviRightImg = Utils.findRequiredViewAsType(source, R.id.navi_right_img, "field 'naviRightImg'", ImageView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_message_list, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.messages, "field 'mRecycleView'", RecyclerView.class);
    target.mInputMessageView = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'mInputMessageView'", AppCompatEditText.class);
    // All fourteen listeners call the same target.onClick with the clicked view as its argument,
    // so that one method receives every tap bound here.
    view = Utils.findRequiredView(source, R.id.tv_send_text, "field 'tvSendText' and method 'onClick'");
    target.tvSendText = Utils.castView(view, R.id.tv_send_text, "field 'tvSendText'", TextView.class);
    tvSendTextView = view;
    // Debounced: taps that arrive before the gate reopens on the next main-thread pass are
    // dropped, across all fourteen listeners at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // moreLayout is stored without a listener, unlike more_button, which is bound further down for
    // clicks only.
    target.moreLayout = Utils.findRequiredViewAsType(source, R.id.more_layout, "field 'moreLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon' and method 'onClick'");
    target.tvCoupon = Utils.castView(view, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    tvCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_merchandise, "field 'tvSendMerchandise' and method 'onClick'");
    target.tvSendMerchandise = Utils.castView(view, R.id.tv_send_merchandise, "field 'tvSendMerchandise'", TextView.class);
    tvSendMerchandiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // No listener is attached to these two views; of this group, only coupons_get reacts to taps.
    target.tvCouponsPrice = Utils.findRequiredViewAsType(source, R.id.coupons_price, "field 'tvCouponsPrice'", TextView.class);
    target.tvCouponsTotal = Utils.findRequiredViewAsType(source, R.id.coupons_total, "field 'tvCouponsTotal'", TextView.class);
    // The field name tvCouponsGet differs from the id coupons_get; the description string names
    // the field, so a failed lookup points to it.
    view = Utils.findRequiredView(source, R.id.coupons_get, "field 'tvCouponsGet' and method 'onClick'");
    target.tvCouponsGet = Utils.castView(view, R.id.coupons_get, "field 'tvCouponsGet'", TextView.class);
    couponsGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four product and order views are bound for display only and get no listener.
    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", ImageView.class);
    target.productNameTxt = Utils.findRequiredViewAsType(source, R.id.product_name_txt, "field 'productNameTxt'", TextView.class);
    target.orderImg = Utils.findRequiredViewAsType(source, R.id.order_img, "field 'orderImg'", ImageView.class);
    target.orderTotalPriceTxt = Utils.findRequiredViewAsType(source, R.id.order_total_price_txt, "field 'orderTotalPriceTxt'", TextView.class);
    // Bound for its click only: no target field receives this view, so cameraLayoutView is the
    // only reference to it and is needed by unbind.
    view = Utils.findRequiredView(source, R.id.camera_layout, "method 'onClick'");
    cameraLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.album_layout, "method 'onClick'");
    albumLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_layout, "method 'onClick'");
    orderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_layout, "method 'onClick'");
    productLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Three separate close views (dialog_close, dialog_product_close, dialog_order_close) all feed
    // the same onClick, each passing itself as the argument.
    view = Utils.findRequiredView(source, R.id.dialog_close, "method 'onClick'");
    dialogCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_button, "method 'onClick'");
    moreButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_product_close, "method 'onClick'");
    dialogProductCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_product_txt, "method 'onClick'");
    viewProductTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_order_txt, "method 'onClick'");
    viewOrderTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_order_close, "method 'onClick'");
    dialogOrderCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied into a local before this.target is nulled, so the field clearing below
    // still has it while a repeat call sees null.
    JaldalioChatT target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, the screen's fields no longer refer to views, and any later use of
    // them in the screen sees null.
    target.naviRightImg = null;
    target.mSwipeRefreshLayout = null;
    target.mRecycleView = null;
    target.mInputMessageView = null;
    target.tvSendText = null;
    target.moreLayout = null;
    target.tvCoupon = null;
    target.tvSendMerchandise = null;
    target.tvCouponsPrice = null;
    target.tvCouponsTotal = null;
    target.tvCouponsGet = null;
    target.productImg = null;
    target.productNameTxt = null;
    target.orderImg = null;
    target.orderTotalPriceTxt = null;

    // Each listener is removed before its reference is dropped; skipping this would leave the view
    // holding the anonymous listener and, through it, the target.
    tvSendTextView.setOnClickListener(null);
    tvSendTextView = null;
    tvCouponView.setOnClickListener(null);
    tvCouponView = null;
    tvSendMerchandiseView.setOnClickListener(null);
    tvSendMerchandiseView = null;
    couponsGetView.setOnClickListener(null);
    couponsGetView = null;
    cameraLayoutView.setOnClickListener(null);
    cameraLayoutView = null;
    albumLayoutView.setOnClickListener(null);
    albumLayoutView = null;
    orderLayoutView.setOnClickListener(null);
    orderLayoutView = null;
    productLayoutView.setOnClickListener(null);
    productLayoutView = null;
    dialogCloseView.setOnClickListener(null);
    dialogCloseView = null;
    moreButtonView.setOnClickListener(null);
    moreButtonView = null;
    dialogProductCloseView.setOnClickListener(null);
    dialogProductCloseView = null;
    viewProductTxtView.setOnClickListener(null);
    viewProductTxtView = null;
    viewOrderTxtView.setOnClickListener(null);
    viewOrderTxtView = null;
    dialogOrderCloseView.setOnClickListener(null);
    dialogOrderCloseView = null;
  }
}
