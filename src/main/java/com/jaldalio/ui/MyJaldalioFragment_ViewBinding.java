/*
 * Stores header and list views in MyJaldalioFragment's fields and attaches debouncing click
 * listeners that pass the tapped view on. Four clickable views are also fields, while the avatar,
 * edit, language-switch and scan views are reachable only through their listener. Lookups run in a
 * fixed order, and each cast is checked before the field is written. unbind may be called at most
 * once: it clears the fields, then detaches every listener through the views this binding keeps.
 */
package com.jaldalio.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.R;

/**
 * Binds MyJaldalioFragment's fields and eight click targets, all routed to onViewClicked. A lookup
 * that fails partway leaves the earlier fields and listeners set, with no binding to undo them.
 */
public class MyJaldalioFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null value to detect a repeated call.
   */
  private MyJaldalioFragment target;

  /**
   * One field per click target; for the four click-only views these are the only handles unbind
   * has.
   */
  private View view7f0903c1;

  private View view7f0903a9;

  private View view7f09039b;

  private View view7f090397;

  private View view7f0903ae;

  private View view7f09039d;

  private View view7f0903c3;

  private View view7f0903b7;

  public MyJaldalioFragment_ViewBinding(final MyJaldalioFragment target, View source) {
    this.target = target;

    View view;
    // The service bubble is looked up first, so a layout missing it fails before any field or
    // listener is set.
    view = Utils.findRequiredView(source, R.id.m3_serivce_bubble_img, "field 'mSerivceBubbleBtn' and method 'onViewClicked'");
    // castView rejects a view that is not an ImageView with IllegalStateException before the field
    // is written or the listener attached.
    target.mSerivceBubbleBtn = Utils.castView(view, R.id.m3_serivce_bubble_img, "field 'mSerivceBubbleBtn'", ImageView.class);
    view7f0903c1 = view;
    // The debounce state is shared across all such listeners, so a fast second tap on any of these
    // eight views can be dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m3_header_user_name_top_txt, "field 'userNameTopTxt' and method 'onViewClicked'");
    target.userNameTopTxt = Utils.castView(view, R.id.m3_header_user_name_top_txt, "field 'userNameTopTxt'", TextView.class);
    view7f0903c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headerTopLayout = Utils.findRequiredViewAsType(source, R.id.m3_header_header_top_layout, "field 'headerTopLayout'", LinearLayout.class);
    target.msgUnreadCountTxt = Utils.findRequiredViewAsType(source, R.id.msg_unread_count_btn, "field 'msgUnreadCountTxt'", TextView.class);
    // The recycler view gets no listener here; only its field is set.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.m3_header_set_top_btn, "field 'setTopBtn' and method 'onViewClicked'");
    // Assigned as a plain View, so any view class is accepted for this button.
    target.setTopBtn = view;
    view7f0903b7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_layout, "field 'msgLayout' and method 'onViewClicked'");
    target.msgLayout = view;
    view7f0903ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.languageTopTxt = Utils.findRequiredViewAsType(source, R.id.language_top_txt, "field 'languageTopTxt'", TextView.class);
    // From here on the views bind only their click; the fragment has no field for them and
    // receives them only as onViewClicked's argument.
    view = Utils.findRequiredView(source, R.id.m3_header_user_avatar_top_img, "method 'onViewClicked'");
    view7f09039d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m3_header_edit_top_btn, "method 'onViewClicked'");
    view7f0903a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_language_top_layout, "method 'onViewClicked'");
    view7f09039b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m3_header_scan_top_btn, "method 'onViewClicked'");
    view7f090397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyJaldalioFragment target = this.target;
    // Nulling this.target right after the check turns a repeated unbind into an
    // IllegalStateException rather than a second clearing pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSerivceBubbleBtn = null;
    target.userNameTopTxt = null;
    target.headerTopLayout = null;
    target.msgUnreadCountTxt = null;
    target.mRecyclerView = null;
    target.setTopBtn = null;
    target.msgLayout = null;
    target.languageTopTxt = null;

    // Listeners are removed in the same order they were attached; views whose fragment field is
    // already null are still reached through the copies held here.
    view7f0903c1.setOnClickListener(null);
    view7f0903c1 = null;
    view7f0903c3.setOnClickListener(null);
    view7f0903c3 = null;
    view7f0903b7.setOnClickListener(null);
    view7f0903b7 = null;
    view7f0903ae.setOnClickListener(null);
    view7f0903ae = null;
    view7f09039d.setOnClickListener(null);
    view7f09039d = null;
    view7f0903a9.setOnClickListener(null);
    view7f0903a9 = null;
    view7f09039b.setOnClickListener(null);
    view7f09039b = null;
    view7f090397.setOnClickListener(null);
    view7f090397 = null;
  }
}
