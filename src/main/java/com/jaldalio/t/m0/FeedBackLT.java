/*
 * Shows a paged list of the user's received orders with their reviews, and lets the user send a
 * review for one not yet reviewed. Loading goes through load, which sets loadMore and taskRunning
 * before the TASK_LIST request. doTask then reads loadMore to pick the page, and taskDone merges
 * the reply into items. Pull-to-refresh reloads from the start, and scrolling to the end appends
 * the next page while haveMore holds. A sent review reloads the list from the start, so the order
 * then shows as reviewed.
 */
package com.jaldalio.t.m0;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.http.HttpResult;
import com.android.util.AppUtil;
import com.android.util.JsonArrayAdapter;
import com.android.util.ViewHolder;
import com.android.widgets.pullrefresh.PullToRefreshBase;
import com.android.widgets.pullrefresh.PullToRefreshListView;
import com.bumptech.glide.Glide;
import com.jaldalio.R;
import com.jaldalio.core.HttpService;
import com.jaldalio.t.BaseT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's received orders and their reviews (only the orders with product "id" when it is
 * given): a reviewed order shows its stars, the text and the store's reply; one not yet reviewed
 * has "Write a review", which asks for 1-5 stars and a text and sends it.
 */
public class FeedBackLT extends BaseT implements AbsListView.OnScrollListener {

    private static final int TASK_LIST = 1;
    private static final int TASK_SUBMIT = 2;

    PullToRefreshListView mPullToRefreshListView;
    ImageView scrollTopImg;

    private ListView mListView;
    private FeedbackAdapter mAdapter;
    /**
     * Null until the first successful reply, and treated as "nothing loaded yet": only then does a
     * load show the progress text.
     */
    private JSONArray items;
    /**
     * Whether the server reports more rows than are loaded; set after each successful list reply.
     */
    private boolean haveMore;
    /**
     * The mode of the running list request, read later in doTask and taskDone, so it must not
     * change while a request is in flight.
     */
    private boolean loadMore;

    @Override
    protected void initNaviHeadView() {
        super.initNaviHeadView();
        addTextViewByIdAndStr(R.id.navi_title_txt, id2String(R.string.orders_feedback_title));
        hideViewId(R.id.navi_right_layout, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_list);
        initNaviHeadView();
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull while a load is running or offline only ends the refresh animation, so
                // two list requests never overlap.
                if (!taskRunning && isNetOk()) {
                    load(false);
                } else {
                    mPullToRefreshListView.onRefreshComplete();
                }
            }
        });
        mListView = mPullToRefreshListView.getRefreshableView();
        // The empty view is shown by the ListView whenever the adapter has no rows, including
        // before the first reply.
        mListView.setEmptyView(findViewById(R.id.feedback_empty_txt));
        mAdapter = new FeedbackAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);
        load(false);
    }

    private void load(boolean more) {
        loadMore = more;
        // Set here and cleared only in taskDone for TASK_LIST. It is the guard that both the pull
        // and the scroll listener check.
        taskRunning = true;
        executeWeb(TASK_LIST, items == null ? DEFAULT_TASK_TEXT : null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.scroll_top_img) {
            mListView.setSelection(0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires once the last row is visible. It needs a non-empty list, no load running, another
        // page to fetch and a network. Without taskRunning every scroll event at the bottom would
        // start a new request.
        if (firstVisibleItem + visibleItemCount >= totalItemCount && items != null && items.length() > 0
                && !taskRunning && haveMore && isNetOk()) {
            load(true);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public HttpResult doTask(int id, Object... params) throws Exception {
        if (TASK_LIST == id) {
            // The page number comes from the load mode and what is already loaded; a refresh asks
            // for the first page.
            int page = pageToLoad(loadMore, items);
            return HttpService.getFeedbackList(getIntentString("id"), page);
        } else if (TASK_SUBMIT == id) {
            // The params are the order item's id, the star count and the text, in the order
            // writeReview passes them to executeWeb.
            return HttpService.submitFeedback((Long) params[0], (Integer) params[1], (String) params[2]);
        }
        return super.doTask(id, params);
    }

    @Override
    public void taskDone(int id, HttpResult r) {
        if (TASK_LIST == id) {
            // The refresh animation and the running flag are reset before the result is checked,
            // so a failed or empty reply still lets the user pull or scroll again.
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
        if (TASK_LIST == id) {
            // A refresh replaces items and a next page is appended. haveMore compares the count
            // with the total: 20 loaded of 45 is true, 45 of 45 is false.
            items = withPage(loadMore, items, AppUtil.toJsonArray((String) r.payload));
            haveMore = items.length() < r.pageTotalCount;
            mAdapter.fillNewData(items);
        } else if (TASK_SUBMIT == id) {
            toast(r.returnMsg);
            // Reports a result code of 200 to the screen that opened this one, then reloads from
            // the first page so the reviewed order shows its stars.
            setResult(200);
            load(false);
        }
        super.taskDone(id, r);
    }

    /** Asks for stars and a text; both are needed before it is sent. */
    private void writeReview(final JSONObject item) {
        View form = inflateView(R.layout.feedback_write_dialog);
        final RatingBar ratingBar = form.findViewById(R.id.feedback_rating_bar);
        final EditText contentEt = form.findViewById(R.id.feedback_content_et);
        new AlertDialog.Builder(this).setTitle(item.optString("productName")).setView(form)
                .setPositiveButton(R.string.orders_feedback_submit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Half stars are rounded, so 0.5 counts as 1 and is accepted, while an
                        // untouched bar gives 0 and is rejected.
                        int rating = Math.round(ratingBar.getRating());
                        // An incomplete form only shows a toast, and the dialog closes anyway, so
                        // the user has to open it again.
                        if (rating < 1 || etIsNull(contentEt)) {
                            toast(id2String(R.string.orders_feedback_incomplete));
                        } else {
                            // The review is tied to the list row's "id"; the form's values are
                            // passed on to doTask as the task params.
                            executeWeb(TASK_SUBMIT, DEFAULT_TASK_TEXT, item.optLong("id"), rating, etTxt(contentEt));
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton(R.string.cancel_txt, null).show();
    }

    /**
     * Builds a five-character row of filled then empty stars: a rating of 3 gives three filled and
     * two empty. Values above 5 give five filled, and 0 or less give none.
     */
    private static String stars(int rating) {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= 5; i++) {
            sb.append(i <= rating ? '\u2605' : '\u2606');
        }
        return sb.toString();
    }

    private class FeedbackAdapter extends JsonArrayAdapter {

        FeedbackAdapter(BaseT baseT) {
            super(baseT);
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {
            if (v == null) {
                v = mInflater.inflate(R.layout.feedback_list_cell, parent, false);
            }
            final JSONObject item = (JSONObject) getItem(position);
            ImageView productImg = ViewHolder.get(v, R.id.product_img);
            TextView nameTxt = ViewHolder.get(v, R.id.product_name_txt);
            TextView skuTxt = ViewHolder.get(v, R.id.feedback_sku_txt);
            TextView ratingTxt = ViewHolder.get(v, R.id.feedback_rating_txt);
            TextView contentTxt = ViewHolder.get(v, R.id.feedback_content_txt);
            TextView replyTxt = ViewHolder.get(v, R.id.feedback_reply_txt);
            TextView writeTxt = ViewHolder.get(v, R.id.feedback_write_txt);
            Glide.with(FeedBackLT.this).load(item.optString("productPhoto"))
                    .placeholder(R.drawable.product_detail_default_bg2).into(productImg);
            nameTxt.setText(item.optString("productName"));
            updateContent(skuTxt, item.optString("itemsShow"));
            // Each branch sets or clears every view of the cell, because recycled cells keep the
            // previous row's visibility and listener.
            if (item.optBoolean("rated")) {
                showView(ratingTxt);
                ratingTxt.setText(String.format("%s  %s", stars(item.optInt("rating")), item.optString("feedbackTimeShow")));
                updateContent(contentTxt, item.optString("content"));
                // With no store reply an empty string is passed; otherwise the reply is placed
                // into the localized reply format.
                updateContent(replyTxt, StringUtils.isBlank(item.optString("replyContent")) ? ""
                        : String.format(id2String(R.string.orders_feedback_reply), item.optString("replyContent")));
                hideView(writeTxt, true);
                // The listener is cleared so a recycled cell cannot open the form for an order
                // that is already reviewed.
                writeTxt.setOnClickListener(null);
            } else {
                hideView(ratingTxt, true);
                hideView(contentTxt, true);
                hideView(replyTxt, true);
                showView(writeTxt);
                writeTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        writeReview(item);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
            return v;
        }
    }
}
