/*
 * Lists the user's orders for one status tab at a time, paging from the server and letting each
 * row start a cancel, a payment or a parcel track. All network work goes through executeWeb with
 * one of the TASK_ ids: doTask builds the request from the screen's current fields and taskDone
 * applies the result, so operateOrder, payType and loadMore must be set before a task starts.
 * taskRunning is shared by the tab row, pull to refresh, scroll paging and the return from the
 * detail screen, and keeps list requests from overlapping. Paying takes two tasks in a row: first
 * the order's pay types and a choice in a dialog, then the payment, whose result goPayTarget turns
 * into the next screen.
 */
package com.jaldalio.t.m3;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.http.HttpResult;
import com.android.util.AppUtil;
import com.android.util.JsonArrayAdapter;
import com.android.util.ViewHolder;
import com.android.widgets.HorizontalListView;
import com.android.widgets.ListProgressView;
import com.android.widgets.pullrefresh.PullToRefreshBase;
import com.android.widgets.pullrefresh.PullToRefreshListView;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.BaseT;
import com.jaldalio.t.adapter.MyOrdersAdapter;
import com.jaldalio.t.logistics.PackageTrackDetailT;
import com.jaldalio.t.pay.PayOrderT;
import com.jaldalio.t.sub.WebView1T;
import com.jaldalio.t.user.LoginAndRegContainerT;
import com.jaldalio.ui.MainActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's store orders in four tabs (extra "index"): 0 all, 1 to pay, 2 in transit, 3
 * completed. Pull to refresh, more pages on scrolling to the end. A row opens the order's detail;
 * its buttons cancel, pay (pay type, then the pay page) or track the parcel. Opened after paying
 * (isFromPay / isBack2MyKiKUU), back goes to the "me" tab. A guest is sent to log in first and
 * comes back here after registering (SP isMiddleLogin / orderListIndex).
 */
public class MyOrderLT extends BaseT implements MyOrdersAdapter.OperateOrderInterface, AbsListView.OnScrollListener {

    /**
     * Ids passed to executeWeb; doTask and taskDone branch on them.
     */
    private static final int TASK_LIST = 1;
    private static final int TASK_CANCEL = 2;
    private static final int TASK_PAY_TYPES = 3;
    private static final int TASK_PAY = 4;
    /**
     * Request code for the order detail screen; any return under it reloads the list.
     */
    private static final int REQUEST_DETAIL = 100;

    HorizontalListView mHorizontalListView;
    View topLine;

    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    private ListProgressView mFooterView;
    private MyOrdersAdapter mAdapter;
    private TabAdapter mTabAdapter;

    /**
     * Also the status sent with every list request and the tab TabAdapter highlights; always kept
     * within 0 to 3.
     */
    private int tabIndex;
    /**
     * All orders fetched so far for the current tab; null means nothing is loaded, which makes
     * reload show DEFAULT_TASK_TEXT.
     */
    private JSONArray orders;
    private boolean haveMore;
    /**
     * False for a first-page request, true when scrolling asks for the next page; pageToLoad and
     * withPage both receive it.
     */
    private boolean loadMore;
    /**
     * The order the cancel and pay tasks act on; it must be set before executeWeb, since doTask
     * reads it when the task runs.
     */
    private JSONObject operateOrder;
    /**
     * The pay types fetched for operateOrder, and below them the one picked in the dialog for
     * TASK_PAY.
     */
    private JSONArray payTypes;
    private JSONObject payType;

    @Override
    protected void initNaviHeadView() {
        super.initNaviHeadView();
        addTextViewByIdAndStr(R.id.navi_title_txt, id2String(R.string.orders_my_orders));
        hideViewId(R.id.navi_right_layout, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_order_list);
        initNaviHeadView();
        // Clamped into the four tabs: an index of 7 opens tab 3, and -2 opens tab 0.
        tabIndex = Math.max(0, Math.min(3, getIntentInt("index")));
        // A guest leaves through the login screen, and the early return means none of the views,
        // adapters or requests below are set up.
        if (!App.isLogin()) {
            setSp("isMiddleLogin", true);
            setSp("orderListIndex", String.valueOf(tabIndex));
            open(LoginAndRegContainerT.class, true);
            return;
        }

        JSONArray tabs = new JSONArray();
        tabs.put(id2String(R.string.orders_tab_all));
        tabs.put(id2String(R.string.orders_tab_to_pay));
        tabs.put(id2String(R.string.orders_tab_in_transit));
        tabs.put(id2String(R.string.orders_tab_completed));
        mTabAdapter = new TabAdapter(this);
        mHorizontalListView.setAdapter(mTabAdapter);
        mTabAdapter.fillNewData(tabs);
        mHorizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the current tab, or any tap while a list request is running, changes
                // nothing, so a late response cannot be filed under a different tab.
                if (position != tabIndex && !taskRunning) {
                    tabIndex = position;
                    mTabAdapter.notifyDataSetChanged();
                    // Dropping the old tab's rows empties the list and makes reload show the
                    // loading text.
                    orders = null;
                    mAdapter.fillNewData(null);
                    reload();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        mPullToRefreshListView = findViewById(R.id.pull_to_refresh_listview);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // When no reload starts, the pull must still be completed, or its indicator stays
                // on screen.
                if (!taskRunning && isNetOk()) {
                    reload();
                } else {
                    mPullToRefreshListView.onRefreshComplete();
                }
            }
        });
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(null);
        mListView.setDividerHeight(getDimen(R.dimen.common_8));
        mFooterView = new ListProgressView(INSTANCE);
        mFooterView.setPageType(ListProgressView.PageType.Both);
        // As a footer it also counts in totalItemCount in onScroll.
        mListView.addFooterView(mFooterView);
        mAdapter = new MyOrdersAdapter(this);
        mAdapter.setOperateOrderInterface(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);
        reload();
    }

    /**
     * Always asks for the first page of the current tab; taskRunning is set here and cleared in
     * taskDone when the list task ends.
     */
    private void reload() {
        loadMore = false;
        taskRunning = true;
        executeWeb(TASK_LIST, orders == null ? DEFAULT_TASK_TEXT : null);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires once the last item, footer included, is on screen: with firstVisibleItem 8 and 5
        // visible of 13 items, 8 + 5 >= 13 asks for the next page. An empty list never pages, nor
        // does one with no more orders or with a request already running.
        if (firstVisibleItem + visibleItemCount >= totalItemCount && orders != null && orders.length() > 0
                && !taskRunning && haveMore && isNetOk()) {
            loadMore = true;
            taskRunning = true;
            mFooterView.setFooterViewStatus(ListProgressView.Status.Loading);
            executeWeb(TASK_LIST, null);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public HttpResult doTask(int id, Object... params) throws Exception {
        if (TASK_LIST == id) {
            // pageToLoad gets loadMore and the orders held so far to choose which page to ask for.
            int page = pageToLoad(loadMore, orders);
            return HttpService.getMyOrders(tabIndex, page);
        } else if (TASK_CANCEL == id) {
            // operateOrder was set by doCancel or doPay just before this task started.
            return HttpService.cancelOrder(operateOrder.optLong("id"));
        } else if (TASK_PAY_TYPES == id) {
            return HttpService.getCanUsePayType_checkout(operateOrder.optString("payRefNo"));
        } else if (TASK_PAY == id) {
            Map<String, Object> map = new HashMap<>();
            // The chosen type's value, and the order's payRefNo, the same reference its pay types
            // were fetched with.
            map.put("payType", payType.optLong("value"));
            map.put("payOrderNo", operateOrder.optString("payRefNo"));
            return HttpService.payOrder(map);
        }
        return super.doTask(id, params);
    }

    @Override
    public void taskDone(int id, HttpResult r) {
        if (TASK_LIST == id) {
            // The pull and the taskRunning guard are released before the checks below, so a failed
            // list request still frees the screen for a retry.
            mPullToRefreshListView.onRefreshComplete();
            taskRunning = false;
        }
        // On failure the held orders and the footer stay as they were, and super.taskDone is
        // skipped.
        if (r == null) {
            toast(DEFAULT_HTTP_ERROR);
            return;
        }
        if (!r.isSuccess()) {
            toast(r.returnMsg);
            return;
        }
        if (TASK_LIST == id) {
            orders = withPage(loadMore, orders, AppUtil.toJsonArray((String) r.payload));
            // pageTotalCount is read as the total number of orders: with 45 in all, two pages of
            // 20 leave haveMore true, and a third page bringing the count to 45 ends paging.
            haveMore = orders.length() < r.pageTotalCount;
            mAdapter.fillNewData(orders);
            // The footer stays blank while more can come or the list is empty, and shows its
            // no-more state only after a non-empty last page.
            mFooterView.setFooterViewStatus(haveMore || orders.length() == 0
                    ? ListProgressView.Status.Nothing : ListProgressView.Status.NoData);
            if (orders.length() == 0) {
                showViewById(R.id.orders_empty_txt);
            } else {
                hideViewId(R.id.orders_empty_txt, true);
            }
        } else if (TASK_CANCEL == id) {
            // The server's message is shown, then the tab is read again from page one so the
            // cancelled order's new state appears.
            toast(r.returnMsg);
            reload();
        } else if (TASK_PAY_TYPES == id) {
            payTypes = AppUtil.toJsonArray((String) r.payload);
            choosePayType();
        } else if (TASK_PAY == id) {
            goPayTarget(AppUtil.toJsonObject((String) r.payload));
        }
        super.taskDone(id, r);
    }

    private void choosePayType() {
        choosePayType(this, payTypes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row, and also the index into payTypes, since the names were
                // built in the same order.
                payType = payTypes.optJSONObject(which);
                executeWeb(TASK_PAY, DEFAULT_TASK_TEXT);
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
    }

    /** Lets the user pick one of an order's pay types (the order list and the order detail both pay). */
    static void choosePayType(BaseT screen, JSONArray payTypes, DialogInterface.OnClickListener onPick) {
        // When AppUtil.isNull holds for payTypes, a message is shown and no dialog opens.
        if (AppUtil.isNull(payTypes)) {
            screen.toast(screen.id2String(R.string.orders_no_pay_type));
            return;
        }
        String[] names = new String[payTypes.length()];
        for (int i = 0; i < names.length; i++) {
            JSONObject each = payTypes.optJSONObject(i);
            // The fee follows the name after two spaces when given: name Card and fee 10.00 give
            // "Card  10.00"; a blank fee leaves just the name.
            names[i] = StringUtils.isBlank(each.optString("needPayFeeShow")) ? each.optString("name")
                    : String.format("%s  %s", each.optString("name"), each.optString("needPayFeeShow"));
        }
        new AlertDialog.Builder(screen).setTitle(R.string.orders_choose_pay_type).setItems(names, onPick).show();
    }

    private void goPayTarget(JSONObject result) {
        if (!goPayTarget(this, result)) {
            // When no pay screen opened, the list is read again to show the order's new state.
            reload();
        }
    }

    /**
     * H5 opens the pay page; USSD and VERIFICATION go to the pay screen; anything else is done: it says so and
     * returns false, and the caller shows the order again.
     */
    static boolean goPayTarget(BaseT screen, JSONObject result) {
        String targetType = result.optString("targetType");
        // An H5 result with a blank payTarget drops to the last branch and is treated as paid.
        if ("H5".equals(targetType) && StringUtils.isNotBlank(result.optString("payTarget"))) {
            Map<String, Object> args = new HashMap<>();
            args.put("title", screen.id2String(R.string.checkout_pay));
            args.put("url", result.optString("payTarget"));
            args.put("isFromPay", true);
            args.put("back", result.optString("back"));
            args.put("cancel", result.optString("cancel"));
            args.put("moreType", 3);
            screen.open(WebView1T.class, args);
        } else if ("USSD".equals(targetType) || "VERIFICATION".equals(targetType)) {
            Map<String, Object> args = new HashMap<>();
            // USSD sends 6 and VERIFICATION sends 7 as the pay screen's targetType.
            args.put("targetType", "USSD".equals(targetType) ? 6 : 7);
            args.put("transactionNo", result.optString("transactionNo"));
            args.put("isFromPay", true);
            args.put("isFromOrderList", true);
            args.put("toPayResultPage", result.optBoolean("toPayResultPage"));
            screen.open(PayOrderT.class, args);
        } else {
            screen.toast(screen.id2String(R.string.orders_paid));
            // false tells the caller that no pay screen was opened.
            return false;
        }
        return true;
    }

    @Override
    public void doCancel(final JSONObject order) {
        new AlertDialog.Builder(this).setMessage(R.string.orders_cancel_confirm)
                .setPositiveButton(R.string.ok_txt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The order is stored only once the user confirms; the negative button
                        // closes the dialog with nothing sent.
                        operateOrder = order;
                        executeWeb(TASK_CANCEL, DEFAULT_TASK_TEXT);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton(R.string.cancel_txt, null).show();
    }

    @Override
    public void doPay(JSONObject order) {
        // Stored for TASK_PAY_TYPES and for the TASK_PAY that follows a choice in the dialog.
        operateOrder = order;
        executeWeb(TASK_PAY_TYPES, DEFAULT_TASK_TEXT);
    }

    @Override
    public void doTrack(JSONObject order) {
        // The parcel is looked up by storeOrderNo, not by the order id.
        open(PackageTrackDetailT.class, "storeOrderNo", order.optString("storeOrderNo"));
    }

    @Override
    public void doShare(JSONObject order) {
        // The order rows offer no share button.
    }

    @Override
    public void doRefresh(JSONObject order) {
        // Opens the order's detail with only its id, under REQUEST_DETAIL, so the list reloads on
        // return.
        JSONObject data = new JSONObject();
        addKeyValue2JsonObject(data, "id", order.optLong("id"));
        open(CartOrderDetail.class, REQUEST_DETAIL, "data", data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the detail reloads, whatever its result code, unless a list request is
        // already running.
        if (REQUEST_DETAIL == requestCode && !taskRunning) {
            reload();
        }
    }

    @Override
    public void goBack() {
        // Either extra sends the user to the me tab instead of the previous screen.
        if (getIntentBoolean("isFromPay") || getIntentBoolean("isBack2MyKiKUU")) {
            open(MainActivity.class, "tabIndex", MainActivity.TAB_MY, true);
        } else {
            super.goBack();
        }
    }

    /** The tab titles in one row; the chosen one in orange and underlined. */
    private class TabAdapter extends JsonArrayAdapter {

        TabAdapter(BaseT baseT) {
            super(baseT);
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            if (v == null) {
                v = mInflater.inflate(R.layout.order_tab_cell, parent, false);
            }
            TextView titleTxt = ViewHolder.get(v, R.id.tab_title_txt);
            View line = ViewHolder.get(v, R.id.tab_line);
            titleTxt.setText((String) getItem(position));
            // Reads the screen's tabIndex, so notifyDataSetChanged after a tab change recolours
            // the row; INVISIBLE keeps the line's space, so every cell keeps the same height.
            titleTxt.setTextColor(getResources().getColor(position == tabIndex ? R.color.orange : R.color.color_33));
            line.setVisibility(position == tabIndex ? View.VISIBLE : View.INVISIBLE);
            return v;
        }
    }
}
