/*
 * Presents one combined list to a RecyclerView: positions below the header count are headers, then
 * come the inner adapter's items, then the footers. Each header and footer gets its own reserved
 * view type, so onCreateViewHolder can hand back that exact view. Items are created and bound by
 * the inner adapter at positions shifted down by the header count. An observer registered on the
 * inner adapter forwards its changes shifted up by the header count.
 */
package com.android.widgets.HeaderAndFooterRecycleView;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter and puts header views before its items and footer views after them. Headers and
 * footers span the full width of a staggered grid. Changes the inner adapter announces are passed
 * on at their shifted positions.
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header view types run upward from this value by header index, and footer types run upward
     * from TYPE_FOOTER by footer index. The inner adapter's own view types must stay outside both
     * ranges, and at most 1000 of each fit.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1000;

    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter inner;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    @SuppressWarnings("rawtypes")
    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        this.inner = innerAdapter;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Inner positions become outer ones by adding the header count: with 2 headers, a
                // change at inner position 3 is reported at 5.
                notifyItemRangeChanged(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + headers.size(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is refreshed as a whole list, which also covers an itemCount above 1 that
                // a single-item move notification cannot express.
                notifyDataSetChanged();
            }
        });
    }

    @SuppressWarnings("rawtypes")
    public RecyclerView.Adapter getInnerAdapter() {
        return inner;
    }

    public void addHeaderView(View header) {
        headers.add(header);
        // Adding a view shifts every later position and the footer type indexes, so the whole list
        // is refreshed.
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        footers.add(footer);
        notifyDataSetChanged();
    }

    public int getHeaderViewsCount() {
        return headers.size();
    }

    public int getFooterViewsCount() {
        return footers.size();
    }

    /** The first footer view, or null. */
    public View getFooterView() {
        return footers.isEmpty() ? null : footers.get(0);
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        int innerCount = inner.getItemCount();
        if (position < headers.size()) return TYPE_HEADER + position;
        // Footers are typed by their index among footers: with 2 headers and 5 items, position 8
        // is footer 1 and gets TYPE_FOOTER + 1.
        if (position >= headers.size() + innerCount) return TYPE_FOOTER + position - headers.size() - innerCount;
        return inner.getItemViewType(position - headers.size());
    }

    private static boolean isHeaderType(int viewType) {
        return viewType >= TYPE_HEADER && viewType < TYPE_FOOTER;
    }

    private static boolean isFooterType(int viewType) {
        return viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + 1000;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The type minus its base gives back the index into headers or footers, so the holder
        // wraps that exact stored view.
        if (isHeaderType(viewType)) return fullSpanHolder(parent, headers.get(viewType - TYPE_HEADER));
        if (isFooterType(viewType)) return fullSpanHolder(parent, footers.get(viewType - TYPE_FOOTER));
        return inner.onCreateViewHolder(parent, viewType);
    }

    /** In a staggered grid the view gets layout params that span all columns. */
    private static RecyclerView.ViewHolder fullSpanHolder(ViewGroup parent, View view) {
        if (parent instanceof RecyclerView
                && ((RecyclerView) parent).getLayoutManager() instanceof StaggeredGridLayoutManager) {
            ViewGroup.LayoutParams old = view.getLayoutParams();
            StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    old == null ? ViewGroup.LayoutParams.WRAP_CONTENT : old.height);
            lp.setFullSpan(true);
            view.setLayoutParams(lp);
        }
        return new Holder(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int innerPosition = position - headers.size();
        // Header and footer positions fall outside 0..itemCount-1 here and are not bound, since
        // their views are shown as they were added.
        if (innerPosition >= 0 && innerPosition < inner.getItemCount()) {
            inner.onBindViewHolder(holder, innerPosition);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        int innerPosition = position - headers.size();
        // Applies the same skip as the plain bind, with the payloads passed through for partial
        // updates.
        if (innerPosition >= 0 && innerPosition < inner.getItemCount()) {
            inner.onBindViewHolder(holder, innerPosition, payloads);
        }
    }

    private static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
