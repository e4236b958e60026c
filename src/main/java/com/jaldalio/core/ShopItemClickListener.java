package com.jaldalio.core;

import org.json.JSONObject;

/**
 * Click callback handing over JSON data plus optional untyped extra arguments.
 */
public interface ShopItemClickListener {

    void onShopItemClick(JSONObject data, Object... objects);

}
