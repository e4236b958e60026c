/*
 * Connects paging state to the footer. setFooterViewState finds or creates the LoadingFooter as
 * the adapter's first footer, then sets its state and click listener; getFooterViewState reads the
 * state back. Both first check that the adapter is a HeaderAndFooterRecyclerViewAdapter.
 */
package com.android.widgets.HeaderAndFooterRecycleView;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reads and sets the LoadingFooter of a RecyclerView whose adapter is a
 * HeaderAndFooterRecyclerViewAdapter; other RecyclerViews are left alone.
 */
public class RecyclerViewStateUtils {

    /**
     * Shows the footer in the given state, adding it first if needed. A list with fewer items than
     * pageSize (a single page) gets no footer. Loading scrolls the footer into view.
     */
    public static void setFooterViewState(Activity activity, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener onClickListener) {
        if (activity == null || activity.isFinishing() || recyclerView == null) return;
        if (!(recyclerView.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter)) return;
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        // Counts the inner adapter's items only, without headers or footers: with pageSize 10, a
        // list of 7 items returns here and a list of 10 goes on.
        if (adapter.getInnerAdapter().getItemCount() < pageSize) return;

        LoadingFooter footer;
        // Only the first footer is checked, so an existing LoadingFooter is reused rather than a
        // second one being added.
        if (adapter.getFooterView() instanceof LoadingFooter) {
            footer = (LoadingFooter) adapter.getFooterView();
            footer.setState(state);
        } else {
            footer = new LoadingFooter(activity);
            footer.setState(state);
            adapter.addFooterView(footer);
        }
        // The listener is set on every call, replacing the previous one.
        footer.setOnClickListener(onClickListener);
        if (state == LoadingFooter.State.Loading) {
            // The last adapter position is the last footer, so the loading row is scrolled into
            // view.
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /** The footer's state; Normal when there is none. */
    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        if (recyclerView != null && recyclerView.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter) {
            View footer = ((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter()).getFooterView();
            if (footer instanceof LoadingFooter) return ((LoadingFooter) footer).getState();
        }
        return LoadingFooter.State.Normal;
    }
}
