/*
 * Binds the RecentlyViewedActivity layout. An expandable and a plain pull-to-refresh list are
 * looked up into the target's fields. The scroll_top_img image is both stored on the target and
 * given a debounced listener that forwards clicks to target.onClick. The image is also kept here
 * so unbind can remove its listener.
 */
package com.jaldalio.t.m3;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.widgets.pullrefresh.PullToRefreshExpandableListView;
import com.android.widgets.pullrefresh.PullToRefreshListView;
import com.jaldalio.R;

public class RecentlyViewedActivity_ViewBinding implements Unbinder {
  private RecentlyViewedActivity target;

  private View scrollTopView;

  public RecentlyViewedActivity_ViewBinding(RecentlyViewedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RecentlyViewedActivity_ViewBinding(final RecentlyViewedActivity target, View source) {
    this.target = target;

    target.mPullToRefreshExpandableListView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_expandable_listview, "field 'mPullToRefreshExpandableListView'", PullToRefreshExpandableListView.class);
    target.mPullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_listview, "field 'mPullToRefreshListView'", PullToRefreshListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.scroll_top_img, "field 'scrollTopImg' and method 'onClick'");
    target.scrollTopImg = Utils.castView(view, R.id.scroll_top_img, "field 'scrollTopImg'", ImageView.class);
    scrollTopView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so rapid repeat taps do not all reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecentlyViewedActivity target = this.target;
    // Checking before clearing makes a repeated unbind fail loudly instead of silently nulling
    // already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefreshExpandableListView = null;
    target.mPullToRefreshListView = null;
    target.scrollTopImg = null;

    scrollTopView.setOnClickListener(null);
    scrollTopView = null;
  }
}
