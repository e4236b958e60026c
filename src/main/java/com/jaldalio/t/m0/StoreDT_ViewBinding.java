/*
 * Binds a StoreDT screen by storing two views in the target's fields and giving three views
 * debounced listeners that all call target.onClick(View). Two of the clicked views get no target
 * field at all. The saved views let unbind() remove those listeners after it nulls the fields, and
 * a second unbind() throws IllegalStateException.
 */
package com.jaldalio.t.m0;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class StoreDT_ViewBinding implements Unbinder {
  private StoreDT target;

  /**
   * Holds the whatsapp_img view only so unbind() can detach its listener.
   */
  private View img_view;

  private View bt_store_category_view;

  private View bt_store_info_view;

  /**
   * Uses the window decor view, so the activity's content must be set before this binding is made.
   */
  @UiThread
  public StoreDT_ViewBinding(StoreDT target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoreDT_ViewBinding(final StoreDT target, View source) {
    this.target = target;

    // Throws if cdl is missing or is not a CoordinatorLayout.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.cdl, "field 'coordinatorLayout'", CoordinatorLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.whatsapp_img, "field 'whatsappImg' and method 'onClick'");
    target.whatsappImg = Utils.castView(view, R.id.whatsapp_img, "field 'whatsappImg'", ImageView.class);
    img_view = view;
    // Debounced, so a quick second tap is dropped; the shared onClick must branch on the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a listener is bound here, so bt_store_category_view is the sole reference kept for
    // unbind().
    view = Utils.findRequiredView(source, R.id.bt_store_category, "method 'onClick'");
    bt_store_category_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_store_info, "method 'onClick'");
    bt_store_info_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // this.target is nulled before clearing, so a repeated call fails at the check instead of
    // clearing twice.
    StoreDT target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.whatsappImg = null;

    img_view.setOnClickListener(null);
    img_view = null;
    bt_store_category_view.setOnClickListener(null);
    bt_store_category_view = null;
    bt_store_info_view.setOnClickListener(null);
    bt_store_info_view = null;
  }
}
