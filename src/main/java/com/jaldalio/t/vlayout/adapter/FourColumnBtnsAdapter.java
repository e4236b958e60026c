/*
 * Shows the home screen's image buttons as a four-column grid, one cell per object in the array
 * passed to addDatas. Each cell loads the object's "src" image through
 * displayGifWithPlaceholderGlide with a round placeholder. A click hands the object and its
 * position to AdsT.fourBtnOnItemClick and is then auto-tracked.
 */
package com.jaldalio.t.vlayout.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.android.util.AppUtil;
import com.jaldalio.R;
import com.jaldalio.t.sub.AdsT;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class FourColumnBtnsAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
    private AdsT parentT;
    private GridLayoutHelper mGridLayoutHelper;
    private JSONArray columnBtnsDatas;

    public FourColumnBtnsAdapter(AdsT parentT) {
        this.parentT = parentT;
        // Four columns; setAutoExpand(false) keeps the cells of a short last row at column width
        // instead of stretching them across the row.
        mGridLayoutHelper = new GridLayoutHelper(4);
        mGridLayoutHelper.setAspectRatio(4.0f);
        mGridLayoutHelper.setAutoExpand(false);
    }

    public void addDatas(JSONArray columnBtnsDatas) {
        this.columnBtnsDatas = columnBtnsDatas;
        // Replaces the whole array and rebinds; getItemCount follows its length.
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mGridLayoutHelper;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parentT).inflate(R.layout.home_four_btn_item, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // A null entry in the array leaves its cell as inflated.
        if (AppUtil.isNull(columnBtnsDatas) || AppUtil.isNull(columnBtnsDatas.optJSONObject(position)))
            return;

        if (null == holder) {
            return;
        }

        if (holder.itemView instanceof FrameLayout) {
            final JSONObject each = columnBtnsDatas.optJSONObject(position);

            // The secondary image is set to GONE on every bind, so recycled cells start with it
            // hidden.
            holder.getView(R.id.home_activity_new_img0).setVisibility(View.GONE);

            String src = each.optString("src");
            parentT.displayGifWithPlaceholderGlide(parentT, (ImageView) holder.getView(R.id.home_activity_img0), src, R.drawable.home_round_placeholder);

            holder.getView(R.id.home_activity_img0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    parentT.fourBtnOnItemClick(each, position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return AppUtil.isNull(columnBtnsDatas) ? 0 : columnBtnsDatas.length();
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed type 3 for every button cell.
        return 3;
    }
}
