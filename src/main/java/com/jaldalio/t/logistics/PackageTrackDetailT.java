/*
 * Loads one parcel's tracking detail on start and hides the page until the reply arrives. The
 * reply is kept whole in the detail JSON, and both the rendering and every tap read from it.
 * showDetail fills the header, the pickup-station block, the step list and the late-delivery row.
 * Each of these parts is shown or hidden by whether its keys are present. Applying for
 * compensation goes from the sheet's goCoupon to a second request. On success that request only
 * changes flags in the cached compensation object and never reloads the page.
 */
package com.jaldalio.t.logistics;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.http.HttpResult;
import com.android.util.AppUtil;
import com.android.util.JsonArrayAdapter;
import com.android.util.ViewHolder;
import com.android.widgets.CustomListView;
import com.bumptech.glide.Glide;
import com.jaldalio.R;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.BaseT;
import com.jaldalio.t.dialog.DialogLogisticsLateDelivery;
import com.jaldalio.t.m3.CartOrderDetail;
import com.jaldalio.t.sub.WebView1T;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The parcel of one store order (extra storeOrderNo): its state, tracking number, where it goes,
 * how many items (a tap opens the order), a combined parcel, the tracking steps newest first, and
 * for a pickup-station delivery the station with its address (opens a map) and phone. A late
 * parcel offers compensation: the sheet applies for a coupon and leads to the coupon list.
 */
public class PackageTrackDetailT extends BaseT implements DialogLogisticsLateDelivery.LogisticsLateDeliveryListener {

    /**
     * Task ids passed through executeWeb to doTask and taskDone, so both methods can tell which
     * request they are handling.
     */
    private static final int TASK_DETAIL = 1;
    private static final int TASK_COMPENSATE = 2;

    LinearLayout rootView;
    ImageView naviImg;
    TextView naviTxt;
    LinearLayout expressLayout;
    ImageView packageBannerImg;
    TextView noticeTitleTxt;
    TextView orderStatusTxt;
    TextView addressNameTxt;
    TextView expressNoTxt;
    TextView packageItemCountTxt;
    TextView combineParcelContentTxt;
    TextView combineParcelExpressNoTxt;
    ImageView selfPickupIconImg;
    TextView selfPickupContentTxt;
    TextView selfPickupBtnTxt;
    CustomListView mCustomListView;
    TextView deliveryCompensationContentTxt;
    LinearLayout selfPickLayout;
    TextView selfPickupLableTxt;
    TextView selfPickupSubTitleTxt;
    LinearLayout selfPickLocationLayout;
    TextView selfPickupNameTxt;
    TextView stationAlertMessageTxt;
    TextView selfPickLocationTxt;
    LinearLayout phoneLayout;
    ImageView phoneImg;
    TextView phoneTxt;

    /**
     * Starts as an empty object, so a tap before the first reply reads blank values through
     * optString and does nothing, because openPage and the station checks skip blanks.
     */
    private JSONObject detail = new JSONObject();
    private TrackAdapter mTrackAdapter;
    private DialogLogisticsLateDelivery mLateDeliveryDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.package_track_detail);
        naviImg.setImageResource(R.drawable.navi_back);
        naviTxt.setText(R.string.orders_track_title);
        // The content stays hidden until showDetail runs on a successful detail reply. A failed
        // load leaves the page blank apart from the toast.
        hideView(rootView, false);
        mTrackAdapter = new TrackAdapter(this);
        mCustomListView.setDivider(null);
        mCustomListView.setAdapter(mTrackAdapter);
        executeWeb(TASK_DETAIL, DEFAULT_TASK_TEXT);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.navi_layout) {
            goBack();
        } else if (id == R.id.package_banner_img) {
            // The banner and the notice both open through openPage, which does nothing when the
            // target link is blank.
            openPage(detail.optString("bannerTitle"), detail.optString("bannerTarget"));
        } else if (id == R.id.logistic_notice_layout) {
            openPage(detail.optString("noticeTitle"), detail.optString("noticeUrl"));
        } else if (id == R.id.package_item_layout) {
            // The order screen gets its id wrapped as {"id": orderId} under the extra "data".
            JSONObject data = new JSONObject();
            addKeyValue2JsonObject(data, "id", detail.optString("orderId"));
            open(CartOrderDetail.class, "data", data);
        } else if (id == R.id.self_pick_location_layout) {
            JSONObject station = detail.optJSONObject("selfPickup");
            if (station != null && StringUtils.isNotBlank(station.optString("location"))) {
                // The station address is URI-encoded into a geo query with 0,0 coordinates, so the
                // map app searches for the address text. An address like "12 Main St" becomes
                // geo:0,0?q=12%20Main%20St.
                openBrowser("geo:0,0?q=" + Uri.encode(station.optString("location")));
            }
        } else if (id == R.id.phone_layout) {
            JSONObject station = detail.optJSONObject("selfPickup");
            if (station != null && StringUtils.isNotBlank(station.optString("phone"))) {
                tel(station.optString("phone"));
            }
        } else if (id == R.id.customer_service_layout) {
            telCustomService();
        } else if (id == R.id.track_pick_up_layout) {
            openPage(id2String(R.string.orders_track_pick_up), detail.optString("pickUpGuideUrl"));
        } else if (id == R.id.late_delivery_layout) {
            // The sheet is built only when the reply has a compensation object and the screen can
            // still show a dialog. It is kept so applyClaim can close it later.
            JSONObject compensation = detail.optJSONObject("deliveryCompensation");
            if (compensation != null && isValidContext(this)) {
                mLateDeliveryDialog = new DialogLogisticsLateDelivery(this, compensation, this);
                mLateDeliveryDialog.show();
            }
        }
        // Every tap is reported to the analytics helper after it is handled, including taps that
        // matched no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void openPage(String title, String url) {
        // A blank url opens nothing, so a missing key in the reply turns a tap into a no-op.
        if (StringUtils.isNotBlank(url)) {
            Map<String, Object> args = new HashMap<>();
            args.put("title", title);
            args.put("url", url);
            open(WebView1T.class, args);
        }
    }

    /** The late-delivery sheet's apply: asks for the compensation coupon. */
    @Override
    public void goCoupon() {
        // Uses the same storeOrderNo extra as the detail request. The result arrives in taskDone
        // under TASK_COMPENSATE.
        executeWeb(TASK_COMPENSATE, DEFAULT_TASK_TEXT);
    }

    /** The sheet's coupon area opened the coupon list; the sheet is done. */
    @Override
    public void applyClaim() {
        // Only closes a sheet that was created and is still on screen, so a second call or a call
        // with no sheet does nothing.
        if (mLateDeliveryDialog != null && mLateDeliveryDialog.isShowing()) {
            mLateDeliveryDialog.dismiss();
        }
    }

    @Override
    public HttpResult doTask(int id, Object... params) throws Exception {
        if (TASK_DETAIL == id) {
            // Both requests run off the UI thread with the order number read from the intent on
            // every call. Any other id falls through to the base class.
            return HttpService.getPackageTrackDetail(getIntentString("storeOrderNo"));
        } else if (TASK_COMPENSATE == id) {
            return HttpService.applyLateDeliveryCoupon(getIntentString("storeOrderNo"));
        }
        return super.doTask(id, params);
    }

    @Override
    public void taskDone(int id, HttpResult r) {
        // A null result means no reply at all. Both failures return early and skip super.taskDone.
        if (r == null) {
            toast(DEFAULT_HTTP_ERROR);
            return;
        }
        if (!r.isSuccess()) {
            toast(r.returnMsg);
            return;
        }
        if (TASK_DETAIL == id) {
            // The whole detail is replaced, then redrawn, so a second load overwrites every view
            // the first one set.
            detail = AppUtil.toJsonObject((String) r.payload);
            showDetail();
        } else if (TASK_COMPENSATE == id) {
            toast(r.returnMsg);
            // The compensation object is the same instance held inside detail, so setting the
            // flags here changes what the next sheet is built from. The next sheet then shows the
            // coupon as taken without reloading the page.
            JSONObject compensation = detail.optJSONObject("deliveryCompensation");
            if (compensation != null) {
                addKeyValue2JsonObject(compensation, "haveGetCoupon", true);
                addKeyValue2JsonObject(compensation, "isCouponButtonShow", false);
            }
        }
        super.taskDone(id, r);
    }

    private void showDetail() {
        showView(rootView);
        // Plain text fields are set straight from the reply; a missing key shows as an empty
        // string.
        orderStatusTxt.setText(detail.optString("statusShow"));
        noticeTitleTxt.setText(detail.optString("noticeTitle"));
        // The notice row only appears when it has a title, and the banner only when it has an
        // image. Their taps in onClick depend on the same keys.
        if (StringUtils.isBlank(detail.optString("noticeTitle"))) {
            hideViewId(R.id.logistic_notice_layout, true);
        } else {
            showViewById(R.id.logistic_notice_layout);
        }
        if (StringUtils.isNotBlank(detail.optString("bannerImg"))) {
            showView(packageBannerImg);
            Glide.with(this).load(detail.optString("bannerImg")).into(packageBannerImg);
        } else {
            hideView(packageBannerImg, true);
        }
        // The tracking-number row is hidden as a whole when there is no number, rather than
        // showing an empty label.
        if (StringUtils.isNotBlank(detail.optString("expressNo"))) {
            showView(expressLayout);
            expressNoTxt.setText(detail.optString("expressNo"));
        } else {
            hideView(expressLayout, true);
        }
        addressNameTxt.setText(detail.optString("addressName"));
        packageItemCountTxt.setText(detail.optString("packageItemCountShow"));
        updateContent(combineParcelContentTxt, detail.optString("combineParcelContent"));
        updateContent(combineParcelExpressNoTxt, detail.optString("combineParcelExpressNo"));

        // With no selfPickup object, both the station block and the pickup-guide row are hidden.
        // The map and phone taps then find no station and do nothing.
        JSONObject station = detail.optJSONObject("selfPickup");
        if (AppUtil.isNull(station)) {
            hideView(selfPickLayout, true);
            hideViewId(R.id.track_pick_up_layout, true);
        } else {
            showView(selfPickLayout);
            showViewById(R.id.track_pick_up_layout);
            // The store logo shows while the station icon loads.
            Glide.with(this).load(station.optString("iconImg")).placeholder(R.drawable.store_logo).into(selfPickupIconImg);
            selfPickupContentTxt.setText(station.optString("content"));
            updateContent(selfPickupBtnTxt, station.optString("pickupCodeShow"));
            selfPickupLableTxt.setText(station.optString("label"));
            updateContent(selfPickupSubTitleTxt, station.optString("subTitle"));
            selfPickupNameTxt.setText(station.optString("name"));
            updateContent(stationAlertMessageTxt, station.optString("stationAlertMessage"));
            selfPickLocationTxt.setText(station.optString("location"));
            // The phone row is shown only with a number, matching the check the phone tap makes
            // before dialling.
            if (StringUtils.isNotBlank(station.optString("phone"))) {
                showView(phoneLayout);
                phoneTxt.setText(station.optString("phone"));
            } else {
                hideView(phoneLayout, true);
            }
        }

        // The steps array is handed to the adapter as the reply orders it. The adapter colours
        // whatever comes first as the newest step.
        mTrackAdapter.fillNewData(detail.optJSONArray("tracks"));

        // The late-delivery row follows the same rule as the station block: hidden with no
        // compensation object, otherwise showing its content text.
        JSONObject compensation = detail.optJSONObject("deliveryCompensation");
        if (AppUtil.isNull(compensation)) {
            hideViewId(R.id.late_delivery_layout, true);
        } else {
            showViewById(R.id.late_delivery_layout);
            deliveryCompensationContentTxt.setText(compensation.optString("content"));
        }
    }

    /** The tracking steps, newest first: time and what happened; the newest in orange. */
    private class TrackAdapter extends JsonArrayAdapter {

        TrackAdapter(BaseT baseT) {
            super(baseT);
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            if (v == null) {
                // Recycled cells are reused, so every field and the text colour are set on each
                // call to clear a previous position's values.
                v = mInflater.inflate(R.layout.package_track_cell, parent, false);
            }
            JSONObject step = (JSONObject) getItem(position);
            TextView contentTxt = ViewHolder.get(v, R.id.track_content_txt);
            TextView timeTxt = ViewHolder.get(v, R.id.track_time_txt);
            contentTxt.setText(step.optString("content"));
            timeTxt.setText(step.optString("timeShow"));
            // Only position 0 is orange. With three steps, rows 0, 1 and 2 get orange, grey and
            // grey.
            contentTxt.setTextColor(getResources().getColor(position == 0 ? R.color.orange : R.color.color_52));
            return v;
        }
    }
}
