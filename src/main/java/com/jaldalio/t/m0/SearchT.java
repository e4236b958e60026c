/*
 * Builds the search page from four sources: hot keywords and recently viewed products fetched from
 * the server, search history kept in preferences, and keyword suggestions requested on each edit
 * of the box. Every way to search (hot key, history entry, suggestion or typed text) ends in
 * doSearch, which puts the keyword at the head of the history and opens SearchResultT. Each
 * request goes through executeWeb with a task id: doTask picks the HttpService call, and taskDone
 * fills the matching adapter and shows or hides its block. The suggestion list and the hot layout
 * take turns on screen, depending on the box text and the suggestions returned.
 */
package com.jaldalio.t.m0;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.http.HttpResult;
import com.android.util.AppUtil;
import com.android.util.JsonArrayAdapter;
import com.android.util.ViewHolder;
import com.android.widgets.CustomGridView;
import com.bumptech.glide.Glide;
import com.jaldalio.R;
import com.jaldalio.core.Constants;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.BaseT;
import com.jaldalio.t.adapter.SearchCategoryItemsAdapter;
import com.jaldalio.t.view.TouchListView;
import com.jaldalio.t.view.TouchScrollView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Search page: hot keywords, the search history kept on the phone, the recently viewed products
 * kept by the server, and keyword suggestions while typing. A search opens SearchResultT.
 */
public class SearchT extends BaseT {

    /**
     * Task ids sent to executeWeb and matched again in doTask and taskDone.
     */
    private static final int TASK_HOT_KEYS = 0;
    private static final int TASK_SUGGEST = 1;
    private static final int TASK_RECENT_VIEWED = 2;
    private static final int TASK_CLEAR_RECENT_VIEWED = 3;

    /** Search history keeps the newest keywords first, at most this many. */
    private static final int HISTORY_SIZE = 10;

    AppCompatEditText mSearchEt;
    TouchListView mListView;
    FrameLayout tagCloudView;
    TouchScrollView hotLayout;
    FrameLayout searchHistoryLayout;
    ImageView searchTopBgImg;
    TextView cancelTxt;
    RecyclerView recentViewedRv;

    private SearchCategoryItemsAdapter hotKeysAdapter;
    private SearchCategoryItemsAdapter historyAdapter;
    private SuggestAdapter suggestAdapter;
    private RecentViewedAdapter recentViewedAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        initNaviHeadView();

        // A hot key may carry a categoryId, which is passed on as belongCategory to narrow the
        // results. The entry is looked up by position in the adapter's own data, and an empty id
        // is used when the lookup finds nothing.
        hotKeysAdapter = new SearchCategoryItemsAdapter(this, new SearchCategoryItemsAdapter.OnClickSearchCategoryItemListener() {
            @Override
            public void searchCategory(String keyword, int position) {
                JSONObject hotKey = hotKeysAdapter.getDatas().optJSONObject(position);
                doSearch(keyword, hotKey == null ? "" : hotKey.optString("categoryId"), "HotKey");
            }
        });
        ((CustomGridView) findViewById(R.id.search_hot_keys_grid)).setAdapter(hotKeysAdapter);

        // History entries store only the keyword, so these searches are never narrowed to a
        // category.
        historyAdapter = new SearchCategoryItemsAdapter(this, new SearchCategoryItemsAdapter.OnClickSearchCategoryItemListener() {
            @Override
            public void searchCategory(String keyword, int position) {
                doSearch(keyword, "", "History");
            }
        });
        ((CustomGridView) findViewById(R.id.search_history_grid)).setAdapter(historyAdapter);

        suggestAdapter = new SuggestAdapter(this);
        mListView.setAdapter(suggestAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The suggestion row's key is searched as is, with no category.
                JSONObject each = (JSONObject) suggestAdapter.getItem(position);
                doSearch(each.optString("key"), "", "Suggest");
            }
        });
        // Touching the suggestion list or the hot layout hides the keyboard, so scrolling either
        // one uncovers the screen.
        TouchListView.TouchListener hideKeyboard = new TouchListView.TouchListener() {
            @Override
            public void onTouchHide() {
                hideKb();
            }
        };
        mListView.setTouchListener(hideKeyboard);
        hotLayout.setTouchListener(new TouchScrollView.TouchListener() {
            @Override
            public void onTouchHide() {
                hideKb();
            }
        });

        recentViewedAdapter = new RecentViewedAdapter();
        recentViewedRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recentViewedRv.setAdapter(recentViewedAdapter);

        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key acts like the search button. Any other editor action
                // is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchInput();
                    return true;
                }
                return false;
            }
        });
        // The keyword handed over is only shown; suggestions start with the user's typing.
        String keyword = getIntentString("keyword");
        mSearchEt.setText(keyword);
        // The cursor is placed after the handed-over keyword. The text is set before the watcher
        // is added, so it sends no suggestion request.
        mSearchEt.setSelection(keyword.length());
        // The label starts out matching the handed-over keyword, using the same rule the watcher
        // applies afterwards.
        cancelTxt.setText(StringUtils.isBlank(keyword) ? R.string.search_cancel : R.string.search_go);
        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString().trim();
                // The right button reads "Cancel" on an empty box and "Search" otherwise.
                cancelTxt.setText(StringUtils.isBlank(keyword) ? R.string.search_cancel : R.string.search_go);
                // A blank box brings back the hot layout at once without a request. Every other
                // edit sends one suggestion request per change.
                if (StringUtils.isBlank(keyword)) {
                    hideView(mListView, true);
                    showView(hotLayout);
                } else {
                    executeWeb(TASK_SUGGEST, null, keyword);
                }
            }
        });
        loadHistory();
        // Hot keys are fetched once per page, while recently viewed products are fetched on every
        // resume.
        executeWeb(TASK_HOT_KEYS, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from a product page, the list of viewed products has changed.
        executeWeb(TASK_RECENT_VIEWED, null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.clear_img:
                // Clearing history is local only. loadHistory then finds nothing and hides the
                // block.
                removeSp(Constants.SP_SEARCH_HISTORY);
                loadHistory();
                break;
            case R.id.recent_viewed_clear_img:
                // The recently viewed list is emptied only after the server confirms the clear, in
                // taskDone.
                executeWeb(TASK_CLEAR_RECENT_VIEWED, null);
                break;
            case R.id.navi_left_img_layout:
                hideKb();
                goBack();
                break;
            case R.id.navi_search_layout:
                // This is the button labelled Cancel or Search: with an empty box it leaves the
                // page, otherwise it searches.
                if (etIsNull(mSearchEt)) {
                    hideKb();
                    goBack();
                } else {
                    searchInput();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void searchInput() {
        // Searching an empty box shows a toast. The check covers only this path, and doSearch
        // skips blank keywords for the others.
        if (etIsNull(mSearchEt)) {
            toast(id2String(R.string.search_input_empty));
            return;
        }
        doSearch(etTxt(mSearchEt), "", "Input");
    }

    /** Remembers the keyword and opens its results. */
    private void doSearch(String keyword, String categoryId, String pageFrom) {
        if (StringUtils.isBlank(keyword)) {
            return;
        }
        hideKb();
        // History is saved before the results open, so the keyword is already at the top when the
        // user comes back.
        saveHistory(keyword);
        Map<String, Object> params = new HashMap<>();
        params.put("globalSearch", getIntentInt("globalSearch"));
        params.put("keyword", keyword);
        params.put("belongCategory", categoryId);
        params.put("pageFrom", pageFrom);
        open(SearchResultT.class, params);
    }

    private void saveHistory(String keyword) {
        // For example, with old history [b, A, c] and the keyword a, the result is [a, b, c]. The
        // match ignores case, so the older spelling A is dropped and the new one is kept first.
        // With 10 old entries, only the first 9 that don't match are kept.
        JSONArray old = AppUtil.toJsonArray(getSp(Constants.SP_SEARCH_HISTORY, ""));
        JSONArray history = new JSONArray();
        JSONObject first = new JSONObject();
        addKeyValue2JsonObject(first, "key", keyword);
        history.put(first);
        for (int i = 0; i < old.length() && history.length() < HISTORY_SIZE; i++) {
            JSONObject each = old.optJSONObject(i);
            if (each != null && !keyword.equalsIgnoreCase(each.optString("key"))) {
                history.put(each);
            }
        }
        setSp(Constants.SP_SEARCH_HISTORY, history.toString());
        loadHistory();
    }

    private void loadHistory() {
        JSONArray history = AppUtil.toJsonArray(getSp(Constants.SP_SEARCH_HISTORY, ""));
        // The block is hidden when the history is empty, which covers both a first run and a
        // cleared history.
        historyAdapter.fillNewData(history);
        if (history.length() == 0) {
            hideView(searchHistoryLayout, true);
        } else {
            showView(searchHistoryLayout);
        }
    }

    @Override
    public HttpResult doTask(int taskId, Object... params) throws Exception {
        switch (taskId) {
            case TASK_HOT_KEYS:
                return HttpService.getSearchHotKeys();
            case TASK_SUGGEST:
                // params[0] is the trimmed box text handed over by the watcher.
                return HttpService.getSearchKeySuggest((String) params[0]);
            case TASK_RECENT_VIEWED:
                return HttpService.getRecentlyViewed(1);
            case TASK_CLEAR_RECENT_VIEWED:
                return HttpService.clearRecentlyViewed();
        }
        return super.doTask(taskId, params);
    }

    @Override
    public void taskDone(int taskId, HttpResult result) {
        if (result == null) {
            // Suggestions and the side blocks fail quietly; only a clear the user asked for says so.
            if (taskId == TASK_CLEAR_RECENT_VIEWED) {
                toast(DEFAULT_HTTP_ERROR);
            }
            super.taskDone(taskId, result);
            return;
        }
        // A failed reply is silent for every task except the clear, whose error message is shown
        // below.
        if (result.isSuccess()) {
            if (taskId == TASK_HOT_KEYS) {
                JSONArray hotKeys = AppUtil.toJsonArray((String) result.payload);
                // The hot-key block is hidden when the server returns no keys.
                hotKeysAdapter.fillNewData(hotKeys);
                if (hotKeys.length() == 0) {
                    hideView(tagCloudView, true);
                } else {
                    showView(tagCloudView);
                }
            } else if (taskId == TASK_SUGGEST) {
                JSONArray keys = AppUtil.toJsonArray((String) result.payload);
                // The adapter is filled even when the list ends up hidden, so it always holds the
                // last reply.
                suggestAdapter.fillNewData(keys);
                // A late reply for text that was cleared meanwhile is not shown.
                if (keys.length() == 0 || etIsNull(mSearchEt)) {
                    hideView(mListView, true);
                    showView(hotLayout);
                } else {
                    showView(mListView);
                    hideView(hotLayout, true);
                }
            } else if (taskId == TASK_RECENT_VIEWED) {
                showRecentViewed(AppUtil.toJsonArray((String) result.payload));
            } else if (taskId == TASK_CLEAR_RECENT_VIEWED) {
                // A successful clear empties the row locally instead of fetching the list again.
                showRecentViewed(new JSONArray());
            }
        } else if (taskId == TASK_CLEAR_RECENT_VIEWED) {
            toast(result.returnMsg);
        }
        super.taskDone(taskId, result);
    }

    private void showRecentViewed(JSONArray products) {
        // The whole list is replaced, and the block is shown only when it has products.
        recentViewedAdapter.products = products;
        recentViewedAdapter.notifyDataSetChanged();
        if (products.length() == 0) {
            hideViewId(R.id.recent_viewed_layout, true);
        } else {
            showViewById(R.id.recent_viewed_layout);
        }
    }

    /** One keyword suggestion per row. */
    private class SuggestAdapter extends JsonArrayAdapter {

        SuggestAdapter(BaseT context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are reused, so every call rewrites the text of the recycled view.
                convertView = mInflater.inflate(R.layout.search_suggest_cell, parent, false);
            }
            JSONObject each = (JSONObject) getItem(position);
            TextView keyTxt = ViewHolder.get(convertView, R.id.search_suggest_txt);
            keyTxt.setText(each.optString("key"));
            return convertView;
        }
    }

    /** The recently viewed products as a row of pictures with prices; a tap opens the product. */
    private class RecentViewedAdapter extends RecyclerView.Adapter<RecentViewedAdapter.Holder> {

        JSONArray products = new JSONArray();

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(getLayoutInflater().inflate(R.layout.search_recent_viewed_cell, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final JSONObject product = products.optJSONObject(position);
            // The placeholder shows until the image loads, and stays when the image URL is empty.
            Glide.with(SearchT.this).load(product.optString("productImg"))
                    .placeholder(R.drawable.product_detail_default_bg2).into(holder.productImg);
            holder.priceTxt.setText(product.optString("firstPriceShow"));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> params = new HashMap<>();
                    // The opposite order to the results page: productId wins when non-empty, and
                    // id is the fallback.
                    params.put("selectedProductId", StringUtils.isNotEmpty(product.optString("productId"))
                            ? product.optString("productId") : product.optString("id"));
                    params.put("orderFrom", "Search_RecentlyViewed");
                    params.put("source", "Search");
                    open(ProductDTNew.class, params);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return products.length();
        }

        class Holder extends RecyclerView.ViewHolder {
            ImageView productImg;
            TextView priceTxt;

            Holder(View itemView) {
                super(itemView);
                productImg = itemView.findViewById(R.id.recent_viewed_product_img);
                priceTxt = itemView.findViewById(R.id.recent_viewed_price_txt);
            }
        }
    }
}
