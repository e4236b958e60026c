/*
 * Builds the personal-center screen as a three-column staggered grid of recommended products, with
 * a scrolling header above it. The header holds the profile card, counters, order badges, banners
 * and a menu list. onBindView wires the views and draws whatever data parentT already holds.
 * onResume passes task 0 to executeWeb; when task 0 succeeds, taskDone stores the payload, redraws
 * the header and menu, then requests banners as task 3 and, when the server enables them,
 * recommendations as task 4. Recommendations are fetched 30 per page and appended when the scroll
 * listener asks for more, with haveMore and taskRunning gating each page. Clicks reach
 * onViewClicked or the menu adapter, which open screens or web pages and send analytics events. An
 * EventBus subscription refreshes the unread dots.
 */
package com.jaldalio.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.http.HttpResult;
import com.android.util.ALog;
import com.android.util.AppUtil;
import com.android.util.DensityUtil;
import com.android.util.DeviceInfo;
import com.android.util.EncryptUtils;
import com.android.util.JsonArrayAdapter;
import com.android.util.SensorsUtil;
import com.android.util.ViewHolder;
import com.android.widgets.CircleImageView;
import com.android.widgets.CustomListView;
import com.android.widgets.HeaderAndFooterRecycleView.EndlessRecyclerOnScrollListener;
import com.android.widgets.HeaderAndFooterRecycleView.HeaderAndFooterRecyclerViewAdapter;
import com.android.widgets.HeaderAndFooterRecycleView.LoadingFooter;
import com.android.widgets.HeaderAndFooterRecycleView.RecyclerViewStateUtils;
import com.android.widgets.HeaderAndFooterRecycleView.RecyclerViewUtils;
import com.android.widgets.ListProgressBottomTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.core.AppService;
import com.jaldalio.core.HttpService;
import com.jaldalio.core.RecycleViewScrollListener;
import com.jaldalio.core.ShopItemClickListener;
import com.jaldalio.t.ChatMessageListT;
import com.jaldalio.t.adapter.RecommendProductAdapter;
import com.jaldalio.t.adapter.ShopTripleAdapter;
import com.jaldalio.t.dialog.FillAccountAlert;
import com.jaldalio.t.m0.InviteFriendT;
import com.jaldalio.t.m0.ProductDTNew;
import com.jaldalio.t.m0.WishListTOld;
import com.jaldalio.t.m3.AddressLT;
import com.jaldalio.t.m3.CouponLT;
import com.jaldalio.t.m3.MyOrderLT;
import com.jaldalio.t.m3.RecentlyViewedActivity;
import com.jaldalio.t.sub.AdsT;
import com.jaldalio.t.sub.BaseFragment;
import com.jaldalio.t.sub.LanguageT;
import com.jaldalio.t.sub.SetT;
import com.jaldalio.t.user.LoginAndRegContainerT;
import com.jaldalio.t.user.Profile2T;
import com.jaldalio.t.util.LogServiceUtils;
import com.jaldalio.t.util.RecycleViewExposureTrack;
import com.jaldalio.zbar.CaptureActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own listener for view clicks, the account dialog's confirm, recommendation taps,
 * grid scroll-position callbacks and item exposure, so every callback runs against the fields
 * below. It relies on parentT being an AdsT, which onAttach enforces with a cast.
 */
public class MyJaldalioFragment extends BaseFragment implements View.OnClickListener, FillAccountAlert.ConfirmListener, ShopItemClickListener, RecycleViewScrollListener, RecycleViewExposureTrack.ItemExposeListener {
    private LinearLayout avatarParentLayout;
    private CircleImageView mUserAvatarImg;
    private ImageView mHeaderViewBgImg;
    private TextView testModeBtn;
    private MyAdapter mAdapter;
    /**
     * Recommendation items gathered across pages. The list is replaced when a first page arrives
     * and appended to on later pages. Its length drives the next page number in doTask and the
     * haveMore flag in taskDone.
     */
    private JSONArray mightLikeDatas;
    /**
     * Current account-completion dialog: created in tryShowAccountDialog, dismissed and cleared in
     * onPause, and dismissed again after task 2 succeeds.
     */
    private FillAccountAlert mFillAccountAlert;
    private TextView  languageTxt;
    private TextView headerMsgUnreadCountTxt;
    private ImageView mUserGradeImg,primeTagImg;
    /**
     * Top-bar layout in the fragment root. The scroll listener keeps it hidden until the list has
     * scrolled 200 px down, together with userNameTopTxt and setTopBtn.
     */
    LinearLayout headerTopLayout;

    public static MyJaldalioFragment newInstance(JSONObject... datas) {
        Bundle args = new Bundle();
        MyJaldalioFragment f = new MyJaldalioFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * The cast throws ClassCastException if the fragment is attached to an activity that is not an
     * AdsT. Every later parentT call depends on this assignment, which happens before the view is
     * bound.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        parentT = (AdsT) activity;
    }

    @Override
    protected Object setLayout() {
        return R.layout.m4_product_list;
    }

    /**
     * These top-bar views and the recycler live in the fragment's own layout, unlike the scrolling
     * header views, which are looked up through mHeaderView.
     */
    ImageView mSerivceBubbleBtn;
    View setTopBtn;
    TextView userNameTopTxt;
    TextView languageTopTxt;
    TextView msgUnreadCountTxt;
    RecyclerView mRecyclerView;
    View msgLayout;

    /**
     * Runs with the inflated root. It sets up the top bar, the three-column recommendation grid
     * with the scrolling header on top and the menu list. It then draws the first state from
     * whatever data parentT already holds and registers with EventBus.
     */
    @Override
    protected void onBindView(Bundle savedInstanceState, View pv) {
        mSerivceBubbleBtn = pv.findViewById(R.id.m3_serivce_bubble_img);
        userNameTopTxt = pv.findViewById(R.id.m3_header_user_name_top_txt);
        headerTopLayout = pv.findViewById(R.id.m3_header_header_top_layout);
        msgUnreadCountTxt = pv.findViewById(R.id.msg_unread_count_btn);
        mRecyclerView = pv.findViewById(R.id.rv);
        setTopBtn = pv.findViewById(R.id.m3_header_set_top_btn);
        msgLayout = pv.findViewById(R.id.msg_layout);
        languageTopTxt = pv.findViewById(R.id.language_top_txt);
        // The top-bar copies of avatar, name, edit, language, scan, settings and messages share
        // case labels in onViewClicked with their header counterparts, so both copies open the
        // same screens.
        mSerivceBubbleBtn.setOnClickListener(this);
        pv.findViewById(R.id.m3_header_user_avatar_top_img).setOnClickListener(this);
        pv.findViewById(R.id.m3_header_edit_top_btn).setOnClickListener(this);
        pv.findViewById(R.id.switch_language_top_layout).setOnClickListener(this);
        pv.findViewById(R.id.m3_header_scan_top_btn).setOnClickListener(this);
        pv.findViewById(R.id.m3_header_set_top_btn).setOnClickListener(this);
        pv.findViewById(R.id.msg_layout).setOnClickListener(this);
        pv.findViewById(R.id.m3_header_user_name_top_txt).setOnClickListener(this);

        //瀑布流
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the staggered manager from moving items on its own to close
        // gaps. onScrollPositon below invalidates span assignments when it is called through the
        // scroll listener interface.
        mStaggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecommendProductAdapter = new RecommendProductAdapter(parentT);
        // The product adapter is wrapped so the header can sit above the grid and a loading footer
        // below it. onLoadNextPage and taskDone read and set the footer state.
        HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mRecommendProductAdapter);
        mRecyclerView.setAdapter(headerAndFooterRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        mRecommendProductAdapter.setShopItemClickListener(this);

        //设置Header
        mHeaderView = parentT.inflateView(R.layout.m4);
        mCustomListView = mHeaderView.findViewById(R.id.listview);
        bannerImageLayout = mHeaderView.findViewById(R.id.four_img_layout);
        headerMsgUnreadCountTxt = mHeaderView.findViewById(R.id.header_msg_unread_count_btn);
        testModeBtn = mHeaderView.findViewById(R.id.test_mode_btn);
        languageTxt = mHeaderView.findViewById(R.id.language_txt);
        RecyclerViewUtils.setHeaderView(mRecyclerView, mHeaderView);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // This fragment is handed to the scroll listener as its RecycleViewScrollListener, the
        // interface that declares onScrollPositon.
        mOnScrollListener.setRecycleViewScrollListener(this);
        parentT.addTextViewByIdAndStr(mHeaderView, R.id.like_txt, parentT.id2String(R.string.my_jaldalio_jaldalio_for_you));

        // The return-and-refund entry shows only when the base data does not set canNotReturn. A
        // missing key reads as false, so the entry is shown by default.
        if(App.getInstance().getBaseData().optBoolean("canNotReturn")){
            parentT.hideView(mHeaderView.findViewById(R.id.m3_order_return_btn_layout),true);
        }else{
            parentT.showView(mHeaderView.findViewById(R.id.m3_order_return_btn_layout));
        }

        // initHeaderView runs before the menu adapter exists. It only touches header views and
        // ends in updateDataUI, which returns at once for guests.
        initHeaderView();

        mAdapter = new MyAdapter(parentT);
        mCustomListView.setAdapter(mAdapter);

        // With no held data and no network, the retry image is shown. With no held data but a
        // working network, nothing is drawn here, and the task 0 started in onResume fills the
        // screen once it returns.
        if (AppUtil.isNull(parentT.getMyJaldalioData())) {
            if (!parentT.isNetOk())
                parentT.showViewWithHeaderById(mHeaderView, R.id.try_again_img);
        } else {
            parentT.hideViewWithHeaderById(mHeaderView, R.id.try_again_img, true);
            // Menu rows come from the personalCenter array of the held data. The same call is
            // repeated in taskDone after each successful task 0.
            mAdapter.fillNewData(parentT.getMyJaldalioData().optJSONArray("personalCenter"));
        }

        updateHeadReadWarning();
        initMykikuuBannerView();

        // The guard prevents a second registration when the view is bound again, since EventBus
        // throws when the same subscriber registers twice. onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        ALog.d("MyKiKUU页面加载完成~~~~");
    }

    /**
     * 监听条目露出，整理成所需要的结构进行上报
     */
    @Override
    public void onItemViewInvisible(int position, long exposureTime) {
        // Exposure is reported only when an item leaves view, because only then is its time on
        // screen known. onItemViewVisible below does nothing.
        handleItemExpose(position, exposureTime);
    }

    @Override
    public void onItemViewVisible(int position) {

    }

    /**
     * Builds one exposure record per recommendation item and sends it through LogServiceUtils. It
     * does nothing when no list is held or when itemIndex falls outside the list, because
     * optJSONObject returns null for such an index. The position is sent 1-based, so index 0 is
     * reported as 1. Every value is sent as a string; a duration of 1500 becomes "1500".
     */
    private void handleItemExpose(int itemIndex, long exposureTime) {
        if (AppUtil.isNull(mightLikeDatas))
            return;

        final JSONObject productData = mightLikeDatas.optJSONObject(itemIndex);
        if (productData != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("GetProductImp_duration", exposureTime + "");//停留时长
            map.put("GetProductImp_position", (itemIndex + 1) + "");//位置
            map.put("GetProductImp_browseFrom", "Recommend_MyJaldaLio");//浏览的位置入口
            map.put("GetProductImp_productId", productData.optString("id"));//商品ID
            map.put("GetProductImp_productNo", productData.optString("productNo"));//productNo
            map.put("GetProductImp_storeId", productData.optString("storeId"));//店铺ID
            LogServiceUtils.getInstance().send(map);//暴露统计
        }
    }


    /**
     * Header click listeners are attached on the lazy first show rather than in onBindView.
     * onHiddenChanged attaches them again when the fragment is unhidden on API levels below 33.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initClickListener();
    }

    /**
     * Passes the header and a list of header control ids to addClickListener. Most of these ids
     * have a matching case in onViewClicked.
     */
    private void initClickListener() {
        //初始化点击事件
        addClickListener(mHeaderView, R.id.m3_header_bg_img, R.id.m3_header_wish_list_count_layout, R.id.switch_language_layout, R.id.m3_header_store_followed_count_layout, R.id.m3_header_record_views_items_count_layout, R.id.m3_header_user_name_txt, R.id.m3_header_scan_btn, R.id.m3_header_set_btn, R.id.m3_header_user_avatar_img, R.id.m3_header_edit_gray_btn,
                R.id.m3_header_edit_white_btn, R.id.get_coupon_layout, R.id.all_orders_layout, R.id.m3_header_login_reg, R.id.m3_order_return_btn_layout, R.id.header_msg_layout, R.id.m3_order_pendding_btn_layout, R.id.user_grade_img,R.id.jaldalio_prime_layout,R.id.m3_order_in_transit_btn_layout, R.id.m3_order_completed_btn_layout
        );
    }

    /**
     * Draws banners from the preloaded banner JSON stored under SP_PRELOAD_BANNER_DATAS. When
     * nothing parses into an object, the placeholder keeps whatever visibility it had. An absent
     * or empty myJaldaLioBannerList hides the placeholder; a non-empty one shows it and builds the
     * images. A successful task 3 later rebuilds the row from the server's bannerList.
     */
    private void initMykikuuBannerView() {
        JSONObject spObject = AppUtil.toJsonObject(parentT.getSp("SP_PRELOAD_BANNER_DATAS", ""));
        if (!AppUtil.isNull(spObject)) {
            JSONArray bannerArray = spObject.optJSONArray("myJaldaLioBannerList");
            if (AppUtil.isNull(bannerArray)) {
                parentT.hideViewWithHeaderById(mHeaderView, R.id.placeholder_view, true);
            } else {
                parentT.showViewWithHeaderById(mHeaderView, R.id.placeholder_view);
                setMykikuuBannerDatas(bannerArray);
            }
        }
    }

    /**
     * Clears the banner row and adds one square image per entry, each a quarter of the screen
     * width; on a 1080 px wide screen every banner is 270 by 270. A null array leaves the row
     * empty, because the loop condition checks for null before reading the length.
     */
    private void setMykikuuBannerDatas(final JSONArray bannerArray) {
        bannerImageLayout.removeAllViews();
        for (int i = 0; bannerArray != null && i < bannerArray.length(); i++) {
            JSONObject adObj = bannerArray.optJSONObject(i);
            String adUrl = adObj.optString("src");
            ImageView adImg = new ImageView(parentT);
            int imgWidth = DeviceInfo.getScreenWidth(parentT) / 4;
            adImg.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, imgWidth));
            Glide.with(parentT).load(adUrl).placeholder(R.drawable.product_detail_default_bg2).into(
                    adImg);
            bannerImageLayout.addView(adImg);
            // The index is copied to a final local so the click listener can capture it. The first
            // banner reports the label Other_MyJaldaLio_Banner1, the second Banner2, and so on.
            final int position = i;
            adImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    parentT.adTapHandler(adObj, "Other_MyJaldaLio_Banner" + (position + 1));
                    doSensorsTask(adObj.optString("title"));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

    }

    /**
     * Acts only when the user is logged in and unRegistFinishedMsg is non-blank; otherwise the
     * coupon layout keeps its earlier visibility. When all profile fields are filled the prompt is
     * hidden; otherwise it shows with the message text.
     */
    private void updateHeadReadWarning() {
        if (StringUtils.isNotBlank(App.getUserInfo().optString("unRegistFinishedMsg"))&&parentT.isLogin())
            if (AppService.isUserAllInfoFilled()) {
                parentT.hideView(mHeaderView.findViewById(R.id.get_coupon_layout),true);
            } else {
                parentT.showView(mHeaderView.findViewById(R.id.get_coupon_layout));
                parentT.addTextViewByIdAndStr(mHeaderView, R.id.get_coupon_txt, App.getUserInfo().optString("unRegistFinishedMsg"));
            }
    }

    /**
     * Runs on every return to the fragment. It refreshes the debug label and, when logged in,
     * redraws the user's name and avatar. When the network is up, it passes task 0 to executeWeb
     * so the personal-center data is fetched again.
     */
    @Override
    public void onResume() {
        super.onResume();
        ALog.d("MyKiKUU页面的onResume方法~~~~~~~");
        showTestMode();

        if (parentT.isLogin()) {
            updateUserInfo();
        }

        if (parentT.isNetOk()) {
            executeWeb(0, null);
        }
    }

    /**
     * With SP_DEBUG_MODE set, shows a two-line label: the word TestMode and the stored server
     * address. The %S conversion prints the address in upper case. Without the flag, the label is
     * GONE and takes no space.
     */
    private void showTestMode() {
        if (parentT.getSp("SP_DEBUG_MODE", false)) {
            testModeBtn.setVisibility(View.VISIBLE);
            testModeBtn.setText(String.format("%s\n%S", "TestMode", parentT.getSp("SP_INPUT_SERVER_ADDRESS",
                    "http://api-test.shop.example:8091/")));
        } else {
            testModeBtn.setVisibility(View.GONE);
        }
    }


    /**
     * Collects the header's static labels into one id-to-text map and sets them in a single call.
     * It runs from initHeaderView and again when settings returns 200, so the texts are read from
     * resources anew each time.
     */
    private void setupFont() {
        Map<Integer, String> textViewsText = new HashMap<>();
        textViewsText.put(R.id.m3_header_wish_list_count_text_txt, parentT.id2String(R.string.wish_list_title));
        textViewsText.put(R.id.m3_header_store_followed_count_text_txt, parentT.id2String(R.string.store_followed));
        textViewsText.put(R.id.m3_header_record_views_items_count_text_txt, parentT.id2String(R.string.recently_viewed));
        textViewsText.put(R.id.m3_header_my_order_title_txt, parentT.id2String(R.string.my_jaldalio_my_order));
        textViewsText.put(R.id.m3_order_pendding_btn, parentT.id2String(R.string.my_jaldalio_pending_payment));
        textViewsText.put(R.id.m3_order_in_transit_btn, parentT.id2String(R.string.my_jaldalio_in_transit));
        textViewsText.put(R.id.m3_order_completed_btn, parentT.id2String(R.string.my_jaldalio_pending_feedback));
        textViewsText.put(R.id.m3_order_return_btn, parentT.id2String(R.string.my_jaldalio_return_refund));
        textViewsText.put(R.id.m3_header_all_order_title_txt, parentT.id2String(R.string.my_jaldalio_view_all));
        parentT.addTextViewByIdAndStr(mHeaderView, textViewsText);
    }

    /**
     * Each time the fragment becomes visible, the unread dots and the language name are recomputed
     * from preferences and parentT, so changes made on other screens appear without a reload.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        updateMsgReadStateUI(msgUnreadCountTxt);
        updateMsgReadStateUI(headerMsgUnreadCountTxt);
        updateLanguageName();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The refresh on unhide runs only below API 33, and on those levels it also reattaches the
        // header click listeners.
        if (!hidden && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            updateMsgReadStateUI(msgUnreadCountTxt);
            updateMsgReadStateUI(headerMsgUnreadCountTxt);
            updateLanguageName();
            initClickListener();
        }
    }

    /**
     * Writes the same language name into the header label and the top-bar label, so both copies
     * stay in step.
     */
    private void updateLanguageName() {
        String currentLanguage = parentT.getCurrentLanguage();
        languageTxt.setText(currentLanguage);
        languageTopTxt.setText(currentLanguage);
    }

    /**
     * Shows a plain red dot, without a count, when SP_SHOW_UNREAD_COUNT_MESSAGE is set and the
     * user is logged in, and hides it in every other case. A null view is skipped, so callers can
     * pass a badge that was never found.
     */
    private void updateMsgReadStateUI(TextView unreadCountTxt) {
        if (unreadCountTxt != null)
            if (parentT.getSp("SP_SHOW_UNREAD_COUNT_MESSAGE", false) && parentT.isLogin()) {
                parentT.showView(unreadCountTxt);
                unreadCountTxt.setBackgroundResource(R.drawable.red_circle);
            } else {
                parentT.hideView(unreadCountTxt, true);
            }
    }

    /**
     * Shows a numeric badge for the sum of three pushed-message counters, each read from
     * preferences with 0 as the default. When the sum is above 9 the first passed background is
     * used, otherwise the second, so at least two ids are needed or the array access throws. For
     * counters 3, 4 and 5 the sum is 12: the first background is used and the text reads 12. A sum
     * of 0, or a guest user, hides the badge.
     */
    private void updateMsgReadStateUI(TextView unreadCountTxt, int... backgroundsId) {
        int spPushMsgCount3 = parentT.getSp("SP_PUSH_MESSAGE_COUNT_TYPE3", 0);
        int spPushMsgCount4 = parentT.getSp("SP_PUSH_MESSAGE_COUNT_TYPE4", 0);
        int spPushMsgCount5 = parentT.getSp("SP_PUSH_MESSAGE_COUNT_TYPE5", 0);
        int sum = spPushMsgCount3 + spPushMsgCount4 + spPushMsgCount5;
        if (sum > 0 && parentT.isLogin()) {
            parentT.showView(unreadCountTxt);
            if (sum > 9)
                unreadCountTxt.setBackgroundResource(backgroundsId[0]);
            else
                unreadCountTxt.setBackgroundResource(backgroundsId[1]);

            unreadCountTxt.setText(String.valueOf(sum));
        } else {
            parentT.hideView(unreadCountTxt, true);
        }
    }


    /**
     * Rebuilds the header for the current login state. Logged-in users get the profile card and
     * message entry; guests get the login-or-register text. The background height is then fixed
     * from the login state and from whether accountPrime is present. The grade icon and prime row
     * follow their own objects in the user info, and updateDataUI ends the pass. It runs from
     * onBindView, after each successful task 0, and when settings returns 200.
     */
    private void initHeaderView() {
        //登录注册
        parentT.addTextViewByIdAndStr(mHeaderView, R.id.m3_header_login_reg, parentT.id2String(R.string.settings_login_register));
        TextView wishListCountTxt = mHeaderView.findViewById(R.id.m3_header_wish_list_count_txt);
        wishListCountTxt.getPaint().setFakeBoldText(true);
        TextView storeFollowedCountTxt = mHeaderView.findViewById(R.id.m3_header_store_followed_count_txt);
        storeFollowedCountTxt.getPaint().setFakeBoldText(true);

        TextView orderCountTxt = mHeaderView.findViewById(R.id.m3_header_record_views_items_count_txt);
        orderCountTxt.getPaint().setFakeBoldText(true);


        setupFont();

        View setUnreadImg = mHeaderView.findViewById(R.id.set_unread_img);
        // The small marker beside settings shows only when the user info has isPasswordEmpty set
        // to true; a missing key hides it.
        setUnreadImg.setVisibility(App.getUserInfo().optBoolean("isPasswordEmpty") ? View.VISIBLE : View.GONE);
        avatarParentLayout = mHeaderView.findViewById(R.id.m3_profile_user_avatar_parent_layout);
        mHeaderViewBgImg = mHeaderView.findViewById(R.id.m3_header_bg_img);
        mUserGradeImg = mHeaderView.findViewById(R.id.user_grade_img);
        primeTagImg = mHeaderView.findViewById(R.id.m3_header_prime_tag_img);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // Login state decides which of the profile card and the login text is visible, and whether
        // the two message entries show at all.
        if (parentT.isLogin()) {
            parentT.showViewWithHeaderById(mHeaderView, R.id.profile_login_cv);
            parentT.hideViewWithHeaderById(mHeaderView, R.id.m3_header_login_reg, true);
            parentT.showViewWithHeaderById(mHeaderView, R.id.header_msg_layout);
            parentT.showView(msgLayout);

            int h = 0;
            if(AppUtil.isNull(App.getUserInfo().optJSONObject("accountPrime"))) {
                // Height without prime is 80 dp in pixels, plus half of 122 dp in pixels, plus 20
                // px. If dip2px gives 160 for 80 and 244 for 122, the height is 160 + 122 + 20 =
                // 302 px. Integer halving drops any odd pixel.
                h = DensityUtil.dip2px(parentT, 80) + DensityUtil.dip2px(parentT, 122) / 2 + 20;
                avatarParentLayout.setBackgroundResource(R.drawable.round_white);
                Glide.with(parentT).load(R.drawable.m33_head_bg).placeholder(R.drawable.m33_head_bg).into(mHeaderViewBgImg);
            }else {
                // A prime account gets a taller background, using half of 147 dp instead of 122
                // dp. Its image comes from primeBgImg, with the default header image shown while
                // it loads.
                h = DensityUtil.dip2px(parentT, 80) + DensityUtil.dip2px(parentT, 147) / 2 + 20;
                avatarParentLayout.setBackgroundResource(R.drawable.round_corner_shade_gradual_black_style);
                Glide.with(parentT).load(App.getUserInfo().optJSONObject("accountPrime").optString("primeBgImg")).placeholder(R.drawable.m33_head_bg).into(mHeaderViewBgImg);
            }
            // New FrameLayout parameters replace the background's existing ones, setting its width
            // to match the parent and its height to h pixels.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
            mHeaderViewBgImg.setLayoutParams(layoutParams);

        } else {
            parentT.showViewWithHeaderById(mHeaderView, R.id.m3_header_login_reg);
            parentT.hideViewWithHeaderById(mHeaderView, R.id.profile_login_cv, true);
            parentT.hideViewWithHeaderById(mHeaderView, R.id.header_msg_layout, true);
            parentT.hideView(msgLayout, true);
            // The guest header is the shortest: if dip2px gives 160 for 80 and 96 for 48, the
            // height is 160 + 48 + 20 = 228 px.
            int h = DensityUtil.dip2px(parentT, 80) + DensityUtil.dip2px(parentT, 48) / 2 + 20;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
            mHeaderViewBgImg.setLayoutParams(layoutParams);
        }

        // The grade icon does not depend on login state. It shows whenever accountGradeVo is
        // present and loads that object's gradeIcon URL.
        if (AppUtil.isNull(App.getUserInfo().optJSONObject("accountGradeVo"))) {
            parentT.hideView(mUserGradeImg,true);
        } else {
            String gradeIconUrl = App.getUserInfo().optJSONObject("accountGradeVo").optString("gradeIcon");
            parentT.showView(mUserGradeImg);
            Glide.with(parentT).load(gradeIconUrl).into(mUserGradeImg);
        }

        // The prime row shows its tag image, name and button text from accountPrime, and is hidden
        // when that object is absent.
        if (AppUtil.isNull(App.getUserInfo().optJSONObject("accountPrime"))) {
            parentT.hideViewWithHeaderById(mHeaderView, R.id.jaldalio_prime_layout, true);
        } else {
            String gradeIconUrl = App.getUserInfo().optJSONObject("accountPrime").optString("primeImg");
            parentT.showViewWithHeaderById(mHeaderView, R.id.jaldalio_prime_layout);
            Glide.with(parentT).load(gradeIconUrl).into(primeTagImg);
            parentT.addTextViewByIdAndStr(mHeaderView, R.id.m3_header_jaldalio_prime_name_txt,App.getUserInfo().optJSONObject("accountPrime").optString("primeMsg"));
            parentT.addTextViewByIdAndStr(mHeaderView, R.id.m3_header_jaldalio_prime_btn_msg_txt,App.getUserInfo().optJSONObject("accountPrime").optString("primeBtnMsg"));
        }
        // Counters are refreshed last, once the layout for the login state is settled;
        // updateDataUI does nothing for guests.
        updateDataUI();

    }


    /**
     * Fills name, signature and avatar from the stored user info. The name goes into both the
     * header and the top bar. Prime accounts get white name text and the white edit button; others
     * get dark text and the gray button. In each case the other button is hidden.
     */
    private void updateUserInfo() {
        JSONObject userInfo = App.getUserInfo();
        TextView userNameTxt = (TextView) mHeaderView.findViewById(R.id.m3_header_user_name_txt);
        userNameTxt.getPaint().setFakeBoldText(true);
        userNameTxt.setText(userInfo.optString("userNick"));
        userNameTopTxt.setText(userInfo.optString("userNick"));
        parentT.addTextViewByIdAndStr(mHeaderView, R.id.m3_header_user_signword_txt, userInfo.optString("signWord"));
        // The avatar view is looked up before the Glide request, because the target below writes
        // into this field when the image arrives. onActivityResult reuses the same field.
        mUserAvatarImg = mHeaderView.findViewById(R.id.m3_header_user_avatar_img);

        // A custom target is used instead of loading straight into the view, so the drawable is
        // set on mUserAvatarImg only once it is ready.
        Glide.with(parentT).load(userInfo.optString("headPhoto")).placeholder(R.drawable.default_avatar).into(
                new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        mUserAvatarImg.setImageDrawable(resource);
                    }
                });

        if (AppUtil.isNull(userInfo.optJSONObject("accountPrime"))) {
            userNameTxt.setTextColor(getResources().getColor(R.color.color_22));
            parentT.showViewWithHeaderById(mHeaderView, R.id.m3_header_edit_gray_btn);
            parentT.hideViewWithHeaderById(mHeaderView, R.id.m3_header_edit_white_btn, true);
        } else {
            userNameTxt.setTextColor(getResources().getColor(R.color.white));
            parentT.showViewWithHeaderById(mHeaderView, R.id.m3_header_edit_white_btn);
            parentT.hideViewWithHeaderById(mHeaderView, R.id.m3_header_edit_gray_btn, true);
        }
    }

    /**
     * Writes the wish-list, followed-store, recently-viewed, follower and following counts and the
     * four order badges from parentT's data. Guests return at once, so counts from an earlier
     * session are left untouched.
     */
    private void updateDataUI() {
        if (!parentT.isLogin())
            return;
        Map<Integer, String> keyValues = new HashMap<>();
        JSONObject myJaldalioData = parentT.getMyJaldalioData();
        // optLong yields 0 for a missing or non-numeric key, so each counter shows 0 rather than
        // staying blank.
        keyValues.put(R.id.m3_header_wish_list_count_txt, String.format("%d", myJaldalioData.optLong("wishListCount")));
        keyValues.put(R.id.m3_header_store_followed_count_txt, String.format("%d", myJaldalioData.optLong("followStoreCount")));
        keyValues.put(R.id.m3_header_record_views_items_count_txt, String.format("%d", myJaldalioData.optLong("recordViewCount")));
        parentT.gl("Following", "Abonnements");
        int  count = App.getUserInfo().optInt("beFollowedCount");
        if (count > 1) {
            parentT.gl("Followers", "Abonnés");
        } else {
            parentT.gl("Follower", "Abonné");
        }
        // The follower count is an int read from the user info and shows 0 when absent. The
        // following count is copied as a string and is empty when absent.
        keyValues.put(R.id.m3_header_follower_count_txt, "" + count);
        keyValues.put(R.id.m3_header_following_count_txt, App.getUserInfo().optString("followingCount"));
        parentT.addTextViewByIdAndStr(mHeaderView, keyValues);


        //订单数量
        TextView peddingOrderCountTxt = mHeaderView.findViewById(R.id.m3_order_pendding_count_btn);
        TextView inTransitOrderCountTxt = mHeaderView.findViewById(R.id.m3_order_in_transit_count_btn);
        TextView completedOrderCountTxt = mHeaderView.findViewById(R.id.m3_order_completed_count_btn);
        TextView returnOrderCountTxt = mHeaderView.findViewById(R.id.m3_order_return_count_btn);

        // All four badges are first hidden and emptied, so a count that has dropped to zero clears
        // its old badge instead of keeping the last value.
        parentT.hideView(peddingOrderCountTxt, true);
        parentT.hideView(inTransitOrderCountTxt, true);
        parentT.hideView(completedOrderCountTxt, true);
        parentT.hideView(returnOrderCountTxt, true);

        peddingOrderCountTxt.setText("");
        inTransitOrderCountTxt.setText("");
        completedOrderCountTxt.setText("");
        returnOrderCountTxt.setText("");

        // Five counts are read. The badge under the completed button shows feedbackOrderCount, and
        // the return badge shows refundOrRefundOrderCount.
        long peddingOrderCount = myJaldalioData.optLong("peddingOrderCount");
        long inTransitOrderCount = myJaldalioData.optLong("inTransitOrderCount");
        long completedOrderCount = myJaldalioData.optLong("completedOrderCount");
        long feedbackOrderCount = myJaldalioData.optLong("feedbackOrderCount");
        long returnOrderCount = myJaldalioData.optLong("refundOrRefundOrderCount");

        // Each badge follows the same rule: a count of 0 or less stays hidden, 1 to 9 shows the
        // number on a red circle, and anything above 9 shows 9+ on an orange oval. A count of 3
        // shows 3; a count of 12 shows 9+.
        if (peddingOrderCount > 0) {
            parentT.showView(peddingOrderCountTxt);
            if (peddingOrderCount > 9) {
                peddingOrderCountTxt.setText("9+");
                peddingOrderCountTxt.setBackgroundResource(R.drawable.btn_shape_oval_orange);
            } else {
                peddingOrderCountTxt.setText(String.valueOf(peddingOrderCount));
                peddingOrderCountTxt.setBackgroundResource(R.drawable.red_circle);
            }
        }
        if (inTransitOrderCount > 0) {
            parentT.showView(inTransitOrderCountTxt);
            if (inTransitOrderCount > 9) {
                inTransitOrderCountTxt.setText("9+");
                inTransitOrderCountTxt.setBackgroundResource(R.drawable.btn_shape_oval_orange);
            } else {
                inTransitOrderCountTxt.setText(String.valueOf(inTransitOrderCount));
                inTransitOrderCountTxt.setBackgroundResource(R.drawable.red_circle);
            }
        }
        if (feedbackOrderCount > 0) {
            parentT.showView(completedOrderCountTxt);
            if (feedbackOrderCount > 9) {
                completedOrderCountTxt.setText("9+");
                completedOrderCountTxt.setBackgroundResource(R.drawable.btn_shape_oval_orange);
            } else {
                completedOrderCountTxt.setText(String.valueOf(feedbackOrderCount));
                completedOrderCountTxt.setBackgroundResource(R.drawable.red_circle);
            }
        }
        if (returnOrderCount > 0) {
            parentT.showView(returnOrderCountTxt);
            if (returnOrderCount > 9) {
                returnOrderCountTxt.setText("9+");
                returnOrderCountTxt.setBackgroundResource(R.drawable.btn_shape_oval_orange);
            } else {
                returnOrderCountTxt.setText(String.valueOf(returnOrderCount));
                returnOrderCountTxt.setBackgroundResource(R.drawable.red_circle);
            }
        }

    }

    /**
     * Picks the account dialog from accountStatus in the given data. A status of 0 or a missing
     * value shows nothing. A status of 10 or 30 shows the dialog with an empty account and true as
     * the last argument. Any other non-zero status shows it prefilled with the stored account and
     * false. In both cases the dialog is shown only while parentT is a valid context.
     */
    private void tryShowAccountDialog(JSONObject datas) {
        if (datas.optInt("accountStatus") != 0) {
            if (10 == datas.optInt("accountStatus") || 30 == datas.optInt("accountStatus")) {
                mFillAccountAlert = new FillAccountAlert(parentT, this,
                                                         datas.optString(
                                                                 "accountStatusInfo"), "",
                                                         true);
                if (parentT.isValidContext(parentT))
                    mFillAccountAlert.show();
            } else {
                mFillAccountAlert = new FillAccountAlert(parentT, this,
                                                         datas.optString(
                                                                 "accountStatusInfo"), App.getUserInfo().optString("account"),
                                                         false);
                if (parentT.isValidContext(parentT))
                    mFillAccountAlert.show();
            }
        }
    }

    /**
     * An open account dialog is closed and its reference cleared when the fragment pauses, so
     * after the next successful task 0, tryShowAccountDialog can build a fresh one.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mFillAccountAlert != null && mFillAccountAlert.isShowing()) {
            mFillAccountAlert.dismiss();
            mFillAccountAlert = null;
        }
    }

    /**
     * Adapter for the menu list built from the personalCenter array. Rows are told apart by their
     * id and type fields: id -1 is a divider, id -2 opens login, id 30 shows the invite code, type
     * 1 rows open a web page, and other rows are routed by their url.
     */
    private class MyAdapter extends JsonArrayAdapter {
        MyAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled cells come back as they were left, so each branch below sets both the shown
            // and the hidden state of every part it touches.
            View myCellView = convertView;
            if (myCellView == null) {
                myCellView = parentT.inflateView(R.layout.m4_list_cell);
            }
            LinearLayout mainLayout = ViewHolder.get(myCellView, R.id.list_cell_main_layout);
            LinearLayout imgLayout = ViewHolder.get(myCellView, R.id.image_layout);
            ImageView icon = ViewHolder.get(myCellView, R.id.icon_img);
            TextView title = ViewHolder.get(myCellView, R.id.title_txt);
            TextView msg = ViewHolder.get(myCellView, R.id.targe_txt);
            View lineView = ViewHolder.get(myCellView, R.id.line_view);
            // The divider line starts hidden in every cell and is shown only for id -1 rows.
            parentT.hideView(lineView, true);
            final JSONObject each = (JSONObject) getItem(position);

            // A divider row hides its content and turns white with no pressed state. Other rows
            // get back the press selector they may have lost when the cell was recycled.
            if (each.optInt("id") == -1) {
                parentT.hideView(mainLayout,true);
                parentT.showView(lineView);
                myCellView.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                parentT.showView(mainLayout);
                myCellView.setBackgroundResource(R.drawable.style_list_cell_default_bg_press_light_gray_selector);
            }

            // A row with id -2 hides its message text. Tapping it opens login and registration and
            // skips all other handling.
            if (each.optInt("id") == -2) {
                parentT.hideView(msg,true);
                title.setTextColor(getResources().getColor(R.color.color_33));
            } else {
                title.setTextColor(getResources().getColor(R.color.color_33));
                parentT.showView(msg);
            }

            Glide.with(parentT).load(each.optString("icon")).placeholder(R.drawable.flash_sale_placeholder).into(icon);
            title.setText(each.optString("title"));

            // Row 30 shows the user's own invite code from the stored user info instead of the
            // row's value.
            if(each.optInt("id")==30){
                msg.setText(App.getUserInfo().optString("inviteCode"));
            }else {
                msg.setText(each.optString("value"));
            }

            // Rows with an imgs array show a strip of thumbnails in place of the message. The
            // strip is cleared first, because a recycled cell may still hold another row's images.
            if (AppUtil.isNull(each.optJSONArray("imgs"))) {
                parentT.hideView(imgLayout, true);
                parentT.showView(msg);
            } else {
                parentT.hideView(msg, true);
                parentT.showView(imgLayout);
                JSONArray imgs = each.optJSONArray("imgs");
                imgLayout.removeAllViews();
                for (int j = 0; imgs != null && j < imgs.length(); j++) {
                    // Each entry is cast to String, so a non-string entry in imgs throws
                    // ClassCastException.
                    String imgSrc = (String) imgs.opt(j);
                    ImageView img = new ImageView(parentT);
                    // Thumbnails are a twelfth of the screen width with an 8 px right margin,
                    // which gives 90 px squares on a 1080 px wide screen.
                    int imgWidth = DeviceInfo.getScreenWidth(parentT) / 12;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgWidth, imgWidth);
                    params.setMargins(0, 0, 8, 0);
                    img.setLayoutParams(params);
                    Glide.with(parentT).load(imgSrc).placeholder(R.drawable.flash_sale_placeholder).into(img);
                    imgLayout.addView(img);
                }
            }

            // Routes a tap by the row's data. The login row returns early after opening login.
            // Every other row is first reported to analytics by id. Type 1 rows then open a web
            // view; all other rows act on the url's host when its scheme is jaldalio. Other
            // schemes and unknown hosts do nothing beyond click tracking.
            myCellView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (each.optInt("id") == -2) {
                        AppUtil.setSensor2Register("MyJaldalio");
                        open(LoginAndRegContainerT.class);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    sensorsHandle(each);
                    if (each.optInt("type") == 1) {
                        // Row 10 opens its url with moreType 2, like most other type 1 rows.
                        if (each.optInt("id") == 10) {
                            final String url = each.optString("url");
                            ALog.e("KPay url:" + url);
                            Map<String, Object> datas = new HashMap<>();
                            datas.put("title", each.optString("title"));
                            datas.put("url", url);
                            datas.put("moreType", 2);
                            parentT.openWebView(datas);
                        } else {
                            final Map<String, Object> datas = new HashMap<>();
                            datas.put("title", each.optString("title"));
                            String url = each.optString("url");
                            datas.put("url", url);
                            // Type 1 variants: row 90 adds share text and a share link with
                            // moreType 1. Row 50 opens with moreType 1 and returns early after
                            // tracking. Row 160 passes a pageOrigin and no moreType. Every other
                            // row uses moreType 2.
                            if (each.optInt("id") == 90) {
                                datas.put("moreShareContent", parentT.id2String(R.string.my_jaldalio_vip) + "\n");
                                datas.put("moreShareContentUrl", "http://m.shop.example/static/pages/download.html");
                                datas.put("moreType", 1);
                            } else if (each.optInt("id") == 50) {
                                datas.put("moreType", 1);
                                parentT.openWebView(datas);
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                return;
                            }else if (each.optInt("id") == 160) {
                                datas.put("pageOrigin", "MyJaldaLio");
                            } else {
                                datas.put("moreType", 2);
                            }
                            parentT.openWebView(datas);
                        }
                    } else {
                        // An empty or scheme-less url has a null scheme, so the comparison below
                        // fails and nothing opens. Host names are matched exactly and
                        // case-sensitively.
                        Uri uri = Uri.parse(each.optString("url"));
                        if (uri != null && "jaldalio".equals(uri.getScheme())) {
                            if ("cart".equals(uri.getHost())) {
                                open(MainActivity.class, "tabIndex", MainActivity.TAB_CART);
                            } else if ("orderList".equals(uri.getHost())) {
                                open(MyOrderLT.class);
                            } else if ("coupons".equals(uri.getHost())) {
                                open(CouponLT.class);
                            } else if ("tel".equals(uri.getHost())) {
                                parentT.telCustomService();
                            } else if ("share".equals(uri.getHost())) {
                                // 分享入口不做处理
                            } else if ("referral".equals(uri.getHost())) {
                                parentT.showShareDialog(800, 0L, App.INSTANCE.getBaseData().optString("targetUrl"), null);
                            } else if ("wishlist".equals(uri.getHost())) {
                                doSensorsTask("Wish List");
                                // The wish-list, store-followed and recently-viewed hosts repeat
                                // the handling of the header counters in onViewClicked, including
                                // the login check before opening.
                                if(parentT.checkLoginAndRegState()) {
                                    Map<String, Object> datas = new HashMap<>();
                                    datas.put("wishListTag", 1);
                                    open(WishListTOld.class, datas);
                                }
                            } else if ("storefollowed".equals(uri.getHost())) {
                                doSensorsTask("Store Followed");
                                if (parentT.checkLoginAndRegState()) {
                                    JSONObject myJaldalioData = parentT.getMyJaldalioData();
                                    JSONObject storeObj = myJaldalioData.optJSONObject("collectStoreListUrl");
                                    if (!AppUtil.isNull(myJaldalioData) && !AppUtil.isNull(storeObj)) {
                                        Map<String, Object> datas = new HashMap<>();
                                        datas.put("title", storeObj.optString("title"));
                                        datas.put("url", storeObj.optString("url"));
                                        datas.put("moreType", 2);
                                        parentT.openWebView(datas);
                                    }
                                }

                            } else if ("recentlyviewed".equals(uri.getHost())) {
                                doSensorsTask("Recently Viewed");
                                if(parentT.checkLoginAndRegState()) {
                                    openProductList(2, "PreviouslyViewed_Self", "RecentlyViewed");
                                }
                            } else if ("addressmanagement".equals(uri.getHost())) {
                                open(AddressLT.class);
                            } else if ("invitefriend".equals(uri.getHost())) {
                                open(InviteFriendT.class);
                            }
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            return myCellView;
        }
    }

    /**
     * Receives the credentials from the account dialog and keeps them in fields. doTask(2) sends
     * them, and taskDone(2) saves the account and an MD5 hash of the password to preferences.
     */
    @Override
    public void confirmAccount(String account, String pwd) {
        this.account = account;
        this.pwd = pwd;
        doTask(2);
    }

    /**
     * Calls the base handler first, then the fragment's own routing, then records the click for
     * automatic analytics tracking.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        onViewClicked(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Maps each clickable id in the header and top bar to an action. Most actions are also
     * reported to analytics through doSensorsTask, before or after the target opens.
     */
    public void onViewClicked(View v) {
        switch (v.getId()) {
            // Profile editing checks isLogin, so a guest's tap here does nothing; the order and
            // list cases below use checkLoginAndRegState instead. Request code 300 leads to
            // onActivityResult, where result 200 reloads the avatar and 201 redraws all user info.
            case R.id.m3_header_edit_gray_btn:
            case R.id.m3_header_edit_white_btn:
            case R.id.m3_header_edit_top_btn:
            case R.id.m3_header_user_avatar_top_img:
            case R.id.m3_header_user_avatar_img:
            case R.id.m3_header_user_name_txt:
            case R.id.m3_header_user_name_top_txt:
                if (parentT.isLogin()) {
                    doSensorsTask("修改个人信息");
                    open(Profile2T.class, 300);
                }
                break;
            // Order tabs are chosen by index: all orders 0, pending payment 1, in transit 2 and
            // feedback 3.
            case R.id.all_orders_layout:
                doSensorsTask("My Orders");
                if (parentT.checkLoginAndRegState()) {
                    openOrderList(0);
                }
                break;
            case R.id.m3_order_pendding_btn_layout:
                doSensorsTask("Pending Payment");
                if (parentT.checkLoginAndRegState()) {
                    openOrderList(1);
                }
                break;
            case R.id.m3_order_in_transit_btn_layout:
                doSensorsTask("In Transit");
                if (parentT.checkLoginAndRegState()) {
                    openOrderList(2);
                }
                break;
            case R.id.m3_order_completed_btn_layout:
                doSensorsTask("Feedback");
                if (parentT.checkLoginAndRegState()) {
                    openOrderList(3);
                }
                break;
            // Return and refund opens a web page from returnUrl in the base data. A blank url ends
            // the handler before any page opens.
            case R.id.m3_order_return_btn_layout:
                doSensorsTask("Return & Refund");
                if (parentT.checkLoginAndRegState()) {
                    String url = App.INSTANCE.getBaseData().optString("returnUrl");
                    if (StringUtils.isBlank(url)) {
                        return;
                    }
                    ALog.e("KPay url:" + url);
                    Map<String, Object> datas = new HashMap<>();
                    datas.put("title", App.INSTANCE.getBaseData().optString("returnPageTitle"));
                    datas.put("url", url);
                    datas.put("customPageName", "return");
                    datas.put("moreType", 2);
                    parentT.openWebView(datas);
                }
                break;
            case R.id.m3_header_wish_list_count_layout:
                doSensorsTask("Wish List");
                if (parentT.checkLoginAndRegState()) {
                    HashMap<String, Object> datas = new HashMap<>();
                    datas.put("wishListTag", 1);
                    open(WishListTOld.class, datas);
                }
                break;
            // The followed-store page comes from the collectStoreListUrl object in the
            // personal-center data and opens only when that object is present.
            case R.id.m3_header_store_followed_count_layout:
                doSensorsTask("Store Followed");
                if (parentT.checkLoginAndRegState()) {
                    JSONObject myJaldalioData = parentT.getMyJaldalioData();
                    JSONObject storeObj = myJaldalioData.optJSONObject("collectStoreListUrl");
                    if (!AppUtil.isNull(myJaldalioData) && !AppUtil.isNull(storeObj)) {
                        Map<String, Object> datas = new HashMap<>();
                        datas.put("title", storeObj.optString("title"));
                        datas.put("url", storeObj.optString("url"));
                        datas.put("moreType", 2);
                        parentT.openWebView(datas);
                    }
                }
                break;
            case R.id.m3_header_record_views_items_count_layout:
                doSensorsTask("Recently Viewed");
                if (parentT.checkLoginAndRegState()) {
                    openProductList(2, "PreviouslyViewed_Self", "RecentlyViewed");
                }
                break;

            // Either language switch opens the language screen; updateLanguageName runs again in
            // onSupportVisible.
            case R.id.switch_language_layout:
            case R.id.switch_language_top_layout:
                doSensorsTask("Language");

                open(LanguageT.class);
                break;

            case R.id.m3_header_scan_btn:
            case R.id.m3_header_scan_top_btn:
                open(CaptureActivity.class);
                doSensorsTask("SCAN");
                break;
            // Both message entries send a HomeClick event with a fixed position before opening the
            // chat list, and only after the login check passes.
            case R.id.header_msg_layout:
            case R.id.msg_layout:
                if (parentT.checkLoginAndRegState()) {
                    HashMap<String, Object> clickParams = new HashMap<>();
                    clickParams.put("clickPosition", "part1_4");
                    clickParams.put("clickPositionName", "消息");
                    SensorsUtil.track("HomeClick", clickParams);
                    open(ChatMessageListT.class);
                }
                break;
            // Settings opens with request code 400. A result of 200 resets the labels, rebuilds
            // the header and redraws the menu in onActivityResult.
            case R.id.m3_header_set_btn:
            case R.id.m3_header_set_top_btn:
                doSensorsTask("设置");
                 open(SetT.class,400);
                break;
            // The retry image calls doTask(0) directly, and only when the network is up.
            case R.id.try_again_img:
                if (parentT.isNetOk()) {
                    doTask(0);
                }
                break;

            case R.id.m3_header_login_reg:
                AppUtil.setSensor2Register("MyJaldalio");
                open(LoginAndRegContainerT.class);
                break;
            case R.id.get_coupon_layout:
                if (parentT.isLogin()) {
                    doSensorsTask("修改个人信息");
                    open(Profile2T.class, 300);
                }
                break;
            // The grade icon opens the web page described by accountGradeVo.target. It does
            // nothing when either object is absent.
            case R.id.user_grade_img:
                if (!AppUtil.isNull(App.getUserInfo().optJSONObject("accountGradeVo"))) {
                    JSONObject targetObj = App.getUserInfo().optJSONObject("accountGradeVo").optJSONObject("target");
                    if (!AppUtil.isNull(targetObj)) {
                        Map<String, Object> datas = new HashMap<>();
                        datas.put("title", targetObj.optString("title"));
                        String url = targetObj.optString("url");
                        datas.put("url", url
                        );
                        parentT.openWebView(datas);
                    }
                }
                break;
            case R.id.jaldalio_prime_layout:
                if (!AppUtil.isNull(App.getUserInfo().optJSONObject("accountPrime"))) {
                    doSensorsTask("JaldaLioPrime");
                    Map<String, Object> datas = new HashMap<>();
                    datas.put("url", App.getUserInfo().optJSONObject("accountPrime").optString("url"));
                    datas.put("orderFrom", "Recommend_JaldaLio Prime");
                    parentT.openWebView(datas);
                }
                break;
            // The floating bubble uses the floatingLayer object of the personal-center data. A
            // guideFloating value of 1 opens its target in a header-less web view, with a
            // page-source mark added to the url. Any other value hands the object to the ad
            // handler with the label ending in Banner0, which the banner row never produces
            // because its labels start at 1.
            case R.id.m3_serivce_bubble_img:
                JSONObject fObj = parentT.getMyJaldalioData().optJSONObject("floatingLayer");
                if (AppUtil.isNull(fObj)) return;
                if (fObj.optInt("guideFloating") == 1) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("isNoHeader", true);
                    params.put("url", parentT.addPageSource2Url(fObj.optString("target"), "MykikuuFloat"));
                    parentT.openWebView(params);
                    doSensorsTask("MykikuuFloat");
                } else {
                    parentT.adTapHandler(fObj, "Other_MyJaldaLio_Banner0");
                    doSensorsTask("banner");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Credentials from the account dialog, read by task 2 in both doTask and taskDone.
     */
    private String account, pwd;
    /**
     * True while a next-page request is in flight. onLoadNextPage sets it and every taskDone
     * clears it first, so only one load-more runs at a time.
     */
    private boolean taskRunning;
    /**
     * Whether the server has more recommendations than are held. It is recomputed after each task
     * 4 and must be true for onLoadNextPage to fetch another page.
     */
    private boolean haveMore;
    /**
     * Decides between replacing and appending recommendations, and between page 1 and the next
     * page. Task 0 success sets it false; onLoadNextPage sets it true.
     */
    private boolean loadMore;
    /**
     * Starts true and is not reassigned in this class, so task 0 requests recommendations whenever
     * openRecommend is true.
     */
    private boolean isRefreshListDatas = true;

    /**
     * The tab index is passed to the order list under the index key.
     */
    private void openOrderList(int which) {
        open(MyOrderLT.class, "index", which);
    }

    /**
     * Opens the recently-viewed list with a list type, a custom page name for reporting and a
     * source tag.
     */
    private void openProductList(int type, String customPageName, String source) {
        Map<String, Object> datas = new HashMap<>();
        datas.put("type", type);
        datas.put("source", source);
        datas.put("customPageName", customPageName);
        open(RecentlyViewedActivity.class, datas);
    }

    /**
     * Builds the request for each task number; taskDone handles the result under the same number.
     * Numbers outside 0 to 4 go to the base class.
     */
    @Override
    public HttpResult doTask(int taskType, Object... datas) throws Exception {
        if (4 == taskType) {
            int page = 1;
            // Page 1 is requested for a first load, when no more items exist, or when nothing is
            // held yet. Otherwise the next page follows from the items held at 30 per page: 60
            // items gives 60 / 30 + 1 = 3. A partial last page rounds down, so 45 items gives page
            // 2 again.
            if (!loadMore || !haveMore || null == mightLikeDatas || mightLikeDatas.length() == 0)
                page = 1;
            else
                page = mightLikeDatas.length() / 30 + 1;
            // The 30 passed last is the same 30 used above to derive the page number; the other
            // arguments are fixed values.
            return HttpService.assumeLike(10, page, 0, 30);
        } else if (3 == taskType) {
            return HttpService.getAppBanner(20);
        } else if (2 == taskType) {
            return HttpService.completAccountDetail(account, pwd);
        } else if (1 == taskType) {
            return HttpService.saveAccountProfilePhoto(mHeaderBgUrl);
        } else if (0 == taskType) {
            return HttpService.getMyJaldaLioData();
        } else
            return super.doTask(taskType, datas);
    }

    /**
     * Handles the results of tasks 0 to 4. Before any branch it clears both running flags and sets
     * the grid footer to TheEnd, so the loading footer is removed whether the request succeeded or
     * not.
     */
    @Override
    public void taskDone(int taskType, HttpResult result) {
        taskRunning = false;
        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, 0, LoadingFooter.State.TheEnd, null);
        parentT.taskRunning = false;
        if (0 == taskType || 1 == taskType || 2 == taskType || 3 == taskType || 4 == taskType) {
            // A null result shows the retry image only when parentT holds no data at all. It then
            // returns without calling the base taskDone.
            if (null == result) {
                if (AppUtil.isNull(parentT.getMyJaldalioData()))
                    parentT.showViewWithHeaderById(mHeaderView, R.id.try_again_img);
                return;
            }

            if (result.isSuccess()) {
                // Task 1 stores the new photo URL as profilePhoto in the user info, saves a copy
                // parsed from its string form, and returns 200 to the calling activity.
                if (1 == taskType) {
                    JSONObject userInfo = App.getUserInfo();
                    parentT.addKeyValue2JsonObject(userInfo, "profilePhoto", parentT.getImageUrl(
                            mHeaderBgUrl, null));
                    App.setUserInfo(AppUtil.toJsonObject(userInfo.toString()));
                    parentT.setResult(200);
                    return;
                } else if (2 == taskType) {
                    mFillAccountAlert.dismiss();
                    parentT.toast(result.returnMsg);
                    JSONObject returnObj = AppUtil.toJsonObject((String) result.payload);
                    parentT.addKeyValue2JsonObject(App.getUserInfo(), "account",
                                                   returnObj.optString("account"));
                    App.setUserInfo(App.getUserInfo());
                    parentT.setSp("SP_LAST_LOGIN_USER_USERNAME", account);
                    parentT.setSp("SP_LAST_LOGIN_USER_PASSWORD", EncryptUtils.encryptMD5ToString(pwd));
                    return;
                } else if (3 == taskType) {
                    // Task 3 shows the placeholder only when bannerList has items, then rebuilds
                    // the banner row from it; a missing list leaves the row empty.
                    JSONObject spObject = AppUtil.toJsonObject((String) result.payload);
                    JSONArray bannerArray = spObject.optJSONArray("bannerList");
                    if (AppUtil.isNull(bannerArray))
                        parentT.hideViewWithHeaderById(mHeaderView, R.id.placeholder_view,
                                                       true);
                    else
                        parentT.showViewWithHeaderById(mHeaderView, R.id.placeholder_view);
                    setMykikuuBannerDatas(bannerArray);
                    return;
                } else if (4 == taskType) {
                    // Task 4 replaces the held list on a first page. On later pages it appends
                    // item by item, creating the list first if none exists.
                    JSONArray taskDatas = AppUtil.toJsonArray((String) result.payload);
                    if (!loadMore) {
                        mightLikeDatas = taskDatas;
                    } else {
                        if (null == mightLikeDatas)
                            mightLikeDatas = new JSONArray();

                        for (int i = 0; taskDatas != null && i < taskDatas.length(); i++) {
                            mightLikeDatas.put(taskDatas.optJSONObject(i));
                        }
                    }

                    // More pages exist while the held count differs from pageTotalCount: 60 held
                    // against 90 total sets haveMore, and 90 against 90 clears it. A missing list
                    // counts as 0 held.
                    haveMore = (mightLikeDatas == null ? 0 : mightLikeDatas.length()) != result.pageTotalCount;
                    loadDatas();
                    return;
                } else {
                    // On task 0 success, the retry image is hidden and the raw payload is stored
                    // under SP_MY_JALDALIO_CACHE_DATAS. The counters, menu, floating bubble,
                    // account dialog, recommendation section and header are then redrawn from
                    // parentT's data, and finally the banners are requested as task 3.
                    parentT.hideViewWithHeaderById(mHeaderView, R.id.try_again_img, true);
                    JSONObject jsonResult = AppUtil.toJsonObject((String) result.payload);
                    parentT.setSp("SP_MY_JALDALIO_CACHE_DATAS", (String) result.payload);
                    updateDataUI();//更新我的数据
                    mAdapter.fillNewData(parentT.getMyJaldalioData().optJSONArray("personalCenter"));
                    // The floating bubble shows as an animated image from floatingLayer.src when
                    // that object exists, and is hidden otherwise.
                    if (!AppUtil.isNull(parentT.getMyJaldalioData().optJSONObject("floatingLayer"))) {
                        parentT.showView(mSerivceBubbleBtn);
                        parentT.displayGifWithGlide(parentT, mSerivceBubbleBtn, parentT.getMyJaldalioData().optJSONObject("floatingLayer").optString("src"));
                    } else {
                        parentT.hideView(mSerivceBubbleBtn, true);
                    }

                    // The account dialog is offered only when none is on screen, so repeated task
                    // 0 results do not stack dialogs.
                    if (null == mFillAccountAlert || (null != mFillAccountAlert && !mFillAccountAlert.isShowing()))
                        tryShowAccountDialog(parentT.getMyJaldalioData());
                    // When the server enables recommendations, loadMore is cleared so task 4
                    // fetches page 1 and replaces the list. When they are off, the section stays
                    // visible only while items from an earlier load are still held.
                    if (jsonResult.optBoolean("openRecommend") && isRefreshListDatas) {
                        loadMore = false;
                        executeWeb(4, null);
                        parentT.showViewWithHeaderById(mHeaderView, R.id.header_divider_view);
                        parentT.showViewWithHeaderById(mHeaderView, R.id.might_like_layout);
                    } else if (AppUtil.isNull(mightLikeDatas)) {
                        parentT.hideViewWithHeaderById(mHeaderView, R.id.header_divider_view, true);
                        parentT.hideViewWithHeaderById(mHeaderView, R.id.might_like_layout, true);
                    } else {
                        parentT.showViewWithHeaderById(mHeaderView, R.id.header_divider_view);
                        parentT.showViewWithHeaderById(mHeaderView, R.id.might_like_layout);
                    }

                    // The header is rebuilt after the new data has been stored, so login-dependent
                    // parts and counters match the latest result.
                    initHeaderView();
                    executeWeb(3, null);
                }
            } else {
                // A failed result only shows the server message; the held data and the views stay
                // as they were.
                parentT.toast(result.returnMsg);
            }
        }
        // Reached for failed results of tasks 0 to 4, for task 0 success and for every other task
        // number. The success branches of tasks 1 to 4 return before this line.
        super.taskDone(taskType, result);
    }

    /**
     * Pushes the whole held list to the grid adapter; nothing happens while no list is held.
     */
    private void loadDatas() {
        if (mightLikeDatas != null) {
            mRecommendProductAdapter.refreshDatas(mightLikeDatas);
        }
    }

    /**
     * Photo URL sent by task 1 and saved as profilePhoto when that task succeeds.
     */
    private String mHeaderBgUrl;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the profile editor, request code 300: 200 reloads only the avatar, while
        // 201 redraws the name, signature, avatar and edit button.
        if (300 == requestCode) {
            if (200 == resultCode) {
                Glide.with(parentT).load(App.getUserInfo().optString("headPhoto")).placeholder(R.drawable.default_avatar).into(
                        new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                mUserAvatarImg.setImageDrawable(resource);
                            }
                        });
            } else if (201 == resultCode) {
                updateUserInfo();
            }
        } else if (requestCode == 400 && resultCode == 200) {
            // A result of 200 from settings, request code 400, resets the labels, rebuilds the
            // header, redraws the menu and clears App.forceTryFetchBaseData.
            setupFont();
            initHeaderView();
            mAdapter.notifyDataSetChanged();
            App.forceTryFetchBaseData = false;
        }
    }

    /**
     * Sends an analytics button name for menu rows 10, 20, 50, 60, 70, 80, 90 and 100; any other
     * id sends nothing.
     */
    private void sensorsHandle(JSONObject js) {
        switch (js.optInt("id")) {
            case 10:// K-PAY
                doSensorsTask("K-PAY");
                break;
            case 20:// My Coupons
                doSensorsTask("My Coupons");
                break;
            case 50:// Service Center
                doSensorsTask("Service Center");
                break;

            case 60:// Return Policy
                doSensorsTask("Return Policy");
                break;
            case 70:// Money Go
                doSensorsTask("Money Go");
                break;
            case 80:// Questionnaire
                doSensorsTask("Questionnaire");
                break;
            case 90:// VIP Center

                doSensorsTask("VIP Center");
                break;
            case 100:// User's Guide
                doSensorsTask("User's Guide");
                break;
        }
    }

    /**
     * Opens the product detail for a tapped recommendation with request code 800, tagging both
     * orderFrom and source as Recommend_MyJaldaLio.
     */
    @Override
    public void onShopItemClick(JSONObject datas, Object... others) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("orderFrom", "Recommend_MyJaldaLio");
        paramsMap.put("source", "Recommend_MyJaldaLio");
        // A non-empty productId wins; otherwise the numeric id is used as text. With an empty
        // productId and id 123 the value is 123; with neither key present it is 0.
        paramsMap.put("selectedProductId", StringUtils.isNotEmpty(datas.optString("productId")) ? datas.optString("productId") : datas.optLong("id") + "");
        open(ProductDTNew.class, 800, paramsMap);
    }


    private RecommendProductAdapter mRecommendProductAdapter;
    private ShopTripleAdapter mShopTripleAdapter;

    private View mHeaderView;
    private CustomListView mCustomListView;
    private LinearLayout bannerImageLayout;
    private ListProgressBottomTextView mFooterView;

    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    /**
     * Scroll listener of the grid. It pages in more recommendations near the end of the list and
     * toggles the compact top bar by how far the list has moved.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        // Running sum of vertical scroll in pixels since the listener was created: downward moves
        // add to it and upward moves subtract.
        int scrollDistance = 0;

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            //设置加载更多的状态
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // While the footer is already in Loading state, the callback waits for that load to
            // finish.
            if (state == LoadingFooter.State.Loading) {
                // 正在加载中，等待本次加载结束
            } else {
                // loading more
                if (!taskRunning) {
                    // Paging needs no request in flight, more items to fetch and a working
                    // network. The footer is set to Loading and both flags are set before
                    // executeWeb, so further callbacks during the load are ignored.
                    if (haveMore && parentT.isNetOk()) {
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, 30, LoadingFooter.State.Loading, null);
                        loadMore = true;
                        taskRunning = true;
                        executeWeb(4, null);
                    }
                }
            }
        }

        @Override
        public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
            // On every scroll event the exposure tracker is bound to this recycler and told to
            // report to this fragment. Items that then leave view become exposure records through
            // onItemViewInvisible.
            super.onScrolled(recyclerView, dx, dy);
            //条目曝光
            RecycleViewExposureTrack.getInstance().init(recyclerView).startTrack(MyJaldalioFragment.this);
            //移动距离统计
            scrollDistance += dy;
            // The top bar stays hidden until the summed distance reaches 200 px. Scrolling down
            // 150 then 100 totals 250 and shows it; scrolling back up 60 gives 190 and hides it
            // again.
            if (parentT.isLogin()) {

                if (scrollDistance < 200) {
                    parentT.hideView(userNameTopTxt, false);
                    parentT.hideView(setTopBtn, false);
                    parentT.hideView(headerTopLayout, false);
                } else {
                    parentT.showView(userNameTopTxt);
                    parentT.showView(setTopBtn);
                    parentT.showView(headerTopLayout);
                }
            } else {
                // For guests, the top-bar name label is set to the welcome text on each scroll
                // event, and the same 200 px rule then applies.
                parentT.addTextViewWithStringId(userNameTopTxt, R.string.my_jaldalio_welcome);
                if (scrollDistance < 200) {
                    parentT.hideView(userNameTopTxt, false);
                    parentT.hideView(setTopBtn, false);
                    parentT.hideView(headerTopLayout, false);
                } else {
                    parentT.showView(userNameTopTxt);
                    parentT.showView(setTopBtn);
                    parentT.showView(headerTopLayout);
                }
            }
        }
    };

    /**
     * Makes the staggered manager drop its cached span assignments, so items can be reassigned to
     * columns on the next layout.
     */
    @Override
    public void onScrollPositon() {
        mStaggeredGridLayoutManager.invalidateSpanAssignments();
    }

    /**
     * Every button report uses the same event name and one property holding the button name.
     */
    private void doSensorsTask(String name) {
        SensorsUtil.track("MyJaldaLioClick", "MyJaldaLioClick_ButtonName", name);
    }

    @Subscribe
    public void onEvent(String action) {
        // Only the UNREAD_IM_MESSAGE_EVENT string refreshes the two red dots; any other string
        // posted to this subscriber is ignored.
        if (action.equals("UNREAD_IM_MESSAGE_EVENT")) {
            updateMsgReadStateUI(msgUnreadCountTxt);
            updateMsgReadStateUI(headerMsgUnreadCountTxt);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onBindView, so the destroyed fragment stops receiving
        // string events.
        EventBus.getDefault().unregister(this);
    }
}
