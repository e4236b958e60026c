/*
 * Shows one notice row inside a vlayout DelegateAdapter whose data comes from the app-wide
 * App.getHomeDatas("homeNews") array instead of a field, so getItemCount and onBindViewHolder each
 * read it again. Binding rebuilds a ViewFlipper with one styled TextView per news entry and starts
 * vertical cycling; tapping a text passes its entry to the host's jaldalioOnItemClick.
 */
package com.jaldalio.t.vlayout.adapter;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.android.util.AppUtil;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.t.sub.AdsT;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class JaldalioNewsAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    private AdsT parentT;
    private LinearLayoutHelper mLinearLayoutHelper;

    public JaldalioNewsAdapter(AdsT parentT) {
        this.parentT = parentT;
        mLinearLayoutHelper = new LinearLayoutHelper();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLinearLayoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parentT).inflate(R.layout.home_notice_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (AppUtil.isNull(App.getHomeDatas("homeNews"))) {
            return;
        }
        if (holder == null) {
            return;
        }
        if (holder.itemView instanceof LinearLayout) {
            final JSONArray homeNewsDatas = App.getHomeDatas("homeNews");

            // The common_3 dimension becomes the padding on all four sides of each news text.
            int padding = parentT.getDimen(R.dimen.common_3);

            ((ViewFlipper) holder.getView(R.id.home_news_view_flipper)).removeAllViews();
            // The flipper is emptied just before this loop, so a rebind replaces the texts instead
            // of appending; entries that are not JSON objects are skipped after their TextView is
            // built and never reach the flipper.
            for (int i = 0; homeNewsDatas != null && i < homeNewsDatas.length(); i++) {
                TextView news = new TextView(parentT);
                news.setMaxLines(2);
                news.setGravity(Gravity.CENTER_VERTICAL);
                news.setPadding(padding, padding, padding, padding);
                news.setTextColor(AppUtil.getColorStateList(R.color.dark_gray));
                news.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                parentT.initViewFont(news);
                final JSONObject each = homeNewsDatas.optJSONObject(i);
                if (each == null) {
                    continue;
                }
                news.setText(each.optString("src"));
                news.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the row position, not the news index i, and builds the label
                        // from it: row position 0 gives Home_Btns_btn1, whichever news text was
                        // tapped.
                        parentT.jaldalioOnItemClick(each, position, "Home_Btns_btn" + (position + 1));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                ((ViewFlipper) holder.getView(R.id.home_news_view_flipper)).addView(news);
            }
            ((ViewFlipper) holder.getView(R.id.home_news_view_flipper)).setFlipInterval(4000);
            ((ViewFlipper) holder.getView(R.id.home_news_view_flipper)).setInAnimation(parentT, R.anim.push_up_in);
            ((ViewFlipper) holder.getView(R.id.home_news_view_flipper)).setOutAnimation(parentT, R.anim.push_up_out);
            ((ViewFlipper) holder.getView(R.id.home_news_view_flipper)).startFlipping();
            // Cycling runs every 4000 ms with push-up animations; with exactly one text it is
            // stopped again, so a lone notice stays still.
            if (((ViewFlipper) holder.getView(R.id.home_news_view_flipper)).getChildCount() == 1)
                ((ViewFlipper) holder.getView(R.id.home_news_view_flipper)).stopFlipping();
        }
    }

    @Override
    public int getItemCount() {
        // One row while homeNews is present, otherwise none.
        return !AppUtil.isNull(App.getHomeDatas("homeNews")) ? (1) : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 4;
    }
}
