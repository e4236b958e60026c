/*
 * Binds a pull-to-refresh list and a scroll-to-top image onto a FeedbackCompletedT, forwards image
 * taps to its onClick through a debounced listener, and reverses the wiring in unbind.
 */
package com.jaldalio.t.m0;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.widgets.pullrefresh.PullToRefreshListView;
import com.jaldalio.R;

public class FeedbackCompletedT_ViewBinding implements Unbinder {
  private FeedbackCompletedT target;

  private View scrollTopClick;

  /**
   * Uses the target's window decor view as the search root, so call it only once the target's
   * layout is in place.
   */
  public FeedbackCompletedT_ViewBinding(FeedbackCompletedT target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackCompletedT_ViewBinding(final FeedbackCompletedT target, View source) {
    this.target = target;

    View view;
    target.mPullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_listview, "field 'mPullToRefreshListView'", PullToRefreshListView.class);
    // One untyped lookup serves both the cast into scrollTopImg and the listener, and a missing id
    // reports both uses in its error message.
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
    FeedbackCompletedT target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefreshListView = null;
    target.scrollTopImg = null;

    // The listener is cleared only after the target reference is dropped, so the view stops
    // reaching the target through it.
    scrollTopClick.setOnClickListener(null);
    scrollTopClick = null;
  }
}
