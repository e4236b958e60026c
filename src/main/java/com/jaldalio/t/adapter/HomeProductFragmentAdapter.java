/*
 * Binds a JSON array of home-feed entries into a grid of half-screen-width cards. Each entry
 * becomes one of three things: a recommended-keyword card, a custom ad image, or a product tile.
 * The refreshDatas overloads replace the backing array and redraw everything. onBindViewHolder
 * reads each entry's fields and switches sub-views on or off through the host activity's showView
 * and hideView helpers. Per-card UI state (isShowMask, isCollect) is written back into the same
 * JSONObject entries, so click handlers change the data first and then trigger a redraw. Taps are
 * passed on to HomeProductInterface, DataStatusChangedListener or the host activity.
 */
package com.jaldalio.t.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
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
import com.android.util.JsonArrayAdapter;
import com.android.widgets.CustomListView;
import com.bumptech.glide.Glide;
import com.jaldalio.R;
import com.jaldalio.core.Constants;
import com.jaldalio.core.DataStatusChangedListener;
import com.jaldalio.core.HotKeyClickListener;
import com.jaldalio.t.BaseT;
import com.jaldalio.t.view.SampleCoverVideo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.willy.ratingbar.BaseRatingBar;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * RecyclerView adapter with a single view type. Every card inflates the same layout and binding
 * decides which of its sections is visible.
 */
public class HomeProductFragmentAdapter extends RecyclerView.Adapter<HomeProductFragmentAdapter.ViewHolder> {

    /**
     * Host activity, cast to BaseT. It supplies the view helpers, string lookup, shared
     * preferences, login state and the context for Glide.
     */
    private BaseT parentT;
    private LayoutInflater mInflater;
    /**
     * Backing list, starting empty so getItemCount reports 0 before the first refresh. Click
     * handlers change its entries in place and remove items from it.
     */
    private JSONArray commonDatas = new JSONArray();
    /**
     * Receives wishlist, item and hot-key taps. Every call site null-checks it, so it may be left
     * null.
     */
    private HomeProductInterface mHomeProductInterface;
    /**
     * Entry most recently passed to refreshWishListState. The delayed handler reads it when its
     * message arrives.
     */
    private JSONObject wishListData;


    /**
     * The activity must be a BaseT, otherwise the cast throws ClassCastException. The inflater is
     * built from the same activity, so inflated cards use its theme.
     */
    public HomeProductFragmentAdapter(Activity parentT, int shopStaggerGridViewId, HomeProductInterface mHomeProductInterface) {
        this.parentT = (BaseT) parentT;
        mInflater = LayoutInflater.from(this.parentT);
        this.mHomeProductInterface = mHomeProductInterface;
    }

    /**
     * Returns the live array, not a copy. Changes made by the caller show up on the next notify.
     */
    public JSONArray getCommonDatas() {
        return commonDatas;
    }


    /**
     * The only overload that passes the incoming array through parentT.removeElements before
     * storing the result.
     */
    public void refreshDatas(JSONArray datas) {
        commonDatas = parentT.removeElements(datas);
        notifyDataSetChanged();
    }


    /**
     * Stores the caller's array as-is, without removeElements filtering. Later changes the caller
     * makes to it reach the adapter.
     */
    public void refreshDatas(JSONArray datas, JSONObject pageNum) {
        commonDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * Same as the two-argument overload above: no filtering, the reference is kept and the whole
     * list is redrawn.
     */
    public void refreshDatas(JSONArray datas, String channelId) {
        commonDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every entry kind. The ViewHolder finds all of its sections, and
        // binding shows or hides them.
        View view = mInflater.inflate(R.layout.item_shop_stagger, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {
        // Skips binding when the list is null or the element at pos is not a JSONObject. In that
        // case the recycled holder keeps whatever it showed before.
        if (AppUtil.isNull(commonDatas) || AppUtil.isNull(commonDatas.optJSONObject(pos))) {
            return;
        }

        if (holder == null) {
            return;
        }
        // Two cards share the screen width, and each has a margin on its left and right, which
        // gives four margins. For example, with a 1080 px screen and a 9 px margin, halfWidthPX =
        // (1080 - 36) / 2 = 522.
        int widthPX = DeviceInfo.getScreenWidth(parentT);
        int defaultMargin = DensityUtil.dip2px(parentT, 3);
        int halfWidthPX = (widthPX - defaultMargin * 4) / 2;
        final JSONObject each = commonDatas.optJSONObject(pos);

        // Keyword-recommendation card: hides the product sections and shows only recommendLayout2.
        if ("RECOMMEND_KEY".equals(each.optString("showType"))) {
            parentT.showView(holder.recommendLayout2);
            parentT.hideView(holder.singleSmallImg, true);
            parentT.hideView(holder.itemLayout, true);
            parentT.hideView(holder.hot_key_layout, true);
            // The cast assumes recommendLayout2 sits in a LinearLayout. The top margin is doubled
            // to space rows apart.
            LinearLayout.LayoutParams recommendCardLp = (LinearLayout.LayoutParams) holder.recommendLayout2.getLayoutParams();
            recommendCardLp.setMargins(defaultMargin, defaultMargin * 2, defaultMargin, 0);
            recommendCardLp.width = halfWidthPX;
            holder.recommendLayout2.setLayoutParams(recommendCardLp);

            // When showVO is missing, the card keeps any title, image and keyword list left from
            // earlier use of the recycled holder.
            final JSONObject showVO = each.optJSONObject("showVO");
            if (!AppUtil.isNull(showVO)) {
                holder.tv_search2.setText(showVO.optString("title"));
                Glide.with(parentT).load(showVO.optString("imgUrl")).into(holder.iv_search2);

                JSONArray recommendKeyList = showVO.optJSONArray("recommendKeyList");
                // A fresh HotkeyAdapter is created on every bind. It is attached before being
                // filled so the list renders the new keywords.
                HotkeyAdapter hotkeyAdapter = new HotkeyAdapter(parentT);
                holder.hot_key_listview.setAdapter(hotkeyAdapter);
                hotkeyAdapter.fillNewData(recommendKeyList);
                // Keyword taps are forwarded with the keyword JSON and its index inside
                // recommendKeyList, not the feed position.
                hotkeyAdapter.setHotKeyClickListener(new HotKeyClickListener() {
                    @Override
                    public void onHotKeyClick(JSONObject each, int index) {
                        if (null != mHomeProductInterface) {
                            mHomeProductInterface.onHotKeyClick(each, index);
                        }
                    }
                });
            }
            // Clears any product or ad click listener left on a recycled holder, so taps on this
            // card do nothing at the card level.
            holder.itemView.setOnClickListener(null);

        } else {
            parentT.showView(holder.itemLayout);
            parentT.hideView(holder.recommendLayout2, true);
            // optBoolean yields false when "custom" is absent, so ordinary product entries take
            // the else branch.
            boolean custom = each.optBoolean("custom");

            if (custom) {
                final JSONObject customVO = each.optJSONObject("customVO");
                // The custom and product layouts are applied only when the root view is a
                // LinearLayout. Otherwise nothing inside is changed.
                if (holder.itemView instanceof LinearLayout) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.singleSmallImg.getLayoutParams();
                    params.setMargins(defaultMargin, defaultMargin * 2, defaultMargin, 0);
                    params.width = halfWidthPX;
                    // Gives a portrait image using integer maths. For example, 522 / 2 * 3 = 783,
                    // while an odd width such as 523 also yields 783 because the halving truncates
                    // first.
                    params.height = halfWidthPX / 2 * 3;
                    holder.singleSmallImg.setLayoutParams(params);
                    parentT.hideView(holder.itemLayout, true);
                    parentT.showView(holder.singleSmallImg);

                    Glide.with(parentT).load(customVO.optString("smallImageUrl"))
                            .placeholder(R.drawable.product_detail_default_bg2)
                            .into(holder.singleSmallImg);
                    // Tapping the ad passes its customVO to the activity's adTapHandler, then
                    // records the click for Sensors analytics.
                    holder.itemView.setOnClickListener(v -> {
                        parentT.adTapHandler(customVO);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                }
            } else {
                // Product tile branch: the ad image is hidden, and the tile layout is sized and
                // filled from the entry's fields.
                parentT.hideView(holder.singleSmallImg, true);
                parentT.showView(holder.itemLayout);
                if (holder.itemView instanceof LinearLayout) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.itemLayout.getLayoutParams();
                    params.setMargins(defaultMargin, defaultMargin * 2, defaultMargin, 0);
                    params.width = halfWidthPX;
                    holder.itemLayout.setLayoutParams(params);

                    // Makes the image area square, for example 522 x 522, whether it holds a
                    // picture or a video.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.imageLayout.getLayoutParams();
                    lp.width = halfWidthPX;
                    lp.height = halfWidthPX;
                    holder.imageLayout.setLayoutParams(lp);

                    // A non-blank productVideoShow switches the tile from a still image to the
                    // video player. Otherwise the player is hidden and productImg0 is loaded.
                    if (StringUtils.isNotBlank(each.optString("productVideoShow"))) {
                        holder.productImg.setVisibility(View.GONE);
                        holder.mStandardGSYVideoPlayer.setVisibility(View.VISIBLE);
                        // Hides the player's back, fullscreen and start buttons and its bottom
                        // progress bar. Then it loads a cover from the same URL before calling
                        // setUp.
                        holder.mStandardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
                        holder.mStandardGSYVideoPlayer.getFullscreenButton().setVisibility(View.GONE);
                        holder.mStandardGSYVideoPlayer.getStartButton().setVisibility(View.GONE);
                        holder.mStandardGSYVideoPlayer.setBottomShowProgressBarDrawable(null, null);
                        holder.mStandardGSYVideoPlayer.loadCoverImage(each.optString("productVideoShow"), 0);
                        holder.mStandardGSYVideoPlayer.setUp(each.optString("productVideoShow"), true, "");
                    } else {
                        holder.productImg.setVisibility(View.VISIBLE);
                        holder.mStandardGSYVideoPlayer.setVisibility(View.GONE);
                        Glide.with(parentT).load(each.optString("productImg0"))
                                .placeholder(R.drawable.product_detail_default_bg2)
                                .into(holder.productImg);
                    }
                    parentT.updateContent(holder.productPrice, each.optString("firstPriceShow"));

                    parentT.updateContent(holder.first_trans_Txt, each.optString("firstPriceTransportationTypeShow"));

                    parentT.updateContent(holder.product_second_price_txt, each.optString("secondPriceShow"));

                    parentT.updateContent(holder.second_trans_Txt, each.optString("secondPriceTransportationTypeShow"));

                    // All three string reads use optString, so missing keys give empty strings,
                    // which the blank checks below treat as absent.
                    String freeShippingTxt = each.optString("commodityTips");
                    String orderCountTxt = each.optString("soldCountShow");
                    // optDouble returns NaN when productScore is missing or not numeric. The
                    // rating check below handles that case.
                    double productScore = each.optDouble("productScore");
                    String rawProductPrice = each.optString("reversePriceShow");
                    String primeIcon = each.optString("primeIcon");
                    holder.rawPrimePrice.setText(rawProductPrice);
                    // setFlags replaces all existing paint flags, so strike-through and anti-alias
                    // are the only flags left on this text.
                    holder.rawPrimePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                    // The four blank/non-blank combinations of original price and prime icon.
                    // primeLayout is hidden only when both are blank, and primeImg is shown and
                    // loaded only when an icon URL exists.
                    if (StringUtils.isBlank(rawProductPrice) && StringUtils.isBlank(primeIcon)) {
                        parentT.hideView(holder.primeLayout, true);
                    } else if (StringUtils.isBlank(rawProductPrice) && StringUtils.isNotBlank(primeIcon)) {
                        parentT.showView(holder.primeLayout);
                        parentT.showView(holder.primeImg);
                        Glide.with(parentT).load(primeIcon).into(holder.primeImg);
                    } else if (StringUtils.isNotBlank(rawProductPrice) && StringUtils.isBlank(primeIcon)) {
                        parentT.showView(holder.primeLayout);
                        parentT.hideView(holder.primeImg, true);
                    } else {
                        parentT.showView(holder.primeLayout);
                        parentT.showView(holder.primeImg);
                        Glide.with(parentT).load(primeIcon).into(holder.primeImg);
                    }

                    if (StringUtils.isNotBlank(freeShippingTxt)) {
                        parentT.showView(holder.freeShippingTxt);
                        holder.freeShippingTxt.setText(freeShippingTxt);
                    } else {
                        parentT.hideView(holder.freeShippingTxt, true);
                    }

                    if (StringUtils.isNotBlank(orderCountTxt)) {
                        parentT.showView(holder.orderCountTxt);
                        holder.orderCountTxt.setText(orderCountTxt);
                    } else {
                        parentT.hideView(holder.orderCountTxt, true);
                    }

                    // Concatenating NaN with "" gives "NaN", so a missing score or a score of 0
                    // hides the rating row. A score of 4.5 shows the bar at 4.5 and the text
                    // "4.5".
                    if (productScore == 0 || "NaN".equals("" + productScore)) {
                        parentT.hideView(holder.ratingLayout, true);
                    } else {
                        parentT.showView(holder.ratingLayout);
                        holder.rb.setRating((float) each.optDouble("productScore"));
                        holder.ratingTxt.setText("" + each.optDouble("productScore"));
                    }

                    // Arrays with more than one entry go to iconLayout2. Other arrays that pass
                    // the null check go to iconLayout1. Both paths are drawn by setTagIcons.
                    JSONArray imgTips = each.optJSONArray("imgTips");

                    if (AppUtil.isNull(imgTips)) {
                        parentT.hideView(holder.iconLayout1, true);
                        parentT.hideView(holder.iconLayout2, true);
                    } else if (imgTips.length() > 1) {
                        parentT.showView(holder.iconLayout2);
                        parentT.hideView(holder.iconLayout1, true);
                        setTagIcons(each, holder.iconLayout2);
                    } else {
                        parentT.showView(holder.iconLayout1);
                        parentT.hideView(holder.iconLayout2, true);
                        setTagIcons(each, holder.iconLayout1);
                    }

                    if (StringUtils.isBlank(each.optString("discountShow"))) {
                        parentT.hideView(holder.tagTxt, true);
                    } else {
                        parentT.showView(holder.tagTxt);
                        // Makes the discount text fake-bold through its paint rather than through
                        // a typeface.
                        holder.tagTxt.getPaint().setFakeBoldText(true);
                        holder.tagTxt.setText(each.optString("discountShow"));
                    }
                    // The extra tag appears only when fbkValue is exactly 1 and fbkTextShow is
                    // non-blank.
                    if (each.optInt("fbkValue") == 1 && StringUtils.isNotBlank(each.optString("fbkTextShow"))) {
                        parentT.showView(holder.tagFbkTxt);
                        holder.tagFbkTxt.setText(each.optString("fbkTextShow"));
                    } else {
                        parentT.hideView(holder.tagFbkTxt, true);
                    }

                    JSONObject json = each.optJSONObject("newFBKProductTextVO");

                    if (AppUtil.isNull(json)) {
                        parentT.hideView(holder.fbkLayout, true);
                    } else {
                        // The box width is both measured text widths plus padding on each side.
                        // For example, 80 + 120 + 2 * 30 = 260 px when 10 dp is 30 px. The
                        // measurements run before the texts are set, on the current paint.
                        int padding = DensityUtil.dip2px(parentT, 10);
                        int tvlenth1 = (int) holder.fbkLeftTxt.getPaint().measureText(json.optString("newFbkTextShow"));
                        int tvlenth2 = (int) holder.fbkRightTxt.getPaint().measureText(json.optString("fbkLocationTextShowForTile"));
                        int totalWidth = tvlenth1 + tvlenth2 + padding * 2;
                        parentT.showView(holder.fbkLayout);
                        if (StringUtils.isNotBlank(json.optString("newFbkTextShow"))) {
                            parentT.showView(holder.fbkLeftTxt);
                            holder.fbkLeftTxt.setText(json.optString("newFbkTextShow"));
                        } else {
                            parentT.hideView(holder.fbkLeftTxt, true);
                        }

                        if (StringUtils.isNotBlank(json.optString("fbkLocationTextShowForTile"))) {
                            // The measured width and a raw 15 px top margin are applied only when
                            // the right-hand text exists. Otherwise fbkLayout keeps the layout
                            // params it had before.
                            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(totalWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                            lp1.setMargins(0, 15, 0, 0);
                            holder.fbkLayout.setLayoutParams(lp1);
                            parentT.showView(holder.fbkRightTxt);
                            holder.fbkRightTxt.setText(json.optString("fbkLocationTextShowForTile"));
                        } else {
                            parentT.hideView(holder.fbkRightTxt, true);
                        }
                    }


                    // doubleRowActivityPrompt holds an image URL, loaded into fromWhereImg when
                    // present.
                    if (StringUtils.isNotBlank(each.optString("doubleRowActivityPrompt"))) {
                        parentT.showView(holder.fromWhereImg);
                        Glide.with(parentT).load(each.optString("doubleRowActivityPrompt")).into(holder.fromWhereImg);
                    } else {
                        parentT.hideView(holder.fromWhereImg, true);
                    }

                    if (StringUtils.isNotBlank(each.optString("disseminatePriceShow"))) {
                        parentT.showView(holder.disseminatePriceTxt);
                        holder.disseminatePriceTxt.setText(each.optString("disseminatePriceShow"));
                    } else {
                        parentT.hideView(holder.disseminatePriceTxt, true);
                    }

                    // A logged-in user sees the collected or not-collected wishlist state from
                    // isCollect. A logged-out user only gets the default icon on wishlistImg.
                    if (this.parentT.isLogin()) {
                        if (each.optBoolean("isCollect")) {
                            holder.searchWishImg.setImageResource(R.drawable.search_stagger_wishlist_collected);
                            holder.searchWishTv.setText(this.parentT.id2String(R.string.search_added_to_wish_list));
                        } else {
                            holder.searchWishImg.setImageResource(R.drawable.search_stagger_wishlist);
                            holder.searchWishTv.setText(this.parentT.id2String(R.string.search_wish_txt));
                        }
                    } else {
                        holder.wishlistImg.setImageResource(R.drawable.pd_btn_wishlist);
                    }

                    // isShowMask is set by the "more" tap and refreshWishListState. It decides
                    // whether the wishlist/dislike overlay is shown.
                    if (each.optBoolean("isShowMask")) {
                        parentT.showView(holder.searchWishSimilarLayout);
                    } else {
                        parentT.hideView(holder.searchWishSimilarLayout, true);
                    }

                    // These visibilities are fixed on every bind, whatever the entry holds.
                    holder.wishlistLayout.setVisibility(View.GONE);
                    holder.searchMoreTxt.setVisibility(View.VISIBLE);
                    holder.soldOutImg.setVisibility(View.GONE);
                    holder.fromTxt.setVisibility(View.GONE);
                    holder.llSearchSimilar.setVisibility(View.GONE);

                    // Clears isShowMask on every entry and sets it on this one, so at most one
                    // overlay is flagged at a time. The adapter does not redraw here, so the
                    // overlay only appears once the registered listener triggers a refresh.
                    holder.searchMoreTxt.setOnClickListener((view) -> {

                        for (int i = 0; commonDatas != null && i < commonDatas.length(); i++) {
                            parentT.addKeyValue2JsonObject(commonDatas.optJSONObject(i), "isShowMask", false);
                        }
                        parentT.addKeyValue2JsonObject(each, "isShowMask", true);
                        if (null != mDataStatusChangedListener) {
                            mDataStatusChangedListener.dataChanged(each, pos);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });
                    // Closing the overlay clears this entry's flag and redraws the whole list.
                    holder.searchWishSimilarLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            parentT.addKeyValue2JsonObject(each, "isShowMask", false);
                            HomeProductFragmentAdapter.this.notifyDataSetChanged();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    holder.llSearchWishlist.setOnClickListener((view) -> {
                        if (null != mHomeProductInterface) {
                            mHomeProductInterface.addProductToWishlist(each);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });
                    // A dislike requires a finished login or registration and fewer hidden
                    // products than Constants.DONT_LIKE_PRODUCTS_COUNT. Otherwise it only records
                    // the click, after a toast when the limit is reached.
                    holder.llDontLike.setOnClickListener((view) -> {
                        if (!parentT.checkLoginAndRegStateFinsh()) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        if (parentT.calcHideProductInTheUser() >= Constants.DONT_LIKE_PRODUCTS_COUNT) {
                            parentT.toastLong(parentT.id2String(R.string.reach_limit_tips));
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        // The activity records the dislike first. Then the entry at pos is
                        // removed, which shifts later entries down by one. The range notifies are
                        // followed by a full redraw.
                        parentT.handleDontLikeProductData(each);
                        commonDatas.remove(pos);
                        notifyItemRangeRemoved(pos, 1);
                        notifyItemRangeChanged(pos, commonDatas.length());
                        HomeProductFragmentAdapter.this.notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });


                    holder.wishlistLayout.setOnClickListener((view) -> {
                        if (null != mHomeProductInterface) {
                            mHomeProductInterface.addProductToWishlist(each);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });

                    // Tapping the card while the new-account guide fields exist stores
                    // closeProductGuide = false. After the redraw the guide stays hidden, because
                    // the check below reads that preference with a default of true.
                    holder.itemView.setOnClickListener((view) -> {

                        if (StringUtils.isNotBlank(each.optString("newAccountGuideImgUrl")) &&
                                StringUtils.isNotBlank(each.optString("newAccountGuideAlertMessage"))) {
                            parentT.setSp("closeProductGuide", false);
                            HomeProductFragmentAdapter.this.notifyDataSetChanged();
                        }

                        // Passes the product id, entry and bind-time position to the host
                        // interface.
                        if (null != mHomeProductInterface) {
                            mHomeProductInterface.onShopItemClick(each.optString("id"), each, pos);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });

                    // The guide overlay shows only while the preference is unset or true and both
                    // guide fields are non-blank. Its image is loaded as a GIF through the
                    // activity.
                    if (parentT.getSp("closeProductGuide", true)
                            && StringUtils.isNotBlank(each.optString("newAccountGuideImgUrl"))
                            && StringUtils.isNotBlank(each.optString("newAccountGuideAlertMessage"))) {
                        parentT.showView(holder.tagLayout);
                        parentT.displayGifWithGlide(parentT, holder.tagImg, each.optString("newAccountGuideImgUrl"));
                        holder.tagClickTxt.setText(each.optString("newAccountGuideAlertMessage"));
                    } else {
                        parentT.hideView(holder.tagLayout, true);
                    }
                }
            }
        }
    }


    /**
     * List adapter for the keyword rows inside a recommendation card. It uses the outer adapter's
     * inflater and activity, so it is an inner, non-static class.
     */
    public class HotkeyAdapter extends JsonArrayAdapter {

        /**
         * Set after construction by onBindViewHolder. When it is null, taps are only tracked.
         */
        private HotKeyClickListener mHotKeyClickListener;

        public void setHotKeyClickListener(HotKeyClickListener mHotKeyClickListener) {
            this.mHotKeyClickListener = mHotKeyClickListener;
        }

        public HotkeyAdapter(Activity paramActivity) {
            super(paramActivity);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when no recycled row is given. The helper then finds the image and
            // title inside the row.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.recommend_key_cell, parent, false);
            }
            ImageView iconImg = (ImageView) com.android.util.ViewHolder.get(convertView, R.id.product_img);
            TextView titleText = (TextView) com.android.util.ViewHolder.get(convertView, R.id.title_txt);
            // Items are assumed to be JSONObjects with "img" and "key" fields. optString makes
            // missing ones empty.
            final JSONObject each = (JSONObject) getItem(position);
            Glide.with(parentT).load(each.optString("img")).into(iconImg);
            titleText.setText(each.optString("key"));
            // The listener is replaced on every getView, so a recycled row always reports its
            // current item and position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mHotKeyClickListener) {
                        mHotKeyClickListener.onHotKeyClick(each, position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return convertView;
        }
    }


    /**
     * Rebuilds the icon row from imgTips. removeAllViews runs first, so icons from a previous bind
     * are not added twice.
     */
    private void setTagIcons(JSONObject each, LinearLayout viewLayout) {
        JSONArray iconTipsUrl = each.optJSONArray("imgTips");
        viewLayout.removeAllViews();
        for (int i = 0; iconTipsUrl != null && i < iconTipsUrl.length(); i++) {

            // Each element must be a String, otherwise the cast throws ClassCastException. A null
            // element loads nothing into its ImageView.
            String url = (String) iconTipsUrl.opt(i);

            ImageView tagImg = new ImageView(parentT);
            // Each icon is a square 1/20 of the screen width, for example 1080 / 20 = 54 px, with
            // a 5 px right margin.
            int width = DeviceInfo.getScreenWidth(parentT) / 20;
            int height = width;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
            lp.setMargins(0, 0, 5, 0);
            tagImg.setLayoutParams(lp);
            Glide.with(parentT).load(url).into(tagImg);
            viewLayout.addView(tagImg);
        }
    }


    @Override
    public int getItemCount() {
        // A null backing list counts as zero items.
        return AppUtil.isNull(commonDatas) ? 0 : commonDatas.length();
    }


    /**
     * Finds every sub-view once, at creation. Binding then only toggles and fills them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView productPrice, tagTxt, tagFbkTxt, ratingTxt, orderCountTxt, freeShippingTxt, rawPrimePrice, disseminatePriceTxt, tagClickTxt, searchMoreTxt, fromTxt, fbkLeftTxt, fbkRightTxt, first_trans_Txt, product_second_price_txt, second_trans_Txt, tv_search2, searchWishTv;
        ImageView discountImg, primeImg, fromWhereImg, wishlistImg, tagImg, soldOutImg, iv_search2, searchWishImg;
        LinearLayout primeLayout, ratingLayout, iconLayout1, iconLayout2, fbkLayout, recommendLayout2, hot_key_layout, searchWishSimilarLayout, llSearchWishlist, llDontLike, llSearchSimilar;
        FrameLayout itemLayout, imageLayout, tagLayout;
        GifImageView productImg, singleSmallImg;
        BaseRatingBar rb;
        LinearLayout wishlistLayout;

        /**
         * Shadows RecyclerView.ViewHolder's itemView field with the same root view, assigned in
         * the constructor.
         */
        View itemView;
        CustomListView hot_key_listview;
        SampleCoverVideo mStandardGSYVideoPlayer;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            imageLayout = (FrameLayout) itemView.findViewById(R.id.shop_left_image_layout);
            productImg = (GifImageView) itemView.findViewById(R.id.shop_left_img);
            mStandardGSYVideoPlayer = itemView.findViewById(R.id.player_view);
            productPrice = (TextView) itemView.findViewById(R.id.shop_left_new_price_txt);
            tagTxt = (TextView) itemView.findViewById(R.id.shop_left_tag_txt);
            tagFbkTxt = (TextView) itemView.findViewById(R.id.shop_fbk_tag_txt);
            discountImg = (ImageView) itemView.findViewById(R.id.shop_left_discount_img);
            rb = (BaseRatingBar) itemView.findViewById(R.id.shop_left_rb_average);
            ratingTxt = (TextView) itemView.findViewById(R.id.shop_left_rating_txt);
            orderCountTxt = (TextView) itemView.findViewById(R.id.shop_left_order_count_txt);
            primeLayout = (LinearLayout) itemView.findViewById(R.id.prime_layout);
            ratingLayout = (LinearLayout) itemView.findViewById(R.id.rating_left_layout);
            primeImg = (ImageView) itemView.findViewById(R.id.prime_img);
            iconLayout1 = (LinearLayout) itemView.findViewById(R.id.icons_left_layout1);
            iconLayout2 = (LinearLayout) itemView.findViewById(R.id.icons_left_layout2);
            freeShippingTxt = (TextView) itemView.findViewById(R.id.shop_left_free_shipping_txt);
            fromWhereImg = (ImageView) itemView.findViewById(R.id.shop_left_from_img);
            rawPrimePrice = (TextView) itemView.findViewById(R.id.product_raw_price_txt);
            primeLayout = (LinearLayout) itemView.findViewById(R.id.prime_layout);
            disseminatePriceTxt = (TextView) itemView.findViewById(R.id.shop_disseminate_price_txt);
            wishlistLayout = (LinearLayout) itemView.findViewById(R.id.iv_wishlist_layout);
            wishlistImg = (ImageView) itemView.findViewById(R.id.iv_product_wishlist);
            tagImg = (ImageView) itemView.findViewById(R.id.try_to_click_img);
            tagClickTxt = (TextView) itemView.findViewById(R.id.try_to_click_txt);
            tagLayout = (FrameLayout) itemView.findViewById(R.id.hint_view);
            searchMoreTxt = (TextView) itemView.findViewById(R.id.tv_search_more);
            soldOutImg = (ImageView) itemView.findViewById(R.id.shop_left_sold_out_img);
            fromTxt = (TextView) itemView.findViewById(R.id.shop_left_from_txt);
            fbkLayout = (LinearLayout) itemView.findViewById(R.id.fbk_layout);
            fbkLeftTxt = (TextView) itemView.findViewById(R.id.fbk_left_txt);
            fbkRightTxt = (TextView) itemView.findViewById(R.id.fbk_right_txt);
            itemLayout = (FrameLayout) itemView.findViewById(R.id.shop_left_layout);
            singleSmallImg = (GifImageView) itemView.findViewById(R.id.single_small_img);
            first_trans_Txt = (TextView) itemView.findViewById(R.id.first_trans_Txt);
            product_second_price_txt = (TextView) itemView.findViewById(R.id.product_second_price_txt);
            second_trans_Txt = (TextView) itemView.findViewById(R.id.second_trans_Txt);

            // hot key
            recommendLayout2 = (LinearLayout) itemView.findViewById(R.id.recommend_layout2);
            iv_search2 = (ImageView) itemView.findViewById(R.id.iv_search2);
            tv_search2 = (TextView) itemView.findViewById(R.id.tv_search2);
            hot_key_layout = (LinearLayout) itemView.findViewById(R.id.hot_key_layout);
            hot_key_listview = (CustomListView) itemView.findViewById(R.id.hot_key_listview);
            // search more
            searchWishSimilarLayout = (LinearLayout) itemView.findViewById(R.id.ll_search_wish_similar);
            llSearchWishlist = (LinearLayout) itemView.findViewById(R.id.ll_search_wishlist);
            llDontLike = (LinearLayout) itemView.findViewById(R.id.ll_dont_like);
            llSearchSimilar = (LinearLayout) itemView.findViewById(R.id.ll_search_similar);
            searchWishImg = (ImageView) itemView.findViewById(R.id.iv_search_wishlist);
            searchWishTv = (TextView) itemView.findViewById(R.id.tv_search_wishlist);
        }
    }


    /**
     * Handles any message the same way: it clears isShowMask on the entry stored in wishListData
     * and redraws. It is created with the no-argument Handler constructor, so it uses the looper
     * of the thread that builds the adapter.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            parentT.addKeyValue2JsonObject(wishListData, "isShowMask", false);
            notifyDataSetChanged();
        }
    };

    /**
     * Updates isCollect and redraws at once, so the wishlist icon and text change. The message
     * sent here makes the handler close the overlay 500 ms later.
     */
    public void refreshWishListState(JSONObject each, boolean isCollect) {
        // Only the latest entry is remembered. If A and then B are updated within 500 ms, both
        // delayed messages clear B's mask and A's stays set.
        wishListData = each;
        parentT.addKeyValue2JsonObject(each, "isCollect", isCollect);
        notifyDataSetChanged();
        handler.sendEmptyMessageDelayed(0, 500);
    }


    /**
     * Callbacks for the host screen: the wishlist button, taps on the product card and taps on a
     * keyword.
     */
    public interface HomeProductInterface {
        void addProductToWishlist(JSONObject each);

        void onShopItemClick(String itemId, JSONObject each, int position);

        void onHotKeyClick(JSONObject each, int index);
    }


    /**
     * Told about the entry and position after a "more" tap. When it is null, that tap only changes
     * the isShowMask flags.
     */
    private DataStatusChangedListener mDataStatusChangedListener;

    public void setDataStatusChangedListener(DataStatusChangedListener dataStatusChangedListener) {
        this.mDataStatusChangedListener = dataStatusChangedListener;
    }
}
