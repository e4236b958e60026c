/*
 * Attaches debounced click listeners to btn_back, download_layout and view_desc_layout of a
 * PhotoZoomPagerT, all forwarding to target.onClick. No view is stored on the target itself, so
 * unbind only detaches those three listeners.
 */
package com.jaldalio.t.sub;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class PhotoZoomPagerT_ViewBinding implements Unbinder {
  private PhotoZoomPagerT target;

  private View view2131296286;

  private View view2131296428;

  private View view2131296877;

  public PhotoZoomPagerT_ViewBinding(PhotoZoomPagerT target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups happen in order, so if download_layout is missing, the back button already has its
   * listener when the exception is thrown.
   */
  public PhotoZoomPagerT_ViewBinding(final PhotoZoomPagerT target, View source) {
    this.target = target;

    view2131296286 = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view2131296286.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2131296428 = Utils.findRequiredView(source, R.id.download_layout, "method 'onClick'");
    view2131296428.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2131296877 = Utils.findRequiredView(source, R.id.view_desc_layout, "method 'onClick'");
    view2131296877.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoZoomPagerT target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled first, so calling unbind twice throws rather than calling
    // setOnClickListener on the now-null view fields.
    this.target = null;

    view2131296286.setOnClickListener(null);
    view2131296286 = null;
    view2131296428.setOnClickListener(null);
    view2131296428 = null;
    view2131296877.setOnClickListener(null);
    view2131296877 = null;
  }
}
