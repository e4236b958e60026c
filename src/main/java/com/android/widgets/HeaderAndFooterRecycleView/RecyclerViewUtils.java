/*
 * Adds a single header to a wrapped RecyclerView; the call does nothing when the adapter is not a
 * HeaderAndFooterRecyclerViewAdapter.
 */
package com.android.widgets.HeaderAndFooterRecycleView;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewUtils {

    /** Puts the view above the items of a RecyclerView whose adapter is a HeaderAndFooterRecyclerViewAdapter. */
    public static void setHeaderView(RecyclerView recyclerView, View view) {
        if (recyclerView == null || !(recyclerView.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter)) return;
        HeaderAndFooterRecyclerViewAdapter adapter = (HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter();
        // Only the first call adds a header; later calls leave the existing header in place.
        if (adapter.getHeaderViewsCount() == 0) {
            adapter.addHeaderView(view);
        }
    }
}
