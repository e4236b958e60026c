/*
 * Stores CouponLT's navigation title and icons, tab layout, view pager and banner container in its
 * fields; no listeners are attached here. Each required lookup throws IllegalStateException if its
 * view is missing or not of the expected type. unbind nulls the six fields and may run only once.
 */
package com.jaldalio.t.m3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jaldalio.R;

public class CouponLT_ViewBinding implements Unbinder {
  private CouponLT target;

  public CouponLT_ViewBinding(CouponLT target) {
    // With no explicit root, lookups search the target's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CouponLT_ViewBinding(CouponLT target, View source) {
    this.target = target;

    target.naviTxt = Utils.findRequiredViewAsType(source, R.id.navi_title_txt, "field 'naviTxt'", TextView.class);
    target.naviImg = Utils.findRequiredViewAsType(source, R.id.navi_left_img, "field 'naviImg'", ImageView.class);
    target.naviRightImg = Utils.findRequiredViewAsType(source, R.id.navi_right_img, "field 'naviRightImg'", ImageView.class);
    target.titleTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'titleTabLayout'", TabLayout.class);
    target.couponVp = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'couponVp'", ViewPager.class);
    target.bannerImageLayout = Utils.findRequiredViewAsType(source, R.id.ll_coupon_img, "field 'bannerImageLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CouponLT target = this.target;
    // The first call nulls target, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.naviTxt = null;
    target.naviImg = null;
    target.naviRightImg = null;
    target.titleTabLayout = null;
    target.couponVp = null;
    target.bannerImageLayout = null;
  }
}
