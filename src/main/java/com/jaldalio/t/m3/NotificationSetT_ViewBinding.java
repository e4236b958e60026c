/*
 * Binds the NotificationSetT screen. Three message labels and three SwitchCompat toggles are
 * looked up into the target's fields. Three message rows get debounced click listeners that all
 * call target.onClick, passing the clicked view so the rows can be told apart. The row views are
 * stored only here, not on the target, so that unbind can detach their listeners. Unbind clears
 * the target reference first, then the fields, then the listeners, and a second call throws.
 */
package com.jaldalio.t.m3;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class NotificationSetT_ViewBinding implements Unbinder {
  private NotificationSetT target;

  /**
   * Held so unbind can remove the listener; each listener captures target, so leaving it attached
   * would keep the target reachable from the view.
   */
  private View orderMsgLayoutView;

  private View logisticMsgLayoutView;

  private View jaldalioMsgLayoutView;

  public NotificationSetT_ViewBinding(NotificationSetT target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing or the view has the wrong type, and the
   * quoted description names the field in the message.
   */
  public NotificationSetT_ViewBinding(final NotificationSetT target, View source) {
    this.target = target;

    target.orderMsgTxt = Utils.findRequiredViewAsType(source, R.id.notification_order_message_txt, "field 'orderMsgTxt'", TextView.class);
    target.logisticMsgTxt = Utils.findRequiredViewAsType(source, R.id.notification_logistic_message_txt, "field 'logisticMsgTxt'", TextView.class);
    target.fromJaldalioTxt = Utils.findRequiredViewAsType(source, R.id.notification_from_jaldalio_txt, "field 'fromJaldalioTxt'", TextView.class);
    target.switchCompat1 = Utils.findRequiredViewAsType(source, R.id.switch_btn1, "field 'switchCompat1'", SwitchCompat.class);
    target.switchCompat2 = Utils.findRequiredViewAsType(source, R.id.switch_btn2, "field 'switchCompat2'", SwitchCompat.class);
    target.switchCompat3 = Utils.findRequiredViewAsType(source, R.id.switch_btn3, "field 'switchCompat3'", SwitchCompat.class);
    // One local is reused for the three rows, so each must be saved in its own field before the
    // next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.notification_order_message_layout, "method 'onClick'");
    orderMsgLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notification_logistic_message_layout, "method 'onClick'");
    logisticMsgLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notification_jaldalio_message_layout, "method 'onClick'");
    jaldalioMsgLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NotificationSetT target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderMsgTxt = null;
    target.logisticMsgTxt = null;
    target.fromJaldalioTxt = null;
    target.switchCompat1 = null;
    target.switchCompat2 = null;
    target.switchCompat3 = null;

    orderMsgLayoutView.setOnClickListener(null);
    orderMsgLayoutView = null;
    logisticMsgLayoutView.setOnClickListener(null);
    logisticMsgLayoutView = null;
    jaldalioMsgLayoutView.setOnClickListener(null);
    jaldalioMsgLayoutView = null;
  }
}
