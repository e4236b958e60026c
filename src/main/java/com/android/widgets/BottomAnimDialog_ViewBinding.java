/*
 * Binds the four tip views of a BottomAnimDialog (an image, two texts and a frame layout) to the
 * dialog's fields, and clears those fields again. Either constructor makes the binding, and unbind
 * undoes it. Unbind can run only once; a second call throws.
 */
package com.android.widgets;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class BottomAnimDialog_ViewBinding implements Unbinder {
  private BottomAnimDialog target;

  /**
   * Searches from the dialog window's decor view, so the dialog's content must already be set, or
   * the required lookups throw.
   */
  public BottomAnimDialog_ViewBinding(BottomAnimDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public BottomAnimDialog_ViewBinding(BottomAnimDialog target, View source) {
    this.target = target;

    target.ivTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'ivTip'", ImageView.class);
    target.tvTipTitle = Utils.findRequiredViewAsType(source, R.id.tv_tip_title, "field 'tvTipTitle'", TextView.class);
    target.tvTipDes = Utils.findRequiredViewAsType(source, R.id.tv_tip_des, "field 'tvTipDes'", TextView.class);
    target.flTip = Utils.findRequiredViewAsType(source, R.id.fl_tip, "field 'flTip'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BottomAnimDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTip = null;
    target.tvTipTitle = null;
    target.tvTipDes = null;
    target.flTip = null;
  }
}
