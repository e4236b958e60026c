/*
 * Shows a horizontal row of category tabs as a single sticky item in a vlayout list. addDatas
 * stores the tab array and triggers a rebind. Each bind clears the row and builds one equal-width
 * cell per tab, marking the selected one with bold text and a highlight sized to its text. A tap
 * on an unselected tab stores it in selectCategory, calls the registered CategoryTabInterface and
 * rebinds, so the next bind moves the highlight. Tapping the category with id -3 while logged out
 * starts the login check instead.
 */
package com.jaldalio.t.vlayout.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.android.util.AppUtil;
import com.android.util.DensityUtil;
import com.android.util.ViewHolder;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.core.AppService;
import com.jaldalio.t.sub.AdsT;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 横向分类tab
 */
public class CategoryTabAdapter extends DelegateAdapter.Adapter<CategoryTabAdapter.MainViewHolder> {

    /**
     * Host screen, used for inflating views, resources, showing and hiding views, and login state.
     */
    private AdsT parentT;

    private JSONArray tabDatas;
    private StickyLayoutHelper mStickyLayoutHelper;
    private CategoryTabInterface mCategoryTabInterface;

    /**
     * Tab chosen by the last tap; while null, the first entry of tabDatas is flagged selected on
     * each bind.
     */
    private JSONObject selectCategory;

    public CategoryTabAdapter(AdsT parentT) {
        this.parentT = parentT;
        mStickyLayoutHelper = new StickyLayoutHelper();
        // The row sticks once it sits the status bar height plus 56dp below the top.
        mStickyLayoutHelper.setOffset(AppService.getStatueBarHeight(parentT) + DensityUtil.dip2px(parentT, 56));
    }


    /**
     * Replaces the whole array rather than appending, then redraws the row.
     */
    public void addDatas(JSONArray tabDatas) {
        this.tabDatas = tabDatas;
        notifyDataSetChanged();
    }

    public void setCategoryTabInterface(CategoryTabInterface mCategoryTabInterface) {
        this.mCategoryTabInterface = mCategoryTabInterface;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mStickyLayoutHelper;
    }

    @NonNull
    @Override
    public MainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(parentT).inflate(R.layout.home_category_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MainViewHolder holder, int position) {
        // getItemCount gives at most one item, so position is 0 here and this needs the first tab
        // to exist.
        if (AppUtil.isNull(tabDatas) || AppUtil.isNull(tabDatas.optJSONObject(position))) {
            return;
        }

        if (holder == null)
            return;

        if (!(holder.itemView instanceof LinearLayout)) {
            return;
        }
        // The whole row is rebuilt on every bind, so old cells must be removed or they would pile
        // up.
        holder.shopSubCategoryLayout.removeAllViews();

        // The cell count comes from tabDatas, while each cell's object is read from the
        // "indexCategory" home data at the same index.
        int numColumns = tabDatas.length();
        int commonPadding = parentT.getDimen(R.dimen.common_10);
        for (int i = 0; i < numColumns; i++) {
            JSONObject each = App.getHomeDatas("indexCategory").optJSONObject(i);
            {
                final View subView = parentT.inflateView(R.layout.m0_shop_sub_category_cell);
                TextView categoryNameTxt = (TextView) ViewHolder.get(subView, R.id.category_name_txt);
                TextView recordViewsCountTxt = (TextView) ViewHolder.get(subView, R.id.record_views_count_txt);
                ImageView selectImg = (ImageView) ViewHolder.get(subView, R.id.category_selected_img);
                View placeholderView = ViewHolder.get(subView, R.id.placeholder_view);

                String cateName = each.optString("name");
                // Zero width with weight 1 gives each of the numColumns cells an equal share of
                // the row.
                LinearLayout.LayoutParams subLayoutParam = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                subView.setLayoutParams(subLayoutParam);

                categoryNameTxt.setPadding(0, commonPadding, 0, commonPadding);
                // Only the first cell shows its placeholder view.
                if (i == 0) {
                    parentT.showView(placeholderView);
                } else {
                    parentT.hideView(placeholderView, true);
                }

                categoryNameTxt.setGravity(Gravity.CENTER);
                categoryNameTxt.setText(cateName);

                if (selectCategory == null) {
                    parentT.addKeyValue2JsonObject(tabDatas.optJSONObject(0), "selected", true);
                } else {
                    // Example: selectCategory has id 5 and the cells have ids 3 and 5; only the
                    // second gets selected true and is drawn bold.
                    parentT.addKeyValue2JsonObject(each, "selected", selectCategory.optLong("id") == each.optLong("id"));
                }
                if (each.optBoolean("selected")) {
                    categoryNameTxt.getPaint().setFakeBoldText(true);
                } else {
                    categoryNameTxt.getPaint().setFakeBoldText(false);
                }
                //                每个分类下面的选中背景的长度..
                int textLen = (int) categoryNameTxt.getPaint().measureText(each.optString("name"));
                // The selection image is as wide as the measured tab name, centred in its cell.
                FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(textLen, ViewGroup.LayoutParams.MATCH_PARENT);
                flParams.gravity = Gravity.CENTER;
                selectImg.setLayoutParams(flParams);

                selectImg.setVisibility(each.optBoolean("selected") ? View.VISIBLE : View.INVISIBLE);

                parentT.hideView(recordViewsCountTxt, true);

                final int pos = i;
                subView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps on the tab that is already selected do nothing except the tracking
                        // call below.
                        if (!each.optBoolean("selected")) {
                            // This is set before the login check, so even a logged-out tap on id
                            // -3 is compared against on the next bind.
                            selectCategory = each;
                            // Category with id -3 requires a logged-in user
                            if ("-3".equals("" + each.optInt("id")) && !parentT.isLogin()) {
                                parentT.checkLoginAndRegState();
                            } else {
                                if (mCategoryTabInterface != null) {
                                    mCategoryTabInterface.subCategoryItemClick(each, pos);
                                }
                                notifyDataSetChanged();
                            }
                        }
                        // Click tracking runs on every tap, whichever branch ran above.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                holder.shopSubCategoryLayout.addView(subView);
            }
        }
    }

    /**
     * Tells the host which tab object and index were tapped, so it can load that category.
     */
    public interface CategoryTabInterface {
        void subCategoryItemClick(JSONObject item, int position);
    }

    @Override
    public int getItemCount() {
        // The whole tab row counts as one item, or none until data is set.
        return AppUtil.isNull(tabDatas) ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The same fixed view type is returned, since there is only one item.
        return 11;
    }

    class MainViewHolder extends RecyclerView.ViewHolder {

        /**
         * Container the bind step fills with one cell per tab.
         */
        LinearLayout shopSubCategoryLayout;

        public MainViewHolder(@NonNull View itemView) {
            super(itemView);
            shopSubCategoryLayout = itemView.findViewById(R.id.shop_subcategory_layout);
        }
    }
}
