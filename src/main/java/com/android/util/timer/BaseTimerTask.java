/*
 * Adapts a listener to java.util.Timer: each scheduled run calls onTimer, and a null listener
 * makes the runs do nothing.
 */
package com.android.util.timer;

import java.util.TimerTask;

/**
 * A TimerTask that hands each run to its listener.
 */
public class BaseTimerTask extends TimerTask {

    private final ITimerListener listener;

    public BaseTimerTask(ITimerListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) listener.onTimer();
    }
}
