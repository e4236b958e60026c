/*
 * Builds the home page's store collection section. It is one outer row holding a header and a
 * horizontal RecyclerView of store cards, fed from the shared App.getHomeDatas("homeStoreList")
 * array. The title and target URL come from "homeStoreListTarget" in App.gHomeData. The outer
 * adapter shows one row whenever that array exists. Each outer bind creates a new inner
 * StoreCollectionsItemAdapter, gives it a horizontal WrapContentLinearLayoutManager, and attaches
 * a footer view. The inner adapter reads the same shared array again on every count and bind,
 * placing one card per store and the footer last. Taps on the header, cards and footer open the
 * target web page or the store screen.
 */
package com.jaldalio.t.vlayout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.android.util.AppUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.core.AppService;
import com.jaldalio.t.m0.StoreDT;
import com.jaldalio.t.sub.AdsT;
import com.jaldalio.t.view.WrapContentLinearLayoutManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐店铺
 */
public class StoreCollectionsAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    /**
     * The owning screen serves as the Context for inflation and Glide, and it provides the
     * show/hide and navigation helpers used here.
     */
    private AdsT parentT;
    private LinearLayoutHelper mLinearLayoutHelper;
    /**
     * Replaced on every outer bind, so only the adapter of the latest bind is kept here.
     */
    private StoreCollectionsItemAdapter mStoreCollectionsItemAdapter;

    public StoreCollectionsAdapter(AdsT parentT) {
        this.parentT = parentT;
        mLinearLayoutHelper = new LinearLayoutHelper();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLinearLayoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parentT).inflate(R.layout.home_store_collections_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        // The outer position is always 0 here. An existing but empty store array still yields one
        // row, but binding stops here and leaves that row's layout unfilled.
        if (AppUtil.isNull(App.getHomeDatas("homeStoreList")) || AppUtil.isNull(App.getHomeDatas("homeStoreList").optJSONObject(position)))
            return;
        if (null == holder) return;
        if (holder.itemView instanceof LinearLayout) {
            // If the target object is absent, the title becomes empty. If gHomeData itself is
            // null, the title keeps the layout's own text.
            if (!AppUtil.isNull(App.gHomeData)) {
                ((TextView) holder.getView(R.id.flash_sale_title_txt)).setText(App.gHomeData.optJSONObject("homeStoreListTarget") != null ? App.gHomeData.optJSONObject("homeStoreListTarget").optString("title") : "");
            }
            parentT.showView(holder.getView(R.id.flash_header_layout));
            // A new horizontal manager is built on each bind, so the store cards scroll sideways
            // inside the vertical home list.
            WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(parentT);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            ((RecyclerView) holder.getView(R.id.home_flash_sale_viewpager)).setLayoutManager(layoutManager);
            // A fresh inner adapter on each bind means the card strip is rebuilt from the current
            // shared store array.
            mStoreCollectionsItemAdapter = new StoreCollectionsItemAdapter(parentT);
            ((RecyclerView) holder.getView(R.id.home_flash_sale_viewpager)).setAdapter(mStoreCollectionsItemAdapter);

            // The footer is inflated against the inner RecyclerView for its layout params but not
            // attached. setFooterView then adds it as one extra trailing item.
            View footer = LayoutInflater.from(parentT).inflate(R.layout.home_flash_recycle_footer, (RecyclerView) holder.getView(R.id.home_flash_sale_viewpager), false);
            mStoreCollectionsItemAdapter.setFooterView(footer);
            holder.getView(R.id.flash_header_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != App.gHomeData) {
                        try {
                            JSONObject pJ = new JSONObject();
                            // "part32_0" marks a section-level click. Store cards report "part32_"
                            // with their 1-based position.
                            pJ.put("clickPosition", "part32_0");
                            pJ.put("clickPositionName", "StoreCollections");
                            SensorsDataAPI.sharedInstance(parentT).track("HomeClick", pJ);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Without a target object the header tap is only tracked and opens
                        // nothing.
                        if (null != App.gHomeData.optJSONObject("homeStoreListTarget")) {
                            String url = App.gHomeData.optJSONObject("homeStoreListTarget").optString("url");
                            Map<String, Object> m = new HashMap<>();
                            m.put("title", App.gHomeData.optJSONObject("homeStoreListTarget").optString("title"));
                            m.put("url", url);
                            m.put("orderFrom", "Home_Navi_navi3");
                            parentT.openWebView(m);
                        }
                    }
                    // The autotrack call runs even when gHomeData is null.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The section is one row whenever the store array exists, regardless of its length.
        return !AppUtil.isNull(App.getHomeDatas("homeStoreList")) ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 9;
    }

    /**
     * Lists the stores horizontally, one card per entry of the shared store array, with optional
     * extra views. The header is placed first and the footer last.
     */
    private class StoreCollectionsItemAdapter extends RecyclerView.Adapter<StoreCollectionsItemAdapter.ViewHolder2> {

        /**
         * These three type values are compared in getItemViewType, onCreateViewHolder and
         * onBindViewHolder to separate the extra views from store cards.
         */
        public static final int TYPE_HEADER = 40;
        public static final int TYPE_FOOTER = 41;
        public static final int TYPE_NORMAL = 42;

        private View mHeaderView;
        private View mFooterView;
        private LayoutInflater mInflater;

        public StoreCollectionsItemAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public View getFooterView() {
            return mFooterView;
        }

        /**
         * Setting the footer changes getItemCount and the type of the last position, so the whole
         * list is refreshed.
         */
        public void setFooterView(View footerView) {
            mFooterView = footerView;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // With no extra views, every position is a store card.
            if (mHeaderView == null && mFooterView == null) {
                return TYPE_NORMAL;
            }
            // With a footer, the last position is the footer. For example, 4 stores give a count
            // of 5, position 4 is the footer and positions 0 to 3 are cards.
            if (position == getItemCount() - 1) {//最后一个,应该加载Footer
                return TYPE_FOOTER;
            }
            return TYPE_NORMAL;
        }

        @Override
        public ViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            if (mHeaderView != null && viewType == TYPE_HEADER) {
                return new ViewHolder2(mHeaderView);
            }
            // The footer holder wraps the single footer view instance instead of inflating a new
            // one.
            if (mFooterView != null && viewType == TYPE_FOOTER) {
                return new ViewHolder2(mFooterView);
            }
            View layout = mInflater.inflate(R.layout.item_store_collections, parent, false);
            return new ViewHolder2(layout);
        }

        /**
         * If discountShow is blank, the tag view is hidden. Otherwise the tag is shown in fake
         * bold with that text. A null product leaves the view as it was.
         */
        private void setProductTag(JSONObject p, TextView v) {
            if (AppUtil.isNull(p)) return;
            if (StringUtils.isBlank(p.optString("discountShow"))) {
                parentT.hideView(v, true);
            } else {
                parentT.showView(v);
                v.getPaint().setFakeBoldText(true);
                v.setText(p.optString("discountShow"));
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder2 holder, final int position) {
            // Only store cards bind data. The footer gets just a click listener, and its holder
            // fields stay null.
            if (getItemViewType(position) == TYPE_NORMAL) {
                // A missing store object returns early, so a recycled card keeps its earlier
                // content.
                if (AppUtil.isNull(App.getHomeDatas("homeStoreList")) || AppUtil.isNull(App.getHomeDatas("homeStoreList").optJSONObject(position)))
                    return;
                final JSONObject each = App.getHomeDatas("homeStoreList").optJSONObject(position);
                holder.storeName.setText(each.optString("storeName"));
                // The store logo is cropped to a circle.
                Glide.with(parentT).load(each.optString("storeHeadImg")).transform(new CropCircleTransformation()).into(holder.storeLogoImg);
                Glide.with(parentT).load(each.optString("gradeShow")).into(holder.storeGradeImg);
                // A store with fewer than three recommended products gets only its name, logo and
                // grade. The product images, tags and both click listeners are cleared.
                if (AppUtil.isNull(each.optJSONArray("recommendProduct")) || each.optJSONArray("recommendProduct").length() < 3) {
                    Glide.with(parentT).clear(holder.storeImg0);
                    Glide.with(parentT).clear(holder.storeImg1);
                    Glide.with(parentT).clear(holder.storeImg2);
                    parentT.hideView(holder.tv0, true);
                    parentT.hideView(holder.tv1, true);
                    parentT.hideView(holder.tv2, true);
                    holder.viewStoreTxt.setOnClickListener(null);
                    holder.itemView.setOnClickListener(null);
                    return;
                }
                // Only the first three recommended products are shown, and any further ones are
                // ignored.
                JSONObject p0 = each.optJSONArray("recommendProduct").optJSONObject(0);
                JSONObject p1 = each.optJSONArray("recommendProduct").optJSONObject(1);
                JSONObject p2 = each.optJSONArray("recommendProduct").optJSONObject(2);
                // The placeholder is shown while each product image loads or if it fails.
                Glide.with(parentT).load(p0.optString("productImg0")).placeholder(R.drawable.product_detail_default_bg2).into(holder.storeImg0);
                Glide.with(parentT).load(p1.optString("productImg0")).placeholder(R.drawable.product_detail_default_bg2).into(holder.storeImg1);
                Glide.with(parentT).load(p2.optString("productImg0")).placeholder(R.drawable.product_detail_default_bg2).into(holder.storeImg2);
                setProductTag(p0, holder.tv0);
                setProductTag(p1, holder.tv1);
                setProductTag(p2, holder.tv2);
                holder.viewStoreTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            JSONObject pJ = new JSONObject();
                            // Card position 0 is tracked as "part32_1", which keeps it apart from
                            // the section-level "part32_0".
                            pJ.put("clickPosition", "part32_" + (position + 1));
                            pJ.put("clickPositionName", "StoreCollections");
                            SensorsDataAPI.sharedInstance(parentT).track("HomeClick", pJ);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Map<String, Object> m = new HashMap<>();
                        // The store screen is opened with the store's id as sellerId and a fixed
                        // source tag of 10.
                        m.put("sellerId", each.optString("storeId"));
                        m.put("browseStoreFrom", "StoreCollections");
                        m.put("goStoreTag", 10);
                        parentT.open(StoreDT.class, m);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                // A tap on the whole card opens the section target URL combined with this store's
                // id through AppService.formatStoreUrl, but it is tracked as a section click
                // ("part32_0").
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != App.gHomeData) {

                            try {
                                JSONObject pJ = new JSONObject();
                                pJ.put("clickPosition", "part32_0");
                                pJ.put("clickPositionName", "StoreCollections");
                                SensorsDataAPI.sharedInstance(parentT).track("HomeClick", pJ);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Without a target object, a card tap is only tracked and opens
                            // nothing.
                            if (null != App.gHomeData.optJSONObject("homeStoreListTarget")) {
                                String url = App.gHomeData.optJSONObject("homeStoreListTarget").optString("url");
                                String storeId = each.optString("storeId");
                                Map<String, Object> m = new HashMap<>();
                                m.put("title", App.gHomeData.optJSONObject("homeStoreListTarget").optString("title"));
                                m.put("url", AppService.formatStoreUrl(url, storeId));
                                m.put("orderFrom", "Home_Navi_navi3");
                                parentT.openWebView(m);
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else if (getItemViewType(position) == TYPE_FOOTER) {
                // A footer tap opens the target URL unchanged, without a store id, and sends no
                // HomeClick event.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != App.gHomeData && null != App.gHomeData.optJSONObject("homeStoreListTarget")) {
                            String url = App.gHomeData.optJSONObject("homeStoreListTarget").optString("url");
                            Map<String, Object> m = new HashMap<>();
                            m.put("title", App.gHomeData.optJSONObject("homeStoreListTarget").optString("title"));
                            m.put("url", url);
                            m.put("orderFrom", "Home_Navi_navi3");
                            parentT.openWebView(m);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            // The count is the store array length plus one for each extra view present. For
            // example, 4 stores with only a footer give 5, and with both extra views give 6.
            if (mHeaderView == null && mFooterView == null) {
                return App.getHomeDatas("homeStoreList").length();
            } else if (mHeaderView == null && mFooterView != null) {
                return App.getHomeDatas("homeStoreList").length() + 1;
            } else if (mHeaderView != null && mFooterView == null) {
                return App.getHomeDatas("homeStoreList").length() + 1;
            } else {
                return App.getHomeDatas("homeStoreList").length() + 2;
            }
        }

        /**
         * For the header or footer view, the constructor returns before the lookups, so every card
         * field stays null. This is why only TYPE_NORMAL positions touch them.
         */
        class ViewHolder2 extends RecyclerView.ViewHolder {

            /**
             * Holds the same view as the inherited itemView field, which is passed to super.
             */
            View itemView;
            TextView storeName;
            ImageView storeLogoImg;
            ImageView storeGradeImg;
            TextView viewStoreTxt;
            ImageView storeImg0;
            ImageView storeImg1;
            ImageView storeImg2;
            TextView tv0;
            TextView tv1;
            TextView tv2;

            ViewHolder2(View itemView) {
                super(itemView);
                this.itemView = itemView;
                if (itemView == mHeaderView) {
                    return;
                }
                if (itemView == mFooterView) {
                    return;
                }
                this.storeName = itemView.findViewById(R.id.store_name_txt);
                this.storeLogoImg = itemView.findViewById(R.id.store_logo_img);
                this.storeGradeImg = itemView.findViewById(R.id.store_grade_img);
                this.viewStoreTxt = itemView.findViewById(R.id.view_store_txt);
                this.storeImg0 = itemView.findViewById(R.id.store_img0);
                this.storeImg1 = itemView.findViewById(R.id.store_img1);
                this.storeImg2 = itemView.findViewById(R.id.store_img2);
                this.tv0 = itemView.findViewById(R.id.tag_txt0);
                this.tv1 = itemView.findViewById(R.id.tag_txt1);
                this.tv2 = itemView.findViewById(R.id.tag_txt2);
            }
        }
    }


}
