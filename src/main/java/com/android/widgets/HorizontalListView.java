/*
 * Lays out every adapter item as a child of one horizontal LinearLayout inside the scroll view.
 * fill() is the single rebuild path: setAdapter calls it, and so does the registered observer
 * whenever the adapter reports a change. It reuses existing children as convert views and trims
 * the rest. Item taps are passed to the stored OnItemClickListener.
 */
package com.android.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A short list laid out in one scrolling row (e.g. tabs): every item of the adapter is shown,
 * and rebuilt when the adapter's data changes.
 */
public class HorizontalListView extends HorizontalScrollView {

    private final LinearLayout row;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // The row wraps its width so it can grow past the screen and be scrolled, and it fills the
        // height.
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered first so that its later changes no longer rebuild this
        // row.
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        fill();
    }

    /** The listener gets no AdapterView (null); the view and position are the tapped item's. */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private void fill() {
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // The child already at this index is offered for reuse; if the adapter returns a
            // different view, that view replaces it at the same index.
            View old = i < row.getChildCount() ? row.getChildAt(i) : null;
            View v = adapter.getView(i, old, row);
            if (v != old) {
                if (old != null) row.removeViewAt(i);
                row.addView(v, i);
            }
            final int position = i;
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // The position is captured per child, and the item id is read from the
                        // current adapter at tap time.
                        onItemClickListener.onItemClick(null, view, position, adapter.getItemId(position));
                    }
                }
            });
        }
        // Children beyond the new count are dropped from the end; for example, 5 children and 3
        // items leave 3, and a null adapter clears the row.
        while (row.getChildCount() > count) {
            row.removeViewAt(row.getChildCount() - 1);
        }
    }
}
