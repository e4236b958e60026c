/*
 * Connects ImageSearchT's layout views to its fields and sends clicks on the take, select, cancel
 * and confirm buttons to ImageSearchT.onClick through ButterKnife's debouncing listeners. The
 * constructor does all the lookups and listener setup. unbind reverses it, clearing the fields and
 * listeners so the views no longer point at the activity, and it may be called only once.
 */
package com.jaldalio.t.m0;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class ImageSearchT_ViewBinding implements Unbinder {
  private ImageSearchT target;

  private View takePhotosClickView;
  private View selectPhotosClickView;
  private View cancelClickView;
  private View confirmClickView;

  public ImageSearchT_ViewBinding(ImageSearchT target) {
    // Uses the window's decor view, so it must run after setContentView; any missing view id makes
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ImageSearchT_ViewBinding(final ImageSearchT target, View source) {
    this.target = target;

    target.searchImg = Utils.findRequiredViewAsType(source, R.id.search_img, "field 'searchImg'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.take_photos_btn, "field 'takePhotosBtn' and method 'onClick'");
    target.takePhotosBtn = Utils.castView(view, R.id.take_photos_btn, "field 'takePhotosBtn'", ImageView.class);
    takePhotosClickView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_photos_btn, "field 'selectPhotosBtn' and method 'onClick'");
    target.selectPhotosBtn = Utils.castView(view, R.id.select_photos_btn, "field 'selectPhotosBtn'", ImageView.class);
    selectPhotosClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cancel and confirm are bound for clicks only and have no matching fields on the activity.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onClick'");
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClick'");
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ImageSearchT target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchImg = null;
    target.takePhotosBtn = null;
    target.selectPhotosBtn = null;

    takePhotosClickView.setOnClickListener(null);
    takePhotosClickView = null;
    selectPhotosClickView.setOnClickListener(null);
    selectPhotosClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
  }
}
