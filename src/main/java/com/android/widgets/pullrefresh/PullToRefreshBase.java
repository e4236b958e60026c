/*
 * Stacks a header row above the subclass's scrollable view and drives it from touch events.
 * onInterceptTouchEvent takes over a gesture once it moves down past the touch slop, but only
 * while the view is at its top and no refresh is running. onTouchEvent then sizes the header to
 * half the drag and, on release, either starts a refresh or closes the header. refreshing and
 * pulling are shared by these methods, setRefreshing and onRefreshComplete, which the caller must
 * invoke when its refresh is done.
 */
package com.android.widgets.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A scrollable view (made by the subclass) under a refresh header. Pulling down while the view is
 * at its top opens the header; letting go past the header's height starts a refresh, which calls
 * the OnRefreshListener and shows a spinner until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final LinearLayout header;
    private final ProgressBar headerProgress;
    private final TextView headerText;
    private final int headerHeight;
    private final int touchSlop;
    private OnRefreshListener<T> onRefreshListener;
    private boolean refreshing;
    private boolean pulling;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        // 56dp in pixels, for example 112 at density 2: both the open height of the header and the
        // pull needed to refresh.
        headerHeight = (int) (56 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        header.addView(headerProgress);
        headerText = new TextView(context);
        headerText.setPadding((int) (8 * density), 0, 0, 0);
        header.addView(headerText);
        // The header starts at height 0, so it stays hidden until pulled; the refreshable view
        // takes all the remaining height through its weight of 1.
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        // Called from this constructor, so it runs before a subclass's own fields are initialised
        // and must not rely on them.
        refreshableView = createRefreshableView(context);
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** The scrollable view this wraps; made once, in the constructor. */
    protected abstract T createRefreshableView(Context context);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.onRefreshListener = listener;
    }

    /** true starts a refresh as a pull would (header, spinner, listener); false ends it. */
    public void setRefreshing(boolean refresh) {
        if (!refresh) {
            onRefreshComplete();
            return;
        }
        // A second start while one is running is ignored, so the listener is not called twice.
        if (refreshing) return;
        refreshing = true;
        headerProgress.setVisibility(VISIBLE);
        headerText.setText("Loading...");
        setHeaderHeight(headerHeight);
        if (onRefreshListener != null) onRefreshListener.onRefresh(this);
    }

    /** Ends the refresh and closes the header. */
    public void onRefreshComplete() {
        refreshing = false;
        pulling = false;
        setHeaderHeight(0);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        // The params are changed in place and then set again so that a layout pass picks up the
        // new height.
        lp.height = height;
        header.setLayoutParams(lp);
    }

    private boolean isReadyForPull() {
        // canScrollVertically(-1) returning false means the view is already at its top, so a
        // downward drag can only be a pull.
        return !refreshing && !refreshableView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && ev.getY() - downY > touchSlop && isReadyForPull()) {
                    pulling = true;
                }
                break;
            default:
                break;
        }
        // Once pulling is set, the rest of the gesture goes to this view's onTouchEvent instead of
        // the child.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Accepting the down only when ready lets a list that is idle at its top hand the
                // whole gesture straight to this view.
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                if (!pulling && ev.getY() - downY > touchSlop && isReadyForPull()) pulling = true;
                if (pulling) {
                    // The header height is half the drag, clamped to 0..2*headerHeight: with
                    // headerHeight 112, a 260px drag gives 130, which shows the release text.
                    int h = (int) Math.max(0, Math.min((ev.getY() - downY) / 2, headerHeight * 2));
                    headerProgress.setVisibility(GONE);
                    headerText.setText(h >= headerHeight ? "Release to refresh" : "Pull down to refresh");
                    setHeaderHeight(h);
                }
                return pulling;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (header.getLayoutParams().height >= headerHeight) {
                        // Releasing at 112 or more starts a refresh, which also snaps the header
                        // back to exactly headerHeight.
                        setRefreshing(true);
                    } else {
                        setHeaderHeight(0);
                    }
                    return true;
                }
                return false;
            default:
                return pulling;
        }
    }
}
