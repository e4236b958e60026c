/*
 * Holds one OnTimeFinishListener given by the caller; setting it again replaces the previous
 * listener.
 */
package com.jaldalio.t.util;

/**
 * The home page's countdown hook: the home tab sets the listener that runs when the countdown ends.
 */
public class TimeCountForNoHandler {

    public interface OnTimeFinishListener {
        void onTimeFinish();
    }

    private OnTimeFinishListener listener;

    public void setOnTimeFinishListener(OnTimeFinishListener listener) {
        this.listener = listener;
    }
}
