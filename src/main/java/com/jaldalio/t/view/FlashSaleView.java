/*
 * Binds the home flash sale block from a JSON object. It inflates the cell into the root when the
 * header is missing, fills the title, colour, discount and background, sets up a horizontal
 * product strip, and runs a one-second countdown on a main-thread handler. The countdown turns
 * flashSaleEndTime (ms left) into a deadline on the elapsedRealtime clock, pauses while the root
 * is detached, resumes on reattach and calls onTimeOut once at zero. Header and product taps both
 * log a HomeClick event and open the same flash sale page. initView may run again with new data,
 * because it resets the timer and the attach listener first.
 */
package com.jaldalio.t.view;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.util.AppUtil;
import com.android.util.SensorsUtil;
import com.bumptech.glide.Glide;
import com.jaldalio.R;
import com.jaldalio.t.m0.FlashSaleT;
import com.jaldalio.t.sub.AdsT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The home flash sale block: title, discount, a countdown from flashSaleEndTime (milliseconds
 * left) and a horizontal strip of flashSaleProduct. Every tap opens the flash sale (its
 * flashSaleTarget page when set, else FlashSaleT); when the countdown reaches zero the listener's
 * onTimeOut runs once.
 */
public class FlashSaleView {

    public interface FlashSaleListener {
        void onTimeOut();
    }

    private final AdsT parentT;
    private final FlashSaleListener listener;
    /**
     * Bound to the main looper, so tick always runs on the UI thread, where it may update the
     * TextViews.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private JSONObject homeData;
    /**
     * The elapsedRealtime at which the sale ends; 0 means no countdown is pending, which keeps a
     * reattach from restarting it.
     */
    private long deadline;
    private TextView hourTxt, minuteTxt, secondTxt;
    private View rootView;

    /**
     * Reschedules itself every second until the deadline passes; at zero it sets deadline to 0
     * before onTimeOut, so a later attach cannot fire it again. Example: 3,661,500 ms left gives
     * 3661 s, shown as 01:01:01.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = deadline - SystemClock.elapsedRealtime();
            if (left <= 0) {
                deadline = 0;
                showTime(0);
                if (listener != null) {
                    listener.onTimeOut();
                }
                return;
            }
            showTime(left);
            handler.postDelayed(this, 1000);
        }
    };

    private final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            // Resumes only while time is left. Removing first leaves a single pending tick, and
            // run() repaints at once instead of a second later.
            if (v == rootView && deadline > 0) {
                handler.removeCallbacks(tick);
                tick.run();
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // No ticks run while off screen; the time left is still right on return because
            // deadline is an absolute clock value.
            if (v == rootView) {
                handler.removeCallbacks(tick);
            }
        }
    };

    public FlashSaleView(AdsT parentT, FlashSaleListener listener) {
        this.parentT = parentT;
        this.listener = listener;
    }

    public void initView(View root, JSONObject homeData) {
        this.homeData = homeData;
        // The cell is inflated only once: a root that already holds the header is reused as it is.
        if (root.findViewById(R.id.flash_header_layout) == null && root instanceof ViewGroup) {
            LayoutInflater.from(parentT).inflate(R.layout.home_flash_sale_cell, (ViewGroup) root, true);
        }
        TextView titleTxt = root.findViewById(R.id.flash_sale_title_txt);
        TextView discountTxt = root.findViewById(R.id.flash_sale_discount_txt);
        ImageView bgImg = root.findViewById(R.id.flash_sale_top_bg);
        hourTxt = root.findViewById(R.id.home_flash_clock_hour_txt);
        minuteTxt = root.findViewById(R.id.home_flash_clock_minute_txt);
        secondTxt = root.findViewById(R.id.home_flash_clock_second_txt);
        RecyclerView productRv = root.findViewById(R.id.home_flash_sale_viewpager);

        titleTxt.setText(homeData.optString("flashSaleTitle"));
        String titleColor = homeData.optString("flashSaleTitleColor");
        if (StringUtils.isNotBlank(titleColor)) {
            try {
                titleTxt.setTextColor(Color.parseColor(titleColor));
            } catch (IllegalArgumentException e) {
                // an unknown colour keeps the layout's
            }
        }
        if (StringUtils.isNotBlank(homeData.optString("flashSaleDiscount"))) {
            parentT.showView(discountTxt);
            discountTxt.setText(homeData.optString("flashSaleDiscount"));
        } else {
            parentT.hideView(discountTxt, true);
        }
        if (bgImg != null) {
            parentT.displayGifWithGlide(parentT, bgImg, homeData.optString("flashSaleBackground"));
        }
        // Header clicks are logged as position 0, and product clicks as position + 1, so products
        // start at 1.
        root.findViewById(R.id.flash_header_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                track(0, "Flash Sale", "");
                openFlashSale();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(parentT);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        productRv.setLayoutManager(layoutManager);
        productRv.setAdapter(new ProductAdapter(homeData.optJSONArray("flashSaleProduct")));

        // Cancels any tick scheduled for earlier data before the deadline is replaced.
        handler.removeCallbacks(tick);
        rootView = root;
        // Removing before adding keeps a single copy of the listener when initView runs again on
        // the same root; an older root keeps its listener, but the v == rootView checks ignore it.
        root.removeOnAttachStateChangeListener(attachListener);
        root.addOnAttachStateChangeListener(attachListener);
        long left = homeData.optLong("flashSaleEndTime");
        // Example: a flashSaleEndTime of 90000 puts the deadline 90 s ahead and shows 00:01:30 at
        // once.
        if (left > 0) {
            deadline = SystemClock.elapsedRealtime() + left;
            tick.run();
        } else {
            // a sale that has already ended shows 00:00:00 and asks for no refresh
            deadline = 0;
            showTime(0);
        }
    }

    private void showTime(long leftMs) {
        long seconds = leftMs / 1000;
        // Hours are capped at 99 to fit two digits, so 100 hours left shows 99 with the real
        // minutes and seconds.
        long hour = Math.min(99, seconds / 3600);
        hourTxt.setText(String.format(Locale.US, "%02d", hour));
        minuteTxt.setText(String.format(Locale.US, "%02d", (seconds % 3600) / 60));
        secondTxt.setText(String.format(Locale.US, "%02d", seconds % 60));
    }

    private void openFlashSale() {
        if (homeData == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("title", homeData.optString("flashSaleTitle"));
        params.put("orderFrom", "Home_Navi_navi1");
        String target = homeData.optString("flashSaleTarget");
        // A non-blank flashSaleTarget opens as a web page with the title; otherwise the native
        // FlashSaleT screen gets the same title and orderFrom.
        if (StringUtils.isNotBlank(target)) {
            params.put("url", target);
            parentT.openWebView(params);
        } else {
            parentT.open(FlashSaleT.class, params);
        }
    }

    private void track(int position, String name, String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("clickPosition", "part30_" + position);
        map.put("clickPositionName", name);
        map.put("clickPositionID", id);
        SensorsUtil.track("HomeClick", map);
    }

    private class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.Holder> {
        private final JSONArray products;

        ProductAdapter(JSONArray products) {
            // A missing product array becomes an empty one, so getItemCount returns 0 instead of
            // failing.
            this.products = products == null ? new JSONArray() : products;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parentT).inflate(R.layout.item_home_new_product, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, final int position) {
            final JSONObject each = products.optJSONObject(position);
            if (AppUtil.isNull(each)) {
                return;
            }
            Glide.with(parentT).load(each.optString("productImg"))
                    .placeholder(R.drawable.flash_sale_placeholder).into(holder.productImg);
            holder.priceTxt.setText(each.optString("price4Show"));
            // The price type label is always hidden in this strip.
            parentT.hideView(holder.priceTypeTxt, true);
            if (StringUtils.isBlank(each.optString("discountShow"))) {
                parentT.hideView(holder.discountTxt, true);
            } else {
                parentT.showView(holder.discountTxt);
                holder.discountTxt.setText(each.optString("discountShow"));
            }
            // The fbk tag shows only when fbkValue is 1 and there is text to show.
            if (each.optInt("fbkValue") == 1 && StringUtils.isNotBlank(each.optString("fbkTextShow"))) {
                parentT.showView(holder.fbkTxt);
                holder.fbkTxt.setText(each.optString("fbkTextShow"));
            } else {
                parentT.hideView(holder.fbkTxt, true);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the product's own name and id, but opens the whole flash sale rather
                    // than that product.
                    track(position + 1, each.optString("productName"), each.optString("productId"));
                    openFlashSale();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return products.length();
        }

        class Holder extends RecyclerView.ViewHolder {
            ImageView productImg;
            TextView priceTxt, priceTypeTxt, discountTxt, fbkTxt;

            Holder(View itemView) {
                super(itemView);
                productImg = itemView.findViewById(R.id.sdv_product);
                priceTxt = itemView.findViewById(R.id.tv_money);
                priceTypeTxt = itemView.findViewById(R.id.tv_price_type);
                discountTxt = itemView.findViewById(R.id.shop_tag_txt);
                fbkTxt = itemView.findViewById(R.id.shop_fbk_tag_txt);
            }
        }
    }
}
