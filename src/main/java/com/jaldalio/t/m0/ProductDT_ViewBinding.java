/*
 * Looks up the views of a ProductDT screen by resource id, stores them into its fields, and routes
 * clicks on fifteen views to the target's single onClick method. The constructor does all lookups
 * and listener wiring in one pass. unbind() later reverses it: it nulls every view field on the
 * target and detaches each listener through the private View references this class keeps. The
 * binding can be used only once, because unbind() clears the target reference and a second call
 * throws. A missing id or wrong widget type makes construction fail rather than leaving a field
 * null.
 */
package com.jaldalio.t.m0;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.widgets.gesture.CustomGestureView;
import com.jaldalio.R;

public class ProductDT_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(). Null means the bindings are already released,
   * which unbind() checks before doing anything else.
   */
  private ProductDT target;

  /**
   * Each View field below keeps the exact view that got a click listener, so unbind() can remove
   * it. They are needed because several clickable views, such as the scroll-to-top image and the
   * buy-now button, have no matching field on the target.
   */
  private View storeLayoutView;

  private View leftDescLayoutView;

  private View rightDescLayoutView;

  private View centerFeedbackLayoutView;

  private View add2CartBtn1View;

  private View scrollTopImgView;

  private View productBuyNowBtnView;

  private View addToCartBtnView;

  private View wishlistLayoutView;

  private View cartLayoutView;

  private View questionLayoutView;

  private View connFailedImgView;

  private View ivNaviLeftView;

  private View ivProductNaviHomeView;

  private View ivProductNaviMoreView;

  /**
   * Uses the window's decor view as the search root, so every id below must exist in the target's
   * current window content, and the layout must be set before this runs.
   */
  public ProductDT_ViewBinding(ProductDT target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view. target is final because each anonymous listener captures it.
   * Lookups run top to bottom, and the first missing or mistyped id throws IllegalStateException
   * carrying the quoted description, so the message names the field or method involved.
   */
  public ProductDT_ViewBinding(final ProductDT target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds the view and casts it to the given class. The quoted
    // string is used only in the exception message.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", FrameLayout.class);
    target.naviTopLayout = Utils.findRequiredViewAsType(source, R.id.navi_top_bg_layout, "field 'naviTopLayout'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_product_detail, "field 'mListView'", ListView.class);
    target.smallProductImg = Utils.findRequiredViewAsType(source, R.id.iv_small_img, "field 'smallProductImg'", ImageView.class);
    target.smallProductDefaultImg = Utils.findRequiredViewAsType(source, R.id.iv_small_default_img, "field 'smallProductDefaultImg'", ImageView.class);
    target.cartAmountTxt = Utils.findRequiredViewAsType(source, R.id.shopping_cart_amount_txt, "field 'cartAmountTxt'", TextView.class);
    target.bottomFavBtn = Utils.findRequiredViewAsType(source, R.id.bottom_wishlist_img, "field 'bottomFavBtn'", ImageView.class);
    // For views that are both a field and a click source, the view is found once and then cast
    // separately, so the field and the listener refer to the same object.
    view = Utils.findRequiredView(source, R.id.store_layout, "field 'storeLayout' and method 'onClick'");
    target.storeLayout = Utils.castView(view, R.id.store_layout, "field 'storeLayout'", LinearLayout.class);
    // Kept so unbind() can later clear this view's listener.
    storeLayoutView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // on the next main-thread pass. Two quick taps on any of these views, even on different views,
    // therefore produce only one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click handler in this class forwards to the same target.onClick, so the target has
        // to tell the sources apart by the view it receives in p0.
        target.onClick(p0);
      }
    });
    target.leftProductTxt = Utils.findRequiredViewAsType(source, R.id.navi_title_left_txt, "field 'leftProductTxt'", TextView.class);
    target.rightDescTxt = Utils.findRequiredViewAsType(source, R.id.navi_title_right_txt, "field 'rightDescTxt'", TextView.class);
    target.centerFeedbackTxt = Utils.findRequiredViewAsType(source, R.id.navi_title_center_txt, "field 'centerFeedbackTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.navi_title_left_layout, "field 'leftDescLayout' and method 'onClick'");
    target.leftDescLayout = Utils.castView(view, R.id.navi_title_left_layout, "field 'leftDescLayout'", LinearLayout.class);
    leftDescLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navi_title_right_layout, "field 'rightDescLayout' and method 'onClick'");
    target.rightDescLayout = Utils.castView(view, R.id.navi_title_right_layout, "field 'rightDescLayout'", LinearLayout.class);
    rightDescLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navi_title_center_layout, "field 'centerFeedbackLayout' and method 'onClick'");
    target.centerFeedbackLayout = Utils.castView(view, R.id.navi_title_center_layout, "field 'centerFeedbackLayout'", LinearLayout.class);
    centerFeedbackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.selectLeftImg = Utils.findRequiredViewAsType(source, R.id.iv_select_left, "field 'selectLeftImg'", ImageView.class);
    target.selectRightImg = Utils.findRequiredViewAsType(source, R.id.iv_select_right, "field 'selectRightImg'", ImageView.class);
    target.selectCenterImg = Utils.findRequiredViewAsType(source, R.id.iv_select_center, "field 'selectCenterImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.add_to_cart_btn1, "field 'add2CartBtn1' and method 'onClick'");
    target.add2CartBtn1 = Utils.castView(view, R.id.add_to_cart_btn1, "field 'add2CartBtn1'", ImageView.class);
    add2CartBtn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These tip, gesture and shimmer views are plain field bindings with no listener, so unbind()
    // only nulls them.
    target.cartAddedImg = Utils.findRequiredViewAsType(source, R.id.cart_added_img, "field 'cartAddedImg'", ImageView.class);
    target.cvTip = Utils.findRequiredViewAsType(source, R.id.cv_tip, "field 'cvTip'", CardView.class);
    target.gestureView = Utils.findRequiredViewAsType(source, R.id.cgv, "field 'gestureView'", CustomGestureView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.ivTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'ivTip'", ImageView.class);
    target.llTips = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTips'", LinearLayout.class);
    target.penetrateRl = Utils.findRequiredViewAsType(source, R.id.rl_penetrate, "field 'penetrateRl'", RelativeLayout.class);
    target.shimmerLightImg = Utils.findRequiredViewAsType(source, R.id.shimmer_light_img, "field 'shimmerLightImg'", ImageView.class);
    // The description names only the method because this view has no field on the target. Storing
    // it in scrollTopImgView is the only way unbind() can reach it.
    view = Utils.findRequiredView(source, R.id.scroll_top_img, "method 'onClick'");
    scrollTopImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_buy_now_btn, "method 'onClick'");
    productBuyNowBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_to_cart_btn, "method 'onClick'");
    addToCartBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wishlist_layout, "method 'onClick'");
    wishlistLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cart_layout, "method 'onClick'");
    cartLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.question_layout, "method 'onClick'");
    questionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.conn_failed_img, "method 'onClick'");
    connFailedImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three navigation icons below follow the same click-only pattern. Adding another one
    // means adding a View field in this class and a matching detach step in unbind().
    view = Utils.findRequiredView(source, R.id.iv_navi_left, "method 'onClick'");
    ivNaviLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_product_navi_home, "method 'onClick'");
    ivProductNaviHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_product_navi_more, "method 'onClick'");
    ivProductNaviMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the bindings exactly once. The target reference is read into a local and cleared
   * first, so a repeated call hits the null check and throws instead of nulling fields twice.
   */
  @Override
  public void unbind() {
    ProductDT target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's view fields stops it from holding views of a released layout. Any
    // access after this sees null.
    target.mRootView = null;
    target.naviTopLayout = null;
    target.mListView = null;
    target.smallProductImg = null;
    target.smallProductDefaultImg = null;
    target.cartAmountTxt = null;
    target.bottomFavBtn = null;
    target.storeLayout = null;
    target.leftProductTxt = null;
    target.rightDescTxt = null;
    target.centerFeedbackTxt = null;
    target.leftDescLayout = null;
    target.rightDescLayout = null;
    target.centerFeedbackLayout = null;
    target.selectLeftImg = null;
    target.selectRightImg = null;
    target.selectCenterImg = null;
    target.add2CartBtn1 = null;
    target.cartAddedImg = null;
    target.cvTip = null;
    target.gestureView = null;
    target.tvTip = null;
    target.ivTip = null;
    target.llTips = null;
    target.penetrateRl = null;
    target.shimmerLightImg = null;

    // Each listener captures target, so a view that outlives the target would otherwise keep it
    // reachable. These fields are non-null here because the constructor assigned all of them.
    storeLayoutView.setOnClickListener(null);
    storeLayoutView = null;
    leftDescLayoutView.setOnClickListener(null);
    leftDescLayoutView = null;
    rightDescLayoutView.setOnClickListener(null);
    rightDescLayoutView = null;
    centerFeedbackLayoutView.setOnClickListener(null);
    centerFeedbackLayoutView = null;
    add2CartBtn1View.setOnClickListener(null);
    add2CartBtn1View = null;
    scrollTopImgView.setOnClickListener(null);
    scrollTopImgView = null;
    productBuyNowBtnView.setOnClickListener(null);
    productBuyNowBtnView = null;
    addToCartBtnView.setOnClickListener(null);
    addToCartBtnView = null;
    wishlistLayoutView.setOnClickListener(null);
    wishlistLayoutView = null;
    cartLayoutView.setOnClickListener(null);
    cartLayoutView = null;
    questionLayoutView.setOnClickListener(null);
    questionLayoutView = null;
    connFailedImgView.setOnClickListener(null);
    connFailedImgView = null;
    ivNaviLeftView.setOnClickListener(null);
    ivNaviLeftView = null;
    ivProductNaviHomeView.setOnClickListener(null);
    ivProductNaviHomeView = null;
    ivProductNaviMoreView.setOnClickListener(null);
    ivProductNaviMoreView = null;
  }
}
