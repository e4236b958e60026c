/*
 * Binds the super-perks screen's right navigation text, background image, recycler list and
 * swipe-refresh container to its fields, and sets them back to null on unbind. The invite-assist
 * screen looks up the same ids, so both layouts must define each of them.
 */
package com.jaldalio.t.assist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class SuperPerksActivity_ViewBinding implements Unbinder {
  private SuperPerksActivity target;

  /**
   * Takes the views from the window's decor view, so it must be called after the content is set.
   */
  public SuperPerksActivity_ViewBinding(SuperPerksActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SuperPerksActivity_ViewBinding(SuperPerksActivity target, View source) {
    this.target = target;

    target.naviRightTxt = Utils.findRequiredViewAsType(source, R.id.navi_right_txt, "field 'naviRightTxt'", TextView.class);
    target.ivSuperPerksBg = Utils.findRequiredViewAsType(source, R.id.iv_super_perks_bg, "field 'ivSuperPerksBg'", ImageView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecycleView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SuperPerksActivity target = this.target;
    // The first unbind clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.naviRightTxt = null;
    target.ivSuperPerksBg = null;
    target.mRecycleView = null;
    target.mSwipeRefreshLayout = null;
  }
}
