/*
 * Attaches debounced click listeners to three views under a root, each forwarding to
 * AboutUsT.onClick(View), and detaches them in unbind(). None of the views is stored on the
 * target, so this binding holds the only references to them.
 */
package com.jaldalio.t.sub;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class AboutUsT_ViewBinding implements Unbinder {
  private AboutUsT target;

  private View view2131296273;

  private View view2131296281;

  private View view2131296657;

  public AboutUsT_ViewBinding(AboutUsT target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutUsT_ViewBinding(final AboutUsT target, View source) {
    this.target = target;

    View view;
    // The description names only the method, because no field receives this view; the text appears
    // in the exception thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.about_instagram_share_btn, "method 'onClick'");
    view2131296273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_facebook_share_btn, "method 'onClick'");
    view2131296281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_rate_layout, "method 'onClick'");
    view2131296657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target is what makes a second unbind() throw; there are no target fields to null
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view2131296273.setOnClickListener(null);
    view2131296273 = null;
    view2131296281.setOnClickListener(null);
    view2131296281 = null;
    view2131296657.setOnClickListener(null);
    view2131296657 = null;
  }
}
