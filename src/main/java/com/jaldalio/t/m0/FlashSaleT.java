/*
 * Loads all sale sessions in one request and shows one page per session in a ViewPager tied to the
 * tabs. Each page is a two-column grid built by its own FloorProductAdapter. A wish-list tap on
 * any page records the product and that page's adapter in shared fields before sending the
 * request. taskDone then updates that same adapter, so only one wish request should be in flight
 * at a time. A failed first load shows a retry area that repeats the request.
 */
package com.jaldalio.t.m0;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.http.HttpResult;
import com.android.util.AppUtil;
import com.google.android.material.tabs.TabLayout;
import com.jaldalio.R;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.BaseT;
import com.jaldalio.t.adapter.FloorProductAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Flash sale: one tab per sale session (its time and whether it is on, coming or over), each with
 * the session's products at their sale price.
 */
public class FlashSaleT extends BaseT {

    private static final int TASK_SESSIONS = 0;
    /**
     * 13 and 14 share one request and differ only in the collect flag it sends.
     */
    private static final int TASK_COLLECT = 13;
    private static final int TASK_UN_COLLECT = 14;

    TabLayout tabLayout;
    ViewPager mViewPager;
    LinearLayout connectFailLayout;

    /**
     * Starts empty so the pager has no pages until the first reply. Each reply replaces the array.
     */
    private JSONArray sessions = new JSONArray();
    /**
     * The product and the page adapter of the last wish-list tap. taskDone reads them when the
     * reply arrives.
     */
    private JSONObject wishData;
    private FloorProductAdapter wishAdapter;

    @Override
    protected void initNaviHeadView() {
        super.initNaviHeadView();
        String title = getIntentString("title");
        addTextViewByIdAndStr(R.id.navi_title_txt, StringUtils.isNotBlank(title) ? title : id2String(R.string.flash_sale_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flash_sale);
        initNaviHeadView();
        // The adapter reads sessions whenever it is asked, so the tabs only need a data change
        // notice after a reply.
        mViewPager.setAdapter(new SessionPagerAdapter());
        tabLayout.setupWithViewPager(mViewPager);
        executeWeb(TASK_SESSIONS, DEFAULT_TASK_TEXT);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The retry area is hidden before the request and is shown again only if the retry fails
        // while nothing is loaded.
        if (v.getId() == R.id.ll_connect_fail) {
            hideView(connectFailLayout, true);
            executeWeb(TASK_SESSIONS, DEFAULT_TASK_TEXT);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public HttpResult doTask(int taskId, Object... params) throws Exception {
        switch (taskId) {
            case TASK_SESSIONS:
                return HttpService.getFlashSaleData();
            case TASK_COLLECT:
            case TASK_UN_COLLECT:
                return HttpService.collectCard(wishData, taskId == TASK_COLLECT);
        }
        return super.doTask(taskId, params);
    }

    @Override
    public void taskDone(int taskId, HttpResult result) {
        if (result == null || !result.isSuccess()) {
            toast(result == null ? DEFAULT_HTTP_ERROR : result.returnMsg);
            // After a failed reload, existing sessions stay on screen and only the toast appears.
            if (taskId == TASK_SESSIONS && sessions.length() == 0) {
                showView(connectFailLayout);
            }
        } else if (taskId == TASK_SESSIONS) {
            sessions = AppUtil.toJsonArray((String) result.payload);
            // Every page is rebuilt because getItemPosition returns POSITION_NONE, so no grid
            // keeps an old session's products.
            mViewPager.getAdapter().notifyDataSetChanged();
            // The session that is on now opens first.
            for (int i = 0; i < sessions.length(); i++) {
                // A status of 1 is treated as the session that is on. With none at 1, the pager
                // stays where it is.
                if (sessions.optJSONObject(i).optInt("status") == 1) {
                    mViewPager.setCurrentItem(i, false);
                    break;
                }
            }
        } else if (taskId == TASK_COLLECT || taskId == TASK_UN_COLLECT) {
            // The icon is updated in the adapter of the page that was tapped, with the state that
            // was just sent.
            wishAdapter.refreshWishListState(wishData, taskId == TASK_COLLECT);
        }
        super.taskDone(taskId, result);
    }

    /** One grid of products per session. */
    private class SessionPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return sessions.length();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Tells the pager that no existing page is still valid, so a data change always
            // rebuilds every page.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            JSONObject session = sessions.optJSONObject(position);
            // The tab title is two lines: the session's time, then its state text.
            return session.optString("title") + "\n" + session.optString("statusShow");
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            RecyclerView rv = new RecyclerView(FlashSaleT.this);
            rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            // A one-slot array lets the callback refer to the adapter that is created in the same
            // statement.
            final FloorProductAdapter[] adapter = new FloorProductAdapter[1];
            adapter[0] = new FloorProductAdapter(FlashSaleT.this, rv, new FloorProductAdapter.AddToWishCallbak() {
                @Override
                public void add2Wish(JSONObject product) {
                    // Without a finished login nothing is sent. Otherwise an already collected
                    // product is removed and any other product is added.
                    if (checkLoginAndRegStateFinsh()) {
                        wishData = product;
                        wishAdapter = adapter[0];
                        executeWeb(product.optBoolean("isCollect") ? TASK_UN_COLLECT : TASK_COLLECT, null);
                    }
                }
            });
            rv.setAdapter(adapter[0]);
            // Each page shows only its own session's products.
            adapter[0].refreshDatas(sessions.optJSONObject(position).optJSONArray("products"));
            container.addView(rv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return rv;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
