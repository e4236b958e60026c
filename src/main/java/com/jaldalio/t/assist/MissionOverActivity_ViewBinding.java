/*
 * Binds the one background image of the mission-over screen to its field, and nulls it on unbind.
 * Unbind may run only once per binding.
 */
package com.jaldalio.t.assist;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class MissionOverActivity_ViewBinding implements Unbinder {
  private MissionOverActivity target;

  public MissionOverActivity_ViewBinding(MissionOverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The image must exist under source as an ImageView, or construction throws.
   */
  public MissionOverActivity_ViewBinding(MissionOverActivity target, View source) {
    this.target = target;

    target.ivSuperPerksBg = Utils.findRequiredViewAsType(source, R.id.iv_super_perks_bg, "field 'ivSuperPerksBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    MissionOverActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSuperPerksBg = null;
  }
}
