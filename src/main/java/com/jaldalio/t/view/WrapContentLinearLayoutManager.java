/*
 * Runs LinearLayoutManager's child layout inside a try. An IndexOutOfBoundsException from the
 * layout pass is caught and its message is logged through ALog, and that pass ends without laying
 * out anything further.
 */
package com.jaldalio.t.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.util.ALog;

/**
 * LinearLayoutManager for the horizontal strips whose data is swapped from outside: a layout pass
 * that meets a data set changed under it is logged and skipped instead of crashing.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only IndexOutOfBoundsException is caught; any other exception still propagates out
            // of the layout.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            ALog.e("layout skipped: " + e.getMessage());
        }
    }
}
