/*
 * Connects HomeNewFragment to its inflated layout. The constructor resolves each required view
 * under the given root, writes it into the matching fragment field, and gives six views a
 * debouncing click listener. Each listener passes the tapped view to the fragment's single
 * onClick. Four of those six are also stored as fields, while the search and right-navigation
 * areas are click-only. Lookups run in a fixed order, so the first missing id or wrong view class
 * stops binding with an IllegalStateException after the earlier fields are already set. unbind
 * clears every field and the six listeners, and may run only once.
 */
package com.jaldalio.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.widgets.CustomGridView;
import com.android.widgets.CustomListView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jaldalio.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.DrawableIndicator;

import pl.droidsonroids.gif.GifImageView;

public class HomeNewFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as released.
   */
  private HomeNewFragment target;

  /**
   * These six hold the click-bound views so unbind can still remove their listeners after the
   * fragment's references are nulled; two of them back no fragment field at all.
   */
  private View view7f0900ea;

  private View view7f090102;

  private View view7f090411;

  private View view7f090303;

  private View view7f0904cf;

  private View view7f0904ce;

  public HomeNewFragment_ViewBinding(final HomeNewFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both checks presence and casts, so a view of another class under this
    // id throws IllegalStateException here instead of failing later at use.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.home_abl, "field 'mAppBarLayout'", AppBarLayout.class);
    target.hotKeysFlipper = Utils.findRequiredViewAsType(source, R.id.hot_keys_flipper, "field 'hotKeysFlipper'", ViewFlipper.class);
    // Fields bound with plain findRequiredView keep the View type, so any class of view is
    // accepted under these ids.
    target.statusView = Utils.findRequiredView(source, R.id.status_view, "field 'statusView'");
    target.homeTopBgImg = Utils.findRequiredViewAsType(source, R.id.home_top_bg, "field 'homeTopBgImg'", ImageView.class);
    target.msgUnreadCountTxt = Utils.findRequiredViewAsType(source, R.id.msg_unread_count_btn, "field 'msgUnreadCountTxt'", TextView.class);
    target.naviLeftLayout = Utils.findRequiredView(source, R.id.navi_left_layout, "field 'naviLeftLayout'");
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.cdl, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.topHeaderLayout = Utils.findRequiredViewAsType(source, R.id.navi_top_layout, "field 'topHeaderLayout'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.main_vp_container, "field 'mViewPager'", ViewPager.class);
    target.toolbarTab = Utils.findRequiredViewAsType(source, R.id.toolbar_tab, "field 'toolbarTab'", TabLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'mBanner'", Banner.class);
    target.selfPickBanner = Utils.findRequiredViewAsType(source, R.id.banner_self_pick, "field 'selfPickBanner'", Banner.class);
    target.mCustomGridView = Utils.findRequiredViewAsType(source, R.id.circle_list, "field 'mCustomGridView'", CustomGridView.class);
    target.activityEnterImg = Utils.findRequiredViewAsType(source, R.id.activity_enter_img, "field 'activityEnterImg'", GifImageView.class);
    target.mCustomListView = Utils.findRequiredViewAsType(source, R.id.jaldalio_picks_listview, "field 'mCustomListView'", CustomListView.class);
    target.activityGetCouponImg = Utils.findRequiredViewAsType(source, R.id.activity_get_coupon_img, "field 'activityGetCouponImg'", ImageView.class);
    target.homeFlashSaleLayout = Utils.findRequiredView(source, R.id.home_flash_sale_layout, "field 'homeFlashSaleLayout'");
    target.flashSaleTopBg = Utils.findRequiredViewAsType(source, R.id.flash_sale_top_bg, "field 'flashSaleTopBg'", ImageView.class);
    target.homeStarShopLayout = Utils.findRequiredViewAsType(source, R.id.home_star_shop_layout, "field 'homeStarShopLayout'", FrameLayout.class);
    target.starShopTitleTxt = Utils.findRequiredViewAsType(source, R.id.star_shop_title_txt, "field 'starShopTitleTxt'", TextView.class);
    target.starShopBgImg = Utils.findRequiredViewAsType(source, R.id.star_shop_bg, "field 'starShopBgImg'", ImageView.class);
    target.starShopBanner = Utils.findRequiredViewAsType(source, R.id.star_shop_banner, "field 'starShopBanner'", Banner.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.star_shop_indicator, "field 'indicator'", DrawableIndicator.class);
    target.floorListview = Utils.findRequiredViewAsType(source, R.id.floor_listview, "field 'floorListview'", CustomListView.class);
    // Field and click binding share one lookup: the raw view is fetched once, then castView checks
    // it is a GifImageView before it is stored, so the listener is attached only after the type
    // check passes.
    view = Utils.findRequiredView(source, R.id.floating_layer_img, "field 'floatingLayerImg' and method 'onClick'");
    target.floatingLayerImg = Utils.castView(view, R.id.floating_layer_img, "field 'floatingLayerImg'", GifImageView.class);
    view7f090303 = view;
    // DebouncingOnClickListener ignores clicks until a reset it posts has run, and that state is
    // shared by all such listeners, so a quick second tap on this or any other bound view is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same onClick with the tapped view, so onClick has to tell the
        // sources apart from that argument alone.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_country_layout, "field 'selectCountryLayout' and method 'onClick'");
    // Assigned without castView, so the field takes the plain View and no type check applies to
    // this id.
    target.selectCountryLayout = view;
    view7f090411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.selectCountryImg = Utils.findRequiredViewAsType(source, R.id.select_country_img, "field 'selectCountryImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.scroll_top_img, "field 'scrollTopImg' and method 'onClick'");
    // Same pattern as the floating layer: one lookup feeds both the cast field and the listener.
    target.scrollTopImg = Utils.castView(view, R.id.scroll_top_img, "field 'scrollTopImg'", ImageView.class);
    view7f090102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The login area itself gets no listener; only the login text inside it is clickable through
    // this binding.
    target.loginLayout = Utils.findRequiredView(source, R.id.login_layout, "field 'loginLayout'");
    target.loginContentTxt = Utils.findRequiredViewAsType(source, R.id.login_content_txt, "field 'loginContentTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_txt, "field 'loginTxt' and method 'onClick'");
    target.loginTxt = Utils.castView(view, R.id.login_txt, "field 'loginTxt'", TextView.class);
    view7f0900ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three guide-overlay views are plain field bindings with no listener.
    target.guideViewLayout = Utils.findRequiredView(source, R.id.guide_view_layout, "field 'guideViewLayout'");
    target.tagImg = Utils.findRequiredViewAsType(source, R.id.guide_swipe_img, "field 'tagImg'", ImageView.class);
    target.tagTxt = Utils.findRequiredViewAsType(source, R.id.guide_view_txt, "field 'tagTxt'", TextView.class);
    // The search and right-navigation areas bind only their click, so the fragment reaches them
    // solely through onClick's argument.
    view = Utils.findRequiredView(source, R.id.navi_top_search_layout, "method 'onClick'");
    view7f0904cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navi_right_main_layout, "method 'onClick'");
    view7f0904ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeNewFragment target = this.target;
    // Copying target into a local and nulling this.target first makes a second unbind throw here
    // instead of re-clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first; the listeners are removed afterwards through the views held in
    // this binding, which stay reachable even though the fragment's own fields are already null.
    target.mSwipeRefreshLayout = null;
    target.mAppBarLayout = null;
    target.hotKeysFlipper = null;
    target.statusView = null;
    target.homeTopBgImg = null;
    target.msgUnreadCountTxt = null;
    target.naviLeftLayout = null;
    target.mCoordinatorLayout = null;
    target.topHeaderLayout = null;
    target.mViewPager = null;
    target.toolbarTab = null;
    target.mBanner = null;
    target.selfPickBanner = null;
    target.mCustomGridView = null;
    target.activityEnterImg = null;
    target.mCustomListView = null;
    target.activityGetCouponImg = null;
    target.homeFlashSaleLayout = null;
    target.flashSaleTopBg = null;
    target.homeStarShopLayout = null;
    target.starShopTitleTxt = null;
    target.starShopBgImg = null;
    target.starShopBanner = null;
    target.indicator = null;
    target.floorListview = null;
    target.floatingLayerImg = null;
    target.selectCountryLayout = null;
    target.selectCountryImg = null;
    target.scrollTopImg = null;
    target.loginLayout = null;
    target.loginContentTxt = null;
    target.loginTxt = null;
    target.guideViewLayout = null;
    target.tagImg = null;
    target.tagTxt = null;

    // Detaching each listener also releases the anonymous listener's reference to the fragment,
    // then the held view is dropped.
    view7f090303.setOnClickListener(null);
    view7f090303 = null;
    view7f090411.setOnClickListener(null);
    view7f090411 = null;
    view7f090102.setOnClickListener(null);
    view7f090102 = null;
    view7f0900ea.setOnClickListener(null);
    view7f0900ea = null;
    view7f0904cf.setOnClickListener(null);
    view7f0904cf = null;
    view7f0904ce.setOnClickListener(null);
    view7f0904ce = null;
  }
}
