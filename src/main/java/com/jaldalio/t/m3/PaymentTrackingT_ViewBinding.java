/*
 * Stores the pull-to-refresh list from the PaymentTrackingT layout in the target's field and
 * clears it in unbind.
 */
package com.jaldalio.t.m3;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.widgets.pullrefresh.PullToRefreshListView;
import com.jaldalio.R;

public class PaymentTrackingT_ViewBinding implements Unbinder {
  private PaymentTrackingT target;

  /**
   * Looks views up under the target's window decor view, so its content must be set before
   * binding.
   */
  public PaymentTrackingT_ViewBinding(PaymentTrackingT target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaymentTrackingT_ViewBinding(PaymentTrackingT target, View source) {
    this.target = target;

    target.mPullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_listview, "field 'mPullToRefreshListView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    PaymentTrackingT target = this.target;
    // Reached on a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefreshListView = null;
  }
}
