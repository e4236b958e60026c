/*
 * Looks up a horizontal list and a plain top-line view in the MyOrderLT layout into the target's
 * fields. Unbind nulls both and, since target is cleared first, throws on a repeat call.
 */
package com.jaldalio.t.m3;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.widgets.HorizontalListView;
import com.jaldalio.R;

public class MyOrderLT_ViewBinding implements Unbinder {
  private MyOrderLT target;

  public MyOrderLT_ViewBinding(MyOrderLT target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyOrderLT_ViewBinding(MyOrderLT target, View source) {
    this.target = target;

    target.mHorizontalListView = Utils.findRequiredViewAsType(source, R.id.horizontal_listview, "field 'mHorizontalListView'", HorizontalListView.class);
    // Kept as a plain View, so no type cast is applied and only the view's presence is required.
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
  }

  @Override
  public void unbind() {
    MyOrderLT target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHorizontalListView = null;
    target.topLine = null;
  }
}
