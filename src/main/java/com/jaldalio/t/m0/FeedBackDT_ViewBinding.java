/*
 * Binds the feedback detail screen's refresh layout, message list, text input and scroll-to-top
 * image onto a FeedBackDT, sends taps on the scroll-to-top image and the send icon to its onClick,
 * and reverses both in unbind.
 */
package com.jaldalio.t.m0;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class FeedBackDT_ViewBinding implements Unbinder {
  private FeedBackDT target;

  private View scrollTopClick;

  private View sendClick;

  /**
   * Searches the target's window decor view, so it must run after the target's layout is set, or
   * the required lookups throw.
   */
  public FeedBackDT_ViewBinding(FeedBackDT target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackDT_ViewBinding(final FeedBackDT target, View source) {
    this.target = target;

    View view;
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_message, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'mRvMessage'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.scroll_top_img, "field 'scrollTopImg' and method 'onClick'");
    target.scrollTopImg = Utils.castView(view, R.id.scroll_top_img, "field 'scrollTopImg'", ImageView.class);
    scrollTopClick = view;
    // The debouncing listeners let only one click through per main-thread pass, and this limit is
    // shared across them: a tap on scroll-top and a tap on send in the same frame yield one
    // onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etSend = Utils.findRequiredViewAsType(source, R.id.et_send_text, "field 'etSend'", EditText.class);
    // The send icon has no field on the target, so sendClick is the only reference unbind can use
    // to detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_send, "method 'onClick'");
    sendClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackDT target = this.target;
    // A second unbind throws IllegalStateException instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRvMessage = null;
    target.scrollTopImg = null;
    target.etSend = null;

    scrollTopClick.setOnClickListener(null);
    scrollTopClick = null;
    sendClick.setOnClickListener(null);
    sendClick = null;
  }
}
