/*
 * Wires a PackageTrackDetailT window by looking up its text, image, layout and CustomListView
 * views by id into the target's fields. It also attaches a debounced click listener to nine views,
 * and each one forwards to the target's onClick. Three clickable views (banner image, self pick
 * location layout, phone layout) are also target fields. The other six are bound only for clicks,
 * so the references kept here are the only way unbind can reach them. unbind nulls every field the
 * constructor set, then detaches all nine listeners, and may run just once.
 */
package com.jaldalio.t.logistics;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.widgets.CustomListView;
import com.jaldalio.R;

public class PackageTrackDetailT_ViewBinding implements Unbinder {

  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as released.
   */
  private PackageTrackDetailT target;

  private View packageBannerImgView;

  private View selfPickLocationLayoutView;

  private View phoneLayoutView;

  /**
   * This field and the five after it hold views that have no field in the target, so unbind
   * reaches them only through here.
   */
  private View packageItemLayoutView;

  private View naviLayoutView;

  private View logisticNoticeLayoutView;

  private View customerServiceLayoutView;

  private View trackPickUpLayoutView;

  private View lateDeliveryLayoutView;

  /**
   * Uses the decor view as the search root, so call it after the target's content view is set, or
   * the first lookup throws.
   */
  public PackageTrackDetailT_ViewBinding(PackageTrackDetailT target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in order, so the first missing id or wrong type throws IllegalStateException. The
   * target's later fields stay unset, while listeners attached before that point remain.
   */
  public PackageTrackDetailT_ViewBinding(final PackageTrackDetailT target, View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.package_track_detail_layout, "field 'rootView'", LinearLayout.class);
    target.naviImg = Utils.findRequiredViewAsType(source, R.id.navi_img, "field 'naviImg'", ImageView.class);
    target.naviTxt = Utils.findRequiredViewAsType(source, R.id.navi_txt, "field 'naviTxt'", TextView.class);
    target.expressLayout = Utils.findRequiredViewAsType(source, R.id.express_layout, "field 'expressLayout'", LinearLayout.class);
    // Uses findRequiredView then castView, rather than findRequiredViewAsType, because the plain
    // view is also needed for the listener and for the reference kept for unbind. castView throws
    // if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.package_banner_img, "field 'packageBannerImg' and method 'onClick'");
    target.packageBannerImg = Utils.castView(view, R.id.package_banner_img, "field 'packageBannerImg'", ImageView.class);
    packageBannerImgView = view;
    // Like every listener here, it calls the shared onClick, which must tell views apart by its
    // argument. Debouncing drops a click that comes before clicks are re-enabled on the main
    // thread after a previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.noticeTitleTxt = Utils.findRequiredViewAsType(source, R.id.notice_title_txt, "field 'noticeTitleTxt'", TextView.class);
    target.orderStatusTxt = Utils.findRequiredViewAsType(source, R.id.order_status_txt, "field 'orderStatusTxt'", TextView.class);
    target.addressNameTxt = Utils.findRequiredViewAsType(source, R.id.adddress_name_txt, "field 'addressNameTxt'", TextView.class);
    target.expressNoTxt = Utils.findRequiredViewAsType(source, R.id.express_no_txt, "field 'expressNoTxt'", TextView.class);
    target.packageItemCountTxt = Utils.findRequiredViewAsType(source, R.id.package_item_count_txt, "field 'packageItemCountTxt'", TextView.class);
    target.combineParcelContentTxt = Utils.findRequiredViewAsType(source, R.id.combine_parcel_content_txt, "field 'combineParcelContentTxt'", TextView.class);
    target.combineParcelExpressNoTxt = Utils.findRequiredViewAsType(source, R.id.combine_parcel_express_no_txt, "field 'combineParcelExpressNoTxt'", TextView.class);
    target.selfPickupIconImg = Utils.findRequiredViewAsType(source, R.id.self_pickup_icon_img, "field 'selfPickupIconImg'", ImageView.class);
    target.selfPickupContentTxt = Utils.findRequiredViewAsType(source, R.id.self_pickup_content_txt, "field 'selfPickupContentTxt'", TextView.class);
    // The field is typed TextView, so the view at this id can be a TextView or any subclass of it.
    target.selfPickupBtnTxt = Utils.findRequiredViewAsType(source, R.id.self_pickup_btn, "field 'selfPickupBtnTxt'", TextView.class);
    // findRequiredViewAsType throws if the view at track_list is not a CustomListView.
    target.mCustomListView = Utils.findRequiredViewAsType(source, R.id.track_list, "field 'mCustomListView'", CustomListView.class);
    target.deliveryCompensationContentTxt = Utils.findRequiredViewAsType(source, R.id.delivery_compensation_content_txt, "field 'deliveryCompensationContentTxt'", TextView.class);
    target.selfPickLayout = Utils.findRequiredViewAsType(source, R.id.self_pick_layout, "field 'selfPickLayout'", LinearLayout.class);
    target.selfPickupLableTxt = Utils.findRequiredViewAsType(source, R.id.self_pick_lable_txt, "field 'selfPickupLableTxt'", TextView.class);
    target.selfPickupSubTitleTxt = Utils.findRequiredViewAsType(source, R.id.self_pick_subtitle_txt, "field 'selfPickupSubTitleTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.self_pick_location_layout, "field 'selfPickLocationLayout' and method 'onClick'");
    target.selfPickLocationLayout = Utils.castView(view, R.id.self_pick_location_layout, "field 'selfPickLocationLayout'", LinearLayout.class);
    selfPickLocationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.selfPickupNameTxt = Utils.findRequiredViewAsType(source, R.id.self_pick_name_txt, "field 'selfPickupNameTxt'", TextView.class);
    target.stationAlertMessageTxt = Utils.findRequiredViewAsType(source, R.id.station_alert_message_txt, "field 'stationAlertMessageTxt'", TextView.class);
    target.selfPickLocationTxt = Utils.findRequiredViewAsType(source, R.id.self_pick_location_txt, "field 'selfPickLocationTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_layout, "field 'phoneLayout' and method 'onClick'");
    target.phoneLayout = Utils.castView(view, R.id.phone_layout, "field 'phoneLayout'", LinearLayout.class);
    phoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phoneImg = Utils.findRequiredViewAsType(source, R.id.phone_img, "field 'phoneImg'", ImageView.class);
    target.phoneTxt = Utils.findRequiredViewAsType(source, R.id.phone_txt, "field 'phoneTxt'", TextView.class);
    // Bound for clicks only, so the description names just the method and the view is held only in
    // packageItemLayoutView.
    view = Utils.findRequiredView(source, R.id.package_item_layout, "method 'onClick'");
    packageItemLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navi_layout, "method 'onClick'");
    naviLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logistic_notice_layout, "method 'onClick'");
    logisticNoticeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_service_layout, "method 'onClick'");
    customerServiceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.track_pick_up_layout, "method 'onClick'");
    trackPickUpLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last of nine listeners, all routed to target.onClick. A new clickable view needs
    // a field here, a block like this and a matching pair in unbind.
    view = Utils.findRequiredView(source, R.id.late_delivery_layout, "method 'onClick'");
    lateDeliveryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling this.target first makes a repeat call throw at the check instead of touching views
    // already released.
    PackageTrackDetailT target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears in the order the constructor assigned, releasing the target's hold on the views from
    // its layout.
    target.rootView = null;
    target.naviImg = null;
    target.naviTxt = null;
    target.expressLayout = null;
    target.packageBannerImg = null;
    target.noticeTitleTxt = null;
    target.orderStatusTxt = null;
    target.addressNameTxt = null;
    target.expressNoTxt = null;
    target.packageItemCountTxt = null;
    target.combineParcelContentTxt = null;
    target.combineParcelExpressNoTxt = null;
    target.selfPickupIconImg = null;
    target.selfPickupContentTxt = null;
    target.selfPickupBtnTxt = null;
    target.mCustomListView = null;
    target.deliveryCompensationContentTxt = null;
    target.selfPickLayout = null;
    target.selfPickupLableTxt = null;
    target.selfPickupSubTitleTxt = null;
    target.selfPickLocationLayout = null;
    target.selfPickupNameTxt = null;
    target.stationAlertMessageTxt = null;
    target.selfPickLocationTxt = null;
    target.phoneLayout = null;
    target.phoneImg = null;
    target.phoneTxt = null;

    // Each listener's anonymous class captures the final target, so removing it drops that
    // reference from views that may outlive the target. The stored view is then nulled.
    packageBannerImgView.setOnClickListener(null);
    packageBannerImgView = null;
    selfPickLocationLayoutView.setOnClickListener(null);
    selfPickLocationLayoutView = null;
    phoneLayoutView.setOnClickListener(null);
    phoneLayoutView = null;
    packageItemLayoutView.setOnClickListener(null);
    packageItemLayoutView = null;
    naviLayoutView.setOnClickListener(null);
    naviLayoutView = null;
    logisticNoticeLayoutView.setOnClickListener(null);
    logisticNoticeLayoutView = null;
    customerServiceLayoutView.setOnClickListener(null);
    customerServiceLayoutView = null;
    trackPickUpLayoutView.setOnClickListener(null);
    trackPickUpLayoutView = null;
    lateDeliveryLayoutView.setOnClickListener(null);
    // After this, the binder holds no views and no target, and another unbind call throws
    // IllegalStateException.
    lateDeliveryLayoutView = null;
  }
}
