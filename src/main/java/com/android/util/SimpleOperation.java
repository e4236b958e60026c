/*
 * Runs a task on a shared executor and delivers its result on the main thread, optionally behind a
 * progress dialog. Dialogs are kept per host activity in DIALOGS, at most one per host.
 */
package com.android.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import com.android.http.HttpResult;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs delegate.doTask(id, params) on a worker thread, then delegate.taskDone(id, result) on the
 * main looper. An exception in doTask gives a null result. With a progress text, a progress
 * dialog is shown on the host and closed before taskDone.
 */
public class SimpleOperation {

    /** Where doTask runs; a test may put a direct executor here. */
    public static Executor executor = Executors.newCachedThreadPool();

    /**
     * Bound to the main looper, so taskDone always runs on the UI thread, whatever thread the task
     * used.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Accessed without locks, so execute must be called on the main thread, where the posted
     * closeDialog also runs.
     */
    private static final Map<Activity, Dialog> DIALOGS = new WeakHashMap<>();

    public static void execute(final TaskDelegate delegate, final Activity host, final int id,
                               String progressText, final Object... params) {
        // A finishing host gets no dialog, but the task still runs and taskDone is still called.
        if (progressText != null && host != null && !host.isFinishing()) {
            // Closes any earlier dialog for the same host first; when two tasks overlap, whichever
            // finishes first closes the shared dialog.
            closeDialog(host);
            // Indeterminate and not cancelable, so Back cannot dismiss it while the task runs.
            DIALOGS.put(host, ProgressDialog.show(host, null, progressText, true, false));
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpResult result;
                try {
                    result = delegate.doTask(id, params);
                } catch (Exception e) {
                    ALog.e("task " + id + " failed: " + e);
                    result = null;
                }
                // Copied into a final local so the inner Runnable can capture it.
                final HttpResult r = result;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // taskDone runs even if the host has finished meanwhile, so it must check
                        // the host's state itself.
                        closeDialog(host);
                        delegate.taskDone(id, r);
                    }
                });
            }
        });
    }

    /** Closes the progress dialog shown for this host, if one is open. */
    public static void closeDialog(Activity host) {
        Dialog d = DIALOGS.remove(host);
        if (d != null && d.isShowing()) {
            d.dismiss();
        }
    }
}
