/*
 * Remembers, for each adapter position of the current RecyclerView, the elapsedRealtime moment it
 * came into view, and each startTrack call compares that map with the layout manager's visible
 * range. init binds a list and closes every open visit when the list changes. startTrack reports
 * newly entered positions as visible and departed ones as invisible with their duration; a new
 * listener first has all visits closed under the old one. Nothing refreshes by itself, so callers
 * call startTrack again whenever the visible items may have changed.
 */
package com.jaldalio.t.util;

import android.os.SystemClock;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Follows which adapter positions of one RecyclerView are on screen. A position that comes into
 * view is reported to onItemViewVisible; when it leaves, onItemViewInvisible gets how long (ms) it
 * was visible. Switching to another RecyclerView closes the visits of the previous one.
 */
public class RecycleViewExposureTrack {

    public interface ItemExposeListener {
        void onItemViewVisible(int position);

        void onItemViewInvisible(int position, long duration);
    }

    /**
     * One instance serves the whole app, so visibleSince only ever holds the visits of one list at
     * a time.
     */
    private static RecycleViewExposureTrack mInstance;

    private RecyclerView recyclerView;
    private ItemExposeListener listener;
    /**
     * Maps a position to the elapsedRealtime when it entered view; an entry means the position was
     * reported visible and has not yet been reported invisible.
     */
    private final Map<Integer, Long> visibleSince = new HashMap<>();

    public static synchronized RecycleViewExposureTrack getInstance() {
        if (mInstance == null) {
            mInstance = new RecycleViewExposureTrack();
        }
        return mInstance;
    }

    public RecycleViewExposureTrack init(RecyclerView rv) {
        if (recyclerView != rv) {
            closeAll();
            recyclerView = rv;
        }
        return this;
    }

    public void startTrack(ItemExposeListener l) {
        // Closes the open visits while the old listener is still set, so it gets the invisible
        // calls that match its own visible calls.
        if (listener != null && listener != l) {
            closeAll();
        }
        listener = l;
        int[] range = visibleRange();
        long now = SystemClock.elapsedRealtime();
        Iterator<Map.Entry<Integer, Long>> it = visibleSince.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Long> entry = it.next();
            int position = entry.getKey();
            // A null range (no list, an unsupported layout manager or nothing laid out) closes
            // every open visit. Example: with {3,4,5} open and range [4,7], 3 is closed with now
            // minus its start, 4 and 5 stay open, then 6 and 7 open.
            if (range == null || position < range[0] || position > range[1]) {
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // map is being walked.
                it.remove();
                if (listener != null) {
                    listener.onItemViewInvisible(position, now - entry.getValue());
                }
            }
        }
        if (range == null) {
            return;
        }
        for (int position = range[0]; position <= range[1]; position++) {
            if (!visibleSince.containsKey(position)) {
                visibleSince.put(position, now);
                if (listener != null) {
                    listener.onItemViewVisible(position);
                }
            }
        }
    }

    private void closeAll() {
        long now = SystemClock.elapsedRealtime();
        for (Map.Entry<Integer, Long> entry : visibleSince.entrySet()) {
            if (listener != null) {
                listener.onItemViewInvisible(entry.getKey(), now - entry.getValue());
            }
        }
        visibleSince.clear();
    }

    /**
     * First and last visible adapter positions, or null when nothing is laid out.
     */
    private int[] visibleRange() {
        if (recyclerView == null) {
            return null;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        int first = RecyclerView.NO_POSITION;
        int last = RecyclerView.NO_POSITION;
        if (lm instanceof LinearLayoutManager) {
            first = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
            last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            int[] firsts = ((StaggeredGridLayoutManager) lm).findFirstVisibleItemPositions(null);
            int[] lasts = ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null);
            // Takes the smallest first position over all spans and skips spans that report
            // NO_POSITION; lasts just take the maximum, because NO_POSITION is -1 and loses to any
            // real position.
            for (int p : firsts) {
                if (p != RecyclerView.NO_POSITION && (first == RecyclerView.NO_POSITION || p < first)) {
                    first = p;
                }
            }
            for (int p : lasts) {
                if (p > last) {
                    last = p;
                }
            }
        }
        // This null also covers a layout manager that is neither Linear nor StaggeredGrid, because
        // first then stays NO_POSITION.
        if (first == RecyclerView.NO_POSITION || last < first) {
            return null;
        }
        return new int[]{first, last};
    }
}
