/*
 * Watches each touch in dispatchTouchEvent before ScrollView handles it. A down records its
 * position, and an up that lies less than the system touch slop from it on both axes calls the
 * listener. The event is always passed on, so scrolling and the children's clicks work as before.
 */
package com.jaldalio.t.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * A ScrollView that reports a tap (a touch that ends where it began) to its listener, which the
 * forms use to hide the keyboard. Scrolling does not count as a tap.
 */
public class TouchAndClickScrollView extends ScrollView {

    public interface TouchClickListener {
        void onTouchClickHide();
    }

    private TouchClickListener touchClickListener;
    /**
     * Position of the last ACTION_DOWN in this view's coordinates, compared with the position of
     * the following up.
     */
    private float downX, downY;
    /**
     * The platform's scaled touch slop in pixels; a finger that moves less than this on each axis
     * counts as a tap.
     */
    private final int touchSlop;

    public TouchAndClickScrollView(Context context) {
        this(context, null);
    }

    public TouchAndClickScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setTouchClickListener(TouchClickListener touchClickListener) {
        this.touchClickListener = touchClickListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && touchClickListener != null
                && Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop) {
            touchClickListener.onTouchClickHide();
        }
        return super.dispatchTouchEvent(ev);
    }
}
