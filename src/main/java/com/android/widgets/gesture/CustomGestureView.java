/*
 * Feeds every touch the view receives into a GestureDetector. Its listener maps a quick tap to
 * touchClick, and a mostly horizontal fling to touchLeft or touchRight, on the listener set with
 * setTouchListener.
 */
package com.android.widgets.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * An area that turns horizontal swipes and taps on it into TouchListener calls.
 */
public class CustomGestureView extends FrameLayout {

    private TouchListener touchListener;
    private final GestureDetector detector;

    public CustomGestureView(Context context) {
        this(context, null);
    }

    public CustomGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (touchListener != null) touchListener.touchClick();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling counts only when its horizontal speed beats its vertical speed: vx -1200
                // with vy 300 gives touchLeft, while vx 200 with vy -900 is ignored.
                if (touchListener == null || Math.abs(velocityX) <= Math.abs(velocityY)) return false;
                if (velocityX < 0) touchListener.touchLeft();
                else touchListener.touchRight();
                return true;
            }
        });
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Returning true claims each gesture from its down event, so the detector also receives
        // the moves and the up.
        return true;
    }
}
