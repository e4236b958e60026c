/*
 * Binds six views of the invite-assist screen to its fields: the main content layout, the right
 * navigation text, two background images, the recycler list and its swipe-refresh container. No
 * view gets a listener here, so unbind only has to set the fields back to null. If any id is
 * missing from the layout, or holds the wrong type, construction throws.
 */
package com.jaldalio.t.assist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class InviteAssistActivity_ViewBinding implements Unbinder {
  private InviteAssistActivity target;

  /**
   * Searches from the window's decor view, which only holds these views once the content view has
   * been set.
   */
  public InviteAssistActivity_ViewBinding(InviteAssistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteAssistActivity_ViewBinding(InviteAssistActivity target, View source) {
    this.target = target;

    target.llMainContent = Utils.findRequiredViewAsType(source, R.id.ll_main_content, "field 'llMainContent'", LinearLayout.class);
    target.naviRightTxt = Utils.findRequiredViewAsType(source, R.id.navi_right_txt, "field 'naviRightTxt'", TextView.class);
    target.ivSuperPerksBg = Utils.findRequiredViewAsType(source, R.id.iv_super_perks_bg, "field 'ivSuperPerksBg'", ImageView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecycleView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.ivMissionOverBg = Utils.findRequiredViewAsType(source, R.id.iv_mission_over_bg, "field 'ivMissionOverBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    InviteAssistActivity target = this.target;
    // A null target means unbind has already run, and the check makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMainContent = null;
    target.naviRightTxt = null;
    target.ivSuperPerksBg = null;
    target.mRecycleView = null;
    target.mSwipeRefreshLayout = null;
    target.ivMissionOverBg = null;
  }
}
