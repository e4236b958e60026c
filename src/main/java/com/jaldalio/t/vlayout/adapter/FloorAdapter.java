/*
 * Builds the home screen's floor section: one vertical row per floor card read from
 * App.getHomeDatas("floorCards"), each row a full-width banner image above a horizontal strip of
 * category tiles that ends in a "see all" footer. For each row, FloorAdapter sizes and loads the
 * banner, then creates a fresh FloorItemAdapter and gives it the card's "categorys" array, the
 * card itself as footer data, the floor index and an inflated footer view. Each banner, tile and
 * footer click records a "HomeClick" analytics event whose clickPosition encodes the floor and
 * slot. It then opens either HomeActivityFloorT or a web view, depending on the card's jumpType.
 */
package com.jaldalio.t.vlayout.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.android.util.AppUtil;
import com.android.util.DeviceInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.t.m0.HomeActivityFloorT;
import com.jaldalio.t.sub.AdsT;
import com.jaldalio.t.view.WrapContentLinearLayoutManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FloorAdapter extends DelegateAdapter.Adapter<FloorAdapter.MainViewHolder> {
    private AdsT parentT;
    private LinearLayoutHelper mLinearLayoutHelper;
    private JSONArray floorDatas;
    /**
     * Holds only the strip adapter created by the most recent bind; each row's RecyclerView keeps
     * its own instance.
     */
    private FloorItemAdapter mFloorItemAdapter;

    public FloorAdapter(AdsT parentT) {
        this.parentT = parentT;
        // Default LinearLayoutHelper stacks the floor rows one per line.
        mLinearLayoutHelper = new LinearLayoutHelper();
    }

    public void addDatas(JSONArray floorDatas) {
        this.floorDatas = floorDatas;
        // Triggers a rebind; getItemCount and onBindViewHolder read their rows from
        // App.getHomeDatas("floorCards").
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLinearLayoutHelper;
    }

    @Override
    public FloorAdapter.MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FloorAdapter.MainViewHolder(LayoutInflater.from(parentT).inflate(R.layout.home_floor_item_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(FloorAdapter.MainViewHolder holder, final int position) {
        // Rows whose position has no card object stay as inflated, with no banner image and no
        // strip.
        if (AppUtil.isNull(App.getHomeDatas("floorCards")) || AppUtil.isNull(App.getHomeDatas("floorCards").optJSONObject(position)))
            return;

        if (null == holder) {
            return;
        }

        // Only a LinearLayout root is bound; any other root leaves the row empty.
        if (holder.itemView instanceof LinearLayout) {
            final JSONObject each = App.getHomeDatas("floorCards").optJSONObject(position);
            int screenWidth = DeviceInfo.getScreenWidth(parentT);
            // Floor banner keeps a 36:13 aspect ratio across the full screen width
            int imgHeight = (int) (screenWidth * 13 / 36f);
            // For example, a 1080 px wide screen gives (int)(1080 * 13 / 36f) = 390 px of banner
            // height.
            LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(screenWidth, imgHeight);
            holder.floorImg.setLayoutParams(imgParams);
            Glide.with(parentT).load(each.optString("img")).into(holder.floorImg);

            // The layout manager and the strip adapter are rebuilt on every bind, so a recycled
            // holder shows this floor's categories and not the previous floor's.
            WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(parentT);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            holder.mRecyclerView.setLayoutManager(layoutManager);
            mFloorItemAdapter = new FloorItemAdapter(parentT);

            holder.mRecyclerView.setAdapter(mFloorItemAdapter);
            mFloorItemAdapter.setDatas(each.optJSONArray("categorys"));
            // The card object doubles as footer data: the footer and every tile navigate with its
            // name, img, cardId and jumpType.
            mFloorItemAdapter.setFooterData(each);
            mFloorItemAdapter.setFloor(position);

            // Inflated against the strip with attachToRoot false; setFooterView calls
            // notifyDataSetChanged, so the strip's count grows by one for the footer.
            View footerview = LayoutInflater.from(parentT).inflate(R.layout.home_flash_recycle_footer, holder.mRecyclerView, false);
            parentT.addTextViewByIdAndStr(footerview, R.id.seeMoreTxt, parentT.id2String(R.string.categories_all));
            mFloorItemAdapter.setFooterView(footerview);

            holder.floorImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        JSONObject properties4 = new JSONObject();
                        // The banner's slot is fixed at 0, so floor index 2 gives "part41_3_0".
                        properties4.put("clickPosition", "part41" + "_" + (position + 1) + "_0");
                        properties4.put("clickPositionName", each.optString("name"));
                        properties4.put("clickPositionID", each.optString("cardId"));
                        SensorsDataAPI.sharedInstance(parentT).track("HomeClick", properties4);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // optInt yields 0 when jumpType is absent, so such cards open the floor page;
                    // the banner passes position 0, whereas tile clicks pass their 1-based index.
                    if (each.optInt("jumpType") == 0) {
                        Map<String, Object> mapD = new HashMap<>();
                        mapD.put("title", each.optString("name"));
                        mapD.put("img", each.optString("img"));
                        mapD.put("floorCardId", each.optString("cardId"));
                        mapD.put("position", 0);
                        mapD.put("type", 1);
                        mapD.put("orderFrom", "Home_Floor_floor" + (position + 1));
                        parentT.open(HomeActivityFloorT.class, mapD);
                    } else {
                        // Any other jumpType opens a web view at the card's urlTarget.
                        Map<String, String> mapW = new HashMap<>();
                        mapW.put("title", each.optString("name"));
                        mapW.put("url", each.optString("urlTarget"));
                        mapW.put("orderFrom", "Home_Floor_floor" + (position + 1));
                        parentT.openWebView(mapW);
                    }

                    // Auto-tracking is reported after navigation has been started.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // 0 when there is no floor card array, otherwise one row per card.
        return AppUtil.isNull(App.getHomeDatas("floorCards")) ? 0 : App.getHomeDatas("floorCards").length();
    }

    @Override
    public int getItemViewType(int position) {
        // One fixed type for all floor rows, distinct from the 3 and 2 returned by the four-button
        // and activity-entry adapters.
        return 10;
    }

    /**
     * Looks up the strip and banner views from home_floor_item_cell once for each inflated row.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {
        RecyclerView mRecyclerView;
        ImageView floorImg;

        public MainViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.home_floor_viewpager);
            floorImg = (ImageView) itemView.findViewById(R.id.floor_img);
        }
    }

    /**
     * Feeds one floor's horizontal strip: the count and type logic reserve slots for optional
     * header and footer views. With only a footer, tiles take positions 0..n-1 and the footer
     * takes position n.
     */
    private class FloorItemAdapter extends RecyclerView.Adapter<FloorItemAdapter.ViewHolder2> {
        public static final int TYPE_HEADER = 30;
        public static final int TYPE_FOOTER = 31;
        public static final int TYPE_NORMAL = 32;

        private LayoutInflater mInflater;
        private JSONArray datas;
        private JSONObject footerData;
        /**
         * Zero-based floor index; it is shifted to 1-based in analytics and orderFrom strings.
         */
        private int floor;

        public FloorItemAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        private View mHeaderView;
        private View mFooterView;

        public View getFooterView() {
            return mFooterView;
        }

        public void setFooterView(View footerView) {
            mFooterView = footerView;
            notifyDataSetChanged();
        }

        public void setFloor(int floor) {
            this.floor = floor;
        }

        public void setDatas(JSONArray datas) {
            this.datas = datas;
            notifyDataSetChanged();
        }

        public void setFooterData(JSONObject datas) {
            // No refresh here, because footerData is only read inside click listeners, at click
            // time.
            this.footerData = datas;
        }

        @Override
        public int getItemViewType(int position) {
            // With neither header nor footer, every position is a tile.
            if (mHeaderView == null && mFooterView == null) {
                return TYPE_NORMAL;
            }

            // The footer occupies the last slot
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }

            return TYPE_NORMAL;
        }

        @Override
        public ViewHolder2 onCreateViewHolder(ViewGroup viewGroup, int i) {
            // A supplied header or footer View is wrapped in a holder as it is, not inflated.
            if (mHeaderView != null && i == TYPE_HEADER) {
                return new ViewHolder2(mHeaderView);
            }

            if (mFooterView != null && i == TYPE_FOOTER) {
                return new ViewHolder2(mFooterView);
            }

            // Every other type inflates a fresh category tile.
            View layout = mInflater.inflate(R.layout.item_home_floor_category,
                    viewGroup, false);
            return new ViewHolder2(layout);
        }

        class ViewHolder2 extends RecyclerView.ViewHolder {
            ImageView productImg;
            TextView productPrice;
            TextView productPriceType;
            View itemView;

            ViewHolder2(View v) {
                super(v);
                itemView = v;
                // Header and footer holders skip the id lookups and leave the product fields null;
                // onBindViewHolder touches those fields only for TYPE_NORMAL positions.
                if (itemView == mHeaderView) {
                    return;
                }
                if (itemView == mFooterView) {
                    return;
                }
                productImg = (ImageView) v.findViewById(R.id.sdv_product);
                productPrice = (TextView) v.findViewById(R.id.tv_money);
                productPriceType = (TextView) v.findViewById(R.id.tv_price_type);
            }
        }

        @Override
        public void onBindViewHolder(final ViewHolder2 holder, final int position) {
            // The type is recomputed from the position, and TYPE_NORMAL positions index datas
            // directly: position 0 is the first category.
            if (getItemViewType(position) == TYPE_NORMAL) {
                if (AppUtil.isNull(datas) || AppUtil.isNull(datas.optJSONObject(position)))
                    return;

                parentT.initViewFont(holder.productPrice);
                // The price-type label is passed to hideView with true, and the price TextView is
                // reused to show the category's typeName.
                parentT.hideView(holder.productPriceType, true);
                // The flash-sale placeholder shows until typeImg loads.
                RequestBuilder<Drawable> thumbnailRequest = Glide.with(parentT).load(datas.optJSONObject(position).optString("typeImg")).placeholder(R.drawable.flash_sale_placeholder);
                thumbnailRequest.into(holder.productImg);
                holder.productPrice.setText(datas.optJSONObject(position).optString("typeName"));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            JSONObject properties4 = new JSONObject();
                            // Tiles use their 1-based index, so tile 2 on floor 0 gives
                            // "part41_1_3".
                            properties4.put("clickPosition", "part41" + "_" + (floor + 1) + "_" + (position + 1));
                            properties4.put("clickPositionName", datas.optJSONObject(position).optString("typeName"));
                            properties4.put("clickPositionID", datas.optJSONObject(position).optString("id"));
                            SensorsDataAPI.sharedInstance(parentT).track("HomeClick", properties4);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Navigation reads the floor card in footerData: jumpType 0 opens the
                        // floor page at this tile's 1-based position. Otherwise a web view opens
                        // the tile's own targetUrl under the card's name.
                        if (footerData.optInt("jumpType") == 0) {
                            Map<String, Object> mapD = new HashMap<>();
                            mapD.put("title", footerData.optString("name"));
                            mapD.put("img", footerData.optString("img"));
                            mapD.put("floorCardId", footerData.optString("cardId"));
                            mapD.put("position", position + 1);
                            mapD.put("type", 1);
                            mapD.put("orderFrom", "Home_Floor_floor" + (floor + 1));
                            parentT.open(HomeActivityFloorT.class, mapD);
                        } else {
                            Map<String, String> mapW = new HashMap<>();
                            mapW.put("title", footerData.optString("name"));
                            mapW.put("url", datas.optJSONObject(position).optString("targetUrl"));
                            mapW.put("orderFrom", "Home_Floor_floor" + (floor + 1));
                            parentT.openWebView(mapW);
                        }

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else if (getItemViewType(position) == TYPE_FOOTER) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A footer with no card data skips the event and navigation but is still
                        // auto-tracked.
                        if (footerData != null) {
                            try {
                                JSONObject properties4 = new JSONObject();
                                // The footer's position equals the tile count, so a strip of 5
                                // categories on the first floor gives "part41_1_6".
                                properties4.put("clickPosition", "part41" + "_" + (floor + 1) + "_" + (position + 1));
                                properties4.put("clickPositionName", footerData.optString("name"));
                                properties4.put("clickPositionID", footerData.optString("cardId"));
                                SensorsDataAPI.sharedInstance(parentT).track("HomeClick", properties4);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Same targets as the banner click: the floor page at position 0, or
                            // the card's urlTarget.
                            if (footerData.optInt("jumpType") == 0) {
                                Map<String, Object> mapD = new HashMap<>();
                                mapD.put("title", footerData.optString("name"));
                                mapD.put("img", footerData.optString("img"));
                                mapD.put("floorCardId", footerData.optString("cardId"));
                                mapD.put("position", 0);
                                mapD.put("type", 1);
                                mapD.put("orderFrom", "Home_Floor_floor" + (floor + 1));
                                parentT.open(HomeActivityFloorT.class, mapD);
                            } else {
                                Map<String, String> mapW = new HashMap<>();
                                mapW.put("title", footerData.optString("name"));
                                mapW.put("url", footerData.optString("urlTarget"));
                                mapW.put("orderFrom", "Home_Floor_floor" + (floor + 1));
                                parentT.openWebView(mapW);
                            }
                        }

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Null data counts as zero tiles; a footer on its own still yields one item.
            int dataCount = datas == null ? 0 : datas.length();
            if (mHeaderView == null && mFooterView == null) {
                return dataCount;
            } else if (mHeaderView == null && mFooterView != null) {
                return dataCount + 1;
            } else if (mHeaderView != null && mFooterView == null) {
                return dataCount + 1;
            } else {
                return dataCount + 2;
            }
        }
    }
}
