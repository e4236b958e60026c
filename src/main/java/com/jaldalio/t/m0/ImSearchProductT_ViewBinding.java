/*
 * Looks up four views of an ImSearchProductT screen by id and stores them in its fields, and
 * clears those fields again on unbind. It attaches no listeners, so unbind only has to null the
 * references.
 */
package com.jaldalio.t.m0;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class ImSearchProductT_ViewBinding implements Unbinder {
  private ImSearchProductT target;

  public ImSearchProductT_ViewBinding(ImSearchProductT target) {
    // Binds against the window's decor view, so the screen's layout must already be set; otherwise
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public ImSearchProductT_ViewBinding(ImSearchProductT target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_orders, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv_orders, "field 'mRecycleView'", RecyclerView.class);
    target.statusView = Utils.findRequiredView(source, R.id.status_view, "field 'statusView'");
    target.searchInputEt = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'searchInputEt'", AppCompatEditText.class);
  }

  @Override
  public void unbind() {
    ImSearchProductT target = this.target;
    // A second unbind call fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecycleView = null;
    target.statusView = null;
    target.searchInputEt = null;
  }
}
