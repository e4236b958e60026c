/*
 * Binds a tab strip, a view pager and a connection-failure layout onto a FlashSaleT, sends taps on
 * the failure layout to its onClick, and clears both in unbind.
 */
package com.jaldalio.t.m0;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jaldalio.R;

public class FlashSaleT_ViewBinding implements Unbinder {
  private FlashSaleT target;

  private View connectFailClick;

  public FlashSaleT_ViewBinding(FlashSaleT target) {
    this(target, target.getWindow().getDecorView());
  }

  public FlashSaleT_ViewBinding(final FlashSaleT target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is missing or the widget class
    // differs, for example if toolbar_tab were not a TabLayout.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_tab, "field 'tabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.main_vp_container, "field 'mViewPager'", ViewPager.class);
    // The failure layout is both a field on the target and a click source routed to onClick;
    // repeated taps within one frame reach onClick once.
    view = Utils.findRequiredView(source, R.id.ll_connect_fail, "field 'connectFailLayout' and method 'onClick'");
    target.connectFailLayout = Utils.castView(view, R.id.ll_connect_fail, "field 'connectFailLayout'", LinearLayout.class);
    connectFailClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FlashSaleT target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.mViewPager = null;
    target.connectFailLayout = null;

    // Removing the listener drops the remaining link from this layout back to the target.
    connectFailClick.setOnClickListener(null);
    connectFailClick = null;
  }
}
