/*
 * Callback for BaseTimerTask; it runs off the main thread, so view updates must be posted there.
 */
package com.android.util.timer;

/**
 * Called on the Timer's thread each time a BaseTimerTask runs.
 */
public interface ITimerListener {
    void onTimer();
}
