/*
 * Wires an IntroOldT's views: three image fields, including a ScrollingImageView background, are
 * found by id. tv_skip, btn_sign_up and btn_sign_in each get a debounced listener that forwards to
 * the single target.onClick. The three listener views are kept in fields so that unbind can detach
 * them after nulling the image fields.
 */
package com.jaldalio.t.sub;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.widgets.scrollingimageview.ScrollingImageView;
import com.jaldalio.R;

public class IntroOldT_ViewBinding implements Unbinder {
  private IntroOldT target;

  /**
   * The three view fields exist solely for detaching listeners; none of them is set on the target.
   */
  private View view2131296833;

  private View view2131296270;

  private View view2131296272;

  public IntroOldT_ViewBinding(IntroOldT target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it.
   */
  public IntroOldT_ViewBinding(final IntroOldT target, View source) {
    this.target = target;

    target.scrollingBackground = Utils.findRequiredViewAsType(source, R.id.scrolling_background, "field 'scrollingBackground'", ScrollingImageView.class);
    target.joinJaldalioImg = Utils.findRequiredViewAsType(source, R.id.join_jaldalio_img, "field 'joinJaldalioImg'", ImageView.class);
    target.receiveGiftImg = Utils.findRequiredViewAsType(source, R.id.receive_gift_img, "field 'receiveGiftImg'", ImageView.class);
    // Skip, sign up and sign in all route to one onClick, so that method must branch on the
    // clicked view's id; a missing id here throws before the later views get listeners.
    view2131296833 = Utils.findRequiredView(source, R.id.tv_skip, "method 'onClick'");
    view2131296833.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2131296270 = Utils.findRequiredView(source, R.id.btn_sign_up, "method 'onClick'");
    view2131296270.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2131296272 = Utils.findRequiredView(source, R.id.btn_sign_in, "method 'onClick'");
    view2131296272.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IntroOldT target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollingBackground = null;
    target.joinJaldalioImg = null;
    target.receiveGiftImg = null;

    // Each listener holds target, so leaving them attached would keep the target reachable through
    // its views.
    view2131296833.setOnClickListener(null);
    view2131296833 = null;
    view2131296270.setOnClickListener(null);
    view2131296270 = null;
    view2131296272.setOnClickListener(null);
    view2131296272 = null;
  }
}
