/*
 * Finds a StoreListT screen's root layout, pull-to-refresh list and empty-data image inside a root
 * view and stores them in the target's fields. unbind() nulls those fields and rejects a second
 * call. No listeners are attached.
 */
package com.jaldalio.t.m0;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.widgets.pullrefresh.PullToRefreshListView;
import com.jaldalio.R;

public class StoreListT_ViewBinding implements Unbinder {
  private StoreListT target;

  /**
   * Searches the window's decor view, so the content layout must already be set.
   */
  @UiThread
  public StoreListT_ViewBinding(StoreListT target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreListT_ViewBinding(StoreListT target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong class.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LinearLayout.class);
    target.mPullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_listview, "field 'mPullToRefreshListView'", PullToRefreshListView.class);
    target.noDatasImg = Utils.findRequiredViewAsType(source, R.id.no_data_hint_img, "field 'noDatasImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling this.target first turns a repeated unbind() into an exception.
    StoreListT target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mPullToRefreshListView = null;
    target.noDatasImg = null;
  }
}
