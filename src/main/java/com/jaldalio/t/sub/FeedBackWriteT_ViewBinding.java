/*
 * Binds the feedback screen's widgets from a view tree into fields of a FeedBackWriteT, and gives
 * btn_submit and cb_layout click listeners that both forward to target.onClick; unbind undoes all
 * of it. The constructor must run after the target's layout is in place, because every lookup is
 * required. unbind may run once. The two stored listener views exist only so unbind can detach
 * their listeners.
 */
package com.jaldalio.t.sub;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.R;
import com.willy.ratingbar.BaseRatingBar;

public class FeedBackWriteT_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null here is how a second unbind is detected.
   */
  private FeedBackWriteT target;

  /**
   * Kept only so unbind can remove the listener set on btn_submit.
   */
  private View view2131296287;

  private View view2131296427;

  /**
   * Uses the window's decor view as the search root, so ids anywhere in the window resolve;
   * calling this before the layout is set makes the first required lookup throw.
   */
  public FeedBackWriteT_ViewBinding(FeedBackWriteT target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackWriteT_ViewBinding(final FeedBackWriteT target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent or the view
    // has another type, so a layout change shows up here rather than as a later null.
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.input_content_et, "field 'contentEt'", EditText.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'cb'", CheckBox.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", BaseRatingBar.class);
    target.ratingBar1 = Utils.findRequiredViewAsType(source, R.id.ratingBar1, "field 'ratingBar1'", BaseRatingBar.class);
    target.cueImg = Utils.findRequiredViewAsType(source, R.id.cue_img, "field 'cueImg'", ImageView.class);
    target.cue = Utils.findRequiredViewAsType(source, R.id.cue, "field 'cue'", TextView.class);
    target.cue1 = Utils.findRequiredViewAsType(source, R.id.cue1, "field 'cue1'", TextView.class);
    target.cueDefault = Utils.findRequiredViewAsType(source, R.id.cue_default, "field 'cueDefault'", TextView.class);
    target.rate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rate'", ImageView.class);
    target.editorCount = Utils.findRequiredViewAsType(source, R.id.editor_count, "field 'editorCount'", TextView.class);
    target.editMaxcount = Utils.findRequiredViewAsType(source, R.id.edit_maxcount, "field 'editMaxcount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.feedbackCouponLayout = Utils.findRequiredViewAsType(source, R.id.feedback_coupon_layout, "field 'feedbackCouponLayout'", LinearLayout.class);
    target.feedbackCouponImg = Utils.findRequiredViewAsType(source, R.id.feedback_coupon_img, "field 'feedbackCouponImg'", ImageView.class);
    target.feedbackCouponTxt = Utils.findRequiredViewAsType(source, R.id.feedback_coupon_txt, "field 'feedbackCouponTxt'", TextView.class);
    view2131296287 = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    // The debouncing listener drops a repeat click that arrives before the main thread re-enables
    // it, so a quick double tap on submit reaches onClick once.
    view2131296287.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both views share one onClick, so the target must tell them apart by the clicked view's id.
    view2131296427 = Utils.findRequiredView(source, R.id.cb_layout, "method 'onClick'");
    view2131296427.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackWriteT target = this.target;
    // Clearing this.target before the fields makes a second unbind fail fast instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentEt = null;
    target.cb = null;
    target.ratingBar = null;
    target.ratingBar1 = null;
    target.cueImg = null;
    target.cue = null;
    target.cue1 = null;
    target.cueDefault = null;
    target.rate = null;
    target.editorCount = null;
    target.editMaxcount = null;
    target.recyclerView = null;
    target.feedbackCouponLayout = null;
    target.feedbackCouponImg = null;
    target.feedbackCouponTxt = null;

    // The anonymous listeners capture target, so detaching them stops the views from keeping the
    // target reachable.
    view2131296287.setOnClickListener(null);
    view2131296287 = null;
    view2131296427.setOnClickListener(null);
    view2131296427 = null;
  }
}
