// Part of the stand-in for the shop's backend (see ShopServer).
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** The reply shape the app reads: {"success","returnMsg","data","pageTotalCount",...}. */
public final class Reply {

    private Reply() {
    }

    public static JSONObject ok(Object data) {
        return ok(data, "");
    }

    public static JSONObject ok(Object data, String msg) {
        JSONObject r = new JSONObject();
        put(r, "success", true);
        put(r, "returnMsg", msg);
        put(r, "data", data == null ? JSONObject.NULL : data);
        return r;
    }

    public static JSONObject fail(String msg) {
        JSONObject r = new JSONObject();
        put(r, "success", false);
        put(r, "returnMsg", msg);
        return r;
    }

    /** A failure with details under "obj", where the app looks for them. */
    public static JSONObject fail(String msg, JSONObject obj) {
        JSONObject r = fail(msg);
        put(r, "obj", obj);
        return r;
    }

    public static JSONObject needLogin() {
        JSONObject r = fail("Please log in first");
        put(r, "code", 401);
        return r;
    }

    /** One page (1-based) of a list, with pageTotalCount = the size of the whole list. */
    public static JSONObject page(List<JSONObject> all, int page, int pageSize) {
        JSONArray data = new JSONArray();
        int from = Math.max(0, (Math.max(page, 1) - 1) * pageSize);
        for (int i = from; i < all.size() && i < from + pageSize; i++) {
            data.put(all.get(i));
        }
        JSONObject r = ok(data);
        put(r, "pageTotalCount", all.size());
        return r;
    }

    /** Sets a key; org.json only refuses NaN numbers and null keys, which callers never pass. */
    public static JSONObject put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
        return o;
    }

    /** A JSON object from key/value pairs. */
    public static JSONObject obj(Object... keyValues) {
        JSONObject o = new JSONObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            put(o, (String) keyValues[i], keyValues[i + 1]);
        }
        return o;
    }
}
