/*
 * The id and params given to SimpleOperation.execute reach doTask unchanged, and the same id then
 * reaches taskDone.
 */
package com.android.util;

import com.android.http.HttpResult;

/**
 * The two halves of a background task run by SimpleOperation: doTask off the main thread,
 * taskDone on it (with null when doTask threw).
 */
public interface TaskDelegate {

    HttpResult doTask(int id, Object... params) throws Exception;

    void taskDone(int id, HttpResult r);
}
