/*
 * Binds the OrderDT layout. It fills seven target fields with text views, a button, a GIF image
 * view and a linear layout. It attaches debounced click listeners to five views that all forward
 * to target.onClick. Four of the clickable views are also target fields, while the product-name
 * view is only clickable. Each clickable view is kept in a private field here so unbind can remove
 * its listener after clearing the target's fields.
 */
package com.jaldalio.t.m3;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.R;

import pl.droidsonroids.gif.GifImageView;

public class OrderDT_ViewBinding implements Unbinder {
  private OrderDT target;

  private View statusView;

  private View payStatusView;

  private View productImgView;

  private View compensationView;

  private View productNameView;

  public OrderDT_ViewBinding(OrderDT target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderDT_ViewBinding(final OrderDT target, View source) {
    this.target = target;

    target.payHinTxt = Utils.findRequiredViewAsType(source, R.id.order_pay_hint_txt, "field 'payHinTxt'", TextView.class);
    View view;
    // Found once as a plain View and then cast, so the same instance backs both the trackingBtn
    // field and the listener; the description names both uses for the error message if the id is
    // absent.
    view = Utils.findRequiredView(source, R.id.order_status_txt, "field 'trackingBtn' and method 'onClick'");
    // castView throws if this view is not a TextView.
    target.trackingBtn = Utils.castView(view, R.id.order_status_txt, "field 'trackingBtn'", TextView.class);
    statusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_pay_type_txt, "field 'payStatusBtn' and method 'onClick'");
    target.payStatusBtn = Utils.castView(view, R.id.order_pay_type_txt, "field 'payStatusBtn'", TextView.class);
    payStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cancelReasonTxt = Utils.findRequiredViewAsType(source, R.id.order_cancel_reason_txt, "field 'cancelReasonTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_product_img, "field 'mProductImg' and method 'onClick'");
    target.mProductImg = Utils.castView(view, R.id.order_product_img, "field 'mProductImg'", GifImageView.class);
    productImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_compensation_btn, "field 'compensationBtn' and method 'onClick'");
    target.compensationBtn = Utils.castView(view, R.id.order_compensation_btn, "field 'compensationBtn'", Button.class);
    compensationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Looked up between the clickable views; the order only decides which missing id is reported
    // first.
    target.mPriceInfoLayout = Utils.findRequiredViewAsType(source, R.id.order_price_info_layout, "field 'mPriceInfoLayout'", LinearLayout.class);
    // Clickable only, with no target field holding it, so productNameView is the sole reference
    // unbind uses to detach its listener.
    view = Utils.findRequiredView(source, R.id.order_product_name_txt, "method 'onClick'");
    productNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDT target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payHinTxt = null;
    target.trackingBtn = null;
    target.payStatusBtn = null;
    target.cancelReasonTxt = null;
    target.mProductImg = null;
    target.compensationBtn = null;
    target.mPriceInfoLayout = null;

    // Listeners are cleared after the target is detached; each one captured target, so removing
    // them stops the views from keeping the target reachable.
    statusView.setOnClickListener(null);
    statusView = null;
    payStatusView.setOnClickListener(null);
    payStatusView = null;
    productImgView.setOnClickListener(null);
    productImgView = null;
    compensationView.setOnClickListener(null);
    compensationView = null;
    productNameView.setOnClickListener(null);
    productNameView = null;
  }
}
