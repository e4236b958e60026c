/*
 * Finds the address list's swipe-refresh container, its recycler view and the empty-data hint
 * views for AddressLT and stores them in its fields, with no click listeners. Every lookup is
 * required and typed, so a missing or differently typed view throws during construction. unbind
 * clears the five fields and throws if called again.
 */
package com.jaldalio.t.m3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class AddressLT_ViewBinding implements Unbinder {
  private AddressLT target;

  public AddressLT_ViewBinding(AddressLT target) {
    // With no explicit root, lookups search the target's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AddressLT_ViewBinding(AddressLT target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_address_list, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_address_list, "field 'mRecyclerView'", RecyclerView.class);
    target.noDatasLayout = Utils.findRequiredViewAsType(source, R.id.no_data_hint_layout, "field 'noDatasLayout'", LinearLayout.class);
    target.noDatasImg = Utils.findRequiredViewAsType(source, R.id.no_data_hint_img, "field 'noDatasImg'", ImageView.class);
    target.noDatasHandleTxt = Utils.findRequiredViewAsType(source, R.id.no_data_handle_txt, "field 'noDatasHandleTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    AddressLT target = this.target;
    // A repeat call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.noDatasLayout = null;
    target.noDatasImg = null;
    target.noDatasHandleTxt = null;
  }
}
