package com.jaldalio.t.vlayout.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.android.widgets.CirclePageIndicator;
import com.android.widgets.MyViewPager;
import com.jaldalio.R;
import com.jaldalio.core.AppService;
import com.jaldalio.core.Constants;
import com.jaldalio.mode.AdMode;
import com.jaldalio.t.sub.AdsT;

import org.json.JSONArray;

/**
 * A single banner carousel row. Whether it is shown depends only on the home ad slot
 * (AppService.hasAds with Constants.AD_TYPE_HOME), not
 * on the array passed to addDatas.
 */
public class HomeBannerAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
    private AdsT parentT;
    private LinearLayoutHelper mLinearLayoutHelper;
    private JSONArray bannerDatas;

    public HomeBannerAdapter(AdsT parentT) {
        this.parentT = parentT;
        mLinearLayoutHelper = new LinearLayoutHelper();
        // Row width to height is 360:202. A 1080 px wide row is 1080 × 202 / 360 = 606 px tall.
        mLinearLayoutHelper.setAspectRatio(360 / 202f);
    }

    public void addDatas(JSONArray bannerDatas) {
        this.bannerDatas = bannerDatas;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLinearLayoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parentT).inflate(R.layout.home_ad_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (null == holder) {
            return;
        }

        if (holder.itemView instanceof FrameLayout) {
            // The ad check is repeated at bind time. The pager and indicator are registered under
            // Constants.AD_TYPE_HOME, the same key passed to hasAds and adsSetup.
            if (AppService.hasAds(Constants.AD_TYPE_HOME, "")) {
                parentT.ads.put(Constants.AD_TYPE_HOME, new AdMode((MyViewPager) holder.getView(R.id.ad_viewpager),
                        (CirclePageIndicator) holder.getView(R.id.ad_indicator)));
                parentT.adsSetup(Constants.AD_TYPE_HOME, "HomeT_BannerPage");
            }
        }
    }

    @Override
    public int getItemCount() {
        // 1 when the home ad slot has content, otherwise the row is left out.
        return AppService.hasAds(Constants.AD_TYPE_HOME, "") ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }
}
