/*
 * Binds four widgets of AppSuggestionT into its fields and routes clicks on two further views to
 * its onClick(View) through debounced listeners. unbind() clears the four fields and both
 * listeners, and throws if it is called again.
 */
package com.jaldalio.t.sub;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class AppSuggestionT_ViewBinding implements Unbinder {
  private AppSuggestionT target;

  private View view2131296371;

  private View view2131297359;

  public AppSuggestionT_ViewBinding(AppSuggestionT target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppSuggestionT_ViewBinding(final AppSuggestionT target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // has another type, so construction either binds all the widgets or stops at the first
    // failure.
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.input_content_et, "field 'contentEt'", EditText.class);
    target.editorCount = Utils.findRequiredViewAsType(source, R.id.editor_count, "field 'editorCount'", TextView.class);
    target.editMaxcount = Utils.findRequiredViewAsType(source, R.id.edit_maxcount, "field 'editMaxcount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    // The two clickable views are kept only in this binding's fields, so onClick must identify
    // them from the view it receives.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view2131296371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_pic_layout, "method 'onClick'");
    view2131297359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared before the fields, so a second call fails at the check instead of
    // repeating the work.
    AppSuggestionT target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentEt = null;
    target.editorCount = null;
    target.editMaxcount = null;
    target.recyclerView = null;

    view2131296371.setOnClickListener(null);
    view2131296371 = null;
    view2131297359.setOnClickListener(null);
    view2131297359 = null;
  }
}
