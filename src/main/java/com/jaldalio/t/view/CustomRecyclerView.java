/*
 * A RecyclerView with a scroll switch. When the switch is off, it stops any running scroll, turns
 * off nested scrolling, and neither intercepts nor handles touches, so it leaves them unconsumed.
 */
package com.jaldalio.t.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose scrolling can be switched off (the home product list is held still while
 * the hide-product guide shows).
 */
public class CustomRecyclerView extends RecyclerView {

    private boolean scrollEnabled = true;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
        if (!enabled) {
            stopScroll();
        }
        setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The && short-circuits: when disabled, the superclass never sees the event, so no drag or
        // scroll state starts.
        return scrollEnabled && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return scrollEnabled && super.onTouchEvent(e);
    }
}
