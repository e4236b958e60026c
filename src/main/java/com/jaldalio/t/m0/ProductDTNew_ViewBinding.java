/*
 * Connects a ProductDTNew activity's layout to the target's view fields and its click handling.
 * The constructor resolves 42 typed views into target fields and attaches twenty debounced click
 * listeners, each of which forwards the clicked view to the target's single onClick. Ten of those
 * clickable views are also target fields; the other ten are referenced only from this object.
 * unbind reverses both steps: it nulls every target field, then removes each listener and drops
 * the held reference. Lookups need the layout to be in place already, and unbind may run once.
 */
package com.jaldalio.t.m0;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.widgets.gesture.CustomGestureView;
import com.jaldalio.R;

public class ProductDTNew_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind depends on this to reject a
   * second call.
   */
  private ProductDTNew target;

  /**
   * Each View field here holds a view that received a click listener, kept so unbind can detach it
   * after the matching target field is cleared.
   */
  private View leftDescLayoutView;

  private View rightDescLayoutView;

  private View lastDescLayoutView;

  private View centerFeedbackLayoutView;

  private View add2CartBtn1View;

  private View cartLayoutView;

  private View buyNowBtnView;

  private View add2CartBtnView;

  private View shareBtnView;

  private View tvHintBtnView;

  /**
   * From here on the views have no target field, so these references are the only way unbind can
   * reach them to remove their listeners.
   */
  private View scrollTopImgView;

  private View wishlistLayoutView;

  private View sellerLayoutView;

  private View questionLayoutView;

  private View connFailedImgView;

  private View wishlistBottomLayoutView;

  private View naviLeftView;

  private View productNaviHomeView;

  private View productNaviMoreView;

  private View llHintView;

  public ProductDTNew_ViewBinding(ProductDTNew target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set; otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public ProductDTNew_ViewBinding(final ProductDTNew target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException when the id is missing under source or the
    // found view is not of the given class, and the quoted string identifies the field. For
    // example, a layout lacking R.id.root_view fails naming 'mRootView' before any later field is
    // set.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", FrameLayout.class);
    target.naviTopLayout = Utils.findRequiredViewAsType(source, R.id.navi_top_bg_layout, "field 'naviTopLayout'", LinearLayout.class);
    target.smallProductImg = Utils.findRequiredViewAsType(source, R.id.iv_small_img, "field 'smallProductImg'", ImageView.class);
    target.smallProductDefaultImg = Utils.findRequiredViewAsType(source, R.id.iv_small_default_img, "field 'smallProductDefaultImg'", ImageView.class);
    target.cartAmountTxt = Utils.findRequiredViewAsType(source, R.id.shopping_cart_amount_txt, "field 'cartAmountTxt'", TextView.class);
    target.bottomFavBtn = Utils.findRequiredViewAsType(source, R.id.bottom_wishlist_img, "field 'bottomFavBtn'", ImageView.class);
    target.leftProductTxt = Utils.findRequiredViewAsType(source, R.id.navi_title_left_txt, "field 'leftProductTxt'", TextView.class);
    target.centerFeedbackTxt = Utils.findRequiredViewAsType(source, R.id.navi_title_center_txt, "field 'centerFeedbackTxt'", TextView.class);
    target.rightDescTxt = Utils.findRequiredViewAsType(source, R.id.navi_title_right_txt, "field 'rightDescTxt'", TextView.class);
    target.lastDescTxt = Utils.findRequiredViewAsType(source, R.id.navi_title_last_txt, "field 'lastDescTxt'", TextView.class);
    View view;
    // Looked up untyped once, then cast into the field and given a listener, so the field and the
    // listener share one view instance. The description mentions both uses so a failure reports
    // both.
    view = Utils.findRequiredView(source, R.id.navi_title_left_layout, "field 'leftDescLayout' and method 'onClick'");
    target.leftDescLayout = Utils.castView(view, R.id.navi_title_left_layout, "field 'leftDescLayout'", LinearLayout.class);
    leftDescLayoutView = view;
    // The debounce state is shared by all of ButterKnife's debounced listeners, so a second tap on
    // any bound view is dropped until the first click's re-enable runs on the main thread. For
    // example, tapping add-to-cart and then buy-now within that window delivers only the
    // add-to-cart click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onClick with the clicked view, so that view is the only
        // thing that tells the source of the click.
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
    view = Utils.findRequiredView(source, R.id.navi_title_last_layout, "field 'lastDescLayout' and method 'onClick'");
    target.lastDescLayout = Utils.castView(view, R.id.navi_title_last_layout, "field 'lastDescLayout'", LinearLayout.class);
    lastDescLayoutView = view;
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
    // The four select images are looked up separately from the title texts and layouts above; each
    // needs its own id to exist.
    target.selectLeftImg = Utils.findRequiredViewAsType(source, R.id.iv_select_left, "field 'selectLeftImg'", ImageView.class);
    target.selectRightImg = Utils.findRequiredViewAsType(source, R.id.iv_select_right, "field 'selectRightImg'", ImageView.class);
    target.selectLastImg = Utils.findRequiredViewAsType(source, R.id.iv_select_last, "field 'selectLastImg'", ImageView.class);
    target.selectCenterImg = Utils.findRequiredViewAsType(source, R.id.iv_select_center, "field 'selectCenterImg'", ImageView.class);
    target.mHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.navi_hsv_layout, "field 'mHorizontalScrollView'", HorizontalScrollView.class);
    // add_to_cart_btn1 and add_to_cart_btn are separate views with separate fields and listeners.
    // Both reach the same onClick, which receives the view and can use it to tell them apart.
    view = Utils.findRequiredView(source, R.id.add_to_cart_btn1, "field 'add2CartBtn1' and method 'onClick'");
    target.add2CartBtn1 = Utils.castView(view, R.id.add_to_cart_btn1, "field 'add2CartBtn1'", Button.class);
    add2CartBtn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cart_layout, "field 'cartLayout' and method 'onClick'");
    target.cartLayout = Utils.castView(view, R.id.cart_layout, "field 'cartLayout'", LinearLayout.class);
    cartLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_buy_now_btn, "field 'mBuyBtn' and method 'onClick'");
    // castView accepts any instance of TextView, subclasses such as Button included, so a Button
    // at this id still passes.
    target.mBuyBtn = Utils.castView(view, R.id.product_buy_now_btn, "field 'mBuyBtn'", TextView.class);
    buyNowBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_to_cart_btn, "field 'mAdd2CartBtn' and method 'onClick'");
    target.mAdd2CartBtn = Utils.castView(view, R.id.add_to_cart_btn, "field 'mAdd2CartBtn'", TextView.class);
    add2CartBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cartAddedImg = Utils.findRequiredViewAsType(source, R.id.cart_added_img, "field 'cartAddedImg'", ImageView.class);
    target.cvTip = Utils.findRequiredViewAsType(source, R.id.cv_tip, "field 'cvTip'", CardView.class);
    // The view at R.id.cgv must be a CustomGestureView or a subclass of it, or the lookup throws.
    target.gestureView = Utils.findRequiredViewAsType(source, R.id.cgv, "field 'gestureView'", CustomGestureView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.ivTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'ivTip'", ImageView.class);
    target.llTips = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTips'", LinearLayout.class);
    target.penetrateRl = Utils.findRequiredViewAsType(source, R.id.rl_penetrate, "field 'penetrateRl'", RelativeLayout.class);
    target.shimmerLightImg = Utils.findRequiredViewAsType(source, R.id.shimmer_light_img, "field 'shimmerLightImg'", ImageView.class);
    target.favBottomBtn = Utils.findRequiredViewAsType(source, R.id.product_fav_bottom_img, "field 'favBottomBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_product_navi_share, "field 'shareBtn' and method 'onClick'");
    target.shareBtn = Utils.castView(view, R.id.iv_product_navi_share, "field 'shareBtn'", ImageView.class);
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tagCartImg = Utils.findRequiredViewAsType(source, R.id.tag_cart_btn_click_img, "field 'tagCartImg'", ImageView.class);
    target.tagBuyNowImg = Utils.findRequiredViewAsType(source, R.id.tag_buy_now_btn_click_img, "field 'tagBuyNowImg'", ImageView.class);
    target.tagConfirmImg = Utils.findRequiredViewAsType(source, R.id.tag_buy_now_confirm_click_img, "field 'tagConfirmImg'", ImageView.class);
    // The swipe layout is found by R.id.srl and the recycler by R.id.rv; both lookups are
    // required.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.ivBottomIm = Utils.findRequiredViewAsType(source, R.id.iv_bottom_im, "field 'ivBottomIm'", ImageView.class);
    target.cartTxt = Utils.findRequiredViewAsType(source, R.id.cart_txt, "field 'cartTxt'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    // Like the other field-plus-click views, the view stored in the field is the same one that
    // receives the listener, and tvHintBtnView keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.tv_hint_btn, "field 'tvHintBtn' and method 'onClick'");
    target.tvHintBtn = Utils.castView(view, R.id.tv_hint_btn, "field 'tvHintBtn'", TextView.class);
    tvHintBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here to the end, each view is bound only for its click and has no target field, so the
    // description names just the method for the error message.
    view = Utils.findRequiredView(source, R.id.scroll_top_img, "method 'onClick'");
    scrollTopImgView = view;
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
    view = Utils.findRequiredView(source, R.id.seller_layout, "method 'onClick'");
    sellerLayoutView = view;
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
    view = Utils.findRequiredView(source, R.id.wishlist_bottom_layout, "method 'onClick'");
    wishlistBottomLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_navi_left, "method 'onClick'");
    naviLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_product_navi_home, "method 'onClick'");
    productNaviHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_product_navi_more, "method 'onClick'");
    productNaviMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last listener; all twenty clickable views now forward to onClick, and each is held in
    // its own View field for removal in unbind.
    view = Utils.findRequiredView(source, R.id.ll_hint, "method 'onClick'");
    llHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProductDTNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat unbind throws at the check above rather than calling
    // setOnClickListener on views that are already null.
    this.target = null;

    // Nulling the fields leaves the target with no view references after unbind; any later access
    // through these fields on the target sees null.
    target.mRootView = null;
    target.naviTopLayout = null;
    target.smallProductImg = null;
    target.smallProductDefaultImg = null;
    target.cartAmountTxt = null;
    target.bottomFavBtn = null;
    target.leftProductTxt = null;
    target.centerFeedbackTxt = null;
    target.rightDescTxt = null;
    target.lastDescTxt = null;
    target.leftDescLayout = null;
    target.rightDescLayout = null;
    target.lastDescLayout = null;
    target.centerFeedbackLayout = null;
    target.selectLeftImg = null;
    target.selectRightImg = null;
    target.selectLastImg = null;
    target.selectCenterImg = null;
    target.mHorizontalScrollView = null;
    target.add2CartBtn1 = null;
    target.cartLayout = null;
    target.mBuyBtn = null;
    target.mAdd2CartBtn = null;
    target.cartAddedImg = null;
    target.cvTip = null;
    target.gestureView = null;
    target.tvTip = null;
    target.ivTip = null;
    target.llTips = null;
    target.penetrateRl = null;
    target.shimmerLightImg = null;
    target.favBottomBtn = null;
    target.shareBtn = null;
    target.tagCartImg = null;
    target.tagBuyNowImg = null;
    target.tagConfirmImg = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.ivBottomIm = null;
    target.cartTxt = null;
    target.tvHint = null;
    target.tvHintBtn = null;

    // Removing each listener drops the view's reference to the anonymous listener and, through it,
    // to the target. Nulling the field afterwards leaves this binding holding no views.
    leftDescLayoutView.setOnClickListener(null);
    leftDescLayoutView = null;
    rightDescLayoutView.setOnClickListener(null);
    rightDescLayoutView = null;
    lastDescLayoutView.setOnClickListener(null);
    lastDescLayoutView = null;
    centerFeedbackLayoutView.setOnClickListener(null);
    centerFeedbackLayoutView = null;
    add2CartBtn1View.setOnClickListener(null);
    add2CartBtn1View = null;
    cartLayoutView.setOnClickListener(null);
    cartLayoutView = null;
    buyNowBtnView.setOnClickListener(null);
    buyNowBtnView = null;
    add2CartBtnView.setOnClickListener(null);
    add2CartBtnView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    tvHintBtnView.setOnClickListener(null);
    tvHintBtnView = null;
    // The click-only views are released the same way; they had no target field to clear above, so
    // these references were the only ones this binding kept.
    scrollTopImgView.setOnClickListener(null);
    scrollTopImgView = null;
    wishlistLayoutView.setOnClickListener(null);
    wishlistLayoutView = null;
    sellerLayoutView.setOnClickListener(null);
    sellerLayoutView = null;
    questionLayoutView.setOnClickListener(null);
    questionLayoutView = null;
    connFailedImgView.setOnClickListener(null);
    connFailedImgView = null;
    wishlistBottomLayoutView.setOnClickListener(null);
    wishlistBottomLayoutView = null;
    naviLeftView.setOnClickListener(null);
    naviLeftView = null;
    productNaviHomeView.setOnClickListener(null);
    productNaviHomeView = null;
    productNaviMoreView.setOnClickListener(null);
    productNaviMoreView = null;
    llHintView.setOnClickListener(null);
    llHintView = null;
  }
}
