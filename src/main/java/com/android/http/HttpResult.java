/*
 * Parses one server reply into public fields in its constructor. The empty constructor leaves
 * success false and payload and rawJson null, for callers that build a result themselves.
 */
package com.android.http;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One reply of the shop server: {"success":bool,"returnMsg":"...","data":...,"pageTotalCount":n,...}.
 * payload holds the JSON text of "data" (or data itself when it is a plain string); when the reply has
 * no data, payload is the message, so callers that toast (String) payload show it.
 */
public class HttpResult {

    public boolean success;

    /** JSON text of the reply's data, or a plain message. */
    public Object payload;

    public String returnMsg = "";

    /** The whole reply; callers read "obj" and other top-level keys from it. */
    public JSONObject rawJson;

    public int pageTotalCount;

    /** The reply's "shareModel" as JSON text, or null. */
    public Object shareModel;

    public HttpResult() {
    }

    public HttpResult(JSONObject reply) {
        rawJson = reply;
        // The opt getters never throw: missing keys give false, "" and 0.
        success = reply.optBoolean("success");
        returnMsg = reply.optString("returnMsg");
        pageTotalCount = reply.optInt("pageTotalCount");
        Object data = reply.opt("data");
        // Both a missing key and JSON null fall back to the message, e.g.
        // {"success":false,"returnMsg":"x"} gives payload "x".
        if (data == null || data == JSONObject.NULL) {
            payload = returnMsg;
        } else if (data instanceof JSONObject || data instanceof JSONArray) {
            // Objects and arrays are kept as JSON text, so a reader parses them again, for example
            // with AppUtil.toJsonObject.
            payload = data.toString();
        } else {
            // Numbers and booleans become text, e.g. data 5 gives "5".
            payload = String.valueOf(data);
        }
        Object share = reply.opt("shareModel");
        if (share != null && share != JSONObject.NULL) {
            shareModel = share.toString();
        }
    }

    public boolean isSuccess() {
        return success;
    }
}
