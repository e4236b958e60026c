/*
 * Callback receiving changed JSON data together with an int action code.
 */
package com.jaldalio.core;

import org.json.JSONObject;

public interface DataStatusChangedListener {
    void dataChanged(JSONObject data, int actionType);
}
