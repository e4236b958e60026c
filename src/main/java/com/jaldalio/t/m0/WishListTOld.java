/*
 * Shows the user's wish list as an expandable list whose groups are time buckets of saved items,
 * and swaps in a plain list of recommended products whenever the wish list comes back empty.
 * doTask maps each action id to an HttpService request (10 wish list page, 40 recommendations,
 * 19/20/21 deletions, 30 banner, 25 floating tip), and taskDone applies the result for that id.
 * Wish list pages build up in wishListRawDatas. groupingDatas turns them into mStoreGroups and
 * mGoodsChildren, which the adapter reads. Selection is kept as isChoosed flags on the JSON
 * objects, and isFromNoData decides which list scrolling, refreshing and product taps act on.
 */
package com.jaldalio.t.m0;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.http.HttpResult;
import com.android.util.AppUtil;
import com.android.util.DateUtil;
import com.android.util.DensityUtil;
import com.android.util.DeviceInfo;
import com.android.util.SensorsUtil;
import com.android.util.timer.BaseTimerTask;
import com.android.util.timer.ITimerListener;
import com.android.widgets.ListProgressView;
import com.android.widgets.gesture.CustomGestureView;
import com.android.widgets.gesture.TouchListener;
import com.android.widgets.pullrefresh.PullToRefreshBase;
import com.android.widgets.pullrefresh.PullToRefreshExpandableListView;
import com.android.widgets.pullrefresh.PullToRefreshListView;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.core.HttpService;
import com.jaldalio.core.ShopItemClickListener;
import com.jaldalio.t.BaseT;
import com.jaldalio.t.adapter.ShopAdapter;
import com.jaldalio.t.adapter.ShopCartInvalidAdapter;
import com.jaldalio.t.adapter.WishListAdapter2;
import com.jaldalio.t.dialog.DialogCoupons;
import com.jaldalio.t.dialog.DialogFreeShip;
import com.jaldalio.t.dialog.EnterQuantityAlert;
import com.jaldalio.t.dialog.WishListFilterCategoryPop;
import com.jaldalio.t.sub.AboutUsT;
import com.jaldalio.t.sub.SNSShareT;
import com.jaldalio.t.view.FocusHintView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the listener for the adapter, dialog, popup, gesture, focus hint and
 * timer callbacks it implements. Row taps, checkbox changes, quantity edits and swipes on the
 * floating tip all end in methods of this class, which then change the shared JSON state and
 * notify the adapter.
 */
public class WishListTOld extends SNSShareT implements
		WishListAdapter2.ModifyCountInterface,
		WishListAdapter2.CheckInterface,
		WishListAdapter2.GoStoreInterface,
		WishListAdapter2.GoProductDTInterface,
		WishListAdapter2.SelectCouponInterface,
		WishListAdapter2.TapStoreDialogInterface, AbsListView.OnScrollListener, ShopItemClickListener, EnterQuantityAlert.UpdateQuantityListener, ShopCartInvalidAdapter.GoProductFromInvalidInterface, WishListAdapter2.FindSimilarInterface,
		WishListFilterCategoryPop.CategorySelectListener, FocusHintView.OnFocusHintListener, ScreenAutoTracker, TouchListener, ITimerListener, WishListAdapter2.ShareInterface {

    //  store listview
    private WishListAdapter2 mWishListAdapter;
    /**
     * Footer of the expandable wish list. It shows the paging state set by loadDatas and onScroll.
     * mFooterViewB does the same for the recommendation list.
     */
    private ListProgressView mFooterViewA;
    /**
     * The wish list view is shown while isFromNoData is false. mPullToRefreshListView replaces it
     * when the list is empty.
     */
    @BindView(R.id.pull_to_refresh_expandable_listview)
    PullToRefreshExpandableListView mPullToRefreshExpandableListView;
    /**
     * Flat list of every wish list item loaded so far, across pages. It stays null until the first
     * non-empty action 10 result. Its length gives the next page number in doTask and is compared
     * with the server total to set haveMore.
     */
    private JSONArray wishListRawDatas;
    /**
     * Group headers built by groupingDatas, one per non-empty time bucket, with groupId 100 to 500
     * in that order. Group positions used by the adapter callbacks index into this array.
     */
    private JSONArray mStoreGroups;
    /**
     * Maps a group's groupId to the JSON array of its items. Every lookup in this class takes the
     * key from an entry of mStoreGroups. A group without an entry here makes the loops over its
     * children fail.
     */
    private Map<Long, JSONArray> mGoodsChildren = new HashMap<>();
    private ExpandableListView mExpandableListView;
    /**
     * Product last opened from either list. Action 15 reads its orderFrom when the source intent
     * extra is "ShoppingCart".
     */
    private JSONObject selectedProduct;
    private int selectPos;
    //    product listview
    private JSONArray assumeLikeDatas;
    private ListProgressView mFooterViewB;
    private ShopAdapter mShopAdapter;
    @BindView(R.id.pull_to_refresh_listview)
    PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    /**
     * Two headers are inflated from the same layout because a view can have only one parent, and
     * each list needs its own banner, empty hint and tip row. Most header changes below are
     * therefore made to both the A and B copies.
     */
    private View mHeaderViewA;
    private View mHeaderViewB;
    private ImageView headerBgImg;
    private ImageView headerBgImgB;
    /**
     * First banner entry from the action 30 result. The click handlers do nothing beyond tracking
     * while it is null or has no target.
     */
    private JSONObject banner;
    private ImageView noDatasImg;
    private LinearLayout noDatasLayout;
    private ImageView noDatasImgB;
    private LinearLayout noDatasLayoutB;
    private LinearLayout mightLikeLayout;
    private LinearLayout wishlistHintLayout;
    private LinearLayout mightLikeLayoutB;
    private LinearLayout wishlistHintLayoutB;
    private TextView gotItTxt;
    private TextView gotItTxtB;

    //    root view
    @BindView(R.id.root_view)
    FrameLayout mRootView;

    //    top
    @BindView(R.id.navi_top_bg_layout)
    LinearLayout topBgLayout;
    @BindView(R.id.navi_left_img)
    ImageView naviLeftImg;
    @BindView(R.id.navi_right_img)
    ImageView naviRightImg;
    @BindView(R.id.navi_title_txt)
    TextView naviTitleTxt;
    @BindView(R.id.navi_right_txt)
    TextView naviRightTxt;
    @BindView(R.id.sort_txt)
    TextView sortTxt;
    @BindView(R.id.filter_txt1)
    TextView filterTxt1;
    @BindView(R.id.filter_txt2)
    TextView filterTxt2;
    @BindView(R.id.all_chekbox)
    CheckBox allChekbox;
    @BindView(R.id.check_box1)
    CheckBox cb1;
    @BindView(R.id.check_box2)
    CheckBox cb2;
    @BindView(R.id.cart_top_bg)
    ImageView cartTopBgImg;
    @BindView(R.id.product_checkout_btn)
    TextView checkoutBtn;

    private DialogCoupons mDialogCoupons;
    private DialogFreeShip mDialogFreeShip;

    /**
     * Group and child positions saved by doEditCount, so that updateQuantityShow can find the row
     * when the quantity dialog reports back.
     */
    private int selectGroupFromDialog;
    private int selectChildFromDialog;

    private JSONObject goSelectStore;

    private JSONArray productCouponList;

    /**
     * Number of checked items, recounted by countCheckedItems and shown on the delete button.
     */
    private int totalCount;
    /**
     * Product id to stockSelected for the checked items, rebuilt by countCheckedItems.
     */
    private Map<Long, Long> map = new HashMap<>();
    /**
     * Edit mode: 0 for normal and 1 for editing. The navigation button toggles it, loadDatas and
     * taskDone re-apply it after new data arrives, and returning from a product page (request 301)
     * resets it to 0.
     */
    private int flag = 0;

    /**
     * Ids sent by the delete requests (actions 19, 20 and 21). countCheckedItems, deleteCartItem and the
     * clear-all click each refill it.
     */
    private List<String> deleteProductIds = new ArrayList<>();

    /**
     * Group and child positions of a row deleted on its own, set by deleteCartItem. The action 11
     * result uses them to remove that row and then its group if it is left empty.
     */
    private int deleteProductFromShopIndex;
    private int deleteProductIndex;
    /**
     * Group and item objects of that single deletion. refreshCart drops the item's id from map.
     */
    private JSONObject deleteProductFromShop;
    private JSONObject deleteProduct;
    /**
     * Items listed as no longer valid. The clear-all click sends their ids with action 21, and the
     * action 21 result resets the array to empty.
     */
    private JSONArray invalidDatas;

    /**
     * Category filter entries for the popup. The first entry is a synthetic "All Categories" with
     * categoryId -1, and each entry carries a selected flag.
     */
    private JSONArray categorys;
    private JSONObject selectCategory;
    private WishListFilterCategoryPop mWishListFilterCategoryPop;
    /**
     * Option list from which the first two entries label the two filter checkboxes.
     */
    private JSONArray filterArrays;

    private FocusHintView mFocusHintView;

    /**
     * True while the wish list is empty and the recommendation list is shown. onScroll,
     * refreshDatas, doDeleteChild and onShopItemClick branch on it.
     */
    private boolean isFromNoData;

    private JSONObject data;
    private long startTime;
    /**
     * Whether the server reports more items than have been loaded. One flag serves both lists and
     * is set by whichever of action 10 or 40 finished last.
     */
    private boolean haveMore;
    /**
     * True during scroll paging and false on pull to refresh. It tells doTask to request the next
     * page and taskDone to append rather than replace.
     */
    private boolean loadMore;
    private String source = "";
    private JSONArray mAssumeGroups;
    private Map<Long, JSONArray> mAssumeChildren = new HashMap<>();

    /**
     * Besides the parent setup, routes taps on the sort layout to onClick and sets the title text.
     */
    @Override
    protected void initNaviHeadView() {
        super.initNaviHeadView();
        View sortLayout = findViewById(R.id.sort_layout);
        sortLayout.setOnClickListener(this);
        addTextViewByIdAndStr(R.id.navi_title_txt, gl("Wish List", "Liste de souhaits"));

    }

    /**
     * The order matters. The header views are inflated before the two init methods because those
     * methods add them to the lists. categorys and selectCategory are set before any wish list
     * query because doTask reads selectCategory for action 10.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signle_pull_to_refresh_expandablelistview_old);
        initNaviHeadView();
        initTextFont(R.id.total_txt);
        initTextFont(R.id.product_checkout_btn);
        initTips();

        // A footer is created for each list. onScroll switches it to Loading, and the load methods
        // set it to Nothing or NoData.
        mFooterViewA = new ListProgressView(INSTANCE);
        mFooterViewA.setPageType(ListProgressView.PageType.Both);
        mFooterViewB = new ListProgressView(INSTANCE);
        mFooterViewB.setPageType(ListProgressView.PageType.Both);

        mHeaderViewA = inflateView(R.layout.wishlist_header_view2);
        headerBgImg = mHeaderViewA.findViewById(R.id.store_bg_img);
        noDatasLayout = mHeaderViewA.findViewById(R.id.no_data_hint_layout);
        noDatasImg = mHeaderViewA.findViewById(R.id.no_data_hint_img);
        mightLikeLayout = mHeaderViewA.findViewById(R.id.might_like_layout);
        wishlistHintLayout = mHeaderViewA.findViewById(R.id.wishlist_header_hint_layout);
        gotItTxt = mHeaderViewA.findViewById(R.id.got_it_txt);
        // Each exit path, including the early returns, calls the analytics click tracker, so a tap
        // is recorded even when there is no banner or target.
        headerBgImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(banner == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                SensorsUtil.track("WishlistBannerclick");
                String target = banner.optString("target");
                if(StringUtils.isBlank(target)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("title", banner.optString("title"));
                paramsMap.put("url", target);
                // Routing by target prefix. "banner..." opens a native page, http or https opens a
                // web view with orderFrom, and any target containing "aboutJaldalio" opens AboutUsT.
                // Other values do nothing. orderFrom says whether the screen was entered from My
                // JaldaLio (wishListTag 1) or from home.
                if(target.startsWith("banner")) {
                    goNativePage(target, getIntentInt("wishListTag") == 1 ? "WishList_MyJaldaLio_FromBanner" : "WishList_Home_FromBanner", 0);
                } else if(target.startsWith("http") || target.startsWith("https")) {
                    paramsMap.put("orderFrom", getIntentInt("wishListTag") == 1 ? "WishList_MyJaldaLio_FromBanner" : "WishList_Home_FromBanner");
                    openWebView(paramsMap);
                } else if(target.contains("aboutJaldalio")){
                    open(AboutUsT.class);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Hides the tip row in both headers and stores the hint-13 preference, so the check below
        // keeps the tip hidden on later visits.
        gotItTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideView(wishlistHintLayout, true);
                hideView(wishlistHintLayoutB, true);
                setSp(getFocusHintKey(13), true);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Second copy of the header for the recommendation list, wired the same way as the first.
        mHeaderViewB = inflateView(R.layout.wishlist_header_view2);
        headerBgImgB = mHeaderViewB.findViewById(R.id.store_bg_img);
        noDatasLayoutB = mHeaderViewB.findViewById(R.id.no_data_hint_layout);
        noDatasImgB = mHeaderViewB.findViewById(R.id.no_data_hint_img);
        mightLikeLayoutB = mHeaderViewB.findViewById(R.id.might_like_layout);
        wishlistHintLayoutB = mHeaderViewB.findViewById(R.id.wishlist_header_hint_layout);
        gotItTxtB = mHeaderViewB.findViewById(R.id.got_it_txt);
        headerBgImgB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (banner == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                SensorsUtil.track("WishlistBannerclick");
                String target = banner.optString("target");
                if (StringUtils.isBlank(target)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("title", banner.optString("title"));
                paramsMap.put("url", target);
                if (target.startsWith("banner")) {
                    goNativePage(target, getIntentInt("wishListTag") == 1 ? "WishList_MyJaldaLio_FromBanner" : "WishList_Home_FromBanner", 0);
                } else if (target.startsWith("http") || target.startsWith("https")) {
                    paramsMap.put("orderFrom", getIntentInt("wishListTag") == 1 ? "WishList_MyJaldaLio_FromBanner" : "WishList_Home_FromBanner");
                    openWebView(paramsMap);
                } else if (target.contains("aboutJaldalio")) {
                    open(AboutUsT.class);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        gotItTxtB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideView(wishlistHintLayout, true);
                hideView(wishlistHintLayoutB, true);
                setSp(getFocusHintKey(13), true);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The tip row stays visible until the user taps "got it", which writes this preference.
        if (!getSp(getFocusHintKey(13), false)) {
            showView(wishlistHintLayout);
            showView(wishlistHintLayoutB);
        } else {
            hideView(wishlistHintLayout, true);
            hideView(wishlistHintLayoutB, true);
        }

        // Both lists are set up before any data arrives. taskDone only toggles their visibility.
        initPullToRefreshListView();
        iniExpandableListView();

        // Builds the category filter: the synthetic "All Categories" entry first, then the
        // categories cached in the "newCategory" preference, leaving out the one categoryId
        // compared below. A cached list of three categories, none with that id, gives four
        // entries.
        JSONObject all = new JSONObject();
        final String newCategory = "newCategory";
        addKeyValue2JsonObject(all, "categoryId", -1L);
        addKeyValue2JsonObject(all, "categoryName", gl("All Categories", "toutes catégories"));
        JSONArray array2 = AppUtil.toJsonArray(getSp(newCategory, ""));
        categorys = new JSONArray();
        categorys.put(all);
        for (int i = 0; array2 != null && i < array2.length(); i++) {
            if (-15868138793L != array2.optJSONObject(i).optLong("categoryId")) {
                categorys.put(array2.optJSONObject(i));
            }
        }
        // Only the first entry, "All Categories", starts out selected.
        for (int i = 0; categorys != null && i < categorys.length(); i++) {
            if (i == 0) {
                addKeyValue2JsonObject(categorys.optJSONObject(i), "selected", true);
            } else {
                addKeyValue2JsonObject(categorys.optJSONObject(i), "selected", false);
            }
        }

        // Falls back to an empty object, so optLong("categoryId") yields 0 instead of failing when
        // the list is empty.
        selectCategory = AppUtil.isNull(categorys) ? new JSONObject() : categorys.optJSONObject(0);
        sortTxt.setText(selectCategory != null ? selectCategory.optString("categoryName") : "");

        // The two entries label the checkboxes cb1 and cb2, whose checked states are sent with
        // each wish list query.
        filterArrays = gDatas4Base("wishlistOption");
        if (!AppUtil.isNull(filterArrays)) {
            filterTxt1.setText(filterArrays.optJSONObject(0).optString("value"));
            filterTxt2.setText(filterArrays.optJSONObject(1).optString("value"));
        }

        // Requests the banner. loadDatas then starts the wish list load, since wishListRawDatas is
        // still null here.
        executeWeb(30, null);
        loadDatas();
    }

    //    store listview
    private void iniExpandableListView() {
        // A pull starts a fresh first-page query unless a request is already running or there is
        // no network. In that case the refresh indicator is ended at once, so it does not stay
        // spinning.
        mPullToRefreshExpandableListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                if (!taskRunning && isNetOk()) {
                    loadMore = false;
                    taskRunning = true;
                    startTime = System.currentTimeMillis();
                    executeWeb(10, null);
                } else {
                    mPullToRefreshExpandableListView.onRefreshComplete();
                }
            }
        });

        mExpandableListView = mPullToRefreshExpandableListView.getRefreshableView();
        mExpandableListView.setDivider(null);
        mExpandableListView.setDividerHeight(0);
        // Header and footer are added before setAdapter, which older Android list views require.
        mExpandableListView.addHeaderView(mHeaderViewA);
        mExpandableListView.addFooterView(mFooterViewA);

        mWishListAdapter = new WishListAdapter2(this);
        mWishListAdapter.setShareInterface(this);
        mWishListAdapter.setModifyCountInterface(this);
        mWishListAdapter.setCheckInterface(this);
        mWishListAdapter.setGoStoreInterface(this);
        mWishListAdapter.setFindSimilarInterface(this);
        mWishListAdapter.setGoProductDTInterface(this);
        mWishListAdapter.setSelectCouponInterface(this);
        mWishListAdapter.setTapStoreDialogInterface(this);
        mExpandableListView.setAdapter(mWishListAdapter);
        mExpandableListView.setGroupIndicator(null);
        mExpandableListView.setOnScrollListener(this);
        // Returning true consumes group taps, so groups cannot be collapsed. loadDatas expands
        // every group after each load.
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
                return true;
            }
        });
    }

    //    product  listview
    private void initPullToRefreshListView() {
        // Pulling the recommendation list also runs action 10, the wish list query. If items exist
        // again, taskDone switches back to the wish list.
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!taskRunning && isNetOk()) {
                    loadMore = false;
                    taskRunning = true;
                    startTime = System.currentTimeMillis();
                    executeWeb(10, null);
                } else {
                    mPullToRefreshListView.onRefreshComplete();
                }
            }
        });

        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        mListView.addHeaderView(mHeaderViewB);
        mListView.addFooterView(mFooterViewB);
        mShopAdapter = new ShopAdapter(this);
        mShopAdapter.setShopItemClickListener(this);
        mListView.setAdapter(mShopAdapter);
        mListView.setOnScrollListener(this);
    }

    /**
     * Sizes the floating tip card to the screen width minus an 8dp margin on each side and places
     * it 56dp from the top. On a 1080 px wide screen at density 3 the card is 1080 - 48 = 1032 px
     * wide.
     */
    private void initTips() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cvTip.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth() - (DensityUtil.dip2px(this, 8) * 2);
        layoutParams.setMargins(DensityUtil.dip2px(this, 8), DensityUtil.dip2px(this, 56), DensityUtil.dip2px(this, 8), 0);
        cvTip.setLayoutParams(layoutParams);
        gestureView.setTouchListener(this);
    }

    /**
     * Payload of action 25. showType, value, closeTime, actionType and url are read from it.
     */
    private JSONObject tipsData;
    /**
     * Set once the user swipes the tip away. onTimer then skips its automatic slide-out.
     */
    private boolean isStartAnimator;
    /**
     * A closeTime of -1 keeps the tip on screen until the user swipes it. Any other value starts
     * the close timer.
     */
    private void openTips(){
        updateTipsInfo();
        openAnimator(cvTip);
        if(tipsData.optInt("closeTime") != -1) {
            initTimers();
        }
    }

    private Timer mTimer;
    /**
     * The first run waits closeTime seconds (5 gives 5000 ms) and then repeats every second.
     * onTimer cancels the timer on its first run, so the tip slides out once. Resetting
     * isStartAnimator lets that slide happen.
     */
    private void initTimers(){
        if(mTimer == null) {
            mTimer = new Timer();
        }
        BaseTimerTask mTimeTask = new BaseTimerTask(this);
        mTimer.schedule(mTimeTask, tipsData.optInt("closeTime") * 1000, 1000);
        isStartAnimator = false;
    }

    /**
     * showType 1 shows the value as text and 2 loads it as a GIF into the image view. Any other
     * value leaves both views as they are.
     */
    private void updateTipsInfo(){
        if(tipsData.optInt("showType") == 1) {
            llTips.setVisibility(View.VISIBLE);
            ivTip.setVisibility(View.GONE);
            tvTip.setText(tipsData.optString("value"));
        } else if(tipsData.optInt("showType") == 2) {
            llTips.setVisibility(View.GONE);
            ivTip.setVisibility(View.VISIBLE);
            displayGifWithGlide(this, ivTip, tipsData.optString("value"));
        }
    }

    /**
     * Adds the hint overlay on top of the root frame. Its dismissal comes back through
     * onFocusHintViewDismiss.
     */
    private void tryShowFocusHintView(int hintType) {
        mFocusHintView = new FocusHintView(INSTANCE);
        mFocusHintView.setup((BaseT) INSTANCE, hintType, this);
        mRootView.addView(mFocusHintView);
    }

    /**
     * Records the hint as seen, removes the overlay, and chains hint 14 two seconds after hint 13
     * closes.
     */
    @Override
    public void onFocusHintViewDismiss(int hintType) {
        setSp(getFocusHintKey(hintType), true);
        if (mFocusHintView != null) {
            mRootView.removeView(mFocusHintView);
            mFocusHintView = null;
        }
        if (hintType == 13) {
            mRootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tryShowFocusHintView(14);
                }
            }, 2000);
        }
    }

    /**
     * Buckets the raw items by days since createTimeShow: 0 to 7 goes to "last week" (group 100),
     * 8 to 31 to "last month" (200), 32 to 93 to "last three months" (300), and 94 to 372 to "last
     * year" (400). For example, an item saved 10 days ago lands in group 200. Items older than 372
     * days go to "one year ago" (500).
     */
    private void groupingDatas(JSONArray wishListRawDatas) {
        JSONArray lastWeekItems = new JSONArray();
        JSONArray lastMonthItems = new JSONArray();
        JSONArray lastThreeMonthsItems = new JSONArray();
        JSONArray lastYearItems = new JSONArray();
        JSONArray olderItems = new JSONArray();

        mStoreGroups = new JSONArray();

        JSONObject data;
        int daysOfTwo;
        SimpleDateFormat df;
        for (int i = 0; !AppUtil.isNull(wishListRawDatas) && i < wishListRawDatas.length(); i++) {
            data = wishListRawDatas.optJSONObject(i);
            df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The current time is formatted the same way as the stored createTimeShow before the
            // two are compared.
            daysOfTwo = DateUtil.daysOfTwo(data.optString("createTimeShow"), df.format(new Date()));
            if (daysOfTwo <= 7) {
                lastWeekItems.put(data);
            } else if (daysOfTwo > 7 && daysOfTwo <= 31) {
                lastMonthItems.put(data);
            } else if (daysOfTwo > 31 && daysOfTwo <= 93) {
                lastThreeMonthsItems.put(data);
            } else if (daysOfTwo > 93 && daysOfTwo <= 372) {
                lastYearItems.put(data);
            } else {
                olderItems.put(data);
            }
        }
        Boolean value = false;
        if (lastWeekItems.length() != 0) {
            JSONObject lastWeekGroup = new JSONObject();
            addKeyValue2JsonObject(lastWeekGroup, "groupId", 100);
            addKeyValue2JsonObject(lastWeekGroup, "groupName", gl("last week", "la semaine dernière"));
            addKeyValue2JsonObject(lastWeekGroup, "showGroupLayout", true);
            addKeyValue2JsonObject(lastWeekGroup, "showMightLikeLayout", value);
            mStoreGroups.put(lastWeekGroup);
            mGoodsChildren.put(lastWeekGroup.optLong("groupId"), lastWeekItems);
        }
        if (lastMonthItems.length() != 0) {
            JSONObject lastMonthGroup = new JSONObject();
            addKeyValue2JsonObject(lastMonthGroup, "groupId", 200);
            addKeyValue2JsonObject(lastMonthGroup, "groupName", gl("last month", "le mois dernier"));
            addKeyValue2JsonObject(lastMonthGroup, "showGroupLayout", true);
            addKeyValue2JsonObject(lastMonthGroup, "showMightLikeLayout", value);
            mStoreGroups.put(lastMonthGroup);
            mGoodsChildren.put(lastMonthGroup.optLong("groupId"), lastMonthItems);
        }
        if (lastThreeMonthsItems.length() != 0) {
            JSONObject lastThreeMonthsGroup = new JSONObject();
            addKeyValue2JsonObject(lastThreeMonthsGroup, "groupId", 300);
            addKeyValue2JsonObject(lastThreeMonthsGroup, "groupName", gl("last three months", "derniers trois mois"));
            addKeyValue2JsonObject(lastThreeMonthsGroup, "showGroupLayout", true);
            addKeyValue2JsonObject(lastThreeMonthsGroup, "showMightLikeLayout", value);
            mStoreGroups.put(lastThreeMonthsGroup);
            mGoodsChildren.put(lastThreeMonthsGroup.optLong("groupId"), lastThreeMonthsItems);
        }
        if (lastYearItems.length() != 0) {
            JSONObject lastYearGroup = new JSONObject();
            addKeyValue2JsonObject(lastYearGroup, "groupId", 400);
            addKeyValue2JsonObject(lastYearGroup, "groupName", gl("last year", "l\'année dernière"));
            addKeyValue2JsonObject(lastYearGroup, "showGroupLayout", true);
            addKeyValue2JsonObject(lastYearGroup, "showMightLikeLayout", value);
            mStoreGroups.put(lastYearGroup);
            mGoodsChildren.put(lastYearGroup.optLong("groupId"), lastYearItems);
        }
        if (olderItems.length() != 0) {
            JSONObject olderGroup = new JSONObject();
            addKeyValue2JsonObject(olderGroup, "groupId", 500);
            addKeyValue2JsonObject(olderGroup, "groupName", gl("one year ago", "il y a un an"));
            addKeyValue2JsonObject(olderGroup, "showGroupLayout", true);
            addKeyValue2JsonObject(olderGroup, "showMightLikeLayout", value);
            mStoreGroups.put(olderGroup);
            mGoodsChildren.put(olderGroup.optLong("groupId"), olderItems);
        }
    }

    /**
     * Sets the empty-list image and visibility in both headers, so the hint is correct whichever
     * list is showing.
     */
    private void showNoDataHint(boolean showNoData) {
        noDatasImg.setImageResource(R.drawable.wishlist_empty_image);
        noDatasLayout.setVisibility(showNoData ? View.VISIBLE : View.GONE);
        noDatasImgB.setImageResource(R.drawable.wishlist_empty_image);
        noDatasLayoutB.setVisibility(showNoData ? View.VISIBLE : View.GONE);
    }

    /**
     * Pushes the current groups into the adapter and updates the footer: Nothing while more pages
     * remain or the list is empty, otherwise NoData. It restores the edit button text and bottom
     * bar from flag, expands every group, and hides the editing controls when no group is left.
     */
    private void loadDatas() {
        if (wishListRawDatas != null) {
            mWishListAdapter.fillNewData(mStoreGroups, mGoodsChildren);
            if (mFooterViewA != null) {
                if (haveMore || mWishListAdapter.getGroupCount() == 0) {
                    mFooterViewA.setFooterViewStatus(ListProgressView.Status.Nothing);
                } else {
                    mFooterViewA.setFooterViewStatus(ListProgressView.Status.NoData);
                }
            }
            if (flag == 1) {
                addTextViewByIdAndStr(R.id.navi_right_txt, gl("Done", "Terminé"));
                showViewById(R.id.product_bottom_layout);
            } else {
                addTextViewByIdAndStr(R.id.navi_right_txt, gl("Edit", "modifier"));
                hideViewId(R.id.product_bottom_layout, true);
            }
            for (int i = 0; i < mWishListAdapter.getGroupCount(); i++) {
                mExpandableListView.expandGroup(i);
            }
            if (mWishListAdapter.getGroupCount() == 0) {
                hideViewId(R.id.navi_right_layout, false);
                showNoDataHint(true);
                clearCart();
            } else {
                showViewById(R.id.navi_right_layout);
            }
        } else {
            try {
                doTask(10);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Fills the recommendation list and sets its footer the same way. The edit button and bottom
     * bar are hidden because recommendations cannot be edited.
     */
    private void loadAssumeDatas() {
        if (assumeLikeDatas != null) {
            mShopAdapter.fillNewData(assumeLikeDatas);
            if (mFooterViewB != null) {
                if (haveMore || mShopAdapter.getCount() == 0) {
                    mFooterViewB.setFooterViewStatus(ListProgressView.Status.Nothing);
                } else {
                    mFooterViewB.setFooterViewStatus(ListProgressView.Status.NoData);
                }
            }

            hideViewId(R.id.navi_right_layout, false);
            hideViewId(R.id.product_bottom_layout, true);
        }
    }

    /**
     * Loads the next page when the last visible row reaches the end of the list, the list holds
     * more than its header, no request is running, more pages exist and the network is up. The
     * active list, chosen by isFromNoData, shows Loading, scrolls by its footer's height over 300
     * ms, and requests action 40 or 10.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount > (isFromNoData ? mListView.getHeaderViewsCount() : mExpandableListView.getHeaderViewsCount())
                && !taskRunning && haveMore && isNetOk()) {
            loadMore = true;
            taskRunning = true;
            if (mFooterViewA != null && mFooterViewB != null) {
                if (isFromNoData) {
                    mFooterViewB.setFooterViewStatus(ListProgressView.Status.Loading);
                    mListView.smoothScrollBy(mFooterViewB.getViewHeight(), 300);
                } else {
                    mFooterViewA.setFooterViewStatus(ListProgressView.Status.Loading);
                    mExpandableListView.smoothScrollBy(mFooterViewA.getViewHeight(), 300);
                }
            }

            startTime = System.currentTimeMillis();
            if (isFromNoData) {
                executeWeb(40, null);
            } else {
                executeWeb(10, null);
            }
        }
    }

    /**
     * Clears focus when the user starts dragging, so a focused view such as a text field gives up
     * focus during scrolling.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                currentFocus.clearFocus();
            }
        }
    }


    /**
     * Opens the product with request code 301, so onActivityResult reloads the wish list when the
     * user comes back. The product id falls back to the numeric id when productId is empty.
     */
    @Override
    public void onShopItemClick(JSONObject product, Object... params) {
        selectedProduct = product;
        source = getIntentString("source");


        // orderFrom tells apart a recommendation shown for an empty wish list from a wish list
        // item, and entry from My JaldaLio (wishListTag 1) from entry from home.
        String orderFrom = isFromNoData ? "Recommend_WishlistNull" : (getIntentInt("wishListTag") == 1 ? "WishList_MyJaldaLio" : "WishList_Home");

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("orderFrom", orderFrom);
        paramsMap.put("source", source);
        paramsMap.put("selectedProductId", StringUtils.isNotEmpty(selectedProduct.optString("productId")) ? selectedProduct.optString("productId") : selectedProduct.optLong("id") + "");
        open(ProductDTNew.class, 301, paramsMap);
    }

    @OnClick({R.id.navi_right_txt, R.id.navi_right_img, R.id.product_checkout_btn, R.id.all_chekbox, R.id.sort_layout, R.id.cb_layout1, R.id.cb_layout2})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.all_chekbox:
                doCheckAll();
                break;
            case R.id.navi_right_img:
            // The toggle reads flag before changing it: 0 enters edit mode and 1 leaves it, then
            // (flag + 1) % 2 flips 0 to 1 and 1 to 0.
            case R.id.navi_right_txt:
                /* on edit mode*/
                if (flag == 0) {
                    mWishListAdapter.setUpEditAll(true);
                    addTextViewByIdAndStr(R.id.navi_right_txt, gl("Done", "Terminé"));
                    showViewById(R.id.product_bottom_layout);
                } else if (flag == 1) {
                    mWishListAdapter.setUpEditAll(false);
                    addTextViewByIdAndStr(R.id.navi_right_txt, gl("Edit", "Editer"));
                    hideViewId(R.id.product_bottom_layout, true);
                }
                flag = (flag + 1) % 2;
                break;
            case R.id.product_checkout_btn:
                // Nothing to delete until at least one item is checked (countCheckedItems fills the ids).
                if (deleteProductIds.size() == 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The delete itself runs only after the user confirms. Action 20 sends the ids
                // gathered by countCheckedItems.
                if (isValidContext(this))
                    new AlertDialog.Builder(INSTANCE).setMessage(getString(R.string.sure_to_delete_txt))
                            .setPositiveButton(getString(R.string.delete_txt), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    executeWeb(20, null);

                                    SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel_txt), new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialogInterface, int i) {
                                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                                }
                            }).show();
                break;
            // A new popup is built on each tap from the current categorys list.
            case R.id.sort_layout:
                mWishListFilterCategoryPop = new WishListFilterCategoryPop(this, this, categorys);
                mWishListFilterCategoryPop.refreshData(categorys);
                if (!mWishListFilterCategoryPop.isShowing())
                    mWishListFilterCategoryPop.showAsDropDown(findViewById(R.id.sort_filter_layout));
                break;
            // The checkbox is flipped before refreshDatas, because the delayed reload reads cb1
            // and cb2 in doTask.
            case R.id.cb_layout1:
                if (cb1.isChecked()) {
                    cb1.setChecked(false);
                } else {
                    cb1.setChecked(true);
                }
                refreshDatas();
                break;
            case R.id.cb_layout2:
                if (cb2.isChecked()) {
                    cb2.setChecked(false);
                } else {
                    cb2.setChecked(true);
                }
                refreshDatas();
                break;
            // Collects the ids of all invalid items and, after confirmation, deletes them with
            // action 21. With no invalid items the click ends here.
            case R.id.clear_all_txt:
                deleteProductIds.clear();
                for (int i = 0; invalidDatas != null && i < invalidDatas.length(); i++) {
                    JSONObject data = invalidDatas.optJSONObject(i);
                    deleteProductIds.add(data.optLong("id")+"");
                }

                if (deleteProductIds.size() == 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (isValidContext(this))
                    new AlertDialog.Builder(INSTANCE).setMessage(getString(R.string.sure_to_delete_txt))
                            .setPositiveButton(getString(R.string.delete_txt), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    executeWeb(21, null);

                                    SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
                                }
                            })
                            .setNegativeButton(getString(R.string.cancel_txt), new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialogInterface, int i) {
                                    SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                                }
                            }).show();
                break;
            case R.id.scroll_top_img:
                mExpandableListView.setSelection(0);
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * The refresh is triggered only when the category id changes. refreshDatas waits 300 ms before
     * starting the reload, so selectCategory is already stored when doTask reads it. The popup's
     * selected marks are matched by categoryName, not by id.
     */
    @Override
    public void selectCategory(JSONObject category) {
        if (category.optLong("categoryId") != selectCategory.optLong("categoryId")) {
            refreshDatas();
        }
        selectCategory = category;
        sortTxt.setText(category.optString("categoryName"));

        int flag = (categorys.optJSONObject(0).optLong("categoryId") < selectCategory.optLong("categoryId"))
                ? -1 : (categorys.optJSONObject(0).optLong("categoryId")
                == selectCategory.optLong("categoryId")) ? 0 : 1;

        mWishListFilterCategoryPop.initSelected();
        if (!AppUtil.isNull(selectCategory)) {
            for (int i = 0; i < categorys.length(); i++) {
                if (selectCategory.optString("categoryName").equals(categorys.optJSONObject(i).optString("categoryName"))) {
                    AppUtil.addKeyValue2JsonObject(categorys.optJSONObject(i), "selected", true);
                    mWishListFilterCategoryPop.refreshAdapter();
                }
            }
        }
    }

    /**
     * Request 300 comes from the share dialog started in onShareClick and reloads only on result
     * codes 200 or 202. Request 301 comes from the product page and leaves edit mode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 300) {
            if (resultCode == 200 || resultCode == 202)
                refreshDatas();
        } else if (requestCode == 301) {
            flag = 0;
            try {
                doTask(10);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Starts a pull-to-refresh on whichever list is showing after a 300 ms delay. The list's
     * refresh listener then issues the query.
     */
    public void refreshDatas() {
        if (isFromNoData) {
            mPullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullToRefreshListView.setRefreshing(true);
                }
            }, 300);
        } else {
            mPullToRefreshExpandableListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullToRefreshExpandableListView.setRefreshing(true);
                }
            }, 300);

        }
    }

    /**
     * Counts the items across all groups and hides the editing controls when there are none. Each
     * group must have a children array in mGoodsChildren.
     */
    private void setCartCount() {
        int quantity = 0;
        for (int i = 0; mStoreGroups != null && i < mStoreGroups.length(); i++) {
            JSONObject good = mStoreGroups.optJSONObject(i);
            JSONArray childrens = mGoodsChildren.get(good.optLong("groupId"));
            for (int j = 0; j < childrens.length(); j++) {
                quantity++;
            }
        }


        if (quantity == 0) {
            clearCart();
        }
    }

    /**
     * Hides the edit button and the bottom delete bar.
     */
    private void clearCart() {
        hideViewId(R.id.navi_right_layout, false);
        hideViewId(R.id.product_bottom_layout, true);
    }

    /**
     * Counts the checked items and collects their ids for deletion.
     */
    private void countCheckedItems() {
        // Everything is rebuilt from the isChoosed flags, not updated step by step. Two checked
        // items in group 100 and one in group 200 give a label count of 3 and three ids in
        // deleteProductIds.
        totalCount = 0;
        map.clear();
        deleteProductIds.clear();
        for (int i = 0; mStoreGroups != null && i < mStoreGroups.length(); i++) {
            JSONObject good = mStoreGroups.optJSONObject(i);
            JSONArray childrens = mGoodsChildren.get(good.optLong("groupId"));

            for (int j = 0; j < childrens.length(); j++) {
                JSONObject shop = childrens.optJSONObject(j);
                if (shop.optBoolean("isChoosed")) {
                    totalCount++;
                    map.put(shop.optLong("id"), shop.optLong("stockSelected"));
                    deleteProductIds.add(shop.optLong("id")+"");
                }
            }
        }

        checkoutBtn.setText(String.format(gl("DELETE(%s)", "Vérification(%s)"), totalCount + ""));
        if (totalCount == 0) {
            setCartCount();
        }
    }

    /**
     * 是否全选
     */
    private boolean isAllCheck() {
        // Only the group flags are checked, not the items. An empty group list counts as all
        // checked.
        for (int i = 0; i < mStoreGroups.length(); i++) {
            if (!mStoreGroups.optJSONObject(i).optBoolean("isChoosed")) {
                return false;
            }
        }
        return true;
    }

    /**
     * all checkBox
     */
    private void doCheckAll() {
        // Copies the select-all checkbox state to every group and item flag. The recount then
        // updates the button and deleteProductIds.
        for (int i = 0; i < mStoreGroups.length(); i++) {
            addKeyValue2JsonObject(mStoreGroups.optJSONObject(i), "isChoosed", allChekbox.isChecked());
            JSONArray childrens = mGoodsChildren.get(mStoreGroups.optJSONObject(i).optLong("groupId"));
            for (int j = 0; j < childrens.length(); j++) {
                addKeyValue2JsonObject(childrens.optJSONObject(j), "isChoosed", allChekbox.isChecked());
            }
        }
        mWishListAdapter.notifyDataSetChanged();
        countCheckedItems();
    }

    /**
     * Requests that page assume 20 items per page. With 40 items loaded and loadMore set, the next
     * page is 1 + 40 / 20 = 3. A refresh always asks for page 1.
     */
    @Override
    public HttpResult doTask(int actionId, Object... params) throws Exception {
        if (actionId == 10) {
            int pageNum = 1;
            if (loadMore && haveMore && wishListRawDatas != null) {
                pageNum = 1 + wishListRawDatas.length() / 20;
            }
            // The selected category id (-1 for "All Categories") and the two filter checkbox
            // states are sent with each wish list page request.
            return HttpService.queryCollectionProducts(selectCategory.optLong("categoryId"),
                    cb1.isChecked(), cb2.isChecked(), pageNum);
        } else if (actionId == 20 || actionId == 19) {
            // Both delete actions send deleteProductIds joined with commas, so the caller must
            // fill the list before starting the request.
            return HttpService.clearCollectProduct(list2String(deleteProductIds));
        } else if (actionId == 30) {
            return HttpService.getWishListBanner();
        } else if (actionId == 40) {
            // Recommendation paging uses the same page rule, based on assumeLikeDatas.
            int pageNum = 1;
            if (loadMore && haveMore && assumeLikeDatas != null) {
                pageNum = 1 + assumeLikeDatas.length() / 20;
            }
            return HttpService.assumeLike(6, pageNum, 0L, 20L);
        } else if (actionId == 25) {
            return HttpService.getFloatingLayer(3);
        }
        return super.doTask(actionId, params);
    }

    @Override
    public void addContentView(View containerView, ViewGroup.LayoutParams params) {
        super.addContentView(containerView, params);
    }

    /**
     * The refresh indicators are ended and taskRunning is cleared before anything else, so every
     * outcome, including a null result, allows the next request.
     */
    @Override
    public void taskDone(int actionId, HttpResult result) {
        mPullToRefreshListView.onRefreshComplete();
        mPullToRefreshExpandableListView.onRefreshComplete();
        taskRunning = false;

        if (result == null) {
            toast(DEFAULT_HTTP_ERROR);
            return;
        }

        if (result.isSuccess()) {
            if (actionId == 10) {
                // The first result of action 10 also requests the floating tip once per activity,
                // guarded by hasTips.
                JSONArray array = AppUtil.toJsonArray((String) result.payload);
                if(!hasTips) {
                    executeWeb(25, null);
                    hasTips = true;
                }

                // An empty result switches to the recommendation list, shows the empty hint in
                // both headers, and stops before the wish list is regrouped.
                if (AppUtil.isNull(array)) {
//                                WEB  NO DATA  or  wishListRawDatas is []
                    isFromNoData = true;
                    hideView(mPullToRefreshExpandableListView, true);
                    mPullToRefreshListView.setFocusable(true);
                    showView(mPullToRefreshListView);
                    showView(mightLikeLayout);
                    showView(mightLikeLayoutB);
                    showNoDataHint(true);
                    try {
                        doTask(40);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    return;
                } else {
//                                WEB  have DATA  or  wishListRawDatas is not []
                    isFromNoData = false;
                    hideView(mPullToRefreshListView, true);
                    mPullToRefreshExpandableListView.setFocusable(true);
                    showView(mPullToRefreshExpandableListView);
                    hideView(mightLikeLayout, true);
                    hideView(mightLikeLayoutB, true);
                    showNoDataHint(false);
                    allChekbox.setChecked(false);

                    hideViewId(R.id.product_bottom_layout, true);

                    // A refresh replaces the raw list, while paging appends the new page to it.
                    if (!loadMore) {    //WEB  NORMAL
                        wishListRawDatas = array;
                    } else {    //load more
                        if (wishListRawDatas == null) {
                            wishListRawDatas = new JSONArray();
                        }
                        for (int i = 0; array != null && i < array.length(); i++) {
                            wishListRawDatas.put(array.optJSONObject(i));
                        }
                    }
                    // More pages exist while the loaded count differs from the server's
                    // pageTotalCount. For example, 40 loaded of 57 sets haveMore, and 57 of 57
                    // clears it.
                    haveMore = (wishListRawDatas == null ? 0 : wishListRawDatas.length()) == result.pageTotalCount ? false : true;

                    // The whole accumulated list is regrouped, so a new page's items merge into
                    // the existing time buckets.
                    groupingDatas(wishListRawDatas);
                    loadDatas();
                    // Re-applies edit mode to the adapter, which has just received new data.
                    mWishListAdapter.setUpEditAll(flag == 1 ? true : false);
                }



            } else if(actionId == 40) {
                // Same replace-or-append rule as action 10, applied to the recommendations.
                JSONArray array = AppUtil.toJsonArray((String) result.payload);
                if (!loadMore) {    //WEB  NORMAL
                    assumeLikeDatas = array;
                } else {    //load more
                    if (assumeLikeDatas == null) {
                        assumeLikeDatas = new JSONArray();
                    }
                    for (int i = 0; array != null && i < array.length(); i++) {
                        assumeLikeDatas.put(array.optJSONObject(i));
                    }
                }
                haveMore = (assumeLikeDatas == null ? 0 : assumeLikeDatas.length()) == result.pageTotalCount ? false : true;

                loadAssumeDatas();
            } else if (actionId == 11) {
                toast(result.returnMsg);

                JSONArray children = mGoodsChildren.get(deleteProductFromShop != null ? deleteProductFromShop.optLong("groupId") : 0L);
                if (children != null) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        try {
                            removeFromJsonArray(deleteProductIndex, children);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        children.remove(deleteProductIndex);
                    }
                }


                JSONArray children1 = mGoodsChildren.get(mStoreGroups.optJSONObject(deleteProductFromShopIndex) != null ? mStoreGroups.optJSONObject(deleteProductFromShopIndex).optLong("groupId") : 0L);
                if (children1 != null && children1.length() == 0) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        try {
                            removeFromJsonArray(deleteProductFromShopIndex, mStoreGroups);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        mStoreGroups.remove(deleteProductFromShopIndex);
                    }
                }

                refreshCart();
            } else if (actionId == 19) {
                refreshDatas();
            } else if (actionId == 20) {
                // Removes every checked item from its group by id, then every checked group by
                // groupId. refreshCart then updates the list or switches to recommendations when
                // nothing is left.
                JSONArray shops = new JSONArray();
                for (int i = 0; i < mStoreGroups.length(); i++) {
                    JSONObject store = mStoreGroups.optJSONObject(i);
                    if (store.optBoolean("isChoosed")) {
                        shops.put(store);
                    }
                    JSONArray products = new JSONArray();
                    JSONArray children = mGoodsChildren.get(store.optLong("groupId"));
                    for (int t = 0; t < children.length(); t++) {
                        if (children.optJSONObject(t).optBoolean("isChoosed")) {
                            products.put(children.optJSONObject(t));
                        }
                    }
                    if (!AppUtil.isNull(children) && !AppUtil.isNull(products)) {
                        removeAll(children, products, "id");
                    }
                }
                if (!AppUtil.isNull(mStoreGroups) && !AppUtil.isNull(shops)) {
                    removeAll(mStoreGroups, shops, "groupId");
                }

                refreshCart();

            } else if(actionId == 13) {

            } else if (actionId == 12) {

            } else if (actionId == 14) {
                // The store data is passed through a preference rather than as an intent extra.
                setSp("STORE_INTENT_DATA", (String) result.payload);
                open(StoreDT.class);
            } else if (actionId == 15) {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("data", (String) result.payload);
                // When the source extra is "ShoppingCart", the product's own orderFrom is passed
                // on. Otherwise the source itself is used.
                paramsMap.put("orderFrom", "ShoppingCart".equals(source) ? selectedProduct.optString("orderFrom"): source);
                goProductDetailTest(paramsMap);
            } else if (actionId == 16) {

            } else if (actionId == 18) {
                // Copies each discountDesc onto the group whose groupId equals the discount's
                // storeId. When the response has no discounts, the text is cleared on every group.
                JSONObject resultObject = AppUtil.toJsonObject((String) result.payload);
                JSONArray discountArray = resultObject.optJSONArray("cartStoreDis");
                if (!AppUtil.isNull(discountArray)) {
                    JSONObject discount;//discount
                    JSONObject storeShop;//store
                    for (int i = 0; i < discountArray.length(); i++) {
                        discount = discountArray.optJSONObject(i);
                        for (int j = 0; j < mStoreGroups.length(); j++) {
                            storeShop = mStoreGroups.optJSONObject(j);

                            if (storeShop.optLong("groupId") == discount.optLong("storeId")) {
                                addKeyValue2JsonObject(storeShop, "discountDesc", discount.optString("discountDesc"));
                            }
                        }
                    }
                    mWishListAdapter.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < mStoreGroups.length(); i++) {
                        addKeyValue2JsonObject(mStoreGroups.optJSONObject(i), "discountDesc", "");
                    }
                    mWishListAdapter.notifyDataSetChanged();
                }
            } else if (actionId == 19) {
                //dialog coupon
                productCouponList = AppUtil.toJsonArray((String) result.payload);
                mDialogCoupons = new DialogCoupons(INSTANCE, null, productCouponList);
                mDialogCoupons.setCouponListener(new DialogCoupons.CouponListener() {
                    @Override
                    public void onGetCoupon(int pos) {
                        selectPos = pos;
                        executeWeb(20, null);
                    }

                    @Override
                    public void closeDialog() {
                        mDialogCoupons = null;
                    }

                    @Override
                    public void notLogin() {
                    }
                });
                if (isValidContext(this)) {
                    mDialogCoupons.show();
                }
            } else if (actionId == 21) {
                // Resets the invalid items to an empty array and hides their title row.
                invalidDatas = new JSONArray();
                hideViewId(R.id.invalid_title_layout, true);
            } else if (actionId == 30) {
                // The banner is sized at the screen width and a height of 11/36 of it, for example
                // 1080 x 330 px. The same layout params and image are applied to both headers.
                // Without a banner both images are hidden.
                JSONArray bannerArray = AppUtil.toJsonArray((String) result.payload);
                banner = bannerArray.optJSONObject(0);
                if (!AppUtil.isNull(banner)) {
                    showView(headerBgImg);
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(DeviceInfo.getScreenWidth(this), (int) (DeviceInfo.getScreenWidth(this) * 11 / 36.0f));
                    headerBgImg.setLayoutParams(linearParams);
                    Glide.with(this).load(banner.optString("src")).into(headerBgImg);

                    showView(headerBgImgB);
                    headerBgImgB.setLayoutParams(linearParams);
                    Glide.with(this).load(banner.optString("src")).into(headerBgImgB);
                } else {
                    hideView(headerBgImg, true);
                    hideView(headerBgImgB, true);
                }
            } else if(actionId == 25) {
                // Returns before the parent's taskDone, and a failed action 25 shows no toast, so
                // the optional tip never disturbs the user.
                tipsData = AppUtil.toJsonObject((String) result.payload);
                if(!AppUtil.isNull(tipsData)) {
                    openTips();
                }
                return;
            }
        } else {

            if (actionId != 25) {
                toast(result.returnMsg);
            }
        }
        // Other actions, including the ids not handled above, also go through the parent's
        // taskDone.
        super.taskDone(actionId, result);
    }


    /**
     * Removes an element by index through the private list field named values, for platforms whose
     * JSONArray has no remove method. Negative or out-of-range indexes are ignored.
     */
    public void removeFromJsonArray(int index, JSONArray jsonArray) throws Exception {
        if (index < 0) {
            return;
        }
        Field valuesField = JSONArray.class.getDeclaredField("values");
        valuesField.setAccessible(true);
        List list = (List) valuesField.get(jsonArray);

        if (index >= list.size()) {
            return;
        }
        list.remove(index);
    }

    /**
     * Replaces the children map with the items array of each group in a combined response. A null
     * or empty array leaves the map as it is.
     */
    private void array2Map(JSONArray array) {
        if (!AppUtil.isNull(array)) {
            mGoodsChildren.clear();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                mGoodsChildren.put(o.optLong("groupId"), o.optJSONArray("items"));
            }
        }
    }

    /**
     * Adds each item's id and stockSelected to map without clearing it first, so existing entries
     * for other ids remain.
     */
    private void initMap() {
        if (mGoodsChildren.size() > 0) {
            Iterator iterator = mGoodsChildren.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Long, JSONArray> next = (Map.Entry<Long, JSONArray>) iterator.next();
                JSONArray value = next.getValue();
                for (int i = 0; i < value.length(); i++) {
                    JSONObject o = value.optJSONObject(i);
                    map.put(o.optLong("id"), o.optLong("stockSelected"));
                }
            }
        }
    }

    /**
     * When no group remains, the screen switches to the empty state and recommendations, the same
     * as an empty action 10 result. The checked items are then recounted, which also resets the
     * delete button label.
     */
    private void refreshCart() {
        mWishListAdapter.notifyDataSetChanged();

        if (mWishListAdapter.getGroupCount() == 0) {
            wishListRawDatas = new JSONArray();

            hideView(mPullToRefreshExpandableListView, true);
            mPullToRefreshListView.setFocusable(true);
            showView(mPullToRefreshListView);
            showNoDataHint(true);
            showView(mightLikeLayout);
            clearCart();

            isFromNoData = true;
            try {
                doTask(40);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        map.remove(deleteProduct != null ? deleteProduct.optLong("id") : 0L);
        countCheckedItems();
    }

    /**
     * Removes from datas1 every element whose long value under conditionStr equals that of any
     * element in datas2. Decrementing j after a removal re-checks the slot the next element moved
     * into. For ids [5, 7, 5] and a removal list [5], the result is [7].
     */
    private void removeAll(JSONArray datas1, JSONArray datas2, String conditionStr) {
        for (int i = 0; i < datas2.length(); i++) {
            for (int j = 0; j < datas1.length(); j++) {
                if (datas1.optJSONObject(j).optLong(conditionStr) == datas2.optJSONObject(i).optLong(conditionStr)) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        try {
                            removeFromJsonArray(j, datas1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else datas1.remove(j);
                    j--;
                }

            }
        }
    }

    /**
     * Joins the ids with commas and no trailing comma, for example ["12", "34"] gives "12,34". An
     * empty list gives "".
     */
    private String list2String(List<String> list) {
        if (list.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            sb.append(s).append(",");
        }
        return StringUtils.removeEnd(sb.toString(), ",");
    }

    @Override
    public void checkGroup(int groupPosition, boolean isChecked) {
        JSONArray childrens = mGoodsChildren.get(mStoreGroups.optJSONObject(groupPosition).optLong("groupId"));
        for (int i = 0; i < childrens.length(); i++) {
            addKeyValue2JsonObject(childrens.optJSONObject(i), "isChoosed", isChecked);
            addKeyValue2JsonObject(App.getInstance().getCartProductsStatusData(), childrens.optJSONObject(i).optString("id"), isChecked);
            setSp("SP_CART_PRODUCTS_STATUS_DATA", App.getInstance().getCartProductsStatusData().toString());
        }
        if (isAllCheck()) {
            allChekbox.setChecked(true);
        } else {
            allChekbox.setChecked(false);
        }
        mWishListAdapter.notifyDataSetChanged();
        countCheckedItems();
    }

    @Override
    public void checkChild(int groupPosition, int childPosition, boolean isChecked) {
        boolean allChildSameState = true;
        JSONArray children = mGoodsChildren.get(mStoreGroups.optJSONObject(groupPosition).optLong("groupId"));
        for (int i = 0; i < children.length(); i++) {
            if (children.optJSONObject(i).optBoolean("isChoosed") != isChecked) {
                allChildSameState = false;
                break;
            }
        }
        if (allChildSameState) {
            addKeyValue2JsonObject(mStoreGroups.optJSONObject(groupPosition), "isChoosed", isChecked);
        } else {
            addKeyValue2JsonObject(mStoreGroups.optJSONObject(groupPosition), "isChoosed", false);
        }

        if (isAllCheck()) {
            allChekbox.setChecked(true);
        } else {
            allChekbox.setChecked(false);
        }

        addKeyValue2JsonObject(App.getInstance().getCartProductsStatusData(), ((JSONObject) mWishListAdapter.getChild(groupPosition, childPosition)).optString("id"), isChecked);
        setSp("SP_CART_PRODUCTS_STATUS_DATA", App.getInstance().getCartProductsStatusData().toString());

        mWishListAdapter.notifyDataSetChanged();
        countCheckedItems();
    }

    @Override
    public void updateQuantityShow(String quan) {
        JSONObject child = (JSONObject) mWishListAdapter.getChild(selectGroupFromDialog, selectChildFromDialog);
        addKeyValue2JsonObject(child, "stockSelected", quan);
        long key = child.optLong("id");
        map.put(key, Long.parseLong(quan));

        mWishListAdapter.notifyDataSetChanged();
        countCheckedItems();
    }

    @Override
    public void doEditCount(int groupPosition, int childPosition, long maxAmount, long minimumQuantity, String stockShow) {
        selectGroupFromDialog = groupPosition;
        selectChildFromDialog = childPosition;
        final EnterQuantityAlert alert = new EnterQuantityAlert(this, this, maxAmount, minimumQuantity, stockShow);
        if (isValidContext(this)) {
            alert.show();
            mPullToRefreshExpandableListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    alert.showKeyboard();
                }
            }, 200);
        }
    }

    @Override
    public void doIncrease(int groupPosition, int childPosition, long maxAmount, View showCountView, boolean isChecked) {
        JSONObject child = (JSONObject) mWishListAdapter.getChild(groupPosition, childPosition);
        long stockSelected = child.optLong("stockSelected");

        if (stockSelected == maxAmount) return;
        stockSelected++;

        addKeyValue2JsonObject(child, "stockSelected", stockSelected);
        ((TextView) showCountView).setText(stockSelected + "");

        long key = ((JSONObject) mWishListAdapter.getChild(groupPosition, childPosition)).optLong("id");
        map.put(key, stockSelected);

        mWishListAdapter.notifyDataSetChanged();
        countCheckedItems();

    }

    /**
     * Single-item delete: saves the positions and objects for the result handling and puts the one
     * id in deleteProductIds. It runs action 19 only after the user confirms.
     */
    private void deleteCartItem(int groupPosition, int childPosition) {
        deleteProductFromShopIndex = groupPosition;
        deleteProductIndex = childPosition;

        deleteProductFromShop = mStoreGroups.optJSONObject(groupPosition); //shop to be deleted
        deleteProduct = mGoodsChildren.get(mStoreGroups.optJSONObject(groupPosition).optLong("groupId")).optJSONObject(childPosition);//product to be deleted

        deleteProductIds.clear();
        deleteProductIds.add(deleteProduct.optLong("id")+"");
        if (isValidContext(this))

            new AlertDialog.Builder(INSTANCE).setMessage(getString(R.string.sure_to_delete_txt))
                    .setPositiveButton(getString(R.string.delete_txt), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            executeWeb(19, null);

                            SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel_txt), new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialogInterface, int i) {
                            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                        }
                    }).show();
    }

    @Override
    public void doDeleteChild(int groupPosition, int childPosition) {
        if (isFromNoData) {
        } else {
            deleteCartItem(groupPosition, childPosition);
        }

    }

    @Override
    public void goProductDTFromInvalid(JSONObject product) {
    }

    @Override
    public void findSimilar(JSONObject data) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("title", "");
        paramsMap.put("url", data.optString("searchSimilarUrl"));
        paramsMap.put("orderFrom", "Search_similar_WishList");
        openWebView(paramsMap);
    }


    @Override
    public void goStore(JSONObject data) {
        goSelectStore = data;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("sellerId", goSelectStore != null ? goSelectStore.optString("storeId") : "");
        paramsMap.put("goStoreTag", 11);
        paramsMap.put("browseStoreFrom", "Wishlist");
        open(StoreDT.class, paramsMap);
    }

    @Override
    public void goProductDT(JSONObject data) {
        selectedProduct = data;
        source = getIntentString("source");

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("orderFrom", getIntentInt("wishListTag") == 1 ? "WishList_MyJaldaLio" : "WishList_Home");
        paramsMap.put("source", source);
        paramsMap.put("selectedProductId", StringUtils.isNotEmpty(selectedProduct.optString("productId")) ? selectedProduct.optString("productId") : selectedProduct.optLong("id") + "");
        open(ProductDTNew.class, paramsMap);
    }

    @Override
    public void doSelectCoupon(JSONObject data, int groupPosition) {
        goSelectStore = data;
        try {
            doTask(19);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void tapDialog(JSONArray datas) {
        if (mDialogFreeShip == null) {
            mDialogFreeShip = new DialogFreeShip(INSTANCE, null, datas, gl("Discounts", "Réductions"));
        }
        if (isValidContext(this)) {
            mDialogFreeShip.show();
        }
    }

    @Override
    public void onShareClick(JSONObject product) {
        doSimpleSensorsTask("ShareButtonBlick", "ShareButtonBlick_Position", "wishlist");
        showShareDialog(300, product.optLong("id"),
                product.optString("mSiteShareUrl"), rvContentLl, product);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(shareCommonDialog != null) {
            if(shareCommonDialog.isClickShareImg()) {
                showShareSuccessDialog(shareCommonDialog.getShareType());
                shareCommonDialog.setClickShareImg(false);
            }
        }
    }

    @Override
    public void touchLeft() {
        startLeftAnimator(cvTip);
        isStartAnimator = true;
    }

    @Override
    public void touchRight() {
        startRightAnimator(cvTip);
        isStartAnimator = true;
    }

    @Override
    public void touchClick() {
        if (tipsData.optInt("actionType") == 2 && StringUtils.isNotEmpty(tipsData.optString("url"))) {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("url", tipsData.optString("url"));
            openWebView(paramsMap);
        }
    }

    @Override
    public void onTimer() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!isStartAnimator) {
                    startLeftAnimator(cvTip);
                }
                if(mTimer != null) {
                    mTimer.cancel();
                    mTimer = null;
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @BindView(R.id.rv_content)
    LinearLayout rvContentLl;
    @BindView(R.id.iv_tip)
    ImageView ivTip;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.ll_tip)
    LinearLayout llTips;
    @BindView(R.id.cgv)
    CustomGestureView gestureView;
    /**
     * Floating tip card moved by initTips, updateTipsInfo and the gesture callbacks.
     */
    @BindView(R.id.cv_tip)
    CardView cvTip;
    /**
     * Ensures the floating tip is requested once per activity instance.
     */
    private boolean hasTips;

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jSONObject1 = new JSONObject();
        jSONObject1.put("$screen_name", gl("Wish List", "Liste de Souhaits"));
        return jSONObject1;
    }

    @Override
    public String getScreenUrl() {
        return "";
    }
}
