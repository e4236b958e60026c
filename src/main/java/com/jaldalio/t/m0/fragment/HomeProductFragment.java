/*
 * Shows one category's products in a two-column staggered grid, loading pages with
 * HttpService.queryProduct and caching them in the host activity's allDatas and allHaveMore maps,
 * keyed by the category from the arguments. onBindView wires the adapter, its header/footer
 * wrapper and the endless scroll listener, then calls loadData, which either renders the cached
 * array or fires request 0. taskDone stores or appends the result and calls loadData again to
 * render it. Scrolling to the end sets loadMore and fires another request, while requests 13 and
 * 14 toggle wishlist state for the item held in wishlistData. EventBus string events reset paging,
 * scroll to the top or lock scrolling, and clicks and exposure ends send tracking maps.
 */
package com.jaldalio.t.m0.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.http.HttpResult;
import com.android.util.AppUtil;
import com.android.util.SensorsUtil;
import com.android.widgets.HeaderAndFooterRecycleView.EndlessRecyclerOnScrollListener;
import com.android.widgets.HeaderAndFooterRecycleView.HeaderAndFooterRecyclerViewAdapter;
import com.android.widgets.HeaderAndFooterRecycleView.LoadingFooter;
import com.android.widgets.HeaderAndFooterRecycleView.RecyclerViewStateUtils;
import com.jaldalio.R;
import com.jaldalio.core.DataStatusChangedListener;
import com.jaldalio.core.HttpService;
import com.jaldalio.core.RecycleViewScrollListener;
import com.jaldalio.t.adapter.HomeProductFragmentAdapter;
import com.jaldalio.t.m0.SearchResultT;
import com.jaldalio.t.sub.AdsT;
import com.jaldalio.t.sub.BaseFragment;
import com.jaldalio.t.util.LogServiceUtils;
import com.jaldalio.t.util.RecycleViewExposureTrack;
import com.jaldalio.t.view.CustomRecyclerView;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * @see 首页加载商品
 */

public class HomeProductFragment extends BaseFragment implements
        View.OnClickListener,
        HomeProductFragmentAdapter.HomeProductInterface,
        RecycleViewScrollListener, DataStatusChangedListener, RecycleViewExposureTrack.ItemExposeListener {
    /**
     * Bundle key under which newInstance stores the category id that onCreate reads back into
     * belongCategory.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String ARG_PAGE1 = "ARG_PAGE1";
    CustomRecyclerView mRecycleView;
    private HomeProductFragmentAdapter mShopAdapter;
    private String belongCategory;
    /**
     * One-based page number sent to queryProduct; the refresh events reset it to 1, and a failed
     * load-more rolls it back.
     */
    private int page = 1;
    public String category;

    /**
     * loadMore is set once scroll-to-end fires; it decides whether taskDone replaces or appends
     * the cached array and whether doTask advances page. haveMore records whether the last page
     * was non-empty.
     */
    private boolean loadMore, haveMore;
    /**
     * Set in onLoadNextPage and doTask and cleared in taskDone; onLoadNextPage will not start a
     * second load while it is set.
     */
    private boolean taskRunning;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    /**
     * Set by dataChanged; the next scroll of more than 10 px clears the isShowMask flag on the
     * item at maskPosition.
     */
    private boolean isClickShowMask;
    private int maskPosition;
    GifImageView loadingIv;

    /**
     * Only pageNumber[0] is stored, so calling with no arguments throws
     * ArrayIndexOutOfBoundsException.
     */
    public static HomeProductFragment newInstance(String... pageNumber) {
        Bundle args = new Bundle();
        args.putString(HomeProductFragment.ARG_PAGE, pageNumber[0]);
        HomeProductFragment fragment = new HomeProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an AdsT or the cast throws; parentT holds the shared caches, toasts and
        // navigation used below.
        this.parentT = (AdsT) activity;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Category id used as the key into parentT's caches; the value "-1" selects the
        // today's-deal tracking labels.
        belongCategory = getArguments().getString(ARG_PAGE);

    }

    @Override
    protected Object setLayout() {
        return R.layout.home_product_fragment_page;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState, View parent) {
        // The guard avoids double registration when the view is rebuilt; unregistering happens
        // only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        mRecycleView = (CustomRecyclerView) parent.findViewById(R.id.rv);
        loadingIv = (GifImageView) parent.findViewById(R.id.loading_iv);
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With gap handling off, items are not moved to fill gaps on their own; onScrollPositon
        // calls invalidateSpanAssignments instead.
        mStaggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mShopAdapter = new HomeProductFragmentAdapter(parentT, 2, this);
        mShopAdapter.setDataStatusChangedListener(this);
        // The wrapper adds header/footer slots, which RecyclerViewStateUtils needs to show the
        // loading footer.
        HeaderAndFooterRecyclerViewAdapter mWrapAdapter = new HeaderAndFooterRecyclerViewAdapter(mShopAdapter);
        mRecycleView.setAdapter(mWrapAdapter);
        mRecycleView.setLayoutManager(mStaggeredGridLayoutManager);
        mRecycleView.addOnScrollListener(mOnScrollListener);

        mOnScrollListener.setRecycleViewScrollListener(this);
        loadData();
    }

    @Subscribe
    public void onEvent(String event) {
        // Clears the cache for every category, so refreshDatas gets null and paging restarts at
        // page 1; no request is issued here.
        if (event.equals("REFRESH_PRODUCT_LIST")) {
            parentT.allDatas.clear();
            if (null != mShopAdapter) {
                mShopAdapter.refreshDatas(parentT.allDatas.get(belongCategory));
            }

            loadMore = false;
            page = 1;
        } else if (event.equals("REFRESH_PRODUCT_LIST_FROM_CLICK_HOME")) {
            if (null != mShopAdapter) {
                mShopAdapter.refreshDatas(parentT.allDatas.get(belongCategory));
            }

            loadMore = false;
            page = 1;
        } else if (event.equals("REFRESH_PRODUCT_LIST_TO_TOP")) {
            if(null!=mRecycleView){
                mRecycleView.scrollToPosition(0);
            }
        } else if(event.equals("RV_DONT_SCROll")) {
            mRecycleView.setScrollEnabled(false);
        } else if(event.equals("RV_CAN_SCROll")) {
            mRecycleView.setScrollEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * On a cache miss it issues request 0; taskDone stores the result and calls back, so the
     * second call hits the cache. Example: the first open of category "-1" misses, page 1 is
     * fetched and stored, and the grid is then filled.
     */
    private void loadData() {
        showLoading(true);
        if (parentT.allDatas.containsKey(belongCategory)) {

            mShopAdapter.refreshDatas(parentT.allDatas.get(belongCategory));

            if (mShopAdapter.getItemCount() == 0) {
                showLoading(true);

            } else {

                showLoading(false);
            }
        } else {
            executeWeb(0, null);
        }
    }

    private void showLoading(boolean visible) {
        if (loadingIv != null)
            loadingIv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private ImageView noDatasImg;
    private LinearLayout noDatasLayout;

    @Override
    public HttpResult doTask(int id, Object... params) throws Exception {
        taskRunning = true;
        // Ids 13 and 14 return before the paging step, so wishlist requests never change page; a
        // null wishlistData sends id 0.
        if (13 == id) {
            return HttpService.collectProduct(wishlistData != null ? wishlistData.optLong("id") : 0, "");
        } else if (14 == id) {
            return HttpService.unCollectProduct(wishlistData != null ? wishlistData.optLong("id") : 0);
        }
        // Example: with page 1, loadMore true and the cache reporting more, page 2 is requested;
        // if the cache reports none, the same page is requested again.
        if (loadMore && isHaveMore()) {
            page++;
        }
        return HttpService.queryProduct(belongCategory, page);
    }

    private boolean isHaveMore() {
        // A missing host or missing cache entry counts as no more pages.
        if (parentT != null && parentT.allHaveMore.get(belongCategory) != null) {
            return parentT.allHaveMore.get(belongCategory);
        }
        return false;
    }

    @Override
    public void taskDone(int id, HttpResult hr) {
        taskRunning = false;
        // The footer is reset first, so every outcome ends the loading state.
        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecycleView, 0, LoadingFooter.State.Normal, null);
        if (null == hr) {
            // Undoes the increment doTask made for a failed load-more, so a retry asks for the
            // same page. Example: page 2 fails, page returns to 1, and the next scroll moves it to
            // 2 again. The page > 1 check keeps it at least 1.
            if (0 == id && loadMore && isHaveMore() && page > 1)
                page--;
            parentT.toast("Sorry, the page you requested was not found!");
            return;
        }

        if (hr.isSuccess()) {
            if (id == 0) {

                JSONArray ja = AppUtil.toJsonArray((String) hr.payload);
                // A first load or refresh replaces the cached array; a load-more appends each new
                // object to the existing array, or to a new one if none is cached.
                if (!loadMore)
                    parentT.allDatas.put(belongCategory, ja);
                else {
                    JSONArray olddatas = parentT.allDatas.get(belongCategory);
                    if (null == olddatas) {
                        olddatas = new JSONArray();
                    }
                    for (int i = 0; ja != null && i < ja.length(); i++) {
                        olddatas.put(ja.optJSONObject(i));
                    }
                    parentT.allDatas.put(belongCategory, olddatas);
                }
                // Paging stops only after an empty page comes back; any non-empty page keeps it
                // going.
                haveMore = ja.length() > 0;
                parentT.allHaveMore.put(belongCategory, haveMore);
                // Re-renders from the updated cache; the return skips parentT.taskDone.
                loadData();
                return;

            } else if (13 == id || 14 == id) {
                // The second argument is true for a collect (13) and false for an uncollect (14).
                mShopAdapter.refreshWishListState(wishlistData, 13 == id);
                return;
            }

        } else {
            if (0 == id && loadMore && isHaveMore() && page > 1)
                page--;
            parentT.toast(hr.returnMsg);
        }
        // Reached for unsuccessful results, and for successful ids other than 0, 13 and 14, which
        // the host then handles.
        parentT.taskDone(id, hr);
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            if (mRecycleView == null) {
                return;
            }

            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecycleView);
            // A load is already showing in the footer, so this callback is ignored.
            if (state == LoadingFooter.State.Loading) {
                Log.d("@LoadMore", "the state is Loading, just wait..");
                return;
            }
            // taskRunning is set here as well as in doTask, so a second scroll callback arriving
            // before the request starts is rejected.
            if ((!taskRunning) && isHaveMore() && parentT.isNetOk()) {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecycleView, 20, LoadingFooter.State.Loading, null);
                loadMore = true;
                taskRunning = true;
                executeWeb(0, null);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The exposure tracker is re-initialised on every scroll and reports to
            // onItemViewVisible and onItemViewInvisible.
            RecycleViewExposureTrack.getInstance().init(recyclerView)
                    .startTrack(HomeProductFragment.this);
            if (isClickShowMask && mShopAdapter != null) {
                // Only a scroll of more than 10 px in either direction closes the mask; small
                // movements leave it shown.
                if (Math.abs(dy) > 10) {
                    if (!AppUtil.isNull(mShopAdapter.getCommonDatas())) {
                        JSONObject object = mShopAdapter.getCommonDatas().optJSONObject(maskPosition);
                        parentT.addKeyValue2JsonObject(object, "isShowMask", false);
                    }
                    mShopAdapter.notifyDataSetChanged();
                    isClickShowMask = false;
                }
            }
        }

    };

    @Override
    public void onScrollPositon() {
        // Recomputes column assignments, because gap handling is turned off.
        mStaggeredGridLayoutManager.invalidateSpanAssignments();
    }

    @Override
    public void dataChanged(JSONObject object, int position) {
        // Records which item opened its mask so the scroll listener can close it later.
        isClickShowMask = true;
        maskPosition = position;
        mShopAdapter.notifyDataSetChanged();
    }

    private JSONObject wishlistData;

    @Override
    public void addProductToWishlist(JSONObject jo) {
        // Acts only when the login check passes; the item is kept in wishlistData for doTask, and
        // its isCollect flag chooses removal (14) or addition (13).
        if (parentT.checkLoginAndRegStateFinsh()) {
            wishlistData = jo;
            if (jo.optBoolean("isCollect")) {
                executeWeb(14, null);
            } else {
                executeWeb(13, null);
            }
        }
    }

    private JSONArray getCurrentData() {

        // Returns the cached array for this category, or an empty one when nothing is cached.
        return parentT.allDatas.get(belongCategory) == null ? new JSONArray() : parentT.allDatas.get(belongCategory);
    }

    public String selectedProductId, orderFrom, source;

    @Override
    public void onShopItemClick(String goodsId, JSONObject jo, int position) {
        Map<String, Object> params;
        selectedProductId = goodsId;
        // Category "-1" maps to the today's-deal labels; every other category uses the thumbs-up
        // labels.
        if ("-1".equals(belongCategory)) {
            orderFrom = "Home_TodaysDeal";
            source = "Activity";
        } else {
            orderFrom = "Home_ThumbsUpItems";
            source = "ThumbsUpItems";
        }
        params = new HashMap<>();
        orderFrom = orderFrom == null ? "" : orderFrom;
        params.put("orderFrom", orderFrom);
        params.put("source", source);
        params.put("selectedProductId", selectedProductId);
        parentT.goProductDetailTest(params);
        Map<String, Object> map = new HashMap<>();
        int clickPosition = 0;
        // Searches the cached list for goodsId to find the product name. If no match is found,
        // clickPosition stays 0 and the first item's name is reported.
        for (int i = 0; getCurrentData() != null && i < getCurrentData().length(); i++) {
            JSONObject jsonObject = getCurrentData().optJSONObject(i);
            if (StringUtils.equals(goodsId, jsonObject.optString("id"))) {
                clickPosition = i;
                break;
            }
        }
        JSONObject _jo = AppUtil.isNull(getCurrentData()) ? null : getCurrentData().optJSONObject(clickPosition);
        map.put("clickPositionName", _jo != null ? _jo.optString("productName") : "");
        map.put("HomeClick_ProductNo",jo.optString("productNo"));
        map.put("clickPositionID", goodsId);
        // The label is one-based: position 0 in category "-1" becomes "part50_1", and in other
        // categories it becomes "part4502_1".
        map.put("clickPosition", "-1".equals(belongCategory) ? "part50_" + (position + 1) : "part4502_" + (position + 1));
        SensorsUtil.track("HomeClick", map);
    }

    @Override
    public void onHotKeyClick(JSONObject jo, int position) {
        if (AppUtil.isNull(jo))
            return;
        String keyword = jo.optString("key");
        if (StringUtils.isEmpty(keyword))
            return;
        HashMap<String, Object> params = new HashMap<>();
        // Opens the search screen with the card's keyword, category and attribute; cards with no
        // keyword are ignored.
        params.put("globalSearch", 6);
        params.put("keyword", keyword);
        params.put("belongCategory", jo.optString("categoryId"));
        params.put("caAttribute", jo.optString("caAttribute"));
        params.put("pageFrom", "TDRecommendKey");
        open(SearchResultT.class, params);
    }

    @Override
    public void onItemViewVisible(int position) {

    }

    /**
     * When an item leaves view, logs an impression with its stay time, read from the cached item
     * at that position; it is skipped if there is no cache or no item there.
     */
    @Override
    public void onItemViewInvisible(int position, long stayTime) {
        JSONArray ja = getCurrentData();
        if (AppUtil.isNull(ja)) {
            return;
        }
        JSONObject jo = ja.optJSONObject(position);
        if (AppUtil.isNull(jo))
            return;
        HashMap params = new HashMap<>();
        params.put("GetProductImp_position", "-1".equals(belongCategory) ? "part50_" + (position + 1) : "part4502_" + (position + 1));
        params.put("GetProductImp_browseFrom", "-1".equals(belongCategory) ? "Home_TodaysDeal" : "Home_ThumbsUpItems");
        params.put("GetProductImp_duration", stayTime + "");
        // Recommended-keyword cards report a fixed product id instead of their own id.
        if ("RECOMMEND_KEY".equals(jo.optString("showType")))
            params.put("GetProductImp_productId", "000000");
        else
            params.put("GetProductImp_productId", jo.optString("id"));
        params.put("GetProductImp_productNo", jo.optString("productNo"));
        params.put("GetProductImp_storeId", jo.optString("storeId"));
        LogServiceUtils.getInstance().send(params);
    }
}
