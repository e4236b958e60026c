/*
 * Supplies a vlayout section of image buttons, one for each JSON object in the shared home data
 * array under "homeActivity". Both getItemCount and onBindViewHolder read that array again from
 * App.getHomeDatas on every call, so the section's size and content follow whatever the shared
 * data holds at that moment. Each bound button loads the item's "src" with Glide and sends taps to
 * the owning AdsT with a 1-based label. The caller supplies the layout helper, and it is returned
 * unchanged.
 */
package com.jaldalio.t.vlayout.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.android.util.AppUtil;
import com.bumptech.glide.Glide;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.t.sub.AdsT;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONObject;

public class JaldalioPicksBtnsAdapter extends DelegateAdapter.Adapter<JaldalioPicksBtnsAdapter.MainViewHolder> {

    /**
     * The owning screen serves as the Context for inflation and Glide, and it also receives the
     * click callbacks.
     */
    private AdsT parentT;
    private LayoutHelper mLayoutHelper;
    private VirtualLayoutManager.LayoutParams mLayoutParams;
    private int mCount = 0;

    public JaldalioPicksBtnsAdapter(AdsT parentT, @NonNull LayoutHelper layoutHelper) {
        // The default item params are full width and 200 high.
        this(parentT, layoutHelper, new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
    }

    public JaldalioPicksBtnsAdapter(AdsT parentT, @NonNull LayoutHelper layoutHelper, @NonNull VirtualLayoutManager.LayoutParams layoutParams) {
        this.parentT = parentT;
        this.mLayoutHelper = layoutHelper;
        this.mLayoutParams = layoutParams;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view type 6 inflates a cell, and getItemViewType returns 6 for every position.
        if (6 == viewType) {
            return new MainViewHolder(LayoutInflater.from(parentT).inflate(R.layout.home_btn_cell, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final MainViewHolder holder, final int position) {
        // If the array or the object at this position is missing, the holder is left untouched, so
        // a recycled view keeps its earlier image and listener.
        if (!AppUtil.isNull(App.getHomeDatas("homeActivity")) && !AppUtil.isNull(App.getHomeDatas("homeActivity").optJSONObject(position))) {
            final JSONObject each = App.getHomeDatas("homeActivity").optJSONObject(position);
            Glide.with(parentT).load(each.optString("src")).into(holder.btnImg);
            holder.btnImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The label counts from 1, so position 0 reports "Home_Btns_btn1".
                    parentT.jaldalioOnItemClick(each, position, "Home_Btns_btn" + (position + 1));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A missing array gives an empty section.
        return AppUtil.isNull(App.getHomeDatas("homeActivity")) ? 0 : App.getHomeDatas("homeActivity").length();
    }

    @Override
    public int getItemViewType(int position) {
        return 6;
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        ImageView btnImg;

        public MainViewHolder(View itemView) {
            super(itemView);
            btnImg = itemView.findViewById(R.id.btn_img);
        }
    }
}
