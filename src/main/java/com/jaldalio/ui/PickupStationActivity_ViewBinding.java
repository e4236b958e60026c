/*
 * Connects PickupStationActivity to its layout: four required views go into the activity's fields,
 * and the navigation area forwards debounced clicks to onClick. unbind clears both, once.
 */
package com.jaldalio.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.widgets.CustomListView;
import com.google.android.material.appbar.AppBarLayout;
import com.jaldalio.R;

public class PickupStationActivity_ViewBinding implements Unbinder {
  private PickupStationActivity target;

  /**
   * The navigation view has no activity field, so this reference is what lets unbind detach its
   * listener.
   */
  private View view7f0903ec;

  /**
   * Looks up from the window's decor view, so the activity's content must already be inflated or
   * the first lookup throws IllegalStateException.
   */
  public PickupStationActivity_ViewBinding(PickupStationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PickupStationActivity_ViewBinding(final PickupStationActivity target, View source) {
    this.target = target;

    View view;
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBarLayout'", AppBarLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.nestScrollView, "field 'scrollView'", NestedScrollView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.pickup_station_listview, "field 'mListView'", CustomListView.class);
    target.pickupStationLayout = Utils.findRequiredViewAsType(source, R.id.pickup_station_main_layout, "field 'pickupStationLayout'", LinearLayout.class);
    // Looked up last, so a missing navigation view fails after the four fields are already
    // assigned.
    view = Utils.findRequiredView(source, R.id.navi_layout, "method 'onClick'");
    view7f0903ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PickupStationActivity target = this.target;
    // A repeated unbind throws here because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.scrollView = null;
    target.mListView = null;
    target.pickupStationLayout = null;

    // Removing the listener also drops its captured reference to the activity.
    view7f0903ec.setOnClickListener(null);
    view7f0903ec = null;
  }
}
