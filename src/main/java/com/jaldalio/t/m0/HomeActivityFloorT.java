/*
 * Opens a tabbed product screen whose tabs come from one request, chosen by the "type" extra: 1
 * asks by floorCardId, anything else by the activityId inside requestParameter. taskDone builds
 * one FloorFragment per tab into the fragments list, which the pager adapter reads. It then hides
 * the tab bar for fewer than two tabs and jumps to the requested tab. The fragments call back into
 * this screen for orderFrom and for the share link. The column toggle writes a shared preference
 * and asks every fragment that has a view to switch.
 */
package com.jaldalio.t.m0;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.http.HttpResult;
import com.android.util.AppUtil;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.jaldalio.R;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.m0.fragment.FloorFragment;
import com.jaldalio.t.sub.AdsT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A home floor (type 1, by "floorCardId") or a promotion (type 2, by the "requestParameter" of
 * the web page that opened it): a banner, then one tab of products per category of the floor or
 * promotion, each a FloorFragment. "position" is the tab shown first, counted from 1 (0: the first).
 */
public class HomeActivityFloorT extends AdsT {

    /** Distinct from the ids FloorFragment hands over to taskDone (0, 13, 14). */
    private static final int TASK_TABS = 100;

    ImageView naviRightImg;
    TextView naviTitleTxt;
    ImageView naviShareImg;
    TabLayout toolbar_tab;
    ViewPager main_vp_container;
    ImageView headerBgImg;
    RelativeLayout relativeLayout;
    RecyclerView mRecyclerView;

    /**
     * Parsed once from the intent. It supplies the activityId for type 2, and its text is handed
     * to every fragment.
     */
    private JSONObject requestParameter;
    private JSONArray tabs = new JSONArray();
    /**
     * Filled only by a successful tab reply and read by the pager adapter, so an empty list means
     * no pages yet.
     */
    private final List<FloorFragment> fragments = new ArrayList<>();
    /**
     * Stays null until setShareMsg runs, and the share button stays hidden until then.
     */
    private String shareUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_floor);
        initNaviHeadView();
        naviTitleTxt.setText(getIntentString("title"));
        requestParameter = AppUtil.toJsonObject(getIntentString("requestParameter"));

        String img = getIntentString("img");
        if (StringUtils.isBlank(img)) {
            // Without a header image the whole header area is hidden rather than showing the
            // placeholder.
            hideView(relativeLayout, true);
        } else {
            Glide.with(this).load(img).placeholder(R.drawable.product_detail_default_bg2).into(headerBgImg);
        }
        hideView(naviShareImg, true);
        naviRightImg.setOnClickListener(this);
        naviShareImg.setOnClickListener(this);

        main_vp_container.setAdapter(new FloorPagerAdapter());
        toolbar_tab.setupWithViewPager(main_vp_container);
        executeWeb(TASK_TABS, DEFAULT_TASK_TEXT);
    }

    /** Where the user came from, for the product pages and tracking. */
    public String getOrderFrom() {
        return getIntentString("orderFrom");
    }

    /** The floor's share link, handed over by its products' reply; sharing is offered from then on. */
    public void setShareMsg(String icon, String url) {
        shareUrl = url;
        if (StringUtils.isNotBlank(url)) {
            showView(naviShareImg);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.navi_right_img:
                // One or two columns, for every tab; the tabs read the choice when they are made.
                setSp("isSingleRow", !getSp("isSingleRow", true));
                for (FloorFragment each : fragments) {
                    // Fragments whose view has not been created yet are skipped; they pick up the
                    // stored choice when they are made.
                    if (each.getView() != null) {
                        each.switchLayout();
                    }
                }
                break;
            case R.id.navi_right_second_img:
                // Shares with the link handed over by setShareMsg, which may still be null.
                showShareDialog(400, 0L, shareUrl, naviShareImg);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public HttpResult doTask(int taskId, Object... params) throws Exception {
        if (taskId == TASK_TABS) {
            if (getIntentInt("type") == 1) {
                return HttpService.getFloorCardTabs(getIntentString("floorCardId"));
            }
            // Any type other than 1 uses the promotion request; a missing activityId is sent as an
            // empty string.
            return HttpService.getPromotionActivityTabs(requestParameter.optString("activityId"));
        }
        return super.doTask(taskId, params);
    }

    @Override
    public void taskDone(int taskId, HttpResult result) {
        if (taskId == TASK_TABS) {
            if (result == null || !result.isSuccess()) {
                toast(result == null ? DEFAULT_HTTP_ERROR : result.returnMsg);
            } else {
                tabs = AppUtil.toJsonArray((String) result.payload);
                // The list is cleared and rebuilt on each reply. Each fragment gets its tab JSON,
                // the shared parameters and its index.
                fragments.clear();
                for (int i = 0; i < tabs.length(); i++) {
                    fragments.add(FloorFragment.newInstance(tabs.optJSONObject(i).toString(), requestParameter.toString(),
                            getIntentString("floorCardId"), getIntentInt("type"), i, getOrderFrom()));
                }
                main_vp_container.getAdapter().notifyDataSetChanged();
                // With one tab or none, the tab bar is hidden and only the pager remains.
                if (tabs.length() < 2) {
                    hideView(toolbar_tab, true);
                }
                int position = getIntentInt("position");
                // The position counts from 1 and must fit the tab count: 2 with three tabs opens
                // index 1, while 0, a missing value or 5 leaves the first tab.
                if (position > 0 && position <= tabs.length()) {
                    main_vp_container.setCurrentItem(position - 1, false);
                }
            }
        }
        super.taskDone(taskId, result);
    }

    private class FloorPagerAdapter extends FragmentPagerAdapter {

        FloorPagerAdapter() {
            super(getSupportFragmentManager());
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Pages come straight from the list rebuilt in taskDone.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            JSONObject tab = tabs.optJSONObject(position);
            // Floor tabs are titled by "typeName" and promotion tabs by "nameEn".
            return getIntentInt("type") == 1 ? tab.optString("typeName") : tab.optString("nameEn");
        }
    }
}
