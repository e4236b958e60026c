/*
 * Fills the KPointT pull-to-refresh list field from the layout and clears it in unbind, which
 * throws if called twice.
 */
package com.jaldalio.t.m3;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.widgets.pullrefresh.PullToRefreshListView;
import com.jaldalio.R;

public class KPointT_ViewBinding implements Unbinder {
  private KPointT target;

  public KPointT_ViewBinding(KPointT target) {
    this(target, target.getWindow().getDecorView());
  }

  public KPointT_ViewBinding(KPointT target, View source) {
    this.target = target;

    // Throws if no view has this id or that view is not a PullToRefreshListView.
    target.mPullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_listview, "field 'mPullToRefreshListView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    KPointT target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefreshListView = null;
  }
}
