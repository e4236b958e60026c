/*
 * Shows one store order as a flat list of rows built from the order JSON. Every server call is a
 * numbered task: doTask builds the request and taskDone applies the answer. The field order is the
 * shared state: onCreate seeds it from the intent, each successful detail load replaces it, and
 * showOrder rebuilds the buttons and rows from it. Cancel, pay and buy again read its id or
 * payRefNo. Paying takes two steps: fetch the usable pay types and let the user pick one, then pay
 * with that type and pass the result to MyOrderLT.goPayTarget, reloading when that returns false.
 * The tip task runs alongside and fails without a message.
 */
package com.jaldalio.t.m3;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.http.HttpResult;
import com.android.util.AppUtil;
import com.android.widgets.gesture.CustomGestureView;
import com.android.widgets.gesture.TouchListener;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.BaseT;
import com.jaldalio.t.m0.StoreDT;
import com.jaldalio.t.user.LoginAndRegContainerT;
import com.jaldalio.t.view.ImOrderItemView;
import com.jaldalio.ui.MainActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One store order (extra "data": the order, or just {id}), reloaded from the server on open and on
 * pull: status, order number and time, receiver, the products and the price rows. The store
 * title opens the store; pay, cancel and buy again act on the order. A floating tip (server
 * driven) slides in at the top and can be swiped away. A guest is sent to log in first and comes
 * back here after registering (SP isMiddleLogin / orderDetailId).
 */
public class CartOrderDetail extends BaseT implements TouchListener {

    /**
     * Each id selects one request in doTask and its handling in taskDone; the ids are only
     * compared, never used as numbers.
     */
    private static final int TASK_DETAIL = 1;
    private static final int TASK_CANCEL = 2;
    private static final int TASK_PAY_TYPES = 3;
    private static final int TASK_PAY = 4;
    private static final int TASK_BUY_AGAIN = 5;
    private static final int TASK_TIP = 6;

    FrameLayout rootView;
    RelativeLayout mainLayout;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    ImageView scrollTopImg;
    TextView storeRightTitleTxt;
    TextView tipsPayTxt;
    CardView cvTip;
    CustomGestureView gestureView;
    TextView tvTip;
    ImageView ivTip;
    LinearLayout llTips;

    /**
     * Taken once from the intent and used only for the detail request; cancel and buy again read
     * the id of the latest loaded order.
     */
    private String orderId;
    private JSONObject order;
    /**
     * payTypes is filled by TASK_PAY_TYPES; payType is the entry the user picked, and its "value"
     * is sent by TASK_PAY, so it is set in choosePayType before that task starts.
     */
    private JSONArray payTypes;
    private JSONObject payType;
    /**
     * Floating tip returned by TASK_TIP; a tap on the tip opens its target through touchClick.
     */
    private JSONObject tipsData;
    private RowsAdapter mAdapter;

    @Override
    protected void initNaviHeadView() {
        super.initNaviHeadView();
        addTextViewByIdAndStr(R.id.navi_title_txt, id2String(R.string.orders_detail_title));
        hideViewId(R.id.navi_right_layout, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cart_order_detail);
        initNaviHeadView();
        // The order is parsed before the login check so that orderId can be saved for the return
        // after login.
        order = AppUtil.toJsonObject(getIntentString("data"));
        orderId = order.optString("id");
        // A guest only gets the saved flags and the login screen; the method returns before the
        // adapter, the listeners or any request are set up.
        if (!App.isLogin()) {
            setSp("isMiddleLogin", true);
            setSp("orderDetailId", orderId);
            open(LoginAndRegContainerT.class, true);
            return;
        }

        // The adapter must exist before showOrder runs, because showOrder ends by handing it the
        // rows.
        mAdapter = new RowsAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                executeWeb(TASK_DETAIL, null);
            }
        });
        gestureView.setTouchListener(this);
        // The tip card stays hidden until TASK_TIP returns a non-empty tip.
        hideView(cvTip, true);
        // Draws from the intent's copy first, which may hold only the id, while the full detail
        // loads.
        showOrder();
        executeWeb(TASK_DETAIL, DEFAULT_TASK_TEXT);
        executeWeb(TASK_TIP, null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.scroll_top_img) {
            mRecyclerView.scrollToPosition(0);
        } else if (id == R.id.store_right_title_txt) {
            Map<String, Object> args = new HashMap<>();
            args.put("sellerId", order.optString("storeId"));
            args.put("goStoreTag", 3);
            args.put("browseStoreFrom", "OrderDetail");
            open(StoreDT.class, args);
        } else if (id == R.id.pay_btn) {
            executeWeb(TASK_PAY_TYPES, DEFAULT_TASK_TEXT);
        } else if (id == R.id.cancel_btn) {
            // Cancelling asks for confirmation first; only the positive button starts TASK_CANCEL,
            // and the negative one just closes the dialog.
            new AlertDialog.Builder(this).setMessage(R.string.orders_cancel_confirm)
                    .setPositiveButton(R.string.ok_txt, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            executeWeb(TASK_CANCEL, DEFAULT_TASK_TEXT);
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .setNegativeButton(R.string.cancel_txt, null).show();
        } else if (id == R.id.buy_again_txt) {
            executeWeb(TASK_BUY_AGAIN, DEFAULT_TASK_TEXT);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public HttpResult doTask(int id, Object... params) throws Exception {
        if (TASK_DETAIL == id) {
            return HttpService.findOrder(orderId);
        } else if (TASK_CANCEL == id) {
            // Uses the numeric id of the latest loaded order, not the orderId string from the
            // intent.
            return HttpService.cancelOrder(order.optLong("id"));
        } else if (TASK_PAY_TYPES == id) {
            return HttpService.getCanUsePayType_checkout(order.optString("payRefNo"));
        } else if (TASK_PAY == id) {
            Map<String, Object> map = new HashMap<>();
            // payType was picked in choosePayType just before this task was started.
            map.put("payType", payType.optLong("value"));
            map.put("payOrderNo", order.optString("payRefNo"));
            return HttpService.payOrder(map);
        } else if (TASK_BUY_AGAIN == id) {
            return HttpService.buyAgain(order.optLong("id"));
        } else if (TASK_TIP == id) {
            return HttpService.getFloatingLayer(4);
        }
        return super.doTask(id, params);
    }

    @Override
    public void taskDone(int id, HttpResult r) {
        // The spinner is stopped before the result is checked, so a failed reload does not leave
        // it spinning.
        if (TASK_DETAIL == id) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Errors in the tip task stay silent; every other task shows the default error or the
        // server's message.
        if (r == null) {
            if (TASK_TIP != id) {
                toast(DEFAULT_HTTP_ERROR);
            }
            return;
        }
        if (!r.isSuccess()) {
            if (TASK_TIP != id) {
                toast(r.returnMsg);
            }
            return;
        }
        if (TASK_DETAIL == id) {
            order = AppUtil.toJsonObject((String) r.payload);
            showOrder();
        } else if (TASK_CANCEL == id) {
            // The result 200 tells the opener that the order changed, and the detail reload brings
            // the status and buttons up to date.
            toast(r.returnMsg);
            setResult(200);
            executeWeb(TASK_DETAIL, null);
        } else if (TASK_PAY_TYPES == id) {
            payTypes = AppUtil.toJsonArray((String) r.payload);
            choosePayType();
        } else if (TASK_PAY == id) {
            // The result is set before leaving for the pay target, so the opener sees the change
            // even if this screen is not shown again.
            setResult(200);
            goPayTarget(AppUtil.toJsonObject((String) r.payload));
        } else if (TASK_BUY_AGAIN == id) {
            JSONObject result = AppUtil.toJsonObject((String) r.payload);
            // The cart count is stored only when the server sends it; the main screen then opens
            // on the cart tab either way.
            if (result.has("shopCartItemCount")) {
                setSp("SP_CART_COUNT", result.optString("shopCartItemCount"));
            }
            toast(r.returnMsg);
            open(MainActivity.class, "tabIndex", MainActivity.TAB_CART);
        } else if (TASK_TIP == id) {
            tipsData = AppUtil.toJsonObject((String) r.payload);
            if (!AppUtil.isNull(tipsData)) {
                // The flag is false only when closeTime is exactly -1; a missing closeTime reads 0
                // and gives true.
                openTip(tipsData, tipsData.optInt("closeTime") != -1, cvTip, llTips, tvTip, ivTip);
            }
            // Returns here so the tip result never reaches super.taskDone.
            return;
        }
        super.taskDone(id, r);
    }

    private void showOrder() {
        storeRightTitleTxt.setText(order.optString("storeName"));
        updateContent(tipsPayTxt, order.optString("payTips"));
        // Each of pay, cancel and buy again is shown only when its flag is true; a missing flag
        // hides it.
        if (order.optBoolean("canPay")) {
            showViewById(R.id.pay_btn);
        } else {
            hideViewId(R.id.pay_btn, true);
        }
        if (order.optBoolean("canCancel")) {
            showViewById(R.id.cancel_btn);
        } else {
            hideViewId(R.id.cancel_btn, true);
        }
        if (order.optBoolean("canBuyAgain")) {
            showViewById(R.id.buy_again_txt);
        } else {
            hideViewId(R.id.buy_again_txt, true);
        }

        // Rows come in this order: status, order number, time, then receiver and address when
        // present, then products, then the server's fee rows. Type 0 is a label with its value,
        // type 1 a product.
        List<JSONObject> rows = new ArrayList<>();
        rows.add(infoRow(id2String(R.string.orders_status), order.optString("statusShow")));
        rows.add(infoRow(id2String(R.string.orders_order_no), order.optString("storeOrderNo")));
        rows.add(infoRow(id2String(R.string.orders_order_time), order.optString("createOrderTimeShow")));
        JSONObject address = order.optJSONObject("address");
        // The receiver rows are added only for a non-empty address; trimming turns a missing name,
        // " 555", into "555".
        if (!AppUtil.isNull(address)) {
            rows.add(infoRow(id2String(R.string.orders_receiver),
                    String.format("%s %s", address.optString("contactName"), address.optString("telephone")).trim()));
            rows.add(infoRow(id2String(R.string.orders_address), address.optString("addressInfo")));
        }
        JSONArray items = order.optJSONArray("orderItems");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject row = new JSONObject();
            addKeyValue2JsonObject(row, "rowType", 1);
            addKeyValue2JsonObject(row, "item", items.optJSONObject(i));
            rows.add(row);
        }
        JSONArray fees = order.optJSONArray("feeRows");
        // Fee rows show the server's label and value as they are, with no formatting here.
        for (int i = 0; fees != null && i < fees.length(); i++) {
            rows.add(infoRow(fees.optJSONObject(i).optString("label"), fees.optJSONObject(i).optString("value")));
        }
        mAdapter.setRows(rows);
    }

    private JSONObject infoRow(String label, String value) {
        JSONObject row = new JSONObject();
        addKeyValue2JsonObject(row, "rowType", 0);
        addKeyValue2JsonObject(row, "label", label);
        addKeyValue2JsonObject(row, "value", value);
        return row;
    }

    private void choosePayType() {
        MyOrderLT.choosePayType(this, payTypes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is used as the index into payTypes to find the chosen entry.
                payType = payTypes.optJSONObject(which);
                executeWeb(TASK_PAY, DEFAULT_TASK_TEXT);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
    }

    private void goPayTarget(JSONObject result) {
        // When goPayTarget returns false, the detail is reloaded so the status and buttons match
        // the server.
        if (!MyOrderLT.goPayTarget(this, result)) {
            executeWeb(TASK_DETAIL, null);
        }
    }

    /**
     * Swiping left or right slides the tip card out on that side; a tap is handled in touchClick.
     */
    @Override
    public void touchLeft() {
        startLeftAnimator(cvTip);
    }

    @Override
    public void touchRight() {
        startRightAnimator(cvTip);
    }

    @Override
    public void touchClick() {
        openTipTarget(tipsData);
    }

    /** Rows of the order: 0 a label and its value, 1 a product. */
    private static class RowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * One ImOrderItemView fills every product row, since setupView is given the row's view
         * each time.
         */
        private final BaseT baseT;
        private final ImOrderItemView itemView;
        /**
         * Replaced whole by setRows; it starts empty so getItemCount works before the first
         * showOrder.
         */
        private List<JSONObject> rows = new ArrayList<>();

        RowsAdapter(BaseT baseT) {
            this.baseT = baseT;
            this.itemView = new ImOrderItemView(baseT);
        }

        void setRows(List<JSONObject> rows) {
            this.rows = rows;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // rowType chooses the layout in onCreateViewHolder and the branch in onBindViewHolder,
            // so the two always agree.
            return rows.get(position).optInt("rowType");
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layout = viewType == 1 ? R.layout.item_im_sub_order : R.layout.order_detail_info_cell;
            View v = LayoutInflater.from(baseT).inflate(layout, parent, false);
            // item_im_sub_order fills its parent; here every row is as tall as its content
            v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(v) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            JSONObject row = rows.get(position);
            // Product rows are filled by the shared item view; every other row only sets its label
            // and value texts.
            if (row.optInt("rowType") == 1) {
                itemView.setupView(holder.itemView, row.optJSONObject("item"));
            } else {
                baseT.addTextViewByIdAndStr(holder.itemView, R.id.info_label_txt, row.optString("label"));
                baseT.addTextViewByIdAndStr(holder.itemView, R.id.info_value_txt, row.optString("value"));
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
