/*
 * Shows one store and its products in a two-column grid, page by page, with follow or unfollow, a
 * category filter and wishlist toggling. onCreate settles storeId, then requests the store and the
 * first product page. Each task id passed to executeWeb is the one doTask switches on to pick the
 * HttpService call, and taskDone switches on it again to use the result. Paging rests on four
 * fields: page, loadMore, haveMore and taskRunning. loadProducts asks for page + 1 or restarts at
 * 1, and page only moves once rows arrive. Whether the user follows the store is read from, and
 * written to, the user record in App, not the store object.
 */
package com.jaldalio.t.m0;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.http.HttpResult;
import com.android.util.AppUtil;
import com.bumptech.glide.Glide;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.core.Constants;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.BaseT;
import com.jaldalio.t.adapter.FloorProductAdapter;
import com.jaldalio.t.dialog.ActionSheetAlert;
import com.jaldalio.t.dialog.DialogSelectCategory;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A store: its name and followers, a follow button, and its products a page at a time, which can
 * be narrowed to one of the store's categories. The store comes from "sellerId", or, without one,
 * from the store saved under STORE_INTENT_DATA by the screen that loaded it.
 */
public class StoreDT extends BaseT implements FloorProductAdapter.AddToWishCallbak,
        DialogSelectCategory.CategorySelectListener {

    /**
     * Task ids handed to executeWeb and matched in doTask and taskDone. Each must differ from the
     * others, since one switch serves them all.
     */
    private static final int TASK_STORE = 0;
    private static final int TASK_PRODUCTS = 1;
    private static final int TASK_FOLLOW = 2;
    private static final int TASK_UN_FOLLOW = 3;
    private static final int TASK_CATEGORIES = 4;
    private static final int TASK_COLLECT = 13;
    private static final int TASK_UN_COLLECT = 14;

    CoordinatorLayout coordinatorLayout;
    ImageView whatsappImg;

    private String storeId;
    /**
     * Starts as an empty object, so optString and optInt calls in showStore and onClick give
     * defaults ("" or 0) until a store is loaded.
     */
    private JSONObject store = new JSONObject();
    /**
     * An empty id means no filter. The "All" entry built in taskDone carries exactly this empty
     * id.
     */
    private String categoryId = "";

    private RecyclerView mRecyclerView;
    private FloorProductAdapter mAdapter;
    private JSONArray products = new JSONArray();
    /**
     * The last page whose rows were added to products. It changes only in taskDone after a
     * successful product load.
     */
    private int page = 1;
    /**
     * True while the pending product request is for the next page rather than a fresh first page.
     * Both loadProducts and taskDone read it.
     */
    private boolean loadMore;
    /**
     * Set after each product page. Scrolling to the bottom loads more only while this is true.
     */
    private boolean haveMore;
    /**
     * The product whose wishlist state is being toggled. doTask sends it, and taskDone uses it to
     * refresh the same card.
     */
    private JSONObject wishData;

    @Override
    protected void initNaviHeadView() {
        super.initNaviHeadView();
        addTextViewByIdAndStr(R.id.navi_title_txt, id2String(R.string.store_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_dt);
        initNaviHeadView();

        mRecyclerView = findViewById(R.id.store_product_rv);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new FloorProductAdapter(this, mRecyclerView, this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Loads more only when scrolling down (dy > 0) and the list cannot move further
                // down. It also needs another page to exist and no product task to be running,
                // because onScrolled fires many times at the bottom.
                if (dy > 0 && !recyclerView.canScrollVertically(1) && haveMore && !taskRunning) {
                    loadMore = true;
                    loadProducts();
                }
            }
        });
        findViewById(R.id.store_follow_btn).setOnClickListener(this);

        // A non-blank "sellerId" extra wins. Otherwise the saved store is read and shown at once,
        // before the fresh copy arrives.
        storeId = getIntentString("sellerId");
        if (StringUtils.isBlank(storeId)) {
            store = AppUtil.toJsonObject(getSp(Constants.STORE_INTENT_DATA, ""));
            // The saved record may carry its id under "storeId" or only under "id". For example,
            // {"id":"42"} gives storeId "42". After this, storeId is never null, because optString
            // returns "" rather than null.
            storeId = StringUtils.isNotEmpty(store.optString("storeId")) ? store.optString("storeId") : store.optString("id");
            showStore();
        }
        // The saved store may be old, so it is loaded again either way.
        executeWeb(TASK_STORE, null);
        // loadMore is still false here, so the first request asks for page 1.
        loadProducts();
    }

    private void showStore() {
        addTextViewByIdAndStr(R.id.store_name_txt, store.optString("storeName"));
        addTextViewByIdAndStr(R.id.store_follow_count_txt, getString(R.string.store_followers, store.optInt("followers")));
        addTextViewByIdAndStr(R.id.store_follow_btn, id2String(isFollow() ? R.string.store_following : R.string.store_follow));
        Glide.with(this).load(store.optString("storeHeadImg")).placeholder(R.drawable.store_logo)
                .into((ImageView) findViewById(R.id.store_logo_img));
    }

    /** The stores the user follows come with the user's own record. */
    private boolean isFollow() {
        JSONArray follows = App.getUserInfo().optJSONArray("followStores");
        // A missing "followStores" array counts as not following, because the null check sits in
        // the loop condition.
        for (int i = 0; follows != null && i < follows.length(); i++) {
            if (storeId.equals(follows.optString(i))) {
                return true;
            }
        }
        return false;
    }

    /** Keeps the user's own record in step with a follow or unfollow. */
    private void saveFollow(boolean follow) {
        JSONObject user = App.getUserInfo();
        JSONArray old = user.optJSONArray("followStores");
        // Builds a new list without this store, then appends it when following. This drops
        // duplicates of the store. For example, ["a","b"] followed on "a" becomes ["b","a"], and
        // unfollowed it becomes ["b"].
        JSONArray follows = new JSONArray();
        for (int i = 0; old != null && i < old.length(); i++) {
            if (!storeId.equals(old.optString(i))) {
                follows.put(old.optString(i));
            }
        }
        if (follow) {
            follows.put(storeId);
        }
        addKeyValue2JsonObject(user, "followStores", follows);
        // Written back to App so that isFollow and any other reader of the user record see the
        // change.
        App.setUserInfo(user);
    }

    private void loadProducts() {
        // Set before the request so the scroll listener cannot start a second product load while
        // this one runs.
        taskRunning = true;
        // With page at 2, a next-page load requests page 3. page itself becomes 3 only in
        // taskDone. A fresh load always requests 1.
        executeWeb(TASK_PRODUCTS, null, loadMore ? page + 1 : 1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.whatsapp_img:
                String phone = store.optString("phone");
                if (StringUtils.isBlank(phone)) {
                    toast(id2String(R.string.store_no_phone));
                } else if (isValidContext(this)) {
                    // Asks with CallPhoneAlert before dialing.
                    tel(phone);
                }
                break;
            case R.id.bt_store_category:
                executeWeb(TASK_CATEGORIES, null);
                break;
            case R.id.bt_store_info:
                showCommonAlertWithTitle(store.optString("storeName"), getString(R.string.store_info,
                        store.optString("description"), store.optInt("followers"), store.optInt("productCount")));
                break;
            case R.id.store_follow_btn:
                // Without login nothing is sent. The break still falls through to the click
                // tracking below the switch.
                if (!checkLoginAndRegState()) {
                    break;
                }
                if (isFollow()) {
                    // Unfollowing asks first.
                    new ActionSheetAlert(this, new ActionSheetAlert.ActionListener() {
                        @Override
                        public void onUnfollow() {
                            executeWeb(TASK_UN_FOLLOW, null);
                        }
                    }).show();
                } else {
                    executeWeb(TASK_FOLLOW, null);
                }
                break;
        }
        // Runs for every click, whichever case matched.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /** The store's categories are offered with "All" on top. */
    @Override
    public void selectCategory(JSONObject category) {
        categoryId = category.optString("categoryId");
        addTextViewByIdAndStr(R.id.bt_store_category, category.optString("categoryName"));
        // A new category restarts at page 1, so taskDone replaces the list instead of appending to
        // it.
        loadMore = false;
        loadProducts();
    }

    @Override
    public void add2Wish(JSONObject product) {
        if (checkLoginAndRegStateFinsh()) {
            wishData = product;
            // The product's own "isCollect" flag decides the direction: collected products are
            // removed, others added.
            executeWeb(product.optBoolean("isCollect") ? TASK_UN_COLLECT : TASK_COLLECT, null);
        }
    }

    @Override
    public HttpResult doTask(int taskId, Object... params) throws Exception {
        switch (taskId) {
            case TASK_STORE:
                return HttpService.getStoreInfo(storeId, getIntentString("browseStoreFrom"));
            case TASK_PRODUCTS:
                // params[0] is the page number chosen in loadProducts.
                return HttpService.getStoreProducts(storeId, categoryId, (Integer) params[0]);
            case TASK_FOLLOW:
                return HttpService.followStore(storeId);
            case TASK_UN_FOLLOW:
                return HttpService.unFollowStore(storeId);
            case TASK_CATEGORIES:
                return HttpService.getStoreCategorys(storeId);
            case TASK_COLLECT:
            case TASK_UN_COLLECT:
                return HttpService.collectCard(wishData, taskId == TASK_COLLECT);
        }
        // Ids this class does not know are left to BaseT.
        return super.doTask(taskId, params);
    }

    @Override
    public void taskDone(int taskId, HttpResult result) {
        if (taskId == TASK_PRODUCTS) {
            // Cleared first, even on a null or failed result, so that scrolling can try again.
            taskRunning = false;
        }
        if (result == null) {
            toast(DEFAULT_HTTP_ERROR);
            super.taskDone(taskId, result);
            return;
        }
        if (!result.isSuccess()) {
            toast(result.returnMsg);
        } else if (taskId == TASK_STORE) {
            store = AppUtil.toJsonObject((String) result.payload);
            showStore();
        } else if (taskId == TASK_PRODUCTS) {
            JSONArray rows = AppUtil.toJsonArray((String) result.payload);
            // A next-page result advances page by one. A fresh result resets page to 1 and drops
            // the old rows before the new ones are added.
            if (loadMore) {
                page++;
            } else {
                page = 1;
                products = new JSONArray();
            }
            for (int i = 0; i < rows.length(); i++) {
                products.put(rows.opt(i));
            }
            // Stops paging when a page comes back empty, or when the rows held reach
            // pageTotalCount. For example, 40 rows held with a total of 45 keeps haveMore true. An
            // empty page ends it whatever the total says.
            haveMore = rows.length() > 0 && products.length() < result.pageTotalCount;
            loadMore = false;
            mAdapter.refreshDatas(products);
            // The empty-list text shows only when no product is held after this load.
            if (products.length() == 0) {
                showViewById(R.id.store_empty_txt);
            } else {
                hideViewId(R.id.store_empty_txt, true);
            }
        } else if (taskId == TASK_FOLLOW || taskId == TASK_UN_FOLLOW) {
            // The server's answer decides the outcome: its "isFollow" updates the user record, and
            // its "followers" replaces the count on screen.
            JSONObject follow = AppUtil.toJsonObject((String) result.payload);
            saveFollow(follow.optBoolean("isFollow"));
            addKeyValue2JsonObject(store, "followers", follow.optInt("followers"));
            showStore();
        } else if (taskId == TASK_CATEGORIES) {
            // The empty categoryId of this first entry makes the product request unfiltered when
            // it is picked.
            JSONArray categories = new JSONArray();
            JSONObject all = new JSONObject();
            addKeyValue2JsonObject(all, "categoryId", "");
            addKeyValue2JsonObject(all, "categoryName", id2String(R.string.store_all_categories));
            categories.put(all);
            JSONArray storeCategories = AppUtil.toJsonArray((String) result.payload);
            for (int i = 0; i < storeCategories.length(); i++) {
                categories.put(storeCategories.opt(i));
            }
            // The dialog opens only while isValidContext holds for this activity.
            if (isValidContext(this)) {
                new DialogSelectCategory(this, this, categories).show();
            }
        } else if (taskId == TASK_COLLECT || taskId == TASK_UN_COLLECT) {
            // Flips the card of the product saved in wishData: collected for TASK_COLLECT,
            // otherwise not.
            mAdapter.refreshWishListState(wishData, taskId == TASK_COLLECT);
        }
        super.taskDone(taskId, result);
    }
}
