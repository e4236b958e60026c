/*
 * Binds the one tipsTxt TextView of a LogisticsTipsT window, found under its decor view, and
 * clears it on unbind. No listeners are attached.
 */
package com.jaldalio.t.logistics;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class LogisticsTipsT_ViewBinding implements Unbinder {
  private LogisticsTipsT target;

  public LogisticsTipsT_ViewBinding(LogisticsTipsT target) {
    this(target, target.getWindow().getDecorView());
  }

  public LogisticsTipsT_ViewBinding(LogisticsTipsT target, View source) {
    this.target = target;

    target.tipsTxt = Utils.findRequiredViewAsType(source, R.id.tips_txt, "field 'tipsTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    LogisticsTipsT target = this.target;
    // Throws on a repeat unbind, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipsTxt = null;
  }
}
