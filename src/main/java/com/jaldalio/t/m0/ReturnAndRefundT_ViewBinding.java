/*
 * Binds the views of a ReturnAndRefundT screen to its fields and sends clicks on four views to the
 * target's onClick. Two of those, the reason and return-number texts, are both fields and click
 * sources. The policy layout and submit button are click-only and reachable afterwards only
 * through this class. unbind() nulls the twelve view fields, detaches the four listeners and can
 * run only once.
 */
package com.jaldalio.t.m0;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.widgets.stepview.HorizontalStepView;
import com.jaldalio.R;
import com.jaldalio.t.view.ScrollBottomScrollView;

import pl.droidsonroids.gif.GifImageView;

public class ReturnAndRefundT_ViewBinding implements Unbinder {
  /**
   * Null after unbind(), which is how a second unbind() is detected.
   */
  private ReturnAndRefundT target;

  private View selectReasonTxtView;

  private View returnNumberTxtView;

  private View returnPolicyLayoutView;

  private View submitBtnView;

  public ReturnAndRefundT_ViewBinding(ReturnAndRefundT target) {
    // Resolves ids within the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners can capture it. Any id that is missing or of the
   * wrong class throws IllegalStateException naming the field.
   */
  public ReturnAndRefundT_ViewBinding(final ReturnAndRefundT target, View source) {
    this.target = target;

    View view;
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", FrameLayout.class);
    // The scroll container, image and step view use project and library view classes, so these ids
    // must point at exactly those types or the cast fails.
    target.mScrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'mScrollLayout'", ScrollBottomScrollView.class);
    target.productNameTxt = Utils.findRequiredViewAsType(source, R.id.product_name_txt, "field 'productNameTxt'", TextView.class);
    target.productSkuTxt = Utils.findRequiredViewAsType(source, R.id.product_sku_txt, "field 'productSkuTxt'", TextView.class);
    target.productQuantityTxt = Utils.findRequiredViewAsType(source, R.id.product_confirm_quantity_txt, "field 'productQuantityTxt'", TextView.class);
    target.numberReturnTxt = Utils.findRequiredViewAsType(source, R.id.number_of_return_txt, "field 'numberReturnTxt'", TextView.class);
    // Found once and cast afterwards, so the field and the click listener share one view instance.
    view = Utils.findRequiredView(source, R.id.select_reason_txt, "field 'selectReasonTxt' and method 'onClick'");
    target.selectReasonTxt = Utils.castView(view, R.id.select_reason_txt, "field 'selectReasonTxt'", TextView.class);
    selectReasonTxtView = view;
    // Debounced: a second tap before the main thread's next pass is ignored, including taps on
    // other debounced views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refundPriceTxt = Utils.findRequiredViewAsType(source, R.id.refund_price_txt, "field 'refundPriceTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.return_number_txt, "field 'returnNumberTxt' and method 'onClick'");
    target.returnNumberTxt = Utils.castView(view, R.id.return_number_txt, "field 'returnNumberTxt'", TextView.class);
    returnNumberTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.descProblemEt = Utils.findRequiredViewAsType(source, R.id.desc_problem_et, "field 'descProblemEt'", EditText.class);
    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", GifImageView.class);
    target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", HorizontalStepView.class);
    // Click-only views have no target field, so this class holds the only reference unbind()
    // needs.
    view = Utils.findRequiredView(source, R.id.return_policy_layout, "method 'onClick'");
    returnPolicyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onClick'");
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the bindings once. Reading and clearing this.target first makes a repeated call
   * throw.
   */
  @Override
  public void unbind() {
    ReturnAndRefundT target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mScrollLayout = null;
    target.productNameTxt = null;
    target.productSkuTxt = null;
    target.productQuantityTxt = null;
    target.numberReturnTxt = null;
    target.selectReasonTxt = null;
    target.refundPriceTxt = null;
    target.returnNumberTxt = null;
    target.descProblemEt = null;
    target.productImg = null;
    target.stepView = null;

    // Listeners are removed because each captures target and would otherwise tie it to views that
    // may live longer.
    selectReasonTxtView.setOnClickListener(null);
    selectReasonTxtView = null;
    returnNumberTxtView.setOnClickListener(null);
    returnNumberTxtView = null;
    returnPolicyLayoutView.setOnClickListener(null);
    returnPolicyLayoutView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
