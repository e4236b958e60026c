/*
 * Lays out a section of image cells from the "bannerList" array inside the banners object given at
 * construction, using whatever LayoutHelper the caller provides. The item count is that array's
 * length, or 0 when the object or the array is missing. Each bound cell loads its item's "src"
 * with Glide into btn_img. Taps are reported to the owning AdsT together with the constructor's
 * partPos and the cell's position.
 */
package com.jaldalio.t.vlayout.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.android.util.AppUtil;
import com.bumptech.glide.Glide;
import com.jaldalio.R;
import com.jaldalio.t.sub.AdsT;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONObject;

public class OnePlusNAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    private AdsT parentT;
    private LayoutHelper mLayoutHelper;
    private VirtualLayoutManager.LayoutParams mLayoutParams;
    /**
     * Stored once and passed unchanged to every click callback of this section.
     */
    private int partPos;
    private JSONObject banners;

    public OnePlusNAdapter(AdsT parentT, @NonNull LayoutHelper layoutHelper, JSONObject banners, int partPos) {
        // The default item params are full width and 200 high.
        this(parentT, layoutHelper, new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200), banners, partPos);
    }

    public OnePlusNAdapter(AdsT parentT, @NonNull LayoutHelper layoutHelper, @NonNull VirtualLayoutManager.LayoutParams layoutParams, JSONObject banners, int partPos) {
        this.parentT = parentT;
        this.mLayoutHelper = layoutHelper;
        this.mLayoutParams = layoutParams;
        this.banners = banners;
        this.partPos = partPos;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parentT).inflate(R.layout.home_btn_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // When banners or its list is missing, nothing is bound, so a recycled cell keeps its
        // previous image and listener.
        if (!AppUtil.isNull(banners) && !AppUtil.isNull(banners.optJSONArray("bannerList"))) {
            if (null == holder) return;
            // Cells are filled only when the inflated root is a LinearLayout.
            if (holder.itemView instanceof LinearLayout) {
                // The adapter position is used directly as the index into bannerList.
                final JSONObject each = banners.optJSONArray("bannerList").optJSONObject(position);
                Glide.with(parentT).load(each.optString("src")).into((ImageView) holder.getView(R.id.btn_img));
                holder.getView(R.id.btn_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click passes partPos and position, so the third cell of the section
                        // reports position 2.
                        parentT.jaldalioPicksOnItemClick(each, partPos, position);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null banners object and a missing list both give 0. Otherwise the list length is used,
        // so three banners give three cells.
        return AppUtil.isNull(banners) ? 0 : AppUtil.isNull(banners.optJSONArray("bannerList")) ? 0 : banners.optJSONArray("bannerList").length();
    }

    @Override
    public int getItemViewType(int position) {
        return 14;
    }
}
