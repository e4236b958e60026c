/*
 * The categories show at once from the "newCategory" preference string. TASK_CATEGORIES then asks
 * the server for the category tree, and a success replaces the list. The shared state is
 * categories plus the selected index. showCategories stores a list and clamps the index, a saved
 * deep-link key may move the index, and showSubCategories builds the right-hand rows from the
 * selected entry. Both adapters read this state while drawing, so each index change is followed by
 * notifyDataSetChanged on the left and a rebuilt right list. The message badge is recounted each
 * time the tab becomes visible.
 */
package com.jaldalio.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;

import com.android.http.HttpResult;
import com.android.util.AppUtil;
import com.android.util.JsonArrayAdapter;
import com.android.util.ViewHolder;
import com.bumptech.glide.Glide;
import com.jaldalio.R;
import com.jaldalio.core.AppService;
import com.jaldalio.core.Constants;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.ChatMessageListT;
import com.jaldalio.t.m0.SearchResultT;
import com.jaldalio.t.m0.SearchT;
import com.jaldalio.t.sub.AdsT;
import com.jaldalio.t.sub.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The shop tab: the categories on the left, the chosen one's sub-categories on the right; a
 * sub-category (or "All") opens its products. A shop-tab deep link picks the category saved
 * under SP_DEEP_LINK_SHOP_TAB_CATEGORY_KEY.
 */
public class CategoryFragment extends BaseFragment {

    /**
     * Task id of the category-tree request, matched in doTask and taskDone.
     */
    private static final int TASK_CATEGORIES = 0;

    TextView titleTxt;
    ViewFlipper hotKeysFlipper;
    ListView mCategoryListView;
    ListView subCategoryListView;
    ImageView homeTopBgImg;
    TextView msgUnreadCountTxt;
    View statusView;
    View horizontalLineView;
    View naviLeftLayout;

    /**
     * Starts empty, so categories.length() is 0 in taskDone until a list has been shown.
     */
    private JSONArray categories = new JSONArray();
    /**
     * Index into categories of the entry drawn as chosen; it starts at 0 and is reset to 0 when a
     * new list is too short for it.
     */
    private int selected;
    private CategoryAdapter categoryAdapter;
    private SubCategoryAdapter subCategoryAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must be an AdsT; any other host makes this cast throw
        // ClassCastException.
        parentT = (AdsT) activity;
    }

    @Override
    protected Object setLayout() {
        return R.layout.category_fragment;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState, View rootView) {
        titleTxt.setText(R.string.category_title);
        // The spacer takes the status bar's height, so the title row starts below it.
        statusView.getLayoutParams().height = AppService.getStatueBarHeight(parentT);
        // A tab has nothing to go back to.
        parentT.hideView(naviLeftLayout, true);
        parentT.initHotKeysFlipper(hotKeysFlipper);
        addClickListener(rootView, R.id.navi_top_search_layout, R.id.navi_right_main_layout);

        categoryAdapter = new CategoryAdapter(parentT);
        mCategoryListView.setAdapter(categoryAdapter);
        subCategoryAdapter = new SubCategoryAdapter(parentT);
        subCategoryListView.setAdapter(subCategoryAdapter);

        // The saved category list shows at once; the tree with the sub-categories replaces it when it comes.
        showCategories(AppUtil.toJsonArray(parentT.getSp("newCategory", "")));
        // The reply reaches taskDone, where a success replaces the list loaded from the
        // preferences.
        executeWeb(TASK_CATEGORIES, null);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        showUnreadCount();
        // categoryAdapter is null until onBindView has run, and the deep-link step uses it, so
        // that step waits for the view; a link saved while the tab was hidden is picked up when
        // the tab shows.
        if (categoryAdapter != null) {
            selectDeepLinkCategory();
        }
    }

    private void showUnreadCount() {
        int unread = 0;
        if (parentT.isLogin()) {
            // Adds the counters of types 3 to 6, and only when logged in; a logged-out user never
            // sees the badge.
            unread = parentT.getSp(Constants.SP_PUSH_MESSAGE_COUNT_TYPE3, 0) + parentT.getSp(Constants.SP_PUSH_MESSAGE_COUNT_TYPE4, 0)
                    + parentT.getSp(Constants.SP_PUSH_MESSAGE_COUNT_TYPE5, 0) + parentT.getSp(Constants.SP_PUSH_MESSAGE_COUNT_TYPE6, 0);
        }
        if (unread > 0) {
            parentT.showView(msgUnreadCountTxt);
            // 100 unread shows "99+", and 7 shows "7".
            msgUnreadCountTxt.setText(unread > 99 ? "99+" : String.valueOf(unread));
        } else {
            parentT.hideView(msgUnreadCountTxt, true);
        }
    }

    private void showCategories(JSONArray list) {
        categories = list;
        // Clamps before any use: with selected 5 and a new list of 3 entries, selected becomes 0.
        // An empty list also gives 0, and showSubCategories then finds no category.
        if (selected >= categories.length()) {
            selected = 0;
        }
        categoryAdapter.fillNewData(categories);
        // The saved key is checked against each new list, so a key that only the server tree
        // contains is applied once the tree arrives.
        selectDeepLinkCategory();
        showSubCategories();
    }

    /** A deep link to the shop tab names a category; it is picked once, then forgotten. */
    private void selectDeepLinkCategory() {
        String key = parentT.getSp(Constants.SP_DEEP_LINK_SHOP_TAB_CATEGORY_KEY, "");
        if (StringUtils.isBlank(key)) {
            return;
        }
        for (int i = 0; i < categories.length(); i++) {
            // Matches on the categoryId string. The key is removed only on a match, so a key that
            // matches nothing stays for the next list or the next visit.
            if (key.equals(categories.optJSONObject(i).optString("categoryId"))) {
                parentT.removeSp(Constants.SP_DEEP_LINK_SHOP_TAB_CATEGORY_KEY);
                selected = i;
                categoryAdapter.notifyDataSetChanged();
                // Scrolls the left list so the chosen row is in view.
                mCategoryListView.setSelection(i);
                showSubCategories();
                return;
            }
        }
    }

    /** "All" of the chosen category, then its sub-categories. */
    private void showSubCategories() {
        JSONArray rows = new JSONArray();
        // Null when the list is empty; the right list is then filled with no rows.
        JSONObject category = categories.optJSONObject(selected);
        if (category != null) {
            // The "All" row carries the parent's own categoryId, so tapping it searches the whole
            // category; its name is category_all formatted with the parent's name.
            JSONObject all = new JSONObject();
            parentT.addKeyValue2JsonObject(all, "categoryId", category.optString("categoryId"));
            parentT.addKeyValue2JsonObject(all, "categoryName", getString(R.string.category_all, category.optString("categoryName")));
            rows.put(all);
            JSONArray children = category.optJSONArray("children");
            for (int i = 0; children != null && i < children.length(); i++) {
                // Children are copied as they come, so each child needs its own categoryId,
                // categoryName and optional img for the cell and its click.
                rows.put(children.opt(i));
            }
        }
        subCategoryAdapter.fillNewData(rows);
        // Each newly chosen category's list starts scrolled to its first row.
        subCategoryListView.setSelection(0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.navi_top_search_layout:
                // The search screen gets globalSearch 2, the same value the sub-category rows pass
                // to the result screen.
                open(SearchT.class, "globalSearch", 2);
                break;
            case R.id.navi_right_main_layout:
                // The message list opens only when checkLoginAndRegState returns true; otherwise
                // nothing opens from here.
                if (parentT.checkLoginAndRegState()) {
                    open(ChatMessageListT.class);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public HttpResult doTask(int id, Object... params) throws Exception {
        if (id == TASK_CATEGORIES) {
            return HttpService.getCategoryTree();
        }
        return super.doTask(id, params);
    }

    @Override
    public void taskDone(int id, HttpResult result) {
        // A successful reply is used only while the fragment is still added, and its payload is
        // read as the JSON text of the tree.
        if (id == TASK_CATEGORIES && result != null && result.isSuccess() && isAdded()) {
            showCategories(AppUtil.toJsonArray((String) result.payload));
        } else if (id == TASK_CATEGORIES && isAdded() && categories.length() == 0) {
            parentT.toast(result == null ? DEFAULT_HTTP_ERROR : result.returnMsg);
        }
        super.taskDone(id, result);
    }

    private class CategoryAdapter extends JsonArrayAdapter {

        CategoryAdapter(Activity context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.category_cell, parent, false);
            }
            JSONObject each = (JSONObject) getItem(position);
            TextView nameTxt = ViewHolder.get(convertView, R.id.category_name_txt);
            nameTxt.setText(each.optString("categoryName"));
            // Highlighting comes from the fragment's selected field, not from the list's own
            // state, so every change of selected needs notifyDataSetChanged to redraw.
            boolean isSelected = position == selected;
            nameTxt.setTextColor(ContextCompat.getColor(context, isSelected ? R.color.catalogue_orange : R.color.catalogue_text));
            convertView.setBackgroundColor(ContextCompat.getColor(context, isSelected ? R.color.catalogue_white : R.color.catalogue_gray_bg));
            // A new listener is set on every getView and captures this position, so a recycled row
            // picks its current category.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = position;
                    notifyDataSetChanged();
                    showSubCategories();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return convertView;
        }
    }

    private class SubCategoryAdapter extends JsonArrayAdapter {

        SubCategoryAdapter(Activity context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.sub_category_cell, parent, false);
            }
            final JSONObject each = (JSONObject) getItem(position);
            ViewHolder.<TextView>get(convertView, R.id.sub_category_name_txt).setText(each.optString("categoryName"));
            ImageView img = ViewHolder.get(convertView, R.id.sub_category_img);
            // A blank img hides the image view; a recycled cell that showed an image before needs
            // this to hide it again.
            if (StringUtils.isBlank(each.optString("img"))) {
                parentT.hideView(img, true);
            } else {
                parentT.showView(img);
                Glide.with(parentT).load(each.optString("img")).into(img);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result screen gets the row's categoryId as belongCategory and its name
                    // as title; for the "All" row this is the parent category.
                    Map<String, Object> params = new HashMap<>();
                    params.put("globalSearch", 2);
                    params.put("belongCategory", each.optString("categoryId"));
                    params.put("title", each.optString("categoryName"));
                    params.put("pageFrom", "Category");
                    open(SearchResultT.class, params);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return convertView;
        }
    }
}
