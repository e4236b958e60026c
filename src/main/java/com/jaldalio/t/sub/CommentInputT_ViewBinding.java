/*
 * Binds the widgets of CommentInputT into its fields and gives four views debounced click
 * listeners that all forward to the target's onClick(View). Three of those views are image views
 * that are also stored on the target, and the fourth, a submit view, is kept only here. unbind()
 * reverses both parts once: it nulls the nine target fields, then removes the four listeners and
 * drops the views.
 */
package com.jaldalio.t.sub;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class CommentInputT_ViewBinding implements Unbinder {
  private CommentInputT target;

  private View view2131296384;

  private View view2131296387;

  private View view2131296382;

  private View view2131296371;

  public CommentInputT_ViewBinding(CommentInputT target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentInputT_ViewBinding(final CommentInputT target, View source) {
    this.target = target;

    View view;
    target.commentProductImg = Utils.findRequiredViewAsType(source, R.id.comment_product_img, "field 'commentProductImg'", ImageView.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.input_content_et, "field 'contentEt'", EditText.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'cb'", CheckBox.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTextView'", TextView.class);
    target.mTune = Utils.findRequiredViewAsType(source, R.id.tv_tune, "field 'mTune'", TextView.class);
    // The three image views share one onClick, so it has to compare the received view, for
    // instance by id, to tell which was tapped; the shared debounce drops a quick second tap on
    // another of them.
    view = Utils.findRequiredView(source, R.id.comment_good_img, "field 'mIvGood' and method 'onClick'");
    target.mIvGood = Utils.castView(view, R.id.comment_good_img, "field 'mIvGood'", ImageView.class);
    view2131296384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_soso_img, "field 'mIvSoso' and method 'onClick'");
    target.mIvSoso = Utils.castView(view, R.id.comment_soso_img, "field 'mIvSoso'", ImageView.class);
    view2131296387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_bad_img, "field 'mIvBad' and method 'onClick'");
    target.mIvBad = Utils.castView(view, R.id.comment_bad_img, "field 'mIvBad'", ImageView.class);
    view2131296382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_level = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'll_level'", LinearLayout.class);
    // btn_submit gets no field on the target, so the view kept here is the only reference
    // available for removing its listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view2131296371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local before clearing the field lets the fields be nulled while a
    // repeated call still fails the check.
    CommentInputT target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentProductImg = null;
    target.contentEt = null;
    target.cb = null;
    target.mTextView = null;
    target.mTune = null;
    target.mIvGood = null;
    target.mIvSoso = null;
    target.mIvBad = null;
    target.ll_level = null;

    // Listeners are removed after the fields are cleared; each one captured target, so leaving it
    // attached would keep the target reachable through the view.
    view2131296384.setOnClickListener(null);
    view2131296384 = null;
    view2131296387.setOnClickListener(null);
    view2131296387 = null;
    view2131296382.setOnClickListener(null);
    view2131296382 = null;
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
  }
}
