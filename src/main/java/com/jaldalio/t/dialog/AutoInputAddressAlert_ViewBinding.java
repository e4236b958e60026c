/*
 * Binds the address confirmation popup. Two container views and two address text views go into the
 * popup's fields, and the confirm and cancel buttons send their clicks to the popup's onClick. The
 * buttons are kept only in this binding, because the popup has no fields for them. That lets
 * unbind remove their listeners.
 */
package com.jaldalio.t.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class AutoInputAddressAlert_ViewBinding implements Unbinder {
  private AutoInputAddressAlert target;

  private View confirmBtnView;
  private View cancelBtnView;

  public AutoInputAddressAlert_ViewBinding(AutoInputAddressAlert target) {
    this(target, target.getWindow().getDecorView());
  }

  public AutoInputAddressAlert_ViewBinding(final AutoInputAddressAlert target, View source) {
    this.target = target;

    // The content and root containers are stored as plain Views, so no type check applies to them,
    // only the check that they exist.
    target.contentView = Utils.findRequiredView(source, R.id.logout_content_layout, "field 'contentView'");
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.addressContentTxt = Utils.findRequiredViewAsType(source, R.id.address_content_txt, "field 'addressContentTxt'", TextView.class);
    target.streetAddressContentTxt = Utils.findRequiredViewAsType(source, R.id.street_address_content_txt, "field 'streetAddressContentTxt'", TextView.class);
    // Both buttons share one onClick, which receives the pressed view as its argument.
    View view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClick'");
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onClick'");
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AutoInputAddressAlert target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.rootView = null;
    target.addressContentTxt = null;
    target.streetAddressContentTxt = null;

    // Removing the listeners after the fields are cleared stops later clicks from calling onClick
    // on the released popup.
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
