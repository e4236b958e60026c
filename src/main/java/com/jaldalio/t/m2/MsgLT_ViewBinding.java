/*
 * Looks up a pull-to-refresh list and the empty-data image for MsgLT and stores them in its
 * fields, with no listeners. unbind clears both fields and may run only once.
 */
package com.jaldalio.t.m2;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.widgets.pullrefresh.PullToRefreshListView;
import com.jaldalio.R;

public class MsgLT_ViewBinding implements Unbinder {
  private MsgLT target;

  public MsgLT_ViewBinding(MsgLT target) {
    // With no explicit root, lookups search the target's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MsgLT_ViewBinding(MsgLT target, View source) {
    this.target = target;

    target.mPullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_listview, "field 'mPullToRefreshListView'", PullToRefreshListView.class);
    target.noDatasImg = Utils.findRequiredViewAsType(source, R.id.no_data_hint_img, "field 'noDatasImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    MsgLT target = this.target;
    // Throws on a repeat call because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefreshListView = null;
    target.noDatasImg = null;
  }
}
