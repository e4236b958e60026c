/*
 * Fills the twenty view fields of a DialogProductLogisticNew from its layout and clears them again
 * on unbind. No click listeners are attached here, so the class keeps no view references of its
 * own; the target is its only state. Every lookup is required, so the first missing id or wrong
 * type throws IllegalStateException, and the constructor stops there with the remaining fields
 * unset. Any click handling, including on close_img, must be set up by the dialog itself.
 */
package com.jaldalio.t.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.widgets.CustomListView;
import com.jaldalio.R;

public class DialogProductLogisticNew_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind, so that a second call can be detected.
   */
  private DialogProductLogisticNew target;

  public DialogProductLogisticNew_ViewBinding(DialogProductLogisticNew target) {
    // Binds against the window's decor view, so the dialog's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target parameter is not final, since no anonymous listener captures it.
   */
  public DialogProductLogisticNew_ViewBinding(DialogProductLogisticNew target, View source) {
    this.target = target;

    // rootView is a plain View, and findRequiredView checks only that it exists.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    // titleTxt is read from the id freeship_title_txt, not title_txt.
    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.freeship_title_txt, "field 'titleTxt'", TextView.class);
    // dialog_close is bound as an ImageView field with no listener, unlike the other dialogs in
    // this package.
    target.close_img = Utils.findRequiredViewAsType(source, R.id.dialog_close, "field 'close_img'", ImageView.class);
    target.viewDestTxt = Utils.findRequiredViewAsType(source, R.id.view_dest_txt, "field 'viewDestTxt'", TextView.class);
    target.fbkLayout = Utils.findRequiredViewAsType(source, R.id.fbk_layout, "field 'fbkLayout'", LinearLayout.class);
    target.fbkTxt = Utils.findRequiredViewAsType(source, R.id.fbk_txt, "field 'fbkTxt'", TextView.class);
    target.freeShippingLayoutNew = Utils.findRequiredViewAsType(source, R.id.free_shipping_layout_new, "field 'freeShippingLayoutNew'", LinearLayout.class);
    // The arrival-time list must be a CustomListView.
    target.arrivalTimeListview = Utils.findRequiredViewAsType(source, R.id.arrival_time_listview, "field 'arrivalTimeListview'", CustomListView.class);
    target.ivShipping = Utils.findRequiredViewAsType(source, R.id.iv_shipping, "field 'ivShipping'", ImageView.class);
    // The two shipping-time texts and the two layouts that follow are bound one field to one id; a
    // mismatched id or type throws at bind time.
    target.shipping_time_tv1 = Utils.findRequiredViewAsType(source, R.id.shipping_time_tv1, "field 'shipping_time_tv1'", TextView.class);
    target.shipping_time_tv2 = Utils.findRequiredViewAsType(source, R.id.shipping_time_tv2, "field 'shipping_time_tv2'", TextView.class);
    target.shipping_time_layout1 = Utils.findRequiredViewAsType(source, R.id.shipping_time_layout1, "field 'shipping_time_layout1'", LinearLayout.class);
    target.shipping_time_layout2 = Utils.findRequiredViewAsType(source, R.id.shipping_time_layout2, "field 'shipping_time_layout2'", LinearLayout.class);
    // Three shipping images and three location texts are bound, with ids ending 1 to 3.
    target.shipping_iv1 = Utils.findRequiredViewAsType(source, R.id.shipping_iv1, "field 'shipping_iv1'", ImageView.class);
    target.shipping_iv2 = Utils.findRequiredViewAsType(source, R.id.shipping_iv2, "field 'shipping_iv2'", ImageView.class);
    target.shipping_iv3 = Utils.findRequiredViewAsType(source, R.id.shipping_iv3, "field 'shipping_iv3'", ImageView.class);
    target.shipping_location_tv1 = Utils.findRequiredViewAsType(source, R.id.shipping_location_tv1, "field 'shipping_location_tv1'", TextView.class);
    target.shipping_location_tv2 = Utils.findRequiredViewAsType(source, R.id.shipping_location_tv2, "field 'shipping_location_tv2'", TextView.class);
    target.shipping_location_tv3 = Utils.findRequiredViewAsType(source, R.id.shipping_location_tv3, "field 'shipping_location_tv3'", TextView.class);
    // view_line2 is a plain View and is only checked for existence.
    target.view_line2 = Utils.findRequiredView(source, R.id.view_line2, "field 'view_line2'");
  }

  @Override
  public void unbind() {
    DialogProductLogisticNew target = this.target;
    // Throws on a second call, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields are cleared; there are no listeners to detach.
    target.rootView = null;
    target.titleTxt = null;
    target.close_img = null;
    target.viewDestTxt = null;
    target.fbkLayout = null;
    target.fbkTxt = null;
    target.freeShippingLayoutNew = null;
    target.arrivalTimeListview = null;
    target.ivShipping = null;
    target.shipping_time_tv1 = null;
    target.shipping_time_tv2 = null;
    target.shipping_time_layout1 = null;
    target.shipping_time_layout2 = null;
    target.shipping_iv1 = null;
    target.shipping_iv2 = null;
    target.shipping_iv3 = null;
    target.shipping_location_tv1 = null;
    target.shipping_location_tv2 = null;
    target.shipping_location_tv3 = null;
    target.view_line2 = null;
  }
}
