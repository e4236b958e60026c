/*
 * Binds the three views that WebView1T reads (the web view, its swipe-refresh wrapper and the
 * right-hand navigation image) by id from a root view, and clears them again on unbind. The
 * one-argument constructor uses the activity window's decor view as that root. Every lookup is
 * required, so a missing id fails at bind time.
 */
package com.jaldalio.t.sub;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class WebView1T_ViewBinding implements Unbinder {
  private WebView1T target;

  public WebView1T_ViewBinding(WebView1T target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebView1T_ViewBinding(WebView1T target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.naviRightImg = Utils.findRequiredViewAsType(source, R.id.navi_right_img, "field 'naviRightImg'", ImageView.class);
  }

  /**
   * A second unbind finds target already null and throws, so each binding can be cleared only
   * once.
   */
  @Override
  public void unbind() {
    WebView1T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.mSwipeRefreshLayout = null;
    target.naviRightImg = null;
  }
}
