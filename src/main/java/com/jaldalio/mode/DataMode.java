/*
 * Holds a paged product list and its more-pages flag, and round-trips both through a JSON object
 * with the keys datas and haveMore.
 */
package com.jaldalio.mode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** One product list as far as it was loaded, and whether the server has more; cached as JSON. */
public class DataMode {

    public JSONArray datas;

    /**
     * Starts true, so a fresh list assumes the server has more until a load says otherwise.
     */
    public boolean haveMore = true;

    public DataMode() {
    }

    /** Restores a list from the JSON that parseCacheJsonObj made; blank or bad text gives an empty list. */
    public DataMode(String cachedJson) {
        if (cachedJson == null || cachedJson.trim().isEmpty()) {
            return;
        }
        try {
            JSONObject cache = new JSONObject(cachedJson);
            datas = cache.optJSONArray("datas");
            // A cache without the key keeps the default true, matching a freshly made list.
            haveMore = cache.optBoolean("haveMore", true);
        } catch (JSONException e) {
            // an unreadable cache is treated as none
        }
    }

    public JSONObject parseCacheJsonObj() {
        JSONObject cache = new JSONObject();
        try {
            // A null list is left out, so restoring gives datas null again rather than an empty
            // array.
            if (datas != null) {
                cache.put("datas", datas);
            }
            cache.put("haveMore", haveMore);
        } catch (JSONException e) {
            // fixed keys and a boolean cannot fail
        }
        return cache;
    }
}
