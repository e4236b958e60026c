/*
 * Shows the user's browsing history in an expandable list grouped by day, and swaps to a plain
 * list of recommendations when the history comes back empty. Both lists share one scroll listener
 * and the same paging fields, and isFromNoData decides which list, array, footer and task those
 * apply to. A history response sets the mode: an empty one starts the recommendation task at once,
 * and a non-empty one regroups the whole history through showHistory. Every pull, from either
 * list, starts the history again from page one, so history browsed later replaces the
 * recommendations.
 */
package com.jaldalio.t.m3;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.http.HttpResult;
import com.android.util.AppUtil;
import com.android.widgets.ListProgressView;
import com.android.widgets.pullrefresh.PullToRefreshBase;
import com.android.widgets.pullrefresh.PullToRefreshExpandableListView;
import com.android.widgets.pullrefresh.PullToRefreshListView;
import com.jaldalio.R;
import com.jaldalio.core.Constants;
import com.jaldalio.core.HttpService;
import com.jaldalio.core.ShopItemClickListener;
import com.jaldalio.t.BaseT;
import com.jaldalio.t.adapter.ShopAdapter;
import com.jaldalio.t.adapter.WishListAdapter2;
import com.jaldalio.t.m0.ProductDTNew;
import com.jaldalio.t.m0.StoreDT;
import com.jaldalio.t.sub.WebView1T;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The products the user looked at, newest first, grouped by day (today, yesterday, then the date),
 * 20 a page. With no history it shows recommendations instead. A product opens its page, the
 * store name its store, "find similar" the similar-products page.
 */
public class RecentlyViewedActivity extends BaseT implements AbsListView.OnScrollListener, ShopItemClickListener,
        WishListAdapter2.GoProductDTInterface, WishListAdapter2.GoStoreInterface, WishListAdapter2.FindSimilarInterface {

    /**
     * Ids passed to executeWeb and matched in doTask and taskDone.
     */
    private static final int TASK_HISTORY = 1;
    private static final int TASK_RECOMMEND = 2;

    PullToRefreshExpandableListView mPullToRefreshExpandableListView;
    PullToRefreshListView mPullToRefreshListView;
    ImageView scrollTopImg;

    private ExpandableListView mExpandableListView;
    private ListView mListView;
    /**
     * Footer A pages the history list, and footer B pages the recommendation list.
     */
    private ListProgressView mFooterViewA;
    private ListProgressView mFooterViewB;
    private WishListAdapter2 mHistoryAdapter;
    private ShopAdapter mShopAdapter;

    /**
     * All history pages fetched so far, flat and in server order; showHistory regroups it after
     * every page.
     */
    private JSONArray history;
    private JSONArray recommends;
    /** True while recommendations stand in for an empty history. */
    private boolean isFromNoData;
    /**
     * Shared by both lists and set by whichever list loaded last.
     */
    private boolean haveMore;
    /**
     * False for a first page, true when scrolling asks for the next one.
     */
    private boolean loadMore;

    @Override
    protected void initNaviHeadView() {
        super.initNaviHeadView();
        addTextViewByIdAndStr(R.id.navi_title_txt, id2String(R.string.orders_recently_viewed));
        hideViewId(R.id.navi_right_layout, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recently_viewed);
        initNaviHeadView();

        PullToRefreshBase.OnRefreshListener<ExpandableListView> refreshA = new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                refresh();
            }
        };
        mPullToRefreshExpandableListView.setOnRefreshListener(refreshA);
        mExpandableListView = mPullToRefreshExpandableListView.getRefreshableView();
        mExpandableListView.setGroupIndicator(null);
        mExpandableListView.setDivider(null);
        mFooterViewA = new ListProgressView(INSTANCE);
        mFooterViewA.setPageType(ListProgressView.PageType.Both);
        mExpandableListView.addFooterView(mFooterViewA);
        mHistoryAdapter = new WishListAdapter2(this);
        mHistoryAdapter.setGoProductDTInterface(this);
        mHistoryAdapter.setGoStoreInterface(this);
        mHistoryAdapter.setFindSimilarInterface(this);
        mExpandableListView.setAdapter(mHistoryAdapter);
        mExpandableListView.setOnScrollListener(this);
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the header click, so a day can't be collapsed;
                // showHistory expands every group.
                return true;
            }
        });

        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
            }
        });
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(null);
        mFooterViewB = new ListProgressView(INSTANCE);
        mFooterViewB.setPageType(ListProgressView.PageType.Both);
        mListView.addFooterView(mFooterViewB);
        mShopAdapter = new ShopAdapter(this);
        mShopAdapter.setShopItemClickListener(this);
        mListView.setAdapter(mShopAdapter);
        mListView.setOnScrollListener(this);

        // The recommendation list stays hidden until an empty history calls for it.
        hideView(mPullToRefreshListView, true);
        loadMore = false;
        taskRunning = true;
        // The first load sets taskRunning itself, so scrolling and pulling stay idle until
        // taskDone.
        executeWeb(TASK_HISTORY, DEFAULT_TASK_TEXT);
    }

    /** A pull always starts again from the first page of the history. */
    private void refresh() {
        // Even while recommendations are shown, this asks for the history, whose response decides
        // again which list to show.
        if (!taskRunning && isNetOk()) {
            loadMore = false;
            taskRunning = true;
            executeWeb(TASK_HISTORY, null);
        } else {
            // When nothing starts, both pulls are completed, since either list could have been the
            // one pulled.
            mPullToRefreshExpandableListView.onRefreshComplete();
            mPullToRefreshListView.onRefreshComplete();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.scroll_top_img) {
            // Scrolls whichever list is shown back to its top.
            if (isFromNoData) {
                mListView.setSelection(0);
            } else {
                mExpandableListView.setSelection(0);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Paging follows the list that is shown, since both lists report their scrolling here.
        JSONArray shown = isFromNoData ? recommends : history;
        // Runs at the end of the shown list, footer counted, when items are held, no request is
        // running and more can be fetched.
        if (firstVisibleItem + visibleItemCount >= totalItemCount && shown != null && shown.length() > 0
                && !taskRunning && haveMore && isNetOk()) {
            loadMore = true;
            taskRunning = true;
            (isFromNoData ? mFooterViewB : mFooterViewA).setFooterViewStatus(ListProgressView.Status.Loading);
            executeWeb(isFromNoData ? TASK_RECOMMEND : TASK_HISTORY, null);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public HttpResult doTask(int id, Object... params) throws Exception {
        if (TASK_HISTORY == id) {
            // pageToLoad gets loadMore and the history held so far to choose the page.
            int page = pageToLoad(loadMore, history);
            return HttpService.getRecentlyViewed(page);
        } else if (TASK_RECOMMEND == id) {
            int page = pageToLoad(loadMore, recommends);
            return HttpService.assumeLike(6, page, 0L, Constants.APP_PAGE_SIZE);
        }
        return super.doTask(id, params);
    }

    @Override
    public void taskDone(int id, HttpResult r) {
        // For every task, both pulls are completed and the guard is released before the checks, so
        // a failure leaves the screen usable.
        mPullToRefreshExpandableListView.onRefreshComplete();
        mPullToRefreshListView.onRefreshComplete();
        taskRunning = false;
        if (r == null) {
            toast(DEFAULT_HTTP_ERROR);
            return;
        }
        if (!r.isSuccess()) {
            toast(r.returnMsg);
            return;
        }
        JSONArray page = AppUtil.toJsonArray((String) r.payload);
        if (TASK_HISTORY == id) {
            history = withPage(loadMore, history, page);
            haveMore = history.length() < r.pageTotalCount;
            // An empty history switches to the recommendation list and fetches its first page
            // right away, keeping taskRunning set for that request.
            if (history.length() == 0) {
                isFromNoData = true;
                hideView(mPullToRefreshExpandableListView, true);
                showView(mPullToRefreshListView);
                showViewById(R.id.recently_viewed_empty_txt);
                loadMore = false;
                taskRunning = true;
                executeWeb(TASK_RECOMMEND, null);
            } else {
                // A non-empty history shows the grouped list again and hides the recommendation
                // list and the empty text.
                isFromNoData = false;
                hideView(mPullToRefreshListView, true);
                hideViewId(R.id.recently_viewed_empty_txt, true);
                showView(mPullToRefreshExpandableListView);
                showHistory();
                // Blank while more history can come, the no-more state otherwise.
                mFooterViewA.setFooterViewStatus(haveMore ? ListProgressView.Status.Nothing : ListProgressView.Status.NoData);
            }
        } else if (TASK_RECOMMEND == id) {
            recommends = withPage(loadMore, recommends, page);
            haveMore = recommends.length() < r.pageTotalCount;
            mShopAdapter.fillNewData(recommends);
            // The footer stays blank while more can come or the list is empty, and shows its
            // no-more state only after a non-empty last page.
            mFooterViewB.setFooterViewStatus(haveMore || recommends.length() == 0
                    ? ListProgressView.Status.Nothing : ListProgressView.Status.NoData);
        }
        super.taskDone(id, r);
    }

    /** Groups the history by its browseDate (yyyy-MM-dd; undated ones together), keeping the server's newest-first order. */
    private void showHistory() {
        // Dates are compared as yyyy-MM-dd text in the device's time zone, so browseDate only
        // matches today or yesterday when it has that form.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String today = df.format(new Date());
        // Yesterday is taken as exactly 24 hours before now.
        String yesterday = df.format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
        JSONArray groups = new JSONArray();
        Map<Long, JSONArray> children = new HashMap<>();
        String lastDate = null;
        JSONArray current = null;
        for (int i = 0; i < history.length(); i++) {
            JSONObject item = history.optJSONObject(i);
            String date = item.optString("browseDate");
            // A new group opens only when the date differs from the previous item's, so items must
            // arrive sorted by date: dates D, D, E, D give three groups, with the last D on its
            // own.
            if (current == null || !date.equals(lastDate)) {
                // Group ids run 1, 2, 3 and key the children map, which is how each group finds
                // its items.
                long groupId = groups.length() + 1;
                JSONObject group = new JSONObject();
                addKeyValue2JsonObject(group, "groupId", groupId);
                addKeyValue2JsonObject(group, "groupName", today.equals(date) ? id2String(R.string.orders_today)
                        : yesterday.equals(date) ? id2String(R.string.orders_yesterday)
                        : StringUtils.isBlank(date) ? id2String(R.string.orders_recently_viewed) : date);
                groups.put(group);
                current = new JSONArray();
                children.put(groupId, current);
                lastDate = date;
            }
            current.put(item);
        }
        mHistoryAdapter.fillNewData(groups, children);
        // Groups start collapsed, so each one is expanded after every fill.
        for (int i = 0; i < mHistoryAdapter.getGroupCount(); i++) {
            mExpandableListView.expandGroup(i);
        }
    }

    private void openProduct(JSONObject product) {
        Map<String, Object> args = new HashMap<>();
        // productId is used when present and non-empty, and id otherwise.
        args.put("selectedProductId", StringUtils.isNotEmpty(product.optString("productId"))
                ? product.optString("productId") : product.optString("id"));
        // A customPageName from the opening intent replaces RecentlyViewed as the source page.
        args.put("orderFrom", StringUtils.isNotBlank(getIntentString("customPageName"))
                ? getIntentString("customPageName") : "RecentlyViewed");
        args.put("source", getIntentString("source"));
        open(ProductDTNew.class, args);
    }

    @Override
    public void onShopItemClick(JSONObject data, Object... objects) {
        openProduct(data);
    }

    @Override
    public void goProductDT(JSONObject data) {
        openProduct(data);
    }

    @Override
    public void goStore(JSONObject data) {
        Map<String, Object> args = new HashMap<>();
        args.put("sellerId", data.optString("storeId"));
        args.put("goStoreTag", 3);
        args.put("browseStoreFrom", "RecentlyViewed");
        open(StoreDT.class, args);
    }

    @Override
    public void findSimilar(JSONObject data) {
        Map<String, Object> args = new HashMap<>();
        // An empty title is passed; the page comes from the item's searchSimilarUrl.
        args.put("title", "");
        args.put("url", data.optString("searchSimilarUrl"));
        args.put("orderFrom", "Search_similar_RecentlyViewed");
        open(WebView1T.class, args);
    }
}
