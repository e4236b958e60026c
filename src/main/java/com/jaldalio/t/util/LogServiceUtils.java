/*
 * Forwards a map of exposure properties to SensorsUtil as one GetProductImp event, through a
 * single lazily created shared instance; a null or empty map sends nothing.
 */
package com.jaldalio.t.util;

import com.android.util.SensorsUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends product exposure records (the GetProductImp_* keys the lists collect) to the analytics
 * pipeline as one "GetProductImp" event each.
 */
public class LogServiceUtils {

    private static LogServiceUtils mInstance;

    public static synchronized LogServiceUtils getInstance() {
        if (mInstance == null) {
            mInstance = new LogServiceUtils();
        }
        return mInstance;
    }

    private LogServiceUtils() {
    }

    public void send(Map<String, ?> record) {
        if (record == null || record.isEmpty()) {
            return;
        }
        // The copy gives the Map<String, Object> type that track needs from the wildcard-typed
        // input, and SensorsUtil receives only this copy, never the caller's map.
        Map<String, Object> properties = new HashMap<>(record);
        SensorsUtil.track("GetProductImp", properties);
    }
}
