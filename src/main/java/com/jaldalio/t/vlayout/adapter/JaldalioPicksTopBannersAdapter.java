/*
 * Shows a single banner entry on the home page, built from a JSON array handed in through
 * addDatas. The adapter owns a LinearLayoutHelper with a fixed aspect ratio, so the row's height
 * follows from its width. The item count is 1 when data is present and 0 otherwise. Only the first
 * object of the array is ever bound, whatever the array's length. Binding loads the image,
 * possibly an animated GIF, through the owning AdsT and sends taps to its homeBtnClick.
 */
package com.jaldalio.t.vlayout.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.android.util.AppUtil;
import com.jaldalio.R;
import com.jaldalio.t.sub.AdsT;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class JaldalioPicksTopBannersAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    private AdsT parentT;
    private LinearLayoutHelper mLinearLayoutHelper;
    /**
     * Set only through addDatas. While this is null, the section has no rows.
     */
    private JSONArray jaldalioPicksTopBannersDatas;

    public JaldalioPicksTopBannersAdapter(AdsT parentT) {
        this.parentT = parentT;
        mLinearLayoutHelper = new LinearLayoutHelper();
        // The ratio is width over height, so a row 1080 px wide is laid out 1080 / 7.5 = 144 px
        // tall.
        mLinearLayoutHelper.setAspectRatio(7.5f);
    }

    /**
     * Replaces the array reference and redraws the whole section. Passing null empties it, because
     * getItemCount then returns 0.
     */
    public void addDatas(JSONArray jaldalioPicksTopBannersDatas) {
        this.jaldalioPicksTopBannersDatas = jaldalioPicksTopBannersDatas;
        this.notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLinearLayoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parentT).inflate(R.layout.home_activity_enter, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (AppUtil.isNull(jaldalioPicksTopBannersDatas)) return;
        if (null == holder) return;
        // Views are bound only when the inflated root is a LinearLayout. Any other root is left
        // blank.
        if (holder.itemView instanceof LinearLayout) {
            // Index 0 is used instead of position because the section never has more than one row.
            final JSONObject each = jaldalioPicksTopBannersDatas.optJSONObject(0);
            parentT.displayGifWithGlide(parentT, (ImageView) holder.getView(R.id.activity_enter_img), each.optString("src"));
            holder.getView(R.id.activity_enter_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter position, always 0 here, is passed to the click handler under
                    // the "Home_jaldalioPicksTopBanners" label.
                    parentT.homeBtnClick(each, position, "Home_jaldalioPicksTopBanners");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A non-empty or empty array both give exactly one row. Only a missing array gives none.
        return !AppUtil.isNull(jaldalioPicksTopBannersDatas) ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 5;
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        ImageView mActivityEnterImg;

        public MainViewHolder(View itemView) {
            super(itemView);
            mActivityEnterImg = itemView.findViewById(R.id.activity_enter_img);
        }
    }
}
