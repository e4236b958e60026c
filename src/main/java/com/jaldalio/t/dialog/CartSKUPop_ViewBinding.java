/*
 * Binds the cart SKU popup. Thirteen views go into the popup's fields: the product image, the
 * price, transport, quantity and amount texts, the add, reduce and number controls, the wholesale
 * tip text, the buy and close buttons, and the property and transport layouts. Six of those views
 * also send clicks to the popup's onClick. This binding keeps them so unbind can remove the
 * listeners. The only constructor takes an explicit source view, so the caller must pass the
 * inflated popup content.
 */
package com.jaldalio.t.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.R;

import pl.droidsonroids.gif.GifImageView;

public class CartSKUPop_ViewBinding implements Unbinder {
  private CartSKUPop target;

  /**
   * Each of these views is also stored in a popup field. The copy kept here lets unbind remove the
   * listener after that field has been nulled.
   */
  private View productImgView;
  private View buyTxtView;
  private View addTxtView;
  private View reduceTxtView;
  private View numTxtView;
  private View closeBtnView;

  /**
   * There is no one-argument form, so source must be the root view that holds every id below.
   */
  public CartSKUPop_ViewBinding(final CartSKUPop target, View source) {
    this.target = target;

    // The view is found once as a plain View and then cast, so one lookup serves both the field
    // and the listener. A view of another type under this id makes castView throw.
    View view = Utils.findRequiredView(source, R.id.product_img, "field 'productImg' and method 'onClick'");
    target.productImg = Utils.castView(view, R.id.product_img, "field 'productImg'", GifImageView.class);
    productImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four texts are display-only and get no listener.
    target.popPriceTxt = Utils.findRequiredViewAsType(source, R.id.product_price_txt, "field 'popPriceTxt'", TextView.class);
    target.transTypeTxt = Utils.findRequiredViewAsType(source, R.id.trans_type_txt, "field 'transTypeTxt'", TextView.class);
    target.popQuantityTxt = Utils.findRequiredViewAsType(source, R.id.product_quantity_txt, "field 'popQuantityTxt'", TextView.class);
    target.amountTitleTxt = Utils.findRequiredViewAsType(source, R.id.amount_title_txt, "field 'amountTitleTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.product_confirm_buy_btn, "field 'buyTxt' and method 'onClick'");
    target.buyTxt = Utils.castView(view, R.id.product_confirm_buy_btn, "field 'buyTxt'", TextView.class);
    buyTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The add and reduce controls, and the number text further down, all go to the same onClick,
    // which receives the clicked view itself.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'addTxt' and method 'onClick'");
    target.addTxt = Utils.castView(view, R.id.tv_add, "field 'addTxt'", TextView.class);
    addTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reduce, "field 'reduceTxt' and method 'onClick'");
    target.reduceTxt = Utils.castView(view, R.id.tv_reduce, "field 'reduceTxt'", TextView.class);
    reduceTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.wholeSaleTpsTxt = Utils.findRequiredViewAsType(source, R.id.whole_sale_tips_txt, "field 'wholeSaleTpsTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_num, "field 'numTxt' and method 'onClick'");
    target.numTxt = Utils.castView(view, R.id.tv_num, "field 'numTxt'", TextView.class);
    numTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.propertyLayout = Utils.findRequiredViewAsType(source, R.id.product_property_layout, "field 'propertyLayout'", LinearLayout.class);
    target.transportationLayout = Utils.findRequiredViewAsType(source, R.id.product_transportation_layout, "field 'transportationLayout'", LinearLayout.class);
    // Close is the only control cast to Button. A plain TextView under this id would make the cast
    // throw.
    view = Utils.findRequiredView(source, R.id.close_btn, "field 'closeBtn' and method 'onClick'");
    target.closeBtn = Utils.castView(view, R.id.close_btn, "field 'closeBtn'", Button.class);
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CartSKUPop target = this.target;
    // Reading and clearing target first makes a repeat unbind throw here, before any field or
    // listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImg = null;
    target.popPriceTxt = null;
    target.transTypeTxt = null;
    target.popQuantityTxt = null;
    target.amountTitleTxt = null;
    target.buyTxt = null;
    target.addTxt = null;
    target.reduceTxt = null;
    target.wholeSaleTpsTxt = null;
    target.numTxt = null;
    target.propertyLayout = null;
    target.transportationLayout = null;
    target.closeBtn = null;

    // Removing the listeners needs the views kept in this binding, because the popup's own fields
    // were already nulled above.
    productImgView.setOnClickListener(null);
    productImgView = null;
    buyTxtView.setOnClickListener(null);
    buyTxtView = null;
    addTxtView.setOnClickListener(null);
    addTxtView = null;
    reduceTxtView.setOnClickListener(null);
    reduceTxtView = null;
    numTxtView.setOnClickListener(null);
    numTxtView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
