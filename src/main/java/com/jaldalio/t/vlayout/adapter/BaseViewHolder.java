/*
 * Keeps the item view's children in a SparseArray keyed by id, so findViewById runs once per id
 * for each holder.
 */
package com.jaldalio.t.vlayout.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for the home delegate adapters: child views are looked up by id once and kept.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            // A failed lookup stores null, which reads back as missing, so an id that is not in
            // the item is searched again on each call.
            views.put(id, view);
        }
        return view;
    }

    public View getItemView() {
        return itemView;
    }
}
