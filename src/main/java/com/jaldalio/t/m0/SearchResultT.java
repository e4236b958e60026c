/*
 * Runs a paged product search and shows the rows in one RecyclerView, through either a row adapter
 * or a two-column grid adapter that share one StaggeredGridLayoutManager. Every change of keyword,
 * category, sort or price range goes through reload, which clears loadMore so that the next reply
 * in taskDone replaces datas. Scrolling to the bottom sets loadMore, so the reply is appended
 * instead. taskDone rebuilds the category chips on a fresh search, counts products, works out
 * haveMore and passes the rows to showDatas. A wish-list toggle keeps its product in wishData from
 * add2Wish until taskDone.
 */
package com.jaldalio.t.m0;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.http.HttpResult;
import com.android.util.AppUtil;
import com.jaldalio.R;
import com.jaldalio.core.ClickCategoryNameFromSearchListener;
import com.jaldalio.core.Constants;
import com.jaldalio.core.DataStatusChangedListener;
import com.jaldalio.core.GoSearchSimilarListener;
import com.jaldalio.core.GoSearchWishListListener;
import com.jaldalio.core.HttpService;
import com.jaldalio.core.ShopItemClickListener;
import com.jaldalio.t.BaseT;
import com.jaldalio.t.adapter.FloorProductAdapter;
import com.jaldalio.t.adapter.SearchResultLinearLayoutAdapter;
import com.jaldalio.ui.MainActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Products found for a keyword and/or a category, a page at a time. The list can be sorted,
 * narrowed by the categories the results fall in (the chips above the list) and by a price range
 * (the drawer), and shown as rows or as a two-column grid.
 */
public class SearchResultT extends BaseT implements ShopItemClickListener, GoSearchSimilarListener,
        GoSearchWishListListener, DataStatusChangedListener, ClickCategoryNameFromSearchListener,
        FloorProductAdapter.AddToWishCallbak {

    /**
     * Task ids go to executeWeb and are told apart again in doTask and taskDone. The two collect
     * ids share one request and differ only in the flag given to collectCard.
     */
    private static final int TASK_SEARCH = 0;
    private static final int TASK_COLLECT = 13;
    private static final int TASK_UN_COLLECT = 14;

    FrameLayout mRootView;
    ImageView scrollTopImg;
    ImageView switchStyleImg;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    TextView sortTxt;
    TextView filterTxt;
    TextView cartAmountTxt;
    TextView searchTxt;
    DrawerLayout drawer;
    LinearLayout navigationView;
    ImageView searchResultTopBgImg;
    RecyclerView outFilterRv;

    private String keyword;
    private String categoryId;
    private int sort;
    /**
     * Empty strings, not null, mean no price limit. Reset puts them back to empty, and confirm
     * takes the two box texts as typed.
     */
    private String minPrice = "";
    private String maxPrice = "";

    /**
     * The last page merged into datas. It moves only in taskDone after a successful reply, so a
     * failed load-more leaves it as it was and the next scroll asks for the same following page.
     */
    private int page = 1;
    /**
     * Tells search and taskDone whether the coming reply is appended (true) or replaces everything
     * (false). It is set only by the scroll listener and cleared by reload or a successful search
     * reply.
     */
    private boolean loadMore;
    /**
     * Set from each successful search reply. The scroll listener requests nothing further while it
     * is false.
     */
    private boolean haveMore;
    /** Every row loaded so far, the "related searches" blocks included. */
    private JSONArray datas = new JSONArray();
    /** The products among datas, which is what pageTotalCount counts. */
    private int productCount;

    /**
     * Mirrors the saved list style. The span count, the adapter on the RecyclerView and showDatas
     * must all follow it together.
     */
    private boolean gridMode;
    private StaggeredGridLayoutManager mLayoutManager;
    private SearchResultLinearLayoutAdapter listAdapter;
    private FloorProductAdapter gridAdapter;
    private CategoryChipAdapter chipAdapter;
    /**
     * The product whose wish state is being toggled. add2Wish sets it, doTask sends it and
     * taskDone updates the adapter with it. Only one product is held, so a second tap before the
     * reply replaces it.
     */
    private JSONObject wishData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_result);
        initNaviHeadView();

        keyword = getIntentString("keyword");
        categoryId = getIntentString("belongCategory");
        showTitle();

        // The saved style is 1 for grid; any other value, including the default 0, means rows.
        gridMode = getSp(Constants.SP_LIST_TYPE, 0) == 1;
        mLayoutManager = new StaggeredGridLayoutManager(gridMode ? 2 : 1, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        listAdapter = new SearchResultLinearLayoutAdapter(this);
        listAdapter.setShopItemClickListener(this);
        listAdapter.setGoSearchSimilarListener(this);
        listAdapter.setmGoSearchWishListListener(this);
        listAdapter.setDataStatusChangedListener(this);
        listAdapter.setClickCategoryNameFromSearchListener(this);
        listAdapter.setSearchSimilarStatus(true);
        // Both adapters are built once and swapped on the same RecyclerView. Only the row adapter
        // gets the click, similar, wish and category listeners here.
        gridAdapter = new FloorProductAdapter(this, mRecyclerView, this);
        gridAdapter.setDataStatusChangedListener(this);
        mRecyclerView.setAdapter(gridMode ? gridAdapter : listAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // With a span count of 1 or 2, index 0 is the top item of the first column. The
                // scroll-to-top button appears once that item is at position 3 or later, which is
                // the fourth row in row mode.
                int[] first = mLayoutManager.findFirstVisibleItemPositions(null);
                if (first.length > 0 && first[0] >= 3) {
                    showView(scrollTopImg);
                } else {
                    hideView(scrollTopImg, true);
                }
                // The next page is asked for once the list can scroll down no further.
                if (dy > 0 && !recyclerView.canScrollVertically(1) && haveMore && !taskRunning) {
                    loadMore = true;
                    search();
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull during a running search is dropped, so two replies can't both reset or
                // append datas. The spinner is turned off by hand because no new reply will do it.
                if (taskRunning) {
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    reload();
                }
            }
        });

        chipAdapter = new CategoryChipAdapter();
        outFilterRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        outFilterRv.setAdapter(chipAdapter);

        sortTxt.setOnClickListener(this);
        filterTxt.setOnClickListener(this);
        switchStyleImg.setOnClickListener(this);
        scrollTopImg.setOnClickListener(this);
        searchTxt.setOnClickListener(this);
        findViewById(R.id.search_result_cart_layout).setOnClickListener(this);
        findViewById(R.id.search_filter_reset_txt).setOnClickListener(this);
        findViewById(R.id.search_filter_confirm_txt).setOnClickListener(this);

        // The first search is a fresh one (loadMore starts false) and asks for page 1.
        mSwipeRefreshLayout.setRefreshing(true);
        search();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String count = getSp(Constants.SP_CART_COUNT, "");
        // The cart badge is read from preferences each time the page comes back. It is hidden for
        // an empty value or "0".
        if (StringUtils.isBlank(count) || "0".equals(count)) {
            hideView(cartAmountTxt, true);
        } else {
            showView(cartAmountTxt);
            cartAmountTxt.setText(count);
        }
    }

    private void showTitle() {
        // Without a keyword, as when the page is opened for similar items, the title extra is
        // shown instead.
        searchTxt.setText(StringUtils.isNotBlank(keyword) ? keyword : getIntentString("title"));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sort_txt:
                showSortDialog();
                break;
            case R.id.filter_txt:
                drawer.openDrawer(Gravity.END);
                break;
            case R.id.switch_style_img:
                switchStyle();
                break;
            case R.id.scroll_top_img:
                mRecyclerView.scrollToPosition(0);
                hideView(scrollTopImg, true);
                break;
            case R.id.navi_title_txt:
                // Back to the search page to change the keyword.
                open(SearchT.class, "keyword", keyword, true);
                break;
            case R.id.search_result_cart_layout:
                open(MainActivity.class, "tabIndex", MainActivity.TAB_CART);
                break;
            case R.id.search_filter_reset_txt:
                ((EditText) findViewById(R.id.search_filter_min_price_et)).setText("");
                ((EditText) findViewById(R.id.search_filter_max_price_et)).setText("");
                // Clearing the boxes alone would not change the search, because doTask sends these
                // fields, not the box texts.
                minPrice = "";
                maxPrice = "";
                drawer.closeDrawer(Gravity.END);
                reload();
                break;
            case R.id.search_filter_confirm_txt:
                // The texts are taken as typed, with no check that they are numbers or that min is
                // below max.
                minPrice = etTxt((EditText) findViewById(R.id.search_filter_min_price_et));
                maxPrice = etTxt((EditText) findViewById(R.id.search_filter_max_price_et));
                hideKb();
                drawer.closeDrawer(Gravity.END);
                reload();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void goBack() {
        // Back first closes an open filter drawer and leaves the page only when the drawer is
        // already closed.
        if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        } else {
            super.goBack();
        }
    }

    private void showSortDialog() {
        final String[] sorts = getResources().getStringArray(R.array.search_sort_types);
        // The checked index and the value sent as sort are the same number. Index 0 is the
        // default, because sort starts at 0.
        new AlertDialog.Builder(this).setSingleChoiceItems(sorts, sort, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Picking the current choice again only closes the dialog and starts no request.
                if (which != sort) {
                    sort = which;
                    sortTxt.setText(sorts[which]);
                    reload();
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }).show();
    }

    /** Rows or a two-column grid; the choice is kept for the next search. */
    private void switchStyle() {
        gridMode = !gridMode;
        setSp(Constants.SP_LIST_TYPE, gridMode ? 1 : 0);
        // The layout manager is kept and only its span count changes, so the scroll listener's
        // mLayoutManager remains the one in use.
        mLayoutManager.setSpanCount(gridMode ? 2 : 1);
        mRecyclerView.setAdapter(gridMode ? gridAdapter : listAdapter);
        // The adapter just attached gets datas filtered for the new mode right away, with no new
        // request.
        showDatas();
    }

    private void reload() {
        // Clearing loadMore makes search ask for page 1 and makes taskDone replace datas rather
        // than append to it.
        loadMore = false;
        mSwipeRefreshLayout.setRefreshing(true);
        search();
    }

    private void search() {
        // Set before the request goes out. It blocks the scroll listener and pull-to-refresh until
        // taskDone clears it.
        taskRunning = true;
        // Page 1 for a fresh search, otherwise the page after the last one merged. For example,
        // once pages 1 and 2 are in, page is 2, so 3 is requested.
        executeWeb(TASK_SEARCH, null, loadMore ? page + 1 : 1);
    }

    private void showDatas() {
        if (gridMode) {
            // The grid shows products only, not the related-search blocks.
            JSONArray products = new JSONArray();
            // For example, the rows [product, HOT_KEY block, product] give the grid two items,
            // while the row adapter gets all three.
            for (int i = 0; i < datas.length(); i++) {
                JSONObject each = datas.optJSONObject(i);
                if (each != null && !"HOT_KEY".equals(each.optString("showType"))) {
                    products.put(each);
                }
            }
            gridAdapter.refreshDatas(products);
        } else {
            listAdapter.refreshDatas(datas);
        }
        // The empty text follows what the current adapter shows. In grid mode, a result made only
        // of HOT_KEY blocks still counts as empty.
        if (gridMode ? productCount == 0 : datas.length() == 0) {
            showViewById(R.id.search_result_empty_txt);
        } else {
            hideViewId(R.id.search_result_empty_txt, true);
        }
    }

    @Override
    public HttpResult doTask(int taskId, Object... params) throws Exception {
        if (taskId == TASK_SEARCH) {
            Map<String, Object> args = new HashMap<>();
            args.put("keyword", keyword);
            args.put("categoryId", categoryId);
            args.put("caAttribute", getIntentString("caAttribute"));
            args.put("sort", sort);
            args.put("minPrice", minPrice);
            args.put("maxPrice", maxPrice);
            // params[0] is the page number worked out in search. caAttribute is read from the
            // intent on every request, unlike keyword and categoryId, which can change.
            args.put("page", params[0]);
            args.put("pageSize", Constants.APP_PAGE_SIZE);
            return HttpService.searchProduct(args);
        }
        if (taskId == TASK_COLLECT || taskId == TASK_UN_COLLECT) {
            return HttpService.collectCard(wishData, taskId == TASK_COLLECT);
        }
        return super.doTask(taskId, params);
    }

    @Override
    public void taskDone(int taskId, HttpResult result) {
        if (taskId == TASK_SEARCH) {
            // Only the search task holds taskRunning and the spinner, so a wish reply doesn't
            // release them while a search is still running.
            taskRunning = false;
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // A null result means no reply at all. The generic error is shown, and datas, page and
        // loadMore stay as they were.
        if (result == null) {
            toast(DEFAULT_HTTP_ERROR);
            super.taskDone(taskId, result);
            return;
        }
        if (!result.isSuccess()) {
            toast(result.returnMsg);
        } else if (taskId == TASK_SEARCH) {
            JSONArray rows = AppUtil.toJsonArray((String) result.payload);
            if (!loadMore) {
                // A fresh search resets page, datas, the product count and the chips from the
                // reply's categoryFacets (empty when absent), then scrolls back to the top.
                page = 1;
                datas = new JSONArray();
                productCount = 0;
                chipAdapter.chips = result.rawJson.optJSONArray("categoryFacets") == null
                        ? new JSONArray() : result.rawJson.optJSONArray("categoryFacets");
                chipAdapter.notifyDataSetChanged();
                mRecyclerView.scrollToPosition(0);
            } else {
                // Advanced only after a successful reply, so page always names the last page
                // merged.
                page++;
            }
            for (int i = 0; i < rows.length(); i++) {
                JSONObject each = rows.optJSONObject(i);
                datas.put(each);
                // Null entries and HOT_KEY blocks are kept in datas but not counted, so
                // productCount can be compared with the server's product total.
                if (each != null && !"HOT_KEY".equals(each.optString("showType"))) {
                    productCount++;
                }
            }
            // For example, with pageTotalCount 45 and pages of 20, productCount is 40 after two
            // pages, so haveMore is true. Page 3 brings 5, and because 45 is not below 45, paging
            // stops. An empty page also stops paging, whatever the total says.
            haveMore = rows.length() > 0 && productCount < result.pageTotalCount;
            loadMore = false;
            showDatas();
        } else if (taskId == TASK_COLLECT || taskId == TASK_UN_COLLECT) {
            // The new state goes to the adapter matching gridMode when the reply arrives.
            if (gridMode) {
                gridAdapter.refreshWishListState(wishData, taskId == TASK_COLLECT);
            } else {
                listAdapter.refreshWishListState(wishData, taskId == TASK_COLLECT);
            }
            toast(id2String(taskId == TASK_COLLECT ? R.string.product_collected : R.string.product_uncollected));
        }
        super.taskDone(taskId, result);
    }

    private static String productId(JSONObject product) {
        // Rows carry the product id under either id or productId. id wins when it is non-empty.
        return StringUtils.isNotEmpty(product.optString("id")) ? product.optString("id") : product.optString("productId");
    }

    @Override
    public void onShopItemClick(JSONObject data, Object... objects) {
        Map<String, Object> params = new HashMap<>();
        // orderFrom is fixed for this page. source passes on the pageFrom extra this page was
        // opened with.
        params.put("selectedProductId", productId(data));
        params.put("orderFrom", "Search_Result");
        params.put("source", getIntentString("pageFrom"));
        open(ProductDTNew.class, params);
    }

    /** Similar items are the other products of the product's category. */
    @Override
    public void goSearchSimilar(JSONObject data, Object... objects) {
        Map<String, Object> params = new HashMap<>();
        // Opens another results page with no keyword. Its title falls back to the title extra, and
        // its chips fall back to this belongCategory when deselected.
        params.put("globalSearch", getIntentInt("globalSearch"));
        params.put("belongCategory", data.optString("categoryId"));
        params.put("title", id2String(R.string.search_similar_items));
        params.put("pageFrom", "SearchSimilar");
        open(SearchResultT.class, params);
    }

    @Override
    public void goSearchWishList(JSONObject data, Object... objects) {
        add2Wish(data);
    }

    @Override
    public void add2Wish(JSONObject product) {
        // Nothing is sent unless the login check passes. The product's current isCollect flag
        // picks the opposite request.
        if (checkLoginAndRegStateFinsh()) {
            wishData = product;
            executeWeb(product.optBoolean("isCollect") ? TASK_UN_COLLECT : TASK_COLLECT, null);
        }
    }

    @Override
    public void dataChanged(JSONObject data, int actionType) {
        // Only the adapter currently attached is redrawn.
        if (gridMode) {
            gridAdapter.notifyDataSetChanged();
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    /** A keyword of a related-search block replaces the current search. */
    @Override
    public void clickCategoryNameFromSearch(String keyword, int position) {
        // categoryId is cleared so the new keyword searches every category. Sort and the price
        // range are kept.
        this.keyword = keyword;
        this.categoryId = "";
        showTitle();
        reload();
    }

    /** The categories the results fall in; a tap narrows the results to one, a second tap widens them again. */
    private class CategoryChipAdapter extends RecyclerView.Adapter<CategoryChipAdapter.Holder> {

        /**
         * Replaced whole in taskDone on every fresh search. Load-more replies leave it as it is.
         */
        JSONArray chips = new JSONArray();

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(getLayoutInflater().inflate(R.layout.search_filter_chip_cell, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final JSONObject chip = chips.optJSONObject(position);
            // A chip counts as selected when its categoryId equals the one being searched. The
            // value is fixed at bind time and captured by the click listener, so chips are rebound
            // after each fresh search.
            final boolean selected = StringUtils.equals(chip.optString("categoryId"), categoryId);
            holder.nameTxt.setText(chip.optString("categoryName"));
            holder.nameTxt.setTextColor(ContextCompat.getColor(SearchResultT.this,
                    selected ? R.color.catalogue_orange : R.color.catalogue_text));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the selected chip goes back to the category the page was opened with
                    // (the belongCategory extra), not to no category. Any other chip narrows the
                    // search to its own category.
                    categoryId = selected ? getIntentString("belongCategory") : chip.optString("categoryId");
                    reload();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return chips.length();
        }

        class Holder extends RecyclerView.ViewHolder {
            TextView nameTxt;

            Holder(View itemView) {
                super(itemView);
                nameTxt = itemView.findViewById(R.id.search_filter_chip_txt);
            }
        }
    }
}
