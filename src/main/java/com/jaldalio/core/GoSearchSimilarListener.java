/*
 * Callback taking a JSON object plus any number of untyped extra arguments.
 */
package com.jaldalio.core;

import org.json.JSONObject;

public interface GoSearchSimilarListener {
    void goSearchSimilar(JSONObject data, Object... objects);
}
