/*
 * Callback with a JSON object and untyped varargs, which may be empty.
 */
package com.jaldalio.core;

import org.json.JSONObject;

public interface GoSearchWishListListener {
    void goSearchWishList(JSONObject data, Object... objects);
}
