/*
 * Connects a WishListT screen to its layout: it looks up each needed view by resource id under a
 * source view, assigns typed references to the screen's fields, and sends clicks on eight views to
 * the screen's one onClick method. Compared with the older binding, cb_layout1 and cb_layout2 also
 * become target fields, and a scroll_top_img view is bound with a click listener. The constructor
 * records every clickable view in a private field so that unbind can detach its listener later.
 * unbind may run only once, after binding, and it throws if called again.
 */
package com.jaldalio.t.m0;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.widgets.gesture.CustomGestureView;
import com.android.widgets.pullrefresh.PullToRefreshExpandableListView;
import com.android.widgets.pullrefresh.PullToRefreshListView;
import com.jaldalio.R;

public class WishListT_ViewBinding implements Unbinder {
  private WishListT target;

  /**
   * These eight fields mirror the eight listeners set in the constructor. Only totalTxtClick has
   * no counterpart field on the target, so these stored references are the only way unbind can
   * reach every listener.
   */
  private View naviRightTxtClick;

  private View naviRightImgClick;

  private View checkoutBtnClick;

  private View allChekboxClick;

  private View cbLayout1Click;

  private View cbLayout2Click;

  private View scrollTopImgClick;

  private View totalTxtClick;

  /**
   * Uses the window's decor view as the search root, which only contains the layout once the
   * activity has set its content view.
   */
  public WishListT_ViewBinding(WishListT target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id below that is absent under source, or whose view has a different type, makes the lookup
   * throw IllegalStateException with the quoted description. A layout without scroll_top_img or
   * either cb_layout therefore fails here instead of binding partially.
   */
  public WishListT_ViewBinding(final WishListT target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", FrameLayout.class);
    target.topBgLayout = Utils.findRequiredViewAsType(source, R.id.navi_top_bg_layout, "field 'topBgLayout'", LinearLayout.class);
    target.cartTopBgImg = Utils.findRequiredViewAsType(source, R.id.cart_top_bg, "field 'cartTopBgImg'", ImageView.class);
    View view;
    // Looks up the view untyped, then casts it, so one reference can serve both as the typed field
    // and as the click view kept for unbind.
    view = Utils.findRequiredView(source, R.id.navi_right_txt, "field 'naviRightTxt' and method 'onClick'");
    target.naviRightTxt = Utils.castView(view, R.id.navi_right_txt, "field 'naviRightTxt'", TextView.class);
    naviRightTxtClick = view;
    // All debounced listeners share one enabled flag. While one click is being handled and the
    // main thread has not yet turned the flag back on, clicks on any bound view are dropped. Every
    // click goes to target.onClick, which must choose its action from the View it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.naviLeftImg = Utils.findRequiredViewAsType(source, R.id.navi_left_img, "field 'naviLeftImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.navi_right_img, "field 'naviRightImg' and method 'onClick'");
    target.naviRightImg = Utils.castView(view, R.id.navi_right_img, "field 'naviRightImg'", ImageView.class);
    naviRightImgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.naviTitleTxt = Utils.findRequiredViewAsType(source, R.id.navi_title_txt, "field 'naviTitleTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.product_checkout_btn, "field 'checkoutBtn' and method 'onClick'");
    target.checkoutBtn = Utils.castView(view, R.id.product_checkout_btn, "field 'checkoutBtn'", TextView.class);
    checkoutBtnClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_chekbox, "field 'allChekbox' and method 'onClick'");
    target.allChekbox = Utils.castView(view, R.id.all_chekbox, "field 'allChekbox'", CheckBox.class);
    allChekboxClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cb1 = Utils.findRequiredViewAsType(source, R.id.check_box1, "field 'cb1'", CheckBox.class);
    target.cb2 = Utils.findRequiredViewAsType(source, R.id.check_box2, "field 'cb2'", CheckBox.class);
    // Unlike the older binding, the layout containers are now fields on the target as well as
    // click sources, so unbind clears them in both places.
    view = Utils.findRequiredView(source, R.id.cb_layout1, "field 'cbLayout1' and method 'onClick'");
    target.cbLayout1 = Utils.castView(view, R.id.cb_layout1, "field 'cbLayout1'", LinearLayout.class);
    cbLayout1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_layout2, "field 'cbLayout2' and method 'onClick'");
    target.cbLayout2 = Utils.castView(view, R.id.cb_layout2, "field 'cbLayout2'", LinearLayout.class);
    cbLayout2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvContentLl = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContentLl'", LinearLayout.class);
    // The scroll-to-top image is both stored on the target and made clickable. Its listener is
    // removed last but one in unbind.
    view = Utils.findRequiredView(source, R.id.scroll_top_img, "field 'scrollTopImg' and method 'onClick'");
    target.scrollTopImg = Utils.castView(view, R.id.scroll_top_img, "field 'scrollTopImg'", ImageView.class);
    scrollTopImgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPullToRefreshExpandableListView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_expandable_listview, "field 'mPullToRefreshExpandableListView'", PullToRefreshExpandableListView.class);
    target.mPullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_listview, "field 'mPullToRefreshListView'", PullToRefreshListView.class);
    target.sortTxt = Utils.findRequiredViewAsType(source, R.id.sort_txt, "field 'sortTxt'", TextView.class);
    target.filterTxt1 = Utils.findRequiredViewAsType(source, R.id.filter_txt1, "field 'filterTxt1'", TextView.class);
    target.filterTxt2 = Utils.findRequiredViewAsType(source, R.id.filter_txt2, "field 'filterTxt2'", TextView.class);
    target.cvTip = Utils.findRequiredViewAsType(source, R.id.cv_tip, "field 'cvTip'", CardView.class);
    target.gestureView = Utils.findRequiredViewAsType(source, R.id.cgv, "field 'gestureView'", CustomGestureView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.ivTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'ivTip'", ImageView.class);
    target.llTips = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTips'", LinearLayout.class);
    // total_txt is bound for its click only, so no target field is set. Its View lives only in
    // totalTxtClick.
    view = Utils.findRequiredView(source, R.id.total_txt, "method 'onClick'");
    totalTxtClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local and nulls the field first, so the check below makes any repeat
    // call throw rather than run again.
    WishListT target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are nulled, any later access from the screen sees null, so the screen must
    // not use its views after unbind.
    target.mRootView = null;
    target.topBgLayout = null;
    target.cartTopBgImg = null;
    target.naviRightTxt = null;
    target.naviLeftImg = null;
    target.naviRightImg = null;
    target.naviTitleTxt = null;
    target.checkoutBtn = null;
    target.allChekbox = null;
    target.cb1 = null;
    target.cb2 = null;
    target.cbLayout1 = null;
    target.cbLayout2 = null;
    target.rvContentLl = null;
    target.scrollTopImg = null;
    target.mPullToRefreshExpandableListView = null;
    target.mPullToRefreshListView = null;
    target.sortTxt = null;
    target.filterTxt1 = null;
    target.filterTxt2 = null;
    target.cvTip = null;
    target.gestureView = null;
    target.tvTip = null;
    target.ivTip = null;
    target.llTips = null;

    // Removing each listener before dropping the reference stops the views from keeping the
    // anonymous listeners, and through them the screen, reachable.
    naviRightTxtClick.setOnClickListener(null);
    naviRightTxtClick = null;
    naviRightImgClick.setOnClickListener(null);
    naviRightImgClick = null;
    checkoutBtnClick.setOnClickListener(null);
    checkoutBtnClick = null;
    allChekboxClick.setOnClickListener(null);
    allChekboxClick = null;
    cbLayout1Click.setOnClickListener(null);
    cbLayout1Click = null;
    cbLayout2Click.setOnClickListener(null);
    cbLayout2Click = null;
    scrollTopImgClick.setOnClickListener(null);
    scrollTopImgClick = null;
    totalTxtClick.setOnClickListener(null);
    totalTxtClick = null;
  }
}
