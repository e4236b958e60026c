/*
 * Wires the DeliveryTrackingT screen to its layout. The constructor looks up a horizontal list and
 * a pull-to-refresh list into the target's fields. It routes clicks on the customer-service and
 * share buttons to target.onClick. The two clickable views are kept here so unbind can detach
 * their listeners. Binding must run after the target's layout is in place, and unbind may be
 * called only once.
 */
package com.jaldalio.t.m3;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.widgets.HorizontalListView;
import com.android.widgets.pullrefresh.PullToRefreshListView;
import com.jaldalio.R;

public class DeliveryTrackingT_ViewBinding implements Unbinder {
  private DeliveryTrackingT target;

  private View customerServiceBtnView;

  private View shareBtnView;

  /**
   * Uses the window's decor view as the lookup root, so the target's content view must already be
   * set or a required lookup throws.
   */
  public DeliveryTrackingT_ViewBinding(DeliveryTrackingT target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeliveryTrackingT_ViewBinding(final DeliveryTrackingT target, View source) {
    this.target = target;

    target.mTabListView = Utils.findRequiredViewAsType(source, R.id.horizontal_listview, "field 'mTabListView'", HorizontalListView.class);
    target.mPullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_listview, "field 'mPullToRefreshListView'", PullToRefreshListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.track_customer_service_btn, "method 'onClick'");
    customerServiceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.track_share_btn, "method 'onClick'");
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeliveryTrackingT target = this.target;
    // The first unbind nulls target, so any later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabListView = null;
    target.mPullToRefreshListView = null;

    customerServiceBtnView.setOnClickListener(null);
    customerServiceBtnView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
  }
}
