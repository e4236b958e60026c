/*
 * Builds and runs the home screen inside an AdsT host. It binds the header, banners, promo
 * sections, flash sale, floor list and category tabs from the layout, then fills them from the
 * shared App.gHomeData object. Network work goes through executeWeb with a numeric request code:
 * doTask maps each code to an HttpService call and taskDone applies the result, so the two
 * switches must stay in step. Lifecycle callbacks, swipe-to-refresh, EventBus string events and
 * dialog listener callbacks all start those requests. Many one-time prompts are gated by flags
 * kept through the host's getSp and setSp.
 */
package com.jaldalio.ui;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.http.HttpResult;
import com.android.util.ALog;
import com.android.util.AppUtil;
import com.android.util.DensityUtil;
import com.android.util.DeviceInfo;
import com.android.util.SensorsUtil;
import com.android.widgets.CustomGridView;
import com.android.widgets.CustomListView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.core.AppService;
import com.jaldalio.core.Constants;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.ChatMessageListT;
import com.jaldalio.t.m0.ImageSearchT;
import com.jaldalio.t.adapter.BannerImgAdapter;
import com.jaldalio.t.adapter.HomeCirclesAdapter;
import com.jaldalio.t.adapter.HomeFloorAdapter;
import com.jaldalio.t.adapter.HomeProductPagerAdapter;
import com.jaldalio.t.adapter.JaldalioPicksAdapter;
import com.jaldalio.t.adapter.SelfPickTipsAdapter;
import com.jaldalio.t.adapter.StarShopAdapter;
import com.jaldalio.t.dialog.DialogAccountRecommend;
import com.jaldalio.t.dialog.DialogAssistant;
import com.jaldalio.t.dialog.DialogEarnCoins;
import com.jaldalio.t.dialog.DialogHideProductDesc;
import com.jaldalio.t.dialog.DialogHomeAd;
import com.jaldalio.t.dialog.DialogImGuide;
import com.jaldalio.t.dialog.DialogNewUserOffer;
import com.jaldalio.t.dialog.DialogUpdateApp;
import com.jaldalio.t.dialog.RateAppAlert;
import com.jaldalio.t.dialog.RegisterCompleteDialog;
import com.jaldalio.t.m0.SearchT;
import com.jaldalio.t.m0.StoreDT;
import com.jaldalio.t.sub.AdsT;
import com.jaldalio.t.sub.BaseFragment;
import com.jaldalio.t.sub.ChooseCountryT;
import com.jaldalio.t.user.LoginAndRegContainerT;
import com.jaldalio.t.util.TimeCountForNoHandler;
import com.jaldalio.t.view.FlashSaleView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.indicator.DrawableIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements the assistant, rate, update-app and click listeners so that the dialogs it creates
 * can call back into it; parentT, executeWeb, doTask and taskDone come from BaseFragment.
 */
public class HomeNewFragment extends BaseFragment implements DialogAssistant.AssistantListener,
        RateAppAlert.GoRateListener, DialogUpdateApp.UpdateAppListener, View.OnClickListener {

    SwipeRefreshLayout mSwipeRefreshLayout;
    ViewFlipper hotKeysFlipper;
    View statusView;
    ImageView homeTopBgImg;
    TextView msgUnreadCountTxt;
    View naviLeftLayout;
    CoordinatorLayout mCoordinatorLayout;
    LinearLayout topHeaderLayout;
    ViewPager mViewPager;
    TabLayout toolbarTab;
    Banner mBanner;
    Banner selfPickBanner;
    CustomGridView mCustomGridView;
    private HomeCirclesAdapter mHomeCirclesAdapter;
    GifImageView activityEnterImg;
    CustomListView mCustomListView;
    private JaldalioPicksAdapter mJaldalioPicksAdapter;
    ImageView activityGetCouponImg;
    View homeFlashSaleLayout;
    ImageView flashSaleTopBg;
    private FlashSaleView mFlashSaleView;
    FrameLayout homeStarShopLayout;
    TextView starShopTitleTxt;
    ImageView starShopBgImg;
    Banner starShopBanner;
    DrawableIndicator indicator;
    CustomListView floorListview;
    private HomeFloorAdapter mHomeFloorAdapter;
    GifImageView floatingLayerImg;
    View selectCountryLayout;
    ImageView selectCountryImg;
    ImageView scrollTopImg;
    View loginLayout;
    TextView loginContentTxt;
    TextView loginTxt;
    AppBarLayout mAppBarLayout;

    /**
     * Image URLs for the top banner. They are cleared and refilled from homePageBanner on each
     * updateHomeContent call, in the same order as that array, so a click index maps back to the
     * matching entry.
     */
    private List<String> bannerUrls = new ArrayList<>();

    /**
     * Partial home payload built by requests 15, 16 and 17: 15 creates it, 16 and 17 merge into
     * it, and 17 then publishes it as App.gHomeData.
     */
    private JSONObject temHomeData;
    /**
     * Mirrors the last onHiddenChanged value; home ad dialogs are shown only while this is false.
     */
    private boolean isHiden = false;
    /**
     * Paid orders returned by request 19; each non-null entry is reported to the analytics
     * loggers.
     */
    private JSONArray payOrderDatas;
    /**
     * Time at which request 19 was sent. It is saved as pushFBTimeNew only after a non-empty
     * reply, and that stored value is what the next request 19 passes in.
     */
    private long pushFBTime;

    private DialogAssistant mDialogAssistant;
    private DialogImGuide mDialogImGuide;
    /**
     * Which choice the rate dialog returned; request 6 reads it when reporting that choice.
     */
    private boolean isRateButton;
    private DialogUpdateApp dialogUpdateApp;
    private RateAppAlert mRateAppAlert;
    /**
     * Coupon entry last clicked. Request 7 calls its target URL, so it must be set before
     * executeWeb(7) runs.
     */
    private JSONObject homeGetCouponItem;
    /**
     * Follow entry from the assistant dialog, kept so that after login request 23 can open its
     * value URL.
     */
    private JSONObject followBtnData;
    /**
     * These listeners are created once and reused, so repeated updateHomeContent calls do not
     * stack duplicate listeners on the pager and the tabs.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private TabLayout.OnTabSelectedListener mOnTabSelectedListener;
    private HomeProductPagerAdapter vpAdapter;
    /**
     * Touch Y of the last down and last up event on the guide overlay; both values persist between
     * gestures.
     */
    private int startY, endY;
    View guideViewLayout;
    ImageView tagImg;
    TextView tagTxt;

    /**
     * Reply of request 8. hasNewVersion decides whether the update dialog is shown, and updateFlag
     * is stored as needUpdate.
     */
    private JSONObject updateInfo;


    /**
     * Returns a new fragment with an empty argument Bundle; the passed objects are not stored
     * anywhere.
     */
    public static HomeNewFragment newInstance(JSONObject... params) {
        final Bundle args = new Bundle();
        final HomeNewFragment fragment = new HomeNewFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an AdsT, because any other Activity makes this cast throw. Almost every
        // helper used below goes through parentT.
        parentT = (AdsT) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, so the fragment manager adds the view itself.
        View v = inflater.inflate(R.layout.home_new, container, false);

        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
        mAppBarLayout = (AppBarLayout) v.findViewById(R.id.home_abl);
        hotKeysFlipper = (ViewFlipper) v.findViewById(R.id.hot_keys_flipper);
        statusView = v.findViewById(R.id.status_view);
        homeTopBgImg = (ImageView) v.findViewById(R.id.home_top_bg);
        msgUnreadCountTxt = (TextView) v.findViewById(R.id.msg_unread_count_btn);
        naviLeftLayout = v.findViewById(R.id.navi_left_layout);
        mCoordinatorLayout = (CoordinatorLayout) v.findViewById(R.id.cdl);
        topHeaderLayout = (LinearLayout) v.findViewById(R.id.navi_top_layout);
        mViewPager = (ViewPager) v.findViewById(R.id.main_vp_container);
        toolbarTab = (TabLayout) v.findViewById(R.id.toolbar_tab);
        mBanner = (Banner) v.findViewById(R.id.banner_home);
        selfPickBanner = (Banner) v.findViewById(R.id.banner_self_pick);
        mCustomGridView = (CustomGridView) v.findViewById(R.id.circle_list);
        activityEnterImg = (GifImageView) v.findViewById(R.id.activity_enter_img);
        mCustomListView = (CustomListView) v.findViewById(R.id.jaldalio_picks_listview);
        activityGetCouponImg = (ImageView) v.findViewById(R.id.activity_get_coupon_img);
        homeFlashSaleLayout = v.findViewById(R.id.home_flash_sale_layout);
        flashSaleTopBg = (ImageView) v.findViewById(R.id.flash_sale_top_bg);
        homeStarShopLayout = (FrameLayout) v.findViewById(R.id.home_star_shop_layout);
        starShopTitleTxt = (TextView) v.findViewById(R.id.star_shop_title_txt);
        starShopBgImg = (ImageView) v.findViewById(R.id.star_shop_bg);
        starShopBanner = (Banner) v.findViewById(R.id.star_shop_banner);
        indicator = (DrawableIndicator) v.findViewById(R.id.star_shop_indicator);
        floorListview = (CustomListView) v.findViewById(R.id.floor_listview);
        floatingLayerImg = (GifImageView) v.findViewById(R.id.floating_layer_img);
        selectCountryLayout = v.findViewById(R.id.select_country_layout);
        selectCountryImg = (ImageView) v.findViewById(R.id.select_country_img);
        scrollTopImg = (ImageView) v.findViewById(R.id.scroll_top_img);
        loginLayout = v.findViewById(R.id.login_layout);
        loginContentTxt = (TextView) v.findViewById(R.id.login_content_txt);
        loginTxt = (TextView) v.findViewById(R.id.login_txt);
        guideViewLayout = v.findViewById(R.id.guide_view_layout);
        tagImg = (ImageView) v.findViewById(R.id.guide_swipe_img);
        tagTxt = (TextView) v.findViewById(R.id.guide_view_txt);

        v.findViewById(R.id.navi_top_search_layout).setOnClickListener(this);
        v.findViewById(R.id.navi_right_main_layout).setOnClickListener(this);
        v.findViewById(R.id.select_country_layout).setOnClickListener(this);
        naviLeftLayout.setOnClickListener(this);
        v.findViewById(R.id.floating_layer_img).setOnClickListener(this);
        v.findViewById(R.id.login_txt).setOnClickListener(this);
        v.findViewById(R.id.scroll_top_img).setOnClickListener(this);

        // Sizes the status spacer to the status bar height and the header background to status bar
        // plus 56 dp; for example, a 72 px bar at density 3 gives 72 + 168 = 240 px.
        statusView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();//取控件当前的布局参数
        layoutParams.height = AppService.getStatueBarHeight(parentT);
        statusView.setLayoutParams(layoutParams);
        statusView.setBackgroundColor(Color.TRANSPARENT);
        FrameLayout.LayoutParams homeTopBgLayoutParams = (FrameLayout.LayoutParams) homeTopBgImg.getLayoutParams();
        homeTopBgLayoutParams.height = AppService.getStatueBarHeight(parentT) + DensityUtil.dip2px(parentT, 56f);
        homeTopBgImg.setLayoutParams(homeTopBgLayoutParams);

        // The image search entry is shown only when base data enables photoSearch.
        if (App.getInstance().getBaseData().optBoolean("photoSearch")) {
            parentT.showView(naviLeftLayout);
        } else {
            parentT.hideView(naviLeftLayout, true);
        }

        parentT.initHotKeysFlipper(hotKeysFlipper);
        // mutate gives this view its own drawable state, so changing the alpha does not affect
        // other views sharing the same background. The background starts fully transparent and the
        // offset listener fades it in.
        topHeaderLayout.getBackground().mutate().setAlpha(0);
        initUserGuideView();
        hideOrShowSelectCountryImg();
        SensorsUtil.registerSuperProperties();

        ALog.d("Home页面加载完成~~~~");
        parentT.hideView(homeFlashSaleLayout, true);
        parentT.hideView(toolbarTab, true);
        initViews();
        initAppBarScroll();
        // The check prevents a second registration if the view is created again; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // Delayed work is posted on the refresh layout: the IM guide after 2000 ms, the language
        // check (27) after 2000 ms for logged-in users only, and the home pop-ups (31) after 200
        // ms.
        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                showImGuide();
            }
        }, 2000);

        if (parentT.isLogin()) {
            mSwipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    executeWeb(27, null);
                }
            }, 2000);
        }
        // The host's countdown can be absent, so the listener is set only when it exists; when the
        // countdown ends, App is asked to fetch the account recommendation.
        if (parentT.getTimeCountForNoHandler() != null) {
            parentT.getTimeCountForNoHandler().setOnTimeFinishListener(new TimeCountForNoHandler.OnTimeFinishListener() {
                @Override
                public void onTimeFinish() {
                    App.INSTANCE.tryFetchAccountRecommendProduct(1015);
                }
            });
        }

        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                executeWeb(31, null);
            }
        }, 200);
        return v;
    }

    /**
     * In stage 1 the IM guide dialog is shown unless the tip text is blank or
     * SP_SHOW_IM_GUIDE_HOME_PAGE is already set; every other stage shows nothing.
     */
    private void showImGuide() {
        if (parentT.getPageStructureData().optInt("imTipsStage") == 1) {
            if (StringUtils.isBlank(parentT.getPageStructureData().optString("homePageImTips"))) {
                return;
            }

            if (parentT.getSp("SP_SHOW_IM_GUIDE_HOME_PAGE",false)){
                return;
            }

            mDialogImGuide = new DialogImGuide(parentT, parentT.getPageStructureData().optString("homePageImTips"), null);
            // Shows only while the host context is still valid, so a host that finishes during the
            // 2 s delay gets no dialog.
            if (parentT.isValidContext(parentT))
                mDialogImGuide.show();
        } else if (parentT.getPageStructureData().optInt("imTipsStage") == 2) {

        }
    }

    /**
     * Makes the app bar draggable by always answering true. This only takes effect when the layout
     * gives the bar a behavior; otherwise nothing changes.
     */
    private void initAppBarScroll() {
        final CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        if (null != layoutParams) {
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
            if (null != behavior) {
                behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(AppBarLayout appBarLayout) {
                        return true;
                    }
                });
            }
        }
    }

    private void initViews() {
        // The spinner stops at a fifth of the screen height, for example 400 px on a 2000 px
        // screen.
        mSwipeRefreshLayout.setProgressViewEndTarget(false, DeviceInfo.getScreenHeight(parentT) / 5);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // taskRunning lives on the host and is shared. A pull while another task runs, or
                // without network, only shows the spinner and hides it again after one second.
                // taskDone clears the flag.
                if (!parentT.taskRunning && parentT.isNetOk()) {
                    parentT.taskRunning = true;
                    fetchHomeFlushData();
                } else {
                    mSwipeRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }, 1000);
                }
            }
        });

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (topHeaderLayout != null && topHeaderLayout.getBackground() != null) {
                    // Header opacity follows the collapse distance one to one and caps at 255; for
                    // example, offset -100 gives alpha 100, and anything past -255 is fully
                    // opaque.
                    if (Math.abs(verticalOffset) < 255) {
                        topHeaderLayout.getBackground().setAlpha(Math.abs(verticalOffset));
                    } else {
                        topHeaderLayout.getBackground().setAlpha(255);
                    }
                }
                // Offsets are zero or negative, so pull-to-refresh works only while the app bar is
                // fully expanded.
                mSwipeRefreshLayout.setEnabled(verticalOffset >= 0);
                // The back-to-top button appears once the bar has moved 1600 px or more.
                if (Math.abs(verticalOffset) < 1600) {
                    parentT.hideView(scrollTopImg, true);
                } else {
                    parentT.showView(scrollTopImg);
                }
                showFloatingLayer();

                // Fires only when the bar is fully collapsed, the home data asks for the
                // hide-product tip, and the tip has not been shown yet. The flag is set before the
                // dialog shows, so later offset callbacks skip this block.
                if (verticalOffset != 0 && Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()
                        && App.gHomeData != null && App.gHomeData.optJSONObject("appHomeTipsVO") != null
                        && App.gHomeData.optJSONObject("appHomeTipsVO").optBoolean("needShowHideProductTips")
                        && parentT.isValidContext(parentT) && !parentT.getSp("SP_SHOW_HIDE_PRODUCT_TIPS", false)) {
                    // Product lists are told to stop scrolling while the tip opens and to scroll
                    // again on show and on dismiss; dismissal also sends request 32.
                    EventBus.getDefault().post("RV_DONT_SCROll");
                    parentT.setSp("SP_SHOW_HIDE_PRODUCT_TIPS", true);
                    DialogHideProductDesc dialogHideProductDesc = new DialogHideProductDesc(parentT, null);
                    dialogHideProductDesc.setOnShowListener(dialog -> {
                        EventBus.getDefault().post("RV_CAN_SCROll");
                    });
                    dialogHideProductDesc.setOnDismissListener(dialog -> {
                        EventBus.getDefault().post("RV_CAN_SCROll");
                        executeWeb(32, null);
                    });
                    dialogHideProductDesc.show();
                }
            }
        });


    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (parentT.isLogin()) {
            executeWeb(19, null);
        }
        if (parentT.getSp("showEDM", false)) {
            App.INSTANCE.tryFetchHomeAd();
        }
        executeWeb(22, null);
        executeWeb(24, null);
        loadData();

        App.getInstance().tryFetchPreloadBanner();
        if (parentT.isLogin()) {
            executeWeb(21, null);
        }

        if (!parentT.getSp("hasShow", false)) {
            executeWeb(8, null);
        }
    }

    /**
     * updateInfo is null until request 8 returns, which gives false for both flags. The dialog is
     * built at most once per fragment and cannot be closed by touching outside it.
     */
    private void tryShowUpdateAppDialog() {
        boolean hasNewVersion = updateInfo != null && updateInfo.optBoolean("hasNewVersion");
        boolean forceUpdate = updateInfo != null && updateInfo.optBoolean("updateFlag");
        parentT.setSp("needUpdate", forceUpdate);
        if (hasNewVersion) {
            parentT.setSp("hasShow", true);
            if (dialogUpdateApp == null) {
                dialogUpdateApp = new DialogUpdateApp(parentT, updateInfo, this);
                dialogUpdateApp.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Only the first back press, with repeat count 0, is consumed; repeated
                        // events return false and go to default handling.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
                dialogUpdateApp.setCanceledOnTouchOutside(false);
                if (parentT.isValidContext(parentT))
                    dialogUpdateApp.show();
            }
        }
    }

    /**
     * The alert is created at most once per fragment, and only while base data still has needRate;
     * goRate clears that flag.
     */
    private void tryShowRateAppDialog() {
        if (App.getInstance().getBaseData().optBoolean("needRate")) {
            if (mRateAppAlert == null) {
                mRateAppAlert = new RateAppAlert(parentT, this);
                if (parentT.isValidContext(parentT))
                    mRateAppAlert.show();
            }
        }
    }

    @Override
    public void goRate(int tag) {
        // Tag 1 opens the app's page in the store app, and any other tag counts as a decline.
        // Either way, request 6 reports the choice and needRate is set to false and saved into
        // SP_APP_BASEDATA so the prompt does not return.
        if (1 == tag) {
            isRateButton = true;
            parentT.launchAppDetail(parentT.getPackageName(), "com.android.vending");
        } else {
            isRateButton = false;
        }
        executeWeb(6, null);
        parentT.addKeyValue2JsonObject(App.getInstance().getBaseData(), "needRate", false);
        parentT.setSp("SP_APP_BASEDATA", App.getInstance().getBaseData().toString());
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHiden = hidden;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        hideOrShowSelectCountryImg();
        if (parentT.getSp("mainPageWillRefresh", false)) {
            parentT.removeSp("mainPageWillRefresh");
            fetchHomeFlushData();
        }
        tryShowRateAppDialog();
        tryUpdateData();
        updateMsgReadStateUI();

        // Paired with onSupportInvisible, which turns this back off.
        parentT.setIsShowDialog(true);

        mSwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                executeWeb(28, null);
            }
        }, 1000);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        parentT.setIsShowDialog(false);
    }

    /**
     * Request 26 reloads the home content while the event tells product lists to reload. The
     * home-button variant below posts a different event so that listeners can tell a tap from a
     * pull.
     */
    private void fetchHomeFlushData() {
        executeWeb(26, null);
        EventBus.getDefault().post("REFRESH_PRODUCT_LIST");
    }

    private void fetchHomeFlushDataFromClickHomeBtn() {
        executeWeb(26, null);
        EventBus.getDefault().post("REFRESH_PRODUCT_LIST_FROM_CLICK_HOME");
    }

    /**
     * The country picker shows only for guests, using the host's current country icon.
     */
    private void hideOrShowSelectCountryImg() {
        if (!App.isLogin()) {
            parentT.showView(selectCountryLayout);
            parentT.displayGifWithGlide(parentT, selectCountryImg, parentT.getCountryIcon());
        } else {
            parentT.hideView(selectCountryLayout, true);
        }
    }

    /**
     * The login bar shows only when base data enables androidShowLoginAlert and the user is a
     * guest.
     */
    private void updateHomeLoginView() {
        if (App.getInstance().getBaseData().optBoolean("androidShowLoginAlert")) {
            if (parentT.isLogin()) {
                parentT.hideView(loginLayout, true);
            } else {
                parentT.showView(loginLayout);
                parentT.addTextViewWithStringId(loginContentTxt, R.string.home_page_easy_login);
                parentT.addTextViewWithStringId(loginTxt, R.string.home_page_join);
                // Button width is the measured text width plus common_15 on each side; for
                // example, 80 px of text with 15 px padding gives 110 px.
                int wid = (int) (loginTxt.getPaint().measureText(parentT.tvTxt(loginTxt)) + getResources().getDimension(R.dimen.common_15) * 2);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(wid, parentT.getDimen(R.dimen.common_25));
                loginTxt.setLayoutParams(layoutParams);
            }
        } else {
            parentT.hideView(loginLayout, true);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Starts the HomepageBrowse timer, which onStop ends.
        SensorsDataAPI.sharedInstance().trackTimerStart("HomepageBrowse");
        updateHomeLoginView();
        updateMsgReadStateUI();

        // A registration-completion payload left in SP_REGISTER_COMPLETION is shown once after
        // login, then removed so it does not appear again on the next resume.
        if (parentT.isValidContext(parentT) && parentT.isLogin() && StringUtils.isNotBlank(parentT.getSp("SP_REGISTER_COMPLETION", ""))) {
            RegisterCompleteDialog completeDialog = new RegisterCompleteDialog(parentT, AppUtil.toJsonObject(parentT.getSp("SP_REGISTER_COMPLETION", "")));
            completeDialog.show();
            parentT.removeSp("SP_REGISTER_COMPLETION");
        }
    }

    private void updateMsgReadStateUI() {
        if (msgUnreadCountTxt != null) {
            // The red badge needs both the unread flag and a logged-in user; the null check covers
            // calls made before onCreateView.
            if (parentT.getSp("SP_SHOW_UNREAD_COUNT_MESSAGE", false) && parentT.isLogin()) {
                parentT.showView(msgUnreadCountTxt);
                msgUnreadCountTxt.setBackgroundResource(R.drawable.red_circle);
            } else {
                parentT.hideView(msgUnreadCountTxt, true);
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every case, including clicks on views not listed here, reaches the auto-track call after
        // the switch.
        switch (v.getId()) {
            case R.id.navi_right_main_layout:
                // Guests are tagged with the HomeMsg register source before checkLoginAndRegState
                // decides whether the message list opens.
                if (!parentT.isLogin()) {
                    AppUtil.setSensor2Register("HomeMsg");
                }
                if (parentT.checkLoginAndRegState()) {
                    Map<String, Object> paramHashMap1 = new HashMap<>();
                    paramHashMap1.put("clickPosition", "part1_4");
                    paramHashMap1.put("clickPositionName", "消息");
                    SensorsUtil.track("HomeClick", paramHashMap1);
                    open(ChatMessageListT.class);
                }
                break;
            case R.id.navi_top_search_layout:
                // Scene transitions need Lollipop, and the shared element name searchBtn is passed
                // with the search screen's options. Older devices open the screen with no
                // animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("globalSearch", 1);
                    parentT.open(SearchT.class, params, ActivityOptions.makeSceneTransitionAnimation(parentT, v, "searchBtn").toBundle());
                } else {
                    Intent intent = new Intent(parentT, SearchT.class);
                    intent.putExtra("globalSearch", 1);
                    startActivity(intent);
                    //取消切面效果
                    parentT.overridePendingTransition(0, 0);
                }
                break;
            case R.id.navi_left_layout:
                open(ImageSearchT.class);
                break;
            case R.id.select_country_layout:
                parentT.removeSp("isFromThirdPartReg");
                Map<String, Object> paramHashMap = new HashMap<>();
                paramHashMap.put("clickPosition", "part80");
                paramHashMap.put("clickPositionName", "HomeSelectCountry");
                SensorsUtil.track("HomeClick", paramHashMap);
                SensorsUtil.track("SelectCountryPageView", "SelectCountryPageView_From", "SelectCountryHome");
                open(ChooseCountryT.class, false);
                break;
            case R.id.floating_layer_img:
                // With guideFloating 1, the target opens as a header-less web page with the
                // HomeFloat source. Otherwise the generic ad handler runs, and popType 20 is
                // tracked as part60_3 while any other type is tracked as part0.
                if (App.gHomeData != null) {
                    JSONObject floatObj = App.gHomeData.optJSONObject("floatingLayer");
                    if (floatObj != null) {
                        HashMap<String, Object> paramHashMap1 = new HashMap<>();
                        if (floatObj.optInt("guideFloating") == 1) {
                            Map<String, Object> params = new HashMap<>();
                            params.put("isNoHeader", true);
                            params.put("url", parentT.addPageSource2Url(floatObj.optString("target"), "HomeFloat"));
                            params.put("orderFrom", "Home_Float");
                            parentT.openWebView(params);
                            paramHashMap1.put("clickPosition", "part70");
                            paramHashMap1.put("clickPositionName", floatObj != null ? floatObj.optString("title") : "");
                            SensorsUtil.track("HomeClick", paramHashMap1);
                        } else {
                            parentT.adTapHandler(floatObj, "Home_Banner_banner0");
                            paramHashMap1.put("clickPositionName", floatObj != null ? floatObj.optString("title") : "");
                            if (floatObj.optInt("popType") == 20) {
                                paramHashMap1.put("clickPosition", "part60_3");
                            } else {
                                paramHashMap1.put("clickPosition", "part0");
                            }
                            SensorsUtil.track("HomeClick", paramHashMap1);
                        }
                    }
                }
                break;
            case R.id.login_txt:
                HashMap<String, Object> paramHashMap1 = new HashMap<>();
                paramHashMap1.put("clickPosition", "part60");
                paramHashMap1.put("clickPositionName", "HomeLogin");
                SensorsUtil.track("HomeClick", paramHashMap1);
                open(LoginAndRegContainerT.class);
                break;
            case R.id.scroll_top_img:

                // Setting the behavior offset to 0 moves the app bar back to its expanded top.
                // Product lists are also told to scroll to their own top.
                CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams()).getBehavior();
                if (null != behavior && behavior instanceof AppBarLayout.Behavior) {
                    ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset(0);
                    parentT.hideView(scrollTopImg, true);
                }
                EventBus.getDefault().post("REFRESH_PRODUCT_LIST_TO_TOP");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the browse timer started in onResume, with the properties filled in by
        // checkPermission4Sensors attached.
        JSONObject jsonObject = new JSONObject();
        parentT.checkPermission4Sensors(jsonObject);
        SensorsDataAPI.sharedInstance().trackTimerEnd("HomepageBrowse", jsonObject);
    }

    /**
     * Style 1 shows the floating image at its layout size, and style 2 forces it to a 60 dp
     * square; any other style leaves the view untouched. The image is hidden whenever the home
     * data has no floatingLayer. This runs after each home load and on every app bar offset
     * change.
     */
    private void showFloatingLayer() {
        if (App.getInstance().getBaseData().optInt("floatingLayerStyle") == 1) {
            if (App.gHomeData != null && !AppUtil.isNull(App.gHomeData.optJSONObject("floatingLayer"))) {
                parentT.showView(floatingLayerImg);
                parentT.loadAndShowGif(parentT, floatingLayerImg, App.gHomeData.optJSONObject("floatingLayer").optString("src"));
            } else {
                parentT.hideView(floatingLayerImg, true);
            }
        } else if (App.getInstance().getBaseData().optInt("floatingLayerStyle") == 2) {
            if (App.gHomeData != null && !AppUtil.isNull(App.gHomeData.optJSONObject("floatingLayer"))) {
                parentT.showView(floatingLayerImg);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(parentT, 60), DensityUtil.dip2px(parentT, 60));
                floatingLayerImg.setLayoutParams(layoutParams);
                parentT.loadAndShowGif(parentT, floatingLayerImg, App.gHomeData.optJSONObject("floatingLayer").optString("src"));
            } else {
                parentT.hideView(floatingLayerImg, true);
            }
        }
    }

    /**
     * Refetches user info and message state only when more than 2 * 60 * 1000 = 120000 ms have
     * passed since App.lastUpdateUserInfoTs.
     */
    private void tryUpdateData() {
        if ((System.currentTimeMillis() - App.lastUpdateUserInfoTs) > (2 * 60 * 1000)) {
            App.INSTANCE.tryFetchUserInfo();
            App.INSTANCE.tryFetchMsgReadState();
        }
    }

    @Override
    public HttpResult doTask(int what, Object... params) throws Exception {
        if (6 == what) {
            return HttpService.remarkAppRate(isRateButton);
        } else if (7 == what) {
            Map<String, Object> map = new HashMap<>();
            // Uses the coupon item stored by refreshGetCouponItem, with an empty parameter map.
            return HttpService.doHttp(homeGetCouponItem.optString("target"), map);
        } else if (8 == what) {
            return HttpService.getLastAppVersion();
        } else if (9 == what) {
            return HttpService.cancleUpdateDialog();
        } else if (15 == what) {
            return HttpService.getAppHomeBannerData();
        } else if (16 == what) {
            return HttpService.getAppHomeTradeData();
        } else if (17 == what) {
            return HttpService.getAppHomeData();
        } else if (19 == what) {
            // The send time is recorded before the call so that a later successful reply can store
            // it as the new starting point.
            pushFBTime = System.currentTimeMillis();
            return HttpService.getNewAccountPayedAmount(parentT.getLongSp("pushFBTimeNew", 0L));
        } else if (20 == what) {
            return HttpService.updateAccountFPDMeta();
        } else if (21 == what) {
            return HttpService.occurredPayment();
        } else if (22 == what) {
            return HttpService.isNewDeviceIn24Hour();
        } else if (23 == what) {
            return HttpService.jumph5Guide();
        } else if (24 == what) {
            return HttpService.guidePopups();
        } else if (25 == what) {
            return HttpService.getHomeAdBanner();
        } else if (26 == what) {
            return HttpService.getNewAppHomeData();
        } else if (27 == what) {
            return HttpService.getLanguageInfo();
        } else if (28 == what) {
            return HttpService.getAppHomePageTips();
        } else if (29 == what) {
            // The tip id is the extra argument passed by the self-pick banner click handler.
            return HttpService.readHomePageTips((String) params[0]);
        } else if (30 == what) {
            return HttpService.getAccountRecommendProduct();
        } else if (31 == what) {
            return HttpService.getHomePops();
        } else if (32 == what) {
            return HttpService.markHideProductTips();
        }
        return super.doTask(what, params);
    }

    @Override
    public void taskDone(int what, HttpResult user) {
        // The running flag and the spinner are cleared for every result, even null, so a failed
        // pull never leaves the refresh stuck.
        parentT.taskRunning = false;
        mSwipeRefreshLayout.setRefreshing(false);
        if (null == user) {
            return;
        }
        if (user.isSuccess()) {
            // Results of 6, 7, 9, 29 and 32 have no branch below and only reach the base taskDone.
            if (8 == what) {
                updateInfo = AppUtil.toJsonObject((String) user.payload);
                tryShowUpdateAppDialog();
            } else if (15 == what) {
                // Request 15 starts a fresh partial payload and records which user it belongs to,
                // with 0 for guests.
                temHomeData = AppUtil.toJsonObject((String) user.payload);
                parentT.setSp("SP_HOME_DATA_USERID", parentT.isLogin() ? App.getUserId_2() : 0L);
            } else if (16 == what) {
                JSONObject tem = AppUtil.toJsonObject((String) user.payload);
                parentT.mergeJSONData(temHomeData, tem);
            } else if (17 == what) {
                // Request 17 finishes the merge and publishes the result as the shared home data.
                // The cart count and the data are cached before the screen is redrawn.
                JSONObject result = AppUtil.toJsonObject((String) user.payload);
                parentT.mergeJSONData(temHomeData, result);
                App.gHomeData = temHomeData;
                parentT.setSp("SP_CART_COUNT", "" + result.optInt("shopCartItemCount"));
                if (App.gHomeData != null) {
                    parentT.setSp("SP_HOME_DATA", App.gHomeData.toString());
                }
                updateHomeContent();
                showFloatingLayer();
            } else if (18 == what) {
                // A non-blank payload is opened as a web page URL.
                String url = (String) user.payload;
                if (StringUtils.isNotBlank(url)) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("url", url);
                    parentT.openWebView(params);
                }
            } else if (19 == what) {
                // Blank amounts count as "0". For each order object, the same order id and amount
                // go to the app events purchase log in USD, a Firebase purchase event and a
                // Sensors event.
                payOrderDatas = AppUtil.toJsonArray((String) user.payload);
                if (!AppUtil.isNull(payOrderDatas)) {
                    parentT.setSp("pushFBTimeNew", pushFBTime);
                    for (int i = 0; i < payOrderDatas.length(); i++) {
                        JSONObject object = payOrderDatas.optJSONObject(i);
                        if (!AppUtil.isNull(object)) {
                            String amountStr = StringUtils.isNotBlank(object.optString("totalAmount4USDShow")) ? object.optString("totalAmount4USDShow") : "0";
                            BigDecimal amount = new BigDecimal(amountStr);
                            Bundle bundle1 = new Bundle();
                            bundle1.putLong("accountId", App.getUserId_2());//用户id
                            bundle1.putString("productOrderId", object.optString("productOrderId"));//订单号
                            bundle1.putString("countryId", object.optString("countryId"));//国家id
                            App.getInstance().getAppEventsLogger().logPurchase(amount, Currency.getInstance("USD"), bundle1);//金额

                            //发送Firebase购买事件
                            Bundle bundle2 = new Bundle();
                            bundle2.putLong("accountId", App.getUserId_2());//用户id
                            bundle2.putString("transaction_id", object.optString("productOrderId"));//订单号
                            bundle2.putString("countryId", object.optString("countryId"));//国家id
                            bundle2.putDouble("value", amount.doubleValue());//订单金额
                            bundle2.putString("currency", "USD");//货币
                            App.getInstance().getFirebaseAnalytics().logEvent("purchase", bundle2);

                            //发送神策埋点事件
                            Map<String, Object> params = new HashMap<>();
                            params.put("ClientFacebookTransdata_Process", "paid");
                            params.put("ClientFacebookTransdata_OrderId", object.optString("productOrderId"));
                            params.put("ClientFacebookTransdata_Amount", amount.doubleValue());
                            SensorsUtil.track("ClientFacebookTransdata", params);
                        }
                    }
                }
            } else if (20 == what) {
            } else if (21 == what) {
                // The callback is evaluated by Sensors as events are sent; isNewUser is 1 when
                // occurredPayment is false and 0 otherwise.
                final JSONObject userInfo = AppUtil.toJsonObject((String) user.payload);
                SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(new SensorsDataDynamicSuperProperties() {
                    @Override
                    public JSONObject getDynamicSuperProperties() {
                        try {
                            return new JSONObject().put("isNewUser", !userInfo.optBoolean("occurredPayment") ? 1 : 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                });
            } else if (22 == what) {
                // Stores the raw guide payload, which is read later as user guide data.
                parentT.setSp("SP_USER_GUIDE_CACHE_DATAS", (String) user.payload);

            } else if (23 == what) {
                // This branch runs after login. When jumpH5 is true it opens the saved follow URL
                // with the HomePopup source; when false it shows the native guide instead.
                boolean jumph5 = AppUtil.toJsonObject((String) user.payload).optBoolean("jumpH5");
                if (jumph5) {
                    if (!AppUtil.isNull(followBtnData)) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("url", parentT.addPageSource2Url(followBtnData.optString("value"), "HomePopup"));
                        params.put("isNoHeader", true);
                        parentT.openWebView(params);
                    }
                } else {
                    showUserGuideView();
                }
            } else if (24 == what) {
                JSONObject gud = AppUtil.toJsonObject((String) user.payload);
                // The assistant appears only when the server asks for it and SP_SELECT_NOT_GHANA
                // is not set.
                if (gud.optBoolean("showPopups") && !parentT.getSp("SP_SELECT_NOT_GHANA", false)) {
                    mDialogAssistant = new DialogAssistant(parentT, gud, this);
                    if (parentT.isValidContext(parentT))
                        mDialogAssistant.show();
                }
            } else if (25 == what) {
                JSONObject jsonObject = AppUtil.toJsonObject((String) user.payload);
                if (!AppUtil.isNull(jsonObject)) {
                    DialogHomeAd dialogHomeAd = new DialogHomeAd(parentT, jsonObject);
                    // Home ads are skipped while the fragment is hidden, while isSameCountry is
                    // set, or when the host context is invalid.
                    if (!isHiden && !parentT.getSp("isSameCountry", false) && parentT.isValidContext(parentT)) {
                        dialogHomeAd.show();
                    }
                }


            } else if (26 == what) {
                // Request 26 replaces the shared home data in one step, unlike the 15/16/17 merge
                // path, then caches it and the cart count.
                JSONObject object = AppUtil.toJsonObject((String) user.payload);
                App.gHomeData = object;
                parentT.setSp("SP_CART_COUNT", "" + object.optInt("shopCartItemCount"));
                if (App.gHomeData != null) {
                    parentT.setSp("SP_HOME_DATA", App.gHomeData.toString());
                }
                updateHomeContent();
                showFloatingLayer();
                // A baseVersion newer than the stored SP_APP_BASEDATA_VERSION forces a base data
                // refetch; for example, server 5 against stored 4 refetches, and 4 against 4 does
                // not.
                if (object.optLong("baseVersion") > parentT.getLongSp("SP_APP_BASEDATA_VERSION", 0L)) {
                    App.forceTryFetchBaseData = true;
                    App.getInstance().tryFetchBaseData(6);
                }
            } else if (27 == what) {
                //更换对应语言
                JSONObject object = AppUtil.toJsonObject((String) user.payload);
                // The old language is read before the new one is saved. Only a real change
                // refetches the language-dependent data and restarts the main screen; an equal
                // value is just saved again.
                if (StringUtils.isNotBlank(object.optString("needChangeLanguage"))) {
                    String language = parentT.getSp("SP_APP_LANGUAGE","");
                    parentT.setSp("SP_APP_LANGUAGE", object.optString("needChangeLanguage"));
                    if (!language.equals(parentT.getSp("SP_APP_LANGUAGE",""))){
                        App.forceTryFetchBaseData=true;
                        App.getInstance().tryFetchBaseData(9);
                        App.getInstance().tryFetchNewCategory();
                        App.getInstance().tryFetchSearchFilterCategory();
                        App.getInstance().tryFetchCopywriting();
                        parentT.goMain();
                    }
                }
            } else if (28 == what) {
                // An empty or missing tip list hides the self-pick banner.
                JSONArray tips = AppUtil.toJsonArray((String) user.payload);
                if (!AppUtil.isNull(tips)) {
                    updateLogisticsRemindView(tips);
                } else {
                    parentT.hideView(selfPickBanner, true);
                }
            } else if (30 == what) {
                JSONObject adData = AppUtil.toJsonObject((String) user.payload);
                if (parentT.isValidContext(parentT) && !AppUtil.isNull(adData)) {
                    DialogAccountRecommend recommend = new DialogAccountRecommend(parentT, adData);
                    recommend.show();
                }
            } else if (31 == what) {
                JSONArray popArray = AppUtil.toJsonArray((String) user.payload);
                // Walks the array from last to first, so the first entry's dialog is created and
                // shown last. popType 20, 10 and 30 each map to one dialog kind, and other types
                // are ignored.
                for (int i = popArray.length() - 1; i >= 0; i--) {
                    JSONObject jsonObject = popArray.optJSONObject(i);
                    if (jsonObject.optInt("popType") == 20) {
                        DialogNewUserOffer dialogNewUserOffer = new DialogNewUserOffer(parentT, jsonObject);
                        dialogNewUserOffer.show();
                    } else if (jsonObject.optInt("popType") == 10) {
                        DialogHomeAd dialogHomeAd = new DialogHomeAd(parentT, jsonObject);
                        if (!isHiden && !parentT.getSp("isSameCountry", false) && parentT.isValidContext(parentT)) {
                            dialogHomeAd.show();
                        }
                    } else if (jsonObject.optInt("popType") == 30) {
                        DialogEarnCoins dialogEarnCoins = new DialogEarnCoins(parentT,jsonObject);
                        if (parentT.isValidContext(parentT)){
                            dialogEarnCoins.show();
                        }
                    }
                }
            }
        } else {
            // Failures of code 11 stay silent; every other failure shows the server message as a
            // toast.
            if (11 != what) {
                parentT.toast(user.returnMsg);
            }
        }
        super.taskDone(what, user);
    }

    @Override
    public void update() {

    }

    /**
     * Turns the spinner on first, because taskDone turns it off when request 26 returns.
     */
    public void refreshDatas() {
        mSwipeRefreshLayout.setRefreshing(true);
        fetchHomeFlushData();
    }

    /**
     * Draws any cached shared home data right away, then requests fresh data.
     */
    private void loadData() {
        if (App.gHomeData != null) {
            updateHomeContent();
        }
        refreshDatas();
    }

    /**
     * The overlay consumes every touch. An upward swipe of 150 px or more, for example down at 900
     * and up at 700, hides it and sets both guide flags so showUserGuideView will not show it
     * again.
     */
    private void initUserGuideView() {
        guideViewLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startY = (int) event.getY();
                    ALog.d("startY--->" + startY);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    endY = (int) event.getY();
                    ALog.d("endY---------->" + endY);
                }
                ALog.d("startY--->" + startY + "   " + "endY---------->" + endY);
                if (endY != 0 && (startY - endY) >= 150) {
                    parentT.hideView(guideViewLayout, true);
                    parentT.setSp("M0TGuideClicked", true);
                    parentT.setSp("initCountryData", true);
                }
                return true;
            }
        });
    }


    /**
     * Shows the self-pick tip carousel. A click sends request 29 with the tip id, runs the ad
     * handler, and removes the tip from the list when hideAfterClick is true.
     */
    private void updateLogisticsRemindView(JSONArray array) {
        parentT.showView(selfPickBanner);
        final List<JSONObject> list = AppUtil.toArray(array);
        final SelfPickTipsAdapter adapter = new SelfPickTipsAdapter(list);
        selfPickBanner.setAdapter(adapter)
                .addBannerLifecycleObserver(this)//添加生命周期观察者
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Redraws on every page change so that the adapter's views follow the
                        // current page.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                })
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        JSONObject jsonObject = list.get(position);
                        if (!AppUtil.isNull(jsonObject)) {
                            executeWeb(29, null, jsonObject.optString("id"));
                        }
                        parentT.adTapHandler(jsonObject);
                        if (jsonObject.optBoolean("hideAfterClick")) {
                            list.remove(jsonObject);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void updateStarShop(JSONObject portObj) {
        int screenWidth = DeviceInfo.getScreenWidth(parentT);
        // Keeps a 180:128 shape; for example, a 1080 px screen gives 1080 / 180 = 6, and 6 * 128 +
        // 0.5 truncates to 768.
        FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(screenWidth, (int) (screenWidth / 180 * 128f + 0.5f));
        starShopBgImg.setLayoutParams(linearParams);
        parentT.displayGifWithGlide(parentT, starShopBgImg, portObj.optString("backGroundImg"));
        starShopTitleTxt.setText(portObj.optString("portTitle"));
        final List<JSONObject> list = AppUtil.toArray(portObj.optJSONArray("appHomeStoreListVOList"));
        final StarShopAdapter adapter = new StarShopAdapter(list, parentT);
        starShopBanner.setAdapter(adapter)
                .addBannerLifecycleObserver(this)//添加生命周期观察者
                .addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                })
                .setOnBannerListener(new OnBannerListener<JSONObject>() {
                    @Override
                    public void OnBannerClick(JSONObject jsonObject, int position) {
                        // Opens the store screen with the entry's storeId and goStoreTag 12.
                        if (!AppUtil.isNull(jsonObject)) {
                            Map<String, Object> params = new HashMap<>();
                            params.put("sellerId", jsonObject.optString("storeId"));
                            params.put("goStoreTag", 12);
                            open(StoreDT.class, params);
                        }
                    }
                });
        starShopBanner.setIndicator(indicator, false);
        starShopBanner.setBannerGalleryEffect(50, 10);
    }

    /**
     * Redraws each home section from App.gHomeData through the App helpers. Banner, star shop, hot
     * portal, coupon, flash sale and tabs are shown or hidden by whether their key is present. The
     * circle grid, picks list and floor list are only rebuilt when their data exists, so otherwise
     * they keep what they last showed.
     */
    private void updateHomeContent() {
        int wid = DeviceInfo.getScreenWidth(parentT);
        if (!AppUtil.isNull(App.gHomeData) && !AppUtil.isNull(App.getHomeDatas("homePageBanner"))) {
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(wid,
                    (int) (wid / 180 * 101f + 0.5f));
            mBanner.setLayoutParams(linearParams);
            bannerUrls.clear();
            final JSONArray datas = App.getHomeDatas("homePageBanner");
            for (int i = 0; datas != null && i < datas.length(); i++) {
                bannerUrls.add(datas.optJSONObject(i).optString("src"));
            }
            BannerImgAdapter bannerImgAdapter = new BannerImgAdapter(bannerUrls);
            mBanner.setAdapter(bannerImgAdapter)
                    .addBannerLifecycleObserver(this)
                    .setIndicator(new CircleIndicator(parentT))
                    .setOnBannerListener(new OnBannerListener<String>() {
                        @Override
                        public void OnBannerClick(String data, int index) {
                            // The banner index matches the datas array because bannerUrls was
                            // filled in the same order. Positions are reported counting from 1, so
                            // index 0 becomes banner1 and part10_1.
                            JSONObject jsonObject = datas.optJSONObject(index);
                            parentT.addKeyValue2JsonObject(jsonObject, "orderFrom", "Home_Banner_" + "banner" + (index + 1));
                            HashMap<String, Object> paramHashMap1 = new HashMap<>();
                            paramHashMap1.put("clickPosition", "part10_" + (index + 1));
                            paramHashMap1.put("clickPositionName", jsonObject.optString("title"));
                            paramHashMap1.put("clickPositionID", "" + jsonObject.optLong("id"));
                            SensorsUtil.track("InterfaceResponseTime", paramHashMap1);
                            parentT.adTapHandler(jsonObject);
                        }
                    });
        }

        if (!AppUtil.isNull(App.getHomeDatas("activityZone"))) {
            mHomeCirclesAdapter = new HomeCirclesAdapter(parentT);
            mCustomGridView.setAdapter(mHomeCirclesAdapter);
            mHomeCirclesAdapter.fillNewData(App.getHomeDatas("activityZone"));
        }

        //品牌馆
        if (!AppUtil.isNull(App.getHomeData2Object("appHomeStorePortVO"))) {
            parentT.showView(homeStarShopLayout);
            updateStarShop(App.getHomeData2Object("appHomeStorePortVO"));
        } else {
            parentT.hideView(homeStarShopLayout, true);
        }

        if (!AppUtil.isNull(App.getHomeDatas("homeHotPortal"))) {
            // Only the first hot portal entry is used, and a blank src hides the image. Height is
            // width / 36 * 11; for example, 1080 px gives 30 * 11 = 330 px.
            JSONObject each = App.getHomeDatas("homeHotPortal").optJSONObject(0);
            if (StringUtils.isNotBlank(each.optString("src"))) {
                parentT.showView(activityEnterImg);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(wid, (int) (wid / 36 * 11f + 0.5f));
                activityEnterImg.setLayoutParams(layoutParams);
                parentT.loadAndShowGif(parentT, activityEnterImg, each.optString("src"));
                activityEnterImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!AppUtil.isNull(each)) {
                            HashMap<String, Object> paramHashMap = new HashMap<>();
                            paramHashMap.put("clickPosition", "part15");
                            paramHashMap.put("clickPositionName", each.optString("title"));
                            paramHashMap.put("clickPositionID", each.optString("id"));
                            SensorsUtil.track("HomeClick", paramHashMap);
                            parentT.homeBtnClick(each, 0, "Home_hotPortal");
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                parentT.hideView(activityEnterImg, true);
            }
        } else {
            parentT.hideView(activityEnterImg, true);
        }
        if (!AppUtil.isNull(App.getHomeDatas("jaldalioPicksList"))) {
            mJaldalioPicksAdapter = new JaldalioPicksAdapter(parentT);
            mCustomListView.setAdapter(mJaldalioPicksAdapter);
            mJaldalioPicksAdapter.fillNewData(App.getHomeDatas("jaldalioPicksList"));
        }

        if (!AppUtil.isNull(App.getHomeDatas("homeCoupon"))) {
            // Follows the same rule as the hot portal, using the first entry only and hiding the
            // image when src is blank; clicks go through refreshGetCouponItem.
            JSONObject each = App.getHomeDatas("homeCoupon").optJSONObject(0);
            if (StringUtils.isNotBlank(each.optString("src"))) {
                parentT.showView(activityGetCouponImg);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(wid, (int) (wid / 36 * 11f + 0.5f));
                activityGetCouponImg.setLayoutParams(layoutParams);
                parentT.displayGifWithGlide(parentT, activityGetCouponImg, each.optString("src"));
                activityGetCouponImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refreshGetCouponItem(each);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                parentT.hideView(activityGetCouponImg, true);
            }
        } else {
            parentT.hideView(activityGetCouponImg, true);
        }


        if (!AppUtil.isNull(App.gHomeData) && !AppUtil.isNull(App.getHomeDatas("flashSaleProduct"))) {
            parentT.showView(homeFlashSaleLayout);
            // The flash sale view is created once and reused; when its countdown ends, it triggers
            // a full home refresh.
            if (mFlashSaleView == null) {
                mFlashSaleView = new FlashSaleView(parentT, new FlashSaleView.FlashSaleListener() {
                    @Override
                    public void onTimeOut() {
                        fetchHomeFlushData();
                    }
                });
            }
            mFlashSaleView.initView(homeFlashSaleLayout, App.gHomeData);
        } else {
            parentT.hideView(homeFlashSaleLayout, true);
        }

        if (!AppUtil.isNull(App.getHomeDatas("floorCards"))) {
            mHomeFloorAdapter = new HomeFloorAdapter(parentT);
            floorListview.setAdapter(mHomeFloorAdapter);
            mHomeFloorAdapter.fillNewData(App.getHomeDatas("floorCards"));
        }


        // indexCategory 数据解析
        if (!AppUtil.isNull(App.getHomeDatas("indexCategory"))) {
            final JSONArray datas = App.getHomeDatas("indexCategory");
            parentT.showView(toolbarTab);
            toolbarTab.removeAllTabs();

            // Tabs are added only when there are at least two categories, and then exactly the
            // first two. A single category leaves the tab strip visible but empty.
            for (int i = 0; datas.length() >= 2 && i < 2; i++) {
                JSONObject each = datas.optJSONObject(i);
                toolbarTab.addTab(toolbarTab.newTab().setText(each.optString("name")));
            }

            if (mOnPageChangeListener == null) {
                mOnPageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(toolbarTab);
                mViewPager.addOnPageChangeListener(mOnPageChangeListener);
            }

            if (mOnTabSelectedListener == null) {
                // Keeps the pager and the tabs in sync both ways and tracks each selection. The id
                // is compared as text, so id -5 is tracked as part45_3 and every other id by
                // position counting from 1, for example position 0 gives part45_1. The listener
                // keeps the datas array from the call that created it.
                mOnTabSelectedListener = new TabLayout.ViewPagerOnTabSelectedListener(mViewPager) {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        super.onTabSelected(tab);
                        int position = tab.getPosition();
                        JSONObject eachCat = datas.optJSONObject(position);
                        if ("-5".equals(eachCat.optInt("id") + "")) {
                            HashMap<String, Object> paramHashMap = new HashMap<>();
                            paramHashMap.put("clickPosition", "part45_3");
                            paramHashMap.put("clickPositionName", eachCat.optString("name"));
                            paramHashMap.put("clickPositionID", eachCat.optLong("id") + "");
                            SensorsUtil.track("HomeClick", paramHashMap);
                        } else {
                            HashMap<String, Object> paramHashMap = new HashMap<>();
                            paramHashMap.put("clickPosition", "part45_" + (position + 1));
                            paramHashMap.put("clickPositionName", eachCat.optString("name"));
                            paramHashMap.put("clickPositionID", eachCat.optLong("id") + "");
                            SensorsUtil.track("HomeClick", paramHashMap);
                        }
                    }
                };
                toolbarTab.addOnTabSelectedListener(mOnTabSelectedListener);
            }

            // A new pager adapter is set on every call that has indexCategory data.
            vpAdapter = new HomeProductPagerAdapter(getChildFragmentManager(), parentT, null, null);
            mViewPager.setAdapter(vpAdapter);
        }
    }


    /**
     * The item is stored first because request 7 reads it. Type 0 calls the item's target through
     * request 7. Otherwise, a target starting with banner opens a native page, a target starting
     * with http opens a web page, and any other target does nothing.
     */
    public void refreshGetCouponItem(JSONObject item) {
        this.homeGetCouponItem = item;
        if (item.optLong("type") == 0) {
            executeWeb(7, null);
        } else {
            String target = item.optString("target");
            if (target.startsWith("banner")) {
                parentT.goNativePage(target, "Home_getCoupon", 0);
            } else if (target.startsWith("http") || target.startsWith("https")) {
                Map<String, Object> params = new HashMap<>();
                params.put("title", item.optString("title"));
                params.put("url", target);
                params.put("orderFrom", "Home_getCoupon");
                parentT.openWebView(params);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1021 matches the login opened from onFollow. After a finished login, the
        // assistant is closed, request 23 chooses between the follow page and the guide, and the
        // page refreshes.
        if (requestCode == 1021 && resultCode == Constants.RESULT_CODE_LOGIN_FINSH) {
            if (mDialogAssistant != null) {
                mDialogAssistant.dismiss();
            }
            if (parentT.isLogin()) {
                executeWeb(23, null);
            }
            refreshDatas();
            hideOrShowSelectCountryImg();
        }
    }

    @Override
    public void onFollow(final JSONObject jsonObject) {
        this.followBtnData = jsonObject;
        boolean isLogin = parentT.isLogin();
        if (isLogin) {
            Map<String, Object> params = new HashMap<>();
            if (!AppUtil.isNull(jsonObject)) {
                params.put("url", jsonObject.optString("value"));
                params.put("isNoHeader", true);
                parentT.openWebView(params);
            }
        } else {
            open(LoginAndRegContainerT.class, 1021, "loginFinsh", true);
        }
    }

    @Override
    public void onSkip() {
        showUserGuideView();
    }

    /**
     * Does nothing once initCountryData is set. Otherwise the overlay shows when the host's guide
     * data allows it and the guide was not swiped away, with the image and the text each hidden
     * when blank.
     */
    private void showUserGuideView() {
        if (!parentT.getSp("initCountryData", false)) {
            if (parentT.isShowNativeUserGuide(parentT.getUserGuideData()) &&
                    !parentT.getSp("M0TGuideClicked", false)) {
                parentT.showView(guideViewLayout);
                if (StringUtils.isNotBlank(parentT.getUserGuideData().optString("homeImgUrl"))) {
                    parentT.showView(tagImg);
                    parentT.displayGifWithGlide(parentT, tagImg, parentT.getUserGuideData().optString("homeImgUrl"));
                } else {
                    parentT.hideView(tagImg, true);
                }
                if (StringUtils.isNotBlank(parentT.getUserGuideData().optString("homeAlertMessage"))) {
                    parentT.showView(tagTxt);
                    tagTxt.setText(parentT.getUserGuideData().optString("homeAlertMessage"));
                } else {
                    parentT.hideView(tagTxt, true);
                }
            } else {
                parentT.hideView(guideViewLayout, true);
            }
        }
    }

    @Override
    public void updateCancle() {
        executeWeb(9, null);
    }


    @Subscribe
    public void onEvent(String event) {
        if (event.equals("UNREAD_IM_MESSAGE_EVENT")) {
            updateMsgReadStateUI();
        } else if (event.equals("REFRESH_HOME_DATA_EVENT")) {
            fetchHomeFlushDataFromClickHomeBtn();
        } else if (event.equals("ACCOUNT_RECOMMEND_PRODUCT_EVENT1")) {
            JSONObject adData = AppUtil.toJsonObject(parentT.getSp("SP_ACCOUNT_RECOMMEND_PRODUCT", ""));
            if (parentT.isValidContext(parentT) && !AppUtil.isNull(adData)) {
                DialogAccountRecommend recommend = new DialogAccountRecommend(parentT, adData);
                recommend.show();
            }
        } else if (event.equals("ASSIST_BACK_HOME")) {
            refreshDatas();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreateView.
        EventBus.getDefault().unregister(this);
    }


}
