/*
 * Wires the checkout screen's views into fields of a CartCheckOutT and sends taps on eleven of
 * them to its single onClick method, then undoes all of this on request. The two-argument
 * constructor looks up every view under the given root in one pass. It fails fast if an id is
 * missing or a view has the wrong widget type. unbind later nulls each field and detaches each
 * listener. The binding keeps its own references to the clickable views because several of them,
 * such as the address and coupon rows, are never stored on the target. Construct it only after the
 * target's layout is inflated, and call unbind at most once.
 */
package com.jaldalio.t.m0;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.widgets.CustomListView;
import com.android.widgets.stepview.HorizontalStepView;
import com.jaldalio.R;
import com.jaldalio.t.view.ScrollBottomScrollView;

public class CartCheckOutT_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null here is how unbind detects a second
   * call.
   */
  private CartCheckOutT target;

  /**
   * Each of these View fields keeps the exact view that received a listener, so unbind can remove
   * the listener even where the target has no field for that view.
   */
  private View voucherCodeApplyLayoutClick;

  private View voucherCodeEtClick;

  private View checkConfirmClick;

  private View selfPickSwitchClick;

  private View addressLayoutClick;

  private View selectCouponLayoutClick;

  private View selectPaytypeLayoutClick;

  private View moreDetailsClick;

  private View noAddressLayoutClick;

  private View selfPickLayoutClick;

  private View deliverDoorstepLayoutClick;

  /**
   * Convenience form that searches the target's window decor view, which covers all content set
   * into that window. Calling it before the layout is set leaves the ids unfound, and the lookup
   * throws IllegalStateException.
   */
  public CartCheckOutT_ViewBinding(CartCheckOutT target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root, so the same code works for any hierarchy that contains these
   * ids. The target parameter is final because each anonymous listener captures it, so the views
   * keep the target reachable until unbind removes the listeners.
   */
  public CartCheckOutT_ViewBinding(final CartCheckOutT target, View source) {
    this.target = target;

    // Scratch variable reused for views that need both a field and a listener, so each such id is
    // looked up only once.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent or the view is not of the given class, so a layout mismatch surfaces here rather than
    // as a later NullPointerException.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", FrameLayout.class);
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'mScrollLayout'", ScrollBottomScrollView.class);
    target.orderAddressTitle = Utils.findRequiredViewAsType(source, R.id.order_address_title_txt, "field 'orderAddressTitle'", TextView.class);
    target.addressDetailsLayout = Utils.findRequiredViewAsType(source, R.id.address_details_layout, "field 'addressDetailsLayout'", LinearLayout.class);
    target.generalCouponTxt = Utils.findRequiredViewAsType(source, R.id.general_coupon_price_txt, "field 'generalCouponTxt'", TextView.class);
    target.addressCityTxt = Utils.findRequiredViewAsType(source, R.id.order_address_city_txt, "field 'addressCityTxt'", TextView.class);
    target.contactTxt = Utils.findRequiredViewAsType(source, R.id.order_address_contact_txt, "field 'contactTxt'", TextView.class);
    target.mobileTxt = Utils.findRequiredViewAsType(source, R.id.order_address_contact_mobile_txt, "field 'mobileTxt'", TextView.class);
    target.addressInfoTxt = Utils.findRequiredViewAsType(source, R.id.order_address_info_txt, "field 'addressInfoTxt'", TextView.class);
    target.selectedPayTxt = Utils.findRequiredViewAsType(source, R.id.paytype_name_discount_txt, "field 'selectedPayTxt'", TextView.class);
    target.mOrderLv = Utils.findRequiredViewAsType(source, R.id.order_elv, "field 'mOrderLv'", CustomListView.class);
    // The lookup here is untyped so the same View can be cast for the field and also given the
    // listener. The description names both uses, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.voucher_code_apply_layout, "field 'voucherCodeApplyLayout' and method 'onClick'");
    target.voucherCodeApplyLayout = Utils.castView(view, R.id.voucher_code_apply_layout, "field 'voucherCodeApplyLayout'", LinearLayout.class);
    voucherCodeApplyLayoutClick = view;
    // DebouncingOnClickListener drops a click while an earlier one from any such listener is still
    // waiting to be re-enabled on the main thread. For example, two taps on the apply row within
    // the same frame reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click in this binding goes to the one onClick, which has to tell the sources apart
        // by the view passed in, for example by its id.
        target.onClick(p0);
      }
    });
    // The EditText gets a click listener as well as a field, so taps on it go to onClick while the
    // field still gives access to the typed text.
    view = Utils.findRequiredView(source, R.id.voucher_code_et, "field 'voucherCodeEt' and method 'onClick'");
    target.voucherCodeEt = Utils.castView(view, R.id.voucher_code_et, "field 'voucherCodeEt'", EditText.class);
    voucherCodeEtClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.applyBtn = Utils.findRequiredViewAsType(source, R.id.voucher_code_apply_btn, "field 'applyBtn'", TextView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.voucher_code_progress_bar, "field 'mProgressbar'", ProgressBar.class);
    target.voucherCodeEtLayout = Utils.findRequiredViewAsType(source, R.id.voucher_code_et_layout, "field 'voucherCodeEtLayout'", LinearLayout.class);
    target.offPriceForCodeTxt = Utils.findRequiredViewAsType(source, R.id.off_price_for_code_txt, "field 'offPriceForCodeTxt'", TextView.class);
    target.voucherCodeTitleTxt = Utils.findRequiredViewAsType(source, R.id.voucher_code_title_txt, "field 'voucherCodeTitleTxt'", TextView.class);
    target.voucherCodePriceTxt = Utils.findRequiredViewAsType(source, R.id.voucher_code_price_txt, "field 'voucherCodePriceTxt'", TextView.class);
    // The confirm button is stored on the target as a TextView and also wired to onClick;
    // debouncing keeps a double tap in one frame from producing two onClick calls.
    view = Utils.findRequiredView(source, R.id.product_checkout_confirm_btn, "field 'checkConfirmTxt' and method 'onClick'");
    target.checkConfirmTxt = Utils.castView(view, R.id.product_checkout_confirm_btn, "field 'checkConfirmTxt'", TextView.class);
    checkConfirmClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.totalCountPriceTxt = Utils.findRequiredViewAsType(source, R.id.total_count_price_txt, "field 'totalCountPriceTxt'", TextView.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", HorizontalStepView.class);
    target.selfPickAddressTxt = Utils.findRequiredViewAsType(source, R.id.self_pick_address_txt, "field 'selfPickAddressTxt'", TextView.class);
    target.selfPickFeeTxt = Utils.findRequiredViewAsType(source, R.id.self_pick_fee_txt, "field 'selfPickFeeTxt'", TextView.class);
    target.takingWaysLv = Utils.findRequiredViewAsType(source, R.id.taking_ways_layout, "field 'takingWaysLv'", CustomListView.class);
    // A CheckBox toggles its checked state before it invokes the click listener, so onClick sees
    // the switch's new state, not the state before the tap.
    view = Utils.findRequiredView(source, R.id.self_pick_switch_btn, "field 'mSwitchBtn' and method 'onClick'");
    target.mSwitchBtn = Utils.castView(view, R.id.self_pick_switch_btn, "field 'mSwitchBtn'", CheckBox.class);
    selfPickSwitchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This checkbox is bound only as a field; taps are handled through the deliver_doorstep_layout
    // listener further down.
    target.mDeliverdo2DoorstepCb = Utils.findRequiredViewAsType(source, R.id.deliver_to_doorstep_cb, "field 'mDeliverdo2DoorstepCb'", CheckBox.class);
    target.tagAddressImg = Utils.findRequiredViewAsType(source, R.id.tag_address_click_img, "field 'tagAddressImg'", ImageView.class);
    target.tagImg = Utils.findRequiredViewAsType(source, R.id.try_to_click_img, "field 'tagImg'", ImageView.class);
    target.llTax = Utils.findRequiredViewAsType(source, R.id.ll_tax, "field 'llTax'", LinearLayout.class);
    target.taxContentTxt = Utils.findRequiredViewAsType(source, R.id.tax_content_txt, "field 'taxContentTxt'", TextView.class);
    target.taxBtnTxt = Utils.findRequiredViewAsType(source, R.id.tax_btn_txt, "field 'taxBtnTxt'", TextView.class);
    // From here on the views get a listener but no target field, so the binding's own reference is
    // the only handle unbind has on them.
    view = Utils.findRequiredView(source, R.id.address_layout, "method 'onClick'");
    addressLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_coupon_layout, "method 'onClick'");
    selectCouponLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_paytype_layout, "method 'onClick'");
    selectPaytypeLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_details_txt, "method 'onClick'");
    moreDetailsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_address_layout, "method 'onClick'");
    noAddressLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.self_pick_layout, "method 'onClick'");
    selfPickLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deliver_doorstep_layout, "method 'onClick'");
    deliverDoorstepLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CartCheckOutT target = this.target;
    // A second call finds null here and throws instead of being ignored, so callers must unbind
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nothing sets target again after this, so the binding cannot be reused once cleared.
    this.target = null;

    // Nulling the fields stops the target from holding the views after teardown, and any later use
    // of them on the target fails as a null access instead of touching a stale view.
    target.mRootView = null;
    target.mScrollLayout = null;
    target.orderAddressTitle = null;
    target.addressDetailsLayout = null;
    target.generalCouponTxt = null;
    target.addressCityTxt = null;
    target.contactTxt = null;
    target.mobileTxt = null;
    target.addressInfoTxt = null;
    target.selectedPayTxt = null;
    target.mOrderLv = null;
    target.voucherCodeApplyLayout = null;
    target.voucherCodeEt = null;
    target.applyBtn = null;
    target.mProgressbar = null;
    target.voucherCodeEtLayout = null;
    target.offPriceForCodeTxt = null;
    target.voucherCodeTitleTxt = null;
    target.voucherCodePriceTxt = null;
    target.checkConfirmTxt = null;
    target.totalCountPriceTxt = null;
    target.stepView = null;
    target.selfPickAddressTxt = null;
    target.selfPickFeeTxt = null;
    target.takingWaysLv = null;
    target.mSwitchBtn = null;
    target.mDeliverdo2DoorstepCb = null;
    target.tagAddressImg = null;
    target.tagImg = null;
    target.llTax = null;
    target.taxContentTxt = null;
    target.taxBtnTxt = null;

    // Removing each listener breaks the link from view to target held by the anonymous listeners.
    // These fields are non-null here because the constructor either assigned all of them or threw.
    voucherCodeApplyLayoutClick.setOnClickListener(null);
    voucherCodeApplyLayoutClick = null;
    voucherCodeEtClick.setOnClickListener(null);
    voucherCodeEtClick = null;
    checkConfirmClick.setOnClickListener(null);
    checkConfirmClick = null;
    selfPickSwitchClick.setOnClickListener(null);
    selfPickSwitchClick = null;
    addressLayoutClick.setOnClickListener(null);
    addressLayoutClick = null;
    selectCouponLayoutClick.setOnClickListener(null);
    selectCouponLayoutClick = null;
    selectPaytypeLayoutClick.setOnClickListener(null);
    selectPaytypeLayoutClick = null;
    moreDetailsClick.setOnClickListener(null);
    moreDetailsClick = null;
    noAddressLayoutClick.setOnClickListener(null);
    noAddressLayoutClick = null;
    selfPickLayoutClick.setOnClickListener(null);
    selfPickLayoutClick = null;
    deliverDoorstepLayoutClick.setOnClickListener(null);
    deliverDoorstepLayoutClick = null;
  }
}
