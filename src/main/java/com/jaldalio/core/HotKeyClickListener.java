package com.jaldalio.core;

import org.json.JSONObject;

/**
 * Callback receiving one JSON entry and an int position for it.
 */
public interface HotKeyClickListener {
    void onHotKeyClick(JSONObject hotKey, int position);
}
