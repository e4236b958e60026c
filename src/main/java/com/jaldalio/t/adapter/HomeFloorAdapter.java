/*
 * Renders home-page floors: each row shows a banner image and, below it, a horizontal RecyclerView
 * of the floor's categorys entries followed by an all-items footer. Banner, footer and category
 * clicks each send a HomeClick analytics event, then navigate according to the floor's jumpType. A
 * jumpType of 0 opens HomeActivityFloorT, 3 opens an external browser, and any other value opens
 * an in-app web view. getView builds a fresh FloorItemAdapter for every bound row and gives it the
 * floor object, its category array and the row index, which it reuses for analytics and
 * navigation.
 */
package com.jaldalio.t.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.util.AppUtil;
import com.android.util.DeviceInfo;
import com.android.util.JsonArrayAdapter;
import com.android.util.SensorsUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;
import com.jaldalio.t.m0.HomeActivityFloorT;
import com.jaldalio.t.view.WrapContentLinearLayoutManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFloorAdapter extends JsonArrayAdapter {

    private BaseT baseT;
    private int screenWidth;
    /**
     * Holds only the inner adapter of the row bound most recently, because each getView call
     * overwrites it.
     */
    private FloorItemAdapter mFloorItemAdapter;

    public HomeFloorAdapter(BaseT baseT) {
        super(baseT);
        this.baseT = baseT;
        this.screenWidth = DeviceInfo.getScreenWidth(baseT);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled, but their inner adapter is not: it is rebuilt further down on
            // every bind.
            convertView = LayoutInflater.from(baseT).inflate(R.layout.home_floor_item_cell, null);
        }
        fillConvertView(convertView, (JSONObject) getItem(position), position);
        return convertView;
    }

    public void fillConvertView(View convertView, final JSONObject each, final int position) {
        RecyclerView recyclerView = com.android.util.ViewHolder.get(convertView, R.id.home_floor_viewpager);
        ImageView imgImg = com.android.util.ViewHolder.get(convertView, R.id.floor_img);

        // Banner height is 13/36 of the screen width, truncated by the int cast; for example, a
        // 1080px width gives 390px.
        int height = (int) (screenWidth * 13 / 36f);
        imgImg.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, height));

        Glide.with(baseT)
                .load(each.optString("img"))
                .into(imgImg);

        imgImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Map<String, Object> param = new HashMap<>();
                // The trailing 0 marks the banner, while category and footer clicks put their
                // 1-based index in this slot. The floor number is position + 1.
                param.put("clickPosition", "part41_" + (position + 1) + "_" + 0);
                param.put("clickPositionName", each.optString("name"));
                param.put("clickPositionID", each.optString("cardId"));
                SensorsUtil.track("HomeClick", param);

                // jumpType 0 opens the floor page at position 0 with the floor's card id. The same
                // three-way branch is repeated for footer and category clicks.
                if (each.optInt("jumpType") == 0) {
                    Map<String, Object> param1 = new HashMap<>();
                    param1.put("title", each.optString("name"));
                    param1.put("img", each.optString("img"));
                    param1.put("floorCardId", each.optString("cardId"));
                    param1.put("position", 0);
                    param1.put("type", 1);
                    param1.put("orderFrom", "Home_Floor_floor" + (position + 1));
                    baseT.open(HomeActivityFloorT.class, param1);
                } else if (each.optInt("jumpType") == 3) {
                    String url = each.optString("urlTarget");
                    // When urlTarget is blank, a jumpType 3 click does nothing beyond the
                    // analytics event.
                    if (StringUtils.isNotBlank(url)) {
                        baseT.openBrowser(url);
                    }
                } else {
                    Map<String, Object> param1 = new HashMap<>();
                    param1.put("title", each.optString("name"));
                    param1.put("url", each.optString("urlTarget"));
                    param1.put("orderFrom", "Home_Floor_floor" + (position + 1));
                    baseT.openWebView(param1);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        WrapContentLinearLayoutManager wc = new WrapContentLinearLayoutManager(baseT);
        wc.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(wc);
        // The new adapter is attached before its setters run. setDatas, setFooterData and setFloor
        // do not notify, so the notify inside setFooterView at the end is what makes the list pick
        // up all three.
        recyclerView.setAdapter(mFloorItemAdapter = new FloorItemAdapter(baseT));
        // A missing categorys array becomes an empty one, which leaves only the footer in the
        // strip.
        mFloorItemAdapter.setDatas(each.optJSONArray("categorys"));
        mFloorItemAdapter.setFooterData(each);
        mFloorItemAdapter.setFloor(position);

        // The footer is inflated against the RecyclerView without attaching, so it gets
        // RecyclerView layout params. Its text is then set to the all_txt string.
        View footerView = LayoutInflater.from(baseT).inflate(R.layout.home_flash_recycle_footer, recyclerView, false);
        baseT.addTextViewByIdAndStr(footerView, R.id.seeMoreTxt, baseT.id2String(R.string.all_txt));
        mFloorItemAdapter.setFooterView(footerView);


    }

    /**
     * Horizontal category strip for one floor. Its rows are the category entries plus, once
     * setFooterView has been called, one footer at the end.
     */
    private class FloorItemAdapter extends RecyclerView.Adapter<FloorItemAdapter.ViewHolder> {

        private LayoutInflater mInflater;
        private View mHeaderView;
        private View mFooterView;
        public static final int TYPE_HEADER = 30;
        public static final int TYPE_FOOTER = 31;
        public static final int TYPE_NORMAL = 32;
        /**
         * datas starts empty, and setDatas swaps null for an empty array, so datas.length() in
         * getItemCount never sees null.
         */
        private JSONArray datas = new JSONArray();
        /**
         * Holds the whole floor object; footer clicks read from it, and category clicks take their
         * jumpType from it.
         */
        private JSONObject footerData;
        /**
         * Zero-based floor index from the outer list, shown as floor + 1 in analytics and
         * orderFrom.
         */
        private int floor;


        public FloorItemAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        //获取FooterView
        public View getFooterView() {
            return mFooterView;
        }

        //设置FooterView
        public void setFooterView(View footerView) {
            mFooterView = footerView;
            // Adding the footer changes the item count, hence the full refresh.
            notifyDataSetChanged();
        }

        public void setFloor(int floor) {
            this.floor = floor;
        }

        public void setDatas(JSONArray datas) {
            this.datas = datas == null ? new JSONArray() : datas;
        }

        public void setFooterData(JSONObject footerData) {
            this.footerData = footerData;
        }

        @Override
        public int getItemViewType(int position) {
            if (mHeaderView == null && mFooterView == null) {
                return TYPE_NORMAL;
            }
            // With a footer present, the last position is the footer. For example, 4 categories
            // give 5 items: positions 0–3 are normal and position 4 is the footer.
            if (position == getItemCount() - 1) {
                //最后一个,应该加载Footer
                return TYPE_FOOTER;
            }
            return TYPE_NORMAL;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            //进行判断显示类型，来创建返回不同的View
            if (mHeaderView != null && viewType == TYPE_HEADER) {
                return new ViewHolder(mHeaderView);
            }
            // The same footer View instance is wrapped each time this view type is requested.
            if (mFooterView != null && viewType == TYPE_FOOTER) {
                return new ViewHolder(mFooterView);
            }
            View view = mInflater.inflate(R.layout.item_home_floor_category, viewGroup, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            //跟onCreateViewHolder对应，直接return
            if (getItemViewType(position) == TYPE_HEADER) {
                return;
            }
            // Footer clicks reuse the banner's navigation with the floor object, but their
            // analytics slot is position + 1, for example _5 after four categories.
            if (getItemViewType(position) == TYPE_FOOTER) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (footerData != null) {
                            Map<String, Object> param = new HashMap<>();
                            param.put("clickPosition", "part41_" + (floor + 1) + "_" + (position + 1));
                            param.put("clickPositionName", footerData.optString("name"));
                            param.put("clickPositionID", footerData.optString("cardId"));
                            SensorsUtil.track("HomeClick", param);

                            if (footerData.optInt("jumpType") == 0) {
                                Map<String, Object> param1 = new HashMap<>();
                                param1.put("title", footerData.optString("name"));
                                param1.put("img", footerData.optString("img"));
                                param1.put("floorCardId", footerData.optString("cardId"));
                                param1.put("position", 0);
                                param1.put("type", 1);
                                param1.put("orderFrom", "Home_Floor_floor" + (floor + 1));
                                baseT.open(HomeActivityFloorT.class, param1);
                            } else if (footerData.optInt("jumpType") == 3) {
                                String url = footerData.optString("urlTarget");
                                if (StringUtils.isNotBlank(url)) {
                                    baseT.openBrowser(url);
                                }
                            } else {
                                Map<String, Object> param1 = new HashMap<>();
                                param1.put("title", footerData.optString("name"));
                                param1.put("url", footerData.optString("urlTarget"));
                                param1.put("orderFrom", "Home_Floor_floor" + (floor + 1));
                                baseT.openWebView(param1);
                            }
                        }

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return;
            }

            if (getItemViewType(position) == TYPE_NORMAL) {

                if (!AppUtil.isNull(datas) && !AppUtil.isNull(datas.optJSONObject(position))) {

                    // Loads typeImg with a placeholder while the image is fetched. The category's
                    // typeName is shown in the tv_money text view.
                    Glide.with(baseT)
                            .load(datas.optJSONObject(position).optString("typeImg"))
                            .placeholder(R.drawable.flash_sale_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .into(holder.productImg);
                    holder.productPrice.setText(datas.optJSONObject(position).optString("typeName"));
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Category analytics use the entry's id and typeName instead of the
                            // floor's card id.
                            Map<String, Object> param = new HashMap<>();
                            param.put("clickPosition", "part41_"+(floor+ 1) + "_" + (position + 1));
                            param.put("clickPositionName", datas.optJSONObject(position).optString("typeName"));
                            param.put("clickPositionID",  datas.optJSONObject(position).optString("id"));
                            SensorsUtil.track("HomeClick", param);

                            // Navigation follows the floor's jumpType, not the category's. Type 0
                            // opens the floor page at position + 1, so category 0 maps to 1 and
                            // the banner keeps 0.
                            if (footerData.optInt("jumpType") == 0) {
                                Map<String, Object> param1 = new HashMap<>();
                                param1.put("title", footerData.optString("name"));
                                param1.put("img", footerData.optString("img"));
                                param1.put("floorCardId", footerData.optString("cardId"));
                                param1.put("position", position+1);
                                param1.put("type", 1);
                                param1.put("orderFrom", "Home_Floor_floor" + (floor + 1));
                                baseT.open(HomeActivityFloorT.class, param1);
                            } else if (footerData.optInt("jumpType") == 3) {
                                // Category links read targetUrl, while banner and footer read
                                // urlTarget. The web view title still comes from the floor name.
                                String url =  datas.optJSONObject(position).optString("targetUrl");
                                if (StringUtils.isNotBlank(url)) {
                                    baseT.openBrowser(url);
                                }
                            } else {
                                Map<String, Object> param1 = new HashMap<>();
                                param1.put("title", footerData.optString("name"));
                                param1.put("url",  datas.optJSONObject(position).optString("targetUrl"));
                                param1.put("orderFrom", "Home_Floor_floor" + (floor + 1));
                                baseT.openWebView(param1);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                }
            }

        }

        @Override
        public int getItemCount() {
            // The item count is the datas length plus one for each header or footer view present;
            // for example, three categories with a footer give 4.
            if (mHeaderView == null && mFooterView == null) {
                return datas.length();
            } else if (mHeaderView == null && mFooterView != null) {
                return datas.length() + 1;
            } else if (mHeaderView != null && mFooterView == null) {
                return datas.length() + 1;
            } else {
                return datas.length() + 2;
            }
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            View itemView;

            ImageView productImg;
            TextView productPrice;
            TextView productPriceType;


            ViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                // Header and footer holders skip the view lookups, leaving productImg and the text
                // fields null. onBindViewHolder returns before using them for those types.
                if (itemView == mHeaderView) {
                    return;
                }
                if (itemView == mFooterView) {
                    return;
                }

                productImg = itemView.findViewById(R.id.sdv_product);
                productPrice = itemView.findViewById(R.id.tv_money);
                productPriceType = itemView.findViewById(R.id.tv_price_type);

            }

        }

    }
}
