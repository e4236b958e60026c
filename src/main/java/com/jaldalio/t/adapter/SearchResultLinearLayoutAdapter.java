/*
 * Binds a JSON array of search results into RecyclerView rows, all inflated from one layout that
 * holds two parts: a keyword-recommendation part for items whose showType is HOT_KEY, and a
 * product part for all other items. Product rows fill the image, badges, prices, rating and tag
 * icons from the item's JSON object. When the search-similar switch is on, a long press or the
 * more button shows an overlay with wish list, similar-items and don't-like actions. Overlay and
 * wish-list state are kept as isShowMask and isCollect keys on the item objects themselves, so
 * each rebind reads them back. Rows appear only after refreshDatas supplies an array, and the
 * hosting Activity must be a BaseT.
 */
package com.jaldalio.t.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.util.AppUtil;
import com.android.util.DensityUtil;
import com.android.util.DeviceInfo;
import com.android.util.SensorsUtil;
import com.android.widgets.CustomGridView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaldalio.R;
import com.jaldalio.core.ClickCategoryNameFromSearchListener;
import com.jaldalio.core.Constants;
import com.jaldalio.core.DataStatusChangedListener;
import com.jaldalio.core.GoSearchSimilarListener;
import com.jaldalio.core.GoSearchWishListListener;
import com.jaldalio.core.ShopItemClickListener;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.willy.ratingbar.BaseRatingBar;

import java.util.HashMap;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResultLinearLayoutAdapter extends RecyclerView.Adapter<SearchResultLinearLayoutAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Shared item list. Click handlers write flags into these objects in place and remove entries
     * from it, so the list carries the overlay and wish-list state rather than the views.
     */
    private JSONArray datas;
    private ShopItemClickListener mClickListener;
    private GoSearchSimilarListener mGoSearchSimilarListener;
    private GoSearchWishListListener mGoSearchWishListListener;
    private DataStatusChangedListener mDataStatusChangedListener;
    private ClickCategoryNameFromSearchListener mClickCategoryNameFromSearchListener;
    /**
     * The Activity passed to the constructor, cast once. It serves as the Glide context and
     * supplies every view show/hide and JSON helper used during binding.
     */
    private BaseT baseT;
    /**
     * Read once at construction and used only to size tag icons, so a later rotation keeps the old
     * width.
     */
    private int screenWidth;
    /**
     * The single item last passed to refreshWishListState. It is read later by the delayed handler
     * message.
     */
    private JSONObject wishListData;
    /**
     * Read only inside onBindViewHolder, so it gates the overlay, long press and action buttons
     * only for rows bound after it is set.
     */
    private boolean openSearchSimilarStatus;
    /**
     * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
     * that builds the adapter. Its only messages come from refreshWishListState. Each one passes
     * isShowMask false for whatever item wishListData holds at delivery time, then rebinds every
     * row.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            baseT.addKeyValue2JsonObject(wishListData,"isShowMask",false);
            notifyDataSetChanged();
        }
    };

    /**
     * The cast throws ClassCastException if the Activity is not a BaseT.
     */
    public SearchResultLinearLayoutAdapter(Activity context) {

        mInflater = LayoutInflater.from(context);
        baseT = (BaseT) context;
        screenWidth = DeviceInfo.getScreenWidth(context);
    }

    @Override
    public SearchResultLinearLayoutAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_shop_linearlayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The price is set to fake bold on every bind, and the add button is always hidden in this
        // list.
        holder.productPriceTxt.getPaint().setFakeBoldText(true);
        holder.addBtn.setVisibility(View.GONE);
        // getDatas returns an empty array when datas is null, so the lookup itself cannot throw on
        // a missing list.
        final JSONObject each = getDatas().optJSONObject(position);
        // Recommendation rows show recommendLayout and hide the product layout. Every other
        // showType falls through to the product branch.
        if ("HOT_KEY".equals(each.optString("showType"))) {
            baseT.showView(holder.recommendLayout);
            baseT.hideView(holder.itemLayout, true);
            JSONObject showVO = each.optJSONObject("showVO");
            if (!AppUtil.isNull(showVO)) {
                holder.tv_search.setText(showVO.optString("title"));
                Glide.with(baseT).load(showVO.optString("imgUrl")).into(holder.iv_search);
                JSONArray recommendKeywords = showVO.optJSONArray("searchKeyList");
                // A new keyword adapter is built on every bind. The callback's position parameter
                // shadows the row position, so the listener receives the keyword's index inside
                // the grid.
                SearchCategoryItemsAdapter searchCategoryItemsAdapter = new SearchCategoryItemsAdapter(baseT, new SearchCategoryItemsAdapter.OnClickSearchCategoryItemListener() {
                    @Override
                    public void searchCategory(String keyword, int position) {
                        if(mClickCategoryNameFromSearchListener!=null){
                            mClickCategoryNameFromSearchListener.clickCategoryNameFromSearch(keyword,position);
                        }
                    }
                });
                holder.gv_list.setAdapter(searchCategoryItemsAdapter);
                searchCategoryItemsAdapter.fillNewData(recommendKeywords);
            }
            // Recommendation rows are not clickable as products. This clears the product click
            // and long-press listeners left from an earlier bind of this holder.
            holder.convertView.setOnClickListener(null);
            holder.convertView.setOnLongClickListener(null);
        } else {
            baseT.showView(holder.itemLayout);
            baseT.hideView(holder.recommendLayout, true);
            // Uses productImg0 when it is non-blank and falls back to productImg otherwise; the
            // placeholder shows while loading or if the URL is empty.
            String imgUrl = StringUtils.isNotBlank(each.optString("productImg0")) ? each
                    .optString("productImg0") : each.optString("productImg");
            Glide.with(baseT).load(imgUrl).placeholder(R.drawable.product_detail_default_bg2)
                    .dontAnimate().into(holder.productImg);
            if (StringUtils.isBlank(each.optString("discountShow"))) {
                baseT.hideView(holder.shopTagTxt, true);
            } else {
                baseT.showView(holder.shopTagTxt);
                holder.shopTagTxt.getPaint().setFakeBoldText(true);
                holder.shopTagTxt.setText(each.optString("discountShow"));
            }
            // optInt returns 0 for a missing key, so the tag shows only when fbkValue is exactly 1
            // and fbkTextShow has text.
            if (each.optInt("fbkValue") == 1 && StringUtils.isNotBlank(each.optString("fbkTextShow"))) {
                baseT.showView(holder.tagFbkTxt);
                holder.tagFbkTxt.setText(each.optString("fbkTextShow"));
            } else {
                baseT.hideView(holder.tagFbkTxt, true);
            }
            JSONObject newFBKProductTextVO = each.optJSONObject("newFBKProductTextVO");
            if (AppUtil.isNull(newFBKProductTextVO)) {
                baseT.hideView(holder.fbkLayout, true);
            } else {
                // Both text widths are measured with each TextView's own paint, so the badge width
                // fits both strings plus padding on each side. For example, with 30 px padding, a
                // 100 px left text and an 80 px right text, totalWidth is 100 + 80 + 60 = 240.
                int badgePadding = DensityUtil.dip2px(baseT, 10);
                int fbkLeftTextWidth = (int) holder.fbkLeftTxt.getPaint().measureText(newFBKProductTextVO.optString("newFbkTextShow"));
                int fbkRightTextWidth = (int) holder.fbkRightTxt.getPaint().measureText(newFBKProductTextVO.optString("fbkLocationTextShowForList"));
                int totalWidth = fbkLeftTextWidth + fbkRightTextWidth + badgePadding * 2;
                baseT.showView(holder.fbkLayout);
                if (StringUtils.isNotBlank(newFBKProductTextVO.optString("newFbkTextShow"))) {
                    baseT.showView(holder.fbkLeftTxt);
                    holder.fbkLeftTxt.setText(newFBKProductTextVO.optString("newFbkTextShow"));
                } else {
                    baseT.hideView(holder.fbkLeftTxt, true);
                }
                if (StringUtils.isNotBlank(newFBKProductTextVO.optString("fbkLocationTextShowForList"))) {
                    // The computed width is applied only when there is location text. The 15 px
                    // top margin is in raw pixels, not dp.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(totalWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                    params.setMargins(0, 15, 0, 0);
                    holder.fbkLayout.setLayoutParams(params);
                    baseT.showView(holder.fbkRightTxt);
                    holder.fbkRightTxt.setText(newFBKProductTextVO.optString("fbkLocationTextShowForList"));
                } else {
                    baseT.hideView(holder.fbkRightTxt, true);
                }
            }
            if (StringUtils.isNotBlank(each.optString("singleRowActivityPrompt"))) {
                //显示图文
                final SpannableString msp = new SpannableString("\u00A0 " + each.optString("productName"));
                holder.productNameTxt.setText(each.optString("productName"));
                // The SpannableString is stored as the view's tag. This lets the asynchronous
                // image callback tell whether the holder still shows this item.
                holder.productNameTxt.setTag(msp);
                Glide.with(baseT).load(each.optString("singleRowActivityPrompt")).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        int density = DensityUtil.getDeviceDensity(baseT);
                        // Below a density value of 480 the icon is drawn at two thirds of its
                        // intrinsic size; for example, a 90x30 drawable becomes 60x20. At 480 or
                        // above, it keeps its full size.
                        if (density < 480) {
                            resource.setBounds(0, 0, resource.getIntrinsicWidth() * 2 / 3,
                                    resource.getIntrinsicHeight() * 2 / 3);
                        } else {
                            resource.setBounds(0, 0, resource.getIntrinsicWidth(),
                                    resource.getIntrinsicHeight());
                        }
                        msp.setSpan(new ImageSpan(resource), 0, 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // If the holder was recycled for another row before the image loaded, its
                        // tag is now a different SpannableString or null, and the late image is
                        // dropped instead of overwriting the other row's name.
                        if (holder.productNameTxt.getTag() != msp) {
                            return;
                        }
                        holder.productNameTxt.setText(msp);
                    }
                });


            } else {
                // Clearing the tag makes any pending image callback from an earlier bind of this
                // holder discard its result.
                holder.productNameTxt.setTag(null);
                holder.productNameTxt.setText(each.optString("productName"));
            }
            if (StringUtils.isNotBlank(each.optString("commodityTips"))) {
                baseT.showView(holder.freeShippingTxt);
                holder.freeShippingTxt.setText(each.optString("commodityTips"));
            } else {
                baseT.hideView(holder.freeShippingTxt, true);
            }
            baseT.getBaseDataValue("priceUnit", each.optLong("priceUnit"));
            each.optDouble("lowestPrice");
            //首选物流价格
            baseT.updateContent(holder.productPriceTxt, each.optString("firstPriceShow"));
            //首选物流的运输方式
            baseT.updateContent(holder.first_trans_Txt, each.optString("firstPriceTransportationTypeShow"));
            //次选物流价格
            baseT.updateContent(holder.product_second_price_txt, each.optString("secondPriceShow"));
            //次选物流的运输方式方式
            baseT.updateContent(holder.second_trans_Txt, each.optString("secondPriceTransportationTypeShow"));

            baseT.updateContent(holder.rawPrimePrice, each.optString("reversePriceShow"));
            // setFlags replaces every paint flag with strike-through plus anti-alias, so the raw
            // price is always crossed out.
            holder.rawPrimePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
            if (StringUtils.isNotBlank(each.optString("primeIcon"))) {
                baseT.showView(holder.shopDiscountImg);
                Glide.with(baseT).load(each.optString("primeIcon")).into(holder.shopDiscountImg);
            } else {
                baseT.hideView(holder.shopDiscountImg, true);
            }
            // optDouble returns NaN when productScore is missing or not numeric, and a NaN double
            // prints as the string NaN. The rating therefore shows only for real non-zero scores:
            // 4.5 sets the bar to 4.5 and the text to 4.5, while 0 or a missing score hides both.
            if (each.optDouble("productScore") != 0 && !"NaN".equals(each.optDouble("productScore") + "")) {
                baseT.showView(holder.rb);
                baseT.showView(holder.shopRatingTxt);
                holder.rb.setRating((float) each.optDouble("productScore"));
                holder.shopRatingTxt.setText(each.optDouble("productScore") + "");
            } else {
                baseT.hideView(holder.rb, true);
                baseT.hideView(holder.shopRatingTxt, true);
            }
            holder.shopOrderCountTxt.setText(each.optString("soldCountShow"));
            JSONArray tags = each.optJSONArray("imgTips");
           // The holder may be recycled, so icons added by an earlier bind are removed before this
           // item's icons are added.
           holder.tagsLayout.removeAllViews();
            String url = "";
            // The null check sits in the loop condition, so a missing imgTips array adds no icons.
            // Any element that is not a String makes the cast throw.
            for (int i = 0; tags != null && i < tags.length(); i++) {
                url = (String) tags.opt(i);
                ImageView iv = new ImageView(baseT);
                // Each tag icon is a square one twentieth of the screen width with a 5 px right
                // gap; for example, a 1080 px screen gives 54 x 54 px icons.
                int width = screenWidth / 20;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
                params.setMargins(0, 0, 5, 0);//4个参数按顺序分别是左上右下
                iv.setLayoutParams(params);
                Glide.with(baseT).load(url).into(iv);
                holder.tagsLayout.addView(iv);
            }
            // The click listener is reset on every bind so it captures this row's item and not one
            // from an earlier bind of the holder.
            holder.convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (mClickListener != null) {
                        mClickListener.onShopItemClick(each);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            if (openSearchSimilarStatus) {
                //开启了查询搜索相关的开关；
                if (each.optBoolean("isShowMask")) {
                    //显示蒙层；
                    baseT.showView(holder.searchWishSimilarLayout);
                } else {
                    baseT.hideView(holder.searchWishSimilarLayout, true);
                }
                // isCollect on the item decides the wish-list icon and label; refreshWishListState
                // is the only place in this adapter that writes it.
                if (each.optBoolean("isCollect")) {
                    holder.searchWishImg.setImageResource(R.drawable.search_stagger_wishlist_collected);
                    holder.searchWishTv.setText(baseT.id2String(R.string.search_added_to_wish_list));
                } else {
                    holder.searchWishImg.setImageResource(R.drawable.search_stagger_wishlist);
                    holder.searchWishTv.setText(baseT.id2String(R.string.search_wish_txt));
                }
                // Returning true consumes the long press, so the row's click listener does not
                // also fire. The adapter does not rebind here; redrawing the overlay depends on
                // the DataStatusChangedListener.
                holder.convertView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        HashMap<String, Object> searchResultsPageButtonClickMap = new HashMap<>();
                        searchResultsPageButtonClickMap.put("SearchResultsPageButtonClick_ButtonType", "长按");
                        searchResultsPageButtonClickMap.put("SearchResultsPageButtonClick_ProductNo", each.optString("productNo"));
                        searchResultsPageButtonClickMap.put("SearchResultsPageButtonClick_ProductId", each.optString("id"));
                        SensorsUtil.track("SearchResultsPageButtonClick", searchResultsPageButtonClickMap);
                        //开启长按功能； 首先把集合中其他的蒙层都隐藏起来；再把本身的蒙层展示出来；
                        for (int index = 0; datas != null && index < datas.length(); index++) {
                            JSONObject eachObject = datas.optJSONObject(index);
                            baseT.addKeyValue2JsonObject(eachObject, "isShowMask", false);
                        }
                        baseT.addKeyValue2JsonObject(each, "isShowMask", true);
                        if (mDataStatusChangedListener != null) {
                            mDataStatusChangedListener.dataChanged(each, position);
                        }
                        return true;
                    }
                });
                //更多
                holder.searchMoreTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, Object> searchResultsPageButtonClickMap = new HashMap<>();
                        searchResultsPageButtonClickMap.put("SearchResultsPageButtonClick_ButtonType", "更多");
                        searchResultsPageButtonClickMap.put("SearchResultsPageButtonClick_ProductNo", each.optString("productNo"));
                        searchResultsPageButtonClickMap.put("SearchResultsPageButtonClick_ProductId", each.optString("id"));
                        SensorsUtil.track("SearchResultsPageButtonClick", searchResultsPageButtonClickMap);
                        // Same state change as the long press: every overlay flag is cleared, then
                        // this item's flag is set, and the change is reported through the
                        // listener.
                        for (int index = 0; datas != null && index < datas.length(); index++) {
                            JSONObject eachObject = datas.optJSONObject(index);
                            baseT.addKeyValue2JsonObject(eachObject, "isShowMask", false);
                        }
                        baseT.addKeyValue2JsonObject(each, "isShowMask", true);
                        if (mDataStatusChangedListener != null) {
                            mDataStatusChangedListener.dataChanged(each, position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                //隐藏蒙层
                holder.searchWishSimilarLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the overlay clears only this item's flag, and the adapter
                        // rebinds all rows itself instead of going through the listener.
                        baseT.addKeyValue2JsonObject(each, "isShowMask", false);
                        notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                //点击心愿单
                holder.llSearchWishlist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, Object> searchResultsMoreButtonClickMap = new HashMap<>();
                        searchResultsMoreButtonClickMap.put("SearchResultsMoreButtonClick_ButtonName", "Add to Wish List");
                        searchResultsMoreButtonClickMap.put("SearchResultsMoreButtonClick_ProductNo", each.optString("productNo"));
                        searchResultsMoreButtonClickMap.put("SearchResultsMoreButtonClick_ProductId", each.optString("id"));
                        SensorsUtil.track("SearchResultsMoreButtonClick", searchResultsMoreButtonClickMap);
                        // The adapter changes no state here. The item is handed to the listener,
                        // and any later isCollect change arrives through refreshWishListState.
                        if (mGoSearchWishListListener != null) {
                            mGoSearchWishListListener.goSearchWishList(each);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                //点击搜索相似
                holder.llSearchSimilar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, Object> searchResultsMoreButtonClickMap = new HashMap<>();
                        searchResultsMoreButtonClickMap.put("SearchResultsMoreButtonClick_ButtonName", "Similar Items");
                        searchResultsMoreButtonClickMap.put("SearchResultsMoreButtonClick_ProductNo", each.optString("productNo"));
                        searchResultsMoreButtonClickMap.put("SearchResultsMoreButtonClick_ProductId", each.optString("id"));
                        SensorsUtil.track("SearchResultsMoreButtonClick", searchResultsMoreButtonClickMap);
                        //点了搜索按钮的时候，也要把mask的信息更新；
                        baseT.addKeyValue2JsonObject(each, "isShowMask", false);
                        notifyDataSetChanged();
                        if (mGoSearchSimilarListener != null) {
                            mGoSearchSimilarListener.goSearchSimilar(each);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                //点击不喜欢
                holder.llDontLike.setOnClickListener(view -> {
                    // Nothing happens unless checkLoginAndRegStateFinsh returns true. Once
                    // calcHideProductInTheUser reaches DONT_LIKE_PRODUCTS_COUNT, a limit toast is
                    // shown and the item is kept.
                    if (baseT.checkLoginAndRegStateFinsh()) {
                        if (baseT.calcHideProductInTheUser() >= Constants.DONT_LIKE_PRODUCTS_COUNT) {
                            baseT.toastLong(baseT.id2String(R.string.reach_limit_tips));
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        baseT.handleDontLikeProductData(each);
                        // Removes the element at the position this row was bound with.
                        // JSONArray.remove(int) needs API 19 or later.
                        datas.remove(position);
                        //刷新锁定位置的数据
                        notifyItemRangeRemoved(position, 1);
                        notifyItemRangeChanged(position, datas.length());
                        notifyDataSetChanged();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        // AppUtil.isNull decides whether datas counts as absent; if it does, the list has zero
        // rows.
        return !AppUtil.isNull(datas) ? datas.length() : 0;
    }


    private JSONArray getDatas() {

        // An empty array stands in for a missing list, so callers can index it without a null
        // check. Any index on it yields null.
        return datas == null ? new JSONArray() : datas;

    }

    /**
     * The datas parameter is a single item, not the list, and it shadows the field. isCollect is
     * set to the outcome and all rows are rebound at once. The handler then clears this item's
     * overlay 500 ms later. Earlier pending messages are not removed, and each one acts on
     * whichever item is stored last.
     */
    public void refreshWishListState(JSONObject datas, boolean isSuccess) {
        this.wishListData = datas;
        baseT.addKeyValue2JsonObject(wishListData, "isCollect", isSuccess);
        notifyDataSetChanged();
        handler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Looks up every view once per inflated row. Both the product part and the recommendation part
     * live in the same layout and are shown or hidden per item.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        View convertView;
        ImageView productImg;
        TextView shopTagTxt;
        TextView tagFbkTxt;
        FrameLayout itemLayout;
        TextView productNameTxt;
        TextView productPriceTxt, first_trans_Txt, product_second_price_txt, second_trans_Txt, rawPrimePrice;
        TextView freeShippingTxt;
        LinearLayout tagsLayout;
        ImageView shopDiscountImg;
        BaseRatingBar rb;
        TextView shopRatingTxt;
        TextView shopOrderCountTxt;
        LinearLayout searchWishSimilarLayout, llSearchWishlist, llSearchSimilar, llDontLike;
        ImageView searchWishImg, searchSimilarImg;
        TextView searchWishTv, searchSimilarTv, searchMoreTxt, addBtn;
        LinearLayout fbkLayout;
        TextView fbkLeftTxt, fbkRightTxt;
        ImageView iv_search;
        TextView tv_search;
        LinearLayout recommendLayout;
        CustomGridView gv_list;

        public ViewHolder(View itemView) {
            super(itemView);
            convertView = itemView;
            itemLayout = (FrameLayout) itemView.findViewById(R.id.shop_left_layout);
            productImg = (ImageView) itemView.findViewById(R.id.iv_product);
            shopTagTxt = (TextView) itemView.findViewById(R.id.shop_tag_txt);
            tagFbkTxt = (TextView) itemView.findViewById(R.id.shop_fbk_tag_txt);
            productNameTxt = (TextView) itemView.findViewById(R.id.product_name_txt);
            productPriceTxt = (TextView) itemView.findViewById(R.id.product_price_txt);
            first_trans_Txt = (TextView) itemView.findViewById(R.id.first_trans_Txt);
            product_second_price_txt = (TextView) itemView.findViewById(R.id.product_second_price_txt);
            second_trans_Txt = (TextView) itemView.findViewById(R.id.second_trans_Txt);
            rawPrimePrice = (TextView) itemView.findViewById(R.id.product_raw_price_txt);
            freeShippingTxt = (TextView) itemView.findViewById(R.id.shop_free_shipping_txt);
            tagsLayout = (LinearLayout) itemView.findViewById(R.id.tags_layout);
            shopDiscountImg = (ImageView) itemView.findViewById(R.id.shop_discount_img);
            rb = (BaseRatingBar) itemView.findViewById(R.id.shop_rb_average);
            shopRatingTxt = (TextView) itemView.findViewById(R.id.shop_rating_txt);
            shopOrderCountTxt = (TextView) itemView.findViewById(R.id.shop_order_count_txt);
            searchWishSimilarLayout = (LinearLayout) itemView.findViewById(R.id.ll_search_wish_similar);
            llSearchWishlist = (LinearLayout) itemView.findViewById(R.id.ll_search_wishlist);
            searchWishImg = (ImageView) itemView.findViewById(R.id.iv_search_wishlist);
            searchWishTv = (TextView) itemView.findViewById(R.id.tv_search_wishlist);
            llSearchSimilar = (LinearLayout) itemView.findViewById(R.id.ll_search_similar);
            searchSimilarImg = (ImageView) itemView.findViewById(R.id.iv_search_similar);
            searchSimilarTv = (TextView) itemView.findViewById(R.id.tv_search_similar);
            llDontLike = (LinearLayout) itemView.findViewById(R.id.ll_dont_like);
            searchMoreTxt = (TextView) itemView.findViewById(R.id.tv_search_more);
            addBtn = (TextView) itemView.findViewById(R.id.add_btn);
            fbkLayout = (LinearLayout) itemView.findViewById(R.id.fbk_layout);
            fbkLeftTxt = (TextView) itemView.findViewById(R.id.fbk_left_txt);
            fbkRightTxt = (TextView) itemView.findViewById(R.id.fbk_right_txt);
            // These lookups use the generic findViewById, so they need no cast.
            recommendLayout = itemView.findViewById(R.id.recommend_layout);
            iv_search = itemView.findViewById(R.id.iv_search);
            tv_search = itemView.findViewById(R.id.tv_search);
            gv_list = itemView.findViewById(R.id.gv_list);
        }
    }

    public void refreshDatas(JSONArray datas) {
        // Stores whatever baseT.removeElements returns for the given array, then rebinds every
        // row. Overlay and wish-list flags live on these objects from now on.
        this.datas = baseT.removeElements(datas);
        notifyDataSetChanged();
    }

    public void setShopItemClickListener(ShopItemClickListener onclickL) {
        this.mClickListener = onclickL;
    }

    public void setGoSearchSimilarListener(GoSearchSimilarListener listener) {
        this.mGoSearchSimilarListener = listener;
    }

    public void setmGoSearchWishListListener(GoSearchWishListListener listener) {
        this.mGoSearchWishListListener = listener;
    }

    public void setDataStatusChangedListener(DataStatusChangedListener listener) {
        this.mDataStatusChangedListener = listener;
    }



    /**
     * Sends no change notice, so rows already on screen keep their current listeners and overlay
     * state until they are bound again.
     */
    public void setSearchSimilarStatus(boolean status) {
        this.openSearchSimilarStatus = status;
    }

    public void setClickCategoryNameFromSearchListener(ClickCategoryNameFromSearchListener mClickCategoryNameFromSearchListener) {
        this.mClickCategoryNameFromSearchListener = mClickCategoryNameFromSearchListener;
    }
}
