/*
 * Shows the home screen's flash-sale section: a header with title, discount, background image and
 * an hours/minutes/seconds countdown, above a horizontal list of sale products that ends in a "see
 * more" footer. Every bind reads the shared product array and header fields from App, builds a
 * fresh inner list adapter and attaches exposure tracking. A java.util.Timer task checks the
 * remaining time each second and posts to a Handler, which either redraws the clock through
 * fillDateTime or calls release and tells the listener the sale has ended. Header, product and
 * footer taps all open one page chosen from flashSaleTarget.
 */
package com.jaldalio.t.vlayout.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.android.util.AppUtil;
import com.android.util.DeviceInfo;
import com.bumptech.glide.Glide;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.t.m0.FlashSaleT;
import com.jaldalio.t.sub.AdsT;
import com.jaldalio.t.sub.WebView1T;
import com.jaldalio.t.util.LogServiceUtils;
import com.jaldalio.t.util.RecycleViewExposureTrack;
import com.jaldalio.t.view.WrapContentLinearLayoutManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlashSaleAdapter extends DelegateAdapter.Adapter<FlashSaleAdapter.MainViewHolder> {

    private AdsT parentT;
    private JSONArray datas;
    /**
     * Holds the end time just read from gHomeData. It is compared with serverEndTime before the
     * countdown is reset.
     */
    private long tempEndTime;
    /**
     * Holds the last end time accepted from gHomeData. This lets a rebind tell a new value from
     * the one already being counted down.
     */
    private long serverEndTime;
    /**
     * Holds the remaining time in milliseconds, counted down by fillDateTime. The timer task reads
     * it on the Timer thread and the handler changes it.
     */
    private long endTime;
    /** The countdown's period; each tick subtracts it from endTime. */
    private final int timeLoopTs = 1000;
    private TimerTask mTimeTask;
    private Timer mTimeTimer;
    private FlashSaleItemAdapter mFlashSaleItemAdapter;
    /**
     * Holds the most recently bound holder, which the handler's ticks redraw.
     */
    private MainViewHolder holder;
    private FlashSaleListener flashSaleListener;
    private LinearLayoutHelper mLinearLayoutHelper;

    public FlashSaleAdapter(AdsT context, FlashSaleListener flashListener) {
        parentT = context;
        flashSaleListener = flashListener;
        // Builds one linear helper per adapter and returns it on every onCreateLayoutHelper call.
        mLinearLayoutHelper = new LinearLayoutHelper();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLinearLayoutHelper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainViewHolder(LayoutInflater.from(parentT).inflate(R.layout.home_flash_sale_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(final MainViewHolder holder, int i) {
        if (holder == null) {
            return;
        }
        // Binds only when the cell's root is a FrameLayout. Later code casts flashSaleBg's layout
        // params to FrameLayout.LayoutParams, so flashSaleBg must also sit inside a FrameLayout.
        if (holder.itemView instanceof FrameLayout) {
            datas = App.getHomeDatas("flashSaleProduct");
            if (!AppUtil.isNull(App.getHomeDatas("flashSaleProduct"))) {
                // getItemCount is at most 1, so i is 0 here. This only checks that the first
                // product object exists before binding the section.
                JSONObject flashSaleObj = App.getHomeDatas("flashSaleProduct").optJSONObject(i);
                if (!AppUtil.isNull(flashSaleObj)) {
                    // Kept so that later timer ticks can update this holder's clock views.
                    this.holder = holder;
                    // Without gHomeData the header text, background and countdown are skipped, but
                    // the click handler and product list are still set up.
                    if (!AppUtil.isNull(App.gHomeData)) {
                        holder.titleTxt.setText(App.gHomeData.optString("flashSaleTitle"));
                        if (StringUtils.isNotBlank(App.gHomeData.optString("flashSaleTitleColor"))){
                            // Color.parseColor throws IllegalArgumentException for an unknown
                            // color string. Catching it leaves the text at its current color.
                            try {
                                holder.titleTxt.setTextColor(Color.parseColor(App.gHomeData.optString("flashSaleTitleColor")));
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }

                        FrameLayout.LayoutParams layoutParams =
                                (FrameLayout.LayoutParams) holder.flashSaleBg.getLayoutParams();
                        layoutParams.width = DeviceInfo.getScreenWidth(parentT);
                        // The background height is the larger of this fixed product-row height and
                        // the screen width scaled to a 360:195 ratio.
                        int productRowHeight = parentT.getDimen(R.dimen.common_50) + parentT.getDimen(R.dimen.common_12) + parentT.getDimen(R.dimen.common_8)
                                + parentT.getDimen(R.dimen.home_flash_sale_item_img_width) + parentT.getDimen(R.dimen.common_28);
                        // Integer division runs before the multiply. A 1080 px width gives
                        // 1080/360 = 3, then 3 * 195 = 585. A 1000 px width gives 2 * 195 = 390.
                        int flashSaleImgH = DeviceInfo.getScreenWidth(parentT) / 360 * 195;
                        layoutParams.height = productRowHeight > flashSaleImgH ? productRowHeight : flashSaleImgH;

                        holder.flashSaleBg.setLayoutParams(layoutParams);
                        parentT.displayGifWithGlide(parentT, holder.flashSaleBg, App.gHomeData.optString("flashSaleBackground"));

                        if (StringUtils.isNotBlank(App.gHomeData.optString("flashSaleDiscount"))) {
                            parentT.showView(holder.discountTxt);
                            holder.discountTxt.setText(App.gHomeData.optString("flashSaleDiscount"));
                        } else {
                           parentT.hideView(holder.discountTxt, true);
                        }

                        parentT.showView(holder.timeLayout);
                        // optLong returns 0 when the key is missing. The first tick then finds
                        // endTime not above 0, so the handler releases the timer and fires
                        // onTimeOut.
                        tempEndTime = App.gHomeData.optLong("flashSaleEndTime");
                        // fillDateTime keeps decrementing endTime, so a rebind resets the countdown
                        // only when gHomeData holds a new value or no timer is running.
                        if (tempEndTime != serverEndTime || mTimeTimer == null) {
                            serverEndTime = tempEndTime;
                            endTime = tempEndTime;
                        }
                        // Only one timer runs per adapter. release nulls both fields, which lets a
                        // later bind start a new one.
                        if (mTimeTimer == null && mTimeTask == null) {
                            mTimeTimer = new Timer();
                            mTimeTask = new TimerTask() {

                                @Override
                                public void run() {
                                    // 需要做的事:发送消息
                                    if (endTime > 0) {
                                        handler.sendEmptyMessage(1);
                                    } else {
                                        handler.sendEmptyMessage(2);
                                    }
                                }
                            };
                            // The first tick comes one period after scheduling, then once every
                            // timeLoopTs milliseconds. Each tick only posts a message, so view
                            // work runs on the handler's thread.
                            mTimeTimer.schedule(mTimeTask, timeLoopTs, timeLoopTs);
                        }
                    }

                    // Header, product and footer clicks all open the same target: WebView1T when
                    // flashSaleTarget is non-blank, otherwise FlashSaleT.
                    holder.flashHeaderLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                JSONObject flashSaleJson = new JSONObject();
                                // The header tap is recorded as position 0, ahead of the 1-based
                                // product positions.
                                flashSaleJson.put("clickPosition", "part30_" + 0);
                                flashSaleJson.put("clickPositionName", "Flash Sale");
                                SensorsDataAPI.sharedInstance(parentT).track("HomeClick", flashSaleJson);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (App.gHomeData != null) {
                                String flashUrl = App.gHomeData.optString("flashSaleTarget");
                                Map<String, Object> map = new HashMap<>();
                                map.put("title", App.gHomeData.optString("flashSaleTitle"));
                                map.put("orderFrom", "Home_Navi_navi1");
                                if (StringUtils.isNotBlank(flashUrl)) {
                                    //如果有特殊链接，调用链接
                                    map.put("url", App.gHomeData.optString("flashSaleTarget"));
                                    parentT.open(WebView1T.class, map);
                                } else {
                                    //默认跳flash sale
                                    parentT.open(FlashSaleT.class, map);
                                }
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });

                    // Each bind replaces the list's layout manager and adapter with new ones. The
                    // product list therefore always reflects the current flashSaleProduct array.
                    WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(parentT);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    holder.mRecyclerView.setLayoutManager(layoutManager);
                    mFlashSaleItemAdapter = new FlashSaleItemAdapter(parentT);
                    holder.mRecyclerView.setAdapter(mFlashSaleItemAdapter);

                    View headerView = LayoutInflater.from(parentT).inflate(R.layout.home_flash_recycle_footer,
                            holder.mRecyclerView, false);
                    LinearLayout seeMoreLayout = (LinearLayout) headerView.findViewById(R.id.ll_see_more);
                    // The inflated view becomes the inner adapter's footer, so it is placed as the
                    // list's last item.
                    mFlashSaleItemAdapter.setFooterView(headerView);

                    holder.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                        }

                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            // On every scroll the exposure tracker is pointed at this list and
                            // started with the listener below. Impressions are reported through
                            // that listener.
                            RecycleViewExposureTrack.getInstance().init(recyclerView).startTrack(listener);

                        }
                    });
                }
            }
        }
    }

    /**
     * Impressions are logged only when an item leaves view, so the elapsed visibility time can be
     * sent with them.
     */
    private RecycleViewExposureTrack.ItemExposeListener listener = new RecycleViewExposureTrack.ItemExposeListener() {
        @Override
        public void onItemViewVisible(int visibleIndex) {

        }

        @Override
        public void onItemViewInvisible(int invisibleIndex, long visibilityTime) {
            if (!AppUtil.isNull(App.getHomeDatas("flashSaleProduct"))) {
                // The footer's index equals the product count. optJSONObject returns null for that
                // index, so the footer produces no log.
                JSONObject contentJson = App.getHomeDatas("flashSaleProduct").optJSONObject(invisibleIndex);
                if (!AppUtil.isNull(contentJson)) {
                    Map<String, String> map = new HashMap<>();
                    // Positions are 1-based: the item at index 0 is logged as "part30_1".
                    map.put("GetProductImp_position", String.format("part30_%s", invisibleIndex + 1));
                    map.put("GetProductImp_browseFrom", "Home_Navi");
                    map.put("GetProductImp_duration", "" + visibilityTime);
                    map.put("GetProductImp_productId", contentJson.optString("productId"));
                    map.put("GetProductImp_productNo", contentJson.optString("productNo"));
                    map.put("GetProductImp_storeId", contentJson.optString("storeId"));
                    LogServiceUtils.getInstance().send(map);
                }
            }
        }
    };

    @Override
    public int getItemCount() {
        // The whole flash-sale section is a single row. It has no row at all when no product array
        // exists.
        return AppUtil.isNull(App.getHomeDatas("flashSaleProduct")) ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The one row always uses the same view type.
        return 8;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the adapter. Ticks
     * posted from the Timer thread therefore update views there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Redraws the clock on the holder saved at the last bind.
                fillDateTime(holder);
            } else if (msg.what == 2) {
                // Stops the timer first, so no further ticks are posted after the time-out is
                // reported.
                release();
                if (flashSaleListener != null) {
                    flashSaleListener.onTimeOut();
                }
            }
        }
    };

    private void initTimer() {
        // Drops pending tick messages before cancelling the timer, so a queued tick cannot redraw
        // the clock afterwards.
        handler.removeMessages(1);
        release();
    }

    /**
     * Cancels the task and the timer and nulls both fields. Calling it twice is harmless, and the
     * next bind creates a new timer.
     */
    public void release() {
        if (mTimeTask != null) {
            mTimeTask.cancel();
            mTimeTask = null;
        }
        if (mTimeTimer != null) {
            mTimeTimer.cancel();
            mTimeTimer = null;
        }
    }

    /**
     * 更新时分秒
     */
    public void fillDateTime(MainViewHolder holder) {
        // Subtracts one period per tick before formatting. When the remaining time reaches zero or
        // below, the clock stops at 00:00:00.
        endTime -= timeLoopTs;
        if (endTime <= 0) {
            updateTime(holder, 0, 0, 0);
            return;
        }
        // Example: endTime 3,725,000 becomes 3,724,000 after the subtraction. That is 3724 s,
        // which gives hour 1, minute 124 / 60 = 2 and second 4. Hours are capped at 99.
        long costSec = endTime / 1000;
        int hour = (int) costSec / 3600;
        hour = hour > 99 ? 99 : hour;
        int minute = (int) (costSec % 3600) / 60;
        int second = (int) costSec % 60;
        updateTime(holder, hour, minute, second);
    }

    private void updateTime(MainViewHolder holder, int hour, int minute, int second) {

        // Pads each value below 10 with one leading zero, so 5 shows as "05" and 99 as "99".
        holder.hourTxt.setText(hour > 9 ? String.format("%d", hour) : String.format("0%d", hour));
        holder.minuteTxt.setText(minute > 9 ? String.format("%d", minute) : String.format("0%d", minute));
        holder.secondTxt.setText(second > 9 ? String.format("%d", second) : String.format("0%d", second));

    }

    /**
     * Looks up the header, countdown and list views once when the cell is inflated.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {
        ImageView flashSaleBg;
        LinearLayout flashHeaderLayout;
        RecyclerView mRecyclerView;
        TextView titleTxt, discountTxt;
        TextView hourTxt, minuteTxt, secondTxt;
        LinearLayout timeLayout;

        public MainViewHolder(View itemView) {
            super(itemView);
            flashSaleBg = itemView.findViewById(R.id.flash_sale_top_bg);
            flashHeaderLayout = itemView.findViewById(R.id.flash_header_layout);
            mRecyclerView = itemView.findViewById(R.id.home_flash_sale_viewpager);
            titleTxt = itemView.findViewById(R.id.flash_sale_title_txt);
            discountTxt = itemView.findViewById(R.id.flash_sale_discount_txt);
            hourTxt = itemView.findViewById(R.id.home_flash_clock_hour_txt);
            minuteTxt = itemView.findViewById(R.id.home_flash_clock_minute_txt);
            secondTxt = itemView.findViewById(R.id.home_flash_clock_second_txt);
            timeLayout = itemView.findViewById(R.id.time_layout);
        }
    }

    /**
     * Shows the horizontal product list from flashSaleProduct, plus an optional header view and
     * footer view. getItemCount and getItemViewType decide which positions hold the extra views.
     */
    private class FlashSaleItemAdapter extends RecyclerView.Adapter<FlashSaleItemAdapter.ViewHolder2> {
        public static final int TYPE_HEADER = 20;
        public static final int TYPE_FOOTER = 21;
        public static final int TYPE_NORMAL = 22;

        private LayoutInflater mInflater;

        private View mHeaderView;
        private View mFooterView;

        class ViewHolder2 extends RecyclerView.ViewHolder {
            ImageView productImg;
            TextView productPrice;
            TextView productPriceType;
            TextView shopTagTxt;
            TextView tagFbkTxt;
            View itemView;

            ViewHolder2(View itemView) {
                super(itemView);
                this.itemView = itemView;
                // The header and footer views carry none of the product ids, so their product
                // fields stay null.
                if (itemView == mHeaderView) {
                    return;
                }
                if (itemView == mFooterView) {
                    return;
                }
                productImg = itemView.findViewById(R.id.sdv_product);
                productPrice = itemView.findViewById(R.id.tv_money);
                productPriceType = itemView.findViewById(R.id.tv_price_type);
                shopTagTxt = itemView.findViewById(R.id.shop_tag_txt);
                tagFbkTxt = itemView.findViewById(R.id.shop_fbk_tag_txt);
            }
        }

        public FlashSaleItemAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public View getFooterView() {
            return mFooterView;
        }

        public void setFooterView(View footer) {
            mFooterView = footer;
            // Notifies the list so the item count and the last item's type are recomputed with the
            // footer included.
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // With no extra views every position is a product. Otherwise the last position is the
            // footer: 5 products plus a footer give 6 items, and position 5 is the footer.
            if (mHeaderView == null && mFooterView == null) {
                return TYPE_NORMAL;
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return TYPE_NORMAL;
        }

        @Override
        public ViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            // A type is served by its extra view only when that view is set. Any other type
            // inflates a product cell.
            if (mHeaderView != null && viewType == TYPE_HEADER) {
                return new ViewHolder2(mHeaderView);
            }
            if (mFooterView != null && viewType == TYPE_FOOTER) {
                return new ViewHolder2(mFooterView);
            }
            View layout = mInflater.inflate(R.layout.item_home_new_product, parent, false);
            return new ViewHolder2(layout);
        }

        @Override
        public void onBindViewHolder(ViewHolder2 holder, int position) {
            if (getItemViewType(position) == TYPE_NORMAL) {
                // With only a footer set, positions 0 to n-1 map straight to indices in the
                // product array.
                if(AppUtil.isNull(App.getHomeDatas("flashSaleProduct")) || AppUtil.isNull(App.getHomeDatas("flashSaleProduct").optJSONObject(position))){
                    return;
                }
                final JSONObject each = App.getHomeDatas("flashSaleProduct").optJSONObject(position);
                // Corners are rounded with radius 20 and margin 0 on all sides.
                Glide.with(parentT).load(each.optString("productImg")).
                        transform(new RoundedCornersTransformation(20, 0, RoundedCornersTransformation.CornerType.ALL)).
                        into(holder.productImg);

                if (StringUtils.isBlank(each.optString("discountShow"))) {
                    parentT.hideView(holder.shopTagTxt, true);
                } else {
                    parentT.showView(holder.shopTagTxt);
                    holder.shopTagTxt.getPaint().setFakeBoldText(true);
                    holder.shopTagTxt.setText(each.optString("discountShow"));
                }

                // The fbk tag appears only when fbkValue equals 1 and its text is non-blank.
                // Either condition failing hides it.
                if (each.optInt("fbkValue") == 1 && StringUtils.isNotBlank(each.optString("fbkTextShow"))) {
                    parentT.showView(holder.tagFbkTxt);
                    holder.tagFbkTxt.setText(each.optString("fbkTextShow"));
                } else {
                    parentT.hideView(holder.tagFbkTxt, true);
                }

                holder.productPrice.setText(each.optString("price4Show"));
                holder.productPriceType.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            JSONObject flashSaleJson = new JSONObject();
                            // Product taps are tracked with 1-based positions, so the first
                            // product is "part30_1".
                            flashSaleJson.put("clickPosition", "part30_" + (position + 1));
                            flashSaleJson.put("clickPositionName", each.optString("productName"));
                            flashSaleJson.put("clickPositionID", each.optString("productId"));
                            SensorsDataAPI.sharedInstance(parentT).track("HomeClick", flashSaleJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (App.gHomeData != null) {
                            String flashUrl = App.gHomeData.optString("flashSaleTarget");
                            Map<String, Object> map = new HashMap<>();
                            map.put("title", App.gHomeData.optString("flashSaleTitle"));
                            map.put("orderFrom", "Home_Navi_navi1");
                            if (StringUtils.isNotBlank(flashUrl)) {
                                //如果有特殊链接，调用链接
                                map.put("url", App.gHomeData.optString("flashSaleTarget"));
                                parentT.open(WebView1T.class, map);
                            } else {
                                //默认跳flash sale
                                parentT.open(FlashSaleT.class, map);
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else if (getItemViewType(position) == TYPE_FOOTER) {
                // The footer tap opens the same target as the header but sends no HomeClick event,
                // only the auto-track call.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (App.gHomeData != null) {
                            String flashUrl = App.gHomeData.optString("flashSaleTarget");
                            Map<String, Object> map = new HashMap<>();
                            map.put("title", App.gHomeData.optString("flashSaleTitle"));
                            map.put("orderFrom", "Home_Navi_navi1");
                            if (StringUtils.isNotBlank(flashUrl)) {
                                //如果有特殊链接，调用链接
                                map.put("url", App.gHomeData.optString("flashSaleTarget"));
                                parentT.open(WebView1T.class, map);
                            } else {
                                //默认跳flash sale
                                parentT.open(FlashSaleT.class, map);
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }



        @Override
        public int getItemCount() {
            // The count is the product count plus one for each extra view that is set.
            int count = 0;
            if (mHeaderView == null && mFooterView == null) {
                count = App.getHomeDatas("flashSaleProduct").length();
            } else if (mHeaderView == null && mFooterView != null) {
                count = App.getHomeDatas("flashSaleProduct").length() + 1;
            } else if (mHeaderView != null && mFooterView == null) {
                count = App.getHomeDatas("flashSaleProduct").length() + 1;
            } else {
                count = App.getHomeDatas("flashSaleProduct").length() + 2;
            }
            return count;
        }
    }

    /**
     * Receives onTimeOut on the handler's thread once the countdown runs out and the timer has
     * been released.
     */
    public interface FlashSaleListener {
        void onTimeOut();
    }
}
