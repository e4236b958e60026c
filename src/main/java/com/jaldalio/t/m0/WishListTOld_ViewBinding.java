/*
 * Connects a WishListTOld screen to its layout: it finds each needed view by resource id, stores
 * it in the screen's fields, and routes clicks on seven views to the screen's single onClick
 * method. The constructor does all lookups and keeps each clickable view in a private field of its
 * own. unbind then clears both the screen's fields and those kept views. unbind must follow a
 * successful bind and may run only once; a second call throws.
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

public class WishListTOld_ViewBinding implements Unbinder {
  private WishListTOld target;

  /**
   * Clickable views are kept here and not read back from the target, because total_txt, cb_layout1
   * and cb_layout2 have no field on the target but still need their listeners removed in unbind.
   */
  private View naviRightTxtClick;

  private View naviRightImgClick;

  private View checkoutBtnClick;

  private View allChekboxClick;

  private View totalTxtClick;

  private View cbLayout1Click;

  private View cbLayout2Click;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set
   * before this runs, or the required lookups fail.
   */
  public WishListTOld_ViewBinding(WishListTOld target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws IllegalStateException, naming the field or method in the message,
   * when the id is missing under source or the view has another type. A layout that drops or
   * changes the type of any of these ids therefore makes construction fail instead of leaving a
   * null field. source can be any ancestor that contains every id.
   */
  public WishListTOld_ViewBinding(final WishListTOld target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", FrameLayout.class);
    target.topBgLayout = Utils.findRequiredViewAsType(source, R.id.navi_top_bg_layout, "field 'topBgLayout'", LinearLayout.class);
    target.cartTopBgImg = Utils.findRequiredViewAsType(source, R.id.cart_top_bg, "field 'cartTopBgImg'", ImageView.class);
    View view;
    // Uses findRequiredView plus castView instead of one typed lookup, because the same View is
    // needed both as the typed target field and as the stored click view.
    view = Utils.findRequiredView(source, R.id.navi_right_txt, "field 'naviRightTxt' and method 'onClick'");
    target.naviRightTxt = Utils.castView(view, R.id.navi_right_txt, "field 'naviRightTxt'", TextView.class);
    naviRightTxtClick = view;
    // Debounced listeners share one enabled flag across all views. After any click, further clicks
    // on any bound view are ignored until the main thread turns the flag back on. Every handler
    // forwards to the same target.onClick, which must tell the views apart by the View it
    // receives.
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
    target.rvContentLl = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContentLl'", LinearLayout.class);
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
    // The message names only the method, because total_txt is bound for its click alone and gets
    // no field on the target.
    view = Utils.findRequiredView(source, R.id.total_txt, "method 'onClick'");
    totalTxtClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // cb_layout1 and cb_layout2 are bound the same way, for clicks only, while cb1 and cb2 above
    // get fields but no listeners.
    view = Utils.findRequiredView(source, R.id.cb_layout1, "method 'onClick'");
    cbLayout1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_layout2, "method 'onClick'");
    cbLayout2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local and nulls the field before any clearing, so a repeated call throws
    // at the check below.
    WishListTOld target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in the screen that reads these view fields gets null, so nothing may touch
    // them after unbind.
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
    target.rvContentLl = null;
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

    // Each listener is removed before its reference is dropped, so the views no longer hold the
    // anonymous listeners that capture the screen.
    naviRightTxtClick.setOnClickListener(null);
    naviRightTxtClick = null;
    naviRightImgClick.setOnClickListener(null);
    naviRightImgClick = null;
    checkoutBtnClick.setOnClickListener(null);
    checkoutBtnClick = null;
    allChekboxClick.setOnClickListener(null);
    allChekboxClick = null;
    totalTxtClick.setOnClickListener(null);
    totalTxtClick = null;
    cbLayout1Click.setOnClickListener(null);
    cbLayout1Click = null;
    cbLayout2Click.setOnClickListener(null);
    cbLayout2Click = null;
  }
}
