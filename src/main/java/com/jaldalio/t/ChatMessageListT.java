package com.jaldalio.t;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.android.http.HttpResult;
import com.android.util.AppUtil;
import com.android.util.JsonArrayAdapter;
import com.android.util.ViewHolder;
import com.android.widgets.pullrefresh.PullToRefreshBase;
import com.android.widgets.pullrefresh.PullToRefreshListView;
import com.bumptech.glide.Glide;
import com.jaldalio.R;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.logistics.PackageTrackDetailT;
import com.jaldalio.t.m0.FeedBackLT;
import com.jaldalio.t.m3.CartOrderDetail;
import com.jaldalio.t.sub.WebView1T;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The message centre: four kinds of messages (1 notices, 2 logistics, 3 orders, 4 feedback
 * replies), each with its unread count; a tap on a kind lists its messages below and marks them
 * read. A message opens what it is about: its page, the parcel's tracking, the order, or the
 * reviews. A banner from the server sits on top, and a hint asks to switch on
 * notifications while they are off.
 */
public class ChatMessageListT extends BaseT implements AbsListView.OnScrollListener {

    private static final int TASK_CENTER = 10;
    private static final int TASK_LIST = 11;

    public static final int TYPE_NOTICE = 1;
    public static final int TYPE_LOGISTICS = 2;
    public static final int TYPE_ORDER = 3;
    public static final int TYPE_FEEDBACK = 4;

    PullToRefreshListView mPullToRefreshListView;
    LinearLayout noDatasLayout;
    ImageView noDatasImg;
    ImageView bannerImg;
    TextView verifyContentTxt;
    TextView verifyBtn;
    TextView noticeCount;
    TextView logisticsCount;
    TextView orderCount;
    TextView feedbackCount;

    private ListView mListView;
    private MessageAdapter mAdapter;
    private JSONObject banner;
    private JSONArray messages;
    private int type = TYPE_NOTICE;
    private boolean haveMore;
    private boolean loadMore;

    @Override
    protected void initNaviHeadView() {
        super.initNaviHeadView();
        addTextViewByIdAndStr(R.id.navi_title_txt, id2String(R.string.orders_messages));
        hideViewId(R.id.navi_right_layout, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_message_list);
        initNaviHeadView();
        noDatasImg.setImageResource(R.drawable.icon_notification);
        hideView(bannerImg, true);
        bannerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (banner != null && StringUtils.isNotBlank(banner.optString("target"))) {
                    Map<String, Object> args = new HashMap<>();
                    args.put("title", banner.optString("title"));
                    args.put("url", banner.optString("target"));
                    open(WebView1T.class, args);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!taskRunning && isNetOk()) {
                    executeWeb(TASK_CENTER, null);
                    loadList(false);
                } else {
                    mPullToRefreshListView.onRefreshComplete();
                }
            }
        });
        mListView = mPullToRefreshListView.getRefreshableView();
        mAdapter = new MessageAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof JSONObject) {
                    openMessage((JSONObject) item);
                }
            }
        });
        selectType(TYPE_NOTICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            hideView(verifyContentTxt, true);
            hideView(verifyBtn, true);
        } else {
            showView(verifyContentTxt);
            showView(verifyBtn);
        }
        executeWeb(TASK_CENTER, null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.verify_btn) {
            openNotificationSettings();
        } else if (id == R.id.notice_layout) {
            selectType(TYPE_NOTICE);
        } else if (id == R.id.logistics_layout) {
            selectType(TYPE_LOGISTICS);
        } else if (id == R.id.order_layout) {
            selectType(TYPE_ORDER);
        } else if (id == R.id.feedback_layout) {
            selectType(TYPE_FEEDBACK);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void openNotificationSettings() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
        }
        startActivity(intent);
    }

    /** Shows the messages of one kind; the server marks them read, so its count is cleared. */
    private void selectType(int newType) {
        type = newType;
        int[] layouts = {R.id.notice_layout, R.id.logistics_layout, R.id.order_layout, R.id.feedback_layout};
        for (int i = 0; i < layouts.length; i++) {
            findViewById(layouts[i]).setBackgroundResource(i + 1 == type ? R.color.color_f5 : R.color.white);
        }
        messages = null;
        mAdapter.fillNewData(null);
        loadList(false);
    }

    private void loadList(boolean more) {
        loadMore = more;
        taskRunning = true;
        executeWeb(TASK_LIST, null, type);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem + visibleItemCount >= totalItemCount && messages != null && messages.length() > 0
                && !taskRunning && haveMore && isNetOk()) {
            loadList(true);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public HttpResult doTask(int id, Object... params) throws Exception {
        if (TASK_CENTER == id) {
            return HttpService.getMessageCenter();
        } else if (TASK_LIST == id) {
            int page = pageToLoad(loadMore, messages);
            return HttpService.getMessageList((Integer) params[0], page);
        }
        return super.doTask(id, params);
    }

    @Override
    public void taskDone(int id, HttpResult r) {
        if (TASK_LIST == id) {
            mPullToRefreshListView.onRefreshComplete();
            taskRunning = false;
        }
        if (r == null) {
            toast(DEFAULT_HTTP_ERROR);
            return;
        }
        if (!r.isSuccess()) {
            toast(r.returnMsg);
            return;
        }
        if (TASK_CENTER == id) {
            showCenter(AppUtil.toJsonObject((String) r.payload));
        } else if (TASK_LIST == id) {
            messages = withPage(loadMore, messages, AppUtil.toJsonArray((String) r.payload));
            haveMore = messages.length() < r.pageTotalCount;
            mAdapter.fillNewData(messages);
            if (messages.length() == 0) {
                showView(noDatasLayout);
            } else {
                hideView(noDatasLayout, true);
            }
            showCount(countView(type), 0);
        }
        super.taskDone(id, r);
    }

    private void showCenter(JSONObject center) {
        showCount(noticeCount, center.optInt("noticeCount"));
        showCount(logisticsCount, center.optInt("logisticsCount"));
        showCount(orderCount, center.optInt("orderCount"));
        showCount(feedbackCount, center.optInt("feedbackCount"));
        if (messages != null) {
            // the kind on screen was read when its list came
            showCount(countView(type), 0);
        }
        banner = center.optJSONObject("banner");
        if (banner != null && StringUtils.isNotBlank(banner.optString("src"))) {
            showView(bannerImg);
            Glide.with(this).load(banner.optString("src")).into(bannerImg);
        } else {
            hideView(bannerImg, true);
        }
    }

    private TextView countView(int messageType) {
        switch (messageType) {
            case TYPE_LOGISTICS:
                return logisticsCount;
            case TYPE_ORDER:
                return orderCount;
            case TYPE_FEEDBACK:
                return feedbackCount;
            default:
                return noticeCount;
        }
    }

    private void showCount(TextView countTxt, int count) {
        if (count > 0) {
            showView(countTxt);
            countTxt.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            hideView(countTxt, true);
        }
    }

    /** Opens what the message is about. */
    private void openMessage(JSONObject message) {
        int messageType = message.optInt("type");
        if (TYPE_LOGISTICS == messageType && StringUtils.isNotBlank(message.optString("storeOrderNo"))) {
            open(PackageTrackDetailT.class, "storeOrderNo", message.optString("storeOrderNo"));
        } else if (TYPE_ORDER == messageType && StringUtils.isNotBlank(message.optString("orderId"))) {
            JSONObject data = new JSONObject();
            addKeyValue2JsonObject(data, "id", message.optString("orderId"));
            open(CartOrderDetail.class, "data", data);
        } else if (TYPE_FEEDBACK == messageType) {
            open(FeedBackLT.class);
        } else if (StringUtils.isNotBlank(message.optString("target"))) {
            Map<String, Object> args = new HashMap<>();
            args.put("title", message.optString("title"));
            args.put("url", message.optString("target"));
            open(WebView1T.class, args);
        }
    }

    private class MessageAdapter extends JsonArrayAdapter {

        MessageAdapter(BaseT baseT) {
            super(baseT);
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            if (v == null) {
                v = mInflater.inflate(R.layout.message_list_cell, parent, false);
            }
            JSONObject each = (JSONObject) getItem(position);
            TextView titleTxt = ViewHolder.get(v, R.id.message_title_txt);
            TextView contentTxt = ViewHolder.get(v, R.id.message_content_txt);
            TextView timeTxt = ViewHolder.get(v, R.id.message_time_txt);
            View unreadView = ViewHolder.get(v, R.id.message_unread_view);
            initViewFont(titleTxt);
            titleTxt.setText(each.optString("title"));
            contentTxt.setText(each.optString("content"));
            timeTxt.setText(each.optString("sendTimeShow"));
            unreadView.setVisibility(each.optBoolean("isRead") ? View.INVISIBLE : View.VISIBLE);
            return v;
        }
    }
}
