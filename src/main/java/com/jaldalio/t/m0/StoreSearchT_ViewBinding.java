/*
 * Finds the search input field of a StoreSearchT inside a root view and stores it in the target.
 * unbind() nulls that field and throws IllegalStateException on a second call.
 */
package com.jaldalio.t.m0;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.widgets.ClearableEditText;
import com.jaldalio.R;

public class StoreSearchT_ViewBinding implements Unbinder {
  private StoreSearchT target;

  /**
   * Uses the window decor view, so the content layout must be set first.
   */
  @UiThread
  public StoreSearchT_ViewBinding(StoreSearchT target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreSearchT_ViewBinding(StoreSearchT target, View source) {
    this.target = target;

    // Throws if search_input_et is missing or is not a ClearableEditText.
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_input_et, "field 'mSearchEt'", ClearableEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreSearchT target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEt = null;
  }
}
