/*
 * Fills a two-column staggered product grid inside a vlayout DelegateAdapter, with one card per
 * entry of a JSON array of products. Each bind reads the entry's display fields and shows or hides
 * card parts (prime price, shipping and sold-count text, rating, tag icons, discount and fbk
 * labels, activity price, guide overlay) through the host AdsT screen's showView and hideView.
 * Taps go to the optional HomeProductInterface: the wishlist area asks to add the product, and the
 * card reports its id, object and position. addDatas and refreshWishListState change data and
 * rebind every card, and a shared-preference flag controls the guide overlay.
 */
package com.jaldalio.t.vlayout.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.android.util.AppUtil;
import com.android.util.DensityUtil;
import com.android.util.DeviceInfo;
import com.bumptech.glide.Glide;
import com.jaldalio.R;
import com.jaldalio.t.sub.AdsT;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.willy.ratingbar.BaseRatingBar;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class HomeProductAdapter extends DelegateAdapter.Adapter<HomeProductAdapter.MainViewHolder> {

    private AdsT parentT;
    private StaggeredGridLayoutHelper mStaggeredGridLayoutHelper;
    private JSONArray productDatas;

    public HomeProductAdapter(AdsT parentT, JSONArray productDatas) {
        this.parentT = parentT;
        this.productDatas = productDatas;
        // Two columns with a gap of 12 and padding 8, 8, 8, 16 (left, top, right, bottom) on a
        // color_f5 background; the helper is built once and returned by onCreateLayoutHelper.
        this.mStaggeredGridLayoutHelper = new StaggeredGridLayoutHelper(2);
        mStaggeredGridLayoutHelper.setBgColor(parentT.getResources().getColor(R.color.color_f5));
        mStaggeredGridLayoutHelper.setGap(12);
        mStaggeredGridLayoutHelper.setPadding(8, 8, 8, 16);
    }

    private HomeProductInterface mHomeProductInterface;

    public void setHomeProductInterface(HomeProductInterface mHomeProductInterface) {
        this.mHomeProductInterface = mHomeProductInterface;
    }

    public interface HomeProductInterface {

        public void onShopItemClick(String id, JSONObject object, int position);

        public void addProductToWishlist(JSONObject object);
    }

    /**
     * Replaces the array reference and rebinds every card; getItemCount then follows the new
     * array's length.
     */
    public void addDatas(JSONArray productDatas) {
        this.productDatas = productDatas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One card per array entry, or none when AppUtil.isNull flags the array.
        return AppUtil.isNull(productDatas) ? 0 : productDatas.length();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mStaggeredGridLayoutHelper;
    }

    @Override
    public HomeProductAdapter.MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(parentT).inflate(R.layout.item_shop_stagger, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeProductAdapter.MainViewHolder holder, final int position) {
        // The bind is skipped when the array is absent or the entry at position is not a JSON
        // object (optJSONObject gives null then), so the holder's views keep whatever they showed
        // before.
        if (AppUtil.isNull(productDatas) || AppUtil.isNull(productDatas.optJSONObject(position))) {
            return;
        }
        if (holder == null) {
            return;
        }
        if (holder.itemView instanceof LinearLayout) {
            //宽
            int tmpScreenWidth = DeviceInfo.getScreenWidth(parentT);
            int staggerWidth = (tmpScreenWidth - (int) parentT.getResources().getDimension(R.dimen.common_3) * 4) / 2;
            // The product image is forced square at half the screen width minus 16: on a 1080 px
            // screen, (1080 - 16) / 2 = 532, giving a 532 x 532 image.
            int staggerHeight = (tmpScreenWidth - 16) / 2;
            FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(staggerHeight, staggerHeight);
            holder.productImg.setLayoutParams(flParams);

            // The entry is final so the click listeners set below can reach it; each bind replaces
            // both listeners, so they act on the product last bound to this holder.
            final JSONObject each = productDatas.optJSONObject(position);

            Glide.with(parentT).load(each.optString("productImg0")).placeholder(R.drawable.product_detail_default_bg2).into(holder.productImg);
            holder.productPrice.setText(each.optString("priceUnionShow"));

            String freeShippingTxt = each.optString("commodityTips");
            String orderCountTxt = each.optString("soldCountShow");
            // optDouble yields NaN when productScore is missing or not numeric; the rating check
            // below filters that out.
            double rating = each.optDouble("productScore");
            String rawPriceShow = each.optString("originalSellingPriceUnionShow");
            String primeImgUrl = each.optString("primeIcon");

            //Prime
            holder.rawPrimePrice.setText(rawPriceShow);
            // setFlags replaces the paint's flags with strike-through plus anti-aliasing, so the
            // original price is drawn crossed out.
            holder.rawPrimePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            // Four cases on original price and prime icon: both blank hides the whole prime block;
            // icon only shows the block and icon; price only shows the block but hides the icon;
            // both shows block and icon. The struck price text is set above in every case.
            if (StringUtils.isBlank(rawPriceShow) && StringUtils.isBlank(primeImgUrl)) {
                parentT.hideView(holder.primeLayout, true);
            } else if (StringUtils.isBlank(rawPriceShow) && StringUtils.isNotBlank(primeImgUrl)) {
                parentT.showView(holder.primeLayout);
                parentT.showView(holder.primeImg);
                Glide.with(parentT).load(primeImgUrl).into(holder.primeImg);
            } else if (StringUtils.isNotBlank(rawPriceShow) && StringUtils.isBlank(primeImgUrl)) {
                parentT.showView(holder.primeLayout);
                parentT.hideView(holder.primeImg, true);
            } else {
                parentT.showView(holder.primeLayout);
                parentT.showView(holder.primeImg);
                Glide.with(parentT).load(primeImgUrl).into(holder.primeImg);
            }

            //free shipping text
            if (StringUtils.isNotBlank(freeShippingTxt)) {
                // Shown with the commodityTips text when non-blank, otherwise hidden; the sold
                // count below follows the same rule.
                parentT.showView(holder.freeShippingTxt);
                holder.freeShippingTxt.setText(freeShippingTxt);
            } else
                parentT.hideView(holder.freeShippingTxt, true);

            //order_count_txt
            if (StringUtils.isNotBlank(orderCountTxt)) {
                parentT.showView(holder.orderCountTxt);
                holder.orderCountTxt.setText(orderCountTxt);
            } else
                parentT.hideView(holder.orderCountTxt, true);

            //rating "NaN"
            if (rating != 0 && !("" + rating).equals("NaN")) {
                // Reached only for a nonzero score that is not NaN, since "" + NaN gives the
                // string "NaN". Bar and label both take the raw score: 4.5 shows 4.5 stars and the
                // text 4.5.
                parentT.showView(holder.ratingLayout);
                holder.rb.setRating((float) each.optDouble("productScore"));
                holder.ratingTxt.setText("" + each.optDouble("productScore"));
            } else
                parentT.hideView(holder.ratingLayout, true);

            //icon_tips
            JSONArray iconDatas = each.optJSONArray("imgTips");
            // imgTips chooses one of two icon rows: more than one URL goes to iconLayout2,
            // otherwise iconLayout1, and the other row is hidden. An array that AppUtil.isNull
            // does not flag but that has no entries still shows iconLayout1, empty.
            if (AppUtil.isNull(iconDatas)) {
                parentT.hideView(holder.iconLayout1, true);
                parentT.hideView(holder.iconLayout2, true);
            } else if (iconDatas.length() > 1) {
                parentT.showView(holder.iconLayout2);
                parentT.hideView(holder.iconLayout1, true);
                setTagIcons(each, holder.iconLayout2);
            } else {
                parentT.showView(holder.iconLayout1);
                parentT.hideView(holder.iconLayout2, true);
                setTagIcons(each, holder.iconLayout1);
            }

            //tag_txt
            if (StringUtils.isBlank(each.optString("discountShow")))
                parentT.hideView(holder.tagTxt, true);
            else {
                parentT.showView(holder.tagTxt);
                // The discount label is made bold through its paint on every bind before its text
                // is set.
                holder.tagTxt.getPaint().setFakeBoldText(true);
                holder.tagTxt.setText(each.optString("discountShow"));
            }

            //tag_fbk_txt
            if (each.optInt("fbkValue") == 1 && StringUtils.isNotBlank(each.optString("fbkTextShow"))) {
                // Shown only when fbkValue is exactly 1 and fbkTextShow is non-blank; optInt gives
                // 0 for a missing value, which hides the tag.
                parentT.showView(holder.tagFbkTxt);
                holder.tagFbkTxt.setText(each.optString("fbkTextShow"));
            } else
                parentT.hideView(holder.tagFbkTxt, true);

            //fbkLayout
            JSONObject fbkObject = each.optJSONObject("newFBKProductTextVO");
            if (AppUtil.isNull(fbkObject))
                parentT.hideView(holder.fbkLayout, true);
            else {
                // The fbk box width is both measured text widths plus 10 dp on each side: 120 px
                // and 80 px of text at density 3 give 120 + 80 + 2 * 30 = 260 px. Missing texts
                // come back from optString as empty and measure 0.
                int pddDimen = DensityUtil.dip2px(parentT, 10);
                int leftTxtWidth = (int) holder.fbkLeftTxt.getPaint().measureText(fbkObject.optString("newFbkTextShow"));
                int rightTxtWidth = (int) holder.fbkRightTxt.getPaint().measureText(fbkObject.optString("fbkLocationTextShowForTile"));
                int layoutWidth = leftTxtWidth + rightTxtWidth + pddDimen * 2;
                parentT.showView(holder.fbkLayout);
                if (StringUtils.isNotBlank(fbkObject.optString("newFbkTextShow"))) {
                    parentT.showView(holder.fbkLeftTxt);
                    holder.fbkLeftTxt.setText(fbkObject.optString("newFbkTextShow"));
                } else
                    parentT.hideView(holder.fbkLeftTxt, true);

                if (StringUtils.isNotBlank(fbkObject.optString("fbkLocationTextShowForTile"))) {
                    // The computed width and a top margin of 15 are applied only when the right
                    // text is present, with MATCH_PARENT height.
                    LinearLayout.LayoutParams fbkLayoutParams = new LinearLayout.LayoutParams(layoutWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                    fbkLayoutParams.setMargins(0, 15, 0, 0);
                    holder.fbkLayout.setLayoutParams(fbkLayoutParams);
                    parentT.showView(holder.fbkRightTxt);
                    holder.fbkRightTxt.setText(fbkObject.optString("fbkLocationTextShowForTile"));
                } else
                    parentT.hideView(holder.fbkRightTxt, true);
            }

            //doubleRowActivityPrompt
            if (StringUtils.isNotBlank(each.optString("doubleRowActivityPrompt"))) {
                parentT.showView(holder.fromWhereImg);
                Glide.with(parentT).load(each.optString("doubleRowActivityPrompt")).into(holder.fromWhereImg);
            } else
                parentT.hideView(holder.fromWhereImg, true);

            //活动价
            if (StringUtils.isNotBlank(each.optString("disseminatePriceShow"))) {
                parentT.showView(holder.disseminatePriceTxt);
                holder.disseminatePriceTxt.setText(each.optString("disseminatePriceShow"));
            } else
                parentT.hideView(holder.disseminatePriceTxt, true);

            // The filled wishlist icon appears only for a logged-in user whose product has
            // isCollect true; logged-out users always see the empty icon.
            if (parentT.isLogin()) {
                if (each.optBoolean("isCollect")) {
                    holder.wishlistImg.setImageResource(R.drawable.search_stagger_wishlist_collected);
                } else {
                    holder.wishlistImg.setImageResource(R.drawable.pd_btn_wishlist);
                }
            } else {
                holder.wishlistImg.setImageResource(R.drawable.pd_btn_wishlist);
            }
            // Set on every bind because holders are recycled: in this grid the wishlist area is
            // always visible, and the search-more text, sold-out image and from text are always
            // gone.
            holder.wishlistLayout.setVisibility(View.VISIBLE);
            holder.searchMoreTxt.setVisibility(View.GONE);
            holder.soldOutImg.setVisibility(View.GONE);
            holder.fromTxt.setVisibility(View.GONE);

            //wishlist
            holder.wishlistLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This listener does not change the icon itself; the icon follows isCollect on
                    // a later bind, such as the one refreshWishListState triggers.
                    if (mHomeProductInterface != null)
                        mHomeProductInterface.addProductToWishlist(each);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a card that carries both guide fields stores closeProductGuide as
                    // false and rebinds all cards, so the overlay check below hides the guide
                    // everywhere; the tap is then reported with the position captured at bind
                    // time.
                    if (StringUtils.isNotBlank(each.optString("newAccountGuideImgUrl")) && StringUtils.isNotBlank(each.optString("newAccountGuideAlertMessage"))) {
                        parentT.setSp("closeProductGuide", false);
                        notifyDataSetChanged();
                    }
                    if (mHomeProductInterface != null)
                        mHomeProductInterface.onShopItemClick(each.optString("id"), each, position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // The guide overlay needs the closeProductGuide preference, read with default true,
            // plus both guide fields; once a guided card has been tapped the preference is false
            // and no card shows it.
            if (parentT.getSp("closeProductGuide", true) && StringUtils.isNotBlank(each.optString("newAccountGuideImgUrl")) && StringUtils.isNotBlank(each.optString("newAccountGuideAlertMessage"))) {
                parentT.showView(holder.tagLayout);
                parentT.displayGifWithGlide(parentT, holder.tagImg, each.optString("newAccountGuideImgUrl"));
                holder.tagClickTxt.setText(each.optString("newAccountGuideAlertMessage"));
            } else
                parentT.hideView(holder.tagLayout, true);


        }
    }

    /**
     * Rebuilds an icon row from imgTips: clears earlier children, since the holder may be
     * recycled, then adds one square ImageView per entry with side screenWidth / 20 (54 px on a
     * 1080 px screen) and a 5 px right margin, loaded by Glide.
     */
    private void setTagIcons(JSONObject obj, LinearLayout mIconLayout) {
        JSONArray iconDatas = obj.optJSONArray("imgTips");
        mIconLayout.removeAllViews();
        for (int i = 0; iconDatas != null && i < iconDatas.length(); i++) {
            // Each entry must be a String URL; any other type makes this cast throw
            // ClassCastException.
            String tag = (String) iconDatas.opt(i);
            ImageView mImg = new ImageView(parentT);
            LinearLayout.LayoutParams params = null;
            int icon_size = DeviceInfo.getScreenWidth(parentT) / 20;
            params = new LinearLayout.LayoutParams(icon_size, icon_size);
            params.setMargins(0, 0, 5, 0);
            mImg.setLayoutParams(params);
            Glide.with(parentT).load(tag).into(mImg);
            mIconLayout.addView(mImg);
        }
    }

    /**
     * Looks up every card view once per inflated layout, so each bind reuses these references
     * instead of searching by id.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        GifImageView productImg;
        TextView productPrice;
        TextView tagTxt;
        TextView tagFbkTxt;
        ImageView discountImg;
        TextView ratingTxt;
        TextView orderCountTxt;
        BaseRatingBar rb;
        LinearLayout primeLayout;
        LinearLayout ratingLayout;
        ImageView primeImg;
        LinearLayout iconLayout1;
        LinearLayout iconLayout2;
        TextView freeShippingTxt;
        ImageView fromWhereImg;
        TextView rawPrimePrice;
        TextView disseminatePriceTxt;//活动价
        LinearLayout wishlistLayout;
        ImageView wishlistImg;
        ImageView tagImg;
        TextView tagClickTxt;
        FrameLayout tagLayout;
        FrameLayout imageLayout;
        TextView searchMoreTxt;
        ImageView soldOutImg;
        TextView fromTxt;
        LinearLayout fbkLayout;
        TextView fbkLeftTxt;
        TextView fbkRightTxt;

        public MainViewHolder(View itemView) {
            super(itemView);
            // This itemView field holds the same view that is passed to the superclass.
            this.itemView = itemView;
            imageLayout = itemView.findViewById(R.id.shop_left_image_layout);
            productImg = itemView.findViewById(R.id.shop_left_img);
            productPrice = itemView.findViewById(R.id.shop_left_new_price_txt);
            tagTxt = itemView.findViewById(R.id.shop_left_tag_txt);
            tagFbkTxt = itemView.findViewById(R.id.shop_fbk_tag_txt);
            discountImg = itemView.findViewById(R.id.shop_left_discount_img);
            rb = itemView.findViewById(R.id.shop_left_rb_average);
            ratingTxt = itemView.findViewById(R.id.shop_left_rating_txt);
            orderCountTxt = itemView.findViewById(R.id.shop_left_order_count_txt);
            primeLayout = itemView.findViewById(R.id.prime_layout);
            ratingLayout = itemView.findViewById(R.id.rating_left_layout);
            primeImg = itemView.findViewById(R.id.prime_img);
            iconLayout1 = itemView.findViewById(R.id.icons_left_layout1);
            iconLayout2 = itemView.findViewById(R.id.icons_left_layout2);
            freeShippingTxt = itemView.findViewById(R.id.shop_left_free_shipping_txt);
            fromWhereImg = itemView.findViewById(R.id.shop_left_from_img);
            primeImg = itemView.findViewById(R.id.prime_img);
            rawPrimePrice = itemView.findViewById(R.id.product_raw_price_txt);
            primeLayout = itemView.findViewById(R.id.prime_layout);
            disseminatePriceTxt = itemView.findViewById(R.id.shop_disseminate_price_txt);
            wishlistLayout = itemView.findViewById(R.id.iv_wishlist_layout);
            wishlistImg = itemView.findViewById(R.id.iv_product_wishlist);
            tagImg = itemView.findViewById(R.id.try_to_click_img);
            tagClickTxt = itemView.findViewById(R.id.try_to_click_txt);
            tagLayout = itemView.findViewById(R.id.hint_view);
            searchMoreTxt = itemView.findViewById(R.id.tv_search_more);
            soldOutImg = itemView.findViewById(R.id.shop_left_sold_out_img);
            fromTxt = itemView.findViewById(R.id.shop_left_from_txt);
            fbkLayout = itemView.findViewById(R.id.fbk_layout);
            fbkLeftTxt = itemView.findViewById(R.id.fbk_left_txt);
            fbkRightTxt = itemView.findViewById(R.id.fbk_right_txt);
        }
    }

    /**
     * Writes isCollect into the given object through the host, then rebinds every card; the icon
     * changes only when obj is the same instance held in productDatas.
     */
    public void refreshWishListState(JSONObject obj, boolean isCheck) {
        parentT.addKeyValue2JsonObject(obj, "isCollect", isCheck);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return 12;
    }
}
