/*
 * Watches a RecyclerView's scrolling to trigger paging. Each scroll updates the highest visible
 * adapter position. When scrolling then settles, it notifies the RecycleViewScrollListener. If
 * that position has reached the last real item before any footers, it also calls onLoadNextPage,
 * which a subclass overrides.
 */
package com.android.widgets.HeaderAndFooterRecycleView;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jaldalio.core.RecycleViewScrollListener;

/**
 * Calls onLoadNextPage when the list comes to rest with its last item in view, and tells the
 * RecycleViewScrollListener each time scrolling stops.
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Highest visible adapter position seen on the last scroll; it is -1 until then, and it stays
     * unchanged under layout managers other than the two handled.
     */
    private int lastVisibleItemPosition = -1;
    private RecycleViewScrollListener recycleViewScrollListener;

    public void setRecycleViewScrollListener(RecycleViewScrollListener listener) {
        this.recycleViewScrollListener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            // Each span reports its own last visible position, so the largest of them is taken;
            // for example, spans at 17 and 19 give 19.
            int[] last = ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null);
            lastVisibleItemPosition = -1;
            for (int p : last) lastVisibleItemPosition = Math.max(lastVisibleItemPosition, p);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return;
        if (recycleViewScrollListener != null) recycleViewScrollListener.onScrollPositon();
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // the last item is the last one before the footer, which takes no room while Normal
        int footers = recyclerView.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter
                ? ((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter()).getFooterViewsCount() : 0;
        // With 1 header, 20 items and 1 footer the count is 22, so the threshold is 22 - 1 - 1 =
        // 20, the last item's position. A list with no laid-out children never loads.
        if (lm != null && lm.getChildCount() > 0 && lastVisibleItemPosition >= lm.getItemCount() - 1 - footers) {
            onLoadNextPage(recyclerView);
        }
    }

    /** Override to load the next page; the view is the RecyclerView. */
    public void onLoadNextPage(View view) {
    }
}
