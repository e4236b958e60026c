/*
 * Finds the navi_right_img ImageView, the toolbar_tab TabLayout and the main_vp_container
 * ViewPager for a LoginAndRegContainerT and assigns them to its fields; unbind nulls them. No
 * listeners are set here.
 */
package com.jaldalio.t.user;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jaldalio.R;

public class LoginAndRegContainerT_ViewBinding implements Unbinder {
  private LoginAndRegContainerT target;

  public LoginAndRegContainerT_ViewBinding(LoginAndRegContainerT target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in field order and stop at the first missing or mistyped view with an
   * IllegalStateException, leaving earlier fields assigned.
   */
  public LoginAndRegContainerT_ViewBinding(LoginAndRegContainerT target, View source) {
    this.target = target;

    target.naviRightImg = Utils.findRequiredViewAsType(source, R.id.navi_right_img, "field 'naviRightImg'", ImageView.class);
    target.toolbar_tab = Utils.findRequiredViewAsType(source, R.id.toolbar_tab, "field 'toolbar_tab'", TabLayout.class);
    target.main_vp_container = Utils.findRequiredViewAsType(source, R.id.main_vp_container, "field 'main_vp_container'", ViewPager.class);
  }

  @Override
  public void unbind() {
    LoginAndRegContainerT target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.naviRightImg = null;
    target.toolbar_tab = null;
    target.main_vp_container = null;
  }
}
