/*
 * A footer row whose look follows one State. setState sets its minimum height, which children are
 * visible and the text; getState reads back the last state set. The constructor builds the spinner
 * and text first, then applies Normal, so the row starts out taking no room.
 */
package com.android.widgets.HeaderAndFooterRecycleView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The footer row of a paged RecyclerView: hidden (Normal), a spinner with "Loading..." (Loading),
 * or "No more" after the last page (TheEnd).
 */
public class LoadingFooter extends LinearLayout {

    public enum State {Normal, TheEnd, Loading}

    private final ProgressBar progressBar;
    private final TextView textView;
    private final int rowHeight;
    private State state = State.Normal;

    public LoadingFooter(Context context) {
        this(context, null);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        // 48dp in pixels, for example 96 on a density-2 screen; this is the row's height whenever
        // it shows something.
        rowHeight = (int) (48 * density);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progressBar);
        textView = new TextView(context);
        // Leaves an 8dp gap between the spinner and the text.
        textView.setPadding((int) (8 * density), 0, 0, 0);
        addView(textView);
        setState(State.Normal);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        // Normal takes no room: a list item that is merely GONE would still be measured.
        setMinimumHeight(state == State.Normal ? 0 : rowHeight);
        textView.setVisibility(state == State.Normal ? GONE : VISIBLE);
        // The spinner shows only while Loading; TheEnd shows the text alone.
        progressBar.setVisibility(state == State.Loading ? VISIBLE : GONE);
        textView.setText(state == State.Loading ? "Loading..." : state == State.TheEnd ? "No more" : "");
    }
}
