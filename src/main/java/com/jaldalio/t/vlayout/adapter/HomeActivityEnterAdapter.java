/*
 * Shows a single full-width promotional entry image on the home screen, drawn from the first
 * object of the array given to addDatas. A click first logs a "HomeClick" analytics event with
 * slot "part15" through doSensorsTask. It then passes the object to AdsT.homeBtnClick tagged
 * "Home_hotPortal" and finally auto-tracks the view.
 */
package com.jaldalio.t.vlayout.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.android.util.AppUtil;
import com.jaldalio.R;
import com.jaldalio.t.sub.AdsT;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivityEnterAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
    private AdsT parentT;
    private LinearLayoutHelper mLinearLayoutHelper;
    private JSONArray homeHotPortalDatas;

    public HomeActivityEnterAdapter(AdsT parentT) {
        this.parentT = parentT;
        mLinearLayoutHelper = new LinearLayoutHelper();
        // Row height follows a 360:110 width-to-height ratio (about 3.27), so a row 360 units wide
        // is 110 units tall.
        mLinearLayoutHelper.setAspectRatio(360 / 110.0f);
    }

    public void addDatas(JSONArray homeHotPortalDatas) {
        this.homeHotPortalDatas = homeHotPortalDatas;
        notifyDataSetChanged();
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
        if (AppUtil.isNull(homeHotPortalDatas)) {
            return;
        }

        if (null == holder) {
            return;
        }

        if (holder.itemView instanceof LinearLayout) {
            // Only element 0 is shown, whatever the array's length; position is passed on to
            // homeBtnClick.
            final JSONObject each = homeHotPortalDatas.optJSONObject(0);

            parentT.displayGifWithGlide(parentT, (ImageView) holder.getView(R.id.activity_enter_img), each.optString("src"));

            holder.getView(R.id.activity_enter_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The analytics event is sent before navigation, so it is recorded before
                    // homeBtnClick runs.
                    doSensorsTask(each);
                    parentT.homeBtnClick(each, position, "Home_hotPortal");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // At most one row: 1 when an array is present, 0 otherwise.
        return AppUtil.isNull(homeHotPortalDatas) ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed type 2 for this single row.
        return 2;
    }

    /**
     * The event fields come from the object's title and id; a JSONException from put is printed,
     * and the click still goes on to navigation.
     */
    private void doSensorsTask(JSONObject each) {
        try {
            JSONObject properties4 = new JSONObject();
            properties4.put("clickPosition", "part15");
            properties4.put("clickPositionName", each.optString("title"));
            properties4.put("clickPositionID", each.optString("id"));
            SensorsDataAPI.sharedInstance(parentT).track("HomeClick", properties4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
