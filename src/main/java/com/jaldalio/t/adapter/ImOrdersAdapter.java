/*
 * Shows order JSON objects from a JSONArray, one item_im_order card per entry. onBindViewHolder
 * fills the order number, status, amount paid, creation time and buyer account name, and adds one
 * ImOrderItemView-filled row per sub-order. It also wires three buttons: send hands the order
 * object to the SendClickListener given to the constructor, and the two copy buttons put the order
 * number or the account name on the clipboard.
 */
package com.jaldalio.t.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.util.AppUtil;
import com.blankj.utilcode.util.ClipboardUtils;
import com.jaldalio.R;
import com.jaldalio.t.BaseT;
import com.jaldalio.t.view.ImOrderItemView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImOrdersAdapter extends RecyclerView.Adapter<ImOrdersAdapter.MyViewHolder> {
    private JSONArray messageDatas;
    private BaseT baseT;
    private ImOrderItemView mImOrderItemView;
    private SendClickListener defaultClickListener;
    private LayoutInflater mLayoutInflater;

    /**
     * The Context must be a BaseT or the cast throws ClassCastException; the listener may be null
     * because the send tap checks it.
     */
    public ImOrdersAdapter(Context context, SendClickListener defaultClickListener) {
        baseT = (BaseT) context;
        mLayoutInflater = LayoutInflater.from(context);
        this.defaultClickListener = defaultClickListener;
        mImOrderItemView = new ImOrderItemView(baseT);
    }

    /**
     * Keeps the caller's array and redraws every item.
     */
    public void refreshDatas(JSONArray messageDatas) {
        this.messageDatas = messageDatas;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_im_order, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Binds nothing when AppUtil.isNull reports the array.
        if (AppUtil.isNull(messageDatas)) {
            return;
        }
        JSONObject curData = messageDatas.optJSONObject(position);
        // The card's time line is hidden in this list.
        holder.timeTxt.setVisibility(View.GONE);

        holder.orderNoTxt.setText(String.format("Order NO.:%s", curData.optString("storeOrderNo")));
        holder.orderStatusTxt.setText(curData.optString("statusShow"));
        holder.totalCountTxt.setText(String.format("Amount paid:%s", curData.optString("realPayAmountShow")));
        holder.createTimeTxt.setText(curData.optString("createOrderTimeShow"));
        holder.buyerIdTxt.setText(curData.optString("accountName"));
        JSONArray productOrderList = curData.optJSONArray("productOrderList");

        // Rows are cleared first because a recycled holder still contains the previous order's
        // sub-order rows; a missing productOrderList leaves the container empty.
        holder.sellerProductLayout.removeAllViews();
        for (int i = 0; productOrderList != null && i < productOrderList.length(); i++) {
            JSONObject subOrder = productOrderList.optJSONObject(i);
            View subOrderLayout = mLayoutInflater.inflate(R.layout.item_im_sub_order, null);
            mImOrderItemView.setupView(subOrderLayout, subOrder);
            holder.sellerProductLayout.addView(subOrderLayout);
        }

        // Send passes the very object taken from the array; with no listener the tap is only
        // tracked.
        holder.sendTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (defaultClickListener != null) {
                    defaultClickListener.onClickSend(curData);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Both copy buttons use ClipboardUtils, then show the same copied toast.
        holder.copyTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtils.copyText(curData.optString("storeOrderNo"));
                baseT.toast(baseT.id2String(R.string.im_copied_clipboard));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.copyBuyerTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtils.copyText(curData.optString("accountName"));
                baseT.toast(baseT.id2String(R.string.im_copied_clipboard));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An array that was never set counts as zero items.
        return messageDatas == null ? 0 : messageDatas.length();
    }

    /**
     * Holds only views found in item_im_order, the single layout this adapter inflates.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView timeTxt;

        TextView orderNoTxt;
        TextView copyTxt;
        TextView orderStatusTxt;
        LinearLayout sellerProductLayout;
        TextView totalCountTxt;
        TextView buyerIdTxt;
        TextView copyBuyerTxt;
        TextView createTimeTxt;
        TextView sendTxt;

        public MyViewHolder(View itemView) {
            super(itemView);
            timeTxt = itemView.findViewById(R.id.time_txt);

            orderNoTxt = itemView.findViewById(R.id.order_no_txt);
            copyTxt = itemView.findViewById(R.id.copy_txt);
            orderStatusTxt = itemView.findViewById(R.id.order_status_txt);
            sellerProductLayout = itemView.findViewById(R.id.seller_product_layout);
            totalCountTxt = itemView.findViewById(R.id.total_count_txt);

            buyerIdTxt = itemView.findViewById(R.id.buyer_id_txt);
            copyBuyerTxt = itemView.findViewById(R.id.copy_buyer_txt);
            createTimeTxt = itemView.findViewById(R.id.create_time_txt);

            sendTxt = itemView.findViewById(R.id.send_txt);
        }
    }

    /**
     * 发送按钮点击事件监听
     */
    public interface SendClickListener {
        /**
         * 按钮点击事件
         */
        void onClickSend(JSONObject orderJson);
    }
}
