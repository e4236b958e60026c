/*
 * Calls the listener on the first down of each touch, in onInterceptTouchEvent, which sees the
 * event before the rows get it. It then leaves the intercept decision to ListView, so list
 * scrolling and row taps are unchanged.
 */
package com.jaldalio.t.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A ListView that tells its listener when the user puts a finger on it, so the screen can hide
 * the keyboard.
 */
public class TouchListView extends ListView {

    /**
     * Null until setTouchListener is called; until then downs are only passed to ListView.
     */
    private TouchListener mTouchListener;

    public TouchListView(Context context) {
        super(context);
    }

    public TouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchListener(TouchListener touchListener) {
        this.mTouchListener = touchListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mTouchListener != null) {
            mTouchListener.onTouchHide();
        }
        return super.onInterceptTouchEvent(ev);
    }

    public interface TouchListener {
        void onTouchHide();
    }
}
