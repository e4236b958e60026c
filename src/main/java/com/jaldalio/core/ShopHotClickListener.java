package com.jaldalio.core;

import org.json.JSONObject;

/**
 * Callback receiving a JSON object and any number of untyped extras.
 */
public interface ShopHotClickListener {
    void onShopHotClick(JSONObject data, Object... objects);
}
