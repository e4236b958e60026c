/*
 * Builds and drives the home screen as a vlayout RecyclerView made of stacked section adapters
 * that are fed from the merged home JSON in App.gHomeData, followed by a paged product list for
 * the selected category. Every network call goes through executeWeb with an integer service code:
 * doTask maps the code to an HttpService call, and taskDone handles the result and often chains
 * the next code. A refresh runs codes 15, 16 and 17, and their payloads are merged into
 * temHomeData. Code 17 then publishes the merged data, rebuilds the adapters and starts
 * queryProduct (code 0), which appends to or replaces the DataMode stored under currentKey. The
 * shared flags loadMore and parentT.taskRunning decide between append and replace and block
 * overlapping loads. onDestroy saves the current category and its products to preferences, and
 * onLazyInitView reads them back.
 */
package com.jaldalio.ui;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.android.http.HttpResult;
import com.android.util.ALog;
import com.android.util.AppUtil;
import com.android.util.DateUtil;
import com.android.util.DensityUtil;
import com.android.util.DeviceInfo;
import com.android.util.SensorsUtil;
import com.android.widgets.HeaderAndFooterRecycleView.LoadingFooter;
import com.android.widgets.HeaderAndFooterRecycleView.RecyclerViewStateUtils;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.core.AppService;
import com.jaldalio.core.Constants;
import com.jaldalio.core.HttpService;
import com.jaldalio.core.ReceiverHandler;
import com.jaldalio.downLoad.DownLoadCheck;
import com.jaldalio.downLoad.DownLoadUtils;
import com.jaldalio.downLoad.DownloadApk;
import com.jaldalio.mode.DataMode;
import com.jaldalio.t.ChatMessageListT;
import com.jaldalio.t.dialog.DialogAssistant;
import com.jaldalio.t.dialog.DialogHomeAd;
import com.jaldalio.t.dialog.DialogUpdateApp;
import com.jaldalio.t.dialog.HomeGetCouponAlert;
import com.jaldalio.t.dialog.RateAppAlert;
import com.jaldalio.t.dialog.RegisterCompleteDialog;
import com.jaldalio.t.m0.SearchT;
import com.jaldalio.t.sub.AdsT;
import com.jaldalio.t.sub.BaseFragment;
import com.jaldalio.t.sub.ChooseCountryT;
import com.jaldalio.t.user.LoginAndRegContainerT;
import com.jaldalio.t.util.LogServiceUtils;
import com.jaldalio.t.util.RecycleViewExposureTrack;
import com.jaldalio.t.vlayout.adapter.CategoryTabAdapter;
import com.jaldalio.t.vlayout.adapter.FlashSaleAdapter;
import com.jaldalio.t.vlayout.adapter.FloorAdapter;
import com.jaldalio.t.vlayout.adapter.FourColumnBtnsAdapter;
import com.jaldalio.t.vlayout.adapter.HomeActivityEnterAdapter;
import com.jaldalio.t.vlayout.adapter.HomeBannerAdapter;
import com.jaldalio.t.vlayout.adapter.HomeGetCouponAdapter;
import com.jaldalio.t.vlayout.adapter.HomeProductAdapter;
import com.jaldalio.t.vlayout.adapter.JaldalioNewsAdapter;
import com.jaldalio.t.vlayout.adapter.JaldalioPicksTopBannersAdapter;
import com.jaldalio.t.vlayout.adapter.OnePlusNAdapter;
import com.jaldalio.t.vlayout.adapter.StoreCollectionsAdapter;
import com.jaldalio.t.vlayout.adapter.SubAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements RateAppAlert.GoRateListener, DialogUpdateApp.UpdateAppListener,
        FlashSaleAdapter.FlashSaleListener, HomeProductAdapter.HomeProductInterface, HomeGetCouponAdapter.HomeGetCouponInterface,
        DialogAssistant.AssistantListener, CategoryTabAdapter.CategoryTabInterface, RecycleViewExposureTrack.ItemExposeListener {

    private final String NEW_APP_NAME = "JaldaLio";
    /**
     * Product lists cached per category key. Key "-1" is the default category, and request 12
     * always fills "-5". getCurrentData and getDataFromKey add an empty DataMode for a key the
     * first time it is asked for.
     */
    private Map<String, DataMode> allCategoryDatas = new HashMap<>();
    /**
     * Key of the category whose products are shown and paged. It is restored from preferences at
     * lazy init, set by a tab click, and set to the first indexCategory entry after the first
     * successful home load.
     */
    private String currentKey = "";
    /**
     * Stays true until a code-17 response has a non-empty indexCategory. After that it turns
     * false, so later refreshes keep whichever tab the user picked instead of jumping back to the
     * first one.
     */
    private boolean isSetDefaultData = true;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Both the layout manager and the delegate adapter are created in onLazyInitView, so any code
     * that reads them must run after lazy init.
     */
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    /**
     * The ordered list of sections handed to delegateAdapter. initAdapter clears and refills it,
     * so its order is the order of the sections on screen.
     */
    private List<DelegateAdapter.Adapter> adapters;
    @BindView(R.id.main_view)
    RecyclerView recyclerView;
    @BindView(R.id.scroll_top_img)
    ImageView scrollTopImg;
    @BindView(R.id.status_view)
    View statusView;
    @BindView(R.id.home_top_bg)
    ImageView homeTopBgImg;
    @BindView(R.id.navi_top_layout)
    LinearLayout topHeaderLayout;
    @BindView(R.id.msg_unread_count_btn)
    TextView msgUnreadCountTxt;
    @BindView(R.id.hot_keys_flipper)
    ViewFlipper hotKeysFlipper;

    private HomeBannerAdapter mHomeBannerAdapter;
    private FourColumnBtnsAdapter mFourColumnBtnsAdapter;

    private HomeActivityEnterAdapter mHomeActivityEnterAdapter;
    private HomeGetCouponAdapter mHomeGetCouponAdapter;
    private FlashSaleAdapter mFlashSaleAdapter;
    private JaldalioPicksTopBannersAdapter mJaldalioPicksTopBannersAdapter;
    private FloorAdapter mFloorAdapter;
    private StoreCollectionsAdapter mStoreCollectionsAdapter;
    private CategoryTabAdapter mCategoryTabAdapter;
    /**
     * Holds one OnePlusNAdapter for each jaldalioPicksList entry. updateHomeContent rebuilds the
     * list on every call because the number of entries can change between loads.
     */
    private List<DelegateAdapter.Adapter> subJaldalioPicksAdapters;
    private HomeProductAdapter mHomeProductAdapter;
    private JaldalioNewsAdapter mJaldalioNewsAdapter;

    /**
     * Last section of the page: a 64dp row that shows a spinner while more pages exist, and an
     * end-of-list layout otherwise.
     */
    private SubAdapter footerAdapter;

    @BindView(R.id.select_country_layout)
    View selectCountryLayout;
    @BindView(R.id.select_country_img)
    ImageView selectCountryImg;
    /**
     * Y coordinates of the finger on ACTION_DOWN and ACTION_UP on the guide overlay, compared in
     * initUserGuideView to detect an upward swipe.
     */
    private int startY;
    private int endY;
    @BindView(R.id.guide_view_txt)
    TextView tagTxt;
    @BindView(R.id.guide_swipe_img)
    ImageView tagImg;
    @BindView(R.id.guide_view_layout)
    View guideViewLayout;
    /**
     * Item passed to onFollow by the assistant dialog. The jumph5Guide result (code 23) opens its
     * "value" URL once the user has logged in.
     */
    private JSONObject followBtnData;

    @BindView(R.id.floating_layer_img)
    ImageView floatingLayerImg;
    @BindView(R.id.navi_left_layout)
    View naviLeftLayout;

    private DialogUpdateApp dialogUpdateApp;
    private JSONObject updateInfo;
    private RateAppAlert mRateAppAlert;
    private DialogAssistant mDialogAssistant;

    @BindView(R.id.login_layout)
    View loginLayout;
    @BindView(R.id.login_txt)
    TextView loginTxt;

    private String selectBirthday;
    private int selectIncomeKey;
    private int selectJobKey;
    private int selectSex;

    /**
     * The varargs are not read. The fragment always gets an empty argument Bundle.
     */
    public static HomeFragment newInstance(JSONObject... sparam) {
        Bundle arg = new Bundle();
        HomeFragment frg = new HomeFragment();
        frg.setArguments(arg);
        return frg;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity is cast to AdsT, so attaching to any other activity throws
        // ClassCastException. Every later call on parentT depends on this cast.
        parentT = (AdsT) activity;
    }

    @Override
    protected Object setLayout() {
        return R.layout.home;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState, View v) {
        // On KitKat and later the spacer view takes the status bar height, and the header
        // background becomes status bar height plus 56dp tall. On older versions the background is
        // only 56dp and the spacer is removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = statusView.getLayoutParams();
            params.height = AppService.getStatueBarHeight(parentT);
            statusView.setLayoutParams(params);
            statusView.setBackgroundColor(Color.TRANSPARENT);

            FrameLayout.LayoutParams homeTopBgImgParams = (FrameLayout.LayoutParams) homeTopBgImg.getLayoutParams();
            homeTopBgImgParams.height = AppService.getStatueBarHeight(parentT) + DensityUtil.dip2px(parentT, 56);
            homeTopBgImg.setLayoutParams(homeTopBgImgParams);
        } else {
            FrameLayout.LayoutParams homeTopBgImgParams = (FrameLayout.LayoutParams) homeTopBgImg.getLayoutParams();
            homeTopBgImgParams.height = DensityUtil.dip2px(parentT, 56);
            homeTopBgImg.setLayoutParams(homeTopBgImgParams);

            statusView.setVisibility(View.GONE);
        }

        // The base-data flag photoSearch decides whether the left navigation area is shown.
        if (App.getInstance().getBaseData().optBoolean("photoSearch")) {
            parentT.showView(naviLeftLayout);
        } else {
            parentT.hideView(naviLeftLayout, true);
        }

        // The refresh spinner stops at one fifth of the screen height. For example, a 1920px
        // screen gives 384px.
        mSwipeRefreshLayout.setProgressViewEndTarget(false, DeviceInfo.getScreenHeight(parentT) / 5);
        hideOrShowSelectCountryImg();

        parentT.initHotKeysFlipper(hotKeysFlipper);

        //顶部导航栏背景色(透明度)
        topHeaderLayout.getBackground().mutate().setAlpha(0);

        initUserGuideView();

        SensorsUtil.registerSuperProperties();

        ALog.d("Home页面加载完成~~~~");
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        ALog.d("Home页面懒加载~~~~");

        // Restores the key and product cache that onDestroy saved, so cached products can be shown
        // before any request finishes.
        this.currentKey = currentDataKey();
        allCategoryDatas.put(this.currentKey, new DataMode(parentT.getSp("SP_HOME_CATEGORY_CACHE_DATAS", "")));

        layoutManager = new VirtualLayoutManager(parentT);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(mOnScrollListener);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // If a load is already running or there is no network, the pull is ignored and the
                // spinner is dropped after one second.
                if (parentT.taskRunning || !parentT.isNetOk()) {
                    mSwipeRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }, 1000);
                    return;
                }
                // loadMore is set to false so that the queryProduct chained after code 17 replaces
                // the product list instead of appending to it. taskRunning blocks scroll paging
                // until taskDone clears it.
                loadMore = false;
                parentT.taskRunning = true;
                fetchHomeFlushData();
            }
        });

        // These startup requests do not depend on the home data. Their results show the user guide
        // cache, the assistant popup and the home ad dialog.
        executeWeb(22, null);//isNewDeviceIn24Hour
        executeWeb(24, null);//guidePopups
        executeWeb(25, null);//getHomeAdBanner

        // loadData draws cached data straight away when it exists, and in every case starts a
        // network refresh.
        loadData();
        //jpush跳转
        doJPushSkip();
        // Purchase amounts are fetched at most once a day. Code 20 stores pushFBTime after logging
        // them, and isToday then skips this call until the next day.
        if (parentT.isLogin() && !DateUtil.isToday(parentT.getLongSp("pushFBTime", 0L))) {
            executeWeb(19, null);//getAccountPayedAmount
        }
        if (parentT.getSp("showEDM", false)) {
            App.INSTANCE.tryFetchHomeAd();
        }
        App.getInstance().tryFetchPreloadBanner();
        // Signed-in users get the occurredPayment result, which becomes a dynamic isNewUser super
        // property in taskDone.
        if (parentT.isLogin()) {
            executeWeb(21, null);//occurredPayment
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Code 25 reads this value so that the home ad dialog is not shown while the fragment is
        // hidden.
        this.isHiden = hidden;
    }

    /**
     * startTime is the common start for the timings that doSensorsTask2 reports when codes 15 to
     * 17 finish. Code 15 must create temHomeData before 16 and 17 merge into it.
     */
    private void fetchHomeFlushData() {
        startTime = System.currentTimeMillis();
        executeWeb(15, null);//getAppHomeBannerData
        executeWeb(16, null);//getAppHomeTradeData
        executeWeb(17, null);//getAppHomeData
    }

    /**
     * The login banner appears only when base data enables androidShowLoginAlert and the user is
     * logged out.
     */
    private void updateHomeLoginView() {
        if (App.getInstance().getBaseData().optBoolean("androidShowLoginAlert")) {
            if (parentT.isLogin()) {
                parentT.hideView(loginLayout, true);
            } else {
                parentT.showView(loginLayout);
                parentT.addTextViewByIdAndStr(R.id.login_content_txt,
                        parentT.gl("Easy login with JaldaLio / Facebook / Google account", "Connectez-vous facilement avec votre compte, Facebook, Google"));

                parentT.addTextViewByStr(loginTxt, parentT.gl("Join","Rejoindre"));

                // The button width is the measured text plus common_15 on each side. For example,
                // text measuring 60px with common_15 at 15px gives 90px.
                int txtWidth = (int) (loginTxt.getPaint().measureText(parentT.tvTxt(loginTxt)) + getResources().getDimension(R.dimen.common_15) * 2);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(txtWidth, parentT.getDimen(R.dimen.common_25));
                loginTxt.setLayoutParams(layoutParams);
            }
        } else {
            parentT.hideView(loginLayout, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This timer is ended in onStop, which adds the permission properties, so each foreground
        // stay is measured once.
        SensorsDataAPI.sharedInstance().trackTimerStart("HomepageBrowse");
        updateHomeLoginView();
        updateMsgReadStateUI();

        // Broadcast messages sent through ReceiverHandler reach this fragment's handler again
        // after each resume.
        ReceiverHandler.handler = mHandler;

        // User info is refreshed on resume only when a product list is already loaded.
        // tryUpdateData also limits how often this happens.
        if (!AppUtil.isNull(this.getCurrentData().datas)) {
            tryUpdateData();
        }
        // The registration-completion payload is shown once. The preference is removed right after
        // the dialog opens.
        if (parentT.isValidContext(parentT) && parentT.isLogin() && StringUtils.isNotBlank(parentT.getSp("SP_REGISTER_COMPLETION", ""))) {
            new RegisterCompleteDialog(parentT, AppUtil.toJsonObject(parentT.getSp("SP_REGISTER_COMPLETION", ""))).show();
            parentT.removeSp("SP_REGISTER_COMPLETION");
        }

    }

    @Override
    public void onStop() {
        super.onStop();

        JSONObject properties = new JSONObject();
        parentT.checkPermission4Sensors(properties);
        SensorsDataAPI.sharedInstance().trackTimerEnd("HomepageBrowse", properties);

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * The badge shows the sum of three unread counters and only for logged-in users. For example,
     * 4 + 3 + 5 = 12 shows "12" on the oval background, and any total up to 9 uses the red circle.
     */
    private void updateMsgReadStateUI() {
        int sysReadState = parentT.getSp("SP_PUSH_MESSAGE_COUNT_TYPE3", 0);
        int rewardReadState = parentT.getSp("SP_PUSH_MESSAGE_COUNT_TYPE4", 0);
        int wiseChoiceReadState = parentT.getSp("SP_PUSH_MESSAGE_COUNT_TYPE5", 0);
        int totalCount = sysReadState + rewardReadState + wiseChoiceReadState;
        if (totalCount > 0 && parentT.isLogin()) {
            parentT.showView(msgUnreadCountTxt);
            if (totalCount > 9) {
                msgUnreadCountTxt.setBackgroundResource(R.drawable.btn_shape_oval_orange);
            } else {
                msgUnreadCountTxt.setBackgroundResource(R.drawable.red_circle);
            }
            msgUnreadCountTxt.setText(String.valueOf(totalCount));
        } else {
            parentT.hideView(msgUnreadCountTxt, true);
        }
    }

    /**
     * 更新一下用户信息。
     */
    private void tryUpdateData() {
        // Fetches user info and message read state at most once every 120000 ms (two minutes)
        // after App.lastUpdateUserInfoTs.
        if (System.currentTimeMillis() - App.lastUpdateUserInfoTs > 120000) {
            App.INSTANCE.tryFetchUserInfo();
            App.INSTANCE.tryFetchMsgReadState();
        }
    }

    private void hideOrShowSelectCountryImg() {
        if (!App.isLogin()) {
            parentT.showView(selectCountryLayout);
            parentT.displayGifWithGlide(parentT, selectCountryImg, parentT.getCountryIcon());
        } else {
            parentT.hideView(selectCountryLayout, true);
        }
    }

    /**
     * jpush skip
     */
    private void doJPushSkip() {
        // A push notification's payload arrives as the notifyData intent string. When it parses to
        // a non-empty object, its target screen is opened on top of home.
        JSONObject jsonObject = AppUtil.toJsonObject(parentT.getIntentString("notifyData"));
        if (!AppUtil.isNull(jsonObject)) {
            parentT.openPushTargetAitivity(true, jsonObject);
        }
    }

    /**
     * An empty saved key falls back to "-1", the default category.
     */
    private String currentDataKey() {
        if (!StringUtils.isEmpty(parentT.getSp("SP_HOME_CATEGORY_CURRENT_KEY", ""))) {
            return parentT.getSp("SP_HOME_CATEGORY_CURRENT_KEY", "");
        } else {
            return "-1";
        }
    }

    /**
     * Cached content is drawn only when both the product list and App.gHomeData exist. Otherwise
     * the screen waits for the refresh below.
     */
    private void loadData() {
        if (this.getCurrentData().datas != null && App.gHomeData != null) {
            updateHomeContent();
            initAdapter();
            DataMode dataMode = getCurrentData();
            mHomeProductAdapter.addDatas(dataMode.datas);
            notifyAdapterDatas();
            // The scroll to the top is delayed by 100ms until after the new adapters are laid out.
            // The null check covers a view that was torn down during the delay.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(0);
                    }
                }
            }, 100);
        }
        refreshDatas();
    }

    /**
     * Each section adapter is created once and reused on later loads. The picks sub-adapters are
     * rebuilt every time. Returns early if the activity context is no longer valid.
     */
    private void updateHomeContent() {
        if (!parentT.isValidContext(parentT)) return;

        ALog.i("home content update...");

        if (mHomeBannerAdapter == null) {
            mHomeBannerAdapter = new HomeBannerAdapter(parentT);
        }
        if (mFourColumnBtnsAdapter == null) {
            mFourColumnBtnsAdapter = new FourColumnBtnsAdapter(parentT);
        }
        if (mHomeActivityEnterAdapter == null) {
            mHomeActivityEnterAdapter = new HomeActivityEnterAdapter(parentT);
        }
        if (mHomeGetCouponAdapter == null) {
            mHomeGetCouponAdapter = new HomeGetCouponAdapter(parentT);
            mHomeGetCouponAdapter.setHomeGetCouponInterface(this);
        }
        if (mFlashSaleAdapter == null) {
            mFlashSaleAdapter = new FlashSaleAdapter(parentT, this);
        }
        if (mJaldalioPicksTopBannersAdapter == null) {
            mJaldalioPicksTopBannersAdapter = new JaldalioPicksTopBannersAdapter(parentT);
        }

        JSONArray objects = App.getHomeDatas("jaldalioPicksList");
        if (subJaldalioPicksAdapters == null) {
            subJaldalioPicksAdapters = new LinkedList<>();
        } else {
            subJaldalioPicksAdapters.clear();
        }
        for (int i = 0; objects != null && i < objects.length(); i++) {
            JSONObject item = objects.optJSONObject(i);
            // OnePlusN rows use a weight of 2, so the ratio is width * 2 / height. For example,
            // 375 × 158 gives 750 / 158 ≈ 4.75. When the size is missing or zero, type 20 uses
            // 2.368421 and any other type uses twice that value.
            int rowWeight = 2;
            OnePlusNLayoutHelper onePlusNLayoutHelper = new OnePlusNLayoutHelper();
            int width = item.optInt("width");
            int height = item.optInt("height");
            if (width == 0 || height == 0) {
                if (20 == item.optInt("type")) {
                    onePlusNLayoutHelper.setAspectRatio(2.368421F);
                } else {
                    onePlusNLayoutHelper.setAspectRatio(4.736842F);
                }
            } else {
                onePlusNLayoutHelper.setAspectRatio((width * rowWeight) / (float) (height));
            }
            OnePlusNAdapter mOnePlusNAdapter = new OnePlusNAdapter(parentT, onePlusNLayoutHelper, item, i);
            subJaldalioPicksAdapters.add(mOnePlusNAdapter);
        }

        if (mFloorAdapter == null) {
            mFloorAdapter = new FloorAdapter(parentT);
        }
        if (mStoreCollectionsAdapter == null) {
            mStoreCollectionsAdapter = new StoreCollectionsAdapter(parentT);
        }
        if (mJaldalioNewsAdapter == null) {
            mJaldalioNewsAdapter = new JaldalioNewsAdapter(parentT);
        }
        if (mCategoryTabAdapter == null) {
            mCategoryTabAdapter = new CategoryTabAdapter(parentT);
            mCategoryTabAdapter.setCategoryTabInterface(this);
        }
        if (mHomeProductAdapter == null) {
            // The product adapter receives the current list only when it is created. Later changes
            // reach it through addDatas.
            mHomeProductAdapter = new HomeProductAdapter(parentT, this.getCurrentData().datas);
            mHomeProductAdapter.setHomeProductInterface(this);
        }

        // Footer state is worked out on each bind from the current DataMode. It shows a spinner
        // while haveMore is true. Otherwise it shows the end layout only when products exist, so
        // an empty list shows neither.
        if (footerAdapter == null) {
            SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
            singleLayoutHelper.setBgColor(getResources().getColor(R.color.color_f5));
            footerAdapter = new SubAdapter(parentT, singleLayoutHelper, 1, new VirtualLayoutManager.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(parentT, 64))) {
                @Override
                public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new MainViewHolder(LayoutInflater.from(parentT).inflate(R.layout.item_foot, parent, false));
                }

                @Override
                public void onBindViewHolder(MainViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                    if (holder == null) {
                        return;
                    }
                    if (holder.itemView instanceof FrameLayout) {
                        ProgressBar progressBar = (ProgressBar) holder.itemView.findViewById(R.id.progressBar);
                        LinearLayout layout = (LinearLayout) holder.itemView.findViewById(R.id.list_footer_no_layout);
                        if (getCurrentData().haveMore) {
                            progressBar.setVisibility(View.VISIBLE);
                            layout.setVisibility(View.GONE);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            if (AppUtil.isNull(getCurrentData().datas)) {
                                layout.setVisibility(View.GONE);
                            } else {
                                layout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                @Override
                public int getItemViewType(int position) {
                    return 13;
                }
            };
        }
    }

    /**
     * The sections are added top to bottom. The product adapter followed by the single footer must
     * stay last, because onItemViewInvisible works out product indexes from that layout.
     */
    private void initAdapter() {
        if (adapters == null) {
            adapters = new LinkedList<>();
        } else {
            adapters.clear();
        }
        adapters.add(mHomeBannerAdapter);
        adapters.add(mFourColumnBtnsAdapter);
        adapters.add(mHomeActivityEnterAdapter);
        adapters.add(mHomeGetCouponAdapter);
        adapters.add(mFlashSaleAdapter);
        adapters.add(mJaldalioPicksTopBannersAdapter);
        adapters.addAll(subJaldalioPicksAdapters);
        adapters.add(mFloorAdapter);
        adapters.add(mStoreCollectionsAdapter);
        adapters.add(mJaldalioNewsAdapter);
        adapters.add(mCategoryTabAdapter);
        adapters.add(mHomeProductAdapter);
        adapters.add(footerAdapter);
        if (!adapters.isEmpty()) {
            delegateAdapter.setAdapters(adapters);
        }
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Exposure tracking is re-initialised on every scroll event, and it reports back
            // through onItemViewInvisible.
            RecycleViewExposureTrack.getInstance()
                    .init(recyclerView)
                    .startTrack(HomeFragment.this);

            // Header alpha follows the scroll offset up to 255. For example, an offset of 100px
            // gives alpha 100, and 400px stays at 255.
            int skipOffset = layoutManager.getOffsetToStart();
            if (skipOffset < 255) {
                topHeaderLayout.getBackground().setAlpha(skipOffset);
            } else {
                topHeaderLayout.getBackground().setAlpha(255);
            }
            showFloatingLayer();
            // The scroll-to-top button appears once the first visible item is past position 25.
            if (layoutManager.findFirstVisibleItemPosition() > 25) {
                scrollTopImg.setVisibility(View.VISIBLE);
            } else {
                scrollTopImg.setVisibility(View.GONE);
            }

            // Paging stops here while another load holds taskRunning, when the category has no
            // more pages, or when there is no network.
            if (parentT.taskRunning) {
                return;
            }
            if (!getCurrentData().haveMore || !parentT.isNetOk()) {
                return;
            }
            int lastVisibleItem = ((VirtualLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            int totalItemCount = recyclerView.getAdapter().getItemCount();
            // The next page is requested when the last adapter item (the footer) is visible.
            // loadMore = true makes doTask append the page.
            if (lastVisibleItem > 0 && lastVisibleItem >= totalItemCount - 1) {
                loadMore = true;
                parentT.taskRunning = true;
                startTime = System.currentTimeMillis();
                executeWeb(0, null);//queryProduct
            }
        }
    };

    @Override
    public void addProductToWishlist(JSONObject item) {
        if (parentT.checkLoginAndRegStateFinsh()) {
            wishlistData = item;
            if (item.optBoolean("isCollect")) {
                executeWeb(14, null);//unCollectProduct
            } else {
                executeWeb(13, null);//collectProduct
            }
        }
    }

    @Override
    public void onShopItemClick(String selectedProductId, JSONObject jsonObject, int position) {
        this.selectedProductId = selectedProductId;

        // Category "-1" is tracked as Today's Deal, and every other category as ThumbsUpItems.
        if ("-1".equals(currentKey)) {
            orderFrom = "Home_TodaysDeal";
            source = "Activity";
        } else {
            orderFrom = "Home_ThumbsUpItems";
            source = "ThumbsUpItems";
        }

        Map<String, Object> args = new HashMap<>();
        args.put("orderFrom", orderFrom = orderFrom == null ? "" : orderFrom);
        args.put("source", source);
        args.put("selectedProductId", this.selectedProductId);
        parentT.goProductDetailTest(args);

        //首页爆款商品点击
        HashMap map = new HashMap();
        // Looks up the clicked id in the current list to get the product name. If the id is not
        // found, positionNum stays 0 and the first product's name is reported.
        int positionNum = 0;
        for (int i = 0; this.getCurrentData().datas != null && i < this.getCurrentData().datas.length(); i++) {
            JSONObject tempItem = this.getCurrentData().datas.optJSONObject(i);
            if (StringUtils.equals(selectedProductId, tempItem.optString("id"))) {
                positionNum = i;
                break;
            }
        }
        JSONObject product = this.getCurrentData().datas == null ? null : this.getCurrentData().datas.optJSONObject(positionNum);
        map.put("clickPositionName", product == null ? "" : product.optString("productName"));
        map.put("HomeClick_ProductNo", jsonObject.optString("productNo"));
        map.put("clickPositionID", selectedProductId);
        // The adapter position is reported one-based. For example, position 2 in category "-1"
        // gives "part50_3".
        map.put("clickPosition", "-1".equals(currentKey) ? "part50_" + (position + 1) : "part4502_" + (position + 1));
        SensorsUtil.track("HomeClick", map);
    }

    /**
     * 点击领取优惠券
     *
     * @param item
     */
    @Override
    public void refreshGetCouponItem(JSONObject item) {
        homeGetCouponItem = item;
        if (item.optLong("type") == 0) {
            executeWeb(7, null);//getBonus
        } else {
            String target = item.optString("target");
            if (target.startsWith("banner")) {
                parentT.goNativePage(target, "Home_getCoupon", 0);
            } else if (target.startsWith("http") || target.startsWith("https")) {
                Map<String, Object> args = new HashMap<>();
                args.put("title", item.optString("title"));
                args.put("url", target);
                args.put("orderFrom", "Home_getCoupon");

                parentT.openWebView(args);
            }
        }
    }

    @Override
    public void subCategoryItemClick(JSONObject item, int position) {
        this.currentKey = "" + item.optInt("id");

        if ("-5".equals(this.currentKey)) {
            homeCategoryPosition = position;
            selectCategory = item;
            HashMap map = new HashMap();
            map.put("clickPosition", "part45_3");
            map.put("clickPositionName", item.optString("name"));
            map.put("clickPositionID", "" + item.optLong("id"));
            SensorsUtil.track("HomeClick", map);

        } else {
            homeCategoryPosition = position;
            selectCategory = item;
            HashMap map = new HashMap();
            map.put("clickPosition", "part45_" + (position + 1));
            map.put("clickPositionName", item.optString("name"));
            map.put("clickPositionID", "" + item.optLong("id"));
            SensorsUtil.track("HomeClick", map);
        }
        // A category that is already cached is shown at once without a request. Otherwise its
        // first page is fetched.
        if (this.getCurrentData().datas != null) {
            DataMode dataMode = getCurrentData();
            mHomeProductAdapter.addDatas(dataMode.datas);
        } else {
            startTime = System.currentTimeMillis();
            executeWeb(0, null);//queryProduct
        }
    }

    private long requestTime;
    private String efficientKey;

    /**
     * Stamps requestTime and efficientKey. taskDone passes both to doInterfaceSensorsTask when
     * queryProduct succeeds.
     */
    private HashMap<String, Object> getQueryProductArg() {
        HashMap<String, Object> args = new HashMap<>();
        requestTime = System.currentTimeMillis();
        efficientKey = "queryProduct_" + requestTime;
        args.put("efficientKey", efficientKey);
        return args;
    }

    /**
     * Never returns null. A key with no entry gets a fresh empty DataMode that is stored under
     * currentKey.
     */
    private DataMode getCurrentData() {
        DataMode dataMode = allCategoryDatas.get(currentKey);
        if (dataMode == null) {
            dataMode = new DataMode();
            allCategoryDatas.put(currentKey, dataMode);
        }
        return dataMode;
    }

    /**
     * Same as getCurrentData, but for any key. Code 12 uses it to fill "-5" whatever category is
     * current.
     */
    private DataMode getDataFromKey(String key) {
        DataMode dataMode = allCategoryDatas.get(key);
        if (dataMode == null) {
            dataMode = new DataMode();
            allCategoryDatas.put(key, dataMode);
        }
        return dataMode;
    }

    /**
     * Style 1 shows the floating image whenever floatingLayer exists. Style 2 also requires
     * scrolling past item 15 and forces a 60dp square. Any other style leaves the view as it is.
     * The method runs on every scroll and after each home load.
     */
    private void showFloatingLayer() {
        if (App.getInstance().getBaseData().optInt("floatingLayerStyle") == 1) {
            if (App.gHomeData == null || AppUtil.isNull(App.gHomeData.optJSONObject("floatingLayer"))) {
                parentT.hideView(floatingLayerImg, true);
                return;
            }
            parentT.showView(floatingLayerImg);
            parentT.displayGifWithGlide(parentT, floatingLayerImg, App.gHomeData.optJSONObject("floatingLayer").optString("src"));

        } else if (App.getInstance().getBaseData().optInt("floatingLayerStyle") == 2) {
            if (App.gHomeData == null || AppUtil.isNull(App.gHomeData.optJSONObject("floatingLayer")) || layoutManager.findFirstVisibleItemPosition() <= 15) {
                parentT.hideView(floatingLayerImg, true);
                return;
            }
            parentT.showView(floatingLayerImg);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(parentT, 60), DensityUtil.dip2px(parentT, 60));
            floatingLayerImg.setLayoutParams(layoutParams);
            parentT.displayGifWithGlide(parentT, floatingLayerImg, App.gHomeData.optJSONObject("floatingLayer").optString("src"));
        }
    }

    @Override
    public HttpResult doTask(int serviceCode, Object... args) throws Exception {
        // Each service code maps to a single HttpService call. Code 0, and any code not listed,
        // falls through to the paged queryProduct branch at the end.
        if (6 == serviceCode) {//remarkAppRate
            return HttpService.remarkAppRate(isRateButton);
        } else if (7 == serviceCode) {//getBonus
            Map<String, Object> params = new HashMap<>();
            // A coupon claim calls the coupon's own target URL with no parameters.
            return HttpService.doHttp(homeGetCouponItem.optString("target"), params);
        } else if (8 == serviceCode) {//getLastAppVersion
            return HttpService.getLastAppVersion();
        } else if (9 == serviceCode) {//cancleUpdateDialog
            return HttpService.cancleUpdateDialog();
        } else if (11 == serviceCode) {//addAccountInfoCollectRecord
            return HttpService.addAccountInfoCollectRecord();
        } else if (12 == serviceCode) {//queryProduct_5
            return HttpService.queryProduct("-5", 1L);
        } else if (13 == serviceCode) {//collectProduct
            return HttpService.collectProduct(wishlistData == null ? 0 : wishlistData.optLong("id"), "");
        } else if (14 == serviceCode) {//unCollectProduct
            return HttpService.unCollectProduct(wishlistData == null ? 0 : wishlistData.optLong("id"));
        } else if (15 == serviceCode) {//getAppHomeBannerData
            return HttpService.getAppHomeBannerData();
        } else if (16 == serviceCode) {//getAppHomeTradeData
            return HttpService.getAppHomeTradeData();
        } else if (17 == serviceCode) {//getAppHomeData
            return HttpService.getAppHomeData();
        } else if (18 == serviceCode) {//getReferralLinks
            return HttpService.getReferralLinks(fromMsiteActivityId);
        } else if (19 == serviceCode) {//getAccountPayedAmount
            return HttpService.getAccountPayedAmount();
        } else if (20 == serviceCode) {//updateAccountFPDMeta
            return HttpService.updateAccountFPDMeta();
        } else if (21 == serviceCode) {//occurredPayment
            return HttpService.occurredPayment();
        } else if (22 == serviceCode) {//isNewDeviceIn24Hour
            return HttpService.isNewDeviceIn24Hour();
        } else if (23 == serviceCode) {//jumph5Guide
            return HttpService.jumph5Guide();
        } else if (24 == serviceCode) {//guidePopups
            return HttpService.guidePopups();
        } else if (25 == serviceCode) {//getHomeAdBanner
            return HttpService.getHomeAdBanner();
        } else {//queryProduct
            int page = 1;
            // Pages are counted in blocks of 20 loaded items. For example, 40 items request page
            // 3, and 45 items also request page 3.
            if (loadMore && this.getCurrentData().haveMore) {
                page = this.getCurrentData().datas != null ? (this.getCurrentData().datas.length() / 20 + 1) : 1;
                HashMap map = new HashMap();
                map.put("load_page", "" + page);
                if ("-1".equals(currentKey)) {
                    map.put("home_category_position", "part45_1");
                    map.put("home_category_name", "Today'deal");
                } else {
                    map.put("home_category_position", "part45_" + (homeCategoryPosition + 1));
                    map.put("home_category_name", selectCategory.optString("name"));
                }
                SensorsUtil.track("Home_TodaysDeal", map);
            } else {
                HashMap map = new HashMap();
                // Tracking for a fresh load in category "-1" sends an empty property map. Other
                // categories send page 1 and the tab position and name.
                if (!"-1".equals(currentKey)) {
                    map.put("load_page", 1 + "");
                    map.put("home_category_position", "part45_" + (homeCategoryPosition + 1));
                    map.put("home_category_name", selectCategory.optString("name"));
                }
                SensorsUtil.track("Home_TodaysDeal", map);
            }

            // On success the page is appended when loadMore is set, or replaces the list
            // otherwise. haveMore becomes false once the list size equals pageTotalCount, for
            // example 60 of 60.
            HttpResult httpResult = HttpService.queryProduct(getQueryProductArg(), currentKey, page);
            if (httpResult != null && httpResult.isSuccess()) {
                JSONArray datas = AppUtil.toJsonArray((String) httpResult.payload);
                DataMode dataMode = getCurrentData();
                if (loadMore) {
                    if (dataMode.datas == null) {
                        dataMode.datas = new JSONArray();
                    }
                    for (int i = 0; datas != null && i < datas.length(); i++) {
                        dataMode.datas.put(datas.optJSONObject(i));
                    }
                } else {
                    dataMode.datas = datas;
                }
                dataMode.haveMore = !(dataMode.datas.length() == httpResult.pageTotalCount);
            }
            return httpResult;
        }
    }

    private boolean loadMore;
    private int categoryPosition;

    private boolean isHiden;

    @Override
    public void taskDone(int serviceCode, HttpResult httpResult) {
        // Every response, even one unrelated to loading such as code 22, clears taskRunning and
        // the spinner before anything else. This reopens scroll paging and pull to refresh.
        parentT.taskRunning = false;
        mSwipeRefreshLayout.setRefreshing(false);
        RecyclerViewStateUtils.setFooterViewState(parentT, recyclerView, 0, LoadingFooter.State.TheEnd, null);
        // A null result returns early, and super.taskDone is not called for it.
        if (httpResult == null) return;
        if (httpResult.isSuccess()) {
            if (0 == serviceCode) {//queryProduct
                parentT.doInterfaceSensorsTask(requestTime, "queryProduct", efficientKey);
                // The product adapter is given the updated list, then the rate prompt, the
                // user-info refresh and the version check follow. The version check keeps running
                // on each load until tryShowUpdateAppDialog sets hasShow.
                if (this.getCurrentData().datas != null && mHomeProductAdapter != null) {
                    DataMode dataMode = getCurrentData();
                    mHomeProductAdapter.addDatas(dataMode.datas);
                }
                tryShowRateAppDialog();
                tryUpdateData();
                if (!parentT.getSp("hasShow", false)) {
                    executeWeb(8, null);//getLastAppVersion
                }
            } else if (7 == serviceCode) {//getBonus
                // The coupon alert's refresh callback reloads the whole home page.
                HomeGetCouponAlert homeGetCouponAlert = new HomeGetCouponAlert(parentT, new HomeGetCouponAlert.RefreshListener() {
                    @Override
                    public void refreshItem() {
                        refreshDatas();//刷新首页
                    }
                }, httpResult.payload.toString());

                if (parentT.isValidContext(parentT)) {
                    homeGetCouponAlert.show();
                }
            } else if (8 == serviceCode) {//getLastAppVersion
                updateInfo = AppUtil.toJsonObject((String) httpResult.payload);
                tryShowUpdateAppDialog();
            } else if (12 == serviceCode) {//queryProduct_5
                JSONArray datas = AppUtil.toJsonArray((String) httpResult.payload);
                // Results for "-5" are stored without changing currentKey. The current loadMore
                // flag decides append or replace.
                DataMode dataMode = getDataFromKey("-5");
                if (loadMore) {
                    if (dataMode.datas == null) {
                        dataMode.datas = new JSONArray();
                    }
                    for (int i = 0; datas != null && i < datas.length(); i++) {
                        dataMode.datas.put(datas.optJSONObject(i));
                    }
                } else {
                    dataMode.datas = datas;
                }
                dataMode.haveMore = !(dataMode.datas.length() == httpResult.pageTotalCount);
            } else if (13 == serviceCode || 14 == serviceCode) {//collectProduct,unCollectProduct
                // true marks the item as collected (code 13), and false marks it as removed (code
                // 14).
                mHomeProductAdapter.refreshWishListState(wishlistData, 13 == serviceCode ? true : false);//刷新收藏列表
            } else if (15 == serviceCode) {//getAppHomeBannerData
                parentT.doSensorsTask2("getAppHomeBannerData", true, startTime);
                // The banner payload starts the merge that codes 16 and 17 continue. The user id
                // the data belongs to is recorded, with 0 when logged out.
                temHomeData = AppUtil.toJsonObject((String) httpResult.payload);
                if (parentT.isLogin()) {
                    parentT.setSp("SP_HOME_DATA_USERID", App.getUserId_2());
                } else {
                    parentT.setSp("SP_HOME_DATA_USERID", 0L);
                }
            } else if (16 == serviceCode) {//getAppHomeTradeData
                parentT.doSensorsTask2("getAppHomeTradeData", true, startTime);
                JSONObject temHomeData2 = AppUtil.toJsonObject((String) httpResult.payload);
                parentT.mergeJSONData(temHomeData, temHomeData2);
            } else if (17 == serviceCode) {//getAppHomeData
                parentT.doSensorsTask2("getAppHomeData", true, startTime);
                JSONObject temHomeData2 = AppUtil.toJsonObject((String) httpResult.payload);
                parentT.mergeJSONData(temHomeData, temHomeData2);
                // After the third merge, the combined data becomes the global home data and is
                // cached. The sections are then rebuilt, updated and redrawn from it.
                App.gHomeData = temHomeData;

                parentT.setSp("SP_CART_COUNT", "" + temHomeData2.optInt("shopCartItemCount"));
                if (!AppUtil.isNull(App.gHomeData)) {
                    parentT.setSp("SP_HOME_DATA", App.gHomeData.toString());
                    updateHomeContent();
                    initAdapter();
                    notifyAdapterDatas();
                }
                // A baseVersion newer than the stored one forces a fresh base-data fetch.
                if (temHomeData2.optLong("baseVersion") > parentT.getLongSp("SP_APP_BASEDATA_VERSION", 0L)) {
                    App.forceTryFetchBaseData = true;
                    App.getInstance().tryFetchBaseData(6);
                }
                // On the first successful load, the first indexCategory entry becomes the current
                // category, and category "-5" is fetched in advance.
                if (isSetDefaultData && !AppUtil.isNull(App.getHomeDatas("indexCategory"))) {
                    isSetDefaultData = false;
                    JSONArray datasJson = App.getHomeDatas("indexCategory");
                    this.selectCategory = datasJson.optJSONObject(0);
                    if (!AppUtil.isNull(selectCategory)) {
                        this.currentKey = "" + selectCategory.optInt("id");
                    }
                    executeWeb(12, null);//queryProduct_5
                }

                showFloatingLayer();
                // Every home refresh ends with queryProduct for currentKey, so the product list
                // always follows the section data.
                startTime = System.currentTimeMillis();
                executeWeb(0, null);//queryProduct
                showUserGuideView();//主页引导点

            } else if (18 == serviceCode) {//getReferralLinks
                String targetUrl = (String) httpResult.payload;
                if (StringUtils.isNotBlank(targetUrl)) {
                    Map<String, Object> args = new HashMap<>();
                    args.put("url", targetUrl);
                    parentT.openWebView(args);
                }
            } else if (19 == serviceCode) {//getAccountPayedAmount
                // The purchase list is kept for code 20, which runs right after. That is where the
                // purchases are logged.
                payOrderDatas = AppUtil.toJsonArray((String) httpResult.payload);
                executeWeb(20, null);//updateAccountFPDMeta
            } else if (20 == serviceCode) {//updateAccountFPDMeta
                // pushFBTime is stored only when purchases exist. onLazyInitView uses it to skip
                // code 19 for the rest of the day.
                if (!AppUtil.isNull(payOrderDatas)) {
                    parentT.setSp("pushFBTime", System.currentTimeMillis());
                    for (int i = 0; i < payOrderDatas.length(); i++) {
                        JSONObject item = payOrderDatas.optJSONObject(i);
                        if (!AppUtil.isNull(item)) {
                            String currencyUnit = item.optString("priceUnitISOShow");
                            Bundle params = new Bundle();
                            params.putLong("accountId", App.getUserId_2());
                            params.putString("payOrderNo", item.optString("productOrderId"));
                            params.putString("country", parentT.getCountryName(App.getUserInfo().optString("country")));

                            BigDecimal amount = new BigDecimal(item.optString("totalAmount"));
                            // Currency.getInstance accepts only ISO 4217 codes, so CFA and FCFA
                            // are mapped to XAF and XOF. Any other unit is passed as it is, and an
                            // unknown code throws IllegalArgumentException.
                            if ("CFA".equals(currencyUnit)) {
                                App.getInstance().getAppEventsLogger().logPurchase(amount, Currency.getInstance("XAF"), params);
                            } else if ("FCFA".equals(currencyUnit)) {
                                App.getInstance().getAppEventsLogger().logPurchase(amount, Currency.getInstance("XOF"), params);
                            } else {
                                App.getInstance().getAppEventsLogger().logPurchase(amount, Currency.getInstance(currencyUnit), params);
                            }
                        }

                        if (!AppUtil.isNull(item)) {
                            String currencyUnit = item.optString("priceUnitISOShow");
                            Bundle params = new Bundle();
                            params.putLong("accountId", App.getUserId_2());
                            params.putString("payOrderNo", item.optString("productOrderId"));
                            params.putString("country", parentT.getCountryName(App.getUserInfo().optString("country")));
                            // The Firebase event reads totalAmount with optLong, so its value is
                            // sent as a whole number.
                            params.putDouble("value", item.optLong("totalAmount"));
                            if ("CFA".equals(currencyUnit)) {
                                params.putString("currency", "XAF");
                            } else if ("FCFA".equals(currencyUnit)) {
                                params.putString("currency", "XOF");
                            } else {
                                params.putString("currency", currencyUnit);
                            }
                            App.getInstance().getFirebaseAnalytics().logEvent("ecommerce_purchase", params);
                        }
                    }

                }
            } else if (21 == serviceCode) {//occurredPayment
                final JSONObject occurredPayment = AppUtil.toJsonObject((String) httpResult.payload);
                // Registered as dynamic, so isNewUser is added to every later event: 0 once a
                // payment has occurred, 1 otherwise.
                SensorsDataDynamicSuperProperties dynamicProperties = () -> {
                    try {
                        JSONObject dynamicSuperProperties = new JSONObject();
                        dynamicSuperProperties.put("isNewUser", occurredPayment.optBoolean("occurredPayment") ? 0 : 1);
                        return dynamicSuperProperties;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                };
                SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(dynamicProperties);

            } else if (22 == serviceCode) {//isNewDeviceIn24Hour
                // Cached for the user-guide checks in showUserGuideView.
                parentT.setSp("SP_USER_GUIDE_CACHE_DATAS", (String) httpResult.payload);
            } else if (23 == serviceCode) {//jumph5Guide
                JSONObject json = AppUtil.toJsonObject((String) httpResult.payload);
                // After login, the stored follow link is opened without a header and with the
                // HomePopup page source.
                if (json.optBoolean("jumpH5") && !AppUtil.isNull(followBtnData)) {
                    Map<String, Object> args = new HashMap<>();
                    args.put("url", parentT.addPageSource2Url(followBtnData.optString("value"), "HomePopup"));
                    args.put("isNoHeader", true);
                    parentT.openWebView(args);
                }
            } else if (24 == serviceCode) {//guidePopups
                JSONObject json = AppUtil.toJsonObject((String) httpResult.payload);
                // The assistant popup opens only when the server asks for it and
                // SP_SELECT_NOT_GHANA is false.
                if (json.optBoolean("showPopups") && !parentT.getSp("SP_SELECT_NOT_GHANA", false)) {
                    mDialogAssistant = new DialogAssistant(parentT, json, this);
                    if (parentT.isValidContext(parentT)) {
                        mDialogAssistant.show();
                    }
                }
            } else if (25 == serviceCode) {//getHomeAdBanner
                JSONObject json = AppUtil.toJsonObject((String) httpResult.payload);
                if (!AppUtil.isNull(json)) {
                    DialogHomeAd dialogAd = new DialogHomeAd(parentT, json);
                    // The home ad dialog is built but shown only while the fragment is visible,
                    // isSameCountry is false, and the context is still valid.
                    if (!isHiden && !parentT.getSp("isSameCountry", false) && parentT.isValidContext(parentT)) {
                        dialogAd.show();
                    }
                }
            }

        } else if (11 != serviceCode) {
            parentT.toast(httpResult.returnMsg);
        }
        super.taskDone(serviceCode, httpResult);
    }

    @Override
    @OnClick(value = {R.id.login_txt, R.id.navi_right_main_layout, R.id.navi_top_search_layout,
            R.id.scroll_top_img, R.id.select_country_layout, R.id.floating_layer_img, R.id.guide_view_layout})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.navi_right_main_layout://消息
                // For logged-out users the register source is set to "HomeMsg" before the login
                // check, which may open registration.
                if (!parentT.isLogin())
                    AppUtil.setSensor2Register("HomeMsg");
                if (parentT.checkLoginAndRegState()) {
                    HashMap map = new HashMap();
                    map.put("clickPosition", "part1_4");
                    map.put("clickPositionName", "消息");
                    SensorsUtil.track("HomeClick", map);
                    open(ChatMessageListT.class);
                }
                break;
            case R.id.navi_top_search_layout://搜索
                // On Lollipop and later the search screen opens with a shared-element transition
                // named "searchBtn". Older versions open it with no transition animation.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    Map<String, Object> args = new HashMap<>();
                    args.put("globalSearch", 1);
                    parentT.open(SearchT.class, args, ActivityOptions.makeSceneTransitionAnimation(parentT, v, "searchBtn").toBundle());
                } else {
                    Intent intent = new Intent(parentT, SearchT.class);
                    intent.putExtra("globalSearch", 1);
                    startActivity(intent);
                    parentT.overridePendingTransition(0, 0);
                }
                break;
            case R.id.scroll_top_img:
                recyclerView.scrollToPosition(0);
                break;
            case R.id.select_country_layout:
                // The third-party registration marker is cleared before the country picker opens.
                parentT.removeSp("isFromThirdPartReg");
                HashMap map = new HashMap();
                map.put("clickPosition", "part80");
                map.put("clickPositionName", "HomeSelectCountry");
                SensorsUtil.track("HomeClick", map);
                SensorsUtil.track("SelectCountryPageView", "SelectCountryPageView_From", "SelectCountryHome");

                open(ChooseCountryT.class, false);
                break;
            case R.id.guide_view_layout:
                // Tapping the guide overlay scrolls smoothly down to adapter position 15.
                recyclerView.smoothScrollToPosition(15);
                break;
            case R.id.floating_layer_img:
                if (App.gHomeData != null) {
                    JSONObject floating = App.gHomeData.optJSONObject("floatingLayer");
                    if (floating != null) {
                        HashMap floatMap = new HashMap();
                        // guideFloating 1 opens the target in a web view without a header, tagged
                        // HomeFloat. Any other value goes through the shared ad tap handler.
                        if (floating.optInt("guideFloating") == 1) {

                            Map<String, Object> args = new HashMap<>();
                            args.put("isNoHeader", true);
                            args.put("url", parentT.addPageSource2Url(floating.optString("target"), "HomeFloat"));
                            args.put("orderFrom", "Home_Float");

                            parentT.openWebView(args);
                            floatMap.put("clickPosition", "part70");
                            floatMap.put("clickPositionName", floating != null ? floating.optString("title") : "");
                            SensorsUtil.track("HomeClick", floatMap);

                        } else {
                            parentT.adTapHandler(floating, "Home_Banner_banner0");
                            floatMap.put("clickPosition", "part0");
                            floatMap.put("clickPositionName", floating != null ? floating.optString("title") : "");
                            SensorsUtil.track("HomeClick", floatMap);
                        }
                    }
                }
                break;
            case R.id.login_txt:
                HashMap loginMap = new HashMap();
                loginMap.put("clickPosition", "part60");
                loginMap.put("clickPositionName", "HomeLogin");
                SensorsUtil.track("HomeClick", loginMap);
                open(LoginAndRegContainerT.class);
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Shows the spinner and reloads the home data. It does not set loadMore or taskRunning, which
     * the swipe listener does.
     */
    public void refreshDatas() {
        mSwipeRefreshLayout.setRefreshing(true);
        fetchHomeFlushData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saves the current category's products, its key and the selected tab. onLazyInitView
        // restores the first two.
        parentT.setSp("SP_HOME_CATEGORY_CACHE_DATAS", getCurrentData().parseCacheJsonObj().toString());
        parentT.setSp("SP_HOME_CATEGORY_CURRENT_KEY", currentKey);
        parentT.setSp("SP_HOME_SELECTED_CATEGORY", selectCategory == null ? "" : selectCategory.toString());
    }

    private boolean isRateButton;
    private String fromMsiteActivityId;
    private String source;
    private String orderFrom;
    private String selectedProductId;
    private JSONObject homeGetCouponItem;
    private JSONObject temHomeData;
    private JSONObject selectCategory;
    private long startTime;
    private JSONArray payOrderDatas;
    private JSONObject wishlistData;
    private int homeCategoryPosition;


    /**
     * Assigned to ReceiverHandler.handler in every onResume.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A base-data refresh clears the forced base-data fetch. An active home ad shows the
            // stored home ad once and removes the showEDM flag.
            if (msg.what == Constants.RECEIVER_HANDLER_WHAT_BASE_DATA_REFRESH) {//更新baseData
                App.forceTryFetchBaseData = false;
            } else if (msg.what == Constants.RECEIVER_HANDLER_WHAT_ACTIVE_HOME_AD) {

                if (parentT.getSp("showEDM", false)) {
                    parentT.removeSp("showEDM");
                    App.gHomeAd = AppUtil.toJsonObject(parentT.getSp("SP_HOME_AD", ""));
                    parentT.downloadHomeAd();
                }
            }
        }
    };

    /**
     * An upward swipe of at least 150px hides the guide for good and sets both preferences that
     * showUserGuideView checks. For example, down at 900 and up at 700 gives 200 and hides it.
     * Every touch is consumed.
     */
    private void initUserGuideView() {
        guideViewLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {// 按下
                    startY = (int) event.getY();//获取到startY
                    ALog.d("startY--->" + startY);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    endY = (int) event.getY();// 获取到endY
                    ALog.d("endY---------->" + endY);
                }

                ALog.d("startY--->" + startY + "   endY---------->" + endY);

                if (endY != 0) {
                    if (startY - endY >= 150) {
                        parentT.hideView(guideViewLayout, true);
                        parentT.setSp("M0TGuideClicked", true);
                        parentT.setSp("initCountryData", true);
                    } else {
                        return true;
                    }
                }

                return true;
            }
        });
    }

    /**
     * Stores updateFlag as needUpdate. When a new version exists, it sets hasShow so code 0 stops
     * asking, and creates the dialog only once per fragment.
     */
    private void tryShowUpdateAppDialog() {
        int hasNewVersion = ((updateInfo != null && updateInfo.optBoolean("hasNewVersion")) ? 1 : 0);
        boolean needUpdate = ((updateInfo != null && updateInfo.optBoolean("updateFlag")) ? true : false);
        parentT.setSp("needUpdate", needUpdate);

        if (hasNewVersion != 0) {
            parentT.setSp("hasShow", true);
            if (dialogUpdateApp == null) {
                dialogUpdateApp = new DialogUpdateApp(parentT, updateInfo, this);
                dialogUpdateApp.setOnKeyListener(new DialogInterface.OnKeyListener() {//对话框监听键盘事件
                    // The first back press is swallowed, and outside touches are ignored, so the
                    // user must use the dialog's own buttons.
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK
                                && event.getRepeatCount() == 0) {//按后退键
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
                dialogUpdateApp.setCanceledOnTouchOutside(false);
                if (parentT.isValidContext(parentT)) {
                    dialogUpdateApp.show();
                }
            }
        }
    }

    /**
     * The rate prompt is created at most once per fragment instance, and only while base data has
     * needRate.
     */
    private void tryShowRateAppDialog() {
        boolean needRate = App.getInstance().getBaseData().optBoolean("needRate");
        if (needRate && mRateAppAlert == null) {
            mRateAppAlert = new RateAppAlert(parentT, this);
            if (parentT.isValidContext(parentT)) {
                mRateAppAlert.show();
            }
        }
    }

    private void notifyAllDatas() {
        recyclerView.setAdapter(delegateAdapter);
        if (recyclerView.getAdapter() != null)
            recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Pushes each section's array from the home data into its adapter. updateHomeContent must have
     * run first, because every adapter here is used without a null check.
     */
    private void notifyAdapterDatas() {
        mHomeBannerAdapter.notifyDataSetChanged();
        mFourColumnBtnsAdapter.addDatas(App.getHomeDatas("activityZone"));
        mHomeActivityEnterAdapter.addDatas(App.getHomeDatas("homeHotPortal"));
        mHomeGetCouponAdapter.addDatas(App.getHomeDatas("homeCoupon"));
        mFlashSaleAdapter.notifyDataSetChanged();

        mJaldalioPicksTopBannersAdapter.addDatas(App.getHomeDatas("jaldalioPicksTopBanners"));
        for (DelegateAdapter.Adapter adapter : subJaldalioPicksAdapters) {
            adapter.notifyDataSetChanged();
        }

        mFloorAdapter.notifyDataSetChanged();
        mStoreCollectionsAdapter.notifyDataSetChanged();
        mJaldalioNewsAdapter.notifyDataSetChanged();

        mCategoryTabAdapter.addDatas(App.getHomeDatas("indexCategory"));

        footerAdapter.notifyDataSetChanged();
    }

    @Override
    public void goRate(int type) {
        // Type 1 opens the app's store page in the Play Store app (com.android.vending).
        // isRateButton tells request 6 which choice was made.
        if (1 == type) {
            isRateButton = true;
            parentT.launchAppDetail(parentT.getPackageName(), "com.android.vending");
        } else {
            isRateButton = false;
        }

        executeWeb(6, null);//remarkAppRate
        // needRate is turned off in memory and in the saved base data, so the prompt does not come
        // back.
        parentT.addKeyValue2JsonObject(App.getInstance().getBaseData(), "needRate", false);
        parentT.setSp("SP_APP_BASEDATA", App.getInstance().getBaseData().toString());
    }

    @Override
    public void update() {
        // Before downloading it needs network, a usable download service and update info. If
        // direct download is not possible, the system download manager settings are opened
        // instead.
        if (!parentT.isNetOk()) {
            parentT.toast(AdsT.NET_WORK_UNABLE);
            return;
        }

        if (!DownLoadCheck.canDownloadState(parentT)) {
            parentT.toast(parentT.gl("Download service is not available", "Le service de téléchargement est indisponible"));
            DownLoadCheck.showDownloadSetting(parentT);
            return;
        }

        if (updateInfo == null) return;
        if (DownLoadUtils.getInstance(parentT.getApplicationContext()).canDownload()) {
            String fURL = updateInfo.optString("url");
            String fTitle = updateInfo.optString("versionTitle");
            String appName = "JaldaLio";
            DownloadApk.downloadApk(parentT, fURL, fTitle, appName);
        } else {
            DownLoadUtils.getInstance(parentT.getApplicationContext()).skipToDownloadManager();
        }
    }

    @Override
    public void updateCancle() {
        // Tells the server the update dialog was dismissed.
        executeWeb(9, null);//cancleUpdateDialog
    }


    @Override
    public void onItemViewVisible(int position) {

    }

    @Override
    public void onItemViewInvisible(int position, long duration) {
        if (getCurrentData() == null || AppUtil.isNull(getCurrentData().datas)) {
            return;
        }
        int layoutDiff = delegateAdapter.getItemCount() - (mHomeProductAdapter.getItemCount() + 1);
        position = position - layoutDiff;
        JSONObject item = getCurrentData().datas.optJSONObject(position);
        if (!AppUtil.isNull(item)) {
            HashMap map = new HashMap();
            map.put("GetProductImp_position", ("-1".equals(currentKey) ? "part50_" : "part4502_") + (position + 1));
            map.put("GetProductImp_browseFrom", "-1".equals(currentKey) ? "Home_TodaysDeal" : "Home_ThumbsUpItems");
            map.put("GetProductImp_duration", duration + "");
            map.put("GetProductImp_productId", item.optString("id"));
            map.put("GetProductImp_productNo", item.optString("productNo"));
            map.put("GetProductImp_storeId", item.optString("storeId"));
            LogServiceUtils.getInstance().send(map);
        }

    }

    @Override
    public void onTimeOut() {
        // Reloads the full home data when this callback fires.
        fetchHomeFlushData();
    }

    @Override
    public void onFollow(JSONObject item) {
        followBtnData = item;
        if (parentT.isLogin()) {
            Map<String, Object> args = new HashMap<>();
            if (!AppUtil.isNull(item)) {
                args.put("url", item.optString("value"));
                args.put("isNoHeader", true);
                parentT.openWebView(args);
            }
        } else {
            open(LoginAndRegContainerT.class, 1021, "loginFinsh", true);
        }
    }

    @Override
    public void onSkip() {
        // Closing the assistant popup is when the home user guide gets its chance to appear.
        showUserGuideView();
    }

    /**
     * The guide appears only if neither initCountryData nor M0TGuideClicked is set and the guide
     * data allows it. Its image and message are each shown only when not blank.
     */
    private void showUserGuideView() {
        if (!parentT.getSp("initCountryData", false) &&
                parentT.isShowNativeUserGuide(parentT.getUserGuideData()) && !parentT.getSp("M0TGuideClicked", false)) {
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
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1021 matches the login request sent from onFollow. Only RESULT_CODE_LOGIN_FINSH refreshes the page
        // and resumes the follow link.
        if (requestCode == 1021 && resultCode == Constants.RESULT_CODE_LOGIN_FINSH) {
            // The assistant is dismissed before jumph5Guide decides whether to open the stored
            // follow link. The page and the country selector are then refreshed for the logged-in
            // state.
            if (mDialogAssistant != null) {
                mDialogAssistant.dismiss();
            }
            if (parentT.isLogin()) {
                executeWeb(23, null);//jumph5Guide
            }
            refreshDatas();
            hideOrShowSelectCountryImg();
        }
    }

}
