/*
 * Binds an M3T's list, empty-state views and four notice, logistics, order and feedback entries by
 * id into its fields. Clicks on the verify button and the four entry layouts go to target.onClick.
 * Each lookup throws during construction if its id is missing or has the wrong type. The five
 * clickable views are kept so unbind can detach their listeners; unbind also sets every target
 * field to null and is allowed only once.
 */
package com.jaldalio.t;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.widgets.pullrefresh.PullToRefreshListView;
import com.jaldalio.R;

public class M3T_ViewBinding implements Unbinder {
    private M3T target;

    /**
     * Views that carry click listeners, held so unbind can detach them.
     */
    private View verifyBtnView;
    private View noticeLayoutView;
    private View logisticsLayoutView;
    private View orderLayoutView;
    private View feedbackLayoutView;

    /**
     * Searches the target's window decor view, so the layout must be set before this runs.
     */
    public M3T_ViewBinding(M3T target) {
        this(target, target.getWindow().getDecorView());
    }

    public M3T_ViewBinding(final M3T target, View source) {
        this.target = target;

        // Seventeen plain field lookups; each one throws naming its field if the id is missing or
        // the type differs.
        target.mPullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_listview, "field 'mPullToRefreshListView'", PullToRefreshListView.class);
        target.noDatasLayout = Utils.findRequiredViewAsType(source, R.id.no_data_hint_layout, "field 'noDatasLayout'", LinearLayout.class);
        target.noDatasImg = Utils.findRequiredViewAsType(source, R.id.no_data_hint_img, "field 'noDatasImg'", ImageView.class);
        target.noticeCount = Utils.findRequiredViewAsType(source, R.id.notice_count, "field 'noticeCount'", TextView.class);
        target.logisticsCount = Utils.findRequiredViewAsType(source, R.id.logistics_count, "field 'logisticsCount'", TextView.class);
        target.orderCount = Utils.findRequiredViewAsType(source, R.id.order_count, "field 'orderCount'", TextView.class);
        target.feedbackCount = Utils.findRequiredViewAsType(source, R.id.feedback_count, "field 'feedbackCount'", TextView.class);
        target.noticeTxt = Utils.findRequiredViewAsType(source, R.id.notice_txt, "field 'noticeTxt'", TextView.class);
        target.logisticsTxt = Utils.findRequiredViewAsType(source, R.id.logistics_txt, "field 'logisticsTxt'", TextView.class);
        target.orderTxt = Utils.findRequiredViewAsType(source, R.id.order_txt, "field 'orderTxt'", TextView.class);
        target.feedbackTxt = Utils.findRequiredViewAsType(source, R.id.feedback_txt, "field 'feedbackTxt'", TextView.class);
        target.noticeImg = Utils.findRequiredViewAsType(source, R.id.notice_img, "field 'noticeImg'", ImageView.class);
        target.logisticsImg = Utils.findRequiredViewAsType(source, R.id.logistics_img, "field 'logisticsImg'", ImageView.class);
        target.bannerImg = Utils.findRequiredViewAsType(source, R.id.banner_img, "field 'bannerImg'", ImageView.class);
        target.orderImg = Utils.findRequiredViewAsType(source, R.id.order_img, "field 'orderImg'", ImageView.class);
        target.feedbackImg = Utils.findRequiredViewAsType(source, R.id.feedback_img, "field 'feedbackImg'", ImageView.class);
        target.verifyContentTxt = Utils.findRequiredViewAsType(source, R.id.verify_content_txt, "field 'verifyContentTxt'", TextView.class);
        View view;
        // verify_btn is both stored as verifyBtn and given a click listener, so it is fetched once
        // and then cast.
        view = Utils.findRequiredView(source, R.id.verify_btn, "field 'verifyBtn' and method 'onClick'");
        target.verifyBtn = Utils.castView(view, R.id.verify_btn, "field 'verifyBtn'", TextView.class);
        verifyBtnView = view;
        // The debouncing listener passes through only the first click before the main thread
        // resets it, and forwards the clicked view so onClick can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The four layouts are clickable only. They get no target field and can be reached only
        // through these saved references.
        view = Utils.findRequiredView(source, R.id.notice_layout, "method 'onClick'");
        noticeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.logistics_layout, "method 'onClick'");
        logisticsLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_layout, "method 'onClick'");
        orderLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.feedback_layout, "method 'onClick'");
        feedbackLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        M3T target = this.target;
        // A second call throws here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPullToRefreshListView = null;
        target.noDatasLayout = null;
        target.noDatasImg = null;
        target.noticeCount = null;
        target.logisticsCount = null;
        target.orderCount = null;
        target.feedbackCount = null;
        target.noticeTxt = null;
        target.logisticsTxt = null;
        target.orderTxt = null;
        target.feedbackTxt = null;
        target.noticeImg = null;
        target.logisticsImg = null;
        target.bannerImg = null;
        target.orderImg = null;
        target.feedbackImg = null;
        target.verifyContentTxt = null;
        // verifyBtn is cleared with the other fields, but its listener is removed separately below
        // through verifyBtnView.
        target.verifyBtn = null;

        // Detaching the listeners drops their references to the target held through the anonymous
        // listeners.
        verifyBtnView.setOnClickListener(null);
        verifyBtnView = null;
        noticeLayoutView.setOnClickListener(null);
        noticeLayoutView = null;
        logisticsLayoutView.setOnClickListener(null);
        logisticsLayoutView = null;
        orderLayoutView.setOnClickListener(null);
        orderLayoutView = null;
        feedbackLayoutView.setOnClickListener(null);
        feedbackLayoutView = null;
    }
}
