/*
 * Binds a pull-to-refresh list and a scroll-to-top image onto a FeedBackLT, routes taps on the
 * image to the target's onClick, and undoes both in unbind.
 */
package com.jaldalio.t.m0;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.widgets.pullrefresh.PullToRefreshListView;
import com.jaldalio.R;

public class FeedBackLT_ViewBinding implements Unbinder {
  private FeedBackLT target;

  private View scrollTopClick;

  public FeedBackLT_ViewBinding(FeedBackLT target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackLT_ViewBinding(final FeedBackLT target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the layout has no such id or the view found
    // there is not a PullToRefreshListView.
    target.mPullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_listview, "field 'mPullToRefreshListView'", PullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.scroll_top_img, "field 'scrollTopImg' and method 'onClick'");
    target.scrollTopImg = Utils.castView(view, R.id.scroll_top_img, "field 'scrollTopImg'", ImageView.class);
    scrollTopClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackLT target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefreshListView = null;
    target.scrollTopImg = null;

    // Detaching the listener removes the view's hold on the captured target; a repeat unbind never
    // reaches this line because target is already null and it throws first.
    scrollTopClick.setOnClickListener(null);
    scrollTopClick = null;
  }
}
