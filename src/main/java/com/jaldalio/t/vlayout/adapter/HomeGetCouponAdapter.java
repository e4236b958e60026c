/*
 * Shows a single coupon banner row inside a vlayout DelegateAdapter. addDatas stores a JSON array
 * and rebinds, getItemCount reports one row while that array is present, and onBindViewHolder
 * draws only the first entry's "src" image through the host AdsT screen. A tap on the image sends
 * a HomeClick analytics event, then hands the same entry to the optional HomeGetCouponInterface
 * callback.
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

public class HomeGetCouponAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    private AdsT parentT;
    private LinearLayoutHelper mLinearLayoutHelper;
    private JSONArray homeCouponDatas;

    public HomeGetCouponAdapter(AdsT parentT) {
        this.parentT = parentT;
        mLinearLayoutHelper = new LinearLayoutHelper();
        // The helper's aspect ratio ties the row height to its width, so a 1080 px wide row comes
        // out about 330 px tall (1080 / 3.2727273).
        mLinearLayoutHelper.setAspectRatio(3.2727273F);
    }

    /**
     * Keeps the given array reference and rebinds; the row count then becomes 1 or 0 depending on
     * whether AppUtil.isNull flags the array.
     */
    public void addDatas(JSONArray homeCouponDatas) {
        this.homeCouponDatas = homeCouponDatas;
        notifyDataSetChanged();
    }

    private HomeGetCouponInterface mHomeGetCouponInterface;

    public void setHomeGetCouponInterface(HomeGetCouponInterface mHomeGetCouponInterface) {
        this.mHomeGetCouponInterface = mHomeGetCouponInterface;
    }

    /**
     * Lets the host react to a banner tap; while none is set, taps only record analytics.
     */
    public interface HomeGetCouponInterface {

        public void refreshGetCouponItem(JSONObject each);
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
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        if (AppUtil.isNull(homeCouponDatas)) {
            return;
        }
        if (holder == null) {
            return;
        }
        if (holder.getItemView() instanceof LinearLayout) {
            // Only entry 0 is drawn, however many entries the array holds, which matches the
            // single row reported by getItemCount.
            final JSONObject each = homeCouponDatas.optJSONObject(0);

            parentT.displayGifWithGlide(parentT, (ImageView) holder.getView(R.id.activity_enter_img), each.optString("src"));
            holder.getView(R.id.activity_enter_img).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The analytics event goes out before the callback runs, and both use the
                    // entry captured when this holder was last bound.
                    doSensorsTask(each);
                    if (mHomeGetCouponInterface != null) {
                        mHomeGetCouponInterface.refreshGetCouponItem(each);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return !AppUtil.isNull(homeCouponDatas) ? (1) : 0;
    }

    /**
     * Sends HomeClick with the fixed clickPosition part25 and the entry's title; a JSONException
     * while building the properties is only printed, and then no event is sent.
     */
    private void doSensorsTask(JSONObject object) {
        try {
            JSONObject data = new JSONObject();
            data.put("clickPosition", "part25");
            data.put("clickPositionName", object.optString("title"));
            SensorsDataAPI.sharedInstance(parentT).track("HomeClick", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 7;
    }
}
