/*
 * Looks up the required EditText input_content_et for an InputT, stores it in contentEt, and nulls
 * both that field and the held target in unbind.
 */
package com.jaldalio.t.sub;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class InputT_ViewBinding implements Unbinder {
  private InputT target;

  public InputT_ViewBinding(InputT target) {
    this(target, target.getWindow().getDecorView());
  }

  public InputT_ViewBinding(InputT target, View source) {
    this.target = target;

    target.contentEt = Utils.findRequiredViewAsType(source, R.id.input_content_et, "field 'contentEt'", EditText.class);
  }

  @Override
  public void unbind() {
    InputT target = this.target;
    // A second unbind throws, because the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentEt = null;
  }
}
