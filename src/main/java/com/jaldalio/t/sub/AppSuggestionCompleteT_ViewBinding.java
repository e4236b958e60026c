/*
 * Wires one view under the root to AppSuggestionCompleteT.onClick(View) through a debounced
 * listener and removes that listener in unbind(), which may run only once.
 */
package com.jaldalio.t.sub;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class AppSuggestionCompleteT_ViewBinding implements Unbinder {
  private AppSuggestionCompleteT target;

  private View view2131296531;

  public AppSuggestionCompleteT_ViewBinding(AppSuggestionCompleteT target) {
    // Uses the window's decor view as the root, so the layout must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public AppSuggestionCompleteT_ViewBinding(final AppSuggestionCompleteT target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_to_home_txt, "method 'onClick'");
    view2131296531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Detaching the listener releases the target it captured.
    view2131296531.setOnClickListener(null);
    view2131296531 = null;
  }
}
