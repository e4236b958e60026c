/*
 * Binds a list of chat message JSON records into a RecyclerView, using one of five item layouts
 * per record: plain text, image, product card, order card and coupon card. getItemViewType reads
 * each record's type fields and returns a number from 0 to 4, onCreateViewHolder turns that number
 * into a layout, and onBindViewHolder fills the shared MyViewHolder according to the same number.
 * Records arrive through refreshDatas and the store avatar through setHeaderImg. Coupon taps go to
 * the CouponClickListener set with setCouponClickListener, and order rows reuse one
 * ImOrderItemView to fill each sub-order view.
 */
package com.jaldalio.t.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.util.AppUtil;
import com.android.util.DeviceInfo;
import com.android.util.NetWorkInfo;
import com.android.widgets.CircleImageView;
import com.blankj.utilcode.util.CollectionUtils;
import com.bumptech.glide.Glide;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;
import com.jaldalio.t.sub.ImPhotoZoomT;
import com.jaldalio.t.view.ImOrderItemView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ImMessageAdapter extends RecyclerView.Adapter<ImMessageAdapter.MyViewHolder> {
    private List<JSONObject> messageDatas;
    /**
     * Holds the storeHeadImage shown beside left-side messages; it stays null until setHeaderImg
     * is called.
     */
    private JSONObject headerImgDatas;
    /**
     * Host screen cast from the constructor's Context, used for navigation, toasts, clipboard,
     * Glide loads and resources.
     */
    private BaseT baseT;
    /**
     * One helper instance fills every sub-order row of every order item.
     */
    private ImOrderItemView mImOrderItemView;
    private CouponClickListener couponClickListener;
    private LayoutInflater mLayoutInflater;

    public void setCouponClickListener(CouponClickListener couponClickListener) {
        this.couponClickListener = couponClickListener;
    }

    /**
     * The Context must be a BaseT, otherwise the cast throws ClassCastException.
     */
    public ImMessageAdapter(Context context) {
        baseT = (BaseT) context;
        mLayoutInflater = LayoutInflater.from(context);
        mImOrderItemView = new ImOrderItemView(baseT);
    }

    /**
     * Keeps the caller's list itself and redraws every item; a coupon tap later writes back into
     * records of this same list.
     */
    public void refreshDatas(List<JSONObject> messageDatas) {
        this.messageDatas = messageDatas;
        notifyDataSetChanged();
    }

    /**
     * A null argument is replaced by an empty object, so later optString("storeHeadImage") calls
     * return an empty string instead of failing on null.
     */
    public void setHeaderImg(JSONObject headerImgDatas) {
        if (headerImgDatas == null) {
            this.headerImgDatas = new JSONObject();
        } else {
            this.headerImgDatas = headerImgDatas;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = -1;
        // viewType comes from getItemViewType, which only returns 0 to 4, so each value selects
        // its own layout.
        switch (viewType) {
            case 0: //文本
                layoutId = R.layout.item_im_message;
                break;
            case 1: //图片
                layoutId = R.layout.item_im_img;
                break;
            case 2: //商品
                layoutId = R.layout.item_im_product;
                break;
            case 3: //订单
                layoutId = R.layout.item_im_order;
                break;
            case 4: //优惠券
                layoutId = R.layout.item_im_coupon;
                break;
            default:
                break;
        }
        View view = mLayoutInflater.inflate(layoutId, parent, false);
        // A single holder class serves every layout; fields whose ids are absent from the inflated
        // layout stay null, so each bind branch touches only its own fields.
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A null or empty list binds nothing.
        if (CollectionUtils.isEmpty(messageDatas)) {
            return;
        }
        JSONObject curData = messageDatas.get(position);
        // The time line and the send-failed marker are filled the same way for every view type.
        baseT.showView(holder.timeTxt);
        holder.timeTxt.setText(curData.optString("sendTimeShow"));
        holder.sendFailImg.setVisibility(curData.optBoolean("isSendFail") ? View.VISIBLE : View.GONE);
        // The type is recomputed here, which parses the record's messageObj string again on each
        // call.
        if (getItemViewType(position) == 0) {
            String messageText = curData.optString("messageText");
            holder.contentTxt.setText(messageText);
            if (StringUtils.isNotEmpty(messageText) && (messageText.startsWith("http://") || messageText.startsWith("https://"))) {
                holder.contentTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, Object> bundle = new HashMap<>();
                        bundle.put("url", messageText);
                        baseT.openWebView(bundle);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                holder.contentTxt.setTextColor(curData.optBoolean("isShowOnTheLeft") ? AppUtil.getColorStateList(R.color.btn_blue_normal) : AppUtil.getColorStateList(R.color.white));
                holder.contentTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                holder.contentTxt.getPaint().setAntiAlias(true);
            } else {
                // Holders are recycled, so a plain-text bind must clear the listener and underline
                // that an earlier link bind may have left on this view.
                holder.contentTxt.setOnClickListener(null);
                holder.contentTxt.setTextColor(curData.optBoolean("isShowOnTheLeft") ? AppUtil.getColorStateList(R.color.color_33) : AppUtil.getColorStateList(R.color.white));
                // setFlags(0) also clears the anti-alias flag, which is why anti-aliasing is
                // switched on again right after.
                holder.contentTxt.getPaint().setFlags(0);
                holder.contentTxt.getPaint().setAntiAlias(true);
            }

            holder.timeTxt.setTextColor(curData.optBoolean("isShowOnTheLeft") ? AppUtil.getColorStateList(R.color.color_b3) : AppUtil.getColorStateList(R.color.color_99ff));

            // Messages not flagged isShowOnTheLeft are pushed to the right by flipping the whole
            // row to RTL; the bubble is forced back to LTR so its own content is not mirrored.
            holder.imMessageLayout.setLayoutDirection(!curData.optBoolean("isShowOnTheLeft") ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            holder.messageContentLayout.setBackgroundResource(curData.optBoolean("isShowOnTheLeft") ? R.drawable.round_white_3 : R.drawable.round_orange_3);
            holder.messageContentLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            // Left-side messages show the store avatar from setHeaderImg, right-side ones the
            // current user's headPhoto from App.getUserInfo().
            if (curData.optBoolean("isShowOnTheLeft")) {
                Glide.with(baseT).load(headerImgDatas.optString("storeHeadImage")).placeholder(R.drawable.default_avatar).into(holder.userHeaderImg);
            } else {
                Glide.with(baseT).load(App.getUserInfo().optString("headPhoto")).placeholder(R.drawable.default_avatar).into(holder.userHeaderImg);
            }
        } else if (getItemViewType(position) == 1) {
            holder.imImgLayout.setLayoutDirection(!curData.optBoolean("isShowOnTheLeft") ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            holder.imgContentLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            holder.imgContentLayout.setBackgroundResource(curData.optBoolean("isShowOnTheLeft") ? R.drawable.round_white_3 : R.drawable.round_orange_3);
            holder.timeTxt.setTextColor(curData.optBoolean("isShowOnTheLeft") ? AppUtil.getColorStateList(R.color.color_b3) : AppUtil.getColorStateList(R.color.color_99ff));
            // messageText carries a JSON string escaped with backslashes; every backslash is
            // removed before parsing to get the object holding smallImageUrl and largerImageUrl.
            String temp = StringUtils.remove(curData.optString("messageText"), "\\");
            JSONObject imgJson = AppUtil.toJsonObject(temp);
            Uri uri = Uri.parse(imgJson.optString("largerImageUrl"));
            // The pixel size is read from the width and height query parameters of the large image
            // URL; when either is blank the image view keeps whatever layout params it already
            // had.
            String width = uri.getQueryParameter("width");
            String height = uri.getQueryParameter("height");
            if (StringUtils.isNotBlank(width) && StringUtils.isNotBlank(height)) {
                float currentWidth = Float.parseFloat(width);
                float currentHeight = Float.parseFloat(height);
                // The shorter side becomes a third of the screen width and the other side is
                // scaled to keep the aspect ratio. With a 1080 px screen fatherWidth is 360: a
                // 600x900 image gets 360x540, a 900x600 image 540x360, and a square one takes the
                // first branch at 360x360.
                int fatherWidth = DeviceInfo.getScreenWidth(baseT) / 3;
                LinearLayout.LayoutParams params = null;
                if (currentWidth <= currentHeight) { //竖图
                    params = new LinearLayout.LayoutParams(fatherWidth, (int) (fatherWidth * currentHeight / currentWidth));
                } else { //横图
                    params = new LinearLayout.LayoutParams((int) (fatherWidth * currentWidth / currentHeight), fatherWidth);
                }
                holder.contentImg.setLayoutParams(params);
            }
            // The bubble shows the small image, while a tap opens ImPhotoZoomT with the large
            // image URL.
            Glide.with(baseT).load(imgJson.optString("smallImageUrl")).into(holder.contentImg);
            if (curData.optBoolean("isShowOnTheLeft")) {
                Glide.with(baseT).load(headerImgDatas.optString("storeHeadImage")).placeholder(R.drawable.default_avatar).into(holder.userHeaderImg);
            } else {
                Glide.with(baseT).load(App.getUserInfo().optString("headPhoto")).placeholder(R.drawable.default_avatar).into(holder.userHeaderImg);
            }
            holder.imgContentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    baseT.open(ImPhotoZoomT.class, "url", imgJson.optString("largerImageUrl"));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (getItemViewType(position) == 2) {
            // The product card uses the same backslash removal; its button opens product detail
            // with productId passed as selectedProductId.
            JSONObject obj = AppUtil.toJsonObject(curData.optString("messageText").replace("\\", ""));
            Glide.with(baseT).load(obj.optString("productImageUrl")).into(holder.productImg);
            holder.productNameTxt.setText(obj.optString("productName"));
            holder.viewProductTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> bundle = new HashMap<>();
                    bundle.put("selectedProductId", obj.optString("productId"));
                    baseT.goProductDetailTest(bundle);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (getItemViewType(position) == 3) {
            // Order cards in the chat hide sendInfoLayout, and their copy button puts storeOrderNo
            // on the clipboard.
            holder.sendInfoLayout.setVisibility(View.GONE);
            JSONObject orderDetailJson = AppUtil.toJsonObject(curData.optString("messageText").replace("\\", ""));
            holder.copyTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    baseT.putTextIntoClip(orderDetailJson.optString("storeOrderNo"));
                    baseT.toast(baseT.id2String(R.string.im_copied_clipboard));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.orderNoTxt.setText(String.format("Order NO:%s", orderDetailJson.optString("storeOrderNo")));
            holder.orderStatusTxt.setText(orderDetailJson.optString("statusShow"));
            holder.totalCountTxt.setText(String.format("Amount paid:%s", orderDetailJson.optString("realPayAmountShow")));
            JSONArray productOrderList = orderDetailJson.optJSONArray("productOrderList");
            // Rows are cleared first because a recycled holder still contains the sub-order rows
            // of the order it showed before; without this they would pile up.
            holder.sellerProductLayout.removeAllViews();
            // Each productOrderList entry gets its own item_im_sub_order row filled by the shared
            // ImOrderItemView; a missing list leaves the container empty.
            for (int i = 0; productOrderList != null && i < productOrderList.length(); i++) {
                JSONObject subOrder = productOrderList.optJSONObject(i);
                View subOrderLayout = mLayoutInflater.inflate(R.layout.item_im_sub_order, null);
                mImOrderItemView.setupView(subOrderLayout, subOrder);
                holder.sellerProductLayout.addView(subOrderLayout);
            }
        } else if (getItemViewType(position) == 4) {
            holder.timeTxt.setText(curData.optString("sendTimeShow"));
            holder.sendFailImg.setVisibility(curData.optBoolean("isSendFail") ? View.VISIBLE : View.GONE);
            // Coupon data sits in the record's messageObj string under content.items and is parsed
            // fresh on every bind; if either level is missing, no coupon rows are added.
            JSONObject messageObj = AppUtil.toJsonObject(curData.optString("messageObj"));
            JSONObject messageJson = messageObj.optJSONObject("content");
            JSONArray couponJsons = null;
            if (messageJson != null) {
                couponJsons = messageJson.optJSONArray("items");
            }
            if (couponJsons != null && holder.sellerCouponLayout != null) {
                holder.sellerCouponLayout.removeAllViews();
                for (int i = 0; i < couponJsons.length(); i++) {
                    JSONObject coupon = couponJsons.optJSONObject(i);
                    if (coupon != null) {
                        // Each coupon is tagged with its message's messageId before display, so
                        // the object later handed to onClickCoupon carries it.
                        baseT.addKeyValue2JsonObject(coupon, "messageId", curData.optString("messageId"));
                        View couponLayout = mLayoutInflater.inflate(R.layout.m0_dialog_coupons_cell3, holder.sellerCouponLayout, false);
                        TextView priceTxt = couponLayout.findViewById(R.id.coupons_price);
                        TextView totalTxt = couponLayout.findViewById(R.id.coupons_total);
                        TextView getTxt = couponLayout.findViewById(R.id.coupons_get);
                        priceTxt.setText(coupon.optString("imTitle"));
                        JSONArray conditionList = coupon.optJSONArray("imSubTitleList");
                        // Non-empty imSubTitleList entries are joined one per line; for ["A","B"]
                        // the text is "A\nB". A missing or empty list hides this text.
                        if (conditionList != null && conditionList.length() > 0) {
                            StringBuilder condition = new StringBuilder();
                            for (int j = 0; j < conditionList.length(); j++) {
                                String title = conditionList.optString(j);
                                if (StringUtils.isNotEmpty(title)) {
                                    condition.append(title);
                                    if (j < conditionList.length() - 1) {
                                        condition.append("\n");
                                    }
                                }
                            }
                            totalTxt.setText(condition.toString());
                            totalTxt.setVisibility(View.VISIBLE);
                        } else {
                            totalTxt.setVisibility(View.GONE);
                        }
                        // A coupon without an action gets no row at all. isCanClick selects
                        // between the active buttonName style and the greyed clickedButtonName
                        // style.
                        JSONObject action = coupon.optJSONObject("action");
                        if (action != null) {
                            if (coupon.optBoolean("isCanClick")) {
                                getTxt.setText(action.optString("buttonName"));
                                getTxt.setBackgroundResource(R.drawable.round_orange_full_22);
                                getTxt.setTextColor(baseT.getResources().getColor(R.color.color_white));
                            } else {
                                getTxt.setText(action.optString("clickedButtonName"));
                                getTxt.setBackgroundResource(R.drawable.round_white_100);
                                getTxt.setTextColor(baseT.getResources().getColor(R.color.color_86));
                            }
                            getTxt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The tap acts only when a listener is set and the coupon is
                                    // still clickable. Without a network a toast is shown and the
                                    // coupon stays unchanged.
                                    if (couponClickListener != null && coupon.optBoolean("isCanClick")) {
                                        if (!NetWorkInfo.isNetworkAvailable(baseT)) {
                                            baseT.toast(baseT.id2String(R.string.im_network_unable));
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                            return;
                                        }
                                        // The coupon is marked as no longer clickable. Because
                                        // bind reparses messageObj from its string, the edited
                                        // object is written back into the record as a string, so
                                        // the used state survives the notifyItemChanged redraw and
                                        // later rebinds. position is the value captured when this
                                        // row was bound.
                                        baseT.addKeyValue2JsonObject(coupon, "isCanClick", false);
                                        baseT.addKeyValue2JsonObject(curData, "messageObj", messageObj.toString());
                                        notifyItemChanged(position);
                                        // The button is restyled at once, then the coupon, now
                                        // holding messageId and isCanClick false, goes to the
                                        // listener.
                                        getTxt.setText(action.optString("clickedButtonName"));
                                        getTxt.setBackgroundResource(R.drawable.round_white_100);
                                        getTxt.setTextColor(baseT.getResources().getColor(R.color.color_86));
                                        couponClickListener.onClickCoupon(coupon);
                                    }
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            holder.sellerCouponLayout.addView(couponLayout);
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {

        // A messageObj styleType of LABELED_IMAGE_CARD takes priority and gives 4. Otherwise the
        // type is read from the nested content object, or from the record itself when there is
        // none, and mapped in two steps: image gives 1, product 2 and order 3. Example:
        // {content:{type:"order"}} yields 2 in the first switch and 3 in the second.
        JSONObject curData = messageDatas.get(position);
        String styleType = AppUtil.toJsonObject(curData.optString("messageObj")).optString("styleType");
        if ("LABELED_IMAGE_CARD".equals(styleType)) {
            return 4;
        }
        JSONObject content = curData.optJSONObject("content");
        if (content == null) {
            content = curData;
        }
        String type = content.optString("type");
        int viewType = -1;
        switch (type) {
            case "image":
                viewType = 0;
                break;
            case "product":
                viewType = 1;
                break;
            case "order":
                viewType = 2;
                break;
            case "message":
                viewType = 3;
                break;
            default:
                break;
        }
        // The first switch's 3 for "message" has no case here, so text messages return 0 just like
        // missing or unknown types.
        switch (viewType) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            default:
                break;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as zero items.
        return messageDatas == null ? 0 : messageDatas.size();
    }

    /**
     * Holds the views of all five layouts; each field is null when its id is missing from the
     * layout this holder was inflated from.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView userHeaderImg;
        TextView timeTxt;
        ImageView sendFailImg;

        TextView contentTxt;
        LinearLayout imMessageLayout;
        LinearLayout messageContentLayout;

        ImageView contentImg;
        LinearLayout imImgLayout;
        LinearLayout imgContentLayout;

        ImageView productImg;
        TextView productNameTxt;
        TextView viewProductTxt;

        TextView orderNoTxt;
        TextView copyTxt;
        TextView orderStatusTxt;
        LinearLayout sellerProductLayout;
        TextView totalCountTxt;
        LinearLayout sendInfoLayout;

        LinearLayout sellerCouponLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            userHeaderImg = itemView.findViewById(R.id.user_header_img);
            timeTxt = itemView.findViewById(R.id.time_txt);
            sendFailImg = itemView.findViewById(R.id.iv_send_fail);

            contentTxt = itemView.findViewById(R.id.content_txt);
            imMessageLayout = itemView.findViewById(R.id.im_message_layout);
            messageContentLayout = itemView.findViewById(R.id.message_content_layout);

            contentImg = itemView.findViewById(R.id.content_img);
            imImgLayout = itemView.findViewById(R.id.im_img_layout);
            imgContentLayout = itemView.findViewById(R.id.img_content_layout);

            productImg = itemView.findViewById(R.id.product_img);
            productNameTxt = itemView.findViewById(R.id.product_name_txt);
            viewProductTxt = itemView.findViewById(R.id.view_product_txt);

            orderNoTxt = itemView.findViewById(R.id.order_no_txt);
            copyTxt = itemView.findViewById(R.id.copy_txt);
            orderStatusTxt = itemView.findViewById(R.id.order_status_txt);
            sellerProductLayout = itemView.findViewById(R.id.seller_product_layout);
            totalCountTxt = itemView.findViewById(R.id.total_count_txt);
            sendInfoLayout = itemView.findViewById(R.id.send_info_layout);

            sellerCouponLayout = itemView.findViewById(R.id.seller_coupon_layout);
        }
    }

    /**
     * 优惠券卡片Item点击监听
     */
    public interface CouponClickListener {
        /**
         * 优惠券卡片Item点击事件
         */
        void onClickCoupon(JSONObject couponInfo);
    }


}
