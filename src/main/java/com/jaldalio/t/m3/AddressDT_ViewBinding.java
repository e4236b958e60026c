/*
 * Binds the address editing screen of AddressDT. Twenty views are looked up and stored in its
 * fields, and ten views get click listeners that all forward to target.onClick. Two of the clicked
 * views, the import button and the set-as-default row, get a listener but no field. Every lookup
 * is required, so the layout must hold all of these views with matching types. The ten clicked
 * views are kept here so unbind can detach their listeners after it clears the fields.
 */
package com.jaldalio.t.m3;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.widgets.CustomListView;
import com.jaldalio.R;

public class AddressDT_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; once it is null, a second unbind throws IllegalStateException.
   */
  private AddressDT target;

  /**
   * Each view field below holds one clicked view, kept so unbind can remove its listener. For the
   * two listener-only views, this is the binding's only reference.
   */
  private View view2131231149;

  private View view2131231151;

  private View view2131231148;

  private View view2131230803;

  private View view2131230842;

  private View view2131230844;

  private View view2131231150;

  private View view2131230767;

  private View view2131231366;

  private View view2131231364;

  /**
   * With no explicit root, lookups cover the target's whole window through its decor view.
   */
  public AddressDT_ViewBinding(AddressDT target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures it, and those listeners keep
   * calling it until unbind removes them.
   */
  public AddressDT_ViewBinding(final AddressDT target, View source) {
    this.target = target;

    View view;
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LinearLayout.class);
    target.firstNameEt = Utils.findRequiredViewAsType(source, R.id.address_first_name_et, "field 'firstNameEt'", EditText.class);
    target.lastNameEt = Utils.findRequiredViewAsType(source, R.id.address_last_name_et, "field 'lastNameEt'", EditText.class);
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.address_info_et, "field 'addressEt'", EditText.class);
    target.mobileEt = Utils.findRequiredViewAsType(source, R.id.address_mobile_et, "field 'mobileEt'", EditText.class);
    target.mobile2Et = Utils.findRequiredViewAsType(source, R.id.address_mobile_2_et, "field 'mobile2Et'", EditText.class);
    // The view at address_city_txt is cast to EditText, not TextView, so it must be an EditText or
    // a subclass, or castView throws IllegalStateException naming cityTxt.
    view = Utils.findRequiredView(source, R.id.address_city_txt, "field 'cityTxt' and method 'onClick'");
    target.cityTxt = Utils.castView(view, R.id.address_city_txt, "field 'cityTxt'", EditText.class);
    view2131231149 = view;
    // The debouncing listener drops a rapid repeat tap. Because all ten listeners pass the clicked
    // view to one onClick, that method must branch on the view to tell city, district, area,
    // delete, save and the others apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_district_et, "field 'districtEt' and method 'onClick'");
    target.districtEt = Utils.castView(view, R.id.address_district_et, "field 'districtEt'", EditText.class);
    view2131231151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_area_et, "field 'areaEt' and method 'onClick'");
    target.areaEt = Utils.castView(view, R.id.address_area_et, "field 'areaEt'", EditText.class);
    view2131231148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound without a listener, such as the default label, the switch and the taking-ways
    // list, are only stored here.
    target.defaultTxt = Utils.findRequiredViewAsType(source, R.id.address_set_as_default_txt, "field 'defaultTxt'", TextView.class);
    target.mSwitchCompat = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'mSwitchCompat'", SwitchCompat.class);
    target.takingWaysLv = Utils.findRequiredViewAsType(source, R.id.taking_ways_layout, "field 'takingWaysLv'", CustomListView.class);
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'deleteLayout' and method 'onClick'");
    target.deleteLayout = Utils.castView(view, R.id.ll_delete, "field 'deleteLayout'", LinearLayout.class);
    view2131230803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_et, "field 'allAddressEt' and method 'onClick'");
    target.allAddressEt = Utils.castView(view, R.id.address_et, "field 'allAddressEt'", EditText.class);
    view2131230842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_district_et, "field 'inputDistrictEt' and method 'onClick'");
    target.inputDistrictEt = Utils.castView(view, R.id.input_district_et, "field 'inputDistrictEt'", EditText.class);
    view2131230844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.input_area_et, "field 'inputAreaEt' and method 'onClick'");
    target.inputAreaEt = Utils.castView(view, R.id.input_area_et, "field 'inputAreaEt'", EditText.class);
    view2131231150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_address_btn, "field 'saveAddressBtn' and method 'onClick'");
    target.saveAddressBtn = Utils.castView(view, R.id.save_address_btn, "field 'saveAddressBtn'", TextView.class);
    view2131230767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.zipCodeEt = Utils.findRequiredViewAsType(source, R.id.zip_code_et, "field 'zipCodeEt'", EditText.class);
    target.eMailEt = Utils.findRequiredViewAsType(source, R.id.e_mail_et, "field 'eMailEt'", EditText.class);
    target.idNumberEt = Utils.findRequiredViewAsType(source, R.id.id_number_et, "field 'idNumberEt'", EditText.class);
    // The description names only the method, so if the view is missing the error mentions onClick
    // alone. The view is then held only in the field below, for unbind.
    view = Utils.findRequiredView(source, R.id.address_import_btn, "method 'onClick'");
    view2131231366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_set_as_default_layout, "method 'onClick'");
    view2131231364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddressDT target = this.target;
    // The first call nulls target, so repeat calls stop here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.firstNameEt = null;
    target.lastNameEt = null;
    target.addressEt = null;
    target.mobileEt = null;
    target.mobile2Et = null;
    target.cityTxt = null;
    target.districtEt = null;
    target.areaEt = null;
    target.defaultTxt = null;
    target.mSwitchCompat = null;
    target.takingWaysLv = null;
    target.deleteLayout = null;
    target.allAddressEt = null;
    target.inputDistrictEt = null;
    target.inputAreaEt = null;
    target.saveAddressBtn = null;
    target.zipCodeEt = null;
    target.eMailEt = null;
    target.idNumberEt = null;

    // Detaching each listener releases the anonymous class holding target, so the ten views stop
    // referencing AddressDT; each view field is then nulled as well.
    view2131231149.setOnClickListener(null);
    view2131231149 = null;
    view2131231151.setOnClickListener(null);
    view2131231151 = null;
    view2131231148.setOnClickListener(null);
    view2131231148 = null;
    view2131230803.setOnClickListener(null);
    view2131230803 = null;
    view2131230842.setOnClickListener(null);
    view2131230842 = null;
    view2131230844.setOnClickListener(null);
    view2131230844 = null;
    view2131231150.setOnClickListener(null);
    view2131231150 = null;
    view2131230767.setOnClickListener(null);
    view2131230767 = null;
    view2131231366.setOnClickListener(null);
    view2131231366 = null;
    view2131231364.setOnClickListener(null);
    view2131231364 = null;
  }
}
