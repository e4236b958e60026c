/*
 * Connects the views of a ClaimForLogisticsT window to its fields and sends their clicks to its
 * single onClick method. The constructor looks up four LinearLayout rows, four TextViews and a
 * confirm button. It stores the rows and texts in the target, and keeps each clickable view here
 * so unbind can detach its listener later. Bind only after the target's layout is in place, and
 * call unbind once, because a second call throws.
 */
package com.jaldalio.t.logistics;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class ClaimForLogisticsT_ViewBinding implements Unbinder {
  private ClaimForLogisticsT target;

  private View claimLayout1View;

  private View claimLayout2View;

  private View claimLayout3View;

  private View claimLayout4View;

  /**
   * This is the only handle on the confirm button, which is bound for clicks but has no field in
   * the target.
   */
  private View confirmBtnView;

  /**
   * Searches from the window's decor view, so the target's content view must already be set. A
   * missing id makes findRequiredView throw IllegalStateException naming the field or method.
   */
  public ClaimForLogisticsT_ViewBinding(ClaimForLogisticsT target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClaimForLogisticsT_ViewBinding(final ClaimForLogisticsT target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.claim_layout1, "field 'claimLayout1' and method 'onClick'");
    target.claimLayout1 = Utils.castView(view, R.id.claim_layout1, "field 'claimLayout1'", LinearLayout.class);
    claimLayout1View = view;
    // Every listener forwards to the same target.onClick, so the target has to tell the rows apart
    // by the view it receives. The debouncing base class ignores a click that comes before the
    // re-enable posted by an earlier handled click has run, and that flag is shared by all such
    // listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.claim_layout2, "field 'claimLayout2' and method 'onClick'");
    target.claimLayout2 = Utils.castView(view, R.id.claim_layout2, "field 'claimLayout2'", LinearLayout.class);
    claimLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.claim_layout3, "field 'claimLayout3' and method 'onClick'");
    target.claimLayout3 = Utils.castView(view, R.id.claim_layout3, "field 'claimLayout3'", LinearLayout.class);
    claimLayout3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.claim_layout4, "field 'claimLayout4' and method 'onClick'");
    target.claimLayout4 = Utils.castView(view, R.id.claim_layout4, "field 'claimLayout4'", LinearLayout.class);
    claimLayout4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These TextViews are only stored, with no listener, so unbind nulls them but has nothing to
    // detach.
    target.claimTxt1 = Utils.findRequiredViewAsType(source, R.id.claim_txt1, "field 'claimTxt1'", TextView.class);
    target.claimTxt2 = Utils.findRequiredViewAsType(source, R.id.claim_txt2, "field 'claimTxt2'", TextView.class);
    target.claimTxt3 = Utils.findRequiredViewAsType(source, R.id.claim_txt3, "field 'claimTxt3'", TextView.class);
    target.claimTxt4 = Utils.findRequiredViewAsType(source, R.id.claim_txt4, "field 'claimTxt4'", TextView.class);
    // The description names only the method, so if confirm_btn is missing the exception mentions
    // onClick rather than a field.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onClick'");
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying and then clearing target first means a repeat call hits the null check and throws
    // instead of running twice.
    ClaimForLogisticsT target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.claimLayout1 = null;
    target.claimLayout2 = null;
    target.claimLayout3 = null;
    target.claimLayout4 = null;
    target.claimTxt1 = null;
    target.claimTxt2 = null;
    target.claimTxt3 = null;
    target.claimTxt4 = null;

    // Removing each listener drops the reference its anonymous class holds to the target, so views
    // that outlive the target no longer reach it.
    claimLayout1View.setOnClickListener(null);
    claimLayout1View = null;
    claimLayout2View.setOnClickListener(null);
    claimLayout2View = null;
    claimLayout3View.setOnClickListener(null);
    claimLayout3View = null;
    claimLayout4View.setOnClickListener(null);
    claimLayout4View = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
