/*
 * Binds a JSON array of product and advertisement entries into a RecyclerView, where the
 * StaggeredGridLayoutManager span count picks the cell: span count 1 gives the list cell and any
 * other value gives the two-column grid cell. onBindViewHolder reads each entry's fields with opt*
 * calls, shows or hides views through the hosting BaseT activity, loads images with Glide and
 * attaches click handlers for product details, wishlist, "don't like" and a per-item mask. The
 * entries in commonDatas are also mutable state: click handlers write flags such as isShowMask and
 * isCollect into them, and the next bind reads those flags back. refreshDatas supplies the array,
 * and refreshWishListState plus a delayed Handler message update the wishlist and mask flags
 * afterwards.
 */
package com.jaldalio.t.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.util.AppUtil;
import com.android.util.DensityUtil;
import com.android.util.DeviceInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaldalio.R;
import com.jaldalio.core.Constants;
import com.jaldalio.core.DataStatusChangedListener;
import com.jaldalio.t.BaseT;
import com.jaldalio.t.m0.ProductDTNew;
import com.jaldalio.t.view.SampleCoverVideo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.willy.ratingbar.BaseRatingBar;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class FloorProductAdapter extends RecyclerView.Adapter<FloorProductAdapter.ViewHolder> {

    /**
     * View-type values that are compared directly against the layout manager's span count, so they
     * double as column counts.
     */
    private static final int TYPE_ITEM_ONE = 1;
    private static final int TYPE_ITEM_TWO = 2;

    private LayoutInflater mInflater;
    /**
     * Starts as an empty array so that getItemCount and binding work before refreshDatas is
     * called; it holds the live item objects whose flags the click handlers change in place.
     */
    private JSONArray commonDatas = new JSONArray();
    /**
     * Every show/hide call, string lookup, navigation and JSON write in this adapter goes through
     * this host activity.
     */
    private BaseT parentT;
    /**
     * Kept only so getItemViewType can read its layout manager, which must be a
     * StaggeredGridLayoutManager.
     */
    private RecyclerView recyclerView;
    private AddToWishCallbak mAddToWishCallbak;
    /**
     * Told when "search more" sets a mask; the adapter itself does not rebind in that handler.
     */
    private DataStatusChangedListener mDataStatusChangedListener;

    /**
     * The entry last passed to refreshWishListState; the delayed handler message clears the mask
     * on whichever object this field holds when the message fires.
     */
    private JSONObject wishListData;

    /**
     * Returns the live array, not a copy, so changes made through it show up at the next bind but
     * trigger no notify.
     */
    public JSONArray getCommonDatas() {
        return commonDatas;
    }

    /**
     * The activity must be a BaseT or the cast throws; recyclerView must be the one this adapter
     * is attached to, because view types come from its layout manager.
     */
    public FloorProductAdapter(final Activity activity, RecyclerView recyclerView, AddToWishCallbak callbak) {
        parentT = (BaseT) activity;
        mInflater = LayoutInflater.from(activity);
        this.recyclerView = recyclerView;
        mAddToWishCallbak = callbak;
    }

    /**
     * Replaces the list with whatever parentT.removeElements returns for the given array and
     * rebinds every item; the returned entries are the objects that later clicks mutate.
     */
    public void refreshDatas(JSONArray commonDatas) {
        this.commonDatas = parentT.removeElements(commonDatas);
        notifyDataSetChanged();
    }

    /**
     * Receives the raw product object when the wishlist row is tapped; nothing here changes
     * isCollect, which refreshWishListState sets.
     */
    public interface AddToWishCallbak {
        void add2Wish(JSONObject product);
    }


    /**
     * Returns the span count for every position and ignores the position, so a span count of 2
     * makes each item TYPE_ITEM_TWO. The cast is unchecked, so another layout manager type throws
     * a ClassCastException.
     */
    @Override
    public int getItemViewType(int position) {
        // 为RecyclerView设置了layoutManager，不用自己判断显示几列了
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        return layoutManager.getSpanCount();
    }

    /**
     * Only span count 1 inflates the list cell; every other value inflates the stagger cell, and
     * the same viewType decides which view ids the ViewHolder looks up.
     */
    @Override
    public FloorProductAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = null;
        if (viewType == TYPE_ITEM_ONE) {
            view = mInflater.inflate(R.layout.rv_linear_layout_cell, viewGroup, false);
        } else {
            view = mInflater.inflate(R.layout.item_shop_stagger, viewGroup, false);
        }

        return new ViewHolder(view, viewType);
    }

    /**
     * Ad entries (custom true) reuse the product cells. The ad branch hides the product area and
     * shows a lone image, and the product branch undoes that, because a recycled holder may have
     * shown the other kind before.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final JSONObject obj = commonDatas.optJSONObject(position);

        // Grid column width: two columns and four 3dp paddings share the screen. At 1080 px wide
        // and 3 px per dp, padding is 9 and the width is (1080 - 36) / 2 = 522.
        int screenWidth = DeviceInfo.getScreenWidth(parentT);
        int padding = DensityUtil.dip2px(parentT, 3.f);
        int presetListImageWidth = (screenWidth - (padding * 4)) / 2;

        //显示广告
        if (obj.optBoolean("custom")) {
            // Without customVO nothing is shown or hidden, so the holder keeps its previous
            // visibility, but the click listener below is still attached.
            JSONObject customVO = obj.optJSONObject("customVO");
            if (customVO != null) {
                if (getItemViewType(position) == TYPE_ITEM_TWO) {
                    parentT.hideView(holder.itemLayout, true);
                    parentT.showView(holder.singleSmallImg);

                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.singleSmallImg.getLayoutParams(); // 取控件当前的布局参数
                    linearParams.setMargins(padding, padding * 2, padding, 0); // 设置控件的边距
                    linearParams.width = presetListImageWidth;//宽度
                    //根据宽度，按照宽高比[2:3]设置图片显示的高度
                    linearParams.height = presetListImageWidth / 2 * 3;

                    // The height divides before it multiplies, so a width of 522 gives 261 * 3 =
                    // 783; an odd width loses a pixel before the 2:3 scaling.
                    holder.singleSmallImg.setLayoutParams(linearParams); // 使设置好的layout参数应用到控件
                    Glide.with(parentT)
                            .load(customVO.optString("smallImageUrl"))
                            .placeholder(R.drawable.product_detail_default_bg2)
                            .into(holder.singleSmallImg);
                } else {
                    parentT.hideView(holder.mainFlLayout, true);
                    parentT.showView(holder.singleBigImg);

                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.singleBigImg.getLayoutParams(); // 取控件当前的布局参数
                    // The list-mode ad banner spans the whole screen at a 3:1 ratio, for example
                    // 1080 x 360.
                    linearParams.width = screenWidth;//宽度
                    linearParams.height = screenWidth / 3;//高度

                    holder.singleBigImg.setLayoutParams(linearParams); // 使设置好的layout参数应用到控件

                    Glide.with(parentT)
                            .load(customVO.optString("bigImageUrl"))
                            .placeholder(R.drawable.product_detail_default_bg2)
                            .into(holder.singleBigImg);
                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands customVO to the activity's ad handler whatever it holds, including
                    // when the lookup above found nothing.
                    parentT.adTapHandler(customVO);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        } else {
            //显示商品
            if (getItemViewType(position) == TYPE_ITEM_TWO) {
                // Re-shows the product area and sizes the grid cell to the column width; the image
                // frame below is made square at that width, for example 522 x 522.
                parentT.showView(holder.itemLayout);
                parentT.hideView(holder.singleSmallImg, true);

                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.itemLayout.getLayoutParams(); // 取控件当前的布局参数
                linearParams.setMargins(padding, padding * 2, padding, 0); // 设置控件的边距
                linearParams.width = presetListImageWidth;//宽度

                holder.itemLayout.setLayoutParams(linearParams); // 使设置好的layout参数应用到控件


                LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) holder.imageLayout.getLayoutParams(); // 取控件当前的布局参数
                linearParams2.width = presetListImageWidth;//宽度
                linearParams2.height = presetListImageWidth;

                holder.imageLayout.setLayoutParams(linearParams2); // 使设置好的layout参数应用到控件

            } else {
                // List mode restores the product frame that an earlier ad bind may have hidden.
                parentT.showView(holder.mainFlLayout);
                parentT.hideView(holder.singleBigImg, true);
            }

            //这里处理商品信息
            String productVideoShow = obj.optString("productVideoShow");//商品视频链接
            // A non-blank video link replaces the still image with the cover-video player, with
            // its back, fullscreen and start buttons and its progress bar hidden; the cover is
            // loaded from the video URL itself at time 0.
            if (StringUtils.isNotBlank(productVideoShow)) {
                holder.productImg.setVisibility(View.GONE);
                holder.mStandardGSYVideoPlayer.setVisibility(View.VISIBLE);

                holder.mStandardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);//不显示返回按钮
                holder.mStandardGSYVideoPlayer.getFullscreenButton().setVisibility(View.GONE);//不显示全屏按钮
                holder.mStandardGSYVideoPlayer.getStartButton().setVisibility(View.GONE);//不显示开始按钮
                holder.mStandardGSYVideoPlayer.setBottomShowProgressBarDrawable(null, null); //隐藏进度条
                //加载封面
                holder.mStandardGSYVideoPlayer.loadCoverImage(productVideoShow, 0);
                //增加url播放内容
                holder.mStandardGSYVideoPlayer.setUp(productVideoShow, true, "");

            } else {
                holder.productImg.setVisibility(View.VISIBLE);
                holder.mStandardGSYVideoPlayer.setVisibility(View.GONE);
                String productImgUrl = "";

                // The still image prefers productImg0 and falls back to productImg.
                if (StringUtils.isNotBlank(obj.optString("productImg0"))) {
                    productImgUrl = obj.optString("productImg0");
                } else {
                    productImgUrl = obj.optString("productImg");
                }
                Glide.with(parentT)
                        .load(productImgUrl)
                        .placeholder(R.drawable.product_detail_default_bg2)
                        .dontAnimate()
                        .into(holder.productImg);
            }

            // The four price and freight texts go straight to parentT.updateContent with no blank
            // check here.
            parentT.updateContent(holder.productPrice, obj.optString("firstPriceShow")); //原始价格(等于firstPriceShow)
            parentT.updateContent(holder.first_trans_Txt, obj.optString("firstPriceTransportationTypeShow")); //第一个运费
            parentT.updateContent(holder.product_second_price_txt, obj.optString("secondPriceShow")); //第二个价格
            parentT.updateContent(holder.second_trans_Txt, obj.optString("secondPriceTransportationTypeShow")); //第二个运费

            String commodityTips = obj.optString("commodityTips");//运输信息
            String soldCount = obj.optString("soldCountShow");//已售数量
            // optDouble returns NaN when productScore is missing or not numeric, and the rating
            // check below detects that.
            double productScore = obj.optDouble("productScore");//评分
            String reversePrice = obj.optString("reversePriceShow");//原价
            String primeIcon = obj.optString("primeIcon");// prime地址

            // 原价
            holder.rawPrimePrice.setText(reversePrice);
            // setFlags replaces all paint flags with strike-through plus anti-alias, so any other
            // flags on this TextView's paint are dropped.
            holder.rawPrimePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);  // 设置删除线及抗锯齿

            // In the grid the strike price and prime icon share primeLayout, which is hidden only
            // when both are blank; otherwise it shows, and the icon is shown and loaded only when
            // primeIcon is non-blank. The list cell has no primeLayout, so there the price and the
            // icon are toggled separately.
            if (getItemViewType(position) == TYPE_ITEM_TWO) { // 瀑布流布局
                // 根据不同的 显示 prime 状态
                if (StringUtils.isBlank(reversePrice) && StringUtils.isBlank(primeIcon)) {
                    parentT.hideView(holder.primeLayout, true);
                } else if (StringUtils.isBlank(reversePrice) && StringUtils.isNotBlank(primeIcon)) {
                    parentT.showView(holder.primeLayout);
                    parentT.showView(holder.primeImg);
                    Glide.with(parentT).load(primeIcon).into(holder.primeImg);
                } else if (StringUtils.isNotBlank(reversePrice) && StringUtils.isBlank(primeIcon)) {
                    parentT.showView(holder.primeLayout);
                    parentT.hideView(holder.primeImg, true);
                } else {
                    parentT.showView(holder.primeLayout);
                    parentT.showView(holder.primeImg);
                    Glide.with(parentT).load(primeIcon).into(holder.primeImg);
                }
            } else { // 正常列表布局
                if (StringUtils.isBlank(reversePrice)) {
                    parentT.hideView(holder.rawPrimePrice, true);
                } else {
                    parentT.showView(holder.rawPrimePrice);
                }
                if (StringUtils.isBlank(primeIcon)) {
                    parentT.hideView(holder.primeImg, true);
                } else {
                    parentT.showView(holder.primeImg);
                    Glide.with(parentT).load(primeIcon).into(holder.primeImg);
                }
            }

            // Each optional text below is shown with its value when non-blank and hidden
            // otherwise, which resets whatever a recycled holder displayed.
            if (StringUtils.isNotBlank(commodityTips)) {
                parentT.showView(holder.freeShippingTxt);
                holder.freeShippingTxt.setText(commodityTips);
            } else {
                parentT.hideView(holder.freeShippingTxt, true);
            }
            if (StringUtils.isBlank(obj.optString("discountShow"))) {
                parentT.hideView(holder.tagTxt, true);
            } else {
                parentT.showView(holder.tagTxt);
                // Fake bold is set on every bind, including when this holder showed a different
                // item before.
                holder.tagTxt.getPaint().setFakeBoldText(true);
                holder.tagTxt.setText(obj.optString("discountShow"));
            }

            //显示FBK标签
            if ((1 == obj.optInt("fbkValue")) && StringUtils.isNotBlank(obj.optString("fbkTextShow"))) {

                // The FBK tag needs fbkValue to be exactly 1 and fbkTextShow to be non-blank; a
                // missing fbkValue reads as 0.
                parentT.showView(holder.tagFbkTxt);

                holder.tagFbkTxt.setText(obj.optString("fbkTextShow"));
            } else {
                parentT.hideView(holder.tagFbkTxt, true);
            }

            JSONObject fbkJsonObject = obj.optJSONObject("newFBKProductTextVO"); //FBK信息
            if (AppUtil.isNull(fbkJsonObject)) {
                parentT.hideView(holder.fbkLayout, true);
            } else {
                // The FBK badge gets a computed width rather than wrap_content: the left text
                // width plus the right text width plus 10dp on each side, each measured with that
                // TextView's current paint. For texts of 100 px and 150 px at 30 px per 10dp, the
                // width is 100 + 60 + 150 = 310. Widths are measured even for texts that end up
                // hidden.
                int padding10 = DensityUtil.dip2px(parentT, 10);
                int leftTxtWidth = (int) holder.fbkLeftTxt.getPaint().measureText(fbkJsonObject.optString("newFbkTextShow"));
                int rightTileWidth = (int) holder.fbkRightTxt.getPaint().measureText(fbkJsonObject.optString("fbkLocationTextShowForTile"));
                int rightListWidth = (int) holder.fbkRightTxt.getPaint().measureText(fbkJsonObject.optString("fbkLocationTextShowForList"));
                int fbkWidthForTile = rightTileWidth + padding10 * 2 + leftTxtWidth;
                int fbkWidthForList = rightListWidth + padding10 * 2 + leftTxtWidth;
                parentT.showView(holder.fbkLayout);
                if (StringUtils.isNotBlank(fbkJsonObject.optString("newFbkTextShow"))) {
                    parentT.showView(holder.fbkLeftTxt);
                    holder.fbkLeftTxt.setText(fbkJsonObject.optString("newFbkTextShow"));
                } else {
                    parentT.hideView(holder.fbkLeftTxt, true);
                }
                // 双列
                if (getItemViewType(position) == TYPE_ITEM_TWO) {
                    // The grid uses the tile text width, and the list branch uses the list text
                    // width.
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(fbkWidthForTile, ViewGroup.LayoutParams.MATCH_PARENT);
                    holder.fbkLayout.setLayoutParams(linearParams);

                    if (StringUtils.isNotBlank(fbkJsonObject.optString("fbkLocationTextShowForTile"))) {
                        parentT.showView(holder.fbkRightTxt);
                        holder.fbkRightTxt.setText(fbkJsonObject.optString("fbkLocationTextShowForTile"));
                    } else {
                        parentT.hideView(holder.fbkRightTxt, true);
                    }
                } else {
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(fbkWidthForList, ViewGroup.LayoutParams.MATCH_PARENT);
                    // The list variant adds a 15 px top margin, given in raw pixels rather than
                    // dp.
                    linearParams.setMargins(0, 15, 0, 0); // 设置控件的边距
                    holder.fbkLayout.setLayoutParams(linearParams);

                    if (StringUtils.isNotBlank(fbkJsonObject.optString("fbkLocationTextShowForList"))) {
                        parentT.showView(holder.fbkRightTxt);
                        holder.fbkRightTxt.setText(fbkJsonObject.optString("fbkLocationTextShowForList"));
                    } else {
                        parentT.hideView(holder.fbkRightTxt, true);
                    }
                }
            }


            if (StringUtils.isNotBlank(soldCount)) {
                parentT.showView(holder.orderCountTxt);
                holder.orderCountTxt.setText(soldCount);
            } else {
                parentT.hideView(holder.orderCountTxt, true);
            }

            //评分为0或NaN时不显示评分
            if (getItemViewType(position) == TYPE_ITEM_ONE) {
                // Zero or NaN hides the rating. NaN is caught through its string form because NaN
                // never equals itself; a missing score prints "NaN". The two branches differ only
                // in that the list cell calls hideView with false and the grid cell with true.
                if (0 != productScore && !("NaN").equals(productScore + "")) {
                    parentT.showView(holder.ratingLayout);
                    holder.rb.setRating((float) obj.optDouble("productScore"));
                    holder.ratingTxt.setText(obj.optDouble("productScore") + "");
                } else {
                    parentT.hideView(holder.ratingLayout, false);
                }
            } else {
                if (0 != productScore && !("NaN").equals(productScore + "")) {
                    parentT.showView(holder.ratingLayout);
                    holder.rb.setRating((float) obj.optDouble("productScore"));
                    holder.ratingTxt.setText(obj.optDouble("productScore") + "");
                } else {
                    parentT.hideView(holder.ratingLayout, true);
                }
            }


            // This older wishlist icon is always hidden; searchWishImg and searchWishTv below show
            // the wishlist state.
            holder.wishlistLayout.setVisibility(View.GONE);//隐藏wishlist View

            // Grid cells also hide the "similar" row and the from text, which are views that only
            // the grid layout looks up.
            if (getItemViewType(position) == TYPE_ITEM_TWO) {
                holder.llSearchSimilar.setVisibility(View.GONE);
                holder.fromTxt.setVisibility(View.GONE);
            }

            // The collected icon and text appear only when the user is logged in and isCollect is
            // true; every other case resets to the default, so a recycled holder never keeps
            // another item's state.
            if (parentT.isLogin()) {
                if (obj.optBoolean("isCollect")) {
                    holder.searchWishImg.setImageResource(R.drawable.search_stagger_wishlist_collected);
                    holder.searchWishTv.setText(parentT.id2String(R.string.search_added_to_wish_list));
                } else {
                    holder.searchWishImg.setImageResource(R.drawable.search_stagger_wishlist);
                    holder.searchWishTv.setText(parentT.id2String(R.string.search_wish_txt));
                }
            } else {
                holder.searchWishImg.setImageResource(R.drawable.search_stagger_wishlist);
                holder.searchWishTv.setText(parentT.id2String(R.string.search_wish_txt));
            }

            // In the grid, an array with more than one tag goes to iconLayout2 and one with at
            // most one entry goes to iconLayout1, and the other layout is hidden; the list cell
            // uses its single iconLayout.
            JSONArray imgTags = obj.optJSONArray("imgTips");
            if (getItemViewType(position) == TYPE_ITEM_TWO) {
                if (AppUtil.isNull(imgTags)) {
                    parentT.hideView(holder.iconLayout1, true);
                    parentT.hideView(holder.iconLayout2, true);
                } else {
                    if (imgTags.length() > 1) {
                        parentT.showView(holder.iconLayout2);
                        parentT.hideView(holder.iconLayout1, true);
                        setTagIcons(imgTags, holder.iconLayout2);
                    } else {
                        parentT.showView(holder.iconLayout1);
                        parentT.hideView(holder.iconLayout2, true);
                        setTagIcons(imgTags, holder.iconLayout1);
                    }
                }
            } else {
                if (AppUtil.isNull(imgTags)) {
                    parentT.hideView(holder.iconLayout, true);
                } else {
                    parentT.showView(holder.iconLayout);
                    setTagIcons(imgTags, holder.iconLayout);
                }
            }

            // 名称
            if (getItemViewType(position) == TYPE_ITEM_ONE) {
                // List-mode names get the activity prompt icon only when singleRowActivityPrompt
                // is set; the text is shown before the image loads, so the name is visible while
                // it loads.
                if (StringUtils.isNotBlank(obj.optString("singleRowActivityPrompt"))) {
                    SpannableString msp = new SpannableString("\u00A0 " + obj.optString("productName"));

                    holder.productNameTxt.setText(msp);
                    // The icon is added once the prompt image has loaded. The ImageSpan covers
                    // the first character, the no-break space, and the plain space after it keeps
                    // the icon apart from the name.
                    Glide.with(parentT).load(obj.optString("singleRowActivityPrompt")).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // Glide delivers the image later, so the callback returns early if the
                            // holder has since been rebound to another position or the array no
                            // longer holds this same object (an identity check); otherwise the
                            // icon would land in a recycled row.
                            if (holder.getAdapterPosition() != position || commonDatas.optJSONObject(position) != obj) {
                                return;
                            }
                            // Both density branches scale the icon to two thirds of its intrinsic
                            // size, so 60 x 30 becomes 40 x 20.
                            if (DensityUtil.getDeviceDensity(parentT) < 480) {
                                resource.setBounds(0, 0, ((resource.getIntrinsicWidth() * 2) / 3), ((resource.getIntrinsicHeight() * 2) / 3));// 设置边界
                            } else {
                                resource.setBounds(0, 0, ((resource.getIntrinsicWidth() * 2) / 3), ((resource.getIntrinsicHeight() * 2) / 3));// 设置边界
                            }
                            ImageSpan span = new ImageSpan(resource);

                            msp.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            // The TextView keeps its own copy of the text from the earlier
                            // setText, so the new span shows only after msp is set again.
                            holder.productNameTxt.setText(msp);
                        }
                    });

                } else {
                    holder.productNameTxt.setText(obj.optString("productName"));
                }
            } else {
                // 活动提示图
                if (StringUtils.isNotBlank(obj.optString("doubleRowActivityPrompt"))) {
                    // Grid only: the activity prompt becomes a separate image, and a disseminated
                    // price line appears when one is given.
                    parentT.showView(holder.fromWhereImg);
                    Glide.with(parentT).load(obj.optString("doubleRowActivityPrompt")).into(holder.fromWhereImg);
                } else {
                    parentT.hideView(holder.fromWhereImg, true);
                }
                // 价格
                if (StringUtils.isNotBlank(obj.optString("disseminatePriceShow"))) {
                    parentT.showView(holder.disseminatePriceTxt);
                    holder.disseminatePriceTxt.setText(obj.optString("disseminatePriceShow"));
                } else {
                    parentT.hideView(holder.disseminatePriceTxt, true);
                }
            }

            // 向商品详情页面跳转
            holder.itemView.setOnClickListener(view -> {
                // Opens ProductDTNew with orderFrom from the launching intent (null becomes ""),
                // source "Store" and the product id. The id key is "id" unless that value is
                // empty, in which case it is "productId": for {"productId":"P1"} the lookup reads
                // "productId" and passes "P1".
                String otf = parentT.getIntentString("orderFrom");
                Map<String, Object> map = new HashMap<>();
                map.put("orderFrom", otf == null ? "" : otf);
                map.put("source", "Store");
                map.put("selectedProductId", obj.optString(StringUtils.isEmpty(obj.optString("id")) ? "productId" : "id"));
                parentT.open(ProductDTNew.class, map);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            // 添加到愿望清单列表
            holder.llSearchWishlist.setOnClickListener(v -> {
                // The callback is optional; when none is set, the tap is only tracked.
                if (mAddToWishCallbak != null) {
                    mAddToWishCallbak.add2Wish(obj);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // 搜索更多
            holder.searchMoreTxt.setOnClickListener(view -> {
                //把所有商品的遮罩都置为隐藏状态
                for (int i = 0; commonDatas != null && i < commonDatas.length(); i++) {
                    // Only one mask may show at a time: isShowMask is cleared on every entry and
                    // set on this one, then the entry and its bind-time position go to the
                    // listener. The adapter does not notify here, so the mask appears only when
                    // something triggers a rebind.
                    JSONObject product = commonDatas.optJSONObject(i);
                    parentT.addKeyValue2JsonObject(product, "isShowMask", false);
                }

                parentT.addKeyValue2JsonObject(obj, "isShowMask", true);
                if (mDataStatusChangedListener != null) {
                    mDataStatusChangedListener.dataChanged(obj, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });

            //点击遮罩时隐藏遮罩
            holder.searchWishSimilarLayout.setOnClickListener(view -> {
                // Tapping the mask clears its flag and rebinds every item, which takes the hide
                // branch below.
                parentT.addKeyValue2JsonObject(obj, "isShowMask", false);

                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });

            //遮罩图是否显示
            if (obj.optBoolean("isShowMask")) {
                // Mask visibility depends only on the flag in the entry, so it follows the data
                // rather than the recycled holder.
                parentT.showView(holder.searchWishSimilarLayout);
            } else {
                parentT.hideView(holder.searchWishSimilarLayout, true);
            }

            // 添加到不喜欢列表
            holder.llDontLike.setOnClickListener((view) -> {
                // Requires the login/registration check to pass. When the hidden count is at or
                // above Constants.DONT_LIKE_PRODUCTS_COUNT, only a toast is shown. Otherwise the
                // entry goes to the activity and is removed at the position captured at bind time;
                // JSONArray.remove shifts later entries down, and the final notifyDataSetChanged
                // rebinds every item so their captured positions match again.
                if (parentT.checkLoginAndRegStateFinsh()) {
                    if (parentT.calcHideProductInTheUser() >= Constants.DONT_LIKE_PRODUCTS_COUNT) {
                        parentT.toastLong(parentT.id2String(R.string.reach_limit_tips));
                    } else {
                        parentT.handleDontLikeProductData(obj);
                        commonDatas.remove(position);
                        notifyItemRangeRemoved(position, 1);
                        // position到commonDatas.length()之间的Item值也会改变,所以需要更新这些Item
                        notifyItemRangeChanged(position, commonDatas.length());
                        notifyDataSetChanged();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }


    }

    /**
     * Created at field initialization with the no-argument constructor, so it runs on the Looper
     * of the thread that builds the adapter. Its messages carry no data and act on wishListData.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //隐藏遮罩图
            parentT.addKeyValue2JsonObject(wishListData, "isShowMask", false);
            notifyDataSetChanged();
        }
    };


    /**
     * Writes isCollect into the given entry and rebinds at once; 500 ms later the handler clears
     * that entry's mask and rebinds again. If this is called twice within 500 ms, both delayed
     * messages act on the later object.
     */
    public void refreshWishListState(JSONObject obj, boolean state) {
        wishListData = obj;
        parentT.addKeyValue2JsonObject(wishListData, "isCollect", state);

        notifyDataSetChanged();

        handler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Reports zero items whenever AppUtil.isNull accepts the array.
     */
    @Override
    public int getItemCount() {
        return AppUtil.isNull(commonDatas) ? 0 : commonDatas.length();
    }

    /**
     * One holder class serves both cells. The constructor looks up ids only for its viewType, so
     * the other layout's fields stay null, and bind code may touch them only under the matching
     * type check (primeLayout and itemLayout for the grid, mainFlLayout and iconLayout for the
     * list).
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        //单列布局
        View mainView;
        GifImageView productImg;
        TextView productNameTxt;
        TextView productPrice;
        TextView first_trans_Txt;
        TextView product_second_price_txt;
        TextView second_trans_Txt;
        TextView tagTxt;
        TextView tagFbkTxt;
        BaseRatingBar rb;
        TextView ratingTxt;
        TextView orderCountTxt;
        LinearLayout ratingLayout;
        LinearLayout iconLayout;
        TextView freeShippingTxt;
        ImageView primeImg;
        TextView rawPrimePrice;
        LinearLayout wishlistLayout;
        ImageView wishlistImg;
        LinearLayout fbkLayout;
        TextView fbkLeftTxt;
        TextView fbkRightTxt;
        SampleCoverVideo mStandardGSYVideoPlayer;
        FrameLayout mainFlLayout;
        GifImageView singleBigImg;

        LinearLayout searchWishSimilarLayout;
        LinearLayout llSearchWishlist;
        LinearLayout llDontLike;

        ImageView searchWishImg;
        TextView searchWishTv;

        TextView searchMoreTxt;


        //双列布局
        FrameLayout itemLayout;
        FrameLayout imageLayout;
        LinearLayout iconLayout1;
        LinearLayout iconLayout2;
        ImageView fromWhereImg;
        TextView disseminatePriceTxt;
        LinearLayout primeLayout;
        TextView fromTxt;
        GifImageView singleSmallImg;
        LinearLayout llSearchSimilar;

        /**
         * viewType must match the layout inflated in onCreateViewHolder; both use the same test
         * against TYPE_ITEM_ONE, so they agree for any span count.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            this.itemView = itemView;
            if (viewType == TYPE_ITEM_ONE) {
                mainView = itemView.findViewById(R.id.product_main_layout);
                productImg = itemView.findViewById(R.id.product_img);
                productNameTxt = itemView.findViewById(R.id.product_name_txt);
                productPrice = itemView.findViewById(R.id.product_price_txt);
                first_trans_Txt = itemView.findViewById(R.id.first_trans_Txt);
                product_second_price_txt = itemView.findViewById(R.id.product_second_price_txt);
                second_trans_Txt = itemView.findViewById(R.id.second_trans_Txt);
                tagTxt = itemView.findViewById(R.id.shop_tag_txt);
                tagFbkTxt = itemView.findViewById(R.id.shop_fbk_tag_txt);
                rb = itemView.findViewById(R.id.shop_rb_average);
                ratingTxt = itemView.findViewById(R.id.shop_rating_txt);
                orderCountTxt = itemView.findViewById(R.id.shop_order_count_txt);
                ratingLayout = itemView.findViewById(R.id.rating_left_layout);
                iconLayout = itemView.findViewById(R.id.tags_layout);
                freeShippingTxt = itemView.findViewById(R.id.shop_free_shipping_txt);
                primeImg = itemView.findViewById(R.id.prime_img);
                rawPrimePrice = itemView.findViewById(R.id.product_raw_price_txt);
                wishlistLayout = itemView.findViewById(R.id.iv_wishlist_layout);
                wishlistImg = itemView.findViewById(R.id.iv_product_wishlist);
                fbkLayout = itemView.findViewById(R.id.fbk_layout);
                fbkLeftTxt = itemView.findViewById(R.id.fbk_left_txt);
                fbkRightTxt = itemView.findViewById(R.id.fbk_right_txt);
                mStandardGSYVideoPlayer = itemView.findViewById(R.id.player_view);
                mainFlLayout = itemView.findViewById(R.id.main_fl_layout);
                singleBigImg = itemView.findViewById(R.id.single_big_img);

                searchWishSimilarLayout = itemView.findViewById(R.id.ll_search_wish_similar);

                llSearchWishlist = itemView.findViewById(R.id.ll_search_wishlist);
                llDontLike = itemView.findViewById(R.id.ll_dont_like);

                searchWishImg = itemView.findViewById(R.id.iv_search_wishlist);

                searchWishTv = itemView.findViewById(R.id.tv_search_wishlist);

                searchMoreTxt = itemView.findViewById(R.id.tv_search_more);
            } else {
                itemLayout = itemView.findViewById(R.id.shop_left_layout);
                imageLayout = itemView.findViewById(R.id.shop_left_image_layout);
                productImg = itemView.findViewById(R.id.shop_left_img);
                productPrice = itemView.findViewById(R.id.shop_left_new_price_txt);
                first_trans_Txt = itemView.findViewById(R.id.first_trans_Txt);
                product_second_price_txt = itemView.findViewById(R.id.product_second_price_txt);
                second_trans_Txt = itemView.findViewById(R.id.second_trans_Txt);
                tagTxt = itemView.findViewById(R.id.shop_left_tag_txt);
                tagFbkTxt = itemView.findViewById(R.id.shop_fbk_tag_txt);
                rb = itemView.findViewById(R.id.shop_left_rb_average);
                ratingTxt = itemView.findViewById(R.id.shop_left_rating_txt);
                orderCountTxt = itemView.findViewById(R.id.shop_left_order_count_txt);
                ratingLayout = itemView.findViewById(R.id.rating_left_layout);
                iconLayout1 = itemView.findViewById(R.id.icons_left_layout1);
                iconLayout2 = itemView.findViewById(R.id.icons_left_layout2);
                freeShippingTxt = itemView.findViewById(R.id.shop_left_free_shipping_txt);
                fromWhereImg = itemView.findViewById(R.id.shop_left_from_img);
                disseminatePriceTxt = itemView.findViewById(R.id.shop_disseminate_price_txt);
                primeImg = itemView.findViewById(R.id.prime_img);
                rawPrimePrice = itemView.findViewById(R.id.product_raw_price_txt);
                primeLayout = itemView.findViewById(R.id.prime_layout);
                wishlistLayout = itemView.findViewById(R.id.iv_wishlist_layout);
                wishlistImg = itemView.findViewById(R.id.iv_product_wishlist);
                searchMoreTxt = itemView.findViewById(R.id.tv_search_more);

                fromTxt = itemView.findViewById(R.id.shop_left_from_txt);
                fbkLayout = itemView.findViewById(R.id.fbk_layout);
                fbkLeftTxt = itemView.findViewById(R.id.fbk_left_txt);
                fbkRightTxt = itemView.findViewById(R.id.fbk_right_txt);
                mStandardGSYVideoPlayer = itemView.findViewById(R.id.player_view);
                singleSmallImg = itemView.findViewById(R.id.single_small_img);

                searchWishSimilarLayout = itemView.findViewById(R.id.ll_search_wish_similar);
                llSearchWishlist = itemView.findViewById(R.id.ll_search_wishlist);
                llDontLike = itemView.findViewById(R.id.ll_dont_like);
                llSearchSimilar = itemView.findViewById(R.id.ll_search_similar);

                searchWishImg = itemView.findViewById(R.id.iv_search_wishlist);
                searchWishTv = itemView.findViewById(R.id.tv_search_wishlist);
            }
        }
    }

    /**
     * Rebuilds the icon row from scratch: removeAllViews drops the icons from a previous bind,
     * then each entry becomes a square ImageView one twentieth of the screen width wide (54 px on
     * a 1080 px screen) with a 5 px right margin. Each entry is cast to String, so an entry that
     * is not a JSON string throws a ClassCastException.
     */
    private void setTagIcons(JSONArray jsonArray, LinearLayout layout) {
        layout.removeAllViews();
        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
            String url = (String) jsonArray.opt(i);
            ImageView imageView = new ImageView(parentT);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DeviceInfo.getScreenWidth(parentT) / 20, DeviceInfo.getScreenWidth(parentT) / 20);
            params.setMargins(0, 0, 5, 0);
            imageView.setLayoutParams(params);
            Glide.with(parentT).load(url).into(imageView);
            layout.addView(imageView);
        }
    }

    /**
     * Without a listener, "search more" still changes the mask flags in the data, but nothing is
     * told to rebind.
     */
    public void setDataStatusChangedListener(DataStatusChangedListener dataStatusChangedListener) {
        mDataStatusChangedListener = dataStatusChangedListener;
    }
}
