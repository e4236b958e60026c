/*
 * Shows the user's coupons, one list per tab, fetching each tab from the server the first time it
 * is shown and keeping it afterwards. onCreate builds one adapter per tab and a pager whose pages
 * bind to those adapters. Selecting a page calls load, which starts a web task whose id is the tab
 * index; doTask and taskDone use that same index to pick the request and the adapter to fill. Only
 * the usable tab's response is read for the rules link and the banners, so the rules button and
 * the banner strip wait on that tab loading. Tapping Use on a usable coupon runs useCoupon.
 */
package com.jaldalio.t.m3;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.http.HttpResult;
import com.android.util.AppUtil;
import com.android.util.DeviceInfo;
import com.android.util.JsonArrayAdapter;
import com.android.util.ViewHolder;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.jaldalio.R;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.BaseT;
import com.jaldalio.t.m0.StoreDT;
import com.jaldalio.t.sub.WebView1T;
import com.jaldalio.ui.MainActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's coupons in three tabs: usable, used, expired. A usable coupon's "Use" goes to its
 * store (or to the home page for a coupon valid everywhere). Banners from the server sit above the
 * tabs; the rules page opens from the top right when the server gives one.
 */
public class CouponLT extends BaseT {

    /**
     * The order here is the tab order and also the status id sent to the server: index 0 usable, 1
     * used, 2 expired.
     */
    private static final int[] TAB_TITLES = {R.string.orders_coupon_tab_usable, R.string.orders_coupon_tab_used,
            R.string.orders_coupon_tab_expired};

    TextView naviTxt;
    ImageView naviImg;
    ImageView naviRightImg;
    TabLayout titleTabLayout;
    ViewPager couponVp;
    LinearLayout bannerImageLayout;

    /**
     * One adapter per tab, kept for the life of the screen, so a page the pager destroys and
     * rebuilds binds to the rows already fetched instead of fetching them again.
     */
    private final CouponAdapter[] adapters = new CouponAdapter[TAB_TITLES.length];
    /**
     * Set for a tab only after a successful response, so a tab whose request failed is fetched
     * again the next time it is selected.
     */
    private final boolean[] loaded = new boolean[TAB_TITLES.length];
    /**
     * Stays empty until the usable tab loads; while it is blank the rules button stays hidden and
     * a tap on it opens nothing.
     */
    private String ruleUrl = "";

    @Override
    protected void initNaviHeadView() {
        super.initNaviHeadView();
        naviTxt.setText(R.string.orders_my_coupons);
        naviRightImg.setImageResource(R.drawable.icon_faq);
        // The rules button starts hidden here and is shown in taskDone only once a non-blank
        // ruleUrl arrives.
        hideViewId(R.id.navi_right_layout, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_list);
        initNaviHeadView();
        for (int i = 0; i < adapters.length; i++) {
            // Only the first tab's adapter is built with usable set, which shows the Use button
            // and the orange value.
            adapters[i] = new CouponAdapter(this, i == 0);
        }
        couponVp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return id2String(TAB_TITLES[position]);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = inflateView(R.layout.coupon_page);
                ListView listView = page.findViewById(R.id.coupon_listview);
                // The empty text shows whenever the adapter has no rows, including before the
                // tab's data arrives.
                listView.setEmptyView(page.findViewById(R.id.coupon_empty_txt));
                listView.setAdapter(adapters[position]);
                container.addView(page);
                // The page view itself is the key object, which is why isViewFromObject compares
                // by identity.
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The tab texts come from getPageTitle above.
        titleTabLayout.setupWithViewPager(couponVp);
        couponVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                load(position);
            }
        });
        // The page listener fires only when the page changes, so the first tab, shown at start,
        // has to be fetched here.
        load(0);
    }

    private void load(int status) {
        if (!loaded[status]) {
            // Only the usable tab passes DEFAULT_TASK_TEXT; the used and expired tabs load with
            // null instead.
            executeWeb(status, status == 0 ? DEFAULT_TASK_TEXT : null);
        }
    }

    @Override
    public void onNaviRightClick(View v) {
        super.onNaviRightClick(v);
        // A blank or missing ruleUrl leaves the tap with no effect beyond the base handling.
        if (StringUtils.isNotBlank(ruleUrl)) {
            Map<String, Object> args = new HashMap<>();
            args.put("title", id2String(R.string.orders_coupon_rules));
            args.put("url", ruleUrl);
            open(WebView1T.class, args);
        }
    }

    /** The task id is the tab: 0 usable, 1 used, 2 expired. */
    @Override
    public HttpResult doTask(int id, Object... params) throws Exception {
        if (id >= 0 && id < TAB_TITLES.length) {
            return HttpService.getMyCoupons(id);
        }
        return super.doTask(id, params);
    }

    @Override
    public void taskDone(int id, HttpResult r) {
        // On a failed or unsuccessful response, loaded stays false for that tab and super.taskDone
        // is skipped.
        if (r == null) {
            toast(DEFAULT_HTTP_ERROR);
            return;
        }
        if (!r.isSuccess()) {
            toast(r.returnMsg);
            return;
        }
        if (id >= 0 && id < TAB_TITLES.length) {
            // Marked before filling so load won't request this tab again; the payload is cast to a
            // string and parsed as the coupon array.
            loaded[id] = true;
            adapters[id].fillNewData(AppUtil.toJsonArray((String) r.payload));
            // Only tab 0's response sets ruleUrl and the banners; the used and expired responses
            // never change them.
            if (id == 0 && r.rawJson != null) {
                ruleUrl = r.rawJson.optString("ruleUrl");
                if (StringUtils.isNotBlank(ruleUrl)) {
                    showViewById(R.id.navi_right_layout);
                }
                showBanners(r.rawJson.optJSONArray("bannerList"));
            }
        }
        super.taskDone(id, r);
    }

    /** Each banner full width at 1:4; a tap opens its target page. */
    private void showBanners(JSONArray banners) {
        // Clearing first keeps a second call from stacking another set of banners under the first.
        bannerImageLayout.removeAllViews();
        int width = DeviceInfo.getScreenWidth(this);
        // A null or empty list adds nothing, and the strip is hidden below.
        for (int i = 0; banners != null && i < banners.length(); i++) {
            final JSONObject banner = banners.optJSONObject(i);
            ImageView img = new ImageView(this);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Height is a quarter of the screen width: on a 1080 px wide screen each banner is
            // 1080 by 270.
            img.setLayoutParams(new LinearLayout.LayoutParams(width, width / 4));
            Glide.with(this).load(banner.optString("src")).into(img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A banner with no target still records the tap for tracking but opens
                    // nothing.
                    if (StringUtils.isNotBlank(banner.optString("target"))) {
                        Map<String, Object> args = new HashMap<>();
                        args.put("title", banner.optString("title"));
                        args.put("url", banner.optString("target"));
                        open(WebView1T.class, args);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            bannerImageLayout.addView(img);
        }
        if (bannerImageLayout.getChildCount() > 0) {
            showView(bannerImageLayout);
        } else {
            hideView(bannerImageLayout, true);
        }
    }

    /** Goes where the coupon can be used: its store, or the home page. */
    private void useCoupon(JSONObject coupon) {
        // optString turns a numeric storeId into its text, so the store screen always receives a
        // string here.
        if (StringUtils.isNotBlank(coupon.optString("storeId"))) {
            Map<String, Object> args = new HashMap<>();
            args.put("sellerId", coupon.optString("storeId"));
            args.put("goStoreTag", 3);
            args.put("browseStoreFrom", "Coupon");
            open(StoreDT.class, args);
        } else {
            open(MainActivity.class, "tabIndex", MainActivity.TAB_HOME);
        }
    }

    private class CouponAdapter extends JsonArrayAdapter {

        /**
         * Fixed for each adapter, so every cell of one list takes the same branch below.
         */
        private final boolean usable;

        CouponAdapter(BaseT baseT, boolean usable) {
            super(baseT);
            this.usable = usable;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            if (v == null) {
                v = mInflater.inflate(R.layout.coupon_list_cell, parent, false);
            }
            final JSONObject coupon = (JSONObject) getItem(position);
            TextView valueTxt = ViewHolder.get(v, R.id.coupon_value_txt);
            TextView conditionTxt = ViewHolder.get(v, R.id.coupon_condition_txt);
            TextView storeTxt = ViewHolder.get(v, R.id.coupon_store_txt);
            TextView validityTxt = ViewHolder.get(v, R.id.coupon_validity_txt);
            TextView useTxt = ViewHolder.get(v, R.id.coupon_use_txt);
            valueTxt.setText(coupon.optString("valueShow"));
            // Used and expired coupons show their value in gray instead of orange.
            valueTxt.setTextColor(getResources().getColor(usable ? R.color.orange : R.color.color_af));
            conditionTxt.setText(coupon.optString("conditionShow"));
            // A coupon without a storeName is labelled as valid in all stores.
            storeTxt.setText(StringUtils.isNotBlank(coupon.optString("storeName")) ? coupon.optString("storeName")
                    : id2String(R.string.orders_coupon_all_stores));
            validityTxt.setText(coupon.optString("validityShow"));
            // Both branches set the button's visibility, and the listener is set again on every
            // bind, so a recycled cell always acts on the coupon now at its position.
            if (usable) {
                showView(useTxt);
                useTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        useCoupon(coupon);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {
                hideView(useTxt, true);
            }
            return v;
        }
    }
}
