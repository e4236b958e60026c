/*
 * Looks up every widget PayOrderT uses under a given root view and stores each one into the
 * matching field of the target. It also attaches debounced click listeners to nine of those views,
 * and every listener forwards to the target's single onClick(View). All binding happens in the
 * constructor, and unbind() undoes it in one step: it nulls the target's widget fields, detaches
 * the listeners and drops the views it kept. The target and its fields are shared between the two
 * methods, so unbind() must follow a successful construction and may run only once.
 */
package com.jaldalio.t.pay;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class PayOrderT_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which relies on the null value to detect a second
   * call.
   */
  private PayOrderT target;

  /**
   * Each of these view fields holds a view that received a click listener, so unbind() can still
   * reach it to remove the listener after the target's own fields have been cleared.
   */
  private View view2131296378;

  private View view2131296417;

  private View view2131297065;

  private View view2131297539;

  private View view2131296531;

  private View view2131297432;

  private View view2131297617;

  private View view2131297663;

  private View view2131296661;

  /**
   * Binds against the window's decor view, so the layout must already be set on the window; called
   * earlier, the required lookups below throw.
   */
  public PayOrderT_ViewBinding(PayOrderT target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id; target is final because the anonymous listeners
   * capture it.
   */
  public PayOrderT_ViewBinding(final PayOrderT target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent under source or
    // the view is not of the given class. The quoted string names the field in that message, and
    // the first missing or mistyped view aborts the rest of the binding.
    target.topTipsTv = Utils.findRequiredViewAsType(source, R.id.top_tips_tv, "field 'topTipsTv'", TextView.class);
    target.topHintImg = Utils.findRequiredViewAsType(source, R.id.top_hint_img, "field 'topHintImg'", ImageView.class);
    target.referenceNoTxt = Utils.findRequiredViewAsType(source, R.id.reference_no_txt, "field 'referenceNoTxt'", TextView.class);
    target.countDownTxt = Utils.findRequiredViewAsType(source, R.id.count_down_txt, "field 'countDownTxt'", TextView.class);
    target.totalPriceTxt = Utils.findRequiredViewAsType(source, R.id.total_price_txt, "field 'totalPriceTxt'", TextView.class);
    target.payInputPhoneNumberLayout = Utils.findRequiredViewAsType(source, R.id.pay_input_phone_number_layout, "field 'payInputPhoneNumberLayout'", LinearLayout.class);
    target.enterMobileNumberHintTv = Utils.findRequiredViewAsType(source, R.id.enter_mobile_number_hint_tv, "field 'enterMobileNumberHintTv'", TextView.class);
    target.codeSendTv = Utils.findRequiredViewAsType(source, R.id.code_send_tv, "field 'codeSendTv'", TextView.class);
    // Views that also take a click use a two-step form: findRequiredView returns the plain View,
    // which is then cast into the field and also kept for later listener removal.
    view = Utils.findRequiredView(source, R.id.pay_tv, "field 'payTv' and method 'onClick'");
    target.payTv = Utils.castView(view, R.id.pay_tv, "field 'payTv'", TextView.class);
    view2131296378 = view;
    // DebouncingOnClickListener drops a click on any debounced view that arrives before the
    // re-enable it posts after an accepted click has run, so a fast double tap reaches onClick
    // once. All nine listeners pass the clicked view, so onClick must tell them apart by that
    // argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mobileNumberEt = Utils.findRequiredViewAsType(source, R.id.mobile_number_et, "field 'mobileNumberEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.change_phone_number_txt, "field 'changePhoneNumberTxt' and method 'onClick'");
    target.changePhoneNumberTxt = Utils.castView(view, R.id.change_phone_number_txt, "field 'changePhoneNumberTxt'", TextView.class);
    view2131296417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.verifyCodeEt = Utils.findRequiredViewAsType(source, R.id.verify_code_et, "field 'verifyCodeEt'", EditText.class);
    target.msgTxt = Utils.findRequiredViewAsType(source, R.id.msg_txt, "field 'msgTxt'", TextView.class);
    target.getCodeLayout = Utils.findRequiredViewAsType(source, R.id.get_code_layout, "field 'getCodeLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.get_code_txt, "field 'getCodeTxt' and method 'onClick'");
    target.getCodeTxt = Utils.castView(view, R.id.get_code_txt, "field 'getCodeTxt'", TextView.class);
    view2131297065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.request_payment_btn, "field 'requestPaymentBtn' and method 'onClick'");
    target.requestPaymentBtn = Utils.castView(view, R.id.request_payment_btn, "field 'requestPaymentBtn'", TextView.class);
    view2131297539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomTipsLayout = Utils.findRequiredViewAsType(source, R.id.bottom_tips_layout, "field 'bottomTipsLayout'", LinearLayout.class);
    target.bottomTipsTxt = Utils.findRequiredViewAsType(source, R.id.bottom_tips_txt, "field 'bottomTipsTxt'", TextView.class);
    target.orderStatusLayout = Utils.findRequiredViewAsType(source, R.id.order_status_layout, "field 'orderStatusLayout'", LinearLayout.class);
    target.orderStatusTv = Utils.findRequiredViewAsType(source, R.id.order_status_tv, "field 'orderStatusTv'", TextView.class);
    target.orderMsgTv = Utils.findRequiredViewAsType(source, R.id.order_msg_tv, "field 'orderMsgTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_to_home_txt, "field 'backToHomeTxt' and method 'onClick'");
    target.backToHomeTxt = Utils.castView(view, R.id.back_to_home_txt, "field 'backToHomeTxt'", TextView.class);
    view2131296531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_to_my_order_txt, "field 'backToMyOrderTxt' and method 'onClick'");
    target.backToMyOrderTxt = Utils.castView(view, R.id.back_to_my_order_txt, "field 'backToMyOrderTxt'", TextView.class);
    // This field is declared in a different order from the clicks; unbind() pairs it with its view
    // by name, not by position.
    view2131296661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.try_again_txt, "field 'tryAgainBtn' and method 'onClick'");
    target.tryAgainBtn = Utils.castView(view, R.id.try_again_txt, "field 'tryAgainBtn'", TextView.class);
    view2131297432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.orderSuccessBtns = Utils.findRequiredViewAsType(source, R.id.order_success_btns, "field 'orderSuccessBtns'", LinearLayout.class);
    target.unfinishedPaymentLayout = Utils.findRequiredViewAsType(source, R.id.unfinished_payment_layout, "field 'unfinishedPaymentLayout'", LinearLayout.class);
    target.payGuideTv = Utils.findRequiredViewAsType(source, R.id.pay_guide_tv, "field 'payGuideTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.request_completed_layout, "field 'requestCompletedLayout' and method 'onClick'");
    // The click is bound to this container layout, while requestCompletedBtn below is only looked
    // up, so a tap anywhere in the layout reaches onClick with the layout as the view.
    target.requestCompletedLayout = Utils.castView(view, R.id.request_completed_layout, "field 'requestCompletedLayout'", LinearLayout.class);
    view2131297617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.requestCompletedBtn = Utils.findRequiredViewAsType(source, R.id.request_completed_btn, "field 'requestCompletedBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.need_help_tv, "field 'needHelpTv' and method 'onClick'");
    target.needHelpTv = Utils.castView(view, R.id.need_help_tv, "field 'needHelpTv'", TextView.class);
    view2131297663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining widgets are bound for reading or showing state only, and none of them gets a
    // listener.
    target.mobileNumberLayout = Utils.findRequiredViewAsType(source, R.id.mobile_number_layout, "field 'mobileNumberLayout'", LinearLayout.class);
    target.kpayBalanceHintTv = Utils.findRequiredViewAsType(source, R.id.kpay_balance_hint_tv, "field 'kpayBalanceHintTv'", TextView.class);
    target.kpayLayout = Utils.findRequiredViewAsType(source, R.id.kpay_layout, "field 'kpayLayout'", LinearLayout.class);
    target.inputKpayEt = Utils.findRequiredViewAsType(source, R.id.input_kpay_et, "field 'inputKpayEt'", EditText.class);
    target.priceUnitTxt = Utils.findRequiredViewAsType(source, R.id.price_unit_txt, "field 'priceUnitTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is copied into a local and the field is cleared first, so a repeated call throws at
    // the check instead of clearing the fields twice.
    PayOrderT target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field releases the target's references to the views. Every field set in
    // the constructor appears here, and a newly bound field needs a matching line.
    target.topTipsTv = null;
    target.topHintImg = null;
    target.referenceNoTxt = null;
    target.countDownTxt = null;
    target.totalPriceTxt = null;
    target.payInputPhoneNumberLayout = null;
    target.enterMobileNumberHintTv = null;
    target.codeSendTv = null;
    target.payTv = null;
    target.mobileNumberEt = null;
    target.changePhoneNumberTxt = null;
    target.verifyCodeEt = null;
    target.msgTxt = null;
    target.getCodeLayout = null;
    target.getCodeTxt = null;
    target.requestPaymentBtn = null;
    target.bottomTipsLayout = null;
    target.bottomTipsTxt = null;
    target.orderStatusLayout = null;
    target.orderStatusTv = null;
    target.orderMsgTv = null;
    target.backToHomeTxt = null;
    target.backToMyOrderTxt = null;
    target.tryAgainBtn = null;
    target.orderSuccessBtns = null;
    target.unfinishedPaymentLayout = null;
    target.payGuideTv = null;
    target.requestCompletedLayout = null;
    target.requestCompletedBtn = null;
    target.needHelpTv = null;
    target.mobileNumberLayout = null;
    target.kpayBalanceHintTv = null;
    target.kpayLayout = null;
    target.inputKpayEt = null;
    target.priceUnitTxt = null;

    // Removing each listener drops the anonymous listener and the target it captured, so a view
    // that outlives the target no longer keeps it reachable; each view field is then nulled.
    view2131296378.setOnClickListener(null);
    view2131296378 = null;
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131297065.setOnClickListener(null);
    view2131297065 = null;
    view2131297539.setOnClickListener(null);
    view2131297539 = null;
    view2131296531.setOnClickListener(null);
    view2131296531 = null;
    view2131296661.setOnClickListener(null);
    view2131296661 = null;
    view2131297432.setOnClickListener(null);
    view2131297432 = null;
    view2131297617.setOnClickListener(null);
    view2131297617 = null;
    view2131297663.setOnClickListener(null);
    view2131297663 = null;
  }
}
