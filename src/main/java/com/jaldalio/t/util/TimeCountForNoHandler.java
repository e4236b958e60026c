package com.jaldalio.t.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A one-shot countdown on a java.util.Timer, so it needs no Looper. The listener runs on the
 * timer's thread.
 */
public class TimeCountForNoHandler {

    public interface OnTimeFinishListener {
        void onTimeFinish();
    }

    private final long millisInFuture;
    private Timer timer;
    private OnTimeFinishListener listener;

    public TimeCountForNoHandler(long millisInFuture) {
        this.millisInFuture = millisInFuture;
    }

    public void setOnTimeFinishListener(OnTimeFinishListener listener) {
        this.listener = listener;
    }

    public synchronized void start() {
        cancel();
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                OnTimeFinishListener l = listener;
                if (l != null) {
                    l.onTimeFinish();
                }
            }
        }, millisInFuture);
    }

    public synchronized void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
