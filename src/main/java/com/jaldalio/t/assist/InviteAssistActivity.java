/*
 * Shows one help campaign and lets the user share it or help it, using two server calls keyed by
 * the assistId field. onCreate either sends a guest to log in or wires up the list,
 * pull-to-refresh and picture, then starts the help call (when back from login) or the info call.
 * doTask maps each task id to its HttpService call. taskDone merges each info reply into the
 * shared info object, which the click handlers, the rules button and the adapter all read. A help
 * reply always triggers a fresh info call, so the screen ends on the server's latest state whether
 * or not the help worked.
 */
package com.jaldalio.t.assist;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.http.HttpResult;
import com.android.util.AppUtil;
import com.bumptech.glide.Glide;
import com.jaldalio.App;
import com.jaldalio.R;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.adapter.HelpingRecordAdapter;
import com.jaldalio.t.sub.SNSShareT;
import com.jaldalio.t.sub.WebView1T;
import com.jaldalio.t.user.LoginAndRegContainerT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A help campaign ("assist"): a user collects coins by getting friends to help. Extra "assistId"
 * is a friend's campaign (none: the user's own). Its picture shows while it runs, another once the
 * mission is over, and below it who helped and with how many coins. On the user's own campaign
 * the picture shares its link; on a friend's it helps once. A guest who opens a friend's link is
 * sent to log in or register and comes back with isMiddleLogin, which helps at once.
 */
public class InviteAssistActivity extends SNSShareT {

    /**
     * Task ids passed to executeWeb and told apart again in doTask and taskDone.
     */
    private static final int TASK_INFO = 1;
    private static final int TASK_HELP = 2;

    LinearLayout llMainContent;
    TextView naviRightTxt;
    ImageView ivSuperPerksBg;
    RecyclerView mRecycleView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ImageView ivMissionOverBg;

    /** The last reply; the adapter reads its helpTips under every helper. */
    private final JSONObject info = new JSONObject();
    private HelpingRecordAdapter mAdapter;
    /**
     * Blank for the user's own campaign until the first info reply supplies the id; from then on
     * every call uses the reply's value.
     */
    private String assistId;

    @Override
    protected void initNaviHeadView() {
        super.initNaviHeadView();
        addTextViewByIdAndStr(R.id.navi_title_txt, id2String(R.string.orders_assist_title));
        naviRightTxt.setText(R.string.orders_assist_rules);
        hideViewId(R.id.navi_right_layout, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_assist);
        initNaviHeadView();
        assistId = getIntentString("assistId");
        // A guest gets no views wired: the id and the isMiddleLogin flag are stored for the login
        // flow, and the early return skips every request.
        if (!App.isLogin()) {
            setSp("assistId", assistId);
            setSp("isMiddleLogin", true);
            open(LoginAndRegContainerT.class, true);
            return;
        }
        hideView(llMainContent, false);
        mAdapter = new HelpingRecordAdapter(this, info);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes null instead of DEFAULT_TASK_TEXT, as the reload after helping does,
                // while the swipe spinner is already showing.
                executeWeb(TASK_INFO, null);
            }
        });
        ivSuperPerksBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first reply info is empty, so both flags read false and a tap does
                // nothing but the tracking call.
                if (info.optBoolean("isOwner")) {
                    showShareDialog(700, 0L, info.optString("shareContent"), info.optString("shareUrl"), v);
                } else if (info.optBoolean("canHelp")) {
                    executeWeb(TASK_HELP, DEFAULT_TASK_TEXT);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The stored flag is removed once it has been acted on, then the help call runs with the
        // id that came in the intent.
        if (getIntentBoolean("isMiddleLogin") && StringUtils.isNotBlank(assistId)) {
            removeSp("isMiddleLogin");
            executeWeb(TASK_HELP, DEFAULT_TASK_TEXT);
        } else {
            executeWeb(TASK_INFO, DEFAULT_TASK_TEXT);
        }
    }

    @Override
    public void onNaviRightClick(View v) {
        super.onNaviRightClick(v);
        // Empty until the first info reply, so a tap before then opens nothing; the button stays
        // hidden until a reply carries rulesUrl.
        if (StringUtils.isNotBlank(info.optString("rulesUrl"))) {
            Map<String, Object> args = new HashMap<>();
            args.put("title", id2String(R.string.orders_assist_rules));
            args.put("url", info.optString("rulesUrl"));
            open(WebView1T.class, args);
        }
    }

    @Override
    public HttpResult doTask(int id, Object... params) throws Exception {
        // Both calls use the current assistId, so a help sent after an info reply targets the id
        // that reply returned.
        if (TASK_INFO == id) {
            return HttpService.getAssistInfo(assistId);
        } else if (TASK_HELP == id) {
            return HttpService.helpAssist(assistId);
        }
        return super.doTask(id, params);
    }

    @Override
    public void taskDone(int id, HttpResult r) {
        if (TASK_INFO == id) {
            // Stopped before any other check, so a failed or null reply never leaves the spinner
            // running.
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (r == null) {
            toast(DEFAULT_HTTP_ERROR);
            return;
        }
        if (TASK_HELP == id) {
            // helped or not (e.g. already helped), the campaign is shown next
            toast(r.returnMsg);
            executeWeb(TASK_INFO, null);
            return;
        }
        // Only info replies reach this point, because help replies returned above.
        if (!r.isSuccess()) {
            toast(r.returnMsg);
            return;
        }
        if (TASK_INFO == id) {
            // info is final and the adapter holds the same instance, so the reply is merged into
            // it instead of replacing it.
            mergeJSONData(info, AppUtil.toJsonObject((String) r.payload));
            assistId = info.optString("assistId");
            showView(llMainContent);
            if (StringUtils.isNotBlank(info.optString("rulesUrl"))) {
                showViewById(R.id.navi_right_layout);
            }
            // Exactly one picture is visible: bgImg while running, missionOverImg when over;
            // hiding ivSuperPerksBg also removes the share or help tap.
            if (info.optBoolean("missionOver")) {
                hideView(ivSuperPerksBg, true);
                showView(ivMissionOverBg);
                Glide.with(this).load(info.optString("missionOverImg")).into(ivMissionOverBg);
            } else {
                hideView(ivMissionOverBg, true);
                showView(ivSuperPerksBg);
                Glide.with(this).load(info.optString("bgImg")).into(ivSuperPerksBg);
            }
            mAdapter.refreshDatas(info.optJSONArray("records"));
        }
        // Reached only for a successful info reply; help and failed replies return earlier.
        super.taskDone(id, r);
    }
}
