/*
 * Looks up eight views of the activity floor screen, among them a title, a header image, a tab
 * strip, a pager and a list, and stores them in fields of a HomeActivityFloorT. No listeners are
 * attached, so unbind only has to null the fields.
 */
package com.jaldalio.t.m0;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jaldalio.R;

public class HomeActivityFloorT_ViewBinding implements Unbinder {
  private HomeActivityFloorT target;

  /**
   * Uses the target's window decor view as root; the lookups throw if the target's content has not
   * been set yet.
   */
  public HomeActivityFloorT_ViewBinding(HomeActivityFloorT target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivityFloorT_ViewBinding(HomeActivityFloorT target, View source) {
    this.target = target;

    target.naviRightImg = Utils.findRequiredViewAsType(source, R.id.navi_right_img, "field 'naviRightImg'", ImageView.class);
    target.naviTitleTxt = Utils.findRequiredViewAsType(source, R.id.navi_title_txt, "field 'naviTitleTxt'", TextView.class);
    // The field naviShareImg is filled from the navi_right_second_img id, so the field name and
    // the id differ here and a layout edit must keep that id.
    target.naviShareImg = Utils.findRequiredViewAsType(source, R.id.navi_right_second_img, "field 'naviShareImg'", ImageView.class);
    // The quoted description only feeds the error message on failure; the assignment is what
    // actually binds the view to the field.
    target.toolbar_tab = Utils.findRequiredViewAsType(source, R.id.toolbar_tab, "field 'toolbar_tab'", TabLayout.class);
    target.main_vp_container = Utils.findRequiredViewAsType(source, R.id.main_vp_container, "field 'main_vp_container'", ViewPager.class);
    target.headerBgImg = Utils.findRequiredViewAsType(source, R.id.store_bg_img, "field 'headerBgImg'", ImageView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rl, "field 'relativeLayout'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeActivityFloorT target = this.target;
    // Throws on a second call; after this the binding holds no reference to the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.naviRightImg = null;
    target.naviTitleTxt = null;
    target.naviShareImg = null;
    target.toolbar_tab = null;
    target.main_vp_container = null;
    target.headerBgImg = null;
    target.relativeLayout = null;
    target.mRecyclerView = null;
  }
}
