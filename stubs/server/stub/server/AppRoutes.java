// Part of the stand-in for the shop's backend (see ShopServer): base data, versions, devices, reports.
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

import static stub.server.Reply.fail;
import static stub.server.Reply.needLogin;
import static stub.server.Reply.obj;
import static stub.server.Reply.ok;
import static stub.server.Reply.put;

public final class AppRoutes {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    private AppRoutes() {
    }

    public static void addTo(Map<String, Route> r) {
        r.put("getBaseData", AppRoutes::getBaseData);
        r.put("getPageCopywriting", (f, s) -> ok(s.section("copywriting")));
        r.put("getSearchPageStructure", (f, s) -> ok(s.section("pageStructure")));
        r.put("getServerTime", (f, s) -> ok(obj("serverTime", System.currentTimeMillis())));
        r.put("activeDevice", AppRoutes::activeDevice);
        r.put("isNewDeviceIn24Hour", AppRoutes::isNewDeviceIn24Hour);
        r.put("getDeeplinkLongUrl", AppRoutes::getDeeplinkLongUrl);
        r.put("onMessageOpen", (f, s) -> report(f, s, "onMessageOpen"));
        r.put("addAccountInfoCollectRecord", (f, s) -> report(f, s, "addAccountInfoCollectRecord"));
        r.put("updateAccountFPDMeta", (f, s) -> report(f, s, "updateAccountFPDMeta"));
        r.put("getLastAppVersion", AppRoutes::getLastAppVersion);
        r.put("cancleUpdateDialog", AppRoutes::cancleUpdateDialog);
        r.put("remarkAppRate", AppRoutes::remarkAppRate);
        r.put("getLanguageInfo", AppRoutes::getLanguageInfo);
        r.put("getMsgReadState", AppRoutes::getMsgReadState);
    }

    /** The base data, with needRate off for a user who already rated the app. */
    static JSONObject getBaseData(Map<String, String> f, Store s) {
        JSONObject base = s.section("baseData");
        JSONObject u = s.currentUser(f);
        if (u != null && u.optBoolean("rated")) {
            put(base, "needRate", false);
        }
        return ok(base);
    }

    static JSONObject activeDevice(Map<String, String> f, Store s) {
        String adId = f.getOrDefault("googleAdId", "");
        boolean known = false;
        for (JSONObject e : s.events) {
            if ("activeDevice".equals(e.optString("event")) && adId.equals(e.optString("googleAdId"))) {
                known = true;
            }
        }
        s.event("activeDevice", f);
        return ok(obj("isNewDevice", !known));
    }

    /** The first-use guide (shown only to a new device or account), with isNewDevice true within a day of the first device activation or of the account. */
    static JSONObject isNewDeviceIn24Hour(Map<String, String> f, Store s) {
        long first = 0;
        for (JSONObject e : s.events) {
            if ("activeDevice".equals(e.optString("event"))) {
                first = e.optLong("ts");
                break;
            }
        }
        JSONObject u = s.currentUser(f);
        if (u != null && u.optLong("createTime") > 0) {
            first = u.optLong("createTime");
        }
        JSONObject guide = s.section("userGuide");
        boolean isNew = first > 0 && System.currentTimeMillis() - first < DAY;
        put(guide, "isNewDevice", isNew);
        put(guide, "showNativeGuide", isNew && guide.optBoolean("showNativeGuide"));
        return ok(guide);
    }

    static JSONObject getDeeplinkLongUrl(Map<String, String> f, Store s) {
        String longUrl = s.section("shortLinks").optString(f.getOrDefault("shortUrl", ""));
        if (longUrl.isEmpty()) {
            return fail("Unknown link");
        }
        return ok(obj("longUrl", longUrl));
    }

    private static JSONObject report(Map<String, String> f, Store s, String type) {
        s.event(type, f);
        return ok("");
    }

    /** Compares the version the app sent with the latest one: hasNewVersion/updateFlag, forceUpdate below the minimum. */
    static JSONObject getLastAppVersion(Map<String, String> f, Store s) {
        JSONObject latest = s.section("appVersion");
        String sent = f.getOrDefault("appVersion", "");
        boolean newer = compare(latest.optString("versionName"), sent) > 0;
        put(latest, "hasNewVersion", newer);
        put(latest, "updateFlag", newer);
        put(latest, "forceUpdate", compare(latest.optString("minVersionName"), sent) > 0);
        return ok(latest);
    }

    static JSONObject cancleUpdateDialog(Map<String, String> f, Store s) {
        s.markShown(s.currentUser(f), "updateDialog");
        return report(f, s, "cancleUpdateDialog");
    }

    static JSONObject remarkAppRate(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u != null && Boolean.parseBoolean(f.get("isRateButton"))) {
            put(u, "rated", true);
        }
        return report(f, s, "remarkAppRate");
    }

    /** Suggests the language of the user's country once, when the app runs in another one. */
    static JSONObject getLanguageInfo(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        String lang = "";
        JSONArray countrys = s.section("baseData").optJSONArray("countrys");
        for (int i = 0; countrys != null && i < countrys.length(); i++) {
            JSONObject c = countrys.optJSONObject(i).optJSONObject("value");
            if (c != null && c.optString("id").equals(u.optString("country"))) {
                lang = c.optString("defaultLocale");
            }
        }
        boolean ask = !lang.isEmpty() && !lang.equals(f.get("lang")) && !s.wasShown(u, "languageTip");
        if (ask) {
            s.markShown(u, "languageTip");
        }
        return ok(obj("needChangeLanguage", ask ? lang : ""));
    }

    /** Unread messages per type (3 system, 4 rewards, 5 picks, 6 orders) from the user's inbox in the seed. */
    static JSONObject getMsgReadState(Map<String, String> f, Store s) {
        JSONObject u = s.currentUser(f);
        if (u == null) {
            return needLogin();
        }
        int[] counts = new int[7];
        JSONArray msgs = s.seed.optJSONArray("messages");
        for (int i = 0; msgs != null && i < msgs.length(); i++) {
            JSONObject m = msgs.optJSONObject(i);
            int type = m.optInt("type");
            if ((m.optLong("userId") == 0 || m.optLong("userId") == u.optLong("id")) && !m.optBoolean("read")
                    && type >= 3 && type <= 6) {
                counts[type]++;
            }
        }
        return ok(obj("type3", counts[3], "type4", counts[4], "type5", counts[5], "type6", counts[6]));
    }

    /** Compares dotted versions ("1.2.10" > "1.2.9"); a missing part counts as 0. */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Store.parseInt(x[i], 0) : 0;
            int q = i < y.length ? Store.parseInt(y[i], 0) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }
}
