/*
 * Shows the signed-in user's invite code, what inviting brings, the count of friends who joined
 * with it and a list of those friends. onCreate wires the list and the pull-to-refresh, then
 * starts TASK_INFO, and every refresh starts it again. doTask answers that id with
 * HttpService.getInviteFriendInfo(). taskDone merges the reply into the shared info object, fills
 * the texts from it and hands the friends array to the adapter. The copy button copies only text
 * that a reply has already put on screen.
 */
package com.jaldalio.t.m0;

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
import com.jaldalio.R;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.BaseT;
import com.jaldalio.t.adapter.HelpingRecordAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's invite code (with a copy button), what inviting brings, how many friends joined with
 * it, and those friends with the coins each brought in. Pull to reload.
 */
public class InviteFriendT extends BaseT {

    /**
     * The one task id this screen runs; doTask and taskDone both switch on it.
     */
    private static final int TASK_INFO = 1;

    LinearLayout noDatasLayout;
    ImageView noDatasImg;
    TextView noDatasTxt;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecycleView;
    TextView inviteCodeTxt;
    TextView copyTxt;
    TextView contentTxt;
    TextView inviteCountTxt;
    TextView inviteMsgTxt;

    /** The last reply; the adapter reads its helpTips under every friend. */
    private final JSONObject info = new JSONObject();
    /**
     * Built once in onCreate around info, so it always reads the same object that later replies
     * are merged into.
     */
    private HelpingRecordAdapter mAdapter;

    @Override
    protected void initNaviHeadView() {
        super.initNaviHeadView();
        addTextViewByIdAndStr(R.id.navi_title_txt, id2String(R.string.orders_invite_friends));
        hideViewId(R.id.navi_right_layout, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_friend);
        initNaviHeadView();
        noDatasImg.setImageResource(R.drawable.default_avatar);
        noDatasTxt.setText(R.string.orders_invite_no_friends);
        // The adapter gets the info object itself, not a copy; this is why taskDone merges into
        // info instead of replacing it.
        mAdapter = new HelpingRecordAdapter(this, info);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.orange);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh passes null where onCreate passes DEFAULT_TASK_TEXT; both go through
                // the same TASK_INFO path.
                executeWeb(TASK_INFO, null);
            }
        });
        executeWeb(TASK_INFO, DEFAULT_TASK_TEXT);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Nothing is copied until a reply has filled the code. Before the first reply, or when the
        // reply's inviteCode is blank, a tap does nothing but the tracking call below.
        if (v.getId() == R.id.copy_txt && StringUtils.isNotBlank(tvTxt(inviteCodeTxt))) {
            putTextIntoClip(tvTxt(inviteCodeTxt));
            toast(id2String(R.string.orders_copied));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public HttpResult doTask(int id, Object... params) throws Exception {
        if (TASK_INFO == id) {
            return HttpService.getInviteFriendInfo();
        }
        return super.doTask(id, params);
    }

    @Override
    public void taskDone(int id, HttpResult r) {
        if (TASK_INFO == id) {
            // The spinner stops before the result is checked, so a null or failed reply does not
            // leave it spinning.
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (r == null) {
            toast(DEFAULT_HTTP_ERROR);
            return;
        }
        if (!r.isSuccess()) {
            toast(r.returnMsg);
            return;
        }
        if (TASK_INFO == id) {
            // Merged into the final info field rather than assigned, so the adapter built in
            // onCreate sees the new helpTips and friends.
            mergeJSONData(info, AppUtil.toJsonObject((String) r.payload));
            inviteCodeTxt.setText(info.optString("inviteCode"));
            contentTxt.setText(info.optString("content"));
            inviteCountTxt.setText(info.optString("inviteCountShow"));
            updateContent(inviteMsgTxt, info.optString("inviteMsg"));
            JSONArray friends = info.optJSONArray("friends");
            // The friends array goes to the adapter even when it is missing, so rows from an
            // earlier reply are replaced too.
            mAdapter.refreshDatas(friends);
            // When AppUtil.isNull reports the friends array, the empty-state avatar and text show
            // instead of the list.
            if (AppUtil.isNull(friends)) {
                showView(noDatasLayout);
            } else {
                hideView(noDatasLayout, true);
            }
        }
        // Reached only on success; the null and failed paths above return early without calling
        // the base handler.
        super.taskDone(id, r);
    }
}
