/*
 * Finds the navi_right_img ImageView and the web_container ContentFrameLayout for a
 * WebViewActivity, assigns them to its fields, and nulls both in unbind; the binding sets no
 * listeners.
 */
package com.jaldalio.t.sub;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.ContentFrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalio.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Either lookup throws IllegalStateException if the id is missing from the source tree or bound
   * to a different view type.
   */
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.naviRightImg = Utils.findRequiredViewAsType(source, R.id.navi_right_img, "field 'naviRightImg'", ImageView.class);
    target.webContainer = Utils.findRequiredViewAsType(source, R.id.web_container, "field 'webContainer'", ContentFrameLayout.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.naviRightImg = null;
    target.webContainer = null;
  }
}
