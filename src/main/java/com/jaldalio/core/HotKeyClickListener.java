package com.jaldalio.core;

import org.json.JSONObject;

/**
 * Despite the name, view is the clicked item's JSON data, not a View.
 */
public interface HotKeyClickListener {
    void onHotKeyClick(JSONObject view, int type);
}
