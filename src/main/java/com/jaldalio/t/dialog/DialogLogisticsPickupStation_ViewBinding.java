/*
 * Connects a DialogLogisticsPickupStation to its layout. It fills nine fields with the station's
 * name, hours, address, phone, layout rows and help text, and attaches debounced listeners to the
 * call-phone row, the pickup-station row and the close control. Each listener forwards the clicked
 * view to the dialog's single onClick. Only the three views that have listeners are kept here, so
 * that unbind can detach them after clearing the fields. A second unbind throws.
 */
package com.jaldalio.t.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class DialogLogisticsPickupStation_ViewBinding implements Unbinder {
  private DialogLogisticsPickupStation target;

  /**
   * Holds the call-phone row; unbind detaches its listener through this reference.
   */
  private View view2131689955;

  /**
   * Holds the pickup-station row, for removing its listener during unbind.
   */
  private View view2131690005;

  /**
   * Holds the close control, which has a listener but no field in the dialog.
   */
  private View view2131690006;

  public DialogLogisticsPickupStation_ViewBinding(DialogLogisticsPickupStation target) {
    // Uses the window's decor view as the search root, so the dialog's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DialogLogisticsPickupStation_ViewBinding(final DialogLogisticsPickupStation target,
      View source) {
    this.target = target;

    // contentView and rootView are bound as plain Views, with no type check.
    target.contentView = Utils.findRequiredView(source, R.id.content_layout, "field 'contentView'");
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.stationNameTxt = Utils.findRequiredViewAsType(source, R.id.station_name_txt, "field 'stationNameTxt'", TextView.class);
    target.stationWorkTimeTxt = Utils.findRequiredViewAsType(source, R.id.station_work_time_txt, "field 'stationWorkTimeTxt'", TextView.class);
    // The id is spelled station_adddress_txt, and the lookup succeeds only if the layout uses
    // exactly that name.
    target.stationAddressTxt = Utils.findRequiredViewAsType(source, R.id.station_adddress_txt, "field 'stationAddressTxt'", TextView.class);
    View view;
    // findRequiredView throws with this description if call_phone_layout is missing.
    view = Utils.findRequiredView(source, R.id.call_phone_layout, "field 'callPhoneLayout' and method 'onClick'");
    // castView rejects any type other than LinearLayout with IllegalStateException.
    target.callPhoneLayout = Utils.castView(view, R.id.call_phone_layout, "field 'callPhoneLayout'", LinearLayout.class);
    view2131689955 = view;
    // DebouncingOnClickListener drops a click that arrives before its re-enable step has run on
    // the main thread, which blocks rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.stationPhoneNumberTxt = Utils.findRequiredViewAsType(source, R.id.station_phone_number_txt, "field 'stationPhoneNumberTxt'", TextView.class);
    // The pickup-station row is handled like the call-phone row: it is cast to LinearLayout and
    // wired to onClick.
    view = Utils.findRequiredView(source, R.id.pickup_station_layout, "field 'pickupStationLayout' and method 'onClick'");
    target.pickupStationLayout = Utils.castView(view, R.id.pickup_station_layout, "field 'pickupStationLayout'", LinearLayout.class);
    view2131690005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.stationHelpPageTxt = Utils.findRequiredViewAsType(source, R.id.station_help_page_txt, "field 'stationHelpPageTxt'", TextView.class);
    // The close control gets only a listener; the dialog keeps no field for it.
    view = Utils.findRequiredView(source, R.id.dialog_close, "method 'onClick'");
    view2131690006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialogLogisticsPickupStation target = this.target;
    // Reading the target into a local and then nulling the field makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.rootView = null;
    target.stationNameTxt = null;
    target.stationWorkTimeTxt = null;
    target.stationAddressTxt = null;
    target.callPhoneLayout = null;
    target.stationPhoneNumberTxt = null;
    target.pickupStationLayout = null;
    target.stationHelpPageTxt = null;

    // Each of the three stored views is detached and then released.
    view2131689955.setOnClickListener(null);
    view2131689955 = null;
    view2131690005.setOnClickListener(null);
    view2131690005 = null;
    view2131690006.setOnClickListener(null);
    view2131690006 = null;
  }
}
