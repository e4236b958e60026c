/*
 * Calls the listener on every ACTION_DOWN in dispatchTouchEvent, before ScrollView or any child
 * handles the event, then passes the event on unchanged. Every touch start fires it, whether the
 * touch turns into a scroll or a tap.
 */
package com.jaldalio.t.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener when a touch starts on it, which the screens use to take
 * the focus away from an input and hide the keyboard.
 */
public class TouchScrollView extends ScrollView {

    public interface TouchListener {
        void onTouchHide();
    }

    /**
     * Null until it is set; until then touches are only passed on.
     */
    private TouchListener touchListener;

    public TouchScrollView(Context context) {
        super(context);
    }

    public TouchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && touchListener != null) {
            touchListener.onTouchHide();
        }
        return super.dispatchTouchEvent(ev);
    }
}
