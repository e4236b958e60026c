/*
 * Shows one tab's products in a paged staggered grid and adds wishlist toggling and impression
 * logging. onCreate reads the tab's arguments and stores a "value" key in data. loadData shows the
 * list cached in parentT.allDatas under that key, or starts a web task. doTask builds the request
 * for action 0 (product list), 13 (add to wishlist) or 14 (remove from wishlist), and taskDone
 * stores list results in the cache and re-renders through loadData. Pull-to-refresh restarts from
 * page 1 and replaces the cache, while reaching the end of the list appends the next page.
 */
package com.jaldalio.t.m0.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.http.HttpResult;
import com.android.util.AppUtil;
import com.android.widgets.HeaderAndFooterRecycleView.EndlessRecyclerOnScrollListener;
import com.android.widgets.HeaderAndFooterRecycleView.HeaderAndFooterRecyclerViewAdapter;
import com.android.widgets.HeaderAndFooterRecycleView.LoadingFooter;
import com.android.widgets.HeaderAndFooterRecycleView.RecyclerViewStateUtils;
import com.jaldalio.R;
import com.jaldalio.core.DataStatusChangedListener;
import com.jaldalio.core.HttpService;
import com.jaldalio.core.RecycleViewScrollListener;
import com.jaldalio.t.adapter.FloorProductAdapter;
import com.jaldalio.t.m0.HomeActivityFloorT;
import com.jaldalio.t.sub.BaseFragment;
import com.jaldalio.t.util.LogServiceUtils;
import com.jaldalio.t.util.RecycleViewExposureTrack;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FloorFragment extends BaseFragment implements View.OnClickListener , FloorProductAdapter.AddToWishCallbak , RecycleViewScrollListener,DataStatusChangedListener, RecycleViewExposureTrack.ItemExposeListener {
    /**
     * Bundle keys that newInstance fills by position: 0 data JSON, 1 activity JSON, 2 floor card
     * id, 3 type, 4 tab position, 5 entrance type.
     */
    public static final String ARG_PAGE = "ARG_PAGE";
    public static final String ARG_PAGE1 = "ARG_PAGE1";
    public static final String ARG_PAGE2 = "ARG_PAGE2";
    public static final String ARG_PAGE3 = "ARG_PAGE3";
    public static final String ARG_PAGE4 = "ARG_PAGE4";
    public static final String ARG_PAGE5 = "ARG_PAGE5";
    RecyclerView mRecycleView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * data gives the cache key and the request id, activityData supplies activityId for promotion
     * requests, and wishlistData holds the product last passed to add2Wish for actions 13 and 14.
     */
    private JSONObject data, activityData,wishlistData;
    public String category;
    private HomeActivityFloorT parentT;
    /**
     * page is 1-based and only grows inside doTask during a load-more; tabPos is zero-based and is
     * logged plus one.
     */
    private int page = 1, tabPos;
    /**
     * taskRunning blocks overlapping list requests, loadMore chooses append over replace in
     * taskDone, and haveMore turns false once a page returns no items.
     */
    private boolean taskRunning, loadMore, haveMore;
    private FloorProductAdapter mFloorAdapter;
    /**
     * Type 1 queries floor products; any other value uses the paged promotion request.
     */
    private int type;
    private String floorCardId;
    /**
     * Set just before a promotion request and passed to doSensorsTask2 when its result succeeds.
     */
    private long startTime;
    private String entranceType;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;

    public static final int SPAN_COUNT_ONE = 1;
    public static final int SPAN_COUNT_TWO = 2;
    public String selectedProductId;


    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // A footer that is already Loading means a page request is in flight, so a second one
            // is not sent.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecycleView);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@FooterLoader", "the state is Loading, just wait..");
                return;
            }
            // haveMore starts false, so paging only begins after a first page that returned items
            // has set it to true.
            if (!taskRunning && haveMore && parentT.isNetOk()) {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecycleView, 20, LoadingFooter.State.Loading, null);
                loadMore = true;
                taskRunning = true;
                // Action 0 is the product list load; doTask increments page because loadMore and
                // haveMore are both set.
                executeWeb(0, null);
            }
        }


        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Tracking is started again on every scroll event, so exposure callbacks follow the
            // current recycler.
            RecycleViewExposureTrack.getInstance().init(recyclerView).startTrack(FloorFragment.this);

            // After dataChanged marks a mask, a single scroll event of at least 10 px clears
            // "isShowMask" on that item: dy of -12 clears it, dy of 5 does not.
            if (isClickShowMask){
                if (mFloorAdapter!=null && Math.abs(dy)>=10){
                    if (!AppUtil.isNull(mFloorAdapter.getCommonDatas()))
                        parentT.addKeyValue2JsonObject(mFloorAdapter.getCommonDatas().optJSONObject(maskPosition),"isShowMask",false);
                    mFloorAdapter.notifyDataSetChanged();
                    isClickShowMask = false;
                }
            }
        }
    };



    /**
     * Expects at least six args, with args[0] non-null. args[3] and args[4] must parse as
     * integers, and a null int arg leaves its key unset, so onCreate reads 0.
     */
    public static FloorFragment newInstance(Object... args) {
        Bundle args2 = new Bundle();
        args2.putString(ARG_PAGE, args[0].toString());
        if (args[1] != null)
            args2.putString(ARG_PAGE1, args[1].toString());
        if (args[2] != null)
            args2.putString(ARG_PAGE2, args[2].toString());
        if (args[3] != null)
            args2.putInt(ARG_PAGE3, Integer.parseInt(args[3].toString()));

        if (args[4] != null)
            args2.putInt(ARG_PAGE4, Integer.parseInt(args[4].toString()));

        if (args[5] != null)
            args2.putString(ARG_PAGE5, args[5].toString());

        FloorFragment fragment = new FloorFragment();
        fragment.setArguments(args2);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must be a HomeActivityFloorT, otherwise this cast throws
        // ClassCastException.
        parentT = (HomeActivityFloorT) activity;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // isPageShow gates impression logging in onItemViewInvisible.
        isPageShow = true;
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        isPageShow = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = AppUtil.toJsonObject(getArguments().getString(ARG_PAGE));
        activityData = AppUtil.toJsonObject(getArguments().getString(ARG_PAGE1));
        floorCardId = getArguments().getString(ARG_PAGE2);
        type = getArguments().getInt(ARG_PAGE3);
        tabPos = getArguments().getInt(ARG_PAGE4);
        entranceType = getArguments().getString(ARG_PAGE5);

        // The "value" added here is the key for parentT.allDatas: typeName for type 1, nameEn
        // otherwise.
        if (!AppUtil.isNull(data)) {
            if (type == 1) parentT.addKeyValue2JsonObject(data,"value",data.optString("typeName"));
            else parentT.addKeyValue2JsonObject(data,"value",data.optString("nameEn"));
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.floor_fragment_page, container, false);
        mRecycleView = (RecyclerView) view.findViewById(R.id.rv);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        scrollTopImg = (ImageView) view.findViewById(R.id.scroll_top_img);
        scrollTopImg.setOnClickListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh is refused while a task runs or the network is down, and the spinner
                // is stopped so it does not stay on.
                if (!taskRunning && parentT.isNetOk()) {
                    taskRunning = true;
                    loadMore = false;
                    // Resetting page and clearing loadMore makes taskDone replace the cached list
                    // instead of appending to it.
                    page = 1;
                    executeWeb(0, null);

                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        // When the "isSingleRow" preference is true, which is also the default, the grid gets two
        // spans; otherwise it gets one.
        mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(parentT.getSp("isSingleRow",true) ? SPAN_COUNT_TWO : SPAN_COUNT_ONE,StaggeredGridLayoutManager.VERTICAL);
        mStaggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mFloorAdapter = new FloorProductAdapter(parentT,mRecycleView,this);
        mFloorAdapter.setDataStatusChangedListener(this);
        // The header/footer wrapper is what lets RecyclerViewStateUtils attach the loading footer.
        HeaderAndFooterRecyclerViewAdapter wrapAdapter = new HeaderAndFooterRecyclerViewAdapter(mFloorAdapter);
        mRecycleView.setAdapter(wrapAdapter);

        mRecycleView.setLayoutManager(mStaggeredGridLayoutManager);
        // The spinner stays on until loadData finds cached data or taskDone finishes.
        mSwipeRefreshLayout.setRefreshing(true);
        mRecycleView.addOnScrollListener(mOnScrollListener);
        mOnScrollListener.setRecycleViewScrollListener(this);
        loadData();
        return view;
    }

    @Override
    public void onItemViewInvisible(int position, long stayTime) {
        // Logs an impression with the item's stay time when it leaves the screen while this page
        // is visible; tabPos 0 and position 4 give "tab1_5".
        if (isPageShow){
            if (mFloorAdapter!=null && !AppUtil.isNull(mFloorAdapter.getCommonDatas())){
                JSONObject productJsonObj = mFloorAdapter.getCommonDatas().optJSONObject(position);
                if (!AppUtil.isNull(productJsonObj)){
                    HashMap<String,String> logParams = new HashMap<>();
                    logParams.put("GetProductImp_position",String.format("tab%s_%s",tabPos+1,position+1));
                    logParams.put("GetProductImp_browseFrom",parentT.getOrderFrom());
                    logParams.put("GetProductImp_duration",stayTime+"");
                    logParams.put("GetProductImp_productId",productJsonObj.optString("productId"));
                    logParams.put("GetProductImp_productNo",productJsonObj.optString("productNo"));
                    logParams.put("GetProductImp_storeId",productJsonObj.optString("storeId"));
                    LogServiceUtils.getInstance().send(logParams);
                }
            }
        }
    }

    @Override
    public void onItemViewVisible(int position) {
    }


    /**
     * On a cache hit the cached list is rendered; on a miss a list task is started. taskDone calls
     * this again after storing results, so that second call always takes the cache path.
     */
    private void loadData() {
        if (parentT.allDatas.containsKey(data.optString("value"))) {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setEnabled(true);
            }
            mFloorAdapter.refreshDatas(parentT.allDatas.get(data.optString("value")));
        } else {
            executeWeb(0, null);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scroll_top_img:
                // The button is hidden at once, and onScrollPositon shows it again once the first
                // visible item is at position 3 or beyond.
                mRecycleView.scrollToPosition(0);
                scrollTopImg.setVisibility(View.GONE);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Toggles between one and two columns without reloading data.
     */
    public void switchLayout() {
        int currentSpanCount = mStaggeredGridLayoutManager.getSpanCount();
        mStaggeredGridLayoutManager.setSpanCount(currentSpanCount == SPAN_COUNT_ONE ? SPAN_COUNT_TWO : SPAN_COUNT_ONE);
    }




    @Override
    public void onPause() {
        super.onPause();
        System.gc();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    // Task 13 adds the product to the wishlist, 14 removes it, any other loads the product list
    @Override
    public HttpResult doTask(int action, Object... paras) throws Exception {
        // The id comes from "id", falling back to "productId" when "id" is missing or 0, and stays
        // 0 if no product was set.
        if (13 == action) {
            long productId = 0;
            if (wishlistData !=null){
                productId = wishlistData.optLong("id") == 0 ? wishlistData.optLong("productId") :wishlistData.optLong("id");
            }
            return HttpService.collectProduct(productId,"");
        } else if (14 == action) {
            long productId = 0;
            if (wishlistData !=null){
                productId = wishlistData.optLong("id") == 0 ? wishlistData.optLong("productId") :wishlistData.optLong("id");
            }
            return HttpService.unCollectProduct(productId);
        }else{
            // Set here as well because loads started from loadData do not set it before the
            // request.
            taskRunning = true;
            // For example, page 1 becomes 2 on a load-more; taskDone steps it back if the request
            // fails.
            if (loadMore && haveMore) page++;
            if (type == 1) {
                if (data != null ) return HttpService.queryFloorProduct(data.optString("id"), floorCardId, page);
            } else {
                if (this.activityData != null && data != null) {
                    startTime = System.currentTimeMillis();
                    return HttpService.getPromotionProductData4PageTurn(
                            this.activityData.optString("activityId"),
                            data.optString("id"), entranceType, page);
                }
            }
        }
        // Reached when the JSON needed for the list request is null.
        return super.doTask(action, paras);
    }

    @Override
    public void taskDone(int action, HttpResult result) {
        // The footer is set to TheEnd after every result, including wishlist actions and failures.
        taskRunning = false;
        if (mRecycleView != null)
            RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecycleView, 0, LoadingFooter.State.TheEnd, null);
        JSONArray productDatas;
        JSONObject shareModel;
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(true);
        }
        // A failed page load rolls page back, so a retry asks for the same page; for example 3
        // goes back to 2.
        if (result == null) {
            if (action == 0 && loadMore && haveMore && page > 1) page--;
            parentT.toast("Sorry, the page you requested was not found!");
            return;
        }
        if (result.isSuccess()) {
            productDatas = null;
            shareModel = null;
            if (action == 0) {

                if (type != 1) {
                    parentT.doSensorsTask2("getPromotionProductData4PageTurn", true, startTime);
                }
                productDatas = AppUtil.toJsonArray((String) result.payload);
                shareModel = AppUtil.toJsonObject((String) result.shareModel);
                if (!AppUtil.isNull(shareModel)) {
                    initShareView(shareModel);
                }

                JSONArray totalData;
                // A fresh load replaces the cached array. A load-more appends into the cached
                // array in place and puts it back under the same key.
                if (!loadMore) {
                    totalData = productDatas;
                    parentT.allDatas.put(data.optString("value"), totalData);
                } else {
                    totalData =
                            parentT.allDatas.get(data.optString("value")) == null ?
                                    new JSONArray() :
                                    parentT.allDatas.get(data.optString("value"));
                    for (int i = 0; productDatas != null && i < productDatas.length(); i++) {
                        totalData.put(productDatas.optJSONObject(i));
                    }
                    parentT.allDatas.put(data.optString("value"), totalData);
                }
                // An empty or unparsable page ends paging until the next refresh.
                haveMore = productDatas != null && productDatas.length() > 0;
                loadData();
            }
            // A wishlist result updates the adapter, with 13 meaning now collected, and returns
            // before the parent is notified.
            if (13 == action || 14 == action){
                mFloorAdapter.refreshWishListState(wishlistData,13 == action);
                return;
            }
        } else {
            if (action == 0 && loadMore && haveMore && page > 1) page--;
            parentT.toast(result.returnMsg);

        }
        // Reached for list loads and for failures, so the parent activity sees those results.
        parentT.taskDone(action, result);
    }

    private void initShareView(JSONObject shareModel) {
        parentT.setShareMsg(shareModel.optString("icon"), shareModel.optString("url"));
    }

    /**
     * Set by dataChanged and cleared by the next large enough scroll in onScrolled.
     */
    private boolean isClickShowMask,isPageShow;
    private int maskPosition;
    @Override
    public void dataChanged(JSONObject productJsonObj, int position) {
        isClickShowMask = true;
        maskPosition = position;
        mFloorAdapter.notifyDataSetChanged();
    }

    ImageView scrollTopImg;

    @Override
    public void onScrollPositon() {
        // Span assignments are recalculated before reading positions; only the first span's first
        // visible position decides whether the scroll-to-top button shows.
        mStaggeredGridLayoutManager.invalidateSpanAssignments();
        if (mRecycleView != null && mRecycleView.getLayoutManager() != null) {
            int firstPos = ((StaggeredGridLayoutManager) mRecycleView.getLayoutManager()).findFirstVisibleItemPositions(null)[0];
            scrollTopImg.setVisibility(firstPos < 3 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void add2Wish(JSONObject wishlistData) {
        // Nothing happens unless the login check passes; a product already collected is removed
        // with action 14, otherwise it is added with 13.
        if (parentT.checkLoginAndRegStateFinsh()){
            this.wishlistData = wishlistData;
            if (wishlistData.optBoolean("isCollect")) executeWeb(14, null);
            else executeWeb(13, null);
        }
    }
}
