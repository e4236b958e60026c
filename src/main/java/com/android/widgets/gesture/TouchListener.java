/*
 * Callbacks from CustomGestureView: a fling to the left, a fling to the right, or a single tap.
 */
package com.android.widgets.gesture;

/**
 * What CustomGestureView reports: a swipe to the left or right, or a tap.
 */
public interface TouchListener {
    void touchLeft();

    void touchRight();

    void touchClick();
}
