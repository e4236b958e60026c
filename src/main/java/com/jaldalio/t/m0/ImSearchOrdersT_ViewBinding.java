/*
 * Stores the order search screen's refresh layout, order list, status view and search input in
 * fields of an ImSearchOrdersT, with no click handling, and nulls them again in unbind.
 */
package com.jaldalio.t.m0;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class ImSearchOrdersT_ViewBinding implements Unbinder {
  private ImSearchOrdersT target;

  public ImSearchOrdersT_ViewBinding(ImSearchOrdersT target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImSearchOrdersT_ViewBinding(ImSearchOrdersT target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_orders, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_orders, "field 'mRecycleView'", RecyclerView.class);
    // The untyped lookup accepts any widget class at status_view; only a missing id throws.
    target.statusView = Utils.findRequiredView(source, R.id.status_view, "field 'statusView'");
    target.searchInputEt = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'searchInputEt'", AppCompatEditText.class);
  }

  @Override
  public void unbind() {
    ImSearchOrdersT target = this.target;
    // A null target means unbind already ran, and the repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecycleView = null;
    target.statusView = null;
    target.searchInputEt = null;
  }
}
