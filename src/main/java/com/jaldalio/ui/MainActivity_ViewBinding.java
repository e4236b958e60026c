/*
 * Connects MainActivity's tab bar to its fields: eight required views are looked up and cast, with
 * no click listeners, and unbind nulls them once.
 */
package com.jaldalio.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaldalio.R;

import pl.droidsonroids.gif.GifImageView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * The one-argument form searches the whole window from its decor view, so it must run after the
   * activity's content is inflated; otherwise the first lookup fails with IllegalStateException.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.tabHome = Utils.findRequiredViewAsType(source, R.id.tab_home_layout, "field 'tabHome'", FrameLayout.class);
    target.tabImg1 = Utils.findRequiredViewAsType(source, R.id.tab_home_img, "field 'tabImg1'", ImageView.class);
    target.tabImg2 = Utils.findRequiredViewAsType(source, R.id.tab_shop_img, "field 'tabImg2'", ImageView.class);
    // The third tab icon must be a GifImageView; any other view class under this id fails the cast
    // and aborts binding.
    target.tabImg3 = Utils.findRequiredViewAsType(source, R.id.tab_share_img, "field 'tabImg3'", GifImageView.class);
    target.tabImg4 = Utils.findRequiredViewAsType(source, R.id.tab_cart_img, "field 'tabImg4'", ImageView.class);
    target.tabImg5 = Utils.findRequiredViewAsType(source, R.id.tab_jaldalio_img, "field 'tabImg5'", ImageView.class);
    target.cartCountTxt = Utils.findRequiredViewAsType(source, R.id.tab_cart_count_btn, "field 'cartCountTxt'", TextView.class);
    // Kept as a plain View, so the cart area may be any view class.
    target.cartLayout = Utils.findRequiredView(source, R.id.tab_cart_layout, "field 'cartLayout'");
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabHome = null;
    target.tabImg1 = null;
    target.tabImg2 = null;
    target.tabImg3 = null;
    target.tabImg4 = null;
    target.tabImg5 = null;
    target.cartCountTxt = null;
    target.cartLayout = null;
  }
}
