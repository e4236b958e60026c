/*
 * Wires up the message list screen. The constructor puts the list, empty-state, banner, verify and
 * four counter views into the screen's fields. It also sends clicks on the verify button and on
 * the notice, logistics, order and feedback rows to the screen's single onClick. The clickable
 * views are kept in this binding, so unbind can remove their listeners after it has cleared the
 * fields. Each binding is unbound once.
 */
package com.jaldalio.t;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.widgets.pullrefresh.PullToRefreshListView;
import com.jaldalio.R;

public class ChatMessageListT_ViewBinding implements Unbinder {
  private ChatMessageListT target;

  /**
   * The views kept here let unbind remove their listeners. The four row layouts have no field on
   * the screen, so these are the only references to them.
   */
  private View verifyBtnView;
  private View noticeLayoutView;
  private View logisticsLayoutView;
  private View orderLayoutView;
  private View feedbackLayoutView;

  /**
   * Uses the window's decor view as the search root, so the screen's layout must be set before
   * this runs.
   */
  public ChatMessageListT_ViewBinding(ChatMessageListT target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChatMessageListT_ViewBinding(final ChatMessageListT target, View source) {
    this.target = target;

    target.mPullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_listview, "field 'mPullToRefreshListView'", PullToRefreshListView.class);
    target.noDatasLayout = Utils.findRequiredViewAsType(source, R.id.no_data_hint_layout, "field 'noDatasLayout'", LinearLayout.class);
    target.noDatasImg = Utils.findRequiredViewAsType(source, R.id.no_data_hint_img, "field 'noDatasImg'", ImageView.class);
    target.bannerImg = Utils.findRequiredViewAsType(source, R.id.banner_img, "field 'bannerImg'", ImageView.class);
    target.verifyContentTxt = Utils.findRequiredViewAsType(source, R.id.verify_content_txt, "field 'verifyContentTxt'", TextView.class);
    // The verify button is both a field and a click source. It is found once as a plain View and
    // then cast to TextView. If the layout has another type under this id, the cast throws, and
    // the message names the field.
    View view = Utils.findRequiredView(source, R.id.verify_btn, "field 'verifyBtn' and method 'onClick'");
    target.verifyBtn = Utils.castView(view, R.id.verify_btn, "field 'verifyBtn'", TextView.class);
    verifyBtnView = view;
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // has run again. A fast double tap therefore reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.noticeCount = Utils.findRequiredViewAsType(source, R.id.notice_count, "field 'noticeCount'", TextView.class);
    target.logisticsCount = Utils.findRequiredViewAsType(source, R.id.logistics_count, "field 'logisticsCount'", TextView.class);
    target.orderCount = Utils.findRequiredViewAsType(source, R.id.order_count, "field 'orderCount'", TextView.class);
    target.feedbackCount = Utils.findRequiredViewAsType(source, R.id.feedback_count, "field 'feedbackCount'", TextView.class);
    // The four rows are bound only for clicks. The same onClick handles all five click sources and
    // receives the clicked view as its argument.
    view = Utils.findRequiredView(source, R.id.notice_layout, "method 'onClick'");
    noticeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logistics_layout, "method 'onClick'");
    logisticsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_layout, "method 'onClick'");
    orderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_layout, "method 'onClick'");
    feedbackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatMessageListT target = this.target;
    // The first unbind sets target to null, so a repeat call fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefreshListView = null;
    target.noDatasLayout = null;
    target.noDatasImg = null;
    target.bannerImg = null;
    target.verifyContentTxt = null;
    target.verifyBtn = null;
    target.noticeCount = null;
    target.logisticsCount = null;
    target.orderCount = null;
    target.feedbackCount = null;

    // Removing the listeners drops the inner classes' hold on the screen, so these views stop
    // calling onClick on it after unbinding.
    verifyBtnView.setOnClickListener(null);
    verifyBtnView = null;
    noticeLayoutView.setOnClickListener(null);
    noticeLayoutView = null;
    logisticsLayoutView.setOnClickListener(null);
    logisticsLayoutView = null;
    orderLayoutView.setOnClickListener(null);
    orderLayoutView = null;
    feedbackLayoutView.setOnClickListener(null);
    feedbackLayoutView = null;
  }
}
